/*
 * Drives the app under Robolectric against the test API server to check push and location
 * notifications end to end. Each test signs a user in through AppDriver and starts MainActivity or
 * BizFirebaseMessagingService. It then calls settle so queued looper work and services run before
 * assertions read the shadow NotificationManager, the server's device tokens or saved preferences.
 * The check-in tests move the device with simulated GPS fixes: homeNearTheCoffeeHouse sets a
 * starting point, moveTo(40.7130, ...) enters, and reenter leaves and comes back so each entry is
 * a new crossing. Notifications are opened by replaying their saved content intent into a new
 * MainActivity.
 */
package co.renlatro.mentionmybiz.jobs;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;

import com.google.android.gms.location.DetectedActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import apiserver.ApiServer;
import co.renlatro.data.api.model.NotificationModel;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.LoginActivity;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.fragments.ApproveFriendsFragment;
import co.renlatro.mentionmybiz.fragments.HomeFragment;
import co.renlatro.mentionmybiz.fragments.LoyaltyCardFragment;
import co.renlatro.mentionmybiz.fragments.MessagesFragment;
import co.renlatro.mentionmybiz.fragments.YourFriendsFragment;
import co.renlatro.mentionmybiz.managers.ActivityRecognitionManager;
import co.renlatro.mentionmybiz.services.location.ActivityRecognitionService;
import co.renlatro.mentionmybiz.services.notifications.BizFirebaseMessagingService;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /**
     * Passed to detectActivity as an activity type other than vehicle or bicycle, so the last
     * check in the driving test is blocked only by the missing user.
     */
    private static final int STILL = 3;

    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
        // ActivityRecognitionManager is reached through a shared instance, so a type set by
        // detectActivity in one test would still be in place in the next; resetting it to -1
        // clears that before each test.
        ActivityRecognitionManager.getInstance().setProbableActivityType(-1);
    }

    @Test
    public void deviceTokenIsSentAfterSignInAndRemovedAtLogout() throws Exception {
        User user = AppDriver.signedInUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token is uploaded through queued work, so the server is only checked after settle.
        settle();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(ApiServer.deviceTokens(user.getId()).contains(token));

        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        // Logging out must drop the token on the server, clear the saved user and start
        // LoginActivity.
        settle();
        assertFalse(ApiServer.deviceTokens(user.getId()).contains(token));
        assertNull(SharedPreferencesUtils.getUserFromPreferences(app()));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushWithAKnownClickActionOpensItsScreen() throws Exception {
        AppDriver.signedInUser();
        // The two arrays are read in pairs by index; openFriendList and openSentRequests both lead
        // to YourFriendsFragment.
        String[] actions = {"openRewards", "openApprovals", "openFriendList", "openSentRequests"};
        Class<?>[] screens = {MessagesFragment.class, ApproveFriendsFragment.class, YourFriendsFragment.class, YourFriendsFragment.class};
        for (int i = 0; i < actions.length; i++) {
            Notification notification = push(actions[i]);
            // push titles each message "Title " plus its action, so this proves index 0 is the
            // notification from this pass.
            assertEquals("Title " + actions[i], shadowOf(notification).getContentTitle().toString());
            assertEquals(screens[i], open(notification).getClass());
        }
    }

    @Test
    public void pushWithAnUnknownClickActionOpensOnlyHome() throws Exception {
        AppDriver.signedInUser();
        Notification notification = push("openSomethingElse");
        // An unknown click action leaves the content intent without an action, and MainActivity
        // then shows only the home screen.
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getAction());
        assertTrue(open(notification) instanceof HomeFragment);
    }

    @Test
    public void enteringAParticipatingBusinessPostsCheckInNotificationOnceEvery72Hours() throws Exception {
        AppDriver.signedInUser();
        homeNearTheCoffeeHouse();
        // homeNearTheCoffeeHouse leaves the device at latitude 40.7150; moving 0.002 degrees south
        // to 40.7130, about 220 m, is the entry that must post the check-in notification.
        moveTo(40.7130, -74.0055);
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("Check in to win at Hudson Coffee House", shadowOf(notification).getContentTitle().toString());
        assertEquals("Tap for your Downtown Food Fest prize entry", shadowOf(notification).getContentText().toString());

        // cancelAll only clears what is shown; the stored last-shown time still blocks the
        // immediate re-entry.
        notifications().cancelAll();
        reenter();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        List<NotificationModel> stored = SharedPreferencesUtils.getNotificationItems(app());
        // Back-dating the first stored item by 73 hours puts it just past the 72-hour gap, so the
        // next entry posts again; this expects the check-in item to be the first one stored.
        stored.get(0).setLastTimeShown(new Date().getTime() - Duration.ofHours(73).toMillis());
        SharedPreferencesUtils.saveNotificationItems(app(), stored);
        reenter();
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        // The notification captured before the cancel still holds its content intent, which opens
        // the loyalty card.
        assertTrue(open(notification) instanceof LoyaltyCardFragment);
    }

    @Test
    public void noCheckInNotificationWhileDrivingOrCyclingOrWithoutSavedUser() throws Exception {
        AppDriver.signedInUser();
        // The activity type is reported before the move, so the entry happens while driving is the
        // current type.
        detectActivity(DetectedActivity.IN_VEHICLE);
        homeNearTheCoffeeHouse();
        moveTo(40.7130, -74.0055);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        detectActivity(DetectedActivity.ON_BICYCLE);
        reenter();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        detectActivity(STILL);
        // With the still type restored, the deleted user is the only thing left to suppress the
        // notification.
        SharedPreferencesUtils.deleteUser(app());
        reenter();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    private Notification push(String clickAction) {
        // Clearing first makes index 0 the notification posted by this message.
        notifications().cancelAll();
        Intent message = new Intent().putExtra("title", "Title " + clickAction).putExtra("body", "Body")
                .putExtra("click_action", clickAction);
        // The extras carry title, body and click_action; startCommand hands the intent to the
        // messaging service, which posts the notification.
        Robolectric.buildService(BizFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return shadowOf(notifications()).getNotification(0);
    }

    private Fragment open(Notification notification) throws Exception {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Every notification tapped here must target MainActivity; the same intent then launches
        // it, so its extras choose the screen.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return AppDriver.topFragment(main);
    }

    private MainActivity homeNearTheCoffeeHouse() throws Exception {
        // Location permission and an enabled GPS provider are set up before MainActivity is built,
        // so location access is already allowed when the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        moveTo(40.7150, -74.0055);
        return main;
    }

    private void reenter() throws Exception {
        // Leaving to 40.7150 and returning to 40.7130 makes a new entry; a second fix at the same
        // point would cross nothing.
        moveTo(40.7150, -74.0055);
        moveTo(40.7130, -74.0055);
    }

    private void moveTo(double latitude, double longitude) throws Exception {
        // The two-second wait spaces successive fixes apart in time.
        AppDriver.wait(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A Location's time starts at zero, so the fix is stamped with the current wall-clock and
        // elapsed-realtime values.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).simulateLocation(location);
        settle();
    }

    private void detectActivity(int type) throws Exception {
        // ActivityRecognitionService receives the type as an intent extra; settle then lets it
        // run.
        app().startService(new Intent(app(), ActivityRecognitionService.class)
                .putExtra(ActivityRecognitionService.EXTRA_DETECTED_ACTIVITY_TYPE, type));
        settle();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private LocationManager locations() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void settle() throws Exception {
        // Four rounds of idling the looper and running started services let chains of work finish
        // before assertions, such as a service that posts to the looper, which then starts another
        // service.
        for (int i = 0; i < 4; i++) {
            AppDriver.idle();
            AppDriver.runServices();
        }
    }
}
