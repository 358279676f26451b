/*
 * Connects a BusinessSearchModelViewHolder to its row views. The constructor finds the container,
 * image and title views in the inflated row by id and stores them in the holder's fields, and
 * unbind releases them. The fields are usable only between binding and unbind, and unbind can run
 * once per binding.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class BusinessesSearchAdapter$BusinessSearchModelViewHolder_ViewBinding implements Unbinder {
  private BusinessesSearchAdapter.BusinessSearchModelViewHolder target;

  @UiThread
  public BusinessesSearchAdapter$BusinessSearchModelViewHolder_ViewBinding(BusinessesSearchAdapter.BusinessSearchModelViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed. The quoted description names the field in the error
    // ButterKnife raises when the id is missing or the view has another type.
    target.llNearByItem = Utils.findRequiredViewAsType(source, R.id.ll_near_by_item, "field 'llNearByItem'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.adapter_businesses_search_iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_businesses_search_tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessesSearchAdapter.BusinessSearchModelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNearByItem = null;
    target.ivImage = null;
    target.tvTitle = null;
  }
}
