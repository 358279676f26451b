/*
 * Robolectric tests that drive the account screens against the server replacement that AppDriver
 * starts, checking what a person would see and what gets stored: splash routing, the intro,
 * sign-in, account creation, password reset, guest mode, logout, unauthorised answers and the
 * refresh of points. Each test makes its own users with unique emails through AppDriver, so tests
 * do not clash on the shared server. Work that the app hands to services runs only when
 * AppDriver.runServices is called, so tests call it after each action that sends a request and can
 * choose the screen's lifecycle state at that moment. Every activity is built through the helpers
 * that record it in opened, and after each test those activities and their fragments are taken off
 * the business bus.
 */
package co.renlatro.mentionmybiz.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.common.Utils;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.CreateAccountActivity;
import co.renlatro.mentionmybiz.activities.ExplanationsActivity;
import co.renlatro.mentionmybiz.activities.ForgotPasswordActivity;
import co.renlatro.mentionmybiz.activities.LoginActivity;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.SplashActivity;
import co.renlatro.mentionmybiz.fragments.DailySpinFragment;
import co.renlatro.mentionmybiz.fragments.ReferralsFragment;
import co.renlatro.mentionmybiz.fragments.SearchResultsFragment;
import co.renlatro.mentionmybiz.fragments.YourFriendsFragment;
import co.renlatro.mentionmybiz.managers.GuestModeActionManager;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every activity a test builds through open, follow, openCreateAccount or openForgotPassword;
     * leaveBus walks this list after the test.
     */
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Runs before each test: the server starts only once per JVM, but the pending guest
        // actions and the click debounce are reset every time.
        AppDriver.startServer();
    }

    @After
    public void leaveBus() {
        // Unregisters each recorded screen so events posted by a later test are not delivered to
        // screens of an earlier one.
        for (Activity activity : opened) {
            unregister(activity);
            // Fragments subscribe on their own, so they are unregistered too; those that never
            // registered are absorbed by the catch in unregister.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                unregister(fragment);
            }
        }
    }

    @Test
    public void splashOpensLoginIntroOrMainByStoredUser() throws Exception {
        // With no stored user the splash opens login.
        assertEquals(LoginActivity.class.getName(), splashNext(null).getComponent().getClassName());

        User user = AppDriver.signedInUser();
        // signedInUser stores the user with isUserNew false, so the splash goes straight to main.
        assertEquals(MainActivity.class.getName(), splashNext(null).getComponent().getClassName());

        // Flipping the flag and saving again makes the same stored user route to the intro
        // instead.
        user.setIsUserNew(true);
        SharedPreferencesUtils.saveUserIntoPreferences(user, RuntimeEnvironment.getApplication());
        assertEquals(ExplanationsActivity.class.getName(), splashNext(null).getComponent().getClassName());
    }

    @Test
    public void splashForwardsANotificationActionOfASignedInUser() throws Exception {
        AppDriver.signedInUser();
        // The action set on the splash intent must be copied onto the intent that opens main.
        Intent next = splashNext("openFriendList");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("openFriendList", next.getAction());
        MainActivity main = open(MainActivity.class, next);
        // Opening the friends list depends on the queued service work, so the top fragment is
        // checked only after it has run.
        AppDriver.runServices();
        assertTrue(AppDriver.topFragment(main) instanceof YourFriendsFragment);
    }

    @Test
    public void introButtonMarksTheUserNotNewAndOpensMain() throws Exception {
        User user = AppDriver.signedInUser();
        user.setIsUserNew(true);
        SharedPreferencesUtils.saveUserIntoPreferences(user, RuntimeEnvironment.getApplication());

        ExplanationsActivity intro = open(ExplanationsActivity.class, null);
        intro.findViewById(R.id.explanations_btn).performClick();

        // The button rewrote the stored user with isUserNew set to false before finishing.
        assertFalse(SharedPreferencesUtils.getUserFromPreferences(intro).isUserNew());
        assertTrue(intro.isFinishing());
        follow(intro, MainActivity.class);
    }

    @Test
    public void signInSavesTheUserAndOpensMainWithNameAndPoints() throws Exception {
        User existing = signedOutUser();
        // Points are added on the server before sign-in, so the header's "120 Points" can only
        // come from data fetched after signing in.
        AppDriver.post("/pointpackage/addPoints", map("points", 120), JsonObject.class, existing.getToken());

        LoginActivity login = open(LoginActivity.class, null);
        signIn(login, existing.getUserName(), "secret12");

        assertEquals(existing.getId(), SharedPreferencesUtils.getUserFromPreferences(login).getId());
        assertTrue(Utils.getAccessToken(login).length() > 0);
        MainActivity main = follow(login, MainActivity.class);
        AppDriver.runServices();
        View header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertEquals("Test User", ((TextView) header.findViewById(R.id.username)).getText().toString());
        assertEquals("120 Points", ((TextView) header.findViewById(R.id.points)).getText().toString());
    }

    @Test
    public void signInMistakesShowTheFieldErrorOrTheWrongCredentialsMessage() throws Exception {
        User existing = signedOutUser();
        LoginActivity login = open(LoginActivity.class, null);

        // An empty email is rejected on the screen: the field shows the error and no toast
        // appears.
        signIn(login, "", "secret12");
        assertEquals(login.getString(R.string.invalid_login_info),
                ((EditText) login.findViewById(R.id.activity_login_et_email)).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A wrong password produces the server's message as a toast, leaves nothing stored and
        // starts no activity.
        signIn(login, existing.getUserName(), "wrongpass1");
        assertEquals("Wrong login credentials and(or) password", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreferencesUtils.getUserFromPreferences(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void createAccountSavesTheUserAndOpensTheIntro() throws Exception {
        String email = "new" + System.nanoTime() + "@example.com";
        ActivityController<CreateAccountActivity> screen = openCreateAccount();
        CreateAccountActivity create = screen.get();
        signUp(create, email);
        // The user leaves the app while the account is made, and comes back
        screen.pause().stop();
        AppDriver.runServices();
        screen.start().resume();
        AppDriver.assertNoProgressDialog();

        User saved = SharedPreferencesUtils.getUserFromPreferences(create);
        assertEquals(email, saved.getUserName());
        assertTrue(saved.isUserNew());
        assertTrue(Utils.getAccessToken(create).length() > 0);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(ExplanationsActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly these two, so the intro replaces the whole task and Back
        // cannot return to the sign-up screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void createAccountMistakesMarkTheEmailField() throws Exception {
        User existing = signedOutUser();
        CreateAccountActivity create = openCreateAccount().get();
        EditText email = create.findViewById(R.id.activity_create_et_email_address);

        // Both mistakes are reported on the email field; the second attempt must replace the first
        // error with the address-taken message.
        signUp(create, "not-an-email");
        AppDriver.runServices();
        assertEquals("Invalid Email", email.getError().toString());
        assertNull(shadowOf(create).getNextStartedActivity());

        signUp(create, existing.getUserName());
        AppDriver.runServices();
        assertEquals("That email is already being used.", email.getError().toString());
        // After both rejected attempts nothing has been saved as the signed-in user.
        assertNull(SharedPreferencesUtils.getUserFromPreferences(create));
    }

    @Test
    public void resetPasswordHidesTheFormAndShowsTheMessage() throws Exception {
        User existing = signedOutUser();
        ActivityController<ForgotPasswordActivity> screen = openForgotPassword();
        ForgotPasswordActivity forgot = screen.get();
        // A full stop and restart before the form is used checks that the screen still works
        // afterwards.
        screen.pause().stop().restart().start().resume();

        ((EditText) forgot.findViewById(R.id.activity_forgot_password_et_email)).setText(existing.getUserName());
        forgot.findViewById(R.id.activity_forgot_password_btn_confirm).performClick();
        // The request is run while the screen is stopped, and its result must still show once the
        // screen comes back.
        screen.pause().stop();
        AppDriver.runServices();
        screen.restart().start().resume();

        // On success the form is hidden and the explanation text is among the visible texts.
        assertEquals(View.GONE, forgot.findViewById(R.id.activity_forgot_password_layout_reset).getVisibility());
        assertTrue(AppDriver.texts(forgot.getWindow().getDecorView())
                .contains(forgot.getString(R.string.forgot_password_activity_message_text)));
    }

    @Test
    public void resetPasswordMistakesShowTheFieldErrorOrTheServerMessage() throws Exception {
        ForgotPasswordActivity forgot = openForgotPassword().get();

        // An address of only spaces counts as empty and gets the same field error as on the login
        // screen.
        resetPassword(forgot, "  ");
        assertEquals(forgot.getString(R.string.invalid_login_info),
                ((EditText) forgot.findViewById(R.id.activity_forgot_password_et_email)).getError().toString());

        // An address with no account gets the server's message as a toast, and the form stays
        // visible for another try.
        resetPassword(forgot, "nobody" + System.nanoTime() + "@example.com");
        assertEquals("No account found for that email.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.activity_forgot_password_layout_reset).getVisibility());
    }

    @Test
    public void guestOpensTheAppWithoutAccountAndBrowsesABusiness() throws Exception {
        // The guest path goes login, then intro, then main, with no account created.
        MainActivity main = openAsGuest();
        View header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertEquals("Guest", ((TextView) header.findViewById(R.id.username)).getText().toString());

        // Opens the profile of a place the server replacement knows; the visible texts must
        // include the name it returns, while guest mode stays on.
        main.addBusinessProfileFragment(null, false, "place-coffee", false, null, null, BottomBarTabs.HOME);
        AppDriver.idle();
        AppDriver.runServices();

        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("Hudson Coffee House"));
        assertTrue(SharedPreferencesUtils.isGuestMode(main));
    }

    @Test
    public void guestProtectedTapOpensLoginAndTheActionResumesAfterSignIn() throws Exception {
        User existing = signedOutUser();
        MainActivity main = openAsGuest();

        // Referrals need an account, so a guest's tap opens login, which shows the guest back
        // control.
        main.findViewById(R.id.layout_referrals).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.guest_mode_back_fl).getVisibility());
        signIn(login, existing.getUserName(), "secret12");

        MainActivity signedIn = follow(login, MainActivity.class);
        AppDriver.runServices();
        // Signing in turns guest mode off, and the tapped screen opens by itself once the services
        // have run.
        assertFalse(SharedPreferencesUtils.isGuestMode(signedIn));
        assertTrue(AppDriver.topFragment(signedIn) instanceof ReferralsFragment);
    }

    @Test
    public void guestSigningInFromSearchResultsSeesTheResultsAgain() throws Exception {
        User existing = signedOutUser();
        MainActivity main = openAsGuest();
        ((EditText) main.findViewById(R.id.home_et_search)).setText("coffee");
        ((TextView) main.findViewById(R.id.home_atv_locations_search)).setText("New York");
        ((TextView) main.findViewById(R.id.home_atv_locations_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.runServices();
        assertTrue(AppDriver.topFragment(main) instanceof SearchResultsFragment);

        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.drawer_login, 0);
        LoginActivity login = follow(main, LoginActivity.class);
        signIn(login, existing.getUserName(), "secret12");
        MainActivity signedIn = follow(login, MainActivity.class);
        AppDriver.runServices();

        assertTrue(AppDriver.topFragment(signedIn) instanceof SearchResultsFragment);
        assertTrue(AppDriver.texts(signedIn.findViewById(R.id.search_results_recycler_view)).contains("Hudson Coffee House"));
    }

    @Test
    public void logoutFromTheDrawerClearsTheUserAndOpensLoginAlone() throws Exception {
        AppDriver.signedInUser();
        MainActivity main = open(MainActivity.class, null);
        AppDriver.runServices();
        // A pending guest action is set here so the check that logout clears it proves something.
        GuestModeActionManager.getInstance().setSelectedAction("HOME_FRAGMENT");

        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        AppDriver.runServices();

        assertLoggedOut(main);
    }

    @Test
    public void unauthorisedAnswerLogsOut() throws Exception {
        AppDriver.signedInUser();
        // A token the server rejects; the first request main makes gets an unauthorised answer,
        // which must log out just as the drawer item does.
        Utils.saveAccessToken(RuntimeEnvironment.getApplication(), "expired-token");
        MainActivity main = open(MainActivity.class, null);
        AppDriver.runServices();

        assertLoggedOut(main);
    }

    @Test
    public void refreshShowsThePointsAndNewMessagesTheServerReturns() throws Exception {
        User user = AppDriver.signedInUser();
        AppDriver.post("/pointpackage/addPoints", map("points", 75), JsonObject.class, user.getToken());
        // Two event codes are added for the same place; after the refresh the rewards icon is
        // expected to show the new-messages indicator.
        AppDriver.post("/user/addEventCode", map("placeId", "event-foodfest", "authCode", "12345"), JsonObject.class, user.getToken());
        AppDriver.post("/user/addEventCode", map("placeId", "event-foodfest", "authCode", "23456"), JsonObject.class, user.getToken());

        MainActivity main = open(MainActivity.class, null);
        AppDriver.runServices();
        View header = ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertEquals("75 Points", ((TextView) header.findViewById(R.id.points)).getText().toString());

        main.findViewById(R.id.layout_points).performClick();
        AppDriver.runServices();
        DailySpinFragment spin = (DailySpinFragment) AppDriver.topFragment(main);
        assertEquals("Your current points balance: 75",
                ((TextView) spin.getView().findViewById(R.id.daily_spin_tv_points_balance)).getText().toString());
        ImageView rewards = main.findViewById(R.id.iv_rewards);
        // getCreatedFromResId names the drawable resource the image was set from.
        assertEquals(R.drawable.icon_message_indicated, shadowOf(rewards.getDrawable()).getCreatedFromResId());
    }

    private Intent splashNext(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).setAction(action);
        SplashActivity splash = open(SplashActivity.class, intent);
        // Advances the main looper by two seconds so the splash delay passes.
        AppDriver.wait(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A second started activity would mean the splash navigated twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        return next;
    }

    private MainActivity openAsGuest() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.guest_mode_btn).performClick();
        ExplanationsActivity intro = follow(login, ExplanationsActivity.class);
        intro.findViewById(R.id.explanations_btn).performClick();
        MainActivity main = follow(intro, MainActivity.class);
        AppDriver.runServices();
        return main;
    }

    private void assertLoggedOut(MainActivity main) {
        assertNull(SharedPreferencesUtils.getUserFromPreferences(main));
        // After logout the stored access token reads as an empty string.
        assertEquals("", Utils.getAccessToken(main));
        assertEquals("", GuestModeActionManager.getInstance().getSelectedAction());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    private User signedOutUser() throws Exception {
        User user = AppDriver.signedInUser();
        // Clears the stored user and deletes the token locally, while the account stays on the
        // server with its password, ready to sign in again.
        SharedPreferencesUtils.clear(RuntimeEnvironment.getApplication());
        Utils.deleteAccessToken(RuntimeEnvironment.getApplication());
        return user;
    }

    private void signIn(LoginActivity login, String email, String password) throws Exception {
        ((EditText) login.findViewById(R.id.activity_login_et_email)).setText(email);
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText(password);
        login.findViewById(R.id.activity_login_btn_sign_in).performClick();
        // Runs the queued services so the answer to the sign-in request has arrived before the
        // method returns.
        AppDriver.runServices();
    }

    private ActivityController<CreateAccountActivity> openCreateAccount() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.activity_login_sign_up).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CreateAccountActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent login actually started, so the new screen receives the same
        // extras.
        ActivityController<CreateAccountActivity> screen = Robolectric.buildActivity(CreateAccountActivity.class, next).setup();
        opened.add(screen.get());
        return screen;
    }

    private void signUp(CreateAccountActivity create, String email) throws Exception {
        ((EditText) create.findViewById(R.id.activity_create_et_first_name)).setText("Nora");
        ((EditText) create.findViewById(R.id.activity_create_et_last_name)).setText("Vale");
        ((EditText) create.findViewById(R.id.activity_create_et_email_address)).setText(email);
        ((EditText) create.findViewById(R.id.activity_create_account_et_password)).setText("secret12");
        // Does not run the services: each caller decides when the request runs, for example after
        // stopping the screen.
        create.findViewById(R.id.activity_create_btn_create_account).performClick();
    }

    private ActivityController<ForgotPasswordActivity> openForgotPassword() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.activity_login_btn_forgot_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup();
        opened.add(screen.get());
        return screen;
    }

    private void resetPassword(ForgotPasswordActivity forgot, String email) throws Exception {
        ((EditText) forgot.findViewById(R.id.activity_forgot_password_et_email)).setText(email);
        forgot.findViewById(R.id.activity_forgot_password_btn_confirm).performClick();
        AppDriver.runServices();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(activity);
        return activity;
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        T activity = AppDriver.follow(from, type);
        opened.add(activity);
        return activity;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value: map("points", 120) gives {points=120}; the keys must
        // be Strings and the count must be even.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The bus throws IllegalArgumentException for an object that never registered, which is
     * expected for many fragments and screens.
     */
    private static void unregister(Object subscriber) {
        try {
            BusProvider.getBusinessBusInstance().unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // not on the bus
        }
    }
}
