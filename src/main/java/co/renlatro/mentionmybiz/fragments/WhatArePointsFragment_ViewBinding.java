/*
 * Connects WhatArePointsFragment to its layout: the constructor finds the balance text view and
 * wires a debounced click on the shop row, and unbind clears both, only once.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class WhatArePointsFragment_ViewBinding implements Unbinder {
  private WhatArePointsFragment target;

  private View view2131231175;

  @UiThread
  public WhatArePointsFragment_ViewBinding(final WhatArePointsFragment target, View source) {
    this.target = target;

    View view;
    target.tvPointBalance = Utils.findRequiredViewAsType(source, R.id.fragment_what_are_points_balance, "field 'tvPointBalance'", TextView.class);
    // A layout without this id makes findRequiredView throw, naming the handler method in the
    // message.
    view = Utils.findRequiredView(source, R.id.layout_what_are_points_shop, "method 'handleOnShopMarketplaceClick'");
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleOnShopMarketplaceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatArePointsFragment target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPointBalance = null;

    // Detaching the listener removes the anonymous listener's reference to the fragment.
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
  }
}
