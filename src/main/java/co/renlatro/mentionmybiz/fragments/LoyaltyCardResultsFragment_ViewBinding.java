/*
 * Connects LoyaltyCardResultsFragment's three view fields to views in its inflated layout, and
 * clears them again on unbind. The constructor looks each view up by id; unbind nulls the fields
 * and forgets the fragment.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

import com.tubb.smrv.SwipeMenuRecyclerView;

public class LoyaltyCardResultsFragment_ViewBinding implements Unbinder {
  private LoyaltyCardResultsFragment target;

  @UiThread
  public LoyaltyCardResultsFragment_ViewBinding(LoyaltyCardResultsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error message.
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.fragment_loyalty_card_results_tv_no_results, "field 'tvNoResults'", TextView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.fragment_loyalty_card_results_srl, "field 'swipeRefreshView'", SwipeRefreshLayout.class);
    target.rvResults = Utils.findRequiredViewAsType(source, R.id.fragment_loyalty_card_results_rv, "field 'rvResults'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyCardResultsFragment target = this.target;
    // target is cleared below, so calling unbind a second time throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoResults = null;
    target.swipeRefreshView = null;
    target.rvResults = null;
  }
}
