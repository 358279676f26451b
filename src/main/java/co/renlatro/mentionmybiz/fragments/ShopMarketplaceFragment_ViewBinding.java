/*
 * Binds the three views of ShopMarketplaceFragment's layout into its fields by id, and unbind
 * clears them. No listeners are installed, so unbind only nulls fields and the target; a second
 * unbind throws IllegalStateException.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class ShopMarketplaceFragment_ViewBinding implements Unbinder {
  private ShopMarketplaceFragment target;

  @UiThread
  public ShopMarketplaceFragment_ViewBinding(ShopMarketplaceFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.tvPointsBalance = Utils.findRequiredViewAsType(source, R.id.fragment_shop_marketplace_tv_current_balance, "field 'tvPointsBalance'", TextView.class);
    target.rvRewards = Utils.findRequiredViewAsType(source, R.id.fragment_shop_marketplace_rv_rewards, "field 'rvRewards'", RecyclerView.class);
    target.tvNoOffers = Utils.findRequiredViewAsType(source, R.id.fragment_shop_marketplace_no_offers, "field 'tvNoOffers'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShopMarketplaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPointsBalance = null;
    target.rvRewards = null;
    target.tvNoOffers = null;
  }
}
