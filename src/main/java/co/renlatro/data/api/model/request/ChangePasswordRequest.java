/*
 * Request body for a password change, built empty and filled through three setters; any field left
 * unset stays null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest extends Request {

    /**
     * The current, new and repeated new password are sent as three separate keys; nothing here
     * checks that the last two match.
     */
    @SerializedName("currentPassword")
    private String currentPassword;
    @SerializedName("newPassword")
    private String newPassword;
    @SerializedName("verifyPassword")
    private String verifyPassword;

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setVerifyPassword(String verifyPassword) {
        this.verifyPassword = verifyPassword;
    }

    /**
     * Returns null; this request adds no URL fragment.
     */
    @Override
    public String toUrl() {
        return null;
    }
}
