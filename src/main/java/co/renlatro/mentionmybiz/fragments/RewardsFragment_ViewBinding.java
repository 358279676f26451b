/*
 * Connects the rewards layout's two clickable layouts to RewardsFragment's rewards and shop
 * handlers through debounced listeners. Only the views are stored, not fragment fields, so unbind
 * just clears target and detaches both listeners. Calling unbind twice throws
 * IllegalStateException.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class RewardsFragment_ViewBinding implements Unbinder {
  private RewardsFragment target;

  private View view2131231174;

  private View view2131231169;

  @UiThread
  public RewardsFragment_ViewBinding(final RewardsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the handler that needed it.
    view = Utils.findRequiredView(source, R.id.layout_view_your_rewards, "method 'onYourRewardsClick'");
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onYourRewardsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shop, "method 'onShopMarketplaceClick'");
    // Stored so unbind can clear this listener later.
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShopMarketplaceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail the check.
    target = null;

    // Detaching the listeners releases the handlers that still hold the fragment through the
    // captured target.
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
  }
}
