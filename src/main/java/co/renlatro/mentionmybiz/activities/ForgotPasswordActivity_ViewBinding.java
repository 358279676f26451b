/*
 * Binds ForgotPasswordActivity's fields by id and attaches its listeners. The username field gets
 * a touch listener that forwards to onPasswordTouch, and the back and confirm buttons get
 * debounced click listeners. The confirm button has no field on the activity; it is kept here only
 * so its listener can be removed. unbind nulls the activity's fields, detaches all three
 * listeners, and throws if it is called twice.
 */
package co.renlatro.mentionmybiz.activities;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Username field, kept so unbind can remove its touch listener.
   */
  private View view2131230757;

  /**
   * Back button, kept for click-listener removal.
   */
  private View view2131230759;

  /**
   * Confirm button, held only here for click-listener removal.
   */
  private View view2131230756;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lint warns when a touch listener is set without calling performClick. This annotation silences
   * that warning for the username field's listener.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.forgot_pass_scroll_view, "field 'scrollView'", ScrollView.class);
    target.viewResetViews = Utils.findRequiredView(source, R.id.activity_forgot_password_layout_reset, "field 'viewResetViews'");
    view = Utils.findRequiredView(source, R.id.activity_forgot_password_et_email, "field 'etUsername' and method 'onPasswordTouch'");
    target.etUsername = Utils.castView(view, R.id.activity_forgot_password_et_email, "field 'etUsername'", EditText.class);
    view2131230757 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's return value becomes the listener's, so false lets the event continue to
        // the EditText.
        return target.onPasswordTouch(p0, p1);
      }
    });
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.activity_forgot_password_txt_message, "field 'txtMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_forgot_password_password_btn_back, "field 'btnBack' and method 'onClickBackButton'");
    target.btnBack = Utils.castView(view, R.id.activity_forgot_password_password_btn_back, "field 'btnBack'", Button.class);
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton(p0);
      }
    });
    // The confirm button is looked up only to receive clicks; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.activity_forgot_password_btn_confirm, "method 'onClickConfirmButton'");
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.viewResetViews = null;
    target.etUsername = null;
    target.txtMessage = null;
    target.btnBack = null;

    // The touch listener is removed the same way it was attached, through setOnTouchListener.
    view2131230757.setOnTouchListener(null);
    view2131230757 = null;
    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
  }
}
