/*
 * Collects the current, new and confirmation passwords, checks them locally, and passes a valid
 * set to UserService as a change-password request. The host must implement ReplaceableFragments
 * and OnToolbarChangesListener and be a MainActivity, because onAttach and changeToolbarIndicator
 * cast to those types. A click that passes isValidInput shows a progress dialog. The result then
 * arrives later as an Otto event, and each @Subscribe handler hides the dialog first. Success pops
 * the back stack, an error shows the server's message, and an unauthorised reply logs the user
 * out.
 */
package co.renlatro.mentionmybiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnChangePasswordErrorEvent;
import co.renlatro.business.eventbus.events.OnChangePasswordSuccessEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.handlers.IChangePasswordEventsHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;

import com.squareup.otto.Subscribe;

public class ChangePasswordFragment extends BaseFragment
        implements OnPopUpMenuClosedListener, SearchableFragment, IUnauthorisedHandler, IChangePasswordEventsHandler, OnBackArrowPressedListener {

    @BindView(R.id.change_password_et_current_password)
    EditText editTextCurrentPassword;

    @BindView(R.id.change_password_et_new_password)
    EditText editTextNewPassword;

    @BindView(R.id.change_password_et_confirm_password)
    EditText editTextConfirmPassword;

    private OnToolbarChangesListener onToolbarChangesListener;
    private ReplaceableFragments replaceableFragments;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host activity lacks either interface, so this
        // fragment can only be attached to an activity that implements both.
        replaceableFragments = (ReplaceableFragments) context;
        onToolbarChangesListener = (OnToolbarChangesListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);
        // Runs on every view inflation, so coming back to this fragment re-applies its toolbar
        // title and back button.
        setTitle();
        changeToolbarIndicator();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the HOME bottom-bar tab selected while this screen is shown.
        handleBottomBarTabSelection(BottomBarTabs.HOME);
    }

    @Override
    public void setTitle() {
        onToolbarChangesListener.changeToolbarTitle("Change Password");
    }

    @Override
    public void changeToolbarIndicator() {
        ((MainActivity) getActivity()).setupBackButton();
    }

    @Override
    public void onSearchRequested() {
        // A search request leaves this screen by swapping in the home fragment.
        replaceableFragments.replaceHomeFragment();
    }

    @Override
    public void onBackArrowPressed() {
        // Only hides the soft keyboard; this method does no navigation itself.
        KeyboardUtils.dismissKeyboard(getActivity(), getView());
    }

    @OnClick(R.id.change_password_btn_change_password)
    public void onChangePasswordClick() {
        // On failure isValidInput has already shown the matching message, so nothing else is done
        // here.
        if (isValidInput()) {
            KeyboardUtils.dismissKeyboard(getActivity(), getView());
            performChangePassword();
        }
    }

    @Subscribe
    @Override
    public void onChangePasswordSuccess(OnChangePasswordSuccessEvent event) {
        hideProgressDialog();
        // Removes this fragment from the back stack and returns to the previous screen.
        getFragmentManager().popBackStack();
    }

    @Subscribe
    @Override
    public void onChangePasswordError(OnChangePasswordErrorEvent event) {
        hideProgressDialog();
        showMessage(event.getMessage());
    }

    @Subscribe
    @Override
    public void onUnauthorisedError(OnUnauthorisedEvent event) {
        hideProgressDialog();
        logout();
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its message and returns
     * false. For example, a current password "abc" with a new password "abcdef" (6 characters)
     * fails the length rule before the confirmation is compared. The new password must be at least
     * 7 characters, match the confirmation and differ from the current one; whitespace-only text
     * counts as non-empty.
     */
    private boolean isValidInput() {
        String currentTypedOldPassword = editTextCurrentPassword.getText().toString();
        if (!TextUtils.isEmpty(currentTypedOldPassword)) {
            String newPassword = editTextNewPassword.getText().toString();
            String newPasswordConfirm = editTextConfirmPassword.getText().toString();
            boolean isNewPasswordValid = !TextUtils.isEmpty(newPassword) && newPassword.length() >= 7;
            if (isNewPasswordValid) {
                if (newPassword.equals(newPasswordConfirm)) {
                    if (!currentTypedOldPassword.equals(newPassword)) {
                        return true;
                    } else {
                        showMessage(R.string.mmb_message_new_password_the_same);
                    }
                } else {
                    showMessage(R.string.mmb_message_confirm_does_not_match);
                }
            } else {
                showMessage(R.string.mmb_message_new_password_at_least);
            }
        } else {
            showMessage(R.string.mmb_message_old_password_not_empty);
        }
        return false;
    }

    private void performChangePassword() {
        // The dialog stays up until one of the three event handlers hides it.
        showProgressDialog(getString(R.string.mmb_changing_password));
        String oldPassword = editTextCurrentPassword.getText().toString();
        String newPassword = editTextNewPassword.getText().toString();
        String newPasswordConfirm = editTextConfirmPassword.getText().toString();
        // The fields are read again here, in the same click as validation, so the values sent are
        // the ones that were just checked.
        UserService.startForChangePassword(getContext(), oldPassword, newPassword, newPasswordConfirm);
    }


}
