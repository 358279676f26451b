/*
 * ButterKnife binding that assigns the prize RecyclerView and the no-results TextView from the
 * inflated layout to the fragment, and clears both on unbind. The fragment keeps the instance
 * returned by ButterKnife.bind as its unbinder.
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

public class PrizeDetailsFragment_ViewBinding implements Unbinder {
  private PrizeDetailsFragment target;

  @UiThread
  public PrizeDetailsFragment_ViewBinding(PrizeDetailsFragment target, View source) {
    this.target = target;

    // These are required lookups, so binding fails if either id is missing from the layout or
    // points to a view of another type.
    target.rvPrizes = Utils.findRequiredViewAsType(source, R.id.prize_details_rv, "field 'rvPrizes'", RecyclerView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.prize_details_no_results_tv, "field 'tvNoResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeDetailsFragment target = this.target;
    // A second call to unbind throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPrizes = null;
    target.tvNoResults = null;
  }
}
