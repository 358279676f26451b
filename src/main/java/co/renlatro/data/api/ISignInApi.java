/*
 * Declares three sign-in routes, each reporting a User through its callback. None takes a headers
 * map.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.SignInRequest;
import co.renlatro.data.api.model.request.SocialSignInRequest;
import co.renlatro.data.api.model.request.TwitterSignInRequest;
import co.renlatro.data.api.model.response.User;

public interface ISignInApi {
    void signIn(SignInRequest signInRequest, ApiClientCallback<User> callback);
    void socialSignIn(SocialSignInRequest request, ApiClientCallback<User> callback);
    void twitterSignIn(TwitterSignInRequest request, ApiClientCallback<User> callback);
}
