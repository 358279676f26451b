/*
 * Drives the login screen under Robolectric through each social sign-in: a Google account placed
 * in the shadow AccountManager, a Facebook token fed back as an activity result, and a LinkedIn
 * redirect handed to the sign-in WebView's client. Each test opens the social options with
 * openSocialLogin, plays the provider's part, then reads the stored user from
 * SharedPreferencesUtils, while the helpers assert the requests the app starts along the way.
 * Logging out goes through the navigation menu and must end on LoginActivity.
 */
package co.renlatro.mentionmybiz.jobs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.support.design.widget.NavigationView;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import co.renlatro.data.api.model.request.SocialSignInRequest;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.ExplanationsActivity;
import co.renlatro.mentionmybiz.activities.LinkedinSignInActivity;
import co.renlatro.mentionmybiz.activities.LoginActivity;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.social.SocialFactory;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInJobsTest {

    /**
     * Token type under which the test account's Google auth token is stored with setAuthToken.
     */
    private static final String GOOGLE_SCOPE = "oauth2: https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/plus.login";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void googleAccountOnTheDeviceSignsInThenSignsInAgainAndLogsOut() throws Exception {
        ComponentName picker = new ComponentName("com.google.android.gms", "com.google.android.gms.common.account.AccountPickerActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter chooseAccount = new IntentFilter("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        chooseAccount.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, chooseAccount);
        // nanoTime makes the address unique, so each run signs in with an account the server has
        // not seen.
        Account account = new Account("ann" + System.nanoTime() + "@gmail.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, GOOGLE_SCOPE, "google-token-" + account.name);

        LoginActivity login = signInWithGoogle(account.name);
        User created = SharedPreferencesUtils.getUserFromPreferences(app);
        assertEquals("google", created.getProvider());
        AppDriver.follow(login, ExplanationsActivity.class);

        login = signInWithGoogle(account.name);
        assertEquals(created.getId(), SharedPreferencesUtils.getUserFromPreferences(app).getId());
        MainActivity main = AppDriver.follow(login, MainActivity.class);
        AppDriver.runServices();
        assertTrue(SocialFactory.getGooglePlusHelper().isUserLoggedIn());
        logOut(main);
        assertFalse(SocialFactory.getGooglePlusHelper().isUserLoggedIn());
    }

    @Test
    public void facebookTokenSignsInAndLogoutEndsTheFacebookSession() throws Exception {
        LoginActivity login = openSocialLogin();
        login.findViewById(R.id.activity_login_tv_sign_in_fb).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(64206, facebook.requestCode);
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-" + System.nanoTime(), FacebookSdk.getApplicationId(), "fb-user",
                Arrays.asList("public_profile", "email"), null, null, null, null);
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
        AppDriver.runServices();

        User user = SharedPreferencesUtils.getUserFromPreferences(app);
        assertEquals("facebook", user.getProvider());
        AppDriver.follow(login, ExplanationsActivity.class);
        // A fresh MainActivity is built only to reach the navigation menu for logout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.runServices();
        logOut(main);
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(SharedPreferencesUtils.getUserFromPreferences(app));
    }

    @Test
    public void linkedinSignInInTheWebViewSignsInAndARefusedCodeStaysOnLogin() throws Exception {
        LoginActivity login = openSocialLogin();
        Intent refused = signInWithLinkedin(login, "made-up-code");
        Robolectric.buildActivity(LoginActivity.class, refused).setup();
        AppDriver.runServices();
        assertNull(SharedPreferencesUtils.getUserFromPreferences(app));

        Intent back = signInWithLinkedin(login, null);
        String accessToken = back.getStringExtra("linkedinAccessToken");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        AppDriver.runServices();

        User user = SharedPreferencesUtils.getUserFromPreferences(app);
        assertEquals("linkedin", user.getProvider());
        AppDriver.follow(again, ExplanationsActivity.class);
        User next = AppDriver.post("/auth/signin", new SocialSignInRequest("linkedin", accessToken), User.class, null);
        assertEquals(user.getId(), next.getId());
        assertFalse(next.isUserNew());
    }

    @Test
    public void noAccountPickerOrCancelledFacebookShowsTheirMessages() throws Exception {
        LoginActivity login = openSocialLogin();
        login.findViewById(R.id.activity_login_tv_sign_in_google).performClick();
        assertEquals(login.getString(R.string.message_no_installed_application), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        AppDriver.idle();

        login.findViewById(R.id.activity_login_tv_sign_in_fb).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        AppDriver.runServices();
        assertNull(SharedPreferencesUtils.getUserFromPreferences(app));
    }

    private LoginActivity openSocialLogin() {
        // Clicks layout_arrow and idles before returning, so the social sign-in buttons can be
        // clicked next.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layout_arrow).performClick();
        AppDriver.idle();
        return login;
    }

    /**
     * Plays the browser for LinkedinSignInActivity: fetches the page its WebView loaded from the stand-in and hands the
     * redirect to its WebViewClient (with the code swapped for the given one, if any); returns the intent back to login.
     */
    private Intent signInWithLinkedin(LoginActivity login, String code) throws Exception {
        login.findViewById(R.id.activity_login_tv_sign_in_linkedin).performClick();
        LinkedinSignInActivity linkedin = AppDriver.follow(login, LinkedinSignInActivity.class);
        WebView webView = linkedin.findViewById(R.id.activity_linkedin_sign_in_web_view);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header of the fetched page can be read and
        // handed to the WebView client.
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        if (code != null) {
            // replaceFirst swaps only the first code value up to the next &; ?code=abc&state=s
            // becomes ?code=made-up-code&state=s.
            redirect = redirect.replaceFirst("code=[^&]*", "code=" + code);
        }
        // A true result means the client handles the redirect itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        AppDriver.idle();
        Intent back = shadowOf(linkedin).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // A token extra must come back exactly when the code was left unchanged.
        assertEquals(code == null, back.getStringExtra("linkedinAccessToken") != null);
        return back;
    }

    /**
     * Clicks the Google button, expects the picker to be started for result with the asserted
     * request code, and returns accountName as the picked account; services run before the caller
     * reads preferences.
     */
    private LoginActivity signInWithGoogle(String accountName) throws Exception {
        LoginActivity login = openSocialLogin();
        login.findViewById(R.id.activity_login_tv_sign_in_google).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1000, chooser.requestCode);
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName));
        AppDriver.runServices();
        return login;
    }

    /**
     * Fires the logout item through the menu rather than a click on a view, then requires that the
     * next started activity is LoginActivity.
     */
    private void logOut(MainActivity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        AppDriver.runServices();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
