/*
 * Connects GetMorePointsFragment to its layout. The constructor looks up the promo code field, the
 * redeem button and the package list inside source, stores them on the fragment, and wires the
 * button to handleOnRedeemClick. unbind reverses this and may be called only once.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class GetMorePointsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards marks the binding as released.
   */
  private GetMorePointsFragment target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View view2131231082;

  @UiThread
  public GetMorePointsFragment_ViewBinding(final GetMorePointsFragment target, View source) {
    this.target = target;

    View view;
    target.editTextEnterPromoCode = Utils.findRequiredViewAsType(source, R.id.get_more_points_et_promo_code, "field 'editTextEnterPromoCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_more_points_btn_redeem, "field 'buttonRedeemCode' and method 'handleOnRedeemClick'");
    target.buttonRedeemCode = Utils.castView(view, R.id.get_more_points_btn_redeem, "field 'buttonRedeemCode'", Button.class);
    view2131231082 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a fast double tap does
    // not start two redemptions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleOnRedeemClick();
      }
    });
    target.recyclerViewPackages = Utils.findRequiredViewAsType(source, R.id.get_more_points_recycler_view, "field 'recyclerViewPackages'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMorePointsFragment target = this.target;
    // A second call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextEnterPromoCode = null;
    target.buttonRedeemCode = null;
    target.recyclerViewPackages = null;

    view2131231082.setOnClickListener(null);
    view2131231082 = null;
  }
}
