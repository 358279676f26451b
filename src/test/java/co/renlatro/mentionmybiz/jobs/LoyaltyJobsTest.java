/*
 * Exercises loyalty cards, check-in, stamping and stamp history in MainActivity under Robolectric,
 * checking both what the screens show and what the server holds. Before each test a user signs in,
 * fine location is granted and a GPS fix is simulated before the activity is built, so the nearby
 * check-in list has a position; the activity is paused and stopped after each test. Server state
 * is read through serverCard, which lists the user's cards, and the tests expect the user to start
 * with the event-foodfest card. Helpers lay RecyclerViews out at a fixed size so their rows exist,
 * find rows by text or index, and enter codes through the dialog a grid cell opens.
 */
package co.renlatro.mentionmybiz.jobs;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnStampHistorySuccessEvent;
import co.renlatro.data.api.model.response.StampHistory;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.fragments.CanCheckInResultsFragment;
import co.renlatro.mentionmybiz.fragments.LoyaltyCardFragment;
import co.renlatro.mentionmybiz.fragments.LoyaltyCardResultsFragment;
import co.renlatro.mentionmybiz.fragments.PrizeDetailsFragment;
import co.renlatro.mentionmybiz.fragments.StampHistoryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {

    /**
     * The signed-in account; its token authorises the direct server calls the tests make.
     */
    private User user;
    /**
     * Kept so closeApp can pause and stop the same activity the test used.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void signInNearHudsonCoffee() throws Exception {
        AppDriver.startServer();
        user = AppDriver.signedInUser();
        Application app = RuntimeEnvironment.getApplication();
        // Permission, GPS provider and location are all set before buildActivity, so the activity
        // sees a granted, enabled provider with a fix from the moment it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.7130);
        here.setLongitude(-74.0055);
        // The fix carries the current time rather than zero.
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Runs AppDriver's services once so work started during setup completes before a test
        // clicks anything.
        AppDriver.runServices();
    }

    @After
    public void closeApp() {
        // Pauses and stops the activity; it is not destroyed here.
        controller.pause().stop();
    }

    @Test
    public void checkInFromTheNearbyListStampsTheEventCardAndASecondCheckInShowsTheServerMessage() throws Exception {
        main.findViewById(R.id.activity_main_check_in_view).performClick();
        settle();
        CanCheckInResultsFragment list = (CanCheckInResultsFragment) AppDriver.topFragment(main);
        List<String> rows = AppDriver.texts(list.getView().findViewById(R.id.check_in_results_recycler_view));
        // The row texts are the failure message, so a failing run shows what the list held.
        assertTrue(rows.toString(), rows.contains("Hudson Coffee House"));

        // Checking in at Hudson Coffee House opens its LoyaltyCardFragment with a stamp dialog
        // that has a refer button, and the event card gains one event stamp.
        rowWith(list.getView(), R.id.check_in_results_recycler_view, "Hudson Coffee House").findViewById(R.id.root_view).performClick();
        settle();
        assertTrue(AppDriver.topFragment(main) instanceof LoyaltyCardFragment);
        Dialog stamp = ShadowDialog.getLatestDialog();
        assertTrue(stamp.isShowing());
        assertTrue(stamp.findViewById(R.id.alert_dialog_btn_refer) != null);
        assertEquals(1, eventCard().getAsJsonArray("eventStamps").size());

        stamp.findViewById(R.id.alert_dialog_btn_close).performClick();
        settle();
        // A second check-in from the card's own options reaches the server, whose refusal text is
        // shown and whose event stamp count stays at one.
        AppDriver.topFragment(main).getView().findViewById(R.id.layout_loyalty_card_options_check_in).performClick();
        settle();
        CanCheckInResultsFragment eventList = (CanCheckInResultsFragment) AppDriver.topFragment(main);
        rowWith(eventList.getView(), R.id.check_in_results_recycler_view, "Hudson Coffee House").findViewById(R.id.root_view).performClick();
        settle();
        Dialog unable = ShadowDialog.getLatestDialog();
        assertEquals("You already have a stamp from Hudson Coffee House for this event.",
                ((TextView) unable.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(1, eventCard().getAsJsonArray("eventStamps").size());
    }

    @Test
    public void checkInAtABusinessTheUserAlreadyReferredShowsContinueVisiting() throws Exception {
        // Creates a mention for place-coffee first, so the check-in dialog shows the
        // continue-visiting icon instead of the refer button.
        AppDriver.post("/mention/create", body("placeId", "place-coffee", "userName", "Test User"), JsonObject.class, user.getToken());
        main.findViewById(R.id.activity_main_check_in_view).performClick();
        settle();
        rowWith(AppDriver.topFragment(main).getView(), R.id.check_in_results_recycler_view, "Hudson Coffee House")
                .findViewById(R.id.root_view).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.business_icon_continue_visiting_iv) != null);
        assertEquals(1, eventCard().getAsJsonArray("eventStamps").size());
    }

    @Test
    public void addBusinessLoyaltyCardOpensTheNewCardAndBackStillOffersCheckIn() throws Exception {
        // Opens the business profile for place-pizza on the HOME tab; the check-in control must be
        // visible before and after visiting the new card.
        main.addBusinessProfileFragment(null, false, "place-pizza", false, null, null, BottomBarTabs.HOME);
        settle();
        AppDriver.assertNoProgressDialog();
        assertTrue(main.findViewById(R.id.fragment_business_profile_check_in).isShown());
        AppDriver.topFragment(main).getView().findViewById(R.id.fragment_business_profile_btn_get_loyalty_card).performClick();
        settle();
        LoyaltyCardFragment card = (LoyaltyCardFragment) AppDriver.topFragment(main);
        assertEquals("Tribeca Pizza", text(card.getView(), R.id.fragment_loyalty_card_tv_place));
        // The new card's grid has 8 cells, and the server now holds a card with placeId
        // place-pizza.
        assertEquals(8, grid(card).getAdapter().getItemCount());
        assertTrue(serverCard("placeId", "place-pizza") != null);

        main.onBackPressed();
        settle();
        AppDriver.assertNoProgressDialog();
        assertTrue(main.findViewById(R.id.fragment_business_profile_check_in).isShown());
    }

    @Test
    public void addEmployeeLoyaltyCardOpensTheNewCard() throws Exception {
        // Opens the employee profile of annalee; its button must read add my loyalty card before
        // it is pressed.
        main.replaceMyProfile("annalee", "", false, "place-coffee", false, false, BottomBarTabs.HOME);
        settle();
        TextView button = (TextView) AppDriver.topFragment(main).getView().findViewById(R.id.fragment_employee_profile_btn_get_loyalty_card);
        assertEquals(main.getString(R.string.fragment_employee_profile_add_my_loyalty_card), button.getText().toString());
        button.performClick();
        settle();
        LoyaltyCardFragment card = (LoyaltyCardFragment) AppDriver.topFragment(main);
        assertEquals("Anna Lee", text(card.getView(), R.id.fragment_loyalty_card_tv_place));
        assertTrue(serverCard("profileId", "annalee") != null);
    }

    @Test
    public void myLoyaltyCardsListsTheCardsAndDeleteRemovesOne() throws Exception {
        // After adding place-coffee the list shows 2 rows: the new card and the event card the
        // user already holds.
        addCard("place-coffee");
        main.findViewById(R.id.layout_loyalty_cards).performClick();
        settle();
        LoyaltyCardResultsFragment list = (LoyaltyCardResultsFragment) AppDriver.topFragment(main);
        assertEquals(2, rows(list.getView(), R.id.fragment_loyalty_card_results_rv).size());

        // Deleting the coffee row removes that card on the server and from the list, leaving 1
        // row.
        rowWith(list.getView(), R.id.fragment_loyalty_card_results_rv, "Hudson Coffee House")
                .findViewById(R.id.list_item_loyalty_card_btn_delete).performClick();
        settle();
        assertEquals(null, serverCard("placeId", "place-coffee"));
        assertEquals(null, rowWith(list.getView(), R.id.fragment_loyalty_card_results_rv, "Hudson Coffee House"));
        assertEquals(1, rows(list.getView(), R.id.fragment_loyalty_card_results_rv).size());
    }

    @Test
    public void anEmptyListShowsNoCardsUntilARefreshBringsCards() throws Exception {
        // Removing the event card leaves the user with no cards, so the empty text shows.
        AppDriver.post("/user/removeLoyaltyCard", body("placeId", "event-foodfest"), String.class, user.getToken());
        main.findViewById(R.id.layout_loyalty_cards).performClick();
        settle();
        View screen = AppDriver.topFragment(main).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_loyalty_card_results_tv_no_results).getVisibility());

        addCard("place-coffee");
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener; reading it
        // by reflection lets the test call onRefresh directly instead of performing a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.fragment_loyalty_card_results_srl))).onRefresh();
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_loyalty_card_results_tv_no_results).getVisibility());
        assertTrue(rowWith(screen, R.id.fragment_loyalty_card_results_rv, "Hudson Coffee House") != null);
    }

    @Test
    public void stampWithTheStaffCodeAddsAStampAndAWrongCodeShowsTheAlert() throws Exception {
        // A wrong code shows the alert and adds nothing, the staff code 1234 stamps cell 0 on
        // screen and on the server, and tapping that cell again only shows the already-stamped
        // toast.
        String cardId = addCard("place-coffee");
        LoyaltyCardFragment card = openCard(cardId);
        assertEquals(0, stamped(card));

        enterCode(card, 0, "9999");
        AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.fragment_loyalty_card_message_wrong_authentication_code),
                ((TextView) wrong.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, serverCard("placeId", "place-coffee").getAsJsonArray("stamps").size());

        enterCode(card, 0, "1234");
        assertEquals(1, stamped(card));
        assertEquals(1, serverCard("placeId", "place-coffee").getAsJsonArray("stamps").size());

        row(card.getView(), R.id.fragment_loyalty_card_rv, 0).findViewById(R.id.list_item_loyalty_card_layout).performClick();
        assertEquals(main.getString(R.string.fragment_loyalty_card_message_already_stamped), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardRemovedElsewhereShowsTheRemovedAlertAndGoesBack() throws Exception {
        String cardId = addCard("place-coffee");
        // The card is removed on the server before it is opened, so opening it brings up the
        // removed alert, and its positive button leaves the card screen.
        AppDriver.post("/user/removeLoyaltyCard", body("placeId", "place-coffee"), String.class, user.getToken());
        openCard(cardId);
        AlertDialog removed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.fragment_loyalty_card_removed_alert_message),
                ((TextView) removed.findViewById(android.R.id.message)).getText().toString());
        removed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(AppDriver.topFragment(main) instanceof LoyaltyCardFragment);
    }

    @Test
    public void anEmptyOrShortStaffCodeIsRefusedBeforeSending() throws Exception {
        // Empty, 3-digit and 5-digit codes each set an error on the field and send nothing, so the
        // server card keeps 0 stamps.
        LoyaltyCardFragment card = openCard(addCard("place-coffee"));
        EditText empty = enterCode(card, 0, "");
        assertEquals(main.getString(R.string.fragment_loyalty_card_please_enter_valid_auth_code), empty.getError().toString());
        EditText shortCode = enterCode(card, 0, "123");
        assertEquals(main.getString(R.string.fragment_loyalty_card_please_enter_4_digits_auth_code), shortCode.getError().toString());
        EditText eventLength = enterCode(card, 0, "12345");
        assertEquals(main.getString(R.string.fragment_loyalty_card_please_enter_4_digits_auth_code), eventLength.getError().toString());
        assertEquals(0, serverCard("placeId", "place-coffee").getAsJsonArray("stamps").size());
    }

    @Test
    public void employeeCardStampsThroughTheEmployeeCodeAndAFullCardGivesTheReward() throws Exception {
        // Five employee stamps are added straight through the server with code 5678; entering the
        // same code in cell 5 then brings the reward alert and the grid shows no stamps.
        AppDriver.post("/user/addEmployeeLoyaltyCard", body("profileUsername", "annalee"), JsonObject.class, user.getToken());
        for (int i = 0; i < 5; i++) {
            AppDriver.post("/user/loyalty/addEmployeeStamp", body("profileUsername", "annalee", "authCode", "5678"), JsonObject.class, user.getToken());
        }
        LoyaltyCardFragment card = openCard(serverCard("profileId", "annalee").get("_id").getAsString());
        assertEquals(5, stamped(card));
        enterCode(card, 5, "5678");
        AlertDialog reward = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.fragment_loyalty_card_alert_message_reward_received),
                ((TextView) reward.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, stamped(card));
    }

    @Test
    public void eventCodeAddsAStampThenHistoryAndPrizeDetailsShowIt() throws Exception {
        // Uses the event card's code option, where 12345 is accepted; the fragment on top is
        // fetched again before counting stamps so the count reads the screen now shown.
        LoyaltyCardFragment card = openCard(eventCard().get("_id").getAsString());
        card.getView().findViewById(R.id.layout_loyalty_card_options_code).performClick();
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog).setText("12345");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(main.getString(R.string.message_your_code_has_been_accepted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, eventCard().getAsJsonArray("eventStamps").size());
        card = (LoyaltyCardFragment) AppDriver.topFragment(main);
        assertEquals(1, stamped(card));

        // The new stamp appears in the history under Hudson Coffee House; back then leads to prize
        // details, which list "Dinner for two".
        card.getView().findViewById(R.id.layout_loyalty_card_options_stamp_history).performClick();
        settle();
        StampHistoryFragment history = (StampHistoryFragment) AppDriver.topFragment(main);
        List<String> tickets = AppDriver.texts(history.getView().findViewById(R.id.stamps_history_rv));
        assertTrue(tickets.toString(), tickets.contains("Hudson Coffee House"));

        main.onBackPressed();
        settle();
        AppDriver.topFragment(main).getView().findViewById(R.id.layout_loyalty_card_options_prize_details).performClick();
        settle();
        PrizeDetailsFragment prizes = (PrizeDetailsFragment) AppDriver.topFragment(main);
        List<String> prizeTexts = AppDriver.texts(prizes.getView().findViewById(R.id.prize_details_rv));
        assertTrue(prizeTexts.toString(), prizeTexts.contains("Dinner for two"));
    }

    @Test
    public void stampHistoryAppendsTheNextPageAndKeepsTheListWhenALaterPageIsEmpty() throws Exception {
        LoyaltyCardFragment card = openCard(eventCard().get("_id").getAsString());
        card.getView().findViewById(R.id.layout_loyalty_card_options_stamp_history).performClick();
        settle();
        RecyclerView list = (RecyclerView) AppDriver.topFragment(main).getView().findViewById(R.id.stamps_history_rv);
        // Pages are posted straight on the business bus rather than loaded: the first page holds
        // Shop 0 to Shop 24 of a total count of 30, so the list has 25 rows.
        BusProvider.getBusinessBusInstance().post(new OnStampHistorySuccessEvent(page(0, 25, 30)));
        layout(list);
        AppDriver.idle();
        settle();
        assertEquals(25, list.getAdapter().getItemCount());

        layout(list);
        AppDriver.idle();
        // The second page, Shop 25 to Shop 29, is appended, bringing the adapter to 30 items.
        BusProvider.getBusinessBusInstance().post(new OnStampHistorySuccessEvent(page(25, 5, 30)));
        settle();
        assertEquals(30, list.getAdapter().getItemCount());
        // Scrolling back to the top and finding Shop 0 shows the first page was kept, not
        // replaced, by the second.
        list.scrollToPosition(0);
        assertTrue(rowWith(list.getRootView(), R.id.stamps_history_rv, "Shop 0") != null);
    }

    @Test
    public void anEventCodeMustBeFourOrFiveDigitsAndAnUnknownOneShowsTheServerMessage() throws Exception {
        LoyaltyCardFragment card = openCard(eventCard().get("_id").getAsString());
        // Codes of 3 and 6 digits each set the 4-digits error on the field; each dialog is
        // dismissed before the option is clicked again.
        for (String bad : new String[]{"123", "123456"}) {
            card.getView().findViewById(R.id.layout_loyalty_card_options_code).performClick();
            AppDriver.idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText code = findEditText(dialog);
            code.setText(bad);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals(main.getString(R.string.fragment_loyalty_card_please_enter_4_digits_auth_code), code.getError().toString());
            dialog.dismiss();
        }
        card.getView().findViewById(R.id.layout_loyalty_card_options_code).performClick();
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Five digits pass the local check, so the server's own "Wrong authentication code."
        // arrives as a toast and no event stamp is added.
        findEditText(dialog).setText("99999");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Wrong authentication code.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, eventCard().getAsJsonArray("eventStamps").size());
    }

    /**
     * Four rounds of running AppDriver's services, each followed by a 200 ms wait through
     * AppDriver.wait.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            AppDriver.runServices();
            AppDriver.wait(Duration.ofMillis(200));
        }
    }

    /**
     * Shows the card with the given id on the LOYALTY_CARDS tab and settles; the cast throws if
     * another fragment ends up on top.
     */
    private LoyaltyCardFragment openCard(String cardId) throws Exception {
        main.replaceLoyaltyCardFragment(cardId, null, null, BottomBarTabs.LOYALTY_CARDS);
        settle();
        return (LoyaltyCardFragment) AppDriver.topFragment(main);
    }

    /**
     * The cell is a child index into the laid-out grid, so it must be among the rows that fit in
     * the layout size. The returned field keeps its error after the dialog closes, so callers can
     * check validation.
     */
    private EditText enterCode(LoyaltyCardFragment card, int cell, String code) throws Exception {
        row(card.getView(), R.id.fragment_loyalty_card_rv, cell).findViewById(R.id.list_item_loyalty_card_layout).performClick();
        AppDriver.idle();
        // The latest dialog after the cell click is taken to be the code dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText editText = findEditText(dialog);
        editText.setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // A refused code can leave the code dialog open; dismissing it keeps it from staying over
        // the card for later steps.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        return editText;
    }

    private static EditText findEditText(AlertDialog dialog) {
        return findEditText(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search returning the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView grid(Fragment card) {
        return (RecyclerView) card.getView().findViewById(R.id.fragment_loyalty_card_rv);
    }

    /**
     * Counts cells whose stamp icon is visible, after laying out the grid; only children present
     * at the fixed layout size are counted.
     */
    private int stamped(Fragment card) {
        RecyclerView grid = grid(card);
        layout(grid);
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View icon = grid.getChildAt(i).findViewById(R.id.list_item_loyalty_card_iv);
            if (icon.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lays the list out, then keeps only children that show at least one text.
     */
    private static List<View> rows(View root, int recyclerId) {
        RecyclerView recycler = (RecyclerView) root.findViewById(recyclerId);
        layout(recycler);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (!AppDriver.texts(recycler.getChildAt(i)).isEmpty()) {
                rows.add(recycler.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Returns the first row whose texts include exactly the given string, or null, which tests use
     * to prove a row is gone.
     */
    private static View rowWith(View root, int recyclerId, String text) {
        for (View row : rows(root, recyclerId)) {
            if (AppDriver.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Returns the child at that index after layout, or null when there are fewer children.
     */
    private static View row(View root, int recyclerId, int position) {
        RecyclerView recycler = (RecyclerView) root.findViewById(recyclerId);
        layout(recycler);
        return recycler.getChildAt(position);
    }

    /**
     * EXACTLY specs force a 1080 by 1920 size whatever the list's layout params say, and the
     * measure and layout pair runs twice.
     */
    private static void layout(RecyclerView recycler) {
        for (int pass = 0; pass < 2; pass++) {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 1920);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Adds the card on the server, then reads its _id back from the card list; if no card with
     * that placeId exists the lookup returns null and get throws.
     */
    private String addCard(String placeId) throws Exception {
        AppDriver.post("/user/addLoyaltyCard", body("placeId", placeId), JsonObject.class, user.getToken());
        return serverCard("placeId", placeId).get("_id").getAsString();
    }

    /**
     * Builds a stamp history page of tickets named "Shop from" up to "Shop from+size-1" with the
     * given total count; page(25, 5, 30) gives Shop 25 to Shop 29 with count 30.
     */
    private static StampHistory page(int from, int size, int count) {
        JsonArray tickets = new JsonArray();
        for (int i = from; i < from + size; i++) {
            tickets.add(body("bizName", "Shop " + i));
        }
        JsonObject page = new JsonObject();
        page.add("tickets", tickets);
        page.addProperty("count", count);
        return new Gson().fromJson(page, StampHistory.class);
    }

    private JsonObject eventCard() throws Exception {
        return serverCard("placeId", "event-foodfest");
    }

    /**
     * Fetches all of the user's cards with an empty JSON body and returns the first whose key
     * exists and whose value as a string equals value, or null when none does.
     */
    private JsonObject serverCard(String key, String value) throws Exception {
        JsonArray cards = AppDriver.post("/user/loyalty/list", new JsonObject(), JsonObject.class, user.getToken())
                .getAsJsonArray("loyaltyCardList");
        for (int i = 0; i < cards.size(); i++) {
            JsonObject card = cards.get(i).getAsJsonObject();
            if (card.has(key) && value.equals(card.get(key).getAsString())) {
                return card;
            }
        }
        return null;
    }

    /**
     * Treats the arguments as key, value pairs, so body("placeId", "place-coffee") gives
     * {"placeId":"place-coffee"}; an odd count throws on the last key.
     */
    private static JsonObject body(String... pairs) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        return body;
    }
}
