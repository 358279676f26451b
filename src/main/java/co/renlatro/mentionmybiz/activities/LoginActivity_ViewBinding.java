/*
 * Wires LoginActivity's views to its fields and handlers through Butter Knife and later undoes
 * that wiring. The constructor looks up each view by id under one root view. It stores the view on
 * the activity, attaches a touch or debounced click listener that calls back into the activity, or
 * does both. It also keeps its own reference to every view that got a listener. unbind() must run
 * at most once, after construction. It clears the activity's fields, then detaches each listener
 * and drops the held references.
 */
package co.renlatro.mentionmybiz.activities;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renlatro.mentionmybiz.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
   */
  private LoginActivity target;

  /**
   * These references exist only so unbind() can detach listeners. Several of these views, such as
   * the Facebook, arrow and sign-in buttons, are never stored on the activity, so this class holds
   * the only handle to them.
   */
  private View emailTouch;
  private View passwordTouch;
  private View guestModeBackClick;
  private View forgotPasswordClick;
  private View guestModeClick;
  private View facebookClick;
  private View arrowClick;
  private View signInClick;
  private View googleClick;
  private View linkedinClick;
  private View signUpClick;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // These two are stored as plain View with no cast, so any view type at these ids is accepted.
    target.layoutEmail = Utils.findRequiredView(source, R.id.layout_email, "field 'layoutEmail'");
    target.layoutSocial = Utils.findRequiredView(source, R.id.layout_social, "field 'layoutSocial'");
    // One lookup serves both the field and the listener. The description string names both, so the
    // error thrown for a missing view points at the field and the method.
    view = Utils.findRequiredView(source, R.id.activity_login_et_email, "field 'etEmail' and method 'onTouchUsername'");
    target.etEmail = Utils.castView(view, R.id.activity_login_et_email, "field 'etEmail'", EditText.class);
    emailTouch = view;
    // The activity's return value decides whether the touch is consumed. Returning true stops the
    // EditText's own touch handling, such as focusing and placing the cursor.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchUsername(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_et_password, "field 'etPassword' and method 'onTouchPassword'");
    target.etPassword = Utils.castView(view, R.id.activity_login_et_password, "field 'etPassword'", EditText.class);
    passwordTouch = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchPassword(p0, p1);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.activity_login_background, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.guest_mode_back_fl, "field 'flGuestModeBack' and method 'onGuestModeBackClick'");
    target.flGuestModeBack = Utils.castView(view, R.id.guest_mode_back_fl, "field 'flGuestModeBack'", FrameLayout.class);
    guestModeBackClick = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread. A rapid double tap therefore calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuestModeBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_btn_forgot_password, "field 'tvForgotPassword' and method 'onClickForgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.activity_login_btn_forgot_password, "field 'tvForgotPassword'", TextView.class);
    forgotPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guest_mode_btn, "field 'tvGuestMode' and method 'onGuestModeClick'");
    target.tvGuestMode = Utils.castView(view, R.id.guest_mode_btn, "field 'tvGuestMode'", TextView.class);
    guestModeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuestModeClick();
      }
    });
    // Method-only binding: the view gets a listener but no activity field, so facebookClick is its
    // sole stored reference.
    view = Utils.findRequiredView(source, R.id.activity_login_tv_sign_in_fb, "method 'onClickFacebookSignIn'");
    facebookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebookSignIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_arrow, "method 'onLoginArrowClick'");
    arrowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginArrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_btn_sign_in, "method 'onClickSignIn'");
    signInClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_sign_in_google, "method 'onClickGoogleSignIn'");
    googleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoogleSignIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_sign_in_linkedin, "method 'onClickLinkedinSignIn'");
    linkedinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLinkedinSignIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_sign_up, "method 'onClickCreateAccount'");
    signUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateAccount(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() fails here instead of hitting nulls further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above also catches any later call.
    this.target = null;

    target.layoutEmail = null;
    target.layoutSocial = null;
    target.etEmail = null;
    target.etPassword = null;
    target.llContainer = null;
    target.flGuestModeBack = null;
    target.tvForgotPassword = null;
    target.tvGuestMode = null;

    // Removing the listeners matters because each anonymous listener holds the final target. Views
    // that outlive the activity would otherwise keep it reachable.
    emailTouch.setOnTouchListener(null);
    emailTouch = null;
    passwordTouch.setOnTouchListener(null);
    passwordTouch = null;
    guestModeBackClick.setOnClickListener(null);
    guestModeBackClick = null;
    forgotPasswordClick.setOnClickListener(null);
    forgotPasswordClick = null;
    guestModeClick.setOnClickListener(null);
    guestModeClick = null;
    facebookClick.setOnClickListener(null);
    facebookClick = null;
    arrowClick.setOnClickListener(null);
    arrowClick = null;
    signInClick.setOnClickListener(null);
    signInClick = null;
    googleClick.setOnClickListener(null);
    googleClick = null;
    linkedinClick.setOnClickListener(null);
    linkedinClick = null;
    signUpClick.setOnClickListener(null);
    signUpClick = null;
  }
}
