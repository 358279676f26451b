/*
 * Connects the image, name and count views of an endorsement row to
 * BusinessEndorsementsAdapter.BusinessEndorsementsViewHolder, and nulls them again on unbind.
 * ButterKnife.bind in the holder's constructor reaches this class by the holder's binary name plus
 * _ViewBinding.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class BusinessEndorsementsAdapter$BusinessEndorsementsViewHolder_ViewBinding implements Unbinder {
  private BusinessEndorsementsAdapter.BusinessEndorsementsViewHolder target;

  @UiThread
  public BusinessEndorsementsAdapter$BusinessEndorsementsViewHolder_ViewBinding(BusinessEndorsementsAdapter.BusinessEndorsementsViewHolder target,
      View source) {
    this.target = target;

    // All three views are required. A layout missing any of these ids makes construction throw,
    // and the message names the field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.adapter_business_endorsements_iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.adapter_business_endorsements_tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.adapter_business_endorsements_tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessEndorsementsAdapter.BusinessEndorsementsViewHolder target = this.target;
    // unbind works once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
