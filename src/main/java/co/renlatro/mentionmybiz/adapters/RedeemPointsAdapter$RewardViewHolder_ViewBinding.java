/*
 * Finds the five TextViews of a reward row by id and stores them on the holder, and unbind nulls
 * them so the holder stops referencing the row's views. The holder's constructor binds before
 * populateViews can touch any of these fields.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class RedeemPointsAdapter$RewardViewHolder_ViewBinding implements Unbinder {
  private RedeemPointsAdapter.RewardViewHolder target;

  @UiThread
  public RedeemPointsAdapter$RewardViewHolder_ViewBinding(RedeemPointsAdapter.RewardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the layout lacks that id or the view is not
    // a TextView, so a layout mismatch shows up as soon as the row is created.
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.list_item_redeem_points_tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.list_item_redeem_points_tv_message, "field 'tvMessage'", TextView.class);
    target.tvFriendsMentions = Utils.findRequiredViewAsType(source, R.id.list_item_redeem_points_tv_friends_mentions, "field 'tvFriendsMentions'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.list_item_redeem_points_tv_price, "field 'tvPrice'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.list_item_redeem_points_tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemPointsAdapter.RewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.tvPlaceName = null;
    target.tvMessage = null;
    target.tvFriendsMentions = null;
    target.tvPrice = null;
    target.tvDistance = null;
  }
}
