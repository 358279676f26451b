/*
 * Posts the three sign-in request variants to the one sign-in URL with no caller headers and
 * parses each reply into a User, so on this side only the body type tells the variants apart.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.SignInRequest;
import co.renlatro.data.api.model.request.SocialSignInRequest;
import co.renlatro.data.api.model.request.TwitterSignInRequest;
import co.renlatro.data.api.model.response.User;

public class SpringSignInApi extends SpringRestApi implements ISignInApi {

    @Override
    public void signIn(SignInRequest request, ApiClientCallback<User> callback) {
        post(UrlManager.getSignInUrl(), request, null, callback, User.class);
    }

    @Override
    public void socialSignIn(SocialSignInRequest request, ApiClientCallback<User> callback) {
        post(UrlManager.getSignInUrl(), request, null, callback, User.class);
    }

    @Override
    public void twitterSignIn(TwitterSignInRequest request, ApiClientCallback<User> callback) {
        post(UrlManager.getSignInUrl(), request, null, callback, User.class);
    }
}
