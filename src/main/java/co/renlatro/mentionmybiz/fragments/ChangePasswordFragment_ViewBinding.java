/*
 * Connects ChangePasswordFragment's three password fields and its change-password button to views
 * in the inflated layout, and undoes this in unbind. The constructor looks up each view by id and
 * throws if one is missing or has the wrong type. The button gets a debouncing listener that calls
 * onChangePasswordClick. unbind works only once: it nulls target first so a second call throws,
 * then clears the fields and detaches the click listener.
 */
package co.renlatro.mentionmybiz.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Kept only so unbind can remove the button's click listener.
   */
  private View view2131230859;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.editTextCurrentPassword = Utils.findRequiredViewAsType(source, R.id.change_password_et_current_password, "field 'editTextCurrentPassword'", EditText.class);
    target.editTextNewPassword = Utils.findRequiredViewAsType(source, R.id.change_password_et_new_password, "field 'editTextNewPassword'", EditText.class);
    target.editTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.change_password_et_confirm_password, "field 'editTextConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_password_btn_change_password, "method 'onChangePasswordClick'");
    view2131230859 = view;
    // The debouncing listener ignores further taps until the current click has been handled, so
    // one quick double tap triggers a single validation and request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail fast instead of running
    // the cleanup twice.
    this.target = null;

    target.editTextCurrentPassword = null;
    target.editTextNewPassword = null;
    target.editTextConfirmPassword = null;

    view2131230859.setOnClickListener(null);
    view2131230859 = null;
  }
}
