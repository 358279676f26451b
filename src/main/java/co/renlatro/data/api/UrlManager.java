/*
 * Builds absolute endpoint URLs by joining HOST, one or more path constants and, where a request
 * object is given, that object's toUrl text. All methods are static and share only the constants,
 * so nothing is set up at runtime beyond HOST, which is read once when the class loads. Slashes
 * are split between constants so the joins line up; for example MENTION ends in a slash and CREATE
 * has none, giving /mention/create. Parameterless methods return fixed endpoints that callers such
 * as SpringUserApi post bodies to, while request-taking methods encode the request into the path
 * or query.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.BusinessDetailsByMentionIdRequest;
import co.renlatro.data.api.model.request.BusinessDetailsRequest;
import co.renlatro.data.api.model.request.BusinessEndorsementsRequest;
import co.renlatro.data.api.model.request.CanCheckInInBusinessRequest;
import co.renlatro.data.api.model.request.CanCheckInInEventRequest;
import co.renlatro.data.api.model.request.CanCheckInRequest;
import co.renlatro.data.api.model.request.EmployeeEndorsementsRequest;
import co.renlatro.data.api.model.request.EmployeeProfileRequest;
import co.renlatro.data.api.model.request.EmployeeRequest;
import co.renlatro.data.api.model.request.FindRewardsRequest;
import co.renlatro.data.api.model.request.FirebaseTokenRequest;
import co.renlatro.data.api.model.request.GetAllBadgesRequest;
import co.renlatro.data.api.model.request.GetCampaignDetailsRequest;
import co.renlatro.data.api.model.request.GetMentionDetailsRequest;
import co.renlatro.data.api.model.request.GetMyMentionsRequest;
import co.renlatro.data.api.model.request.GetPrizeDetailsRequest;
import co.renlatro.data.api.model.request.LoyaltyCardDetailsRequest;
import co.renlatro.data.api.model.request.MapSearchRequest;
import co.renlatro.data.api.model.request.MessageRedeemRequest;
import co.renlatro.data.api.model.request.NearByRequest;
import co.renlatro.data.api.model.request.NearEventsRequest;
import co.renlatro.data.api.model.request.NearbySearchRequest;
import co.renlatro.data.api.model.request.PersonalEmployeeEndorsementsRequest;
import co.renlatro.data.api.model.request.ProfileBusinessEndorsementsRequest;
import co.renlatro.data.api.model.request.SearchRequest;
import co.renlatro.data.api.model.request.StampHistoryRequest;
import co.renlatro.data.api.model.request.UserEndorsementsRequest;

/**
 * Method results are plain strings built by concatenation with no escaping, so anything a
 * request's toUrl returns is inserted into the URL exactly as given.
 */
public class UrlManager {

    /**
     * Read from the mmb.host system property, falling back to a built-in default. Because the
     * field is static final, the property must be set before UrlManager is first used; a later
     * change is ignored.
     */
    public static final String HOST = System.getProperty("mmb.host", "https://www.api.example");

    private static final String AUTH_SIGN_IN = "/auth/signin";
    private static final String AUTH_SIGN_UP = "/auth/signupmobile";
    private static final String GET_LEAVE_CAMPAIGN_DETAILS = "/campaign/lead";
    private static final String CONTACT_SELECT = "/select";
    private static final String CONTACT_ADD = "/add";
    /**
     * Ends with a question mark, so the toUrl of the search requests must supply only the query
     * parameters, without a leading separator.
     */
    private static final String SEARCH = "/businessSearch?";
    private static final String BADGES_LIST = "/listpos";
    private static final String ENDORSEMENT_ITEMS = "/endorsementitems";
    private static final String ENDORSEMENT = "/endorsement";
    private static final String ENDORSEMENT_ORDER = "/endorsementorder";
    private static final String RESET_PASSWORD = "/auth/forgot";
    private static final String DELETE_MESSAGE = "/deletemessage";
    private static final String REDEEM_MESSAGE = "/redeemmessage";
    /**
     * The trailing slash means the request's toUrl text becomes the next path segment.
     */
    private static final String EMPLOYEE_PROFILE = "/employee/profile/username/";
    private static final String PERSONAL_EMPLOYEE_ENDORSEMENTS = "/empdetails/endorsements/";
    private static final String EMPLOYEE_PROFILE_BUSINESS_ENDORSEMENTS = "/employee/profile/business/endorsements/";
    private static final String MARK_READ = "/markread";
    private static final String ALL_NEAR_BY_BIZ = "/mobile/nearbybiz/getAll";
    private static final String BUSINESS_DETAILS = "/bizdetails/";
    private static final String USER_PASSWORD = "/users/password";
    private static final String CHECK_IN = "/check-in";
    private static final String LOYALTY_CARD_DETAILS = "/user/loyalty/card";
    private static final String CAMPAIGN_DETAILS = "/campaign/details";
    private static final String MARKET_PLACE_PURCHASE_REWARD = "/marketplace/purchase/reward";
    private static final String MARKET_PLACE_FIND_REWARDS = "/marketplace/findrewards";
    private static final String ORDER_POINTS_PROMO = "/order/points/promo";
    private static final String LOGO_IMAGE = "/img/brand/sharelogo.jpg";
    private static final String FRIEND_LIST = "/friendList";
    private static final String INVITE_FRIEND = "/inviteFriend/";
    private static final String LEAVE_FEEDBACK = "/feedback/add";
    /**
     * Has no leading slash because it is only appended after MENTION, which already ends in one,
     * giving /mention/app/lead.
     */
    private static final String LEAD = "app/lead";
    private static final String COMPLETE = "/complete";
    private static final String ORDER = "/order";
    private static final String CREATE_WITH_POINTS = "/createwithpoints";
    private static final String POINTS_PACKAGE_ADD_POINTS = "/pointpackage/addPoints";
    private static final String POINTS_PACKAGES_LIST = "/pointpackage/list";
    /**
     * Joined after MENTION to give /mention/create, and after SAVE_MENTION to give
     * /mentionToMe/create.
     */
    private static final String CREATE = "create";
    private static final String CREATE_MENTION_FOR_EMPLOYEE = "createforperson";
    private static final String SAVE_MENTION = "/mentionToMe/";
    private static final String USERS = "/users";
    private static final String USER = "/user";
    private static final String ME = "/me";
    private static final String PRIZE_DETAILS = "/events/prizeDetails";
    private static final String NEAR_EVENTS = "/mobile/nearEvents";
    private static final String LOYALTY = "/loyalty";
    /**
     * Joined after BUSINESS_DETAILS, so getEmployees yields /bizdetails/employees/ followed by the
     * request's toUrl text.
     */
    private static final String EMPLOYEES = "employees/";
    private static final String MENTION_DETAILS = "details";
    private static final String MENTION = "/mention/";
    private static final String BUSINESS_DETAILS_BY_MENTION_ID = "/mention/getMentionBusiness";
    private static final String CREATE_CONTACT = "/createContact";
    private static final String ADD_LOYALTY_CARD = "/addLoyaltyCard";
    private static final String DELETE_LOYALTY_CARD = "/removeLoyaltyCard";
    private static final String ADD_EMPLOYEE_LOYALTY_CARD = "/addEmployeeLoyaltyCard";
    private static final String REMOVE_EMPLOYEE_LOYALTY_CARD = "/removeEmployeeLoyaltyCard";
    private static final String LOYALTY_ADD_STAMP = "/loyalty/addStamp";
    private static final String ADD_EMPLOYEE_LOYALTY_STAMP = "/loyalty/addEmployeeStamp";
    private static final String LOYALTY_CARD_LIST = "/user/loyalty/list";
    private static final String RECORD = "/record";
    private static final String LOYALTY_ADD_EVENT_STAMP = "/addEventCode";
    private static final String STAMP_HISTORY = "/stampHistory";
    /**
     * Both constants omit the leading slash because they follow BUSINESS_DETAILS, producing
     * /bizdetails/employee-endorsements/ and /bizdetails/endorsements/.
     */
    private static final String EMPLOYEE_ENDORSEMENTS = "employee-endorsements/";
    private static final String ENDORSEMENTS = "endorsements/";
    private static final String MENTION_USER = "/mention/user";
    private static final String CONTACT = "/contact";
    private static final String CONTACT_LIST = "/list";
    private static final String CONTACT_UPDATE = "/update";
    private static final String CONTACT_APPROVALS = "/approvals";
    private static final String MENTION_TO_ME = "/mentionToMe/getAll";
    private static final String CREATE_MENTION_TO_ME = "/mentionToMe/create";
    private static final String NEARBY_EVENTS_SEARCH = "/nearbyEventsSearch";
    private static final String NEARBY_EVENTS_SEARCH_FOR_BUSINESS = "/nearbyEventSearchForBusiness";
    private static final String REMOVE_DEVICE_TOKEN = "/mobile/notifications/removeToken";
    private static final String ADD_DEVICE_TOKEN = "/mobile/notifications/addToken";
    private static final String GET_ALL_BADGES_FOR_ENDORSE_BUSINESS = "/endorsementitems/biz/listpos";
    private static final String GET_ALL_BADGES_FOR_ENDORSE_STAFF = "/endorsementitems/emp/listpos";
    private static final String GET_ALL_BADGES_FOR_ENDORSE_EMPLOYEE = "/endorsementitems/profile/listpos";

    /**
     * The two getSearchUrl overloads build the same prefix and differ only in which request type
     * formats the query string.
     */
    public static String getSearchUrl(SearchRequest searchRequest) {
        return HOST + SEARCH + searchRequest.toUrl();
    }

    public static String getSearchUrl(MapSearchRequest searchRequest) {
        return HOST + SEARCH + searchRequest.toUrl();
    }

    /**
     * Yields HOST + /mobile/nearbybiz/getAll followed by the request's toUrl text.
     */
    public static String getAllNearByBiz(NearByRequest nearByBusinessRequest) {
        return HOST + ALL_NEAR_BY_BIZ + nearByBusinessRequest.toUrl();
    }

    public static String getNearByEventsSearch(CanCheckInRequest canCheckInRequest) {
        return HOST + NEARBY_EVENTS_SEARCH + canCheckInRequest.toUrl();
    }

    public static String getNearByEventsSearchForBusiness(CanCheckInInBusinessRequest canCheckInInBusinessRequest) {
        return HOST + NEARBY_EVENTS_SEARCH_FOR_BUSINESS + canCheckInInBusinessRequest.toUrl();
    }

    /**
     * Uses the same path as getNearByEventsSearch; the two results differ only through the toUrl
     * of the request type passed.
     */
    public static String getNearByEventsSearchForEvent(CanCheckInInEventRequest canCheckInInEventRequest) {
        return HOST + NEARBY_EVENTS_SEARCH + canCheckInInEventRequest.toUrl();
    }

    /**
     * No path constant is added, so NearbySearchRequest.toUrl must return the whole path and query
     * after the host.
     */
    public static String getSearchNearbyUrl(NearbySearchRequest nearbySearchRequest) {
        return HOST + nearbySearchRequest.toUrl();
    }

    public static String getBusinessDetailsUrl(BusinessDetailsRequest businessDetailsRequest) {
        return HOST + BUSINESS_DETAILS + businessDetailsRequest.toUrl();
    }

    public static String getBusinessDetailsByMentionIdUrl(BusinessDetailsByMentionIdRequest businessDetailsByMentionIdRequest) {
        return HOST + BUSINESS_DETAILS_BY_MENTION_ID + businessDetailsByMentionIdRequest.toUrl();
    }

    public static String getBusinessEndorsementsUrl(BusinessEndorsementsRequest businessEndorsementsRequest) {
        return HOST + BUSINESS_DETAILS + ENDORSEMENTS + businessEndorsementsRequest.toUrl();
    }

    public static String getEmployeeEndorsementsUrl(EmployeeEndorsementsRequest employeeEndorsementsRequest) {
        return HOST + BUSINESS_DETAILS + EMPLOYEE_ENDORSEMENTS + employeeEndorsementsRequest.toUrl();
    }

    public static String getEmployees(EmployeeRequest businessEmployees) {
        return HOST + BUSINESS_DETAILS + EMPLOYEES + businessEmployees.toUrl();
    }

    /**
     * The given path is appended directly with no separator, so it needs its own leading slash to
     * produce a well-formed URL.
     */
    public static String getBusinessEndorsementImage(String imageUrl) {
        return HOST + imageUrl;
    }

    /**
     * Delegates path selection to getBadgesUrl; if that returns null, string concatenation inserts
     * the text null after the host.
     */
    public static String getAllBadges(GetAllBadgesRequest allBadgesRequest) {
        return HOST + getBadgesUrl(allBadgesRequest);
    }

    /**
     * Chooses the endpoint from getEndorseFrom(): 0 selects GET_ALL_BADGES_FOR_ENDORSE_BUSINESS, 1
     * the staff path and 2 /endorsementitems/profile/listpos; in each case the request's toUrl
     * text is appended.
     */
    private static String getBadgesUrl(GetAllBadgesRequest allBadgesRequest) {
        switch (allBadgesRequest.getEndorseFrom()) {
            case 0:
                return GET_ALL_BADGES_FOR_ENDORSE_BUSINESS + allBadgesRequest.toUrl();

            case 1:
                return GET_ALL_BADGES_FOR_ENDORSE_STAFF + allBadgesRequest.toUrl();

            case 2:
                return GET_ALL_BADGES_FOR_ENDORSE_EMPLOYEE + allBadgesRequest.toUrl();
        }

        // Reached for any endorseFrom value other than 0, 1 or 2.
        return null;
    }

    /**
     * Yields HOST + /endorsementorder/user followed by the request's toUrl text.
     */
    public static String getUserEndorsements(UserEndorsementsRequest userEndorsementsRequest) {
        return HOST + ENDORSEMENT_ORDER + USER + userEndorsementsRequest.toUrl();
    }

    /**
     * MENTION ends with a slash, so the id becomes its own path segment: mentionId 42 gives HOST +
     * /mention/42.
     */
    public static String getMentionUrl(String mentionId) {
        return HOST + MENTION + mentionId;
    }

    public static String getMyMentionsUrl(GetMyMentionsRequest myMentionsRequest) {
        return HOST + MENTION_USER + myMentionsRequest.toUrl();
    }

    /**
     * Produces HOST + /user/redeemmessage followed by the request's toUrl text;
     * SpringUserApi.messageRedeem posts the same request as the body as well.
     */
    public static String messageRedeem(MessageRedeemRequest messageRedeemRequest) {
        return HOST + USER + REDEEM_MESSAGE + messageRedeemRequest.toUrl();
    }

    public static String getEmployeeProfileUrl(EmployeeProfileRequest employeeProfileRequest) {
        return HOST + EMPLOYEE_PROFILE + employeeProfileRequest.toUrl();
    }

    public static String getPersonalEmployeeEndorsementsUrl(PersonalEmployeeEndorsementsRequest personalEmployeeEndorsementsRequest) {
        return HOST + PERSONAL_EMPLOYEE_ENDORSEMENTS + personalEmployeeEndorsementsRequest.toUrl();
    }

    public static String getProfileBusinessEndorsementsUrl(ProfileBusinessEndorsementsRequest profileBusinessEndorsementsRequest) {
        return HOST + EMPLOYEE_PROFILE_BUSINESS_ENDORSEMENTS + profileBusinessEndorsementsRequest.toUrl();
    }

    public static String getFindRewardsUrl(FindRewardsRequest findRewardsRequest) {
        return HOST + MARKET_PLACE_FIND_REWARDS + findRewardsRequest.toUrl();
    }

    /**
     * Takes already formatted text rather than a request object; SpringUserApi passes
     * PurchaseRewardRequest.toUrl() here.
     */
    public static String getPurchaseRewardUrl(String purchaseRewardRequest) {
        return HOST + MARKET_PLACE_PURCHASE_REWARD + purchaseRewardRequest;
    }

    /**
     * MENTION ends in a slash and MENTION_DETAILS has none, giving /mention/details before the
     * request's toUrl text.
     */
    public static String getMentionDetailsUrl(GetMentionDetailsRequest getMentionDetailsRequest) {
        return HOST + MENTION + MENTION_DETAILS + getMentionDetailsRequest.toUrl();
    }

    public static String getLoyaltyCardDetailsUrl(LoyaltyCardDetailsRequest loyaltyCardDetailsRequest) {
        return HOST + LOYALTY_CARD_DETAILS + loyaltyCardDetailsRequest.toUrl();
    }

    public static String getCampaignDetailsUrl(GetCampaignDetailsRequest getCampaignDetailsRequest) {
        return HOST + CAMPAIGN_DETAILS + getCampaignDetailsRequest.toUrl();
    }

    /**
     * The add and remove token URLs differ only in path; both append the same FirebaseTokenRequest
     * formatting.
     */
    public static String getAddDeviceToken(FirebaseTokenRequest firebaseTokenRequest) {
        return HOST + ADD_DEVICE_TOKEN + firebaseTokenRequest.toUrl();
    }

    public static String getRemoveDeviceToken(FirebaseTokenRequest firebaseTokenRequest) {
        return HOST + REMOVE_DEVICE_TOKEN + firebaseTokenRequest.toUrl();
    }

    /**
     * Yields /user/stampHistory followed by the request's toUrl text, used by
     * SpringUserApi.getStampHistory for a GET.
     */
    public static String getStampHistory(StampHistoryRequest stampHistoryRequest) {
        return HOST + USER + STAMP_HISTORY + stampHistoryRequest.toUrl();
    }

    public static String getPrizeDetailsUrl(GetPrizeDetailsRequest getPrizeDetailsRequest) {
        return HOST + PRIZE_DETAILS + getPrizeDetailsRequest.toUrl();
    }

    public static String getNearEventsUrl(NearEventsRequest nearEventsRequest) {
        return HOST + NEAR_EVENTS + nearEventsRequest.toUrl();
    }

    /**
     * INVITE_FRIEND ends with a slash, so userId is appended as the final path segment.
     */
    public static String getInviteFriendUrl(String userId){
        return HOST + INVITE_FRIEND + userId;
    }

    /**
     * Joins four constants to give /order/endorsement/record/complete.
     */
    public static String completeEndorsementOrder() {
        return HOST + ORDER + ENDORSEMENT + RECORD + COMPLETE;
    }

    public static String createMention() {
        return HOST + MENTION + CREATE;
    }

    public static String createMentionForEmployee() {
        return HOST + MENTION + CREATE_MENTION_FOR_EMPLOYEE;
    }

    /**
     * Shares the /order/endorsement prefix with completeEndorsementOrder and ends in
     * /createwithpoints.
     */
    public static String createWithPoints() {
        return HOST + ORDER + ENDORSEMENT + CREATE_WITH_POINTS;
    }

    public static String getAddContactUrl() {
        return HOST + CONTACT + CONTACT_ADD;
    }

    /**
     * The loyalty card and stamp endpoints below are all prefixed with USER, for example
     * /user/addEmployeeLoyaltyCard and /user/loyalty/addEmployeeStamp.
     */
    public static String getAddEmployeeLoyaltyCard() {
        return HOST + USER + ADD_EMPLOYEE_LOYALTY_CARD;
    }
    public static String getAddEmployeeStampUrl() {
        return HOST + USER + ADD_EMPLOYEE_LOYALTY_STAMP;
    }

    public static String getAddEventCodeUrl() {
        return HOST + USER + LOYALTY_ADD_EVENT_STAMP;
    }

    public static String getAddLoyaltyCard() {
        return HOST + USER + ADD_LOYALTY_CARD;
    }

    public static String getAddPointsUrl() {
        return HOST + POINTS_PACKAGE_ADD_POINTS;
    }

    public static String getAddStampUrl() {
        return HOST + USER + LOYALTY_ADD_STAMP;
    }

    /**
     * Produces HOST + /mentionToMe/create, the same string saveMention returns through
     * CREATE_MENTION_TO_ME.
     */
    public static String getAddToMyMentionsUrl() {
        return HOST + SAVE_MENTION + CREATE;
    }

    /**
     * Uses the plural /users prefix, like getCurrentUser, rather than the /user prefix of the
     * loyalty endpoints.
     */
    public static String getChangePasswordUrl() {
        return HOST + USER_PASSWORD;
    }

    /**
     * Joins three constants to give /user/loyalty/check-in.
     */
    public static String getCheckInUrl() {
        return HOST + USER + LOYALTY + CHECK_IN;
    }

    public static String getContactApprovalsUrl() {
        return HOST + CONTACT + CONTACT_APPROVALS;
    }

    public static String getContactUpdateUrl() {
        return HOST + CONTACT + CONTACT_UPDATE;
    }

    public static String getCreateContactUrl() {
        return HOST + USER + CREATE_CONTACT;
    }

    /**
     * Yields HOST + /users/me, the URL SpringUserApi.getCurrentUser fetches with GET.
     */
    public static String getCurrentUser() {
        return HOST + USERS + ME;
    }

    public static String getDeleteEmployeeLoyaltyCard() {
        return HOST + USER + REMOVE_EMPLOYEE_LOYALTY_CARD;
    }

    public static String getDeleteLoyaltyCard() {
        return HOST + USER + DELETE_LOYALTY_CARD;
    }

    public static String getFriendListUrl() {
        return HOST + CONTACT + FRIEND_LIST;
    }

    /**
     * Targets /campaign/lead, while getLeaveContactsUrl targets /mention/app/lead.
     */
    public static String getLeaveCampaignContacts() {
        return HOST + GET_LEAVE_CAMPAIGN_DETAILS;
    }

    public static String getLeaveContactsUrl() {
        return HOST + MENTION + LEAD;
    }

    public static String getLeaveFeedbackUrl() {
        return HOST + LEAVE_FEEDBACK;
    }

    public static String getLogoImageUrl() {
        return HOST + LOGO_IMAGE;
    }

    /**
     * Not prefixed with USER because LOYALTY_CARD_LIST already starts with /user.
     */
    public static String getLoyaltyCardListUrl() {
        return HOST + LOYALTY_CARD_LIST;
    }

    public static String getMentionedToMeUrl() {
        return HOST + MENTION_TO_ME;
    }


    /**
     * Yields /contact/list.
     */
    public static String getPendingRequestsUrl() {
        return HOST + CONTACT + CONTACT_LIST;
    }

    public static String getPointsPackagesUrl() {
        return HOST + POINTS_PACKAGES_LIST;
    }

    public static String getRedeemCodeUrl() {
        return HOST + ORDER_POINTS_PROMO;
    }

    public static String getResetPasswordUrl() {
        return HOST + RESET_PASSWORD;
    }

    /**
     * Nests the select segment under the add path, giving /contact/add/select.
     */
    public static String getSelectContactUrl() {
        return HOST + CONTACT + CONTACT_ADD + CONTACT_SELECT;
    }

    public static String getSignInUrl() {
        return HOST + AUTH_SIGN_IN;
    }

    public static String getSignUpUrl() {
        return HOST + AUTH_SIGN_UP;
    }

    /**
     * Yields HOST + /user/deletemessage, the URL SpringUserApi.messageDelete posts to.
     */
    public static String messageDelete() {
        return HOST + USER + DELETE_MESSAGE;
    }

    /**
     * Yields HOST + /user/markread, the URL SpringUserApi.messageOpened posts to.
     */
    public static String messageOpened() {return HOST + USER + MARK_READ;}

    /**
     * Returns the same URL as getAddToMyMentionsUrl, built from a single constant instead of two.
     */
    public static String saveMention() {
        return HOST + CREATE_MENTION_TO_ME;
    }
}
