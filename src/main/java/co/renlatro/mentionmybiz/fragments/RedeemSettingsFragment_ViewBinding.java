/*
 * Wires four buttons in the redeem-settings layout to a RedeemSettingsFragment. The constructor
 * finds each button in the given root view, stores it in the fragment's field and attaches a
 * debounced click listener that calls the matching fragment method. Each view is also kept in a
 * private field so unbind can detach its listener later. The constructor must run on the UI thread
 * before any click can reach the fragment. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class RedeemSettingsFragment_ViewBinding implements Unbinder {
  private RedeemSettingsFragment target;

  /**
   * Kept so unbind can remove this view's listener; the four view fields hold the ten,
   * twenty-five, fifty and hundred buttons, in declaration order.
   */
  private View view2131231065;

  private View view2131231066;

  private View view2131231063;

  private View view2131231064;

  @UiThread
  public RedeemSettingsFragment_ViewBinding(final RedeemSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the text names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.fragment_redeem_settings_btn_ten_miles, "field 'btnTen' and method 'onTenMilesButtonClick'");
    // castView checks that the found view is a Button before it is assigned to the fragment's
    // field.
    target.btnTen = Utils.castView(view, R.id.fragment_redeem_settings_btn_ten_miles, "field 'btnTen'", Button.class);
    view2131231065 = view;
    // The debouncing listener ignores repeat clicks in quick succession, so rapid taps do not call
    // the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTenMilesButtonClick();
      }
    });
    // The twenty-five button gets the same lookup, cast, store and listener steps.
    view = Utils.findRequiredView(source, R.id.fragment_redeem_settings_btn_twenty_five_miles, "field 'btnTwentyFive' and method 'onTwentyMilesButtonClick'");
    target.btnTwentyFive = Utils.castView(view, R.id.fragment_redeem_settings_btn_twenty_five_miles, "field 'btnTwentyFive'", Button.class);
    view2131231066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwentyMilesButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_redeem_settings_btn_fifty_miles, "field 'btnFifty' and method 'onFiftyMilesButtonClick'");
    target.btnFifty = Utils.castView(view, R.id.fragment_redeem_settings_btn_fifty_miles, "field 'btnFifty'", Button.class);
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFiftyMilesButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_redeem_settings_btn_hundred_miles, "field 'btnHundred' and method 'onHundredButtonClick'");
    target.btnHundred = Utils.castView(view, R.id.fragment_redeem_settings_btn_hundred_miles, "field 'btnHundred'", Button.class);
    view2131231064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHundredButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the null check and the field clearing use the same reference.
    RedeemSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeat unbind fail the check above.
    this.target = null;

    // Nulls the fragment's button fields so it holds no views after unbinding.
    target.btnTen = null;
    target.btnTwentyFive = null;
    target.btnFifty = null;
    target.btnHundred = null;

    // Removing each listener drops the anonymous handler that captured the fragment, so the views
    // no longer reference it.
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
  }
}
