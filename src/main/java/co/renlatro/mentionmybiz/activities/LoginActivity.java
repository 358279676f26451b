/*
 * Presents the sign-in screen and turns each sign-in path into a SignInIntentService request:
 * email and password, a Google account picked and then exchanged for a token, Facebook login, or a
 * LinkedIn token passed in the launching intent. A blocking progress dialog is shown while the
 * service works. The result comes back as an OnUserRetrievedEvent or OnUserRetrieveErrorEvent on
 * the business bus, which this activity subscribes to from onCreate to onDestroy. Success stores
 * the user and token and opens the next screen; failure dismisses the dialog and shows a toast.
 * Focus, touch and global-layout listeners move the form up while a field is edited and back to
 * zero when the keyboard closes.
 */
package co.renlatro.mentionmybiz.activities;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.common.Utils;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.managers.GuestModeActionManager;
import co.renlatro.mentionmybiz.services.SignInIntentService;
import co.renlatro.mentionmybiz.social.FacebookHelper;
import co.renlatro.mentionmybiz.social.GooglePlusHelper;
import co.renlatro.mentionmybiz.social.OnSocialSignInCallback;
import co.renlatro.mentionmybiz.social.SocialFactory;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class LoginActivity extends BaseActivity implements OnSocialSignInCallback {
  /**
   * Progress dialog that stays up while a sign-in request is pending and is dismissed by both bus
   * handlers. initViews creates an unshown one first, so the handlers' isShowing check always has
   * an object to call.
   */
  private ProgressDialog pd;
  private GooglePlusHelper googlePlusHelper;
  /**
   * Facebook callback manager, created lazily in onActivityResult the first time a Facebook result
   * arrives.
   */
  private CallbackManager mCallbackManager;
  private FacebookHelper facebookHelper;
  /**
   * Google account name chosen in the picker, kept so that the consent-recovery result can call
   * getToken again for the same account.
   */
  private String email;
  /**
   * Tracks which of layoutEmail and layoutSocial is visible; onLoginArrowClick flips it together
   * with both visibilities, so the three must stay in step.
   */
  private boolean isSocialSelected = false;
  /**
   * Decor root view, assigned in setupFieldListeners during onCreate, so it is set before onPause
   * or the layout listener use it.
   */
  private View rootView;
  @BindView(R.id.activity_login_background) LinearLayout llContainer;
  @BindView(R.id.guest_mode_back_fl) FrameLayout flGuestModeBack;
  @BindView(R.id.activity_login_et_email) EditText etEmail;
  @BindView(R.id.activity_login_et_password) EditText etPassword;
  @BindView(R.id.activity_login_btn_forgot_password) TextView tvForgotPassword;
  @BindView(R.id.guest_mode_btn) TextView tvGuestMode;
  @BindView(R.id.layout_email) View layoutEmail;
  @BindView(R.id.layout_social) View layoutSocial;

  /**
   * Focusing either field raises the container by activity_login_content_move_to so the form stays
   * above the keyboard. Only the password field resets the offset when it loses focus, so moving
   * from email to password keeps the form raised. Otherwise the global layout listener resets it
   * once the keyboard closes.
   */
  private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      switch (v.getId()) {
        case R.id.activity_login_et_email:
          if (hasFocus) {
            llContainer.setY(getResources().getDimension(R.dimen.activity_login_content_move_to));
          }
          break;
        case R.id.activity_login_et_password:
          if (hasFocus) {
            llContainer.setY(getResources().getDimension(R.dimen.activity_login_content_move_to));
          } else {
            llContainer.setY(0);
          }
      }
    }
  };

  /**
   * Makes the field focusable on the first touch; returning false lets the EditText still handle
   * the touch, so it takes focus and opens the keyboard.
   */
  @OnTouch(R.id.activity_login_et_email)
  public boolean onTouchUsername(View v, MotionEvent event) {
    setFocusableOptions(v);
    return false;
  }

  @OnTouch(R.id.activity_login_et_password)
  public boolean onTouchPassword(View v, MotionEvent event) {
    setFocusableOptions(v);
    return false;
  }

  // Resets the form position once the soft keyboard is hidden
  private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      Rect r = new Rect();
      rootView.getWindowVisibleDisplayFrame(r);
      int heightDiff = rootView.getHeight() - (r.bottom - r.top);
      if (heightDiff <= rootView.getHeight() / 3) {
        etEmail.clearFocus();
        etPassword.clearFocus();
        llContainer.setY(0);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    // This is paired with the unregister in onDestroy, so a sign-in result posted while this
    // screen is paused is still delivered.
    BusProvider.getBusinessBusInstance().register(this);
    // A LinkedIn token in the launching intent starts social sign-in at once. Because this runs
    // before initViews, pd is already the shown dialog and initViews keeps it instead of creating
    // another.
    if (getIntent().getStringExtra("linkedinAccessToken") != null) {
      String accessToken = getIntent().getStringExtra("linkedinAccessToken");
      onSuccessfulSocialSignIn(SocialSignInOptions.LINKEDIN, accessToken, null);
    }
    facebookHelper = SocialFactory.getFacebookHelper();
    googlePlusHelper = SocialFactory.getGooglePlusHelper();
    // Google API connection failures are only logged; the account-picker flow below does not
    // depend on this client.
    googlePlusHelper.initGoogleSignInApiClient(this, getOnGooglePlusConnectionFailedListener());
    initViews();

  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsManager.getInstance(this).trackLoginScreen();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides the keyboard so it does not stay open over the next screen.
    dismissKeyboard(rootView);
  }

  @OnClick(R.id.guest_mode_back_fl)
  public void onGuestModeBackClick() {
    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
    startActivity(intent);
    finish();
  }

  @OnClick(R.id.guest_mode_btn)
  public void onGuestModeClick() {
    // Marks the user as a guest and forwards the launch intent's data and action so a deep link
    // reaches the next screen. This screen is not finished, so back returns here.
    SharedPreferencesUtils.setUserInGuestMode(this, true);
    AnalyticsManager.getInstance(this).trackGuestMode();
    Intent intent = new Intent(LoginActivity.this, ExplanationsActivity.class);
    intent.setData(getIntent().getData());
    intent.setAction(getIntent().getAction());
    startActivity(intent);
  }

  @OnClick(R.id.activity_login_btn_sign_in)
  public void onClickSignIn(View view) {
    if (ConnectionUtils.isInternetConnection(this)) {
      String emailString = etEmail.getText().toString().trim();
      String passwordString = etPassword.getText().toString().trim();
      boolean validationPassed = true;
      if (TextUtils.isEmpty(emailString)) {
        etEmail.setError(getString(R.string.invalid_login_info));
        validationPassed = false;
      }
      if (!ValidatingUtils.isValidPassword(passwordString)) {
        etPassword.setError(getString(R.string.invalid_password));
        validationPassed = false;
      }
      if (validationPassed) {
        KeyboardUtils.dismissKeyboard(LoginActivity.this, view.getRootView());
        signIn(emailString, passwordString);
      }
    } else {
      ConnectionUtils.internetConnectionUnavailable(this);
    }
  }

  @OnClick(R.id.activity_login_btn_sign_in_google)
  public void onClickGoogleSignIn(View view) {
    if (ConnectionUtils.isInternetConnection(this)) {
      pickUserAccount();
    } else {
      ConnectionUtils.internetConnectionUnavailable(this);
    }
  }

  @OnClick(R.id.activity_login_btn_sign_in_linkedin)
  public void onClickLinkedinSignIn(View view) {
    Intent intent = new Intent(this, LinkedinSignInActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.activity_login_btn_sign_in_facebook)
  public void onClickFacebookSignIn(View view) {
    if (facebookHelper.isFacebookSdkInitialized() && facebookHelper.isLoggedIn()) {
      facebookHelper.logout();
    }
    if (ConnectionUtils.isInternetConnection(this)) {
      List<String> permissions = Arrays.asList("public_profile, email, user_friends");
      facebookHelper.loginFacebookWithPermissionsInActivity(this, permissions);
    } else {
      ConnectionUtils.internetConnectionUnavailable(LoginActivity.this);
    }
  }

  @OnClick(R.id.activity_login_btn_create_account)
  public void onClickCreateAccount(View view) {
    if (ConnectionUtils.isInternetConnection(this)) {
      Intent intent = new Intent(LoginActivity.this, CreateAccountActivity.class);
      intent.setData(getIntent().getData());
      intent.setAction(getIntent().getAction());
      startActivity(intent);
    } else {
      ConnectionUtils.internetConnectionUnavailable(this);
    }
  }

  @OnClick(R.id.activity_login_btn_forgot_password)
  public void onClickForgotPassword(View view) {
    handleForgotPasswordButtonClick();
  }

  @OnClick(R.id.activity_login_btn_arrow)
  public void onLoginArrowClick() {
    if (isSocialSelected) {
      isSocialSelected = false;
      layoutSocial.setVisibility(View.GONE);
      layoutEmail.setVisibility(View.VISIBLE);
    } else {
      isSocialSelected = true;
      layoutEmail.setVisibility(View.GONE);
      layoutSocial.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onSuccessfulSocialSignIn(SocialSignInOptions options, String accessToken, String tokenSecret) {
    Intent intent = new Intent(LoginActivity.this, SignInIntentService.class);
    intent.setAction("ACTION_SOCIAL_SIGN_IN ");
    switch (options) {
      case GOOGLE:
        intent.putExtra("ACCESS_TOKEN", accessToken);
        intent.putExtra("PROVIDER", SocialSignInOptions.GOOGLE.toString().toLowerCase());
        break;
      case FACEBOOK:
        intent.putExtra("ACCESS_TOKEN", accessToken);
        intent.putExtra("PROVIDER", SocialSignInOptions.FACEBOOK.toString().toLowerCase());
        break;
      case TWITTER:
        intent.putExtra("ACCESS_TOKEN", accessToken);
        intent.putExtra("TOKEN_SECRET", tokenSecret);
        intent.putExtra("PROVIDER", SocialSignInOptions.TWITTER.toString().toLowerCase());
        break;
      case LINKEDIN:
        intent.putExtra("ACCESS_TOKEN", accessToken);
        intent.putExtra("PROVIDER", SocialSignInOptions.LINKEDIN.toString().toLowerCase());
        break;
    }
    startService(intent);
    // The dialog is indeterminate and not cancelable, so the screen is blocked until a bus handler
    // dismisses it. This replaces the reference to the unshown dialog from initViews.
    this.pd = ProgressDialog.show(this, "", getString(R.string.loading_text), true, false);
  }

  @Subscribe
  public void onUserSignedIn(OnUserRetrievedEvent event) {
    User user = event.getUser();
    SharedPreferencesUtils.setUserInGuestMode(LoginActivity.this, false);
    SharedPreferencesUtils.saveUserIntoPreferences(user, this);
    AnalyticsManager.getInstance(this).trackUserLoggedIn();
    Utils.saveAccessToken(this, user.getToken());
    // Reads the user back from preferences and logs the first name, which confirms the save above.
    Log.i("UserFromSharedPrefs", " " + SharedPreferencesUtils.getUserFromPreferences(this).getFirstName());
    if (user.isUserNew()) {
      Intent intent = new Intent(this, ExplanationsActivity.class);
      intent.setData(getIntent().getData());
      intent.setAction(getIntent().getAction());
      this.startActivity(intent);
    } else {
      Intent intent = new Intent(this, MainActivity.class);
      intent.setData(getIntent().getData());
      intent.setAction(getIntent().getAction());
      this.startActivity(intent);
    }
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (pd.isShowing()) {
          pd.dismiss();
        }
      }
    });
    finish();
  }

  @Subscribe
  public void onUserSignedInError(OnUserRetrieveErrorEvent event) {
    Log.i("onUserSignedInError", " " + event.toString());
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (pd.isShowing()) {
          pd.dismiss();
        }
      }
    });
    int errorCode = event.getCode();
    String errorMessage = event.getErrorMessage();
    handleSignInError(errorCode, errorMessage);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 64206: Facebook login, 1000: account picker, 33: Google auth recovery
    if (requestCode == 64206) {
      // A Facebook result can arrive before the callback manager exists. It is created here with
      // the callback from getFacebookCallbackLoginResult before the result is passed on.
      if (mCallbackManager == null) {
        facebookHelper = SocialFactory.getFacebookHelper();
        mCallbackManager = facebookHelper.initFacebook(this, getFacebookCallbackLoginResult());
      }
      mCallbackManager.onActivityResult(requestCode, resultCode, data);
    } else if (requestCode == 1000) {
      // A cancelled picker leaves email unchanged and nothing further happens.
      if (resultCode == RESULT_OK) {
        email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        getToken(email);
      }

    } else if (requestCode == 33) {
      // After the user completes the consent screen started by fetchToken, the token fetch is
      // retried with the stored email.
      if (resultCode == RESULT_OK) {
        getToken(email);
      }
    }
  }

  /**
   * Must run after ButterKnife.bind. With no selected guest-mode action, the forgot-password link
   * is left-aligned, the guest button is shown and the back frame is hidden. Otherwise the back
   * frame is shown, the guest button is hidden and the link is centred. In both cases the link
   * sits below the create-account button with the same margins.
   */
  private void initViews() {
    if (pd == null) {
      pd = new ProgressDialog(this);
    }
    if (GuestModeActionManager.getInstance().getSelectedAction().isEmpty()) {
      flGuestModeBack.setVisibility(View.GONE);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      params.addRule(RelativeLayout.BELOW, R.id.activity_login_btn_create_account);
      params.topMargin = getResources().getDimensionPixelOffset(R.dimen.activity_login_layout_bottom_text_margin_top);
      params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.mmb_activity_login_text_margin_horizontal);
      tvForgotPassword.setLayoutParams(params);

      tvGuestMode.setVisibility(View.VISIBLE);
    } else {
      flGuestModeBack.setVisibility(View.VISIBLE);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      params.addRule(RelativeLayout.BELOW, R.id.activity_login_btn_create_account);
      params.topMargin = getResources().getDimensionPixelOffset(R.dimen.activity_login_layout_bottom_text_margin_top);
      params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.mmb_activity_login_text_margin_horizontal);
      tvForgotPassword.setLayoutParams(params);

      tvGuestMode.setVisibility(View.GONE);
    }
    setupFieldListeners();
  }

  private void handleSignInError(int errorCode, String errorMessage) {
    // 401, 403 and 503 all show the credentials message. Any other code shows the server message.
    if (errorCode == 401 || errorCode == 403 || errorCode == 503) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(LoginActivity.this, "Wrong login credentials and(or) password", Toast.LENGTH_SHORT).show();
        }
      });
    } else {
      // A null or empty server message falls back to generic text; for example, code 500 with no
      // message shows "Sign in failed, please try again".
      final String message = TextUtils.isEmpty(errorMessage) ? "Sign in failed, please try again" : errorMessage;
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  private void setupFieldListeners() {
    // The decor root view is used both for keyboard detection and for dismissing the keyboard.
    rootView = getWindow().getDecorView().getRootView();
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    etEmail.setOnFocusChangeListener(onFocusChangeListener);
    etPassword.setOnFocusChangeListener(onFocusChangeListener);
    etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the password keyboard does the same reset as a keyboard close—clear focus, hide
        // the keyboard, container back to 0—without waiting for a layout pass.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          etPassword.clearFocus();
          dismissKeyboard(rootView);
          llContainer.setY(0);
          return true;
        }
        return false;
      }
    });
  }

  private GoogleApiClient.OnConnectionFailedListener getOnGooglePlusConnectionFailedListener() {
    return new GoogleApiClient.OnConnectionFailedListener() {
      @Override
      public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i("ERROR", "GoogleConnection failed :" + connectionResult.toString());
      }
    };
  }

  /**
   * On success the Facebook token goes into the same service path as the other providers. Cancel
   * and error only show a toast, since no progress dialog has been shown yet.
   */
  private FacebookCallback<LoginResult> getFacebookCallbackLoginResult() {
    return new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult loginResult) {
        String accessToken = loginResult.getAccessToken().getToken();
        onSuccessfulSocialSignIn(SocialSignInOptions.FACEBOOK, accessToken, null);
      }

      @Override
      public void onCancel() {
        Toast.makeText(LoginActivity.this, "Please try again", Toast.LENGTH_LONG).show();
      }

      @Override
      public void onError(FacebookException exception) {
        Toast.makeText(LoginActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
      }
    };
  }

  private void signIn(String username, String password) {
    // Credentials travel as extras to the service's ACTION_SIGN_IN action; the outcome comes back
    // only through the bus events.
    Intent intent = new Intent(this, SignInIntentService.class);
    intent.setAction("ACTION_SIGN_IN");
    intent.putExtra("PARAM_USERNAME", username);
    intent.putExtra("PARAM_PASSWORD", password);
    startService(intent);
    pd = ProgressDialog.show(this, "", getString(R.string.loading_text), true, false);
  }

  private void pickUserAccount() {
    // The picker is limited to Google accounts. If no installed activity can handle the intent, a
    // toast is shown and Google sign-in stops here.
    Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE}, false, null, null, null, null);
    if (intent.resolveActivity(getPackageManager()) != null) {
      startActivityForResult(intent, 1000);
    } else {
      Toast.makeText(this, getString(R.string.message_no_installed_application), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * A null email sends the user back to the picker. Otherwise the token task is started, but only
   * when a connection is present.
   */
  private void getToken(String email) {
    if (email == null) {
      pickUserAccount();
    } else {
      if (ConnectionUtils.isInternetConnection(this)) {
        String scope = "oauth2: https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/plus.login";
        new GetGoogleTokenTask(LoginActivity.this, email, scope).execute();
      } else {
        ConnectionUtils.internetConnectionUnavailable(this);
      }


    }
  }

  private void setFocusableOptions(View view) {
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
  }

  private void handleForgotPasswordButtonClick() {
    startActivity(new Intent(this, ForgotPasswordActivity.class));
  }

  @Override
  protected void onDestroy() {
    // Pairs with the register in onCreate; without it the bus would keep delivering events to a
    // destroyed activity.
    BusProvider.getBusinessBusInstance().unregister(this);
    super.onDestroy();
  }

  /**
   * A non-static inner class, so its calls to runOnUiThread, startActivityForResult and
   * onSuccessfulSocialSignIn act on the enclosing LoginActivity.
   */
  public class GetGoogleTokenTask extends AsyncTask<Void, Void, Void> {
    String mScope;
    String mEmail;
    Activity mActivity;

    GetGoogleTokenTask(Activity activity, String email, String scope) {
      this.mActivity = activity;
      this.mScope = scope;
      this.mEmail = email;
    }

    /**
     * Returns the token, or null after either auth exception. A recoverable exception starts the
     * consent screen with request code 33, whose RESULT_OK retries getToken. Any other auth
     * failure shows a toast. An IOException is passed up to doInBackground.
     */
    private String fetchToken(Activity activity) throws IOException {
      try {
        return GoogleAuthUtil.getToken(activity, mEmail, mScope);
      } catch (UserRecoverableAuthException exception) {
        Log.i("UserRecoverableAuth", " " + exception.getMessage());
        startActivityForResult(exception.getIntent(), 33);
      } catch (GoogleAuthException exception) {
        Log.i("GoogleAuthException", " " + exception.getMessage());
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(LoginActivity.this, "Google sign-in failed, please try again", Toast.LENGTH_LONG).show();
          }
        });
      }
      return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
      try {
        final String token = fetchToken(mActivity);
        if (token != null) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              onSuccessfulSocialSignIn(SocialSignInOptions.GOOGLE, token, null);
            }
          });
        }
      } catch (IOException e) {
        ConnectionUtils.internetConnectionUnavailable(mActivity);
      }
      return null;
    }
  }
}
