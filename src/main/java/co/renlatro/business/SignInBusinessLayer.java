/*
 * Sends password, Twitter or other social sign-in requests and reports the resulting user or
 * failure as OnUserRetrievedEvent or OnUserRetrieveErrorEvent on the business bus. All three
 * routes share one callback shape built by getApiClientCallback, so a subscriber cannot tell which
 * route produced an event. No Context or auth headers are used.
 */
package co.renlatro.business;

import android.util.Log;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.data.api.ApiClientCallback;
import co.renlatro.data.api.ApiFactory;
import co.renlatro.data.api.model.request.SignInRequest;
import co.renlatro.data.api.model.request.SocialSignInRequest;
import co.renlatro.data.api.model.request.TwitterSignInRequest;
import co.renlatro.data.api.model.response.User;

public class SignInBusinessLayer implements ISignInBusinessLayer {


    /**
     * Provider name sent with username and password sign-in, as the third SignInRequest argument.
     */
    private static final String LOCAL_PROVIDER = "local";

    @Override
    public void signIn(String userName,
                       String password) {
        SignInRequest request = new SignInRequest(userName, password, LOCAL_PROVIDER);
        ApiFactory.getSignInApi().signIn(request, getApiClientCallback());
    }

    @Override
    public void socialSignIn(String socialIdentifier, String socialAccessToken, String twitterAccessToken, String tokenSecret) {
        //check current mode
        if (twitterAccessToken != null) {
            initTwitterSignIn(socialIdentifier, socialAccessToken, twitterAccessToken, tokenSecret);
        } else {
            initSocialSignInRequest(socialIdentifier, socialAccessToken);
        }
    }

    private void initTwitterSignIn(String socialIdentifier, String socialAccessToken, String twitterAccessToken, String tokenSecret) {
        TwitterSignInRequest twitterRequest = new TwitterSignInRequest(
                socialIdentifier,
                socialAccessToken,
                twitterAccessToken,
                tokenSecret
        );
        ApiFactory
                .getSignInApi()
                .twitterSignIn(
                        twitterRequest,
                        getApiClientCallback()
                );
    }

    private void initSocialSignInRequest(String socialIdentifier,
                                         String socialAccessToken) {
        SocialSignInRequest socialSignInRequest = new SocialSignInRequest(socialIdentifier, socialAccessToken);
        ApiFactory.getSignInApi().socialSignIn(socialSignInRequest, getApiClientCallback());
    }

    /**
     * Builds a fresh callback on each call. Errors are posted with their code whatever its value,
     * unlike the filtered points and mention calls.
     */
    private ApiClientCallback<User> getApiClientCallback() {
        return new ApiClientCallback<User>() {
            @Override
            public void onSuccess(User user) {
                OnUserRetrievedEvent userRetrievedEvent = new OnUserRetrievedEvent(user);
                // The user's toString output is written to the debug log before the event is
                // posted.
                Log.d("socialSignIn response ", user.toString());
                BusProvider.getBusinessBusInstance().post(userRetrievedEvent);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.d("signIn error ", errorCode + "");
                OnUserRetrieveErrorEvent userRetrieveErrorEvent = new OnUserRetrieveErrorEvent(errorCode, errorMessage);
                BusProvider.getBusinessBusInstance().post(userRetrieveErrorEvent);
            }
        };
    }
}
