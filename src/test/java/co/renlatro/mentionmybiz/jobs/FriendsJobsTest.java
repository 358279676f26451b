/*
 * Exercises the friends screens of MainActivity under Robolectric against the server that
 * AppDriver.startServer brings up before each test. Tests create extra accounts with otherUser,
 * reach the friends area through friendsScreen, click real views, and call settle so queued UI
 * work and AppDriver services finish before they assert. Some steps post events on BusProvider's
 * business bus directly to put a fragment into a given state. Results are read back as on-screen
 * text through names, friendNames and dialogTexts.
 */
package co.renlatro.mentionmybiz.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnAddFriendInvitationSentEvent;
import co.renlatro.business.eventbus.events.OnPendingRequestsErrorEvent;
import co.renlatro.business.eventbus.events.OnPendingRequestsRetrievedEvent;
import co.renlatro.data.api.UrlManager;
import co.renlatro.data.api.model.request.SignUpRequest;
import co.renlatro.data.api.model.response.AddFriendRequestItem;
import co.renlatro.data.api.model.response.PendingRequestItem;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.AppDriver;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.fragments.ApproveFriendsFragment;
import co.renlatro.mentionmybiz.fragments.InviteFriendsFragment;
import co.renlatro.mentionmybiz.fragments.YourFriendsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

    /**
     * JUnit runs this before every test, so each test calls AppDriver.startServer before it signs
     * in or posts anything.
     */
    @Before
    public void startServer() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void inviteSharesTheInviteLinkAndSelectingAFriendListsThePendingRequest() throws Exception {
        // A second account; its id and user name feed the contacts JSON below, and its user name
        // is what the pending list must show.
        User friend = otherUser("Nora");
        User me = AppDriver.signedInUser();
        MainActivity main = friendsScreen();
        // With nothing sent yet, the invite screen shows the no-pending-requests text.
        main.findViewById(R.id.invite_friends_add_more).performClick();
        settle();
        assertTrue(AppDriver.topFragment(main) instanceof InviteFriendsFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_pending_requests_tv).getVisibility());

        // No activity answers the share intent yet, so this click only raises the
        // no-installed-application toast.
        main.findViewById(R.id.send_invite_btn).performClick();
        assertEquals(main.getString(R.string.message_no_installed_application), ShadowToast.getTextOfLatestToast());
        AppDriver.idle();

        // Registers one activity for ACTION_SEND with type text/plain in the shadow package
        // manager, so the next click finds an app and starts a chooser.
        ResolveInfo shareApp = new ResolveInfo();
        shareApp.activityInfo = new ActivityInfo();
        shareApp.activityInfo.packageName = "com.example.share";
        shareApp.activityInfo.name = "com.example.share.Share";
        shareApp.activityInfo.applicationInfo = new ApplicationInfo();
        shareApp.activityInfo.applicationInfo.packageName = "com.example.share";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), shareApp);
        main.findViewById(R.id.send_invite_btn).performClick();
        // The click can start other activities before the chooser; the loop skips them, and if no
        // chooser is ever started getNextStartedActivity returns null and getAction throws, which
        // fails the test.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(main).getNextStartedActivity();
        }
        // The shared link is the EXTRA_TEXT of the SEND intent wrapped in the chooser; its
        // $canonical_url query parameter must equal the invite URL built from the signed-in user's
        // invite code.
        Uri link = Uri.parse(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(UrlManager.getInviteFriendUrl(me.getInviteCode()), link.getQueryParameter("$canonical_url"));

        // One contact with friend's id and user name and the display name "Nora Friend"; Gson
        // turns it into an AddFriendRequestItem, and posting it should open the dialog that lists
        // contacts to pick.
        String several = "{\"contacts\":[{\"_id\":\"" + friend.getId() + "\",\"email\":\"" + friend.getUserName()
                + "\",\"userName\":\"Nora Friend\"}]}";
        BusProvider.getBusinessBusInstance().post(new OnAddFriendInvitationSentEvent(new Gson().fromJson(several, AddFriendRequestItem.class)));
        AppDriver.idle();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.fragment_rv_add_friend);
        // A dialog's RecyclerView is not laid out on its own here; measure(0, 0) passes
        // unspecified specs and the layout call gives it a 1000 by 1000 box so its rows exist as
        // children.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        assertTrue(AppDriver.texts(choices).contains("Nora Friend"));
        // Picking the first and only row sends the request; afterwards the status line reads
        // invitation sent and the pending list holds the friend's user name.
        choices.getChildAt(0).performClick();
        settle();

        assertEquals(main.getString(R.string.mmb_message_invitation_sent),
                ((TextView) main.findViewById(R.id.tv_status_message)).getText().toString());
        assertTrue(AppDriver.texts(main.findViewById(R.id.pending_requests_recycler_view)).contains(friend.getUserName()));

        // An error event must leave the pending list as it was: the empty text stays GONE and the
        // friend is still listed.
        BusProvider.getBusinessBusInstance().post(new OnPendingRequestsErrorEvent("Server unavailable"));
        AppDriver.idle();
        assertEquals(View.GONE, main.findViewById(R.id.no_pending_requests_tv).getVisibility());
        assertTrue(AppDriver.texts(main.findViewById(R.id.pending_requests_recycler_view)).contains(friend.getUserName()));
        // An empty retrieved list replaces the rows and brings back the empty text.
        BusProvider.getBusinessBusInstance().post(new OnPendingRequestsRetrievedEvent(Collections.<PendingRequestItem>emptyList()));
        AppDriver.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_pending_requests_tv).getVisibility());
        assertTrue(AppDriver.texts(main.findViewById(R.id.pending_requests_recycler_view)).isEmpty());
    }

    @Test
    public void acceptingAnInviteLinkAddsTheFriendShowsSuccessAndReloadsTheList() throws Exception {
        User inviter = otherUser("Ivan");
        AppDriver.signedInUser();
        // The link carries the inviter's invite URL in $canonical_url, the same parameter the
        // shared link was checked for above.
        Uri link = Uri.parse("https://link.example.com/").buildUpon()
                .appendQueryParameter("$canonical_url", UrlManager.getInviteFriendUrl(inviter.getInviteCode())).build();
        // Launching with a VIEW intent makes the activity handle the invite while starting, with
        // no clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        settle();

        assertTrue(AppDriver.topFragment(main) instanceof YourFriendsFragment);
        AppDriver.assertNoProgressDialog();
        List<String> dialog = dialogTexts();
        assertTrue(dialog.contains(main.getString(R.string.mmb_fragment_invite_status_success)));
        assertTrue(dialog.contains(main.getString(R.string.mmb_fragment_invite_added_user)));
        assertEquals(Collections.singletonList("Ivan Friend"), friendNames(main));
    }

    @Test
    public void acceptingAnUnknownInviteCodeShowsTheServerMessage() throws Exception {
        AppDriver.signedInUser();
        MainActivity main = friendsScreen();
        // An invite code the server does not know; the error dialog must carry the server's own
        // message and the friends list stays empty.
        main.replaceYourFriendsFragment("nosuchcode");
        settle();

        List<String> dialog = dialogTexts();
        assertTrue(dialog.contains(main.getString(R.string.mmb_fragment_invite_status_error)));
        assertTrue(dialog.contains("Invite code not found."));
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_friends_tv).getVisibility());
    }

    @Test
    public void friendsListShowsFriendsAndSearchForUnknownNameShowsNoFriends() throws Exception {
        User me = AppDriver.signedInUser();
        // Nora posts the signed-in user's invite code with her own token, so she is already a
        // contact when the screen loads.
        AppDriver.post("/user/createContact", Collections.singletonMap("inviteCode", me.getInviteCode()),
                Object.class, otherUser("Nora").getToken());
        MainActivity main = friendsScreen();
        main.findViewById(R.id.invite_friends_sent_requests).performClick();
        settle();
        assertEquals(Collections.singletonList("Nora Friend"), friendNames(main));

        EditText search = main.findViewById(R.id.fragment_your_friends_et_search);
        // The list follows the search text without a settle; "Zed" matches nothing, while "nor"
        // finds "Nora Friend" though its case differs.
        search.setText("Zed");
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_friends_tv).getVisibility());
        assertTrue(friendNames(main).isEmpty());
        search.setText("nor");
        assertEquals(Collections.singletonList("Nora Friend"), friendNames(main));
    }

    @Test
    public void approvingAddsTheFriendAndDecliningRemovesTheRequest() throws Exception {
        User me = AppDriver.signedInUser();
        // Ada and Bob each send a request to the signed-in user's email with their own tokens; the
        // list below is expected in that order.
        AppDriver.post("/contact/add", Collections.singletonMap("email", me.getUserName()), Object.class, otherUser("Ada").getToken());
        AppDriver.post("/contact/add", Collections.singletonMap("email", me.getUserName()), Object.class, otherUser("Bob").getToken());
        MainActivity main = friendsScreen();
        main.findViewById(R.id.invite_friends_approve).performClick();
        settle();
        assertTrue(AppDriver.topFragment(main) instanceof ApproveFriendsFragment);
        RecyclerView requests = main.findViewById(R.id.fragment_approve_friends_rv);
        assertEquals(java.util.Arrays.asList("Ada Friend", "Bob Friend"), names(requests));

        // Accepting the first row (Ada) leaves Bob at index 0, which the decline click then
        // removes, so only Ada ends up as a friend.
        requests.getChildAt(0).findViewById(R.id.list_item_accept_fl).performClick();
        settle();
        assertEquals(Collections.singletonList("Bob Friend"), names(requests));
        requests.getChildAt(0).findViewById(R.id.list_item_decline_fl).performClick();
        settle();
        assertTrue(names(requests).isEmpty());

        main.onBackPressed();
        AppDriver.idle();
        main.findViewById(R.id.invite_friends_sent_requests).performClick();
        settle();
        assertEquals(Collections.singletonList("Ada Friend"), friendNames(main));
    }

    /**
     * Signs up a fresh account with no token; nanoTime keeps each email distinct across calls, and
     * the last name "Friend" gives display names such as "Nora Friend".
     */
    private static User otherUser(String firstName) throws Exception {
        String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        return AppDriver.post("/auth/signupmobile", new SignUpRequest(email, firstName, "Friend", "secret12", email), User.class, null);
    }

    /**
     * Builds and sets up MainActivity, settles, then opens the your_friends menu item through the
     * NavigationView's menu as a drawer tap would.
     */
    private static MainActivity friendsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.your_friends, 0);
        AppDriver.idle();
        return main;
    }

    private static List<String> friendNames(MainActivity main) {
        return names(main.findViewById(R.id.friends_list_recycler_view));
    }

    /**
     * Waits 50 ms first, then reads username_tv from each attached child in order; only rows the
     * RecyclerView has laid out are counted.
     */
    private static List<String> names(RecyclerView list) {
        AppDriver.wait(java.time.Duration.ofMillis(50));
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.username_tv)).getText().toString());
        }
        return names;
    }

    /**
     * Gathers texts from every dialog shown so far that is still showing, so dismissed dialogs do
     * not count.
     */
    private static List<String> dialogTexts() {
        List<String> texts = new java.util.ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(AppDriver.texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    /**
     * Four rounds of idling the main looper and running AppDriver's services, so work that one
     * step queues for the other is carried through.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            AppDriver.idle();
            AppDriver.runServices();
        }
    }
}
