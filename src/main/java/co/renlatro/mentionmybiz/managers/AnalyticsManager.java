/*
 * Sends user-interaction events to Firebase Analytics through a lazily created singleton that
 * holds one shared FirebaseAnalytics handle. Callers must obtain the object with getInstance
 * before calling any track method, because getInstance is the only place the handle is assigned.
 * Each track method builds a fresh Bundle and calls logEvent once. It uses a name from
 * TrackingEvents both as the event name and as a parameter key. That key's value is the readable
 * text from the TrackingEventsValues field with the same name. Four methods also add an ITEM_NAME
 * parameter, and the map/list toggle picks one of two event pairs by its flag.
 */
package co.renlatro.mentionmybiz.managers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsManager {
    /**
     * Created on the first getInstance call and reused afterwards. Because the constructor is
     * private, getInstance is the only way to obtain it.
     */
    private static AnalyticsManager instance;
    /**
     * Static, so the singleton and all its track methods share it. It is assigned only while null,
     * so the Context from the first getInstance call is the one used and later Contexts are
     * ignored.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    private AnalyticsManager() {

    }

    /**
     * Synchronized so that two threads making the first call together cannot create two instances.
     * The two null checks are independent, so the handle is still filled in if the instance
     * already exists. Every call returns the same object.
     */
    public static synchronized AnalyticsManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        return instance;
    }

    /**
     * Logs event login_screen with one parameter, also keyed login_screen, whose value is "Arrived
     * on Login Page". Most methods below follow this same shape with their own constant pair.
     */
    public void trackLoginScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.LOGIN_SCREEN, TrackingEventsValues.LOGIN_SCREEN);
        firebaseAnalytics.logEvent(TrackingEvents.LOGIN_SCREEN, bundle);
    }

    /**
     * Resolves to event sign_up_screen with the value "Arrived on Sign Up Page".
     */
    public void trackSignUpScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.SIGN_UP_SCREEN, TrackingEventsValues.SIGN_UP_SCREEN);
        firebaseAnalytics.logEvent(TrackingEvents.SIGN_UP_SCREEN, bundle);
    }

    /**
     * Resolves to event forgot_password_screen. The value records only arrival on the page; no
     * email or other input is logged.
     */
    public void trackForgotPassword() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.FORGOT_PASSWORD_SCREEN, TrackingEventsValues.FORGOT_PASSWORD_SCREEN);
        firebaseAnalytics.logEvent(TrackingEvents.FORGOT_PASSWORD_SCREEN, bundle);
    }

    /**
     * Logs guest_mode with the value "Touched Use as Guest". The event name is guest_mode, not a
     * login event, so it is counted separately from logged_in_mode.
     */
    public void trackGuestMode() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.GUEST_MODE, TrackingEventsValues.GUEST_MODE);
        firebaseAnalytics.logEvent(TrackingEvents.GUEST_MODE, bundle);
    }

    /**
     * The event reaches Firebase as logged_in_mode, not logged_in, because that is the string
     * behind the LOGGED_IN constant. Dashboards must filter on logged_in_mode.
     */
    public void trackUserLoggedIn() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.LOGGED_IN, TrackingEventsValues.LOGGED_IN);
        firebaseAnalytics.logEvent(TrackingEvents.LOGGED_IN, bundle);
    }

    /**
     * Logged as logged_out_mode for the same reason as the login event. No user identifier is
     * attached.
     */
    public void trackUserLoggedOut() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.LOGGED_OUT, TrackingEventsValues.LOGGED_OUT);
        firebaseAnalytics.logEvent(TrackingEvents.LOGGED_OUT, bundle);
    }

    /**
     * Resolves to event main_screen with the value "Arrived on Main Screen".
     */
    public void trackMainScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.MAIN_SCREEN, TrackingEventsValues.MAIN_SCREEN);
        firebaseAnalytics.logEvent(TrackingEvents.MAIN_SCREEN, bundle);
    }

    /**
     * Adds the standard ITEM_NAME parameter before the shared key, so this event carries two
     * parameters. Here ITEM_NAME holds the business name, while the endorsement and loyalty card
     * methods put their argument, named as an id, into the same parameter.
     */
    public void trackOnNearbyClick(@NonNull String businessName) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, businessName);
        bundle.putString(TrackingEvents.TOUCHED_NEAR_BY, TrackingEventsValues.TOUCHED_NEAR_BY);
        firebaseAnalytics.logEvent(TrackingEvents.TOUCHED_NEAR_BY, bundle);
    }

    /**
     * Logs performed_search for the act of searching. This is a different event from
     * search_screen, which trackSearchResultsScreen logs on arrival at the results page. The
     * search text itself is not recorded.
     */
    public void trackSearchPerformed() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.PERFORMED_SEARCH, TrackingEventsValues.PERFORMED_SEARCH);
        firebaseAnalytics.logEvent(TrackingEvents.PERFORMED_SEARCH, bundle);
    }

    /**
     * Resolves to event search_screen with the value "Arrived on Search Page".
     */
    public void trackSearchResultsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.SEARCH_SCREEN, TrackingEventsValues.SEARCH_SCREEN);
        firebaseAnalytics.logEvent(TrackingEvents.SEARCH_SCREEN, bundle);
    }

    /**
     * Exactly one of two events is logged, chosen by the flag. For example, isListView true logs
     * from_map_to_list with the value "Toggled from Map to List view", and false logs
     * from_list_to_map with the value "Toggled from List to Map view". Callers must pass the view
     * being switched to, not the one being left.
     */
    public void trackMapViewToggle(boolean isListView) {
        Bundle bundle = new Bundle();
        if (isListView) {
            bundle.putString(TrackingEvents.FROM_MAP_TO_LIST, TrackingEventsValues.FROM_MAP_TO_LIST);
            firebaseAnalytics.logEvent(TrackingEvents.FROM_MAP_TO_LIST, bundle);
        } else {
            bundle.putString(TrackingEvents.FROM_LIST_TO_MAP, TrackingEventsValues.FROM_LIST_TO_MAP);
            firebaseAnalytics.logEvent(TrackingEvents.FROM_LIST_TO_MAP, bundle);
        }
    }

    /**
     * Resolves to event business_profile. No business identifier is attached, unlike the
     * endorsement events.
     */
    public void trackBusinessProfileScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.BUSINESS_PROFILE, TrackingEventsValues.BUSINESS_PROFILE);
        firebaseAnalytics.logEvent(TrackingEvents.BUSINESS_PROFILE, bundle);
    }

    /**
     * Puts the argument into ITEM_NAME alongside the endorsed_business key. Bundle.putString
     * stores whatever string is given, including null, with no check in this method.
     */
    public void trackEndorsedBusiness(String businessId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, businessId);
        bundle.putString(TrackingEvents.ENDORSED_BUSINESS, TrackingEventsValues.ENDORSED_BUSINESS);
        firebaseAnalytics.logEvent(TrackingEvents.ENDORSED_BUSINESS, bundle);
    }

    /**
     * The single argument goes into ITEM_NAME under event endorsed_team_member. No separate
     * team-member parameter is added, so only that string distinguishes one endorsement from
     * another.
     */
    public void trackEndorsedTeamMember(String businessId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, businessId);
        bundle.putString(TrackingEvents.ENDORSED_TEAM_MEMBER, TrackingEventsValues.ENDORSED_TEAM_MEMBER);
        firebaseAnalytics.logEvent(TrackingEvents.ENDORSED_TEAM_MEMBER, bundle);
    }

    /**
     * The constant REFEREED_BUSINESS holds "referred_business", so the logged event name is
     * spelled referred_business. Unlike the endorsement methods, no ITEM_NAME is attached.
     */
    public void trackReferredBusiness() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.REFEREED_BUSINESS, TrackingEventsValues.REFEREED_BUSINESS);
        firebaseAnalytics.logEvent(TrackingEvents.REFEREED_BUSINESS, bundle);
    }

    /**
     * Resolves to event referred_team_member, also without an ITEM_NAME parameter.
     */
    public void trackReferredTeamMember() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.REFERRED_TEAM_MEMBER, TrackingEventsValues.REFERRED_TEAM_MEMBER);
        firebaseAnalytics.logEvent(TrackingEvents.REFERRED_TEAM_MEMBER, bundle);
    }

    /**
     * Resolves to event view_website. The website address itself is not logged.
     */
    public void trackOnViewWebsiteClick() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.VIEW_WEBSITE, TrackingEventsValues.VIEW_WEBSITE);
        firebaseAnalytics.logEvent(TrackingEvents.VIEW_WEBSITE, bundle);
    }

    /**
     * Logs event address with the value "Touched Address to open up maps for directions". This
     * method only records the tap and does not open maps.
     */
    public void trackOnAddressClick() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.ADDRESS, TrackingEventsValues.ADDRESS);
        firebaseAnalytics.logEvent(TrackingEvents.ADDRESS, bundle);
    }

    /**
     * Resolves to event marketplace with the value "Arrived on Marketplace".
     */
    public void trackMarketplaceScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.MARKETPLACE, TrackingEventsValues.MARKETPLACE);
        firebaseAnalytics.logEvent(TrackingEvents.MARKETPLACE, bundle);
    }

    /**
     * Logs redeemed_points, which is a different event from reward_redeemed logged by
     * trackRedeemedReward. The number of points is not recorded.
     */
    public void trackRedeemedPointForReward() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.REDEEMED_POINTS, TrackingEventsValues.REDEEMED_POINTS);
        firebaseAnalytics.logEvent(TrackingEvents.REDEEMED_POINTS, bundle);
    }

    /**
     * Resolves to event what_are_points with the value "Arrived on What Are Points page".
     */
    public void trackWhatArePointsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.WHAT_ARE_POINTS, TrackingEventsValues.WHAT_ARE_POINTS);
        firebaseAnalytics.logEvent(TrackingEvents.WHAT_ARE_POINTS, bundle);
    }

    /**
     * Resolves to event referrals. The given and received sub-screens below log their own separate
     * events.
     */
    public void trackReferralsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.REFERRALS, TrackingEventsValues.REFERRALS);
        firebaseAnalytics.logEvent(TrackingEvents.REFERRALS, bundle);
    }

    /**
     * Resolves to event referrals_given with the value "Arrived on Referrals You've Given".
     */
    public void trackReferralsGivenScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.REFERRALS_GIVEN, TrackingEventsValues.REFERRALS_GIVEN);
        firebaseAnalytics.logEvent(TrackingEvents.REFERRALS_GIVEN, bundle);
    }

    /**
     * Resolves to event referrals_received with the value "Arrived on Referrals You've Received".
     */
    public void trackReferralsReceivedScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.REFERRALS_RECEIVED, TrackingEventsValues.REFERRALS_RECEIVED);
        firebaseAnalytics.logEvent(TrackingEvents.REFERRALS_RECEIVED, bundle);
    }

    /**
     * Resolves to event points, separate from what_are_points and get_more_points.
     */
    public void trackPointsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.POINTS, TrackingEventsValues.POINTS);
        firebaseAnalytics.logEvent(TrackingEvents.POINTS, bundle);
    }

    /**
     * Resolves to event daily_spin_pushed. Only the button press is recorded, not the spin's
     * outcome.
     */
    public void trackOnSpinClicked() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.DAILY_SPIN_PUSHED, TrackingEventsValues.DAILY_SPIN_PUSHED);
        firebaseAnalytics.logEvent(TrackingEvents.DAILY_SPIN_PUSHED, bundle);
    }

    /**
     * Logs loyalty_card_list for the list screen. The single-card screen uses trackLoyaltyCard,
     * which also identifies the card.
     */
    public void trackLoyaltyCardsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.LOYALTY_CARD_LIST, TrackingEventsValues.LOYALTY_CARD_LIST);
        firebaseAnalytics.logEvent(TrackingEvents.LOYALTY_CARD_LIST, bundle);
    }

    /**
     * Logs event loyalty_card, with the argument in ITEM_NAME next to the value "Arrived on actual
     * Loyalty Card page".
     */
    public void trackLoyaltyCard(String businessId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, businessId);
        bundle.putString(TrackingEvents.LOYALTY_CARD, TrackingEventsValues.LOYALTY_CARD);
        firebaseAnalytics.logEvent(TrackingEvents.LOYALTY_CARD, bundle);
    }

    /**
     * Resolves to event stamp_history with the value "Viewed Stamp History".
     */
    public void trackStampHistoryScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.STAMP_HISTORY, TrackingEventsValues.STAMP_HISTORY);
        firebaseAnalytics.logEvent(TrackingEvents.STAMP_HISTORY, bundle);
    }

    /**
     * Resolves to event prize_details with the value "Viewed Prize Details".
     */
    public void trackPrizeDetailsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.PRIZE_DETAILS, TrackingEventsValues.PRIZE_DETAILS);
        firebaseAnalytics.logEvent(TrackingEvents.PRIZE_DETAILS, bundle);
    }

    /**
     * Logs only that a code was entered, as manual_stamp_code. The code string itself is never
     * placed in the Bundle.
     */
    public void trackManualStampCodeEntered() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.MANUAL_STAMP_CODE, TrackingEventsValues.MANUAL_STAMP_CODE);
        firebaseAnalytics.logEvent(TrackingEvents.MANUAL_STAMP_CODE, bundle);
    }

    /**
     * Resolves to event rewards, distinct from your_rewards below.
     */
    public void trackRewardsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.REWARDS, TrackingEventsValues.REWARDS);
        firebaseAnalytics.logEvent(TrackingEvents.REWARDS, bundle);
    }

    /**
     * Resolves to event your_rewards with the value "Arrived on View Your Rewards Page".
     */
    public void trackYourRewardsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.YOUR_REWARDS, TrackingEventsValues.YOUR_REWARDS);
        firebaseAnalytics.logEvent(TrackingEvents.YOUR_REWARDS, bundle);
    }

    /**
     * Resolves to event viewed_reward. No reward identifier is attached.
     */
    public void trackViewedReward() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.VIEWED_REWARD, TrackingEventsValues.VIEWED_REWARD);
        firebaseAnalytics.logEvent(TrackingEvents.VIEWED_REWARD, bundle);
    }

    /**
     * Logs reward_redeemed with the value "Marked a Reward as Redeemed".
     */
    public void trackRedeemedReward() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.REWARD_REDEEMED, TrackingEventsValues.REWARD_REDEEMED);
        firebaseAnalytics.logEvent(TrackingEvents.REWARD_REDEEMED, bundle);
    }

    /**
     * The three check-in methods log separate events by entry point, so totals must sum
     * main_check_in, business_check_in and loyalty_card_check_in.
     */
    public void trackOnCheckInFromMainClick() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.MAIN_CHECK_IN, TrackingEventsValues.MAIN_CHECK_IN);
        firebaseAnalytics.logEvent(TrackingEvents.MAIN_CHECK_IN, bundle);
    }

    /**
     * The constant BUSINESS_PROFILE_CHECK_IN holds "business_check_in", so the logged event name
     * omits the word profile.
     */
    public void trackOnCheckInFromBusinessProfileClick() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.BUSINESS_PROFILE_CHECK_IN, TrackingEventsValues.BUSINESS_PROFILE_CHECK_IN);
        firebaseAnalytics.logEvent(TrackingEvents.BUSINESS_PROFILE_CHECK_IN, bundle);
    }

    /**
     * Resolves to event loyalty_card_check_in with the value "Check-In touched from the Loyalty
     * Card Page".
     */
    public void trackOnCheckInFromLoyaltyCardClick() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.LOYALTY_CARD_CHECK_IN, TrackingEventsValues.LOYALTY_CARD_CHECK_IN);
        firebaseAnalytics.logEvent(TrackingEvents.LOYALTY_CARD_CHECK_IN, bundle);
    }

    /**
     * Resolves to event my_profile with the value "Arrived on My Profile".
     */
    public void trackMyProfileScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.MY_PROFILE, TrackingEventsValues.MY_PROFILE);
        firebaseAnalytics.logEvent(TrackingEvents.MY_PROFILE, bundle);
    }

    /**
     * Resolves to event my_endorsements with the value "Arrived on My Endorsements".
     */
    public void trackMyEndorsementsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.MY_ENDORSEMENTS, TrackingEventsValues.MY_ENDORSEMENTS);
        firebaseAnalytics.logEvent(TrackingEvents.MY_ENDORSEMENTS, bundle);
    }

    /**
     * Resolves to event invite_friends, logged on arrival rather than when an invite is sent.
     */
    public void trackInviteFriendsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.INVITE_FRIENDS, TrackingEventsValues.INVITE_FRIENDS);
        firebaseAnalytics.logEvent(TrackingEvents.INVITE_FRIENDS, bundle);
    }

    /**
     * Logs sent_friend_request for the send action. The recipient is not recorded.
     */
    public void trackSentFriendRequest() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.SENT_FRIEND_REQUEST, TrackingEventsValues.SENT_FRIEND_REQUEST);
        firebaseAnalytics.logEvent(TrackingEvents.SENT_FRIEND_REQUEST, bundle);
    }

    /**
     * Resolves to event approve_friends with the value "Arrived on Approve Friends".
     */
    public void trackApproveFriendScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.APPROVE_FRIENDS, TrackingEventsValues.APPROVE_FRIENDS);
        firebaseAnalytics.logEvent(TrackingEvents.APPROVE_FRIENDS, bundle);
    }

    /**
     * Resolves to event sent_requests with the value "Arrived on Your Sent Requests".
     */
    public void trackSentRequestsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.SENT_REQUESTS, TrackingEventsValues.SENT_REQUESTS);
        firebaseAnalytics.logEvent(TrackingEvents.SENT_REQUESTS, bundle);
    }

    /**
     * Resolves to event get_more_points with the value "Arrived on Get More Points page".
     */
    public void trackGetMorePointsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.GET_MORE_POINTS, TrackingEventsValues.GET_MORE_POINTS);
        firebaseAnalytics.logEvent(TrackingEvents.GET_MORE_POINTS, bundle);
    }

    /**
     * Resolves to event about_us with the value "Touched About Us".
     */
    public void trackAboutUsClick() {
        Bundle bundle = new Bundle();
        bundle.putString(TrackingEvents.ABOUT_US, TrackingEventsValues.ABOUT_US);
        firebaseAnalytics.logEvent(TrackingEvents.ABOUT_US, bundle);
    }

    /**
     * Event names passed to logEvent and reused as the parameter key. Firebase accepts event and
     * parameter names of up to 40 letters, digits and underscores that start with a letter, and
     * every string here meets that rule. New entries must meet it too.
     */
    private static class TrackingEvents {
        static String LOGIN_SCREEN = "login_screen";
        static String SIGN_UP_SCREEN = "sign_up_screen";
        static String FORGOT_PASSWORD_SCREEN = "forgot_password_screen";
        static String GUEST_MODE = "guest_mode";
        static String LOGGED_IN = "logged_in_mode";
        static String LOGGED_OUT = "logged_out_mode";
        static String MAIN_SCREEN = "main_screen";
        static String TOUCHED_NEAR_BY = "touched_near_by";
        static String PERFORMED_SEARCH = "performed_search";
        static String SEARCH_SCREEN = "search_screen";
        static String FROM_MAP_TO_LIST = "from_map_to_list";
        static String FROM_LIST_TO_MAP = "from_list_to_map";
        static String BUSINESS_PROFILE = "business_profile";
        static String ENDORSED_BUSINESS = "endorsed_business";
        static String ENDORSED_TEAM_MEMBER = "endorsed_team_member";
        static String REFEREED_BUSINESS = "referred_business";
        static String REFERRED_TEAM_MEMBER = "referred_team_member";
        static String VIEW_WEBSITE = "view_website";
        static String ADDRESS = "address";
        static String MARKETPLACE = "marketplace";
        static String REDEEMED_POINTS = "redeemed_points";
        static String WHAT_ARE_POINTS = "what_are_points";
        static String REFERRALS = "referrals";
        static String REFERRALS_GIVEN = "referrals_given";
        static String REFERRALS_RECEIVED = "referrals_received";
        static String POINTS = "points";
        static String DAILY_SPIN_PUSHED = "daily_spin_pushed";
        static String MANUAL_STAMP_CODE = "manual_stamp_code";
        static String LOYALTY_CARD_LIST = "loyalty_card_list";
        static String LOYALTY_CARD = "loyalty_card";
        static String STAMP_HISTORY = "stamp_history";
        static String PRIZE_DETAILS = "prize_details";
        static String REWARDS = "rewards";
        static String YOUR_REWARDS = "your_rewards";
        static String VIEWED_REWARD = "viewed_reward";
        static String REWARD_REDEEMED = "reward_redeemed";
        static String MAIN_CHECK_IN = "main_check_in";
        static String BUSINESS_PROFILE_CHECK_IN = "business_check_in";
        static String LOYALTY_CARD_CHECK_IN = "loyalty_card_check_in";
        static String MY_PROFILE = "my_profile";
        static String MY_ENDORSEMENTS = "my_endorsements";
        static String INVITE_FRIENDS = "invite_friends";
        static String SENT_FRIEND_REQUEST = "sent_friend_request";
        static String APPROVE_FRIENDS = "approve_friends";
        static String SENT_REQUESTS = "sent_requests";
        static String GET_MORE_POINTS = "get_more_points";
        static String ABOUT_US = "about_us";
    }

    /**
     * Readable parameter values, paired with TrackingEvents by identical field names. Adding an
     * event means adding a field with the same name to both classes. Firebase limits parameter
     * values to 100 characters, so new text should stay within that.
     */
    private static class TrackingEventsValues {
        static String LOGIN_SCREEN = "Arrived on Login Page";
        static String SIGN_UP_SCREEN = "Arrived on Sign Up Page";
        static String FORGOT_PASSWORD_SCREEN = "Arrived on Forgot Password Page";
        static String GUEST_MODE = "Touched Use as Guest";
        static String LOGGED_IN = "User Logged In";
        static String LOGGED_OUT = "User Logged Out";
        static String MAIN_SCREEN = "Arrived on Main Screen";
        static String TOUCHED_NEAR_BY = "Touched a Business Near Me";
        static String PERFORMED_SEARCH = "Performed a Search";
        static String SEARCH_SCREEN = "Arrived on Search Page";
        static String FROM_MAP_TO_LIST = "Toggled from Map to List view";
        static String FROM_LIST_TO_MAP = "Toggled from List to Map view";
        static String BUSINESS_PROFILE = "Arrived on a Business Profile Page";
        static String ENDORSED_BUSINESS = "Endorsed a Business";
        static String ENDORSED_TEAM_MEMBER = "Endorsed a Team Member";
        static String REFEREED_BUSINESS = "Referred a Business";
        static String REFERRED_TEAM_MEMBER = "Referred a Team Member";
        static String VIEW_WEBSITE = "Touched View Website";
        static String ADDRESS = "Touched Address to open up maps for directions";
        static String MARKETPLACE = "Arrived on Marketplace";
        static String REDEEMED_POINTS = "Redeemed Points for a Reward";
        static String WHAT_ARE_POINTS = "Arrived on What Are Points page";
        static String REFERRALS = "Arrived on Referrals Page";
        static String REFERRALS_GIVEN = "Arrived on Referrals You've Given";
        static String REFERRALS_RECEIVED = "Arrived on Referrals You've Received";
        static String POINTS = "Arrived on Points Page";
        static String DAILY_SPIN_PUSHED = "Daily Spin button pushed";
        static String MANUAL_STAMP_CODE = "Entered a Manual Stamp Code";
        static String LOYALTY_CARD_LIST = "Arrived on Loyalty Cards List page";
        static String LOYALTY_CARD = "Arrived on actual Loyalty Card page";
        static String STAMP_HISTORY = "Viewed Stamp History";
        static String PRIZE_DETAILS = "Viewed Prize Details";
        static String REWARDS = "Arrived on Rewards page";
        static String YOUR_REWARDS = "Arrived on View Your Rewards Page";
        static String VIEWED_REWARD = "Viewed a Reward";
        static String REWARD_REDEEMED = "Marked a Reward as Redeemed";
        static String MAIN_CHECK_IN = "Check-In touched on the top Right of the main screen";
        static String BUSINESS_PROFILE_CHECK_IN = "Check-In touched from the Business Profile";
        static String LOYALTY_CARD_CHECK_IN = "Check-In touched from the Loyalty Card Page";
        static String MY_PROFILE = "Arrived on My Profile";
        static String MY_ENDORSEMENTS = "Arrived on My Endorsements";
        static String INVITE_FRIENDS = "Arrived on Invite Friends";
        static String SENT_FRIEND_REQUEST = "Sent Friend Request";
        static String APPROVE_FRIENDS = "Arrived on Approve Friends";
        static String SENT_REQUESTS = "Arrived on Your Sent Requests";
        static String GET_MORE_POINTS = "Arrived on Get More Points page";
        static String ABOUT_US = "Touched About Us";
    }
}
