/*
 * Binds the three views of CanCheckInResultsFragment by id from the inflated layout, assigning the
 * fields directly. unbind sets them back to null and throws IllegalStateException if it is called
 * a second time.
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

public class CanCheckInResultsFragment_ViewBinding implements Unbinder {
  private CanCheckInResultsFragment target;

  @UiThread
  public CanCheckInResultsFragment_ViewBinding(CanCheckInResultsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong view type, and names the
    // field in the error message.
    target.tvSectionBusinesses = Utils.findRequiredViewAsType(source, R.id.fragment_section_participating_businesses, "field 'tvSectionBusinesses'", TextView.class);
    target.rvCheckInResults = Utils.findRequiredViewAsType(source, R.id.check_in_results_recycler_view, "field 'rvCheckInResults'", RecyclerView.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.check_in_results_tv_no_results, "field 'tvNoResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanCheckInResultsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSectionBusinesses = null;
    target.rvCheckInResults = null;
    target.tvNoResults = null;
  }
}
