/*
 * Connects StampHistoryFragment to its layout. The constructor finds the RecyclerView and the
 * no-results TextView in the inflated view and stores them in the fragment's fields, failing if
 * either is missing or has the wrong type. unbind clears those fields and the stored target, so a
 * second call throws.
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

public class StampHistoryFragment_ViewBinding implements Unbinder {
  private StampHistoryFragment target;

  @UiThread
  public StampHistoryFragment_ViewBinding(StampHistoryFragment target, View source) {
    this.target = target;

    target.rvStampsHistory = Utils.findRequiredViewAsType(source, R.id.stamps_history_rv, "field 'rvStampsHistory'", RecyclerView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.stamp_history_no_results_tv, "field 'tvNoResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StampHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStampsHistory = null;
    target.tvNoResults = null;
  }
}
