/*
 * Accepts user and loyalty requests as Intents and runs each one by calling the matching method on
 * the user business layer. Callers either use the two static starters or build an Intent
 * themselves with one of the action strings and the extras named in UserServiceActions.
 * onHandleIntent reads the action, pulls out the extras that action needs, and passes them to a
 * private handler that gets the business layer from BusinessLayerFactory and calls it. Nothing is
 * returned to the caller, so any result or error must be reported by the business layer itself.
 * IntentService queues intents on one worker thread, so requests run one at a time in the order
 * they were started.
 */
package co.renlatro.mentionmybiz.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.renlatro.business.BusinessLayerFactory;

/**
 * IntentService that forwards user requests to the UserBusinessLayer.
 */
public class UserService extends IntentService {

    /**
     * Interface which contains all actions and parameters for UserService.
     */
    public interface UserServiceActions {
        /**
         * onHandleIntent matches these action strings with equals, so a sender must use these
         * exact values; an action that is not in that chain is ignored and raises no error.
         */
        String ACTION_GET_CURRENT_USER = "ACTION_GET_CURRENT_USER";
        String ACTION_CHANGE_PASSWORD = "ACTION_CHANGE_PASSWORD";
        String ACTION_GET_CURRENT_USER_WITH_MESSAGES = "ACTION_GET_CURRENT_USER_WITH_MESSAGES";
        String ACTION_MESSAGE_OPENED = "ACTION_MESSAGE_OPENED";
        String ACTION_MESSAGE_DELETE = "ACTION_MESSAGE_DELETE";
        String ACTION_MESSAGE_REDEEM = "ACTION_MESSAGE_REDEEM";
        String ACTION_ADD_LOYALTY_CARD = "ACTION_ADD_LOYALTY_CARD";
        String ACTION_DELETE_LOYALTY_CARD = "ACTION_DELETE_LOYALTY_CARD";
        String ACTION_ADD_LOYALTY_STAMP = "ACTION_ADD_LOYALTY_STAMP";
        String ACTION_ADD_EMPLOYEE_LOYALTY_CARD = "ACTION_ADD_EMPLOYEE_LOYALTY_CARD";
        String ACTION_DELETE_EMPLOYEE_LOYALTY_CARD = "ACTION_DELETE_EMPLOYEE_LOYALTY_CARD";
        String ACTION_ADD_EMPLOYEE_LOYALTY_STAMP = "ACTION_ADD_EMPLOYEE_LOYALTY_STAMP";
        String ACTION_FIND_MARKET_PLACE_REWARDS = "ACTION_FIND_MARKET_PLACE_REWARDS";
        String ACTION_PURCHASE_REWARD = "ACTION_PURCHASE_REWARD";
        String ACTION_GET_LOYALTY_CARD_DETAILS = "ACTION_GET_LOYALTY_CARD_DETAILS";
        String ACTION_GET_LOYALTY_CARDS = "ACTION_GET_LOYALTY_CARDS";
        String ACTION_GET_STAMP_HISTORY = "ACTION_GET_STAMP_HISTORY";
        String ACTION_GET_PRIZE_DETAILS = "ACTION_GET_PRIZE_DETAILS";
        String ACTION_ADD_EVENT_STAMP = "ACTION_ADD_EVENT_STAMP";

        /**
         * These are the extra keys read in onHandleIntent, and which ones apply depends on the
         * action. A key missing from the Intent yields null for strings, 0 for ints and doubles,
         * and false for booleans.
         */
        String PARAM_BIZ_ID = "PARAM_BIZ_ID";
        String PARAM_LOYALTY_ID = "PARAM_LOYALTY_ID";
        /**
         * This one key carries an int for the loyalty and employee stamp actions but a String for
         * ACTION_ADD_EVENT_STAMP, so the sender must put the type that action reads. A String put
         * under it for a loyalty stamp reaches the business layer as 0.
         */
        String PARAM_AUTH_CODE = "PARAM_AUTH_CODE";
        String PARAM_PROFILE_ID = "PARAM_PROFILE_ID";
        String PARAM_PLACE_NAME = "PARAM_PLACE_NAME";
        String PARAM_LONGITUDE = "PARAM_LONGITUDE";
        String PARAM_LATITUDE = "PARAM_LATITUDE";
        String PARAM_DISTANCE = "PARAM_DISTANCE";
        /**
         * The keys from here through PARAM_CONTINUE have short lower-case values rather than
         * values equal to their constant names, so senders should use the constants instead of
         * typing the name as a string.
         */
        String PARAM_ID = "id";
        String PARAM_FROM_ID = "fromId";
        String PARAM_RECIPIENT_ID = "recipientId";
        String PARAM_CURRENT_USER_ID = "currentUserId";
        String PARAM_CONTINUE = "continue";
        String PARAM_USER_ID = "PARAM_USER_ID";
        String PARAM_USERNAME = "PARAM_USERNAME";
        String PARAM_OLD_PASSWORD = "PARAM_OLD_PASSWORD";
        String PARAM_NEW_PASSWORD = "PARAM_NEW_PASSWORD";
        String PARAM_CONFIRM_PASSWORD = "PARAM_CONFIRM_PASSWORD";
        String PARAM_REWARD_ID = "PARAM_REWARD_ID";
        String PARAM_REWARD_CODE = "PARAM_REWARD_CODE";
        String PARAM_LOYALTY_CARD_ID = "PARAM_LOYALTY_CARD_ID";
        String PARAM_EVENT_ID = "PARAM_EVENT_ID";
        /**
         * These paging values are used only by ACTION_GET_STAMP_HISTORY. If either is absent it
         * arrives as 0, so OFFSET 20 with no LIMIT gives getStampHistory(eventId, 20, 0).
         */
        String OFFSET = "OFFSET";
        String LIMIT = "LIMIT";
    }

    /**
     * Start the UserService for ACTION_GET_CURRENT_USER action.
     */
    public static void startForGetCurrentUser(Context context) {
        // Only the action is set, because getCurrentUser takes no arguments and so the Intent
        // needs no extras.
        Intent intent = new Intent(context, UserService.class);
        intent.setAction(UserServiceActions.ACTION_GET_CURRENT_USER);
        // startService adds the Intent to this service's queue and returns at once; the work
        // happens later on the worker thread.
        context.startService(intent);
    }

    /**
     * Start the UserService for ACTION_CHANGE_PASSWORD action.
     *
     * @param oldPassword     - old password
     * @param newPassword     - new password
     * @param confirmPassword - confirm password same with new password
     */
    public static void startForChangePassword(Context context, String oldPassword, String newPassword, String confirmPassword) {
        Intent intent = new Intent(context, UserService.class);
        intent.setAction(UserServiceActions.ACTION_CHANGE_PASSWORD);
        // All three values travel as plain String extras. This method does not compare the new and
        // confirm passwords; it only packs them for changePassword.
        intent.putExtra(UserServiceActions.PARAM_OLD_PASSWORD, oldPassword);
        intent.putExtra(UserServiceActions.PARAM_NEW_PASSWORD, newPassword);
        intent.putExtra(UserServiceActions.PARAM_CONFIRM_PASSWORD, confirmPassword);
        context.startService(intent);
    }

    /**
     * The system creates the service through this no-argument constructor, and the name passed to
     * IntentService labels its worker thread.
     */
    public UserService() {
        super("UserService");
    }

    /**
     * Runs on the IntentService worker thread, one Intent at a time, so handlers may block without
     * holding up the main thread. Each branch compares the action in turn and reads only the
     * extras that action uses, with the type it expects; a null Intent is skipped. Any Intent that
     * is not null must carry an action, since getAction is dereferenced before any other check.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(UserServiceActions.ACTION_GET_CURRENT_USER)) {
                handleGetCurrentUserRequest();
            } else if (intent.getAction().equals(UserServiceActions.ACTION_GET_CURRENT_USER_WITH_MESSAGES)) {
                handleGetCurrentUserWithMessagesRequest();
            } else if (intent.getAction().equals(UserServiceActions.ACTION_MESSAGE_OPENED)) {
                handleMessageOpenedRequest(
                        intent.getStringExtra(UserServiceActions.PARAM_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_FROM_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_RECIPIENT_ID));
            } else if (intent.getAction().equals(UserServiceActions.ACTION_MESSAGE_DELETE)) {
                handleMessageDeleteRequest(
                        intent.getStringExtra(UserServiceActions.PARAM_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_FROM_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_RECIPIENT_ID));
            } else if (intent.getAction().equals(UserServiceActions.ACTION_MESSAGE_REDEEM)) {
                // PARAM_CONTINUE defaults to false when absent, so a redeem request without it
                // reaches messageRedeem with isContinue false.
                handleMessageRedeem(
                        intent.getStringExtra(UserServiceActions.PARAM_ID),
                        intent.getBooleanExtra(UserServiceActions.PARAM_CONTINUE, false),
                        intent.getStringExtra(UserServiceActions.PARAM_CURRENT_USER_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_REWARD_CODE));
            } else if (intent.getAction().equals(UserServiceActions.ACTION_CHANGE_PASSWORD)) {
                handleChangePassword(
                        intent.getStringExtra(UserServiceActions.PARAM_OLD_PASSWORD),
                        intent.getStringExtra(UserServiceActions.PARAM_NEW_PASSWORD),
                        intent.getStringExtra(UserServiceActions.PARAM_CONFIRM_PASSWORD));
            } else if (intent.getAction().equals(UserServiceActions.ACTION_ADD_LOYALTY_STAMP)) {
                handleAddLoyaltyStamp(
                        intent.getStringExtra(UserServiceActions.PARAM_LOYALTY_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID),
                        intent.getIntExtra(UserServiceActions.PARAM_AUTH_CODE, 0));
            } else if (intent.getAction().equals(UserServiceActions.ACTION_ADD_LOYALTY_CARD)) {
                handleAddLoyaltyCard(
                        intent.getStringExtra(UserServiceActions.PARAM_LOYALTY_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_PLACE_NAME),
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_DELETE_LOYALTY_CARD)) {
                handleDeleteBusinessLoyaltyCard(
                        intent.getStringExtra(UserServiceActions.PARAM_LOYALTY_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_ADD_EMPLOYEE_LOYALTY_CARD)) {
                // This branch reads PARAM_USERNAME where the business card branch reads
                // PARAM_LOYALTY_ID, while both share PARAM_PLACE_NAME and PARAM_USER_ID.
                handleAddEmployeeLoyaltyCard(
                        intent.getStringExtra(UserServiceActions.PARAM_USERNAME),
                        intent.getStringExtra(UserServiceActions.PARAM_PLACE_NAME),
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_ADD_EMPLOYEE_LOYALTY_STAMP)) {
                handleAddEmployeeLoyaltyStamp(
                        intent.getStringExtra(UserServiceActions.PARAM_USERNAME),
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID),
                        intent.getIntExtra(UserServiceActions.PARAM_AUTH_CODE, 0)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_DELETE_EMPLOYEE_LOYALTY_CARD)) {
                handleDeleteEmployeeLoyaltyCard(
                        intent.getStringExtra(UserServiceActions.PARAM_PROFILE_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_FIND_MARKET_PLACE_REWARDS)) {
                // Longitude is read first and latitude second, matching
                // handleFindMarketPlaceReward. An unset distance reaches the business layer as 0,
                // so an Intent with only longitude 151.2 and latitude -33.8 gives
                // getMarketPlaceRewards(151.2, -33.8, 0).
                handleFindMarketPlaceReward(
                        intent.getDoubleExtra(UserServiceActions.PARAM_LONGITUDE, 0),
                        intent.getDoubleExtra(UserServiceActions.PARAM_LATITUDE, 0),
                        intent.getIntExtra(UserServiceActions.PARAM_DISTANCE, 0)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_PURCHASE_REWARD)) {
                handlePurchaseReward(
                        intent.getStringExtra(UserServiceActions.PARAM_REWARD_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_GET_LOYALTY_CARD_DETAILS)) {
                // PARAM_USER_ID is read before PARAM_LOYALTY_CARD_ID, matching the parameter order
                // of handleGetLoyaltyCardDetails.
                handleGetLoyaltyCardDetails(
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_LOYALTY_CARD_ID)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_GET_LOYALTY_CARDS)) {
                // Unlike the market place branch, latitude comes before longitude here, matching
                // the order of getLoyaltyCardList's parameters.
                handleGetLoyaltyCardsList(
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID),
                        intent.getDoubleExtra(UserServiceActions.PARAM_LATITUDE, 0),
                        intent.getDoubleExtra(UserServiceActions.PARAM_LONGITUDE, 0)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_GET_STAMP_HISTORY)) {
                handleGetStampHistory(
                        intent.getStringExtra(UserServiceActions.PARAM_EVENT_ID),
                        intent.getIntExtra(UserServiceActions.OFFSET, 0),
                        intent.getIntExtra(UserServiceActions.LIMIT, 0)
                );
            } else if (intent.getAction().equals(UserServiceActions.ACTION_GET_PRIZE_DETAILS)) {
                handleGetPrizeDetailsRequest(intent.getStringExtra(UserServiceActions.PARAM_EVENT_ID));
            } else if (intent.getAction().equals(UserServiceActions.ACTION_ADD_EVENT_STAMP)) {
                // The auth code is read as a String here, while the loyalty stamp branches read
                // the same key as an int.
                handleAddEventStampRequest(
                        intent.getStringExtra(UserServiceActions.PARAM_AUTH_CODE),
                        intent.getStringExtra(UserServiceActions.PARAM_USER_ID),
                        intent.getStringExtra(UserServiceActions.PARAM_EVENT_ID)
                );
            }
        }
    }

    /**
     * Call getCurrentUser from UserBusinessLayer.
     */
    private void handleGetCurrentUserRequest() {
        // Gets the user business layer with the application context on every call rather than
        // keeping it in a field. The application context stays valid after this service stops
        // itself once its queue is empty, and every handler below follows the same pattern.
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).getCurrentUser();
    }

    /**
     * Call getCurrentUserWithMessages from UserBusinessLayer.
     */
    private void handleGetCurrentUserWithMessagesRequest() {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).getCurrentUserWithMessages();
    }

    /**
     * Call messageOpened from UserBusinessLayer.
     */
    private void handleMessageOpenedRequest(String id, String fromId, String recipientId) {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).messageOpened(id, fromId, recipientId);
    }

    /**
     * Call messageDelete from UserBusinessLayer.
     */
    private void handleMessageDeleteRequest(String id, String fromId, String recipientId) {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).messageDelete(id, fromId, recipientId);
    }

    /**
     * Call messageRedeem from UserBusinessLayer.
     */
    private void handleMessageRedeem(String id, boolean isContinue, String currentUserId, String code) {
        // isContinue and code are passed through unchecked, so a null reward code from a missing
        // extra goes straight to messageRedeem.
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).messageRedeem(id, isContinue, currentUserId, code);
    }

    /**
     * Call changePassword from UserBusinessLayer.
     */
    private void handleChangePassword(String oldPassword, String newPassword, String confirmPassword) {
        // Any check of the three passwords, such as new matching confirm, is left to
        // changePassword.
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).changePassword(oldPassword, newPassword, confirmPassword);
    }

    /**
     * Call addLoyaltyStamp from UserBusinessLayer.
     */
    private void handleAddLoyaltyStamp(String loyaltyId, String userId, int authCode) {
        // authCode is 0 when PARAM_AUTH_CODE was absent or was not stored as an int.
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).addLoyaltyStamp(loyaltyId, userId, authCode);
    }

    /**
     * Call addLoyaltyCard from UserBusinessLayer.
     */
    private void handleAddLoyaltyCard(String loyaltyId, String placeName, String userId) {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).addLoyaltyCard(loyaltyId, placeName, userId);
    }

    /**
     * Call deleteLoyaltyCard from UserBusinessLayer.
     */
    private void handleDeleteBusinessLoyaltyCard(String loyaltyId, String userId) {
        // This takes the loyalty id, whereas the employee delete handler below takes the profile
        // id, so the two delete actions need different extras.
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).deleteLoyaltyCard(loyaltyId, userId);
    }

    /**
     * Call deleteEmployeeLoyaltyCard from UserBusinessLayer.
     */
    private void handleDeleteEmployeeLoyaltyCard(String profileId, String userId) {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).deleteEmployeeLoyaltyCard(profileId, userId);
    }

    /**
     * Call addEmployeeLoyaltyCard from UserBusinessLayer.
     */
    private void handleAddEmployeeLoyaltyCard(String username, String placeName, String userId) {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).addEmployeeLoyaltyCard(username, placeName, userId);
    }

    /**
     * Call addEmployeeLoyaltyStamp from UserBusinessLayer.
     */
    private void handleAddEmployeeLoyaltyStamp(String username, String userId, int authCode) {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).addEmployeeLoyaltyStamp(username, userId, authCode);
    }

    /**
     * Call getMarketPlaceRewards from UserBusinessLayer.
     */
    private void handleFindMarketPlaceReward(double longitude, double latitude, int distance) {
        // The order here is longitude, latitude, distance, which reverses the coordinate order of
        // handleGetLoyaltyCardsList. Swapping the two in a caller would not be caught, since both
        // are doubles.
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).getMarketPlaceRewards(longitude, latitude, distance);
    }

    /**
     * Call purchaseReward from UserBusinessLayer.
     */
    private void handlePurchaseReward(String rewardId, String userId) {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).purchaseReward(rewardId, userId);
    }

    /**
     * Call getLoyaltyCardDetails from UserBusinessLayer.
     */
    private void handleGetLoyaltyCardDetails(String userId, String cardId) {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).getLoyaltyCardDetails(userId, cardId);
    }

    /**
     * Call getLoyaltyCardList from UserBusinessLayer.
     */
    private void handleGetLoyaltyCardsList(String userId, double latitude, double longitude) {
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).getLoyaltyCardList(userId, latitude, longitude);
    }

    /**
     * Call getStampHistory from UserBusinessLayer.
     */
    private void handleGetStampHistory(String eventId, int offset, int limit) {
        // offset and limit are passed on as read, including the 0 defaults, with no range check
        // here.
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).getStampHistory(eventId, offset, limit);
    }

    /**
     * Call getPrizeDetails from UserBusinessLayer.
     */
    private void handleGetPrizeDetailsRequest(String eventId) {
        // eventId is null when PARAM_EVENT_ID was not put on the Intent, and it is forwarded as
        // is.
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).getPrizeDetails(eventId);
    }

    /**
     * Call addEventStamp from UserBusinessLayer.
     */
    private void handleAddEventStampRequest(String authCode, String userId, String eventId) {
        // authCode is the String read from PARAM_AUTH_CODE. eventId uses the same key as the stamp
        // history and prize detail actions.
        BusinessLayerFactory.getUserBusinessLayer(getApplicationContext()).addEventStamp(authCode, userId, eventId);
    }
}
