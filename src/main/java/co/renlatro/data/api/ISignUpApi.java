/*
 * Declares account creation, which reports a User, and password reset, which reports its own
 * response type. Neither takes headers.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.ResetPasswordRequest;
import co.renlatro.data.api.model.request.SignUpRequest;
import co.renlatro.data.api.model.response.ResetPasswordResponse;
import co.renlatro.data.api.model.response.User;

public interface ISignUpApi {
    void signUp(SignUpRequest signUpRequest, ApiClientCallback<User> callback);
    void resetPassword(ResetPasswordRequest resetPasswordRequest, ApiClientCallback<ResetPasswordResponse> callback);
}
