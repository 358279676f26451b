/*
 * Turns each Intent sent to this background service into one call on the business layer.
 * onHandleIntent compares the intent's action with the string constants in BusinessServiceActions.
 * It reads that action's extras under the matching PARAM keys and hands them to a private handle
 * method. Each handle method gets an IBusinessLayer from BusinessLayerFactory using the
 * application context and forwards the values. Before forwarding, some handlers swap coordinate
 * order, turn an empty campaign id into null, convert a list to an array, or add the user stored
 * in shared preferences. The service keeps no fields and sends no reply to the caller itself, so
 * requests share state only through the factory and the preferences.
 */
package co.renlatro.mentionmybiz.services;

import android.app.IntentService;
import android.content.Intent;

import co.renlatro.business.BusinessLayerFactory;
import co.renlatro.business.IBusinessLayer;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * Runs on the single worker thread that IntentService provides, which takes queued intents one at
 * a time. Two requests sent back to back are therefore forwarded in the order they arrived, never
 * in parallel within this service.
 */
public class BusinessService extends IntentService {

    /**
     * Should be used to call BusinessService from activity
     */
    public interface BusinessServiceActions {

        /**
         * Actions are matched by their string value, and the value is what travels in the Intent,
         * so senders must use these constants rather than retyping the field names as literals.
         */
        String ACTION_SEARCH = "ACTION_SEARCH";
        String ACTION_MAP_SEARCH = "ACTION_MAP_SEARCH";
        String ACTION_BUSINESS_DETAILS = "ACTION_BUSINESS_DETAILS";
        String ACTION_BUSINESS_DETAILS_BY_MENTION_ID = "ACTION_BUSINESS_DETAILS_BY_MENTION_ID";
        String ACTION_BUSINESS_ENDORSEMENTS = "ACTION_BUSINESS_ENDORSEMENTS";
        String ACTION_EMPLOYEE_ENDORSEMENTS = "ACTION_EMPLOYEE_ENDORSEMENTS";
        String ACTION_EMPLOYEES = "ACTION_EMPLOYEES";
        String ACTION_GET_USER_ENDORSEMENTS = "ACTION_GET_USER_ENDORSEMENTS";
        String ACTION_SAVE_MENTION = "ACTION_SAVE_MENTION";
        String ACTION_ENDORSE_BUSINESS = "ACTION_ENDORSE_BUSINESS";
        String ACTION_ENDORSE_EMPLOYEE = "ACTION_ENDORSE_EMPLOYEE";
        String ACTION_ENDORSE_NEW_EMPLOYEE = "ACTION_ENDORSE_NEW_EMPLOYEE";

        String ACTION_CREATE_MENTION = "ACTION_CREATE_MENTION";
        String ACTION_CREATE_MENTION_NEW_EMPLOYEE = "ACTION_CREATE_MENTION_NEW_EMPLOYEE";
        String ACTION_CREATE_MENTION_EXISTING_EMPLOYEE = "ACTION_CREATE_MENTION_EXISTING_EMPLOYEE";

        String ACTION_LEAVE_FEEDBACK = "ACTION_LEAVE_FEEDBACK";
        String ACTION_GET_ALL_NEAR_BY_BIZ = "ACTION_GET_ALL_NEAR_BY_BIZ";
        /**
         * Its value, ACTION_GET_BADGES, differs from its field name; only the value takes part in
         * matching.
         */
        String ACTION_GET_ALL_BADGES = "ACTION_GET_BADGES";
        String ACTION_CAN_CHECK_IN = "ACTION_CAN_CHECK_IN";
        String ACTION_CAN_CHECK_IN_IN_BUSINESS = "ACTION_CAN_CHECK_IN_IN_BUSINESS";
        String ACTION_CAN_CHECK_IN_IN_EVENT = "ACTION_CAN_CHECK_IN_IN_EVENT";
        String ACTION_CHECK_IN = "ACTION_CHECK_IN";
        String ACTION_SEARCH_NEARBY = "ACTION_SEARCH_NEARBY";

        String ACTION_GET_EMPLOYEE_PROFILE = "ACTION_GET_EMPLOYEE_PROFILE";
        String ACTION_GET_PERSONAL_EMPLOYEE_ENDORSEMENTS = "ACTION_GET_PERSONAL_EMPLOYEE_ENDORSEMENTS";
        String ACTION_GET_PROFILE_BUSINESS_ENDORSEMENTS = "ACTION_GET_PROFILE_BUSINESS_ENDORSEMENTS";

        String ACTION_ADD_FIREBASE_TOKEN_REQUEST = "ACTION_ADD_FIREBASE_TOKEN_REQUEST";
        String ACTION_REMOVE_FIREBASE_TOKEN_REQUEST = "ACTION_REMOVE_FIREBASE_TOKEN_REQUEST";

        String ACTION_NEAR_EVENTS = "ACTION_NEAR_EVENTS";

        /**
         * Extra keys read in onHandleIntent. Several actions reuse keys for other data: the
         * endorse actions read feedback text from PARAM_PLACE_NAME, and the create-mention actions
         * read the business name from PARAM_USERNAME and the business type from PARAM_PLACE_ID.
         */
        String PARAM_ID = "PARAM_ID";

        /**
         * The coordinate keys hold Strings for most actions but doubles for
         * ACTION_GET_ALL_NEAR_BY_BIZ, so each sender must put the type that its action reads.
         */
        String PARAM_LONGITUDE = "PARAM_LONGITUDE";
        String PARAM_LATITUDE = "PARAM_LATITUDE";
        /**
         * Read as an int by ACTION_NEAR_EVENTS and forwarded as 0 when the sender leaves it out.
         */
        String PARAM_MAX_DISTANCE = "PARAM_MAX_DISTANCE";

        String PARAM_QUERY = "PARAM_QUERY";
        String PARAM_LOCATION = "PARAM_LOCATION";
        /**
         * The key string is PARAM_LOYALTY_ID, which matches the loyaltyId locals it fills in
         * onHandleIntent; senders must put values under this constant, not under a literal
         * PARAM_PLACE_ID.
         */
        String PARAM_PLACE_ID = "PARAM_LOYALTY_ID";
        String PARAM_PLACE_MENTION_ID = "PARAM_PLACE_MENTION_ID";
        String PARAM_MENTION_ID = "PARAM_MENTION_ID";
        String PARAM_EVENT_SPONSOR_ID = "PARAM_EVENT_SPONSOR_ID";
        String PARAM_EVENT_ID = "PARAM_EVENT_ID";
        String PARAM_USER_ID = "PARAM_USER_ID";
        String PARAM_USERNAME = "PARAM_USERNAME";
        String PARAM_PLACE_NAME = "PARAM_PLACE_NAME";
        String PARAM_URL_TYPE_TO_LOAD = "PARAM_URL_TYPE_TO_LOAD";
        /**
         * Read as a long; when it is absent, 0L is forwarded to the endorsement lookups in place
         * of a time.
         */
        String PARAM_CURRENT_DATE_TIME = "PARAM_CURRENT_DATE_TIME";
        String PARAM_BUSINESS_ID = "PARAM_BUSINESS_ID";
        String PARAM_FEEDBACK = "PARAM_FEEDBACK";
        String PARAM_POINTS = "PARAM_POINTS";
        String PARAM_BADGES = "PARAM_BADGES";
        String PARAM_ANONYMOUS = "PARAM_ANONYMOUS";
        String PARAM_CAMPAIGN_ID = "PARAM_CAMPAIGN_ID";
        String PARAM_EXISTING = "PARAM_EXISTING";
        String PARAM_EMPLOYEE_ID = "PARAM_EMPLOYEE_ID";
        String PARAM_NAME = "PARAM_NAME";
        String PARAM_TITLE = "PARAM_TITLE";
        String PARAM_V = "PARAM_V";
        String PARAM_CREATED = "PARAM_CREATED";
        String PARAM_ACTIVE = "PARAM_ACTIVE";
        String PARAM_ADDITIONAL_SEARCH_URL = "PARAM_ADDITIONAL_SEARCH_URL";

        String PARAM_EMPLOYEE_PROFILE_NAME = "PARAM_EMPLOYEE_PROFILE_NAME";
        /**
         * Both list keys must hold an ArrayList of Strings, because the handlers that read them
         * call toArray on the list without a null check.
         */
        String PARAM_EMPLOYEE_IDS = "PARAM_EMPLOYEE_IDS";
        String PARAM_PLACE_IDS = "PARAM_PLACE_IDS";

        String PARAM_ADD_FIREBASE_DEVICE_TOKEN = "PARAM_ADD_FIREBASE_DEVICE_TOKEN";
        String PARAM_REMOVE_FIREBASE_DEVICE_TOKEN = "PARAM_REMOVE_FIREBASE_DEVICE_TOKEN";

    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public BusinessService() {
        super("BusinessService");
    }

    /**
     * Dispatches through one if-else chain, so at most one handler runs per intent, and an action
     * that matches no branch is ignored without any error. A null intent is skipped. A non-null
     * intent must carry an action, because equals is called on getAction(). Missing String and
     * array extras arrive as null. Missing primitive extras arrive as the given default (0, 0.0,
     * 0L or false), and each handler passes these on unchanged.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(BusinessServiceActions.ACTION_SEARCH)) {
                String location = intent.getStringExtra(BusinessServiceActions.PARAM_LOCATION);
                String query = intent.getStringExtra(BusinessServiceActions.PARAM_QUERY);
                String latitude = intent.getStringExtra(BusinessServiceActions.PARAM_LATITUDE);
                String longitude = intent.getStringExtra(BusinessServiceActions.PARAM_LONGITUDE);
                handleSearchRequest(location, query, latitude, longitude);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_MAP_SEARCH)) {
                String longitude = intent.getStringExtra(BusinessServiceActions.PARAM_LONGITUDE);
                String latitude = intent.getStringExtra(BusinessServiceActions.PARAM_LATITUDE);
                String query = intent.getStringExtra(BusinessServiceActions.PARAM_QUERY);
                handleMapSearchRequest(longitude, latitude, query);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_SEARCH_NEARBY)) {
                String latitude = intent.getStringExtra(BusinessServiceActions.PARAM_LATITUDE);
                String longitude = intent.getStringExtra(BusinessServiceActions.PARAM_LONGITUDE);
                String additionalSearchUrl = intent.getStringExtra(BusinessServiceActions.PARAM_ADDITIONAL_SEARCH_URL);
                handleSearchNearbyRequest(latitude, longitude, additionalSearchUrl);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_GET_ALL_NEAR_BY_BIZ)) {
                // Only this action reads coordinates as doubles, defaulting to 0.0. A String put
                // under these keys is not converted: the Bundle returns the default, so the lookup
                // runs at 0.0, 0.0.
                double longitude = intent.getDoubleExtra(BusinessServiceActions.PARAM_LONGITUDE, 0.0);
                double latitude = intent.getDoubleExtra(BusinessServiceActions.PARAM_LATITUDE, 0.0);
                handleGetAllNearbyBizRequest(longitude, latitude);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_CAN_CHECK_IN)) {
                String longitude = intent.getStringExtra(BusinessServiceActions.PARAM_LONGITUDE);
                String latitude = intent.getStringExtra(BusinessServiceActions.PARAM_LATITUDE);
                handleCanCheckInRequest(longitude, latitude);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_CAN_CHECK_IN_IN_BUSINESS)) {
                // The loyalty id of the business, read through the PARAM_PLACE_ID key.
                String loyaltyId = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_ID);
                String longitude = intent.getStringExtra(BusinessServiceActions.PARAM_LONGITUDE);
                String latitude = intent.getStringExtra(BusinessServiceActions.PARAM_LATITUDE);
                handleCanCheckInInBusinessRequest(loyaltyId, longitude, latitude);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_CAN_CHECK_IN_IN_EVENT)) {
                String eventId = intent.getStringExtra(BusinessServiceActions.PARAM_EVENT_ID);
                String longitude = intent.getStringExtra(BusinessServiceActions.PARAM_LONGITUDE);
                String latitude = intent.getStringExtra(BusinessServiceActions.PARAM_LATITUDE);
                handleCanCheckInInEventRequest(eventId, longitude, latitude);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_CHECK_IN)) {
                // Check-in is keyed by the event sponsor id rather than the event id;
                // handleCheckInRequest adds the stored user before calling the business layer.
                String sponsorId = intent.getStringExtra(BusinessServiceActions.PARAM_EVENT_SPONSOR_ID);
                String longitude = intent.getStringExtra(BusinessServiceActions.PARAM_LONGITUDE);
                String latitude = intent.getStringExtra(BusinessServiceActions.PARAM_LATITUDE);
                handleCheckInRequest(sponsorId, longitude, latitude);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_BUSINESS_DETAILS)) {
                String loyaltyId = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_ID);
                handleBusinessRequest(loyaltyId);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_BUSINESS_DETAILS_BY_MENTION_ID)) {
                String placeMentionId = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_MENTION_ID);
                handleBusinessRequestByMentionId(placeMentionId);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_BUSINESS_ENDORSEMENTS)) {
                String id = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_ID);
                // An absent time is forwarded as 0L.
                long date = intent.getLongExtra(BusinessServiceActions.PARAM_CURRENT_DATE_TIME, 0L);
                handleBusinessEndorsementsRequest(id, date);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_EMPLOYEE_ENDORSEMENTS)) {
                // Employee endorsements use the same place id key and the same time key as
                // business endorsements.
                String id = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_ID);
                long date = intent.getLongExtra(BusinessServiceActions.PARAM_CURRENT_DATE_TIME, 0L);
                handleEmployeeEndorsementsRequest(id, date);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_EMPLOYEES)) {
                String id = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_ID);
                handleEmployeesRequest(id);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_GET_ALL_BADGES)) {
                String id = intent.getStringExtra(BusinessServiceActions.PARAM_ID);
                // The URL type defaults to 0 and reaches getAllBadges unchanged.
                int type = intent.getIntExtra(BusinessServiceActions.PARAM_URL_TYPE_TO_LOAD, 0);
                handleGetAllBadgesRequest(id, type);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_GET_USER_ENDORSEMENTS)) {
                String userId = intent.getStringExtra(BusinessServiceActions.PARAM_USER_ID);
                handleGetUserEndorsementsRequest(userId);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_ENDORSE_EMPLOYEE)) {
                String businessId = intent.getStringExtra(BusinessServiceActions.PARAM_BUSINESS_ID);
                // For this and the other two endorse actions, the feedback text travels under
                // PARAM_PLACE_NAME. Senders must put it there, not under PARAM_FEEDBACK, which
                // only ACTION_LEAVE_FEEDBACK reads.
                String feedback = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_NAME);
                double points = intent.getDoubleExtra(BusinessServiceActions.PARAM_POINTS, 0.0);
                // A missing badge array is forwarded as null; points default to 0.0 and anonymous
                // to false.
                String[] badges = intent.getStringArrayExtra(BusinessServiceActions.PARAM_BADGES);
                String userId = intent.getStringExtra(BusinessServiceActions.PARAM_USER_ID);
                boolean anonymous = intent.getBooleanExtra(BusinessServiceActions.PARAM_ANONYMOUS, false);
                // Every action that reads a campaign id later calls equals on it, so senders must
                // include this extra, using an empty string when there is no campaign.
                String campaignId = intent.getStringExtra(BusinessServiceActions.PARAM_CAMPAIGN_ID);
                String existing = intent.getStringExtra(BusinessServiceActions.PARAM_EXISTING);
                String employeeId = intent.getStringExtra(BusinessServiceActions.PARAM_EMPLOYEE_ID);
                String name = intent.getStringExtra(BusinessServiceActions.PARAM_NAME);
                String title = intent.getStringExtra(BusinessServiceActions.PARAM_TITLE);
                handleEndorseEmployeeRequest(businessId, feedback, points,
                        badges, userId, anonymous, campaignId, existing, employeeId, name, title);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_ENDORSE_BUSINESS)) {
                String businessId = intent.getStringExtra(BusinessServiceActions.PARAM_BUSINESS_ID);
                String feedback = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_NAME);
                double points = intent.getDoubleExtra(BusinessServiceActions.PARAM_POINTS, 0.0);
                String[] badges = intent.getStringArrayExtra(BusinessServiceActions.PARAM_BADGES);
                String userId = intent.getStringExtra(BusinessServiceActions.PARAM_USER_ID);
                boolean anonymous = intent.getBooleanExtra(BusinessServiceActions.PARAM_ANONYMOUS, false);
                String campaignId = intent.getStringExtra(BusinessServiceActions.PARAM_CAMPAIGN_ID);
                handleEndorseBusinessRequest(businessId, feedback, points,
                        badges, userId, anonymous, campaignId);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_ENDORSE_NEW_EMPLOYEE)) {
                String businessId = intent.getStringExtra(BusinessServiceActions.PARAM_BUSINESS_ID);
                String feedback = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_NAME);
                double points = intent.getDoubleExtra(BusinessServiceActions.PARAM_POINTS, 0.0);
                String[] badges = intent.getStringArrayExtra(BusinessServiceActions.PARAM_BADGES);
                String userId = intent.getStringExtra(BusinessServiceActions.PARAM_USER_ID);
                boolean anonymous = intent.getBooleanExtra(BusinessServiceActions.PARAM_ANONYMOUS, false);
                String campaignId = intent.getStringExtra(BusinessServiceActions.PARAM_CAMPAIGN_ID);
                String existing = intent.getStringExtra(BusinessServiceActions.PARAM_EXISTING);
                String name = intent.getStringExtra(BusinessServiceActions.PARAM_NAME);
                handleEndorseNewEmployeeRequest(businessId, feedback, points,
                        badges, userId, anonymous, campaignId, existing, name);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_CREATE_MENTION)) {
                // The create-mention actions reuse keys: the business name comes from
                // PARAM_USERNAME and the business type from PARAM_PLACE_ID.
                String businessName = intent.getStringExtra(BusinessServiceActions.PARAM_USERNAME);
                String businessType = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_ID);
                String placeName = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_NAME);
                String campaignId = intent.getStringExtra(BusinessServiceActions.PARAM_CAMPAIGN_ID);
                handleCreateMentionRequest(businessName, businessType, placeName, campaignId);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_SAVE_MENTION)) {
                String mentionId = intent.getStringExtra(BusinessServiceActions.PARAM_MENTION_ID);
                handleSaveMyMention(mentionId);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_CREATE_MENTION_NEW_EMPLOYEE)) {
                String businessName = intent.getStringExtra(BusinessServiceActions.PARAM_USERNAME);
                String businessType = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_ID);
                String placeName = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_NAME);
                String campaignId = intent.getStringExtra(BusinessServiceActions.PARAM_CAMPAIGN_ID);
                String existing = intent.getStringExtra(BusinessServiceActions.PARAM_EXISTING);
                String name = intent.getStringExtra(BusinessServiceActions.PARAM_NAME);
                handleCreateMentionNewEmployee(businessName, businessType, placeName, campaignId, existing, name);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_CREATE_MENTION_EXISTING_EMPLOYEE)) {
                String businessName = intent.getStringExtra(BusinessServiceActions.PARAM_USERNAME);
                String businessType = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_ID);
                String placeName = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_NAME);
                String existing = intent.getStringExtra(BusinessServiceActions.PARAM_EXISTING);
                String employeeId = intent.getStringExtra(BusinessServiceActions.PARAM_EMPLOYEE_ID);
                String name = intent.getStringExtra(BusinessServiceActions.PARAM_NAME);
                String title = intent.getStringExtra(BusinessServiceActions.PARAM_TITLE);
                // v defaults to 0 and active to false when the sender omits them; both are
                // forwarded as they are.
                int v = intent.getIntExtra(BusinessServiceActions.PARAM_V, 0);
                String created = intent.getStringExtra(BusinessServiceActions.PARAM_CREATED);
                boolean active = intent.getBooleanExtra(BusinessServiceActions.PARAM_ACTIVE, false);
                String campaignId = intent.getStringExtra(BusinessServiceActions.PARAM_CAMPAIGN_ID);
                // The same key also feeds ACTION_GET_EMPLOYEE_PROFILE, so one profile name can
                // serve both requests.
                String employeeProfileName = intent.getStringExtra(BusinessServiceActions.PARAM_EMPLOYEE_PROFILE_NAME);
                handleCreateMentionExistingEmployee(businessName, businessType, placeName,
                        existing, employeeId, name, title, v, created, active, campaignId, employeeProfileName);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_GET_EMPLOYEE_PROFILE)) {
                String employeeProfileName = intent.getStringExtra(BusinessServiceActions.PARAM_EMPLOYEE_PROFILE_NAME);
                handleGetEmployeeProfileRequest(employeeProfileName);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_GET_PERSONAL_EMPLOYEE_ENDORSEMENTS)) {
                // The list must be present, since handleGetPersonalEmployeeEndorsements converts
                // it to an array.
                ArrayList<String> employeeIds = intent.getStringArrayListExtra(BusinessServiceActions.PARAM_EMPLOYEE_IDS);
                handleGetPersonalEmployeeEndorsements(employeeIds);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_GET_PROFILE_BUSINESS_ENDORSEMENTS)) {
                ArrayList<String> placeIds = intent.getStringArrayListExtra(BusinessServiceActions.PARAM_PLACE_IDS);
                handleGetProfileBusinessEndorsements(placeIds);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_LEAVE_FEEDBACK)) {
                String userId = intent.getStringExtra(BusinessServiceActions.PARAM_USER_ID);
                String feedback = intent.getStringExtra(BusinessServiceActions.PARAM_FEEDBACK);
                // Feedback names its business through the place id key and carries its text under
                // PARAM_FEEDBACK.
                String businessId = intent.getStringExtra(BusinessServiceActions.PARAM_PLACE_ID);
                String employeeId = intent.getStringExtra(BusinessServiceActions.PARAM_EMPLOYEE_ID);
                handleLeaveFeedbackRequest(userId, feedback, businessId, employeeId);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_ADD_FIREBASE_TOKEN_REQUEST)) {
                // Add and remove read separate keys, so a token put under the add key is not seen
                // by the remove action.
                String deviceToken = intent.getStringExtra(BusinessServiceActions.PARAM_ADD_FIREBASE_DEVICE_TOKEN);
                handleAddFirebaseTokenRequest(deviceToken);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_REMOVE_FIREBASE_TOKEN_REQUEST)) {
                String deviceToken = intent.getStringExtra(BusinessServiceActions.PARAM_REMOVE_FIREBASE_DEVICE_TOKEN);
                handleRemoveFirebaseTokenRequest(deviceToken);
            } else if (intent.getAction().equals(BusinessServiceActions.ACTION_NEAR_EVENTS)) {
                String longitude = intent.getStringExtra(BusinessServiceActions.PARAM_LONGITUDE);
                String latitude = intent.getStringExtra(BusinessServiceActions.PARAM_LATITUDE);
                // The distance defaults to 0 when absent.
                int maxDistance = intent.getIntExtra(BusinessServiceActions.PARAM_MAX_DISTANCE, 0);
                handleGetNearEventsRequest(longitude, latitude, maxDistance);
            }
        }
    }

    /**
     * Takes longitude first but passes latitude first to searchOnMap: for longitude "10" and
     * latitude "20", searchOnMap receives "20", "10", then the query.
     */
    private void handleMapSearchRequest(String longitude, String latitude, String query) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).searchOnMap(latitude, longitude, query);
    }

    /**
     * Unlike handleEndorseEmployeeRequest, this sends no employee id or title; the new employee is
     * described only by existing and name, which follow the campaign id.
     */
    private void handleEndorseNewEmployeeRequest(String businessId, String feedback, double points,
                                        String[] badges, String userId, boolean anonymous, String campaignId, String existing, String name) {
        IBusinessLayer businessLayer = BusinessLayerFactory.getBusinessLayer(getApplicationContext());
        // An empty campaign id is forwarded as null, and any other id as it is. The extra must be
        // present, since equals is called on it.
        businessLayer.endorseNewEmployee(businessId, feedback, points, badges, userId, anonymous,
                campaignId.equals("") ? null : campaignId, existing, name);
    }

    /**
     * Keeps longitude-first order, the same order in which getAllNearByBiz receives the doubles.
     */
    private void handleGetAllNearbyBizRequest(double longitude, double latitude) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getAllNearByBiz(longitude, latitude);
    }

    /**
     * Swaps to latitude-first order for canCheckIn.
     */
    private void handleCanCheckInRequest(String longitude, String latitude) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).canCheckIn(latitude, longitude);
    }

    /**
     * The loyalty id goes first, then latitude before longitude.
     */
    private void handleCanCheckInInBusinessRequest(String loyaltyId, String longitude, String latitude) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).canCheckInInBusiness(loyaltyId, latitude, longitude);
    }

    /**
     * Same ordering as the business variant: event id, then latitude, then longitude.
     */
    private void handleCanCheckInInEventRequest(String eventId, String longitude, String latitude) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).canCheckInInEvent(eventId, latitude, longitude);
    }

    /**
     * Check-in needs the signed-in user from shared preferences. When none is stored, the request
     * is dropped without calling the business layer, and the sender is not told.
     */
    private void handleCheckInRequest(String sponsorId, String longitude, String latitude) {
        IBusinessLayer businessLayer = BusinessLayerFactory.getBusinessLayer(getApplicationContext());
        // Reads preferences through the service's own context, while the other handlers pass the
        // application context.
        User user = SharedPreferencesUtils.getUserFromPreferences(this);
        if (user != null) {
            businessLayer.checkIn(sponsorId, latitude, longitude, user);
        }
    }

    /**
     * Forwards every value read for ACTION_ENDORSE_EMPLOYEE, including employee id, name and
     * title, in the order onHandleIntent read them.
     */
    private void handleEndorseEmployeeRequest(String businessId, String feedback, double points,
                                String[] badges, String userId,
                                boolean anonymous, String campaignId, String existing, String employeeId, String name, String title) {
        IBusinessLayer businessLayer = BusinessLayerFactory.getBusinessLayer(getApplicationContext());
        // Same campaign rule as handleEndorseNewEmployeeRequest: an empty id is sent as null.
        businessLayer.endorseEmployee(businessId, feedback, points,
                badges, userId, anonymous, campaignId.equals("") ? null : campaignId, existing, employeeId, name, title);
    }

    /**
     * The business-only endorsement: it carries no employee fields, only the place, feedback,
     * points, badges, user, anonymity flag and campaign.
     */
    private void handleEndorseBusinessRequest(String businessId, String feedback, double points,
                                        String[] badges, String userId,
                                        boolean anonymous, String campaignId) {
        IBusinessLayer businessLayer = BusinessLayerFactory.getBusinessLayer(getApplicationContext());
        // Same campaign rule: an empty id is forwarded as null.
        businessLayer.endorseBusiness(businessId, feedback, points,
                badges, userId, anonymous, campaignId.equals("") ? null : campaignId);
    }

    /**
     * The only search that takes a free-text location along with coordinates; the argument order
     * is kept as received.
     */
    private void handleSearchRequest(String location, String query, String latitude, String longitude) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).search(location, query, latitude, longitude);
    }

    /**
     * The additional search URL is forwarded without being inspected, as null when the sender
     * omits it.
     */
    private void handleSearchNearbyRequest(String latitude, String longitude, String additionalSearchUrl) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).searchNearby(latitude, longitude, additionalSearchUrl);
    }

    /**
     * Looks up details by the loyalty id read from PARAM_PLACE_ID.
     */
    private void handleBusinessRequest(String loyaltyId) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getBusinessDetails(loyaltyId);
    }

    /**
     * The same details lookup, keyed by a place mention id instead of the loyalty id.
     */
    private void handleBusinessRequestByMentionId(String placeMentionId) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getBusinessDetailsByMentionId(placeMentionId);
    }

    /**
     * currentDateTime is 0L when the sender omitted it.
     */
    private void handleBusinessEndorsementsRequest(String loyaltyId, long currentDateTime) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getBusinessEndorsements(loyaltyId, currentDateTime);
    }

    private void handleEmployeeEndorsementsRequest(String loyaltyId, long currentDateTime) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getEmployeeEndorsements(loyaltyId, currentDateTime);
    }

    /**
     * Looks up the employee list by the loyalty id read from PARAM_PLACE_ID.
     */
    private void handleEmployeesRequest(String loyaltyId) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getEmployees(loyaltyId);
    }

    /**
     * Forwards the id and URL type unchanged to getAllBadges.
     */
    private void handleGetAllBadgesRequest(String id, int urlType) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getAllBadges(id, urlType);
    }

    /**
     * Forwards the user id unchanged to getUserEndorsements.
     */
    private void handleGetUserEndorsementsRequest(String userId) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getUserEndorsements(userId);
    }

    /**
     * Reads the current user from shared preferences and passes it to createMention as the second
     * argument, between business name and business type.
     */
    private void handleCreateMentionRequest(String businessName, String businessType,
                                            String placeName, String campaignId) {
        User user = SharedPreferencesUtils.getUserFromPreferences(getApplicationContext());
        IBusinessLayer businessLayer = BusinessLayerFactory.getBusinessLayer(getApplicationContext());
        // Same campaign rule as the endorse handlers: an empty id reaches createMention as null.
        businessLayer.createMention(businessName, user, businessType, placeName, campaignId.equals("") ? null : campaignId);
    }

    /**
     * Adds the new employee's existing and name values after the campaign id, and otherwise
     * matches handleCreateMentionRequest.
     */
    private void handleCreateMentionNewEmployee(String businessName, String businessType,
                                            String placeName, String campaignId, String existing, String name) {
        User user = SharedPreferencesUtils.getUserFromPreferences(getApplicationContext());
        IBusinessLayer businessLayer = BusinessLayerFactory.getBusinessLayer(getApplicationContext());
        // Same campaign rule: an empty id is sent as null.
        businessLayer.createMentionNewEmployee(businessName, user, businessType, placeName, campaignId.equals("") ? null : campaignId, existing, name);
    }

    /**
     * The parameter order differs from createMentionEmployee: title moves from after name to after
     * active, and id holds the employee id read from PARAM_EMPLOYEE_ID.
     */
    private void handleCreateMentionExistingEmployee(String businessName, String businessType,
                                                     String placeName, String existing,
                                                     String id, String name, String title,
                                                     int v, String created, boolean active, String campaignId, String employeeProfileName) {
        User user = SharedPreferencesUtils.getUserFromPreferences(getApplicationContext());
        IBusinessLayer businessLayer = BusinessLayerFactory.getBusinessLayer(getApplicationContext());

        // An empty campaign id is forwarded as null here too, so this extra must also be present.
        businessLayer.createMentionEmployee(businessName, user, businessType, placeName, campaignId.equals("") ? null : campaignId, existing, id, name, v, created, active, title, employeeProfileName);
    }

    private void handleSaveMyMention(String mentionId) {
        // Forwards the mention id unchanged to saveMention.
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).saveMention(mentionId);
    }

    private void handleGetEmployeeProfileRequest(String employeeProfileName) {
        // Forwards the employee profile name unchanged to getEmployeeProfile.
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getEmployeeProfile(employeeProfileName);
    }

    /**
     * Converts the list into a String array of the same length. For a list of two ids, toArray
     * fills the two-slot array and returns it, so the business layer gets both ids in list order.
     */
    private void handleGetPersonalEmployeeEndorsements(ArrayList<String> employeeIds) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getPersonalEmployeeEndorsements(employeeIds.toArray(new String[employeeIds.size()]));
    }

    /**
     * The same list-to-array conversion; the sender's PARAM_PLACE_IDS list arrives here as
     * businessIds.
     */
    private void handleGetProfileBusinessEndorsements(ArrayList<String> businessIds) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getProfileBusinessEndorsements(businessIds.toArray(new String[businessIds.size()]));
    }

    /**
     * Forwards all four values in the order read; any extra the sender left out arrives as null.
     */
    private void handleLeaveFeedbackRequest(String userId, String feedback, String businessId, String employeeId) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).leaveFeedback(userId, feedback, businessId, employeeId);
    }

    /**
     * Registers the token under the stored user's id; when no user is stored, nothing is sent.
     */
    private void handleAddFirebaseTokenRequest(String deviceToken) {
        IBusinessLayer businessLayer = BusinessLayerFactory.getBusinessLayer(getApplicationContext());
        User user = SharedPreferencesUtils.getUserFromPreferences(getApplicationContext());
        if (user != null) {
            businessLayer.addDeviceToken(user.getId(), deviceToken);
        }
    }

    /**
     * Unregisters the token for the stored user, in the same way the add handler registers it, and
     * is skipped when no user is stored.
     */
    private void handleRemoveFirebaseTokenRequest(String deviceToken) {
        IBusinessLayer businessLayer = BusinessLayerFactory.getBusinessLayer(getApplicationContext());
        User user = SharedPreferencesUtils.getUserFromPreferences(getApplicationContext());
        if (user != null) {
            businessLayer.removeDeviceToken(user.getId(), deviceToken);
        }
    }

    /**
     * Keeps longitude-first order and forwards maxDistance, which is 0 when absent.
     */
    private void handleGetNearEventsRequest(String longitude, String lat, int maxDistance) {
        BusinessLayerFactory.getBusinessLayer(getApplicationContext()).getNearEvents(longitude, lat, maxDistance);
    }
}
