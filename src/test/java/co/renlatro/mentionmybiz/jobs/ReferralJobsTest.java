/*
 * Drives the app end to end under Robolectric against a server started before each test, clicking
 * real views and dialogs to exercise referrals: creating them from a business or employee profile,
 * sharing them by SMS, mail or tweet, opening referral and other deep links, and listing given and
 * received referrals. Each test builds activities through the main helper, which records them in
 * the shared opened list so leaveBus can take them and their fragments off the business bus
 * afterwards. Shared links are checked by parsing the link, following its $canonical_url query to
 * a /mention/<id> app link, and reading that mention back over HTTP with get and getRaw, which
 * send the stored access token.
 */
package co.renlatro.mentionmybiz.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.common.Utils;
import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.LoginActivity;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.fragments.BusinessProfileFragment;
import co.renlatro.mentionmybiz.fragments.MentionFragment;
import co.renlatro.mentionmybiz.fragments.MentionedByFragment;
import co.renlatro.mentionmybiz.fragments.MyProfileFragment;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {

    /**
     * Activities built during a test; it is static so the static helpers can add to it, and
     * leaveBus empties it after each test so nothing stays subscribed into the next one.
     */
    private static final List<FragmentActivity> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void leaveBus() {
        // Unregisters each opened activity and then every fragment its support fragment manager
        // still holds; clearing the list afterwards keeps the next test from touching activities
        // it never built.
        for (FragmentActivity activity : opened) {
            leave(activity);
            for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
                leave(fragment);
            }
        }
        opened.clear();
    }

    /**
     * Unregister throws IllegalArgumentException for a subscriber that is not on the bus, as with
     * an activity or fragment that never registered or already left, so that case is swallowed and
     * teardown goes on with the rest.
     */
    private static void leave(Object subscriber) {
        try {
            BusProvider.getBusinessBusInstance().unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // already off the bus
        }
    }

    @Test
    public void referBusinessCreatesMentionAndSharesBranchLinkBySms() throws Exception {
        User user = AppDriver.signedInUser();
        MainActivity main = businessProfile("place-coffee");
        main.findViewById(R.id.fragment_business_profile_refer_us).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_business_options_btn_first).performClick();
        AppDriver.idle();
        AppDriver.runServices();
        main.findViewById(R.id.fragment_mention_btn_message).performClick();
        AppDriver.runServices();

        String body = started(main, Intent.ACTION_VIEW).getStringExtra("sms_body");
        assertTrue(body, body.startsWith("Check out Hudson Coffee House"));
        JsonObject mention = sharedMention(body.substring(body.indexOf("https://")));
        assertEquals("place-coffee", mention.get("placeId").getAsString());
        assertEquals(user.getId(), mention.get("userId").getAsString());

        main.findViewById(R.id.fragment_mention_btn_share_save_to_my_mentions).performClick();
        AppDriver.runServices();
        // getRaw returns the raw JSON text, so this only checks that the mention id occurs
        // somewhere in the received list.
        assertTrue(getRaw("/mentionToMe/getAll").contains(mention.get("_id").getAsString()));
        assertFalse(main.findViewById(R.id.fragment_mention_btn_share_save_to_my_mentions).isShown());
    }

    @Test
    public void referNewTeamMemberRejectsBadNameThenSharesByMail() throws Exception {
        AppDriver.signedInUser();
        MainActivity main = staffMention();
        assertFalse(main.findViewById(R.id.fragment_mention_btn_share_mail).isClickable());
        main.findViewById(R.id.fragment_mention_btn_add_employee).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.alert_dialog_et_name);
        name.setText("Dana <3");
        dialog.findViewById(R.id.alert_dialog_btn_add).performClick();
        // getError returns a CharSequence that may be null; String.valueOf turns null into the
        // text null, so a missing error fails the equality check instead of throwing.
        assertEquals("Not correct name", String.valueOf(name.getError()));
        name.setText("  Dana   Smith ");
        dialog.findViewById(R.id.alert_dialog_btn_add).performClick();
        assertEquals("Dana Smith", ((TextView) main.findViewById(R.id.fragment_mention_btn_choose_employee)).getText().toString());
        AppDriver.idle();
        main.findViewById(R.id.fragment_mention_btn_share_mail).performClick();
        AppDriver.runServices();

        // Mail goes out wrapped in a chooser, so the SENDTO intent is read from its EXTRA_INTENT
        // extra; the added employee must then exist on the server under the id stored in the
        // shared mention.
        Intent chooser = started(main, Intent.ACTION_CHOOSER);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        JsonObject mention = sharedMention(mail.getStringExtra(Intent.EXTRA_TEXT));
        // Fetches the place's employee list and maps the mention's employeeId back to a name with
        // the name helper.
        JsonObject[] staff = new Gson().fromJson(getRaw("/bizdetails/employees/place-coffee"), JsonObject[].class);
        assertEquals("Dana Smith", name(staff, mention.get("employeeId").getAsString()));
    }

    @Test
    public void referExistingTeamMemberSharesTweetLink() throws Exception {
        AppDriver.signedInUser();
        MainActivity main = staffMention();
        main.findViewById(R.id.fragment_mention_btn_choose_employee).performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Scans every row and keeps the last index whose item equals the wanted name; ben stays -1
        // when no row matches.
        int ben = -1;
        for (int i = 0; i < list.getListView().getCount(); i++) {
            ben = "Ben Ortiz".equals(list.getListView().getItemAtPosition(i)) ? i : ben;
        }
        // Checking the item and then pressing the positive button picks the employee the way a
        // user would in the choice list.
        list.getListView().setItemChecked(ben, true);
        list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        main.findViewById(R.id.fragment_mention_btn_share_twitter).performClick();
        AppDriver.runServices();

        Uri tweet = started(main, Intent.ACTION_VIEW).getData();
        assertEquals("twitter.com", tweet.getHost());
        String url = tweet.toString();
        assertEquals("emp-ben", sharedMention(url.substring(url.indexOf("text=") + 5)).get("employeeId").getAsString());
    }

    @Test
    public void referFromEmployeeProfileAsksForAPlaceUntilOneIsSelected() throws Exception {
        AppDriver.signedInUser();
        MainActivity main = main(null);
        main.replaceMyProfile("annalee", null, false, null, false, false, BottomBarTabs.HOME);
        AppDriver.idle();
        main.findViewById(R.id.fragment_employee_profile_btn_refer_me).performClick();
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.mmb_alert_dialog_location_select_business_message_refer)));
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.runServices();
        main.findViewById(R.id.fragment_employee_profile_btn_refer_me).performClick();
        AppDriver.runServices();
        assertTrue(AppDriver.topFragment(main) instanceof MentionFragment);
        main.findViewById(R.id.fragment_mention_btn_message).performClick();
        AppDriver.runServices();
        String body = started(main, Intent.ACTION_VIEW).getStringExtra("sms_body");
        assertEquals("annalee", sharedMention(body.substring(body.indexOf("https://"))).get("profileUsername").getAsString());
    }

    @Test
    public void sharedReferralLinkOpensBusinessWithReferralThenAcceptAndLeaveContacts() throws Exception {
        // othersMention posts the mention under the token from its own signedInUser call, which
        // comes before the one on the next line.
        String mentionId = othersMention("place-pizza");
        AppDriver.signedInUser();
        MainActivity main = main(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlManager.HOST + "/mention/" + mentionId)));
        AppDriver.runServices();

        assertTrue(AppDriver.topFragment(main) instanceof BusinessProfileFragment);
        AppDriver.assertNoProgressDialog();
        Dialog referral = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(referral.getWindow().getDecorView()).toString().contains("Other"));
        referral.findViewById(R.id.alert_dialog_referral_btn_save).performClick();
        AppDriver.runServices();
        assertEquals(mentionId, get("/mentionToMe/getAll").getAsJsonArray("mentionToMe").get(0)
                .getAsJsonObject().get("_id").getAsString());
        assertTrue(referral.isShowing());
        referral.findViewById(R.id.alert_dialog_referral_btn_leave_contact_details).performClick();
        AppDriver.idle();
        AlertDialog contacts = (AlertDialog) ShadowDialog.getLatestDialog();
        // The contact dialog's fields are collected by walking its view tree in child order; the
        // test treats them as name, email and phone in that order.
        List<EditText> fields = editTexts(contacts.getWindow().getDecorView());
        // A one-letter name is refused first; then a valid name with a malformed email must show
        // only the email error and keep the dialog open.
        fields.get(0).setText("J");
        contacts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid Name", String.valueOf(fields.get(0).getError()));
        fields.get(0).setText("Jo Friend");
        fields.get(1).setText("jo@");
        fields.get(2).setText("5550100");
        contacts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid Email", String.valueOf(fields.get(1).getError()));
        assertTrue(contacts.isShowing());
        fields.get(1).setText("jo@example.com");
        contacts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.runServices();
        JsonObject lead = get("/mention/details?id=" + mentionId).getAsJsonArray("leads").get(0).getAsJsonObject();
        assertEquals("jo@example.com", lead.get("email").getAsString());

    }

    @Test
    public void branchLinkOpensTheAppAndTheReferralOnAnEmployeeProfile() throws Exception {
        AppDriver.signedInUser();
        String mentionId = AppDriver.post("/mention/createforperson", employeeMention(), JsonObject.class,
                Utils.getAccessToken(RuntimeEnvironment.getApplication())).get("_id").getAsString();
        // Uri.encode percent-encodes the app link so its colon and slashes stay inside one query
        // value; %24 is the encoded dollar sign, so the parameter decodes to $canonical_url as
        // sharedMention reads it.
        Uri branch = Uri.parse("https://link.example.com/?%24canonical_url="
                + Uri.encode(UrlManager.HOST + "/mention/" + mentionId));
        Intent view = new Intent(Intent.ACTION_VIEW, branch).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(MainActivity.class.getName(), handlers.get(0).activityInfo.name);

        MainActivity main = main(view);
        AppDriver.runServices();
        assertTrue(AppDriver.topFragment(main) instanceof MyProfileFragment);
        AppDriver.assertNoProgressDialog();
        assertEquals(List.of("Referred to you by Other"),
                AppDriver.texts(main.findViewById(R.id.fragment_employee_profile_layout_referral)));
    }

    @Test
    public void signedOutUserGoesThroughLoginAndLandsOnTheLinkedCampaign() throws Exception {
        User existing = AppDriver.signedInUser();
        SharedPreferencesUtils.clear(RuntimeEnvironment.getApplication());
        Utils.deleteAccessToken(RuntimeEnvironment.getApplication());
        MainActivity start = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(UrlManager.HOST + "/campaign/spring-latte"))).setup().get();
        LoginActivity login = AppDriver.follow(start, LoginActivity.class);
        // These activities are built without the main helper, so they are recorded here for
        // leaveBus.
        opened.add(start);
        opened.add(login);
        ((EditText) login.findViewById(R.id.activity_login_et_email)).setText(existing.getUserName());
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText("secret12");
        login.findViewById(R.id.activity_login_btn_sign_in).performClick();
        AppDriver.runServices();
        MainActivity main = AppDriver.follow(login, MainActivity.class);
        opened.add(main);
        AppDriver.runServices();

        assertTrue(AppDriver.topFragment(main) instanceof MyProfileFragment);
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).toString(),
                AppDriver.texts(main.getWindow().getDecorView()).contains("Leave your details and get a free latte."));
    }

    @Test
    public void linkTypesOpenTheirScreensAndUnsupportedLinksAreIgnored() throws Exception {
        AppDriver.signedInUser();
        MainActivity main = main(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlManager.HOST + "/rewards/reward-latte")));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        main = main(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlManager.HOST + "/bizdetails/place-books")));
        assertTrue(AppDriver.topFragment(main) instanceof BusinessProfileFragment);
        main = main(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlManager.HOST + "/employee/profile/carlarossi")));
        assertTrue(AppDriver.topFragment(main) instanceof MyProfileFragment);
        AppDriver.runServices();
        AppDriver.assertNoProgressDialog();
    }

    @Test
    public void referralsGivenAndReceivedAreListedAndFiltered() throws Exception {
        String received = othersMention("place-gym");
        AppDriver.signedInUser();
        String token = Utils.getAccessToken(RuntimeEnvironment.getApplication());
        AppDriver.post("/mention/create", place("place-pizza"), JsonObject.class, token);
        AppDriver.post("/mention/createforperson", employeeMention(), JsonObject.class, token);
        // The JSON uses an unquoted key and single quotes, which Gson accepts because fromJson
        // parses leniently.
        AppDriver.post("/mentionToMe/create", new Gson().fromJson("{mentionId:'" + received + "'}", JsonObject.class), String.class, token);
        MainActivity main = main(null);
        main.findViewById(R.id.layout_referrals).performClick();
        AppDriver.idle();
        main.findViewById(R.id.fragment_referrals_referrals_received).performClick();
        AppDriver.runServices();
        assertTrue(screen(main), screen(main).contains("battery-fitness"));
        assertFalse(screen(main).contains("tribeca-pizza"));
        RecyclerView list = main.findViewById(R.id.mentioned_by_recycler_view);
        // RecyclerView creates no child rows until it is measured and laid out, so it is given a
        // 1000 by 1000 area before its rows are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains("battery-fitness")) {
                list.getChildAt(i).performClick();
            }
        }
        AppDriver.runServices();
        assertTrue(AppDriver.topFragment(main) instanceof BusinessProfileFragment);
        assertTrue(screen(main), screen(main).contains("Battery Fitness"));
        main.onBackPressed();
        AppDriver.idle();

        main.onBackPressed();
        AppDriver.idle();
        main.findViewById(R.id.fragment_referrals_referrals_given).performClick();
        AppDriver.idle();
        AppDriver.runServices();
        assertTrue(screen(main), screen(main).contains("tribeca-pizza"));
        assertTrue(screen(main).contains("Anna Lee"));
        // The filter button leads to the show-employees switch; after toggling it and going back,
        // the employee mention must be gone while the place one stays.
        main.findViewById(R.id.activity_main_btn_filter).performClick();
        AppDriver.idle();
        main.findViewById(R.id.mentioned_by_filter_switch_show_employees).performClick();
        main.onBackPressed();
        AppDriver.runServices();
        assertTrue(screen(main).contains("tribeca-pizza"));
        assertFalse(screen(main).contains("Anna Lee"));
    }

    /**
     * Builds and sets up MainActivity with the given intent, or none when null, idles once, and
     * records the activity for leaveBus.
     */
    private static MainActivity main(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppDriver.idle();
        opened.add(main);
        return main;
    }

    /**
     * Drains the activity's started-intent queue until one with the given action appears. Every
     * intent before it is consumed, and null comes back when the queue runs out, so callers then
     * fail on a null dereference.
     */
    private static Intent started(MainActivity main, String action) {
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null && !action.equals(intent.getAction())) {
        }
        return intent;
    }

    /**
     * Opens a plain MainActivity and pushes the business profile for placeId; callers get it only
     * after services ran and no progress dialog is left.
     */
    private static MainActivity businessProfile(String placeId) throws Exception {
        MainActivity main = main(null);
        main.addBusinessProfileFragment(null, true, placeId, false, null, null, BottomBarTabs.HOME);
        AppDriver.runServices();
        AppDriver.assertNoProgressDialog();
        return main;
    }

    /**
     * Same route as a business referral but through the second refer option, which the tests use
     * to reach the mention screen for a staff member.
     */
    private static MainActivity staffMention() throws Exception {
        MainActivity main = businessProfile("place-coffee");
        main.findViewById(R.id.fragment_business_profile_refer_us).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_business_options_btn_second).performClick();
        AppDriver.idle();
        AppDriver.runServices();
        return main;
    }

    /**
     * Posts a place mention under the token stored by this signedInUser call and returns the new
     * mention's _id.
     */
    private static String othersMention(String placeId) throws Exception {
        AppDriver.signedInUser();
        return AppDriver.post("/mention/create", place(placeId), JsonObject.class,
                Utils.getAccessToken(RuntimeEnvironment.getApplication())).get("_id").getAsString();
    }

    private static JsonObject place(String placeId) {
        // Mention body whose userName is Other, the referrer name that the referral screens are
        // asserted to show.
        return new Gson().fromJson("{placeId:'" + placeId + "', userName:'Other'}", JsonObject.class);
    }

    /**
     * Body for createforperson naming an existing employee by _id inside employee.value, for the
     * profile username annalee.
     */
    private static JsonObject employeeMention() {
        return new Gson().fromJson("{placeId:'place-coffee', userName:'Other', profileUsername:'annalee',"
                + " employee:{existing:'existing', value:{_id:'emp-anna'}}}", JsonObject.class);
    }

    /**
     * Checks the link host, reads $canonical_url (getQueryParameter decodes it), requires it to be
     * exactly HOST/mention/<id>, and returns that mention's details; a link whose %24canonical_url
     * is the encoded HOST/mention/m1 yields the details of m1.
     */
    private static JsonObject sharedMention(String branchLink) throws Exception {
        Uri link = Uri.parse(branchLink);
        assertEquals("link.example.com", link.getHost());
        Uri appLink = Uri.parse(link.getQueryParameter("$canonical_url"));
        assertEquals(UrlManager.HOST + "/mention/" + appLink.getLastPathSegment(), appLink.toString());
        return get("/mention/details?id=" + appLink.getLastPathSegment());
    }

    /**
     * Linear search by _id; null comes back when no employee matches, which makes the caller's
     * equality assertion fail.
     */
    private static String name(JsonObject[] staff, String id) {
        for (JsonObject employee : staff) {
            if (employee.get("_id").getAsString().equals(id)) {
                return employee.get("name").getAsString();
            }
        }
        return null;
    }

    /**
     * All texts on the window as one string, used both for contains checks and as the assertion
     * message.
     */
    private static String screen(MainActivity main) {
        return AppDriver.texts(main.getWindow().getDecorView()).toString();
    }

    /**
     * Depth-first in child order, so list order follows layout order; an EditText is added without
     * looking inside it.
     */
    private static List<EditText> editTexts(View view) {
        List<EditText> found = new ArrayList<>();
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static JsonObject get(String path) throws Exception {
        return new Gson().fromJson(getRaw(path), JsonObject.class);
    }

    /**
     * Plain GET with the stored access token in the x-access-token header; the body is read char
     * by char as UTF-8 and the reader is closed. getInputStream throws IOException on an error
     * status, so a failed request fails the test.
     */
    private static String getRaw(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlManager.HOST + path).openConnection();
        connection.setRequestProperty("x-access-token", Utils.getAccessToken(RuntimeEnvironment.getApplication()));
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            for (int c; (c = in.read()) != -1; ) {
                text.append((char) c);
            }
            return text.toString();
        }
    }
}
