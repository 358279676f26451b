/*
 * Creates accounts and requests password resets, posting the outcome of each as a bus event. Both
 * methods build a request from their arguments and hand an anonymous callback to the sign-up API
 * from ApiFactory. The callback turns success into OnUserSignedUpEvent or
 * OnResetPasswordSuccessEvent, and failure into the matching error event. Neither call sends auth
 * headers.
 */
package co.renlatro.business;

import android.util.Log;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnResetPasswordErrorEvent;
import co.renlatro.business.eventbus.events.OnResetPasswordSuccessEvent;
import co.renlatro.business.eventbus.events.OnUserSignedUpErrorEvent;
import co.renlatro.business.eventbus.events.OnUserSignedUpEvent;
import co.renlatro.data.api.ApiClientCallback;
import co.renlatro.data.api.ApiFactory;
import co.renlatro.data.api.model.request.ResetPasswordRequest;
import co.renlatro.data.api.model.request.SignUpRequest;
import co.renlatro.data.api.model.response.ResetPasswordResponse;
import co.renlatro.data.api.model.response.User;

public class SignUpBusinessLayer implements ISignUpBusinessLayer {

    @Override
    public void signUp(String firstName, String LastName, String email, String password, String userName) {
        SignUpRequest signUpRequest = new SignUpRequest(firstName, LastName, email, password, userName);
        ApiFactory.getSignUpApi().signUp(signUpRequest, new ApiClientCallback<User>() {
            @Override
            public void onSuccess(User response) {
                // The returned user's toString output is logged at info level before the event is
                // posted.
                Log.i("SIGN_UP", " " + response.toString());

                OnUserSignedUpEvent userSignedUpEvent = new OnUserSignedUpEvent(response);
                BusProvider.getBusinessBusInstance().post(userSignedUpEvent);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only the message reaches the error event; the error code is dropped, so
                // subscribers cannot branch on it.
                OnUserSignedUpErrorEvent userSignedUpErrorEvent = new OnUserSignedUpErrorEvent(errorMessage);
                BusProvider.getBusinessBusInstance().post(userSignedUpErrorEvent);
            }
        });
    }

    @Override
    public void resetPassword(String email) {
        ResetPasswordRequest request = new ResetPasswordRequest(email);

        ApiFactory
                .getSignUpApi().
                resetPassword(
                        request,
                        new ApiClientCallback<ResetPasswordResponse>() {
                            @Override
                            public void onSuccess(ResetPasswordResponse resetPasswordResponse) {
                                // The whole response object goes into the success event, while a
                                // failure passes only its message.
                                OnResetPasswordSuccessEvent event = new OnResetPasswordSuccessEvent(resetPasswordResponse);
                                BusProvider.getBusinessBusInstance().post(event);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                OnResetPasswordErrorEvent event = new OnResetPasswordErrorEvent(errorMessage);
                                BusProvider.getBusinessBusInstance().post(event);
                            }
                        }
                );
    }
}
