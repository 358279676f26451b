/*
 * Input checks for form fields, each returning a boolean from length limits or regular
 * expressions. Only isAuthCodeValid has a side effect: it sets an error message on the EditText it
 * receives when the code fails.
 */
package co.renlatro.mentionmybiz.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import co.renlatro.mentionmybiz.R;

import java.util.regex.Pattern;

public class ValidatingUtils {

    private static final int SEARCH_SUBJECT_MINIMUM_LENGTH = 1;
    private static final int FIRST_NAME_MINIMUM_LENGTH = 2;
    private static final int FIRST_NAME_MAXIMUM_LENGTH = 60;
    private static final int PASSWORD_MINIMUM_LENGTH = 7;
    private static final int PASSWORD_MAXIMUM_LENGTH = 25;
    private static final int USERNAME_MINIMUM_LENGTH = 4;
    /**
     * Allows usernames of 4 to 25 characters drawn from letters, digits, @, underscore and hyphen;
     * the upper limit reuses the password maximum.
     */
    private static final String USERNAME_PATTERN = "^[A-Za-z0-9@_-]{" + USERNAME_MINIMUM_LENGTH + "," +
            PASSWORD_MAXIMUM_LENGTH + "}$";
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
            "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    static final private int AUTH_CODE_LENGTH = 4;
    private static final int EVENT_AUTH_CODE_LENGTH = 5;

    public static boolean isValidSearchField(String field) {
        return field != null && field.length() >= SEARCH_SUBJECT_MINIMUM_LENGTH;
    }

    public static boolean isValidField(String field) {
        return field != null && field.length() >= FIRST_NAME_MINIMUM_LENGTH;
    }

    public static boolean isValidFirstNameField(String field) {
        return field != null && field.length() >= FIRST_NAME_MINIMUM_LENGTH &&
                field.length() <= FIRST_NAME_MAXIMUM_LENGTH;
    }

    public static boolean isValidPhone(String phone) {
        // Only length is checked, so any non-empty text of at most 20 characters passes, whatever
        // its characters.
        return !TextUtils.isEmpty(phone) && phone.length() <= 20;
    }

    public static boolean isValidName(String name) {
        // The pattern is compiled on every call. It already excludes spaces and needs at least
        // four characters, so the earlier checks only reject short or spaced input before the
        // regex runs.
        return name != null && name.length() >= USERNAME_MINIMUM_LENGTH && !name.contains(" ")
                && Pattern.compile(USERNAME_PATTERN).matcher(name).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= PASSWORD_MINIMUM_LENGTH
                && password.length() <= PASSWORD_MAXIMUM_LENGTH && !password.contains(" ");
    }

    public static boolean isValidEmail(String email) {
        // The whole string must match Android's built-in address pattern.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmployeeNameValid(String employeeName) {
        // With the ^ and $ anchors, find() still needs the whole text to match: one or more
        // letters, digits, spaces, dots, apostrophes or hyphens, so an empty name fails.
        return Pattern.compile("^[\\p{L}\\p{N} .'-]+$", Pattern.CASE_INSENSITIVE).matcher(employeeName).find();
    }

    public static boolean isAuthCodeValid(@Nullable String authCode, @NonNull EditText authCodeEditText,
                                          @NonNull Context context, boolean eventCode) {
        // Event codes may have 4 or 5 digits, while other codes must have exactly 4, because the
        // minimum is always AUTH_CODE_LENGTH.
        int lengthCode = eventCode ? EVENT_AUTH_CODE_LENGTH : AUTH_CODE_LENGTH;
        String loyaltyAuthCodeErrorMessage = "";
        boolean isAuthCodeValid = false;
        // Empty or null input gets its own message; non-empty input with the wrong length or with
        // non-digits gets the other one.
        if (TextUtils.isEmpty(authCode)) {
            loyaltyAuthCodeErrorMessage = context.getResources().getString(R.string.fragment_loyalty_card_please_enter_valid_auth_code);
        } else {
            if (authCode.length() >= AUTH_CODE_LENGTH && authCode.length() <= lengthCode
                    && authCode.matches("[0-9]+")) {
                isAuthCodeValid = true;
            } else {
                loyaltyAuthCodeErrorMessage = context.getResources().getString(R.string.fragment_loyalty_card_please_enter_4_digits_auth_code);
            }
        }

        // The error is set only on failure, so a valid code leaves any earlier error on the field
        // in place.
        if (!isAuthCodeValid) {
            authCodeEditText.setError(loyaltyAuthCodeErrorMessage);
        }
        return isAuthCodeValid;
    }
}
