/*
 * Collects a first name, last name, email and password, checks each one locally, and when all pass
 * and a connection exists, hands them to SignUpIntentService and shows a progress dialog that
 * cannot be cancelled. The result comes back later as an event on the business bus. This screen
 * stays registered to the bus from onCreate to onDestroy. onUserSignedUp stores the user and token
 * and opens ExplanationsActivity. onUserSignedUpError shows the server's message. ButterKnife.bind
 * must run in onCreate before iniViews, because iniViews attaches listeners to the bound fields.
 */
package co.renlatro.mentionmybiz.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnUserSignedUpErrorEvent;
import co.renlatro.business.eventbus.events.OnUserSignedUpEvent;
import co.renlatro.common.Utils;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.SignUpIntentService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.ValidatingUtils;

import com.squareup.otto.Subscribe;

public class CreateAccountActivity extends BaseActivity {
    @BindView(R.id.activity_create_et_first_name)
    EditText firstName;
    @BindView(R.id.activity_create_et_last_name)
    EditText lastName;
    @BindView(R.id.activity_create_et_email_address)
    EditText email;
    @BindView(R.id.activity_create_account_et_password)
    EditText password;

    @BindView(R.id.sign_up_guest_mode_back_iv)
    ImageView backImageView;

    @BindView(R.id.activity_create_account_ll_background)
    LinearLayout linearLayout;
    @BindView(R.id.activity_create_btn_create_account)
    Button btnCreateAccount;
    @BindView(R.id.activity_create_btn_back_to_sign_in)
    Button btnBackToSignIn;
    @BindView(R.id.create_account_scroll_view)
    ScrollView scrollView;


    /**
     * Decor root of this window. It is set in iniViews and passed to dismissKeyboard in onPause,
     * so it is null only before onCreate has run.
     */
    private View rootView;
    /**
     * Set only by signUp and never reset, so it is null until a request has been sent. Both bus
     * handlers check for null because an event can arrive when this instance never showed a
     * dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        // Fills the EditText, Button and ImageView fields from the layout. Without it, iniViews
        // would dereference null fields.
        ButterKnife.bind(this);

        // The matching reverse animation is applied in onBackPressed, so entering and leaving
        // slide in opposite directions.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        iniViews();

        // This is paired with the unregister in onDestroy, so a result event posted while this
        // screen is paused is still delivered.
        BusProvider.getBusinessBusInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getBusinessBusInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen records another sign-up screen
        // view.
        AnalyticsManager.getInstance(this).trackSignUpScreen();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passes the decor root captured in iniViews to BaseActivity's dismissKeyboard, so the
        // keyboard does not stay open over the next screen.
        dismissKeyboard(rootView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Any view in this window yields the same window token, so hiding through firstName's
        // token closes the keyboard no matter which field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(firstName.getWindowToken(), 0);

        overridePendingTransition(R.anim.slide_out_reverse, R.anim.slide_in_reverse);
        finish();
    }

    /**
     * Every check runs even after one fails, so all bad fields show their errors at once. For
     * example, an empty first name and the email "abc" both get errors, and no request is sent.
     * The names and email are trimmed, but the password is not, so its spaces are validated and
     * sent as typed.
     */
    @OnClick(R.id.activity_create_btn_create_account)
    public void onCreateButtonClick(final View view) {
        String userFirstName = firstName.getText().toString().trim();
        String userLastName = lastName.getText().toString().trim();
        String userEmail = email.getText().toString().trim();
        String userPassword = password.getText().toString();

        boolean isValidData = true;

        if (!ValidatingUtils.isValidFirstNameField(userFirstName)) {
            firstName.setError("Invalid First Name");
            isValidData = false;
        }

        // The last name is checked with the same rule as the first name.
        if (!ValidatingUtils.isValidFirstNameField(userLastName)) {
            lastName.setError("Invalid Last Name");
            isValidData = false;
        }

        if (!ValidatingUtils.isValidEmail(userEmail)) {
            email.setError("Invalid Email");
            isValidData = false;
        }

        if (!ValidatingUtils.isValidPassword(userPassword)) {
            password.setError("Invalid Password");
            isValidData = false;
        }

        if (isValidData) {

            // When offline, the typed values stay in the fields and ConnectionUtils reports the
            // problem. Nothing is sent and no dialog is shown.
            if (ConnectionUtils.isInternetConnection(this)) {
                signUp(userEmail, userFirstName, userLastName, userPassword);
            } else {
                ConnectionUtils.internetConnectionUnavailable(this);
            }
        }
    }

    @OnClick(R.id.activity_create_btn_back_to_sign_in)
    public void onBackToSignInClick(final View view) {
        onBackPressed();
    }

    @OnClick(R.id.sign_up_guest_mode_back_iv)
    public void onBackArrowClick() {
        onBackPressed();
    }

    /**
     * Handles a successful sign-up. It dismisses progressDialog if this instance showed it. The user is
     * stored as a full, non-guest account and its token saved before the next screen opens.
     */
    @Subscribe
    public void onUserSignedUp(final OnUserSignedUpEvent signUpEvent) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        User user = signUpEvent.getUser();

        SharedPreferencesUtils.setUserInGuestMode(this, false);
        SharedPreferencesUtils.saveUserIntoPreferences(user, this);
        Utils.saveAccessToken(this, user.getToken());

        Intent nextIntent = new Intent(this, ExplanationsActivity.class);
        // Forwards the data URI and action this screen was started with, and ExplanationsActivity
        // passes them on again to MainActivity, so an incoming link survives the sign-up flow.
        nextIntent.setData(getIntent().getData());
        nextIntent.setAction(getIntent().getAction());
        // NEW_TASK with CLEAR_TASK empties the task, so pressing back on the next screen cannot
        // return to sign-up or sign-in.
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(nextIntent);

        finish();
    }

    @Subscribe
    public void onUserSignedUpError(final OnUserSignedUpErrorEvent signUpErrorEvent) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        String errorMessage = signUpErrorEvent.getErrorMessage();

        // Only this exact message, compared without regard to case, is shown as an error on the
        // email field. Any other message, such as a server error text, appears as a short toast
        // instead.
        if ("That email is already being used.".equalsIgnoreCase(errorMessage)) {
            email.setError(errorMessage);
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the touched field focusable on touch. Returning false leaves the event to the
     * EditText, so cursor placement and the keyboard still work normally.
     */
    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);

                return false;
            }
        };
    }

    /**
     * The Done action on the password field hides the keyboard and clears focus. Returning true
     * consumes the action. Any other action returns false and gets default handling.
     */
    private TextView.OnEditorActionListener getOnEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dismissKeyboard(password);
                    password.clearFocus();

                    return true;
                }
                return false;
            }
        };
    }

    /**
     * The email is sent twice, once under PARAM_EMAIL and once under PARAM_USERNAME. The dialog is
     * indeterminate and not cancelable (the true and false arguments), so only the result handlers
     * dismiss it.
     */
    private void signUp(String userEmail, String userFirstName, String userLastName, String userPassword) {
        Intent signUpIntent = new Intent(CreateAccountActivity.this, SignUpIntentService.class);
        signUpIntent.setAction("ACTION_SIGN_UP");
        signUpIntent.putExtra("PARAM_EMAIL", userEmail);
        signUpIntent.putExtra("PARAM_FIRST_NAME", userFirstName);
        signUpIntent.putExtra("PARAM_LAST_NAME", userLastName);
        signUpIntent.putExtra("PARAM_USERNAME", userEmail);
        signUpIntent.putExtra("PARAM_PASSWORD", userPassword);
        startService(signUpIntent);
        progressDialog = ProgressDialog.show(CreateAccountActivity.this, "", getString(R.string.loading_text), true, false);
    }

    /**
     * Each field gets its own listener instance. The back arrow is made visible only for guest
     * users; otherwise it keeps the visibility set in the layout.
     */
    private void iniViews() {
        rootView = getWindow().getDecorView().getRootView();

        firstName.setOnTouchListener(getOnTouchListener());
        lastName.setOnTouchListener(getOnTouchListener());
        email.setOnTouchListener(getOnTouchListener());
        password.setOnTouchListener(getOnTouchListener());
        password.setOnEditorActionListener(getOnEditorActionListener());

        if (isUserInGuestMode()) {
            backImageView.setVisibility(View.VISIBLE);
        }
    }

}
