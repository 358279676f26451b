/*
 * Looks up the more-offers TextView by id in a settings-message row and stores it on the holder;
 * unbind later clears both references.
 */
package co.renlatro.mentionmybiz.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class RedeemPointsAdapter$RewardSettingsMessageViewHolder_ViewBinding implements Unbinder {
  private RedeemPointsAdapter.RewardSettingsMessageViewHolder target;

  @UiThread
  public RedeemPointsAdapter$RewardSettingsMessageViewHolder_ViewBinding(
      RedeemPointsAdapter.RewardSettingsMessageViewHolder target, View source) {
    this.target = target;

    // The quoted field name is what ButterKnife reports if the id is missing from the row or is
    // not a TextView.
    target.tvMoreOffers = Utils.findRequiredViewAsType(source, R.id.fragment_redeem_points_more_offers, "field 'tvMoreOffers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemPointsAdapter.RewardSettingsMessageViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreOffers = null;
  }
}
