/*
 * Connects CreateAccountActivity's view fields and click handlers to the layout, looking up each
 * view by id under a source view and throwing if a view is missing or has the wrong type. The
 * one-argument constructor uses the window's decor view as the source. The three clickable views
 * are also kept here, so unbind can detach their listeners after it nulls the activity's fields.
 * unbind may run only once.
 */
package co.renlatro.mentionmybiz.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind finds it null and throws.
   */
  private CreateAccountActivity target;

  /**
   * Back-arrow view, kept only so unbind can remove its click listener.
   */
  private View view2131231330;

  /**
   * Create-account button, kept for listener removal in unbind.
   */
  private View view2131230751;

  /**
   * Back-to-sign-in button, kept for listener removal in unbind.
   */
  private View view2131230750;

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.sign_up_guest_mode_back_iv, "field 'backImageView' and method 'onBackArrowClick'");
    target.backImageView = Utils.castView(view, R.id.sign_up_guest_mode_back_iv, "field 'backImageView'", ImageView.class);
    view2131231330 = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, which
    // limits duplicate calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.create_account_scroll_view, "field 'scrollView'", ScrollView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.activity_create_et_first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.activity_create_et_last_name, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.activity_create_et_email_address, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.activity_create_account_et_password, "field 'password'", EditText.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.activity_create_account_ll_background, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_create_btn_create_account, "field 'btnCreateAccount' and method 'onCreateButtonClick'");
    target.btnCreateAccount = Utils.castView(view, R.id.activity_create_btn_create_account, "field 'btnCreateAccount'", Button.class);
    view2131230751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through as onCreateButtonClick's view argument.
        target.onCreateButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_create_btn_back_to_sign_in, "field 'btnBackToSignIn' and method 'onBackToSignInClick'");
    target.btnBackToSignIn = Utils.castView(view, R.id.activity_create_btn_back_to_sign_in, "field 'btnBackToSignIn'", Button.class);
    view2131230750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToSignInClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated call fail at this
    // guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImageView = null;
    target.scrollView = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.linearLayout = null;
    target.btnCreateAccount = null;
    target.btnBackToSignIn = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131230751.setOnClickListener(null);
    view2131230751 = null;
    view2131230750.setOnClickListener(null);
    view2131230750 = null;
  }
}
