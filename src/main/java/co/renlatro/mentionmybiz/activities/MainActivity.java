/*
 * Runs the app's main screen: a navigation drawer, a toolbar with context buttons, a five-slot
 * bottom bar and one fragment container whose content the many replace and add methods swap.
 * onCreate shows the home fragment when a user is stored or guest mode is on, then routes the
 * launching intent to a target fragment; the intent can be a view link or a notification action
 * string. onNewIntent routes later intents the same way. Between onStart and onStop the activity
 * listens on the business event bus for user, token and unauthorised events, and every onStart
 * also starts a Branch session whose referral data becomes a deep link. A guest's choices are
 * recorded as action strings before the login screen opens, and onCreate reads them back to reopen
 * the chosen screen.
 */
package co.renlatro.mentionmybiz.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnErrorRemoveFirebaseTokenEvent;
import co.renlatro.business.eventbus.events.OnSuccessRemoveFirebaseTokenEvent;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IFirebaseTokenEventHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.business.eventbus.handlers.IUserRetrieveEventsHandler;
import co.renlatro.common.Utils;
import co.renlatro.data.api.model.response.Business;
import co.renlatro.data.api.model.response.Employee;
import co.renlatro.data.api.model.response.EmployeeProfile;
import co.renlatro.data.api.model.response.EmployeesMatch;
import co.renlatro.data.api.model.response.EndorsementDetails;
import co.renlatro.data.api.model.response.EventBusiness;
import co.renlatro.data.api.model.response.IRewardDetail;
import co.renlatro.data.api.model.response.MentionResponse;
import co.renlatro.data.api.model.response.NearByItem;
import co.renlatro.data.api.model.response.SearchResult;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.fragments.ApproveFriendsFragment;
import co.renlatro.mentionmybiz.fragments.BottomBarSelectionListener;
import co.renlatro.mentionmybiz.fragments.BusinessProfileFragment;
import co.renlatro.mentionmybiz.fragments.CanCheckInResultsFragment;
import co.renlatro.mentionmybiz.fragments.ChangePasswordFragment;
import co.renlatro.mentionmybiz.fragments.DailySpinFragment;
import co.renlatro.mentionmybiz.fragments.DeepLinkingFragment;
import co.renlatro.mentionmybiz.fragments.EndorseFragment;
import co.renlatro.mentionmybiz.fragments.FilterableFragment;
import co.renlatro.mentionmybiz.fragments.FriendsFragment;
import co.renlatro.mentionmybiz.fragments.GetMorePointsFragment;
import co.renlatro.mentionmybiz.fragments.HomeFragment;
import co.renlatro.mentionmybiz.fragments.IEndorseButtonClickListener;
import co.renlatro.mentionmybiz.fragments.IMapViewRefreshListener;
import co.renlatro.mentionmybiz.fragments.ISettingsButtonClickListener;
import co.renlatro.mentionmybiz.fragments.InviteFriendsFragment;
import co.renlatro.mentionmybiz.fragments.LoyaltyCardFragment;
import co.renlatro.mentionmybiz.fragments.LoyaltyCardResultsFragment;
import co.renlatro.mentionmybiz.fragments.MapViewFragment;
import co.renlatro.mentionmybiz.fragments.MentionFragment;
import co.renlatro.mentionmybiz.fragments.MentionedByFilterFragment;
import co.renlatro.mentionmybiz.fragments.MentionedByFragment;
import co.renlatro.mentionmybiz.fragments.MessageFragment;
import co.renlatro.mentionmybiz.fragments.MessagesFragment;
import co.renlatro.mentionmybiz.fragments.MyProfileFragment;
import co.renlatro.mentionmybiz.fragments.NearbyEventViewListener;
import co.renlatro.mentionmybiz.fragments.OnBackArrowPressedListener;
import co.renlatro.mentionmybiz.fragments.OnDrawerOpenedFragmentListener;
import co.renlatro.mentionmybiz.fragments.OnGuestModeClickListener;
import co.renlatro.mentionmybiz.fragments.PointsFragment;
import co.renlatro.mentionmybiz.fragments.PopupFragmentListener;
import co.renlatro.mentionmybiz.fragments.PrizeDetailsFragment;
import co.renlatro.mentionmybiz.fragments.RedeemSettingsConfigurableFragment;
import co.renlatro.mentionmybiz.fragments.RedeemSettingsFragment;
import co.renlatro.mentionmybiz.fragments.ReferralsFragment;
import co.renlatro.mentionmybiz.fragments.ReplaceableFragments;
import co.renlatro.mentionmybiz.fragments.RewardsFragment;
import co.renlatro.mentionmybiz.fragments.SearchResultsFragment;
import co.renlatro.mentionmybiz.fragments.SearchUiListener;
import co.renlatro.mentionmybiz.fragments.SearchableFragment;
import co.renlatro.mentionmybiz.fragments.ShopMarketplaceFragment;
import co.renlatro.mentionmybiz.fragments.StampHistoryFragment;
import co.renlatro.mentionmybiz.fragments.UserEndorsementsFragment;
import co.renlatro.mentionmybiz.fragments.UserProfileFragment;
import co.renlatro.mentionmybiz.fragments.WhatArePointsFragment;
import co.renlatro.mentionmybiz.fragments.YourFriendsFragment;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.managers.GuestModeActionManager;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.social.BranchIOHelper;
import co.renlatro.mentionmybiz.social.FacebookHelper;
import co.renlatro.mentionmybiz.social.GooglePlusHelper;
import co.renlatro.mentionmybiz.social.SocialFactory;
import co.renlatro.mentionmybiz.social.model.BranchIOReferringObject;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.KeyboardUtils;
import co.renlatro.mentionmybiz.utils.LinksUtil;
import co.renlatro.mentionmybiz.utils.RoundedTransformation;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the navigation and toolbar callback interfaces by swapping the container fragment or
 * toggling toolbar and bottom-bar views. replaceFragment, getTopFragment, getFragmentByTag, the
 * guest-mode flags, the progress dialog and logout are inherited helpers, because this class calls
 * them without defining them.
 */
public class MainActivity extends BillingActivity
        implements ReplaceableFragments, IFirebaseTokenEventHandler, OnToolbarChangesListener,
        OnGuestModeClickListener, MentionedByFilterFragment.OnFilterAppliedListener,
        RedeemSettingsFragment.RedeemSettingsChangesListener, IUserRetrieveEventsHandler,
        IUnauthorisedHandler, IMapViewRefreshListener, BottomBarSelectionListener {


    /**
     * The guest avatar and the user avatar in the drawer header are both resized to
     * RESIZE_DIMENSION square and rounded with this value, so the two header paths produce the
     * same look.
     */
    private static final int ROUNDED_CORNERS_DIMENSION = 100;
    private static final int RESIZE_DIMENSION = 160;

    /**
     * In this class this value is only the switch key in addFragment. The home fragment itself is
     * tagged with HomeFragment's canonical class name, and that is the tag
     * showFragmentRegardingToReceivedAction looks up.
     */
    public static final String HOME_FRAGMENT = "HomeFragment";
    /**
     * Fixed tags let later callbacks find a fragment even when it is not on top. onFilterApplied
     * looks up TAG_FRAGMENT_FILTERABLE and onRedeemsSettingsChanged looks up TAG_REDEEM_POINTS.
     * The message, messages, daily spin and points tags are set when those fragments are shown.
     */
    private static final String TAG_FRAGMENT_FILTERABLE = "TAG_FRAGMENT_FILTERABLE";
    private static final String TAG_MESSAGE_FRAGMENT = "TAG_MESSAGE_FRAGMENT";
    private static final String TAG_MESSAGES_FRAGMENT = "TAG_MESSAGES_FRAGMENT";
    private static final String TAG_REDEEM_POINTS = "TAG_REDEEM_POINTS";
    private static final String TAG_FRAGMENT_DAILY_SPIN = "TAG_FRAGMENT_DAILY_SPIN";
    private static final String TAG_FRAGMENT_POINTS = "TAG_FRAGMENT_POINTS";

    /**
     * ButterKnife.bind in onCreate fills these fields after setContentView, so no view field can
     * be used before onCreate has run.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    /**
     * This one toolbar icon switches between the list and map presentations of search results. Its
     * image always shows the presentation the user would switch to.
     */
    @BindView(R.id.activity_main_iv_map)
    ImageView ivSearchResultsIcon;
    @BindView(R.id.iv_points)
    ImageView ivPoints;
    @BindView(R.id.iv_rewards)
    ImageView ivRewards;
    @BindView(R.id.activity_main_btn_filter)
    Button btnFilter;
    @BindView(R.id.activity_main_btn_endorse)
    Button btnEndorse;
    @BindView(R.id.activity_main_btn_settings)
    Button btnSettings;
    /**
     * The check-in control is shown or hidden by fragments through enableCheckInButton and
     * hideCheckInButton, and clicks go to handleOnCheckInClick.
     */
    @BindView(R.id.activity_main_check_in_view)
    View checkInView;

    /**
     * The five bottom-bar slots get their widths in setupBottomNavigationView and their highlight
     * colour in the on...Selected callbacks.
     */
    @BindView(R.id.layout_home)
    RelativeLayout layoutHome;
    @BindView(R.id.layout_referrals)
    RelativeLayout layoutReferrals;
    @BindView(R.id.layout_points)
    RelativeLayout layoutPoints;
    @BindView(R.id.layout_loyalty_cards)
    RelativeLayout layoutLoyaltyCards;
    @BindView(R.id.layout_rewards)
    RelativeLayout layoutRewards;

    /**
     * Holds the last drawer item that was checked, so choosing another item can uncheck it and
     * leave exactly one checked.
     */
    private MenuItem mPreviousMenuItem;
    /**
     * Decides what the toolbar home button does. When true it acts as back, and when false it
     * opens the drawer. setupHamburgerButton, setupBackButton and hideBackButton set it.
     */
    private boolean isBackIcon;
    /**
     * Gates only the toolbar back arrow in onOptionsItemSelected. The hardware back key goes to
     * onBackPressed, which does not read this flag.
     */
    private boolean backButtonEnabled = true;
    /**
     * Both social helpers are assigned only in setupPage, so they stay null when onCreate finds
     * neither a stored user nor guest mode. logoutFromSocialInstance checks for that.
     */
    private FacebookHelper facebookHelper;
    private GooglePlusHelper googlePlusHelper;
    /**
     * Holds the last result passed to replaceSearchFragment or replaceMapViewFragment.
     * handleMapViewReplacement reuses it, together with title, when it toggles to the map.
     */
    public SearchResult searchResult;
    private String title;
    /**
     * Created lazily once in addFragment and then reused for the life of the activity.
     */
    private HomeFragment homeFragment;
    /**
     * Created on the first replaceDailySpinFragment call and reused afterwards. Because of that
     * reuse, the top-fragment check there must stop the same instance from being pushed twice.
     */
    private DailySpinFragment dailySpinFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before setupPage, because setupViews reads the bound drawer,
        // navigation and bottom-bar views.
        ButterKnife.bind(this);
        User user = SharedPreferencesUtils.getUserFromPreferences(this);
        Intent intent = getIntent();
        // The screen is built only for a stored user or a guest. With neither, only the intent is
        // handled, so a view link still reaches the login screen through
        // handleDeepLinkingFragment.
        if (user != null || isUserInGuestMode()) {
            setupPage();
            // The home fragment is added only when isEmptyBackStack reports an empty stack, which
            // keeps a recreated activity from stacking a second home.
            if (isEmptyBackStack(this)) {
                addFragment(HOME_FRAGMENT);
                // With a stored user this call opens the notification target. For a guest, which
                // has no stored user, it only makes sure home exists and leaves the action to
                // finishIntentIfNeeded.
                showFragmentRegardingToReceivedAction(intent);
            }
            setupGuestModeAction();
            // For a stored user this call acts only on view links, because its action switch
            // requires that no user is stored. The two routing methods therefore split the intent
            // handling by whether a user exists.
            finishIntentIfNeeded(intent);
        } else {
            // Example: a guest-less launch without a user and with a view link goes through
            // handleDeepLinkingRequest and handleDeepLinkingFragment to setupLoginActivity(uri),
            // which finishes this activity.
            finishIntentIfNeeded(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finishIntentIfNeeded(intent);
        // A new intent goes through the same two routing steps as onCreate, but without the user
        // check or the home-fragment setup.
        showFragmentRegardingToReceivedAction(intent);
        // Storing the new intent lets the Branch session in the next onStart, and later getIntent
        // reads, see this intent rather than the launching one.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so the @Subscribe methods below run only
        // while the activity is started.
        BusProvider.getBusinessBusInstance().register(this);
        // Branch is initialised on every start with the current intent's data, so a referral link
        // can be routed each time the screen comes back.
        initBranchIO();
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getBusinessBusInstance().unregister(this);
    }

    /**
     * The new and clear-task flags remove this activity and its task before the login screen
     * starts. The given uri, or else the current intent's data, is forwarded along with the
     * current action, so the login screen receives the same link and action.
     */
    public void setupLoginActivity(@Nullable Uri uri) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(uri == null ? getIntent().getData() : uri);
        intent.setAction(getIntent().getAction());
        startActivity(intent);
        finish();
    }

    private void setupPage() {
        // Views are set up before the social helpers are fetched. Guests skip both the Firebase
        // token registration and the current-user request.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        setupViews();
        facebookHelper = SocialFactory.getFacebookHelper();
        googlePlusHelper = SocialFactory.getGooglePlusHelper();

        if (!isUserInGuestMode()) {
            sendFirebaseToken();
            getCurrentUser();
        }
    }

    /**
     * Replays the action a guest recorded before logging in. The empty string means nothing was
     * recorded, and a null value would throw on isEmpty.
     */
    private void setupGuestModeAction() {
        GuestModeActionManager guestModeActionManager = GuestModeActionManager.getInstance();
        String selectedAction = guestModeActionManager.getSelectedAction();
        if (!selectedAction.isEmpty()) {
            handleSelectedActionInGuestMode(selectedAction);
        }
    }

    /**
     * Only intents with data are handled. Popups on the top fragment are hidden first, so the
     * deep-link screen is not pushed underneath an open popup.
     */
    private void handleDeepLinkingRequest(final Intent intent) {
        Uri uri = intent.getData();

        if (uri != null) {
            Fragment topFragment = getTopFragment();

            if (topFragment != null && topFragment instanceof PopupFragmentListener) {
                ((PopupFragmentListener) topFragment).hidePopups();
            }

            handleDeepLinkingFragment(uri);
        }
    }

    /**
     * A non-null user replaces the stored one, deleted and then saved, and the drawer header is
     * rebuilt from the saved copy. A null user leaves both unchanged.
     */
    @Override
    @Subscribe
    public void onUserRetrieved(OnUserRetrievedEvent userRetrievedEvent) {
        User user = userRetrievedEvent.getUser();
        if (user != null) {
            SharedPreferencesUtils.deleteUser(this);
            SharedPreferencesUtils.saveUserIntoPreferences(user, this);
            setupUserInfoInNavigationDrawer();
        }
    }

    /**
     * On a fetch error the drawer header keeps the user that was already stored.
     */
    @Override
    @Subscribe
    public void onUserRetrieveError(OnUserRetrieveErrorEvent userRetrieveErrorEvent) {
        //Do nothing
    }

    /**
     * An unauthorised response ends the session the same way a successful token removal does: the
     * dialog is dismissed, social sessions are ended and logout runs.
     */
    @Override
    @Subscribe
    public void onUnauthorisedError(OnUnauthorisedEvent unauthorisedErrorEvent) {
        hideProgressDialog();
        logoutFromSocialInstance();
        logout();
    }

    /**
     * The home fragment is added, not replaced, and never put on the back stack, so it sits under
     * every later screen and clearing the stack reveals it. Any other tag begins a transaction
     * that is never committed, so nothing changes.
     */
    public void addFragment(String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        switch (tag) {
            case HOME_FRAGMENT:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                }
                fragmentTransaction.add(R.id.fragments_container, homeFragment, HomeFragment.class.getCanonicalName()).commit();
                break;
            default:
                break;
        }
    }

    private void showFragmentRegardingToReceivedAction(Intent intent) {
        // With no stored user, an action is only used to make sure home exists, then left to
        // finishIntentIfNeeded. The home check uses the canonical class-name tag given in
        // addFragment.
        if (intent != null && intent.getAction() != null && SharedPreferencesUtils.getUserFromPreferences(this) == null) {
            if (getFragmentByTag(HomeFragment.class.getCanonicalName()) == null) {
                replaceHomeFragment();
            }
            return;
        }

        // Each action test is separate, but an action equals at most one string, so at most one
        // screen opens. Example: "openSentRequests" opens the same friends list as
        // "openFriendList", with a null invite code.
        if (intent != null && "openRewards".equals(intent.getAction())) {
            replaceMessagesFragment(BottomBarTabs.REWARDS, false);
        }

        if (intent != null && "openApprovals".equals(intent.getAction())) {
            replaceApproveFriendsFragment();
        }

        if ((intent != null && "openFriendList".equals(intent.getAction())) ||
                (intent != null && "openSentRequests".equals(intent.getAction()))) {
            replaceYourFriendsFragment(null);
        }

        if (intent != null && "openLoyaltyCard".equals(intent.getAction())) {
            handleOnLoyaltyCardNotificationClick(intent);
        }
    }

    @Override
    public void replaceSearchFragment(SearchResult result, String searchQuery,
                                      String enteredLocation, String nearbyApiUrl, NearByItem categoryBundle, String title) {
        // The result and title are kept for handleMapViewReplacement. The same parameters are
        // recorded with GuestModeActionManager, which ACTION_SEARCH_RESULTS later uses to rebuild
        // this screen.
        this.searchResult = result;
        this.title = title;

        GuestModeActionManager.getInstance().putParamsToReplaceSearchFragmentAfterLogin(result, searchQuery,
                enteredLocation, nearbyApiUrl, categoryBundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SearchResultsFragment searchResultsFragment = SearchResultsFragment.newInstance
                (enteredLocation, nearbyApiUrl, categoryBundle, searchQuery);
        searchResultsFragment.setSearchResult(result);

        // This transaction is built directly instead of through replaceFragment, and
        // addToBackStack(null) lets back return to the previous screen.
        transaction.replace(
                R.id.fragments_container,
                searchResultsFragment,
                SearchResultsFragment.class.getCanonicalName()).addToBackStack(null)
                .commit();
    }

    @Override
    public void replaceBusinessProfileFragmentAfterSearch(Business business, BottomBarTabs tab) {
        // The business and tab are recorded for replay after login. The tab travels in the
        // fragment arguments under the business profile tab key.
        GuestModeActionManager.getInstance().putParamsToReplaceBusinessProfile(business, tab);
        BusinessProfileFragment businessProfileFragment = BusinessProfileFragment.newInstance();
        businessProfileFragment.setBusinessProfileItem(business);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUSINESS_PROFILE_BOTTOM_TAB_KEY", tab);
        businessProfileFragment.setArguments(bundle);

        replaceFragment(businessProfileFragment, true);
    }

    @Override
    public void addGetMorePointsFragment() {
        replaceFragment(GetMorePointsFragment.newInstance(), true);
    }

    @Override
    public void replaceEndorseFragment(List<Employee> employees, Map<Employee,
            List<EndorsementDetails>> details, Business business,
                                       EndorseFragment.EndorseType type, String placeId, EmployeesMatch match,
                                       EmployeeProfile employeeProfile, boolean isSavedToMentions, boolean isCampaign) {
        // Every piece of endorsement data is set on the new instance before it replaces the
        // current screen, so the fragment is complete once it is shown.
        EndorseFragment even = EndorseFragment.newInstance(type, isSavedToMentions, isCampaign);
        even.setBusiness(business);
        even.setAllEndorsements(employees, details);
        even.setEndorseBusinessId(placeId);
        even.setEndorseEmployee(match);
        even.setEndorseEmployeeProfile(employeeProfile);
        replaceFragment(even, true);
    }

    @Override
    public void replaceMentionFragment(Business business, List<Employee> employees,
                                       boolean isSavedToMentions, boolean isCampaign, String placeId,
                                       EmployeeProfile employeeProfile, boolean isFromPopUp, BottomBarTabs tab) {
        MentionFragment mentionFragment = MentionFragment
                .newInstance(isSavedToMentions, isCampaign, isFromPopUp, tab);
        mentionFragment.setBusiness(business);
        mentionFragment.setEmployees(employees);
        mentionFragment.setPlaceId(placeId);
        mentionFragment.setEmployeeProfile(employeeProfile);
        replaceFragment(mentionFragment, true);
    }

    @Override
    public void replaceHomeFragment() {
        // No fragment is created here. The guest action and back action are recorded as home, and
        // clearing the back stack uncovers the home fragment that addFragment placed at the base.
        setGuestModeAction("HOME_FRAGMENT");
        setGuestModeBackPressedAction("ACTION_BACK_PRESSED_HOME_FRAGMENT");
        clearFragmentsBackStack(this);
    }

    @Override
    public void replaceMentionedByFriendsFragment() {
        Fragment topFragment = getTopFragment();
        // A mentioned-by list already on top in the same mode is kept. If the top list is in the
        // other mode, a new one is pushed, tagged so that onFilterApplied can find it.
        if ((topFragment instanceof MentionedByFragment) && ((MentionedByFragment) topFragment).isForMentionedToMe()) {
            return;
        }
        replaceFragment(MentionedByFragment.newInstance(true), true, TAG_FRAGMENT_FILTERABLE);
    }

    @Override
    public void replaceMentionedByMeFragment() {
        Fragment topFragment = getTopFragment();
        if ((topFragment instanceof MentionedByFragment) && !((MentionedByFragment) topFragment).isForMentionedToMe()) {
            return;
        }
        replaceFragment(MentionedByFragment.newInstance(false), true, TAG_FRAGMENT_FILTERABLE);
    }

    @Override
    public void replaceMessagesFragment(BottomBarTabs tab, boolean isForYourRewards) {
        Fragment topFragment = getTopFragment();
        // Any MessagesFragment on top blocks the push, even one with a different tab or rewards
        // flag. In that case markMessagesAsRead does not run either.
        if (topFragment instanceof MessagesFragment) {
            return;
        }
        MessagesFragment messagesFragment = MessagesFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MESSAGES_BOTTOM_TAB_KEY", tab);
        bundle.putBoolean("YOUR_REWARDS_KEY", isForYourRewards);
        messagesFragment.setArguments(bundle);
        replaceFragment(messagesFragment, true, TAG_MESSAGES_FRAGMENT);
        // After the messages screen is pushed, the stored user's new-messages flag is cleared and
        // the bottom-bar icons are refreshed.
        markMessagesAsRead();
    }

    @Override
    public void addMentionedByFilterFragment(boolean isMe, boolean amDirectMentioned) {
        replaceFragment(MentionedByFilterFragment.newInstance(isMe, amDirectMentioned),
                true);
    }

    @Override
    public void addMentionFragment(MentionResponse mentionResponse, BottomBarTabs tab) {
        replaceFragment(MentionFragment.newInstance(mentionResponse, true, false, tab), true);
    }

    @Override
    public void addBusinessProfileFragment(@Nullable String mentionId,
                                           boolean isSavedToMentions, @Nullable String placeId,
                                           boolean isCampaign, @Nullable String username,
                                           LinksUtil.DEEP_LINK_TYPE deepLinkType, BottomBarTabs tab) {
        BusinessProfileFragment businessProfileFragment = BusinessProfileFragment.newInstance();
        // Parameters are recorded before the fragment is configured, so a guest can be returned to
        // this business after login.
        GuestModeActionManager.getInstance().putParamsAddBusinessFragment(mentionId, isSavedToMentions, placeId,
                isCampaign, username, deepLinkType, tab);
        // Precedence: with both ids setPlaceAndMention is used, with only a mention id
        // setMentionId, and with only a place id setPlaceId. With neither id the fragment gets
        // only the tab argument. Example: mentionId set and placeId null goes to setMentionId.
        if (mentionId != null && placeId != null) {
            businessProfileFragment.setPlaceAndMention(placeId, isSavedToMentions, isCampaign, mentionId, username, deepLinkType);
        } else if (mentionId != null) {
            businessProfileFragment.setMentionId(mentionId, isSavedToMentions, isCampaign, username, deepLinkType);
        } else if (placeId != null) {
            businessProfileFragment.setPlaceId(placeId, isSavedToMentions, isCampaign);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUSINESS_PROFILE_BOTTOM_TAB_KEY", tab);
        businessProfileFragment.setArguments(bundle);
        replaceFragment(businessProfileFragment, true);
    }

    @Override
    public void addUserProfileFragment() {
        Fragment topFragment = getTopFragment();
        // A second user profile is not pushed over one that is already on top. The drawer header,
        // the drawer item and the guest replay all reach this method.
        if (!(topFragment instanceof UserProfileFragment)) {
            replaceFragment(new UserProfileFragment(), true);
        }
    }

    @Override
    public void addChangePasswordFragment() {
        replaceFragment(new ChangePasswordFragment(), true);
    }

    @Override
    public void replaceMessageFragment(IRewardDetail rewardDetail, boolean isForRewards, BottomBarTabs tab) {
        MessageFragment messageFragment = MessageFragment.newInstance(isForRewards, tab);
        messageFragment.setReward(rewardDetail);
        // The message screen gets its own tag, while its reward detail is passed by setter instead
        // of through the arguments.
        replaceFragment(messageFragment, true, TAG_MESSAGE_FRAGMENT);
    }

    @Override
    public void addUserEndorsementsFragment() {
        // The endorsements list shares the filterable tag with the mentioned-by lists, so the
        // filter callback reaches whichever of them was tagged most recently.
        replaceFragment(new UserEndorsementsFragment(), true, TAG_FRAGMENT_FILTERABLE);
    }

    @Override
    public void replaceReferralsFragment() {
        replaceFragment(ReferralsFragment.newInstance(), true);
    }

    @Override
    public void replaceDailySpinFragment() {
        Fragment topFragment = getTopFragment();
        // The points slot, the guest replay and the toolbar all come here. The top check matters
        // because the cached instance cannot be added a second time while it is already shown.
        if (topFragment instanceof DailySpinFragment) {
            return;
        }
        if (dailySpinFragment == null) {
            dailySpinFragment = DailySpinFragment.newInstance();
        }
        replaceFragment(dailySpinFragment, true, TAG_FRAGMENT_DAILY_SPIN);
    }

    @Override
    public void replaceMyProfile(@NonNull String profileName, @NonNull String mentionDetails,
                                 @NonNull boolean isSavedToMentions, @NonNull String placeId, boolean isCampaign, boolean isFromPopUp, BottomBarTabs tab) {
        // All profile arguments are recorded with GuestModeActionManager so the profile can be
        // rebuilt after login. Only the tab goes into the fragment arguments; the other values are
        // set by setters.
        GuestModeActionManager.getInstance().putParamsToReplaceMyProfileFragment(profileName, mentionDetails,
                isSavedToMentions, placeId, isCampaign, isFromPopUp, tab);

        MyProfileFragment myProfileFragment = MyProfileFragment.newInstance();
        myProfileFragment.setProfileName(profileName);
        myProfileFragment.setMentionDetails(mentionDetails);
        myProfileFragment.setIsSavedToMentions(isSavedToMentions);
        myProfileFragment.setMentionedBy(placeId);
        myProfileFragment.setIsCampaign(isCampaign);
        myProfileFragment.setIsFromPopUp(isFromPopUp);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MY_PROFILE_BOTTOM_TAB_KEY", tab);
        myProfileFragment.setArguments(bundle);
        replaceFragment(myProfileFragment, true);
    }

    @Override
    public void replaceLoyaltyCardFragment(String loyaltyCardId, String eventSponsorId,
                                           EventBusiness business, BottomBarTabs tab) {
        LoyaltyCardFragment loyaltyCardFragment = LoyaltyCardFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("LOYALTY_CARD_ID_KEY", loyaltyCardId);
        bundle.putString("EVENT_SPONSOR_ID", eventSponsorId);
        // The event business is passed as a Parcelable next to the string ids. The notification
        // path may supply null for it or for the sponsor id.
        bundle.putParcelable("EVENT_BUSINESS_MODEL", business);
        bundle.putSerializable("LOYALTY_CARD_BOTTOM_TAB_KEY", tab);
        loyaltyCardFragment.setArguments(bundle);
        replaceFragment(loyaltyCardFragment, true);
    }

    @Override
    public void replacePointsFragment() {
        Fragment topFragment = getTopFragment();
        // Like the other guarded screens, an identical screen already on top is left in place
        // instead of being pushed again.
        if (topFragment instanceof PointsFragment) {
            return;
        }
        replaceFragment(PointsFragment.newInstance(), true, TAG_FRAGMENT_POINTS);
    }

    @Override
    public void replaceLoyaltyCardResultsFragment() {
        Fragment topFragment = getTopFragment();
        if (topFragment instanceof LoyaltyCardResultsFragment) {
            return;
        }
        replaceFragment(LoyaltyCardResultsFragment.newInstance(), true);
    }

    @Override
    public void replaceShopMarketplaceFragment(BottomBarTabs tab) {
        ShopMarketplaceFragment shopMarketplaceFragment = ShopMarketplaceFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MARKETPLACE_BOTTOM_TAB_KEY", tab);
        shopMarketplaceFragment.setArguments(bundle);
        // The marketplace is tagged TAG_REDEEM_POINTS so that a change made in redeem settings can
        // reach it through onRedeemsSettingsChanged.
        replaceFragment(shopMarketplaceFragment, true, TAG_REDEEM_POINTS);
    }

    @Override
    public void replaceRedeemSettingsFragment() {
        replaceFragment(RedeemSettingsFragment.newInstance(), true);
    }

    @Override
    public void replaceInviteFriendsFragment() {
        replaceFragment(FriendsFragment.newInstance(), true);
    }

    @Override
    public void addMoreFriendsFragment() {
        replaceFragment(InviteFriendsFragment.newInstance(), true);
    }

    @Override
    public void replaceApproveFriendsFragment() {
        replaceFragment(ApproveFriendsFragment.newInstance(), true);
    }

    @Override
    public void replaceYourFriendsFragment(String branchIoSource) {
        YourFriendsFragment yourFriendsFragment = YourFriendsFragment.newInstance();
        Bundle bundle = new Bundle();
        // The invite code is null on the notification paths and on finishIntentIfNeeded's paths.
        // It is a Branch source only when a caller passes one.
        bundle.putString("INVITE_CODE", branchIoSource);
        yourFriendsFragment.setArguments(bundle);
        replaceFragment(yourFriendsFragment, true);
    }

    @Override
    public void replaceWhatArePointsFragment() {
        replaceFragment(WhatArePointsFragment.newInstance(), true);
    }

    @Override
    public void replaceRewardsFragment() {
        replaceFragment(RewardsFragment.newInstance(), true);
    }

    @Override
    public void replaceMapViewFragment(SearchResult result, boolean isEventView, String searchQuery,
                                       String enteredLocation, String nearbyApiUrl, String title) {
        // The result is kept as the current search result and also handed straight to the new map
        // fragment before it is shown. isEventView comes from shouldReset in
        // handleMapViewReplacement.
        this.searchResult = result;
        this.title = title;
        MapViewFragment fragment = MapViewFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EVENT_MAP_VIEW", isEventView);
        bundle.putString("MAP_VIEW_TITLE", title);
        bundle.putString("MAP_VIEW_SEARCH_QUERY", searchQuery);
        bundle.putString("MAP_VIEW_ENTERED_LOCATION", enteredLocation);
        bundle.putString("MAP_VIEW_NEARBY_API_URL", nearbyApiUrl);
        fragment.setArguments(bundle);
        fragment.handleSearchResult(result);
        // The canonical class name is used as the tag so that refresh can find the map later, even
        // when it is not on top.
        replaceFragment(fragment, true, fragment.getClass().getCanonicalName());
    }

    @Override
    public void replaceCanCheckInFragment(String eventId, BottomBarTabs tab) {
        CanCheckInResultsFragment fragment = CanCheckInResultsFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_ID_KEY", eventId);
        // The check-in button passes a null event id and the HOME tab.
        bundle.putSerializable("CAN_CHECK_IN_BOTTOM_TAB_KEY", tab);
        fragment.setArguments(bundle);
        replaceFragment(fragment, true);
    }

    @Override
    public void replaceStampHistoryFragment(String eventId) {
        StampHistoryFragment fragment = StampHistoryFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_ID_KEY", eventId);
        fragment.setArguments(bundle);
        replaceFragment(fragment, true);
    }

    @Override
    public void replacePrizeDetailsFragment(String eventId) {
        PrizeDetailsFragment fragment = PrizeDetailsFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_ID_KEY", eventId);
        fragment.setArguments(bundle);
        replaceFragment(fragment, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is consumed, returning true, even when the back arrow is
        // disabled. In that state a press does nothing instead of opening the drawer.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isBackIcon) {
                    if (backButtonEnabled) {
                        onBackPressed();
                    }
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void changeToolbarTitle(String title) {
        tvToolbarTitle.setText(title);
    }

    @Override
    public void disableBackButton() {
        backButtonEnabled = false;
    }

    @Override
    public void enableBackButton() {
        backButtonEnabled = true;
    }

    @Override
    public void onFilterApplied(boolean amDirectlyMentionedInCheckedEndorsement,
                                boolean onlyMentionedApproved) {
        // The fragment is found by tag, not by top position, because the filter screen may be
        // covering the list it filters.
        Fragment filterableFragment = getFragmentByTag(TAG_FRAGMENT_FILTERABLE);
        if (filterableFragment instanceof FilterableFragment) {
            ((FilterableFragment) filterableFragment).setFilters(
                    amDirectlyMentionedInCheckedEndorsement,
                    onlyMentionedApproved);
        }
    }

    @Override
    public void onRedeemsSettingsChanged(int distance) {
        // The distance is saved to preferences only when the tagged marketplace is found and
        // accepts settings. Otherwise the change is dropped.
        Fragment fragment = getFragmentByTag(TAG_REDEEM_POINTS);
        if (fragment instanceof RedeemSettingsConfigurableFragment) {
            ((RedeemSettingsConfigurableFragment) fragment).onSettingsChanged(distance);
            SharedPreferencesUtils.setMarketplaceDistance(this, distance);
        }
    }

    @Override
    public void setupEndorseButton() {
        // While the endorse button is showing, the title gets the wider right padding. The button
        // starts disabled: not clickable and tinted grey with MULTIPLY.
        tvToolbarTitle.setPadding(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.fragment_endorsements_toolbar_title_text_padding_right), 0);
        btnEndorse.setVisibility(View.VISIBLE);
        btnEndorse.setClickable(false);
        btnEndorse.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void enableEndorseButton() {
        tvToolbarTitle.setPadding(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.fragment_endorsements_toolbar_title_text_padding_right), 0);
        btnEndorse.setClickable(true);
        // A null colour filter removes the grey tint, restoring the normal look along with
        // clickability.
        btnEndorse.getBackground().setColorFilter(null);
    }

    @Override
    public void disableEndorseButton() {
        // Disabling keeps the button visible but returns the title to normal padding.
        tvToolbarTitle.setPadding(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.toolbar_title_text_normal_padding_right), 0);
        btnEndorse.setClickable(false);
        btnEndorse.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void hideEndorseButton() {
        tvToolbarTitle.setPadding(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.toolbar_title_text_normal_padding_right), 0);
        btnEndorse.setVisibility(View.GONE);
    }

    @Override
    public void setupFilterButton() {
        btnFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterButton() {
        btnFilter.setVisibility(View.GONE);
    }

    @Override
    public void showSettingsButton() {
        btnSettings.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSettingsButton() {
        btnSettings.setVisibility(View.GONE);
    }

    @Override
    public void showCorrectSearchToolbarIcon() {
        // The icon shows the other presentation. Example: when map view is selected it shows the
        // list icon.
        ivSearchResultsIcon.setImageResource(SharedPreferencesUtils.isMapViewSelected(this) ?
                R.drawable.icon_list : R.drawable.icon_map);
        ivSearchResultsIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchToolbarIcon() {
        ivSearchResultsIcon.setVisibility(View.GONE);
    }

    @Override
    public void enableCheckInButton() {
        checkInView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCheckInButton() {
        checkInView.setVisibility(View.GONE);
    }

    @Override
    public void onClickInGuestModePerformed() {
        // A null uri makes setupLoginActivity forward the current intent's data.
        setupLoginActivity(null);
    }

    @OnClick(R.id.activity_main_btn_endorse)
    public void onEndorseButtonClick(View view) {
        // The endorse, filter, settings and home clicks are each forwarded to the current
        // container fragment only when it implements the matching interface. Otherwise the click
        // is ignored.
        Fragment endorseFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (endorseFragment instanceof IEndorseButtonClickListener) {
            ((IEndorseButtonClickListener) endorseFragment).onEndorseButtonClick();
        }
    }

    @OnClick(R.id.activity_main_btn_filter)
    public void onFilterButtonClick(View view) {
        Fragment filterableFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (filterableFragment instanceof FilterableFragment) {
            ((FilterableFragment) filterableFragment).onFilterClick();
        }
    }

    @OnClick(R.id.activity_main_btn_settings)
    public void onSettingsButtonClick(View view) {
        Fragment settingsButtonFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (settingsButtonFragment instanceof ISettingsButtonClickListener) {
            ((ISettingsButtonClickListener) settingsButtonFragment).onSettingsClick();
        }
    }

    @OnClick(R.id.activity_main_check_in_view)
    public void onCheckInClick() {
        handleOnCheckInClick();
    }

    @OnClick(R.id.activity_main_iv_map)
    public void onMapButtonClick(View view) {
        handleMapViewReplacement();
    }

    @OnClick(R.id.iv_home)
    public void onHomeClick() {
        // The home slot does not navigate anywhere; it asks a searchable current fragment to open
        // its search.
        Fragment searchableFragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        if (searchableFragment instanceof SearchableFragment) {
            ((SearchableFragment) searchableFragment).onSearchRequested();
        }
    }

    @OnClick(R.id.layout_referrals)
    public void onReferralsClick() {
        handleReferralsClick();
    }

    @OnClick(R.id.layout_points)
    public void onPointsClick() {
        handleDailySpinClick();
        // The icons are refreshed after the click, so the yellow spin indicator reflects the
        // current state.
        setupBottomNavigationIcons();
    }

    @OnClick(R.id.layout_loyalty_cards)
    public void onLoyaltyCardsClick() {
        handleLoyaltyCardsClick();
    }

    @OnClick(R.id.layout_rewards)
    public void onRewardsClick() {
        handleOnRewardsClick();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and does nothing else in that case.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            KeyboardUtils.dismissKeyboard(this, getCurrentFocus());
            Fragment topFragment = getTopFragment();
            if (topFragment instanceof SearchUiListener) {
                SearchUiListener searchUiListener = (SearchUiListener) topFragment;

                // Nearby-view fragments have their nearby panel toggled on every back press before
                // the search check.
                if (topFragment instanceof NearbyEventViewListener) {
                    NearbyEventViewListener nearbyEventViewListener =
                            (NearbyEventViewListener) topFragment;

                    if (nearbyEventViewListener.shouldHideNearByView()) {
                        nearbyEventViewListener.hideNearByView();
                    } else {
                        nearbyEventViewListener.showNearByView();
                    }
                }

                // An open search UI is closed and the press is consumed, so the screen stays.
                if (searchUiListener.isSearchShown()) {
                    searchUiListener.hideSearchUI();
                    return;
                }
            }

            // Search results and map views handle back themselves, so the press is consumed
            // without popping. Other listeners are notified first and then the default back
            // handling runs.
            if (topFragment instanceof SearchResultsFragment ||
                    topFragment instanceof MapViewFragment) {
                ((OnBackArrowPressedListener) topFragment).onBackArrowPressed();
                return;
            } else if (topFragment instanceof OnBackArrowPressedListener) {
                ((OnBackArrowPressedListener) topFragment).onBackArrowPressed();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void refresh(@NonNull SearchResult result) {
        // The new result goes to search results on top and to the map when it is visible. Both can
        // be updated in one call.
        Fragment searchResultsFragment = getTopFragment();
        if (searchResultsFragment instanceof SearchResultsFragment) {
            ((SearchResultsFragment) searchResultsFragment).setSearchResult(result);
        }
        Fragment mapViewFragment = getFragmentByTag(MapViewFragment.class.getCanonicalName());
        if (mapViewFragment != null && mapViewFragment.isVisible()) {
            ((MapViewFragment) mapViewFragment).handleSearchResult(result);
        }
    }

    /**
     * Each on...Selected method highlights one slot in the dark yellow and resets the other four
     * to the base colour.
     */
    @Override
    public void onHomeSelected() {
        layoutHome.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_dark));
        layoutReferrals.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutPoints.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutLoyaltyCards.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutRewards.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
    }

    @Override
    public void onReferralsSelected() {
        layoutHome.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutReferrals.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_dark));
        layoutPoints.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutLoyaltyCards.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutRewards.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
    }

    @Override
    public void onPointsSelected() {
        layoutHome.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutReferrals.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutPoints.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_dark));
        layoutLoyaltyCards.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutRewards.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
    }

    @Override
    public void onLoyaltyCardsSelected() {
        layoutHome.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutReferrals.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutPoints.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutLoyaltyCards.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_dark));
        layoutRewards.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
    }

    @Override
    public void onRewardsSelected() {
        layoutHome.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutReferrals.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutPoints.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutLoyaltyCards.setBackgroundColor(ContextCompat.getColor(this, R.color.coffee_main_screen));
        layoutRewards.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_dark));
    }

    @Override
    @Subscribe
    public void onTokenRemoved(OnSuccessRemoveFirebaseTokenEvent successRemoveFirebaseTokenEvent) {
        // After the token is removed, the dialog is dismissed and both social and app sessions are
        // ended, in the same order as onUnauthorisedError.
        hideProgressDialog();
        logoutFromSocialInstance();
        logout();
    }

    @Override
    @Subscribe
    public void onTokenRemoveError(OnErrorRemoveFirebaseTokenEvent errorRemoveFirebaseTokenEvent) {
        // If token removal fails, the user stays logged in and only sees a long toast.
        hideProgressDialog();
        Toast.makeText(this, getString(R.string.mmb_activity_main_logging_out_something_went_wrong_error_message), Toast.LENGTH_LONG).show();
    }

    public void logoutFromSocialInstance() {
        // A Facebook session is ended if there is one, otherwise a Google one.
        if (facebookHelper != null && facebookHelper.isFacebookSdkInitialized() && facebookHelper.isLoggedIn()) {
            facebookHelper.logout();
        } else if (googlePlusHelper != null && googlePlusHelper.isUserLoggedIn()) {
            // A failure to clear the Google token is only printed, and the Google helper still
            // logs out.
            try {
                GoogleAuthUtil.clearToken(this, Utils.getAccessToken(this));
            } catch (GoogleAuthException | IOException e) {
                e.printStackTrace();
            }
            googlePlusHelper.logout();
        }
    }

    public void setupHamburgerButton() {
        // Unlocking the drawer lets a swipe open it while the hamburger icon is showing.
        // isBackIcon is false, so the toolbar button opens the drawer.
        isBackIcon = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        tvToolbarTitle.setPadding(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.fragment_endorsements_toolbar_title_text_padding_right), 0);
    }

    public void setupBackButton() {
        isBackIcon = true;
        // LOCK_MODE_LOCKED_CLOSED stops a swipe from opening the drawer while the back arrow is
        // showing.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        tvToolbarTitle.setPadding(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.fragment_endorsements_toolbar_title_text_padding_right), 0);
    }

    public void hideBackButton() {
        // The drawer lock mode is left as it was, and the title padding drops to zero because no
        // icon occupies the start.
        isBackIcon = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        tvToolbarTitle.setPadding(0, 0, 0, 0);
    }

    private void setupViews() {
        // The header and menu are set up before the toolbar, and the drawer scrim is transparent.
        // The bottom bar comes last and highlights home.
        setupUserInfoInNavigationDrawer();
        setupNavigationView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpActionBar(toolbar);
        setupCorrectToolbarTitle();
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(getDrawerListener());
        setupBottomNavigationView();
    }

    private DrawerLayout.DrawerListener getDrawerListener() {
        return new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Of the drawer events, only drawer opening is used; it tells a current fragment
                // that implements the listener.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
                if (fragment instanceof OnDrawerOpenedFragmentListener) {
                    ((OnDrawerOpenedFragmentListener) fragment).onDrawerOpened();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };
    }

    private void setUpActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        setupCorrectToolbarTitle();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The toolbar starts with the menu icon, matching the default false value of
            // isBackIcon.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupUserInfoInNavigationDrawer() {
        // The first header view is reused on each call, and its click listener is set again.
        // onUserRetrieved calls this to refresh the name, points and avatar.
        View header = navigationView.getHeaderView(0);
        header.setOnClickListener(getOnHeaderViewClickListener());
        ImageView sivAvatar = (ImageView)
                header.findViewById(R.id.avatar);
        TextView tvPoints =
                (TextView) header.findViewById(R.id.points);
        TextView tvUserName =
                (TextView) header.findViewById(R.id.username);


        User user = SharedPreferencesUtils.getUserFromPreferences(this);

        // A guest always gets the placeholder avatar and guest texts, even if a user happens to be
        // stored.
        if (isUserInGuestMode()) {
            setupGuestHeaderView(sivAvatar, tvPoints, tvUserName);
        } else {
            setupUserHeaderView(tvPoints, tvUserName, user);
            setupUserAvatar(sivAvatar, user);
        }
    }

    private void setupGuestHeaderView(ImageView ivAvatar, TextView tvPoints, TextView tvUserName) {
        RoundedTransformation.getRequestCreatorWithPlaceHolder(this)
                .resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
                .transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0))
                .into(ivAvatar);

        tvUserName.setText(getString(R.string.drawer_text_guest));
        tvPoints.setText(getString(R.string.drawer_text_no_points));
    }

    private void setupUserHeaderView(TextView tvPoints, TextView tvUserName, User user) {
        // A logged-in session with no stored user shows the welcome text and no points.
        if (user == null) {
            showNoUserHeaderView(tvUserName, tvPoints);
        } else {
            showUserHeaderView(tvUserName, tvPoints, user);
        }
    }

    private void showNoUserHeaderView(TextView tvUserName, TextView tvPoints) {
        tvUserName.setText(getString(R.string.mmb_fragment_home_toolbar_welcome));
        tvPoints.setText(getString(R.string.drawer_text_no_points));
    }

    private void showUserHeaderView(TextView tvUserName, TextView tvPoints, User user) {
        // The display name is used only when both names are empty. Otherwise first and last are
        // joined by a space, so "Ana" and "" shows "Ana ".
        if (user.getFirstName().equals("") && user.getLastName().equals("")) {
            tvUserName.setText(user.getDisplayName());
        } else {
            tvUserName.setText(user.getFirstName() + " " + user.getLastName());
        }
        Double points = user.getPoints();
        // "0.#" keeps at most one decimal and drops a zero fraction. Example: 12.0 gives "12
        // Points" and 12.36 gives "12.4 Points".
        DecimalFormat format = new DecimalFormat("0.#");
        tvPoints.setText(format.format(points) + " Points");
    }

    private void setupUserAvatar(ImageView ivAvatar, User user) {
        RoundedTransformation.getRequestCreatorWithCorrectImage(user, this)
                .resize(RESIZE_DIMENSION, RESIZE_DIMENSION)
                .transform(new RoundedTransformation(ROUNDED_CORNERS_DIMENSION, 0))
                .into(ivAvatar);
    }

    private void setupNavigationView() {
        // The menu is cleared first so that repeated calls do not stack the guest and user menus.
        navigationView.getMenu().clear();
        if (isUserInGuestMode()) {
            navigationView.inflateMenu(R.menu.guest_mode_drawer);
        } else {
            navigationView.inflateMenu(R.menu.user_mode_drawer);
        }
        navigationView.setNavigationItemSelectedListener(getOnNavigationItemSelectedListener());
    }

    private void handleOnCheckInClick() {
        // A guest's check-in is recorded as an action and leads to login. The analytics event is
        // tracked in both cases.
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_CHECK_IN");
            setupLoginActivity(null);
        } else {
            replaceCanCheckInFragment(null, BottomBarTabs.HOME);
        }
        AnalyticsManager.getInstance(this).trackOnCheckInFromMainClick();
    }

    private void handleMapViewReplacement() {
        Fragment fragment = getTopFragment();
        String searchQuery = null;
        String enteredLocation = null;
        String nearbyUrl = null;
        boolean shouldReset = false;
        // A nearby-view fragment decides the mode. If the nearby view should hide, its query,
        // location and URL are captured and it is hidden; otherwise it is shown and shouldReset
        // becomes true.
        if (fragment instanceof NearbyEventViewListener) {
            NearbyEventViewListener listener = (NearbyEventViewListener) fragment;
            if (listener.shouldHideNearByView()) {
                searchQuery = listener.getSearchQuery();
                enteredLocation = listener.getEnteredLocation();
                nearbyUrl = listener.getNearbyUrl();
                listener.hideNearByView();
            } else {
                listener.showNearByView();
                shouldReset = true;
            }
        }

        // Both the stored flag and a map on top are needed to go back to the list by popping.
        // Otherwise a map is pushed and the flag is set. Example: a list on top with the flag
        // false pushes a map and sets the flag true.
        if (SharedPreferencesUtils.isMapViewSelected(this) &&
                fragment instanceof MapViewFragment) {
            ivSearchResultsIcon.setImageResource(R.drawable.icon_map);
            getSupportFragmentManager().popBackStack();
            AnalyticsManager.getInstance(this).trackMapViewToggle(true);
            SharedPreferencesUtils.setMapViewSelected(this, false);
        } else {
            KeyboardUtils.dismissKeyboard(this, getCurrentFocus());
            replaceMapViewFragment(searchResult, shouldReset,
                    searchQuery, enteredLocation, nearbyUrl, title);
            AnalyticsManager.getInstance(this).trackMapViewToggle(false);
            SharedPreferencesUtils.setMapViewSelected(this, true);
        }
    }

    private void handleSelectedActionInGuestMode(@NonNull String selectedAction) {
        // Actions that need a login fall back to the recorded back-pressed action when there is
        // still no stored user. Unknown actions do nothing.
        switch (selectedAction) {
            case "HOME_FRAGMENT":
                replaceHomeFragment();
                break;
            case "ACTION_USER_PROFILE":
                if (isUserLoggedIn()) {
                    addUserProfileFragment();
                } else {
                    handleSelectedActionForBackPressed();
                }
                break;
            case "ACTION_REFERRALS":
                if (isUserLoggedIn()) {
                    replaceReferralsFragment();
                } else {
                    handleSelectedActionForBackPressed();
                }
                break;
            case "ACTION_REWARDS":
                if (isUserLoggedIn()) {
                    replaceMessagesFragment(BottomBarTabs.REWARDS, false);
                } else {
                    handleSelectedActionForBackPressed();
                }
                break;
            case "ACTION_POINTS":
                if (isUserLoggedIn()) {
                    replaceDailySpinFragment();
                } else {
                    handleSelectedActionForBackPressed();
                }
                break;
            case "ACTION_LOYALTY_CARDS":
                if (isUserLoggedIn()) {
                    replaceLoyaltyCardResultsFragment();
                } else {
                    handleSelectedActionForBackPressed();
                }
                break;
            case "ACTION_BUSINESS_PROFILE":
            case "ACTION_BUSINESS_ACCEPT_AND_SAVE":
            case "ACTION_BUSINESS_LEAVE_CONTACT_DETAILS":
            case "ACTION_BUSINESS_LOYALTY_CARD_CLICK":
            case "ACTION_BUSINESS_REFER_US":
            case "ACTION_BUSINESS_ENDORSE_US":
            case "ACTION_BUSINESS_CHECK_IN":
                GuestModeActionManager.getInstance().addBusinessFragment(getSupportFragmentManager());
                break;
            // My-profile actions first restore the business fragment and then the profile, the
            // same pair used for ACTION_BACK_PRESSED_MY_PROFILE.
            case "ACTION_MY_PROFILE":
            case "ACTION_MY_PROFILE_ACCEPT_AND_SAVE":
            case "ACTION_MY_PROFILE_LEAVE_CONTACT_DETAILS":
            case "ACTION_MY_PROFILE_LOYALTY_CARD_CLICK":
            case "ACTION_MY_PROFILE_REFER_ME":
            case "ACTION_MY_PROFILE_ENDORSE_ME":
                GuestModeActionManager.getInstance().addBusinessFragment(getSupportFragmentManager());
                GuestModeActionManager.getInstance().replaceMyProfileFragmentAfterUserLogin(getSupportFragmentManager());
                break;
            case "ACTION_SEARCH_RESULTS":
                GuestModeActionManager.getInstance().replaceSearchFragmentAfterUserLogin(getSupportFragmentManager());
                break;
            case "ACTION_DEEP_LINK_OPENED":
                GuestModeActionManager.getInstance().replaceDeepLinkingFragmentAfterUserLogin(getSupportFragmentManager());
                break;
        }
    }

    private void handleSelectedActionForBackPressed() {
        String backPressedSelectedAction = GuestModeActionManager.getInstance().getBackPressedSelectedAction();
        switch (backPressedSelectedAction) {
            case "ACTION_BACK_PRESSED_HOME_FRAGMENT":
                replaceHomeFragment();
                break;
            case "ACTION_BACK_PRESSED_BUSINESS_PROFILE":
                GuestModeActionManager.getInstance().addBusinessFragment(getSupportFragmentManager());
                break;
            case "ACTION_BACK_PRESSED_MY_PROFILE":
                GuestModeActionManager.getInstance().addBusinessFragment(getSupportFragmentManager());
                GuestModeActionManager.getInstance().replaceMyProfileFragmentAfterUserLogin(getSupportFragmentManager());
                break;
            case "ACTION_BACK_PRESSED_SEARCH_RESULTS":
                GuestModeActionManager.getInstance().replaceSearchFragmentAfterUserLogin(getSupportFragmentManager());
                break;
        }
        // The back-pressed action is cleared after use, so each recorded back action is replayed
        // at most once.
        setGuestModeBackPressedAction("");
    }

    private boolean isUserLoggedIn() {
        // Only a stored user counts here; the guest flag is not consulted.
        return SharedPreferencesUtils.getUserFromPreferences(this) != null;
    }

    private void sendFirebaseToken() {
        performAddFirebaseTokenRequest(FirebaseInstanceId.getInstance().getToken());
    }

    private View.OnClickListener getOnHeaderViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header opens the user profile only outside guest mode.
                if (!isUserInGuestMode()) {
                    addUserProfileFragment();
                }
            }
        };
    }

    private NavigationView.OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        return new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // The chosen item is made checkable and checked, then the previous one is
                // unchecked, so the drawer shows a single selection.
                item.setCheckable(true);
                item.setChecked(true);

                if (mPreviousMenuItem != null) {
                    mPreviousMenuItem.setChecked(false);
                }

                mPreviousMenuItem = item;

                handleSelectedMenuItem(item);
                // The drawer closes after the item is handled.
                drawerLayout.closeDrawers();
                return true;
            }
        };
    }

    private void handleReferralsClick() {
        // The referrals, daily spin, loyalty card and rewards clicks follow one pattern: a guest's
        // action string is recorded for replay by handleSelectedActionInGuestMode, and login
        // opens.
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_REFERRALS");
            setupLoginActivity(null);
        } else {
            replaceReferralsFragment();
        }
    }

    private void handleDailySpinClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_POINTS");
            setupLoginActivity(null);
        } else {
            replaceDailySpinFragment();
        }
    }

    private void handleLoyaltyCardsClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_LOYALTY_CARDS");
            setupLoginActivity(null);
        } else {
            replaceLoyaltyCardResultsFragment();
        }
    }

    private void handleOnRewardsClick() {
        if (isUserInGuestMode()) {
            setGuestModeAction("ACTION_REWARDS");
            setupLoginActivity(null);
        } else {
            replaceRewardsFragment();
        }
    }

    private void markMessagesAsRead() {
        User user = SharedPreferencesUtils.getUserFromPreferences(this);

        if (user != null) {
            // The flag is saved back to preferences before the icons are refreshed, so the
            // messages icon reads the updated value.
            user.setIsNewMessages(false);
            SharedPreferencesUtils.saveUserIntoPreferences(user, this);
            setupBottomNavigationIcons();
        }
    }

    private void handleSelectedMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.drawer_get_more_points:
                addGetMorePointsFragment();
                break;
            case R.id.your_friends:
                replaceInviteFriendsFragment();
                break;
            case R.id.my_profile:
                addUserProfileFragment();
                break;
            case R.id.logout:
                // The progress dialog is shown only when online, but the Firebase logout runs
                // either way. onTokenRemoved and onTokenRemoveError dismiss the dialog.
                if (ConnectionUtils.isInternetConnection(this)) {
                    showProgressDialog(getString(R.string.mmb_activity_main_logging_out));
                }
                handleFirebaseLogout();
                break;
            case R.id.drawer_login:
                setupLoginActivity(null);
                break;
            case R.id.about:
                handleAboutRequest();
                break;
            case R.id.drawer_faq:
                Intent webIntent = new Intent(getApplicationContext(), ExplanationsActivity.class);
                // The extra flags the explanations screen as opened from the main screen.
                webIntent.putExtra(ExplanationsActivity.IS_FROM_MAIN_ACTIVITY, true);
                startActivity(webIntent);
                break;
        }
    }

    private void handleOnLoyaltyCardNotificationClick(Intent intent) {
        String loyaltyCardId = intent.getStringExtra("LOYALTY_CARD_ID");
        String eventSponsorId = intent.getStringExtra("EVENT_SPONSOR_ID");
        EventBusiness eventBusiness = intent.getParcelableExtra("EVENT_BUSINESS_MODEL");
        // A null or empty card id leaves the current screen unchanged. The sponsor id and business
        // are passed as they are.
        if (!TextUtils.isEmpty(loyaltyCardId)) {
            replaceLoyaltyCardFragment(loyaltyCardId, eventSponsorId, eventBusiness, BottomBarTabs.LOYALTY_CARDS);
        }
    }

    private void setupCorrectToolbarTitle() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        // The container fragment, if it implements the listener, sets the toolbar title itself.
        if (fragment instanceof OnPopUpMenuClosedListener) {
            ((OnPopUpMenuClosedListener) fragment).setTitle();
        }
    }

    private void setupBottomNavigationView() {
        setupBottomNavigationIcons();

        // Integer division gives each slot a fifth of the screen width, and the loyalty slot gets
        // an extra dimension on top. Example: 1080 px gives slots of 216 px, plus that extra for
        // loyalty cards.
        int width = getResources().getDisplayMetrics().widthPixels / 5;

        ViewGroup.LayoutParams layoutParams = layoutHome.getLayoutParams();
        layoutParams.width = width;
        layoutHome.setLayoutParams(layoutParams);
        onHomeSelected();

        layoutParams = layoutReferrals.getLayoutParams();
        layoutParams.width = width;
        layoutReferrals.setLayoutParams(layoutParams);

        layoutParams = layoutPoints.getLayoutParams();
        layoutParams.width = width;
        layoutPoints.setLayoutParams(layoutParams);

        layoutParams = layoutLoyaltyCards.getLayoutParams();
        layoutParams.width = width +
                getResources().getDimensionPixelOffset(R.dimen.fragment_home_layout_bottom_item_size_plus);
        layoutLoyaltyCards.setLayoutParams(layoutParams);

        layoutParams = layoutRewards.getLayoutParams();
        layoutParams.width = width;
        layoutRewards.setLayoutParams(layoutParams);
    }

    private void setupBottomNavigationIcons() {
        // The yellow points icon needs both a stored user and an available spin. Guests always get
        // the plain icon.
        if (SharedPreferencesUtils.getUserFromPreferences(getApplicationContext()) != null &&
                SharedPreferencesUtils.isSpinAvailable(getApplicationContext())) {
            ivPoints.setImageResource(R.drawable.icon_menu_points_yellow);
        } else {
            ivPoints.setImageResource(R.drawable.icon_menu_points);
        }

        if (SharedPreferencesUtils.isNewMessagesAvailable(this)) {
            ivRewards.setImageResource(R.drawable.icon_message_indicated);
        } else {
            ivRewards.setImageResource(R.drawable.icon_message);
        }
    }

    private void getCurrentUser() {
        // The user is fetched through a service instead of from this activity. The result is
        // applied here when an OnUserRetrievedEvent arrives.
        Intent getCurrentUser = new Intent(this, UserService.class);
        getCurrentUser.setAction("ACTION_GET_CURRENT_USER");
        startService(getCurrentUser);
    }

    private void handleAboutRequest() {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company-site.example/#!/about-us"));
        // The browser intent starts only if some activity resolves it, which avoids an
        // ActivityNotFoundException. Only then is the click tracked.
        if (webIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(webIntent);
            AnalyticsManager.getInstance(this).trackAboutUsClick();
        }
    }

    private void handleDeepLinkingFragment(Uri uri) {
        // Unsupported links are ignored. For supported ones, the last path segment becomes the id
        // and the full string selects the link type.
        if (!LinksUtil.isUriSupportedForDeepLinking(uri)) {
            return;
        }

        String segmentId = uri.getLastPathSegment();
        LinksUtil.DEEP_LINK_TYPE linkType = LinksUtil.getDeepLinkType(uri.toString());

        // The parameters are recorded before the user check, so a link that sends the user to
        // login can be reopened by ACTION_DEEP_LINK_OPENED afterwards.
        GuestModeActionManager.getInstance().putParamsToReplaceDeepLinkingFragmentAfterLogin(segmentId, linkType);

        if (SharedPreferencesUtils.getUserFromPreferences(this) != null || isUserInGuestMode()) {
            setGuestModeAction("ACTION_DEEP_LINK_OPENED");
            replaceDeepLinkingFragment(segmentId, linkType);
        } else {
            setupLoginActivity(uri);
        }
    }

    private void replaceDeepLinkingFragment(String segmentId, LinksUtil.DEEP_LINK_TYPE linkType) {
        DeepLinkingFragment fragment = DeepLinkingFragment.newInstance();
        fragment.setSegmentId(segmentId);
        fragment.setDeepLinkType(linkType);
        replaceFragment(fragment, true);
    }

    private void initBranchIO() {
        Branch branch = Branch.getInstance();

        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                // Referring parameters are parsed and turned into a URI. Either step may yield
                // null, in which case nothing is routed.
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked before showing up.
                    BranchIOReferringObject referringObject = BranchIOHelper.parseBranchIOReferringObject(referringParams);

                    if (referringObject != null) {
                        Uri referringObjectUri = BranchIOHelper.buildUriFromBranchIOReferringObject(referringObject);

                        if (referringObjectUri != null) {
                            handleDeepLinkingFragment(referringObjectUri);
                        }
                    }
                } else {
                    // A Branch error is only logged at info level, and the screen stays as it is.
                    Log.i("initBranchIO", error.getMessage());
                }
            }
        }, getIntent().getData(), this);
    }

    private void finishIntentIfNeeded(Intent intent) {
        String action = intent.getAction();
        // A view link with data is always routed, whether or not a user is stored. Other actions
        // are handled here only when no user is stored.
        if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            handleDeepLinkingRequest(intent);
        } else if (SharedPreferencesUtils.getUserFromPreferences(this) == null &&
                !TextUtils.isEmpty(action)) {
            switch (action) {
                case "openRewards":
                    // Rewards goes through the guest check, so a guest is sent to login while
                    // anyone else opens the rewards screen directly.
                    handleOnRewardsClick();
                    break;
                case "openApprovals":
                    replaceApproveFriendsFragment();
                    break;
                case "openFriendList":
                    replaceYourFriendsFragment(null);
                    break;
                case "openSentRequests":
                    replaceYourFriendsFragment(null);
                    break;
                case "openLoyaltyCard":
                    handleOnLoyaltyCardNotificationClick(intent);
                    break;
            }
        }
    }
}
