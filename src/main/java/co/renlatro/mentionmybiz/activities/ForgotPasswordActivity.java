/*
 * Takes a username or email and, if it is not empty and a connection exists, starts
 * ResetPasswordService with it while a progress dialog blocks the screen. The result comes back on
 * the business bus, registered in onCreate and unregistered in onDestroy. Success hides the reset
 * form and shows the confirmation text. An error shows its message as a toast. hideProgress is the
 * one place the dialog is dismissed, and it does nothing when no dialog is showing.
 */
package co.renlatro.mentionmybiz.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnResetPasswordErrorEvent;
import co.renlatro.business.eventbus.events.OnResetPasswordSuccessEvent;
import co.renlatro.business.eventbus.handlers.IResetPasswordEventsHandler;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.ResetPasswordService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;

import com.squareup.otto.Subscribe;

public class ForgotPasswordActivity extends BaseActivity implements IResetPasswordEventsHandler {
    @BindView(R.id.activity_forgot_password_et_email)
    EditText etUsername;
    @BindView(R.id.activity_forgot_password_txt_message)
    TextView txtMessage;
    @BindView(R.id.activity_forgot_password_layout_reset)
    View viewResetViews;
    @BindView(R.id.activity_forgot_password_password_btn_back)
    Button btnBack;

    @BindView(R.id.forgot_pass_scroll_view)
    ScrollView scrollView;

    /**
     * Replaced by each request. It stays null until the first one, which hideProgress tolerates.
     */
    private ProgressDialog progress;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Views are bound before registering, so an event delivered right away finds the fields
        // set.
        ButterKnife.bind(this);
        BusProvider.getBusinessBusInstance().register(this);

        // OR-ing the flag adds underlining and keeps every paint flag already set.
        btnBack.setPaintFlags(btnBack.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance(this).trackForgotPassword();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog from outliving the activity's window.
        hideProgress();
        super.onDestroy();

        BusProvider.getBusinessBusInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_out_reverse, R.anim.slide_in_reverse);
    }

    /**
     * Bound to the username field. Returning false lets the EditText still handle the touch.
     */
    @OnTouch(R.id.activity_forgot_password_et_email)
    public boolean onPasswordTouch(View view, MotionEvent event) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return false;
    }

    @OnClick(R.id.activity_forgot_password_btn_confirm)
    public void onClickConfirmButton(View view) {
        handleConfirmButtonClick();
    }

    @OnClick(R.id.activity_forgot_password_password_btn_back)
    public void onClickBackButton(View view) {
        handleBackButtonClick();
    }

    @Override
    @Subscribe
    public void onResetPasswordSuccess(@Nullable OnResetPasswordSuccessEvent event) {
        handleResetPasswordSuccess();
    }

    @Override
    @Subscribe
    public void onResetPasswordError(@Nullable OnResetPasswordErrorEvent event) {
        handleResetPasswordError(event);
    }

    private void handleConfirmButtonClick() {
        dismissKeyboard();

        String username = etUsername.getText().toString().trim();
        if (!TextUtils.isEmpty(username)) {
            doForgotPasswordRequest(username);
        } else {
            etUsername.setError(getString(R.string.invalid_login_info));
        }
    }

    private void doForgotPasswordRequest(@NonNull String username) {
        if (ConnectionUtils.isInternetConnection(this)) {
            startResetPasswordService(username);
        } else {
            ConnectionUtils.internetConnectionUnavailable(this);
        }
    }

    private void startResetPasswordService(@NonNull String username) {
        // The dialog cannot be cancelled. Only a success or an error event, or leaving the screen,
        // hides it.
        showProgress();

        final Intent resetPasswordIntent = new Intent(this, ResetPasswordService.class);
        resetPasswordIntent.setAction("ACTION_RESET_PASSWORD");
        // The service reads the trimmed username from this extra key.
        resetPasswordIntent.putExtra("PARAM_USERNAME", username);
        startService(resetPasswordIntent);
    }

    private void handleBackButtonClick() {
        dismissKeyboard();
        onBackPressed();
    }

    private void handleResetPasswordSuccess() {
        hideProgress();
        // After success the form is gone and only the message shows, so this screen cannot send
        // another request.
        updateViews();
    }

    private void handleResetPasswordError(@Nullable OnResetPasswordErrorEvent event) {
        hideProgress();

        // A null event, or one without a message, shows no message.
        if (event == null || event.getMessage() == null) {
            return;
        }

        showMessage(event.getMessage());
    }

    private void updateViews() {
        txtMessage.setVisibility(View.VISIBLE);
        viewResetViews.setVisibility(View.GONE);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showProgress() {
        progress = ProgressDialog.show(this, "",
                getString(R.string.forgot_password_activity_loading_progress_text), true, false);
    }

    private void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Any view attached to this window gives the same token, and the reset layout is always
        // bound here.
        imm.hideSoftInputFromWindow(viewResetViews.getWindowToken(), 0);
    }

}
