/*
 * Posts sign-up and password-reset requests as bodies to fixed URLs with no caller headers. The
 * replies are parsed as a User and a ResetPasswordResponse.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.ResetPasswordRequest;
import co.renlatro.data.api.model.request.SignUpRequest;
import co.renlatro.data.api.model.response.ResetPasswordResponse;
import co.renlatro.data.api.model.response.User;

public class SpringSignUpApi extends SpringRestApi implements ISignUpApi {
    @Override
    public void signUp(SignUpRequest request, ApiClientCallback<User> callback) {
        // The null headers become an empty header set in buildHttpHeaders.
        post(UrlManager.getSignUpUrl(), request, null, callback, User.class);
    }

    @Override
    public void resetPassword(ResetPasswordRequest request, ApiClientCallback<ResetPasswordResponse> callback) {
        post(UrlManager.getResetPasswordUrl(), request, null, callback, ResetPasswordResponse.class);
    }
}
