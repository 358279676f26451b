/*
 * Looks up the views of a message layout, stores them in MessageFragment's fields, and attaches
 * click listeners that forward to three handlers: onWebBtnClick, onUpcImageClick and
 * onRedeemButtonClick. The view behind each handler is also kept in its own field so unbind can
 * detach that listener. unbind clears every field and the three listeners, and it can run only
 * once for each binding.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Each of these three fields holds the view for one click handler, so unbind can remove its
   * listener; they are set in the constructor and cleared in unbind.
   */
  private View view2131231029;

  private View view2131231031;

  private View view2131231028;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout or the view has another type, so
    // a layout missing any of these views fails when binding rather than later on use.
    target.viewPointsBalance = Utils.findRequiredViewAsType(source, R.id.fragment_message_root_view_point_balance, "field 'viewPointsBalance'", RelativeLayout.class);
    target.tvPointsBalance = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_current_balance, "field 'tvPointsBalance'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.fragment_message_iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_message_btn_web, "field 'btnWebLink' and method 'onWebBtnClick'");
    target.btnWebLink = Utils.castView(view, R.id.fragment_message_btn_web, "field 'btnWebLink'", Button.class);
    view2131231029 = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable step it posts
    // has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through because onWebBtnClick takes a View, while
        // onUpcImageClick below takes no argument.
        target.onWebBtnClick(clickedView);
      }
    });
    // findRequiredView does no type check, so viewSeparator can be any kind of View.
    target.viewSeparator = Utils.findRequiredView(source, R.id.fragment_message_view_separator, "field 'viewSeparator'");
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_subject, "field 'tvSubject'", TextView.class);
    target.tvRewardPointsPrice = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_points, "field 'tvRewardPointsPrice'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_message_text, "field 'tvMessage'", TextView.class);
    target.tvNeedMorePoints = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_more_points, "field 'tvNeedMorePoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_message_iv_upc, "field 'ivUpc' and method 'onUpcImageClick'");
    target.ivUpc = Utils.castView(view, R.id.fragment_message_iv_upc, "field 'ivUpc'", ImageView.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpcImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_message_btn_redeem, "field 'btnRedeem' and method 'onRedeemButtonClick'");
    target.btnRedeem = Utils.castView(view, R.id.fragment_message_btn_redeem, "field 'btnRedeem'", Button.class);
    view2131231028 = view;
    // The redeem button is debounced in the same way, which keeps a double tap from calling
    // onRedeemButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRedeemButtonClick(clickedView);
      }
    });
    target.tvRedeemedOn = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_redeemed_on, "field 'tvRedeemedOn'", TextView.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_expired, "field 'tvExpired'", TextView.class);
    target.tvAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_additional_info, "field 'tvAdditionalInfo'", TextView.class);
    target.tvExpirationDate = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_expiration_date, "field 'tvExpirationDate'", TextView.class);
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.fragment_message_tv_logo, "field 'tvLogo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen view fields are nulled so the fragment holds no references to the old view
    // tree.
    target.viewPointsBalance = null;
    target.tvPointsBalance = null;
    target.ivLogo = null;
    target.btnWebLink = null;
    target.viewSeparator = null;
    target.tvPlaceName = null;
    target.tvSubject = null;
    target.tvRewardPointsPrice = null;
    target.tvMessage = null;
    target.tvNeedMorePoints = null;
    target.ivUpc = null;
    target.btnRedeem = null;
    target.tvRedeemedOn = null;
    target.tvExpired = null;
    target.tvAdditionalInfo = null;
    target.tvExpirationDate = null;
    target.tvLogo = null;

    // Listeners are removed and the stored views are then nulled, so the views no longer call into
    // the fragment.
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
  }
}
