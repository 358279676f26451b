/*
 * Connects a CheckInResultsAdapter.BusinessViewHolder to its row. The constructor finds the icon,
 * badge, name, address, details, checked-in label and rating bar by id and assigns them to the
 * holder, and unbind sets all seven back to null. A second unbind throws IllegalStateException
 * because the first one clears the target.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class CheckInResultsAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
  private CheckInResultsAdapter.BusinessViewHolder target;

  @UiThread
  public CheckInResultsAdapter$BusinessViewHolder_ViewBinding(CheckInResultsAdapter.BusinessViewHolder target,
      View source) {
    this.target = target;

    // Each lookup casts to the stated widget type and fails at bind time if the id is absent from
    // the layout, with the quoted field name in the message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.search_results_item_iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.search_results_item_iv_badge, "field 'ivBadge'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_details, "field 'tvDetails'", TextView.class);
    target.tvCheckedIn = Utils.findRequiredViewAsType(source, R.id.search_results_item_tv_checked_in, "field 'tvCheckedIn'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.search_results_item_rb_rating, "field 'rbRating'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInResultsAdapter.BusinessViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above detect a repeated unbind.
    this.target = null;

    target.ivIcon = null;
    target.ivBadge = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDetails = null;
    target.tvCheckedIn = null;
    target.rbRating = null;
  }
}
