/*
 * Exercises the points and rewards screens of MainActivity under Robolectric against the test API
 * server, checking both what is on screen and what the server records. setUp signs a user in.
 * Helpers then seed server state over HTTP (give adds points, bought purchases a reward), open
 * screens by clicking views, and read the user back through get("/users/me") to check points and
 * mailbox flags. Each navigation step is followed by run so services and delayed work finish
 * before the next assertion. Only one MainActivity is live at a time: main() closes the previous
 * controller, and tearDown closes the last one and resets the static billing flag.
 */
package co.renlatro.mentionmybiz.jobs;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.fragments.DailySpinFragment;
import co.renlatro.mentionmybiz.fragments.GetMorePointsFragment;
import co.renlatro.mentionmybiz.fragments.MessageFragment;
import co.renlatro.mentionmybiz.fragments.MessagesFragment;
import co.renlatro.mentionmybiz.fragments.RedeemSettingsFragment;
import co.renlatro.mentionmybiz.fragments.ShopMarketplaceFragment;
import co.renlatro.mentionmybiz.fragments.WhatArePointsFragment;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.android.vending.billing.InAppBillingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    private User user;
    private MainActivity main;
    /**
     * Kept so close() can pause, stop and destroy the activity built by the latest main() call;
     * null until main() first runs.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        user = AppDriver.signedInUser();
    }

    @After
    public void tearDown() {
        // InAppBillingService.paid is static and set by the packages test; resetting it keeps a
        // paid purchase from carrying into other tests.
        InAppBillingService.paid = false;
        close();
    }

    private void close() {
        // Tests that never call main() leave controller null, so there is nothing to close.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity main() throws Exception {
        // Closing first lets a test call main() twice, as the daily spin test does, and get a
        // fresh activity while the old one is destroyed.
        close();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        run();
        return main;
    }

    private static void run() throws Exception {
        // Pending services run, then AppDriver.wait is called for one second, then services run
        // again so work started during that wait is also processed.
        AppDriver.runServices();
        AppDriver.wait(Duration.ofSeconds(1));
        AppDriver.runServices();
    }

    private JsonObject get(String path) throws Exception {
        // Requests go straight to UrlManager.HOST with the user's token in the x-access-token
        // header, and the body is parsed as UTF-8 JSON, so tests read the server's own record
        // rather than the app's.
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlManager.HOST + path).openConnection();
        connection.setRequestProperty("x-access-token", user.getToken());
        return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private double serverPoints() throws Exception {
        // Points come back as a JSON number read as a double, which is why assertions on them use
        // a 0.001 tolerance.
        return get("/users/me").get("points").getAsDouble();
    }

    private JsonObject serverMessage(String subject) throws Exception {
        // Returns the first mailbox entry whose subject matches exactly, or null if none does;
        // callers read the read, deleted and redeemed flags from it.
        for (JsonElement e : get("/users/me").getAsJsonArray("mailbox")) {
            if (e.getAsJsonObject().get("subject").getAsString().equals(subject)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void give(int points) throws Exception {
        // Adds points for this user on the server before any screen loads, so the balance the app
        // shows comes from the server.
        AppDriver.post("/pointpackage/addPoints", Collections.singletonMap("points", points), JsonObject.class, user.getToken());
    }

    private void bought(String rewardId) throws Exception {
        get("/marketplace/purchase/reward?rewardId=" + rewardId + "&userId=" + user.getId());
    }

    private static void deviceAt(double latitude, double longitude) {
        // The fix goes through the shadow LocationManager before the shop is opened, so the
        // marketplace can use that position.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    private List<String> screen() {
        // Collects texts under the fragment container only, so toolbar and navigation texts do not
        // count.
        return AppDriver.texts(main.findViewById(R.id.fragments_container));
    }

    private void click(int id) throws Exception {
        main.findViewById(id).performClick();
        run();
    }

    /** The row of a list on screen that shows the given text. */
    private View row(int listId, String text) {
        RecyclerView list = main.findViewById(listId);
        // Only rows the RecyclerView has laid out are its children, so an entry scrolled off
        // screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists the texts that were visible, to show what the list held instead.
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(list));
    }

    private void clickRow(int listId, String text) throws Exception {
        // run after the click lets the screen the row opens finish loading.
        row(listId, text).performClick();
        run();
    }

    private void openRewardsInbox() throws Exception {
        // Starts from a fresh MainActivity and reaches the inbox through the rewards tile and its
        // view-your-rewards entry.
        main();
        click(R.id.layout_rewards);
        click(R.id.layout_view_your_rewards);
    }

    private void openShop(double latitude, double longitude) throws Exception {
        // Only fine location is granted; the fix is placed before MainActivity starts so the shop
        // opens with a known position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        deviceAt(latitude, longitude);
        main();
        click(R.id.layout_rewards);
        click(R.id.layout_shop);
    }

    private void back() throws Exception {
        // Back goes through the activity, so each call pops one screen off the fragment back
        // stack.
        main.onBackPressed();
        run();
    }

    @Test
    public void rewardsInboxListsSearchesAndDeletes() throws Exception {
        // The 130 points given here fund the two server purchases that follow.
        give(130);
        bought("reward-latte");
        bought("reward-slice");
        openRewardsInbox();
        assertTrue(AppDriver.topFragment(main) instanceof MessagesFragment);
        assertTrue(screen().containsAll(Arrays.asList("rewards available", "Free latte", "Free slice")));

        ((EditText) main.findViewById(R.id.fragment_messages_et_search)).setText("pizza");
        // Neither title contains "pizza", yet the slice stays listed, so the search also matches
        // other fields of a message.
        run();
        assertTrue(screen().contains("Free slice"));
        assertFalse(screen().contains("Free latte"));

        ((EditText) main.findViewById(R.id.fragment_messages_et_search)).setText("");
        run();
        // Clearing the search brings the latte back so its row can be found; its delete control
        // must flag the server message deleted and drop the row from the list.
        row(R.id.listView, "Free latte").findViewById(R.id.adapter_messages_item_tv_delete).performClick();
        run();
        assertTrue(serverMessage("Free latte").get("deleted").getAsBoolean());
        assertFalse(screen().contains("Free latte"));
        assertTrue(screen().contains("Free slice"));
    }

    @Test
    public void openingARewardMarksItReadAndRedeemingShowsItRedeemed() throws Exception {
        give(50);
        bought("reward-latte");
        openRewardsInbox();
        // Clicking a row's root view opens the message, which must flag it read on the server.
        row(R.id.listView, "Free latte").findViewById(R.id.adapter_meesages_item_rl_root).performClick();
        run();
        assertTrue(AppDriver.topFragment(main) instanceof MessageFragment);
        assertTrue(serverMessage("Free latte").get("read").getAsBoolean());

        click(R.id.fragment_message_btn_redeem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the redeem dialog marks the message redeemed, hides the redeem button, fills
        // the redeemed-on date and shows a second dialog with the reward's instructions.
        run();
        assertTrue(serverMessage("Free latte").get("redeemed").getAsBoolean());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_message_btn_redeem).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.fragment_message_tv_redeemed_on)).getText().length() > 0);
        AlertDialog instructions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(instructions.getWindow().getDecorView()).contains("Any size"));
        // Dismissing the instructions returns to the inbox, which now lists the latte under
        // rewards redeemed.
        instructions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        assertTrue(AppDriver.topFragment(main) instanceof MessagesFragment);
        assertTrue(screen().containsAll(Arrays.asList("rewards redeemed", "Free latte")));
    }

    @Test
    public void protectedRewardNeedsTheBusinessCode() throws Exception {
        give(200);
        bought("reward-class");
        openRewardsInbox();
        row(R.id.listView, "Free class").findViewById(R.id.adapter_meesages_item_rl_root).performClick();
        run();
        click(R.id.fragment_message_btn_redeem);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code field is found by searching the dialog's view tree for its first EditText.
        EditText code = findEditText(dialog.getWindow().getDecorView());

        // Two digits fail the length check in the dialog, so it stays open and the field shows the
        // four-digit error.
        code.setText("12");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.fragment_loyalty_card_please_enter_4_digits_auth_code), code.getError().toString());

        // 1111 has four digits, so it passes the length check; the server rejects it with a "Wrong
        // code." toast and the reward stays unredeemed.
        code.setText("1111");
        AppDriver.idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        assertEquals("Wrong code.", ShadowToast.getTextOfLatestToast());
        assertFalse(serverMessage("Free class").get("redeemed").getAsBoolean());

        // A new dialog is opened and fetched as the latest one before 4567 is entered, and the
        // server accepts that code.
        click(R.id.fragment_message_btn_redeem);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("4567");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        assertTrue(serverMessage("Free class").get("redeemed").getAsBoolean());
    }

    /**
     * Depth-first search returning the first EditText in child order, or null if the tree holds
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void marketplaceListsRewardsWithinTheChosenRadius() throws Exception {
        // 41.0 lies 0.2872 degrees of latitude, about 32 km or 20 miles, north of the 40.7128 used
        // by the other shop tests, at the same longitude.
        openShop(41.0, -74.0060);
        assertTrue(AppDriver.topFragment(main) instanceof ShopMarketplaceFragment);
        assertTrue(screen().containsAll(Arrays.asList("Free latte", "Free slice", "Free class", "50 Pts")));

        click(R.id.activity_main_btn_settings);
        assertTrue(AppDriver.topFragment(main) instanceof RedeemSettingsFragment);
        // Ten miles is saved as the marketplace distance; after going back, the shop reloads and
        // at this position shows the empty view with no latte.
        click(R.id.fragment_redeem_settings_btn_ten_miles);
        assertEquals(10, SharedPreferencesUtils.getMarketplaceDistance(main));
        back();
        // The extra wait and run give the reloaded list time to arrive before it is checked.
        AppDriver.wait(Duration.ofSeconds(2));
        run();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_shop_marketplace_no_offers).getVisibility());
        assertFalse(screen().contains("Free latte"));
    }

    @Test
    public void buyingAMarketplaceRewardTakesItsPrice() throws Exception {
        give(120);
        openShop(40.7128, -74.0060);
        // The 120 points given before the shop opened appear as the balance.
        assertTrue(screen().contains("Your point balance: 120"));
        clickRow(R.id.fragment_shop_marketplace_rv_rewards, "Free latte");
        assertTrue(AppDriver.topFragment(main) instanceof MessageFragment);
        click(R.id.fragment_message_btn_redeem);
        // Redeeming from the shop buys the reward: 120 less the 50-point price leaves 70, and the
        // dialog reports the 50 points used; buying does not mark it redeemed.
        assertEquals(70.0, serverPoints(), 0.001);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("You have used 50 points to purchase this reward."));
        assertFalse(serverMessage("Free latte").get("redeemed").getAsBoolean());
    }

    @Test
    public void aRewardAboveTheBalanceIsRefusedAndLeadsToMorePoints() throws Exception {
        give(250);
        openShop(40.7128, -74.0060);
        // The class is bought directly on the server after the shop has loaded.
        bought("reward-class");
        clickRow(R.id.fragment_shop_marketplace_rv_rewards, "Free class");
        click(R.id.fragment_message_btn_redeem);
        // Starting from 250, a balance of 50 and a single mailbox entry show that only one
        // purchase of the class went through.
        assertEquals(50.0, serverPoints(), 0.001);
        assertEquals(1, get("/users/me").getAsJsonArray("mailbox").size());

        back();
        // With 50 points left, the class's redeem button reads get-more-points and leads to
        // GetMorePointsFragment.
        clickRow(R.id.fragment_shop_marketplace_rv_rewards, "Free class");
        assertEquals(main.getString(R.string.fragment_message_get_more_points_text),
                ((TextView) main.findViewById(R.id.fragment_message_btn_redeem)).getText().toString());
        click(R.id.fragment_message_btn_redeem);
        assertTrue(AppDriver.topFragment(main) instanceof GetMorePointsFragment);
    }

    @Test
    public void dailySpinAddsTheWonPointsThenWaitsForTheNextDay() throws Exception {
        main();
        click(R.id.layout_points);
        assertTrue(AppDriver.topFragment(main) instanceof DailySpinFragment);
        click(R.id.daily_spin_btn_spin);
        // The five-second wait lets the spin finish before the result is read.
        AppDriver.wait(Duration.ofSeconds(5));
        run();
        // No points are given in this test, so the whole balance is the amount won; it is cast to
        // int to match the texts.
        double won = serverPoints();
        assertTrue(won > 0);
        assertEquals("Nice! You won " + (int) won + " points!",
                ((TextView) main.findViewById(R.id.daily_spin_tv_you_won)).getText().toString());
        assertEquals(main.getString(R.string.mmb_your_current_points_balance, (int) won),
                ((TextView) main.findViewById(R.id.daily_spin_tv_points_balance)).getText().toString());

        // A fresh MainActivity sees today's spin already used, so the spin button is hidden and
        // the countdown shown.
        main();
        click(R.id.layout_points);
        assertEquals(View.GONE, main.findViewById(R.id.daily_spin_btn_spin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.daily_spin_tv_countdown).getVisibility());
    }

    @Test
    public void pointsPackagesComeFromTheServerAndOnlyAPaidPurchaseAddsPoints() throws Exception {
        main();
        main.addGetMorePointsFragment();
        run();
        // Package names and prices on screen come from the server's package list.
        assertTrue(screen().containsAll(Arrays.asList("Starter", "$0.99", "Plus", "Pro")));

        // While InAppBillingService.paid is false, choosing a package leaves the balance at 0.
        clickRow(R.id.get_more_points_recycler_view, "Plus");
        assertEquals(0.0, serverPoints(), 0.001);

        InAppBillingService.paid = true;
        // With the flag set, the Plus package adds 1000 points both on the server and in the user
        // saved in preferences.
        clickRow(R.id.get_more_points_recycler_view, "Plus");
        assertEquals(1000.0, serverPoints(), 0.001);
        assertEquals(1000.0, SharedPreferencesUtils.getUserFromPreferences(main).getPoints(), 0.001);
    }

    @Test
    public void promoCodeAddsItsPointsOnce() throws Exception {
        main();
        main.addGetMorePointsFragment();
        run();
        // With the promo field empty the button is disabled, and clicking it starts no service.
        assertFalse(main.findViewById(R.id.get_more_points_btn_redeem).isEnabled());
        click(R.id.get_more_points_btn_redeem);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        EditText code = main.findViewById(R.id.get_more_points_et_promo_code);
        // WELCOME50 adds 50 points and shows the accepted message.
        code.setText("WELCOME50");
        click(R.id.get_more_points_btn_redeem);
        assertEquals(main.getString(R.string.mmb_code_accepted), ShadowToast.getTextOfLatestToast());
        assertEquals(50.0, serverPoints(), 0.001);

        AppDriver.idle();
        // Reusing the code and then trying an unknown one each get their own server message, and
        // the balance stays at 50.
        click(R.id.get_more_points_btn_redeem);
        assertEquals("You have already used this promo code.", ShadowToast.getTextOfLatestToast());
        code.setText("NOSUCHCODE");
        AppDriver.idle();
        click(R.id.get_more_points_btn_redeem);
        assertEquals("This promo code is not valid.", ShadowToast.getTextOfLatestToast());
        assertEquals(50.0, serverPoints(), 0.001);
    }

    @Test
    public void pointsHubLeadsToSpinMorePointsAndShop() throws Exception {
        // The 75 points given appear both on the points hub and on the what-are-points screen.
        give(75);
        main();
        main.replacePointsFragment();
        run();
        assertTrue(screen().contains("75 Points"));
        click(R.id.fragment_points_daily_spin);
        assertTrue(AppDriver.topFragment(main) instanceof DailySpinFragment);
        click(R.id.fragment_what_are_points);
        assertTrue(AppDriver.topFragment(main) instanceof WhatArePointsFragment);
        assertTrue(screen().contains("Your point balance: 75"));
        click(R.id.layout_what_are_points_shop);
        assertTrue(AppDriver.topFragment(main) instanceof ShopMarketplaceFragment);
        // Three back presses go from the shop through what-are-points and daily spin back to the
        // points hub.
        back();
        back();
        back();
        click(R.id.fragment_points_get_more_points);
        assertTrue(AppDriver.topFragment(main) instanceof GetMorePointsFragment);
        back();
        // The redeem tile on the hub opens the shop directly.
        click(R.id.fragment_points_redeem);
        assertTrue(AppDriver.topFragment(main) instanceof ShopMarketplaceFragment);
    }
}
