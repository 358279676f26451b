/*
 * Shows a non-cancelable dialog with a masked single-line code field and reports button presses to
 * an AuthCodeDialogListener. The positive button's handler is attached after the dialog is shown,
 * so pressing it does not close the dialog; the listener gets the dialog, the field and
 * isEventCode and decides whether to dismiss. Each showAuthCodeDialog call builds a new field and
 * dialog and replaces the ones held before.
 */
package co.renlatro.mentionmybiz.view.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;

public class AuthCodeAlertDialog {

    private Activity activity;
    private AuthCodeDialogListener dialogListener;

    private AlertDialog mDialog;
    private EditText editText;

    private boolean isEventCode;

    private static final int ALERT_DIALOG_ET_MARGIN_LEFT = 40;
    /**
     * These margins are assigned to LayoutParams directly, so the values are pixels, not dp.
     */
    private static final int ALERT_DIALOG_ET_MARGIN_RIGHT = ALERT_DIALOG_ET_MARGIN_LEFT;

    public interface AuthCodeDialogListener {
        void onAuthCodePositiveButtonCLick(DialogInterface dialog, EditText editText, boolean isEventCode);

        void onAuthCodeNegativeButtonClick(int which);
    }

    public AuthCodeAlertDialog(Activity activity, AuthCodeDialogListener dialogListener, boolean isEventCode) {
        this.activity = activity;
        this.dialogListener = dialogListener;
        this.isEventCode = isEventCode;
    }

    public void showAuthCodeDialog(@NonNull String title) {
        editText = new EditText(activity);
        editText.setHint(R.string.fragment_loyalty_card_edit_text_hint_auth_code);
        editText.setSingleLine(true);
        // The password variation flag is combined with the text input class.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.requestFocus();

        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ALERT_DIALOG_ET_MARGIN_LEFT;
        params.rightMargin = ALERT_DIALOG_ET_MARGIN_RIGHT;
        editText.setLayoutParams(params);
        container.addView(editText);

        // With setCancelable(false), back presses and outside touches do not close the dialog,
        // which leaves the buttons and dismissDialog as the only ways out.
        mDialog = new AlertDialog.Builder(activity)
                .setView(container)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(activity.getString(R.string.mmb_fragment_business_profile_negative_button_name),
                        getNegativeButtonClickListener())
                .create();

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // getButton returns the button only once the dialog is shown, which is why this
                // runs in onShow. Replacing the click handler here skips AlertDialog's automatic
                // dismiss on positive.
                mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogListener.onAuthCodePositiveButtonCLick(dialog, editText, isEventCode);
                    }
                });
                KeyboardUtils.showKeyboard(activity);
            }
        });

        mDialog.show();
    }

    public void dismissDialog() {
        // Does nothing if the dialog was never shown or is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private DialogInterface.OnClickListener getNegativeButtonClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The keyboard is hidden before dismissing because onShow opened it.
                KeyboardUtils.dismissKeyboard(activity, editText);
                // The listener always receives -1, not the which value of the click.
                dialogListener.onAuthCodeNegativeButtonClick(-1);
                dialog.dismiss();
            }
        };
    }
}
