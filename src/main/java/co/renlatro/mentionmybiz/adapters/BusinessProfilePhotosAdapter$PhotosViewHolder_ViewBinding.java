/*
 * Attaches the single ImageView of a business photo tile to
 * BusinessProfilePhotosAdapter.PhotosViewHolder and clears it on unbind. ButterKnife.bind in the
 * holder's constructor locates this class by the holder's binary name plus _ViewBinding.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class BusinessProfilePhotosAdapter$PhotosViewHolder_ViewBinding implements Unbinder {
  private BusinessProfilePhotosAdapter.PhotosViewHolder target;

  @UiThread
  public BusinessProfilePhotosAdapter$PhotosViewHolder_ViewBinding(BusinessProfilePhotosAdapter.PhotosViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.adapter_business_profile_photos_iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessProfilePhotosAdapter.PhotosViewHolder target = this.target;
    // A second unbind finds target null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
