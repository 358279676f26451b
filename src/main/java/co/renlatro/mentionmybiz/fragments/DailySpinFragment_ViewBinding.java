/*
 * Binds DailySpinFragment's wheel image, spin button and three text views from the layout. It also
 * wires three clickable views to handleSpinClick, onShopMarketplaceClick and onWhatArePointsClick.
 * Each lookup throws if the id is missing or the view has the wrong type. unbind clears target
 * first so a second call throws, then nulls the fields and detaches each stored click listener.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class DailySpinFragment_ViewBinding implements Unbinder {
  private DailySpinFragment target;

  /**
   * These three fields keep the clickable views only so that unbind can remove their listeners.
   */
  private View view2131230884;

  private View view2131231147;

  private View view2131231076;

  @UiThread
  public DailySpinFragment_ViewBinding(final DailySpinFragment target, View source) {
    this.target = target;

    View view;
    target.imageViewWheel = Utils.findRequiredViewAsType(source, R.id.daily_spin_iv_wheel, "field 'imageViewWheel'", ImageView.class);
    // The spin button is both a bound field and a click target, so it is found once and then cast
    // to Button for the field.
    view = Utils.findRequiredView(source, R.id.daily_spin_btn_spin, "field 'buttonSpin' and method 'handleSpinClick'");
    target.buttonSpin = Utils.castView(view, R.id.daily_spin_btn_spin, "field 'buttonSpin'", Button.class);
    view2131230884 = view;
    // The debouncing listener ignores further taps until the current click has been handled, on
    // top of handleSpinClick disabling the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSpinClick();
      }
    });
    target.textViewPointBalance = Utils.findRequiredViewAsType(source, R.id.daily_spin_tv_points_balance, "field 'textViewPointBalance'", TextView.class);
    target.textViewYouWon = Utils.findRequiredViewAsType(source, R.id.daily_spin_tv_you_won, "field 'textViewYouWon'", TextView.class);
    target.textViewCountdown = Utils.findRequiredViewAsType(source, R.id.daily_spin_tv_countdown, "field 'textViewCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_daily_spin_shop, "method 'onShopMarketplaceClick'");
    view2131231147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopMarketplaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_what_are_points, "method 'onWhatArePointsClick'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatArePointsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailySpinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail fast instead of running
    // the cleanup twice.
    this.target = null;

    target.imageViewWheel = null;
    target.buttonSpin = null;
    target.textViewPointBalance = null;
    target.textViewYouWon = null;
    target.textViewCountdown = null;

    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231147.setOnClickListener(null);
    view2131231147 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
  }
}
