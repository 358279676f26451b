/*
 * Drives MainActivity through endorsing a business or a staff member, adding staff, leaving
 * private feedback, viewing one's endorsements and changing the password. Each outcome is checked
 * both on screen and by reading the server over HTTP. Before each test, signIn starts the server,
 * signs a user in and builds the activity, so main and user are fresh per test. Screens are opened
 * through MainActivity methods or taps, each followed by AppDriver.idle, and by
 * AppDriver.runServices where server work follows. Setup done as another user goes through
 * AppDriver.post with hand-built JSON, and results are read back through getText under the user's
 * token.
 */
package co.renlatro.mentionmybiz.jobs;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.request.SignInRequest;
import co.renlatro.data.api.model.request.SignUpRequest;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.fragments.ChangePasswordFragment;
import co.renlatro.mentionmybiz.fragments.MyProfileFragment;
import co.renlatro.mentionmybiz.fragments.UserProfileFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EndorseJobsTest {

    /**
     * Set by signIn. Tests use its id and token to query the server as this user.
     */
    private User user;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        AppDriver.startServer();
        // Order matters: the server is started before the user is signed in, and both happen
        // before the activity is built.
        user = AppDriver.signedInUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.runServices();
    }

    @Test
    public void endorseBusinessWithBadgesFromTheServer() throws Exception {
        openEndorseFromBusinessProfile(R.id.alert_dialog_business_options_btn_first);
        // The business option shows the business name and its badges in the order Friendly staff,
        // Clean, Great value.
        assertTrue(screen().containsAll(List.of("Hudson Coffee House", "Friendly staff", "Clean", "Great value")));

        // Position 1 in the badge list is Clean, which the server check below expects as the first
        // badge.
        pickBadge(1);
        click(main.findViewById(R.id.activity_main_btn_endorse));
        AppDriver.runServices();

        assertEquals(main.getString(R.string.fragment_endorse_confirmation_title), dialogTexts().get(0));
        // Reads this user's endorsement orders by id, then takes the first entry of the
        // endorsement array.
        JsonObject mine = get("/endorsementorder/user?id=" + user.getId(), user.getToken());
        JsonObject endorsement = mine.getAsJsonArray("endorsement").get(0).getAsJsonObject();
        assertEquals("place-coffee", endorsement.get("placeId").getAsString());
        assertEquals("Clean", endorsement.getAsJsonArray("badgeList").get(0).getAsJsonObject().get("description").getAsString());
        // The business option records an endorsement with forEmployee false.
        assertFalse(endorsement.get("forEmployee").getAsBoolean());
    }

    @Test
    public void endorseStaffMemberChosenFromTheList() throws Exception {
        endorseAsAnotherDevice("emp-ben");
        openEndorseFromBusinessProfile(R.id.alert_dialog_business_options_btn_second);

        click(main.findViewById(R.id.fragment_endorse_btn_choose_employee));
        AlertDialog employees = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks item 0 of the employee list and presses the positive button. idle is called
        // before the chosen name is read.
        employees.getListView().setItemChecked(0, true);
        employees.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("Anna Lee", ((TextView) main.findViewById(R.id.fragment_endorse_btn_choose_employee)).getText().toString());
        // Once a staff member is chosen, their badges Helpful and Knowledgeable replace the
        // business badges.
        assertTrue(screen().containsAll(List.of("Helpful", "Knowledgeable")));

        pickBadge(0);
        click(main.findViewById(R.id.activity_main_btn_endorse));
        AppDriver.runServices();

        assertEquals(main.getString(R.string.fragment_endorse_confirmation_title), dialogTexts().get(0));
        JsonObject endorsement = get("/endorsementorder/user?id=" + user.getId(), user.getToken())
                .getAsJsonArray("endorsement").get(0).getAsJsonObject();
        assertEquals("emp-anna", endorsement.get("employee").getAsString());
        assertEquals("Helpful", endorsement.getAsJsonArray("badgeList").get(0).getAsJsonObject().get("description").getAsString());
    }

    @Test
    public void endorseNewStaffMemberAddsThemToTheBusiness() throws Exception {
        // nanoTime keeps the name new on each run; a name already on the business is refused (see
        // aBadOrAlreadyListedNewEmployeeNameIsRefused).
        String name = "Dana " + System.nanoTime();
        openEndorseFromBusinessProfile(R.id.alert_dialog_business_options_btn_second);
        addEmployee(name);
        assertEquals(name, ((TextView) main.findViewById(R.id.fragment_endorse_btn_choose_employee)).getText().toString());

        pickBadge(1);
        click(main.findViewById(R.id.activity_main_btn_endorse));
        AppDriver.runServices();

        assertEquals(main.getString(R.string.fragment_endorse_confirmation_title), dialogTexts().get(0));
        // The employee list is fetched without a token as raw text and searched for the exact JSON
        // name pair. This works only because the name holds no character JSON would escape.
        assertTrue(getText("/bizdetails/employees/place-coffee").contains("\"name\":\"" + name + "\""));
        JsonObject endorsement = get("/endorsementorder/user?id=" + user.getId(), user.getToken())
                .getAsJsonArray("endorsement").get(0).getAsJsonObject();
        assertTrue(endorsement.get("forEmployee").getAsBoolean());
    }

    @Test
    public void aBadOrAlreadyListedNewEmployeeNameIsRefused() throws Exception {
        openEndorseFromBusinessProfile(R.id.alert_dialog_business_options_btn_second);

        // "Anna <3" is refused on the dialog itself: it stays showing with the error on its name
        // field.
        addEmployee("Anna <3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Not correct name", ((EditText) dialog.findViewById(R.id.alert_dialog_et_name)).getError().toString());
        click(dialog.findViewById(R.id.alert_dialog_btn_cancel));

        // "anna lee" differs from the listed Anna Lee only by case. It passes the dialog, but at
        // endorse time a toast reports the duplicate, and the user ends with no endorsement.
        addEmployee("anna lee");
        pickBadge(0);
        click(main.findViewById(R.id.activity_main_btn_endorse));
        AppDriver.runServices();

        assertEquals("Employee already exists, please add someone else", ShadowToast.getTextOfLatestToast());
        assertEquals(0, get("/endorsementorder/user?id=" + user.getId(), user.getToken()).getAsJsonArray("endorsement").size());
    }

    @Test
    public void typingTheExactNameOfStaffWithoutEndorsementsPicksThem() throws Exception {
        String name = "Eve " + System.nanoTime();
        // Creates a staff member at place-gym through a mention, as a new employee with no
        // endorsements, and keeps the returned employeeId for the final check.
        String employeeId = AppDriver.post("/mention/createforperson", JsonParser.parseString("{\"placeId\":\"place-gym\","
                + "\"userName\":\"Other\",\"employee\":{\"existing\":\"new\",\"name\":\"" + name + "\"}}"),
                JsonObject.class, user.getToken()).get("employeeId").getAsString();
        main.addBusinessProfileFragment(null, true, "place-gym", false, null, null, BottomBarTabs.HOME);
        AppDriver.runServices();
        click(main.findViewById(R.id.fragment_business_profile_endorse_us));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_business_options_btn_second));
        AppDriver.runServices();
        // Typing that exact name must pick the existing staff member rather than add another, so
        // the endorsement's employee equals employeeId.
        addEmployee(name);
        assertEquals(name, ((TextView) main.findViewById(R.id.fragment_endorse_btn_choose_employee)).getText().toString());

        pickBadge(0);
        click(main.findViewById(R.id.activity_main_btn_endorse));
        AppDriver.runServices();
        assertEquals(employeeId, get("/endorsementorder/user?id=" + user.getId(), user.getToken())
                .getAsJsonArray("endorsement").get(0).getAsJsonObject().get("employee").getAsString());
    }

    @Test
    public void endorseEmployeeFromTheirProfile() throws Exception {
        // Opens the employee profile for carlarossi directly, then idle and runServices are called
        // before the Endorse me tap.
        main.replaceMyProfile("carlarossi", null, false, null, false, false, BottomBarTabs.HOME);
        AppDriver.idle();
        AppDriver.runServices();
        click(main.findViewById(R.id.fragment_employee_profile_btn_endorse_me));
        AppDriver.runServices();
        assertTrue(screen().containsAll(List.of("Carla Rossi", "Professional", "Would recommend")));

        pickBadge(1);
        click(main.findViewById(R.id.activity_main_btn_endorse));
        AppDriver.runServices();

        assertEquals(main.getString(R.string.fragment_endorse_confirmation_title), dialogTexts().get(0));
        JsonObject endorsement = get("/endorsementorder/user?id=" + user.getId(), user.getToken())
                .getAsJsonArray("endorsement").get(0).getAsJsonObject();
        // The endorsement takes placeId from the employee's business, place-pizza, and employee
        // from the profile shown.
        assertEquals("place-pizza", endorsement.get("placeId").getAsString());
        assertEquals("emp-carla", endorsement.get("employee").getAsString());
        assertEquals("Would recommend", endorsement.getAsJsonArray("badgeList").get(0).getAsJsonObject().get("description").getAsString());
    }

    @Test
    public void leavePrivateFeedbackButNotAnEmptyOne() throws Exception {
        openEndorseFromBusinessProfile(R.id.alert_dialog_business_options_btn_first);

        // Whitespace-only text is refused with a toast and the feedback option stays. A real
        // message gets a thank-you toast and the option leaves the screen.
        sendFeedback("   ");
        assertEquals(main.getString(R.string.fragment_endorse_feedback_invalid_text), ShadowToast.getTextOfLatestToast());
        assertTrue(screen().contains("Leave private feedback"));

        sendFeedback("The coffee was cold");
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen().contains("Leave private feedback"));
    }

    @Test
    public void myProfileShowsMyEndorsementsAndOpensTheEmployeeProfile() throws Exception {
        // A completed endorsement of emp-anna made as this user before the profile opens, so it is
        // listed under My Endorsements.
        endorse(user, "emp-anna", "badge-knowledgeable");
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.my_profile, 0);
        AppDriver.runServices();
        assertTrue(AppDriver.topFragment(main) instanceof UserProfileFragment);
        assertTrue(screen().containsAll(List.of("Test User", "0 Points")));

        click(main.findViewById(R.id.user_profile_fl_my_endorsements));
        AppDriver.runServices();
        assertTrue(screen().containsAll(List.of("My Endorsements", "Hudson Coffee House", "Knowledgeable")));

        RecyclerView list = main.findViewById(R.id.user_endorsements_recycler_view);
        // Measuring with 0 specs and laying out at 1000 by 1000 binds the visible holders; without
        // this findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_top));
        AppDriver.runServices();
        assertTrue(AppDriver.topFragment(main) instanceof MyProfileFragment);
        assertTrue(screen().containsAll(List.of("Anna Lee", "Barista", "Latte art champion.")));
    }

    @Test
    public void changePasswordThenOnlyTheNewOneSignsIn() throws Exception {
        openChangePassword();
        fillPasswords("secret12", "newsecret7", "newsecret7");
        click(main.findViewById(R.id.change_password_btn_change_password));
        AppDriver.runServices();

        assertTrue(AppDriver.topFragment(main) instanceof UserProfileFragment);
        // Signs in over HTTP with each password; only the new one may succeed.
        assertTrue(signsIn("newsecret7"));
        assertFalse(signsIn("secret12"));
    }

    @Test
    public void changePasswordMistakesAreRefused() throws Exception {
        openChangePassword();
        // The first two cases assert their toasts without calling runServices, so those refusals
        // happen on the click itself. "short1" has 6 characters against 10 in "newsecret7". The
        // wrong current password needs the server: the screen stays on ChangePasswordFragment and
        // the old password still signs in.
        fillPasswords("", "newsecret7", "newsecret7");
        click(main.findViewById(R.id.change_password_btn_change_password));
        assertEquals(main.getString(R.string.mmb_message_old_password_not_empty), ShadowToast.getTextOfLatestToast());

        fillPasswords("secret12", "short1", "short1");
        click(main.findViewById(R.id.change_password_btn_change_password));
        assertEquals(main.getString(R.string.mmb_message_new_password_at_least), ShadowToast.getTextOfLatestToast());

        fillPasswords("wrongpass", "newsecret7", "newsecret7");
        click(main.findViewById(R.id.change_password_btn_change_password));
        AppDriver.runServices();
        assertEquals("Current password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.topFragment(main) instanceof ChangePasswordFragment);
        assertTrue(signsIn("secret12"));
    }

    private void openEndorseFromBusinessProfile(int option) throws Exception {
        // A Business holding only the place id and name is enough to open the profile. The tap on
        // Endorse us is followed by the given option of the options dialog; in these tests
        // btn_first leads to business badges and btn_second to staff.
        Business business = new Business();
        business.setPlaceId("place-coffee");
        business.setName("Hudson Coffee House");
        main.replaceBusinessProfileFragmentAfterSearch(business, BottomBarTabs.HOME);
        AppDriver.idle();
        AppDriver.runServices();
        AppDriver.assertNoProgressDialog();
        click(main.findViewById(R.id.fragment_business_profile_endorse_us));
        click(ShadowDialog.getLatestDialog().findViewById(option));
        AppDriver.runServices();
    }

    private void openChangePassword() throws Exception {
        main.addUserProfileFragment();
        AppDriver.idle();
        AppDriver.runServices();
        click(main.findViewById(R.id.user_profile_fl_change_password));
        assertTrue(AppDriver.topFragment(main) instanceof ChangePasswordFragment);
    }

    private void fillPasswords(String current, String next, String confirm) {
        ((EditText) main.findViewById(R.id.change_password_et_current_password)).setText(current);
        ((EditText) main.findViewById(R.id.change_password_et_new_password)).setText(next);
        ((EditText) main.findViewById(R.id.change_password_et_confirm_password)).setText(confirm);
    }

    private void addEmployee(String name) {
        // Opens the add dialog, types the name and taps Add. Only idle follows each click, so
        // callers that need server work call runServices themselves.
        click(main.findViewById(R.id.fragment_endorse_btn_add_employee));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_dialog_et_name)).setText(name);
        click(dialog.findViewById(R.id.alert_dialog_btn_add));
    }

    private void sendFeedback(String text) throws Exception {
        click(main.findViewById(R.id.fragment_endorse_txt_leave_feedback));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_leave_feedback_et)).setText(text);
        click(dialog.findViewById(R.id.alert_leave_feedback_btn_send));
        AppDriver.runServices();
    }

    private void pickBadge(int position) {
        // Binds holders the same way as the endorsements list in
        // myProfileShowsMyEndorsementsAndOpensTheEmployeeProfile before tapping the badge image at
        // the given adapter position.
        RecyclerView badges = main.findViewById(R.id.fragment_endorse_rv_endorsements);
        badges.measure(0, 0);
        badges.layout(0, 0, 1000, 1000);
        click(badges.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.adapter_endorse_iv_image));
    }

    private static void click(View view) {
        // Click followed by idle only; runServices is left to the caller.
        view.performClick();
        AppDriver.idle();
    }

    private List<String> screen() {
        // Collects every text under the activity window's decor view, dialogs excluded.
        return AppDriver.texts(main.getWindow().getDecorView());
    }

    private static List<String> dialogTexts() {
        // Collects the texts of the most recently shown dialog.
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private boolean signsIn(String password) throws Exception {
        // Any IOException from the post counts as a refused sign-in; a non-null User counts as
        // success.
        try {
            return AppDriver.post("/auth/signin", new SignInRequest(user.getUserName(), password, "local"), User.class, null) != null;
        } catch (IOException refused) {
            return false;
        }
    }

    private static void endorseAsAnotherDevice(String employeeId) throws Exception {
        // A fresh email per call signs up a distinct user, whose token makes the endorsement.
        String email = "other" + System.nanoTime() + "@example.com";
        endorse(AppDriver.post("/auth/signupmobile", new SignUpRequest(email, "Other", "User", "secret12", email), User.class, null),
                employeeId, "badge-helpful");
    }

    private static void endorse(User by, String employeeId, String badgeId) throws Exception {
        // The ids are spliced into the JSON text as given, so they must hold no quote or
        // backslash. The order is created with points, then completed by its _id, both under the
        // endorsing user's token.
        JsonObject order = AppDriver.post("/order/endorsement/createwithpoints", JsonParser.parseString("{\"bizId\":\"place-coffee\","
                + "\"items\":[\"" + badgeId + "\"],\"employee\":{\"existing\":\"existing\",\"value\":{\"_id\":\"" + employeeId + "\"}}}"),
                JsonObject.class, by.getToken());
        AppDriver.post("/order/endorsement/record/complete", JsonParser.parseString("{\"orderId\":\"" + order.get("_id").getAsString() + "\"}"),
                JsonObject.class, by.getToken());
    }

    private static JsonObject get(String path, String token) throws Exception {
        // Throws if the response body is not a JSON object.
        return JsonParser.parseString(getText(path, token)).getAsJsonObject();
    }

    private static String getText(String path) throws Exception {
        return getText(path, null);
    }

    private static String getText(String path, String token) throws Exception {
        URLConnection connection = new URL(UrlManager.HOST + path).openConnection();
        // A null token sends the request with no x-access-token header.
        if (token != null) {
            connection.setRequestProperty("x-access-token", token);
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            // Reads one char at a time until -1. The reader has already decoded UTF-8, so each
            // value is a decoded char, not a raw byte. try-with-resources closes the stream even
            // if reading fails.
            for (int c; (c = in.read()) != -1; ) {
                text.append((char) c);
            }
            return text.toString();
        }
    }
}
