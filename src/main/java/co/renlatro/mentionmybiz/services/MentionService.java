/*
 * Serves mention and campaign requests in the background. Callers start this IntentService either
 * through the three static start helpers or with their own intent carrying an action and extras
 * from MentionServiceActions. onHandleIntent routes each action to a private handler, which passes
 * the values to the mention business layer obtained from BusinessLayerFactory. The service holds
 * no fields; its only other source of data is the stored user that handleGetMyMentions reads from
 * shared preferences.
 */
package co.renlatro.mentionmybiz.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.renlatro.business.BusinessLayerFactory;
import co.renlatro.business.IMentionBusinessLayer;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;

public class MentionService extends IntentService {

    /**
     * Some of these strings carry a package-style prefix and others are bare names, so senders
     * must use the constants rather than retyping the values. PARAM_USER_ID has the same value as
     * the key of that name in InviteFriendsService.
     */
    public interface MentionServiceActions {
        String ACTION_GET_MY_MENTIONS = "com.mentionmybiz.services.action.ACTION_GET_MY_MENTIONS";
        String ACTION_GET_FRIENDS_MENTIONS = "com.mentionmybiz.services.action.ACTION_GET_FRIENDS_MENTIONS";
        String ACTION_LEAVE_CAMPAIGN_CONTACTS = "com.mentionmybiz.services.action.ACTION_LEAVE_CAMPAIGN_CONTACTS";

        String ACTION_CREATE_MENTION_TO_ME = "com.mentionmybiz.services.action.ACTION_CREATE_MENTION_TO_ME";

        String PARAM_MENTION_ID = "com.mentionmybiz.services.param.PARAM_MENTION_ID";
        String PARAM_USER_ID = "PARAM_USER_ID";

        String PARAM_CAMPAIGN_ID = "PARAM_CAMPAIGN_ID";
        String PARAM_CAMPAIGN_TEXT = "PARAM_CAMPAIGN_TEXT";
        String PARAM_MENTION_REFER = "PARAM_MENTION_REFER";
        String PARAM_CONTACT_NAME = "PARAM_CONTACT_NAME";
        String PARAM_CONTACT_PHONE = "PARAM_CONTACT_PHONE";
        String PARAM_CONTACT_EMAIL = "PARAM_CONTACT_EMAIL";
        String PARAM_USER_DISPLAYNAME = "PARAM_USER_DISPLAYNAME";

        String ACTION_LEAVE_CONTACT_DETAILS = "ACTION_LEAVE_CONTACT_DETAILS";
        String ACTION_GET_MENTION_DETAILS = "com.mentionmybiz.services.action.ACTION_GET_MENTION_DETAILS";
        String ACTION_CAMPAIGN_DETAILS = "com.mentionmybiz.services.action.ACTION_CAMPAIGN_DETAILS";

        String PARAM_IS_FOR_DEEP_LINKING = "PARAM_IS_FOR_DEEP_LINKING";
    }

    /**
     * Starts the service with no extras; handleGetMyMentions later looks up the user id from
     * shared preferences.
     */
    public static void startForGetMyMentions(Context context) {
        Intent intent = new Intent(context, MentionService.class);
        intent.setAction(MentionServiceActions.ACTION_GET_MY_MENTIONS);
        context.startService(intent);
    }

    /**
     * The deep-linking flag is stored as a boolean extra, and onHandleIntent reads it back with a
     * default of false.
     */
    public static void startForGetFriendsMentions(Context context, boolean isForDeepLinking) {
        Intent intent = new Intent(context, MentionService.class);
        intent.setAction(MentionServiceActions.ACTION_GET_FRIENDS_MENTIONS);
        intent.putExtra(MentionServiceActions.PARAM_IS_FOR_DEEP_LINKING, isForDeepLinking);
        context.startService(intent);
    }

    /**
     * Writes the mention id under PARAM_MENTION_ID, the same prefixed key that
     * handleCreateMentionToMe reads, so the id survives the round trip.
     */
    public static void startForAddToMyMentions(Context context, String mentionId) {
        Intent intent = new Intent(context, MentionService.class);
        intent.setAction(MentionServiceActions.ACTION_CREATE_MENTION_TO_ME);
        intent.putExtra(MentionServiceActions.PARAM_MENTION_ID, mentionId);
        context.startService(intent);
    }

    public MentionService() {
        super("MentionService");
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. Comparing with
     * constant.equals(action) means a null action matches no branch, so that intent is ignored, as
     * is any unknown action. Only the first three actions have start helpers; for the
     * leave-contact, details and campaign actions, callers must build the intent and extras
     * themselves.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (MentionServiceActions.ACTION_GET_MY_MENTIONS.equals(intent.getAction())) {
                handleGetMyMentions();
            } else if (MentionServiceActions.ACTION_GET_FRIENDS_MENTIONS.equals(intent.getAction())) {
                // An absent flag reads as false, so an intent without it is treated as not for
                // deep linking.
                boolean isForDeepLinking = intent.getBooleanExtra(MentionServiceActions.PARAM_IS_FOR_DEEP_LINKING, false);
                handleGetFriendsMentions(isForDeepLinking);
            } else if (MentionServiceActions.ACTION_CREATE_MENTION_TO_ME.equals(intent.getAction())) {
                handleCreateMentionToMe(intent);
            } else if (MentionServiceActions.ACTION_LEAVE_CONTACT_DETAILS.equals(intent.getAction())) {
                // Any of these six extras left out arrives as null, since getStringExtra returns
                // null for missing keys. They are passed on as mention, name, email, phone, user
                // id, display name, which differs from the campaign branch's order.
                String mentionID = intent.getStringExtra(MentionServiceActions.PARAM_MENTION_ID);
                String name = intent.getStringExtra(MentionServiceActions.PARAM_CONTACT_NAME);
                String email = intent.getStringExtra(MentionServiceActions.PARAM_CONTACT_EMAIL);
                String phone = intent.getStringExtra(MentionServiceActions.PARAM_CONTACT_PHONE);
                String userId = intent.getStringExtra(MentionServiceActions.PARAM_USER_ID);
                String userDisplayName = intent.getStringExtra(MentionServiceActions.PARAM_USER_DISPLAYNAME);
                handleLeaveContacts(mentionID, name, email, phone, userId, userDisplayName);
            } else if (MentionServiceActions.ACTION_GET_MENTION_DETAILS.equals(intent.getAction())) {
                String mentionID = intent.getStringExtra(MentionServiceActions.PARAM_MENTION_ID);
                handleGetMentionDetails(mentionID);
            } else if (MentionServiceActions.ACTION_CAMPAIGN_DETAILS.equals(intent.getAction())) {
                String campaignId = intent.getStringExtra(MentionServiceActions.PARAM_CAMPAIGN_ID);
                handleGetCampaignDeetails(campaignId);
            } else if (MentionServiceActions.ACTION_LEAVE_CAMPAIGN_CONTACTS.equals(intent.getAction())) {
                // This branch is keyed by campaign id and also carries the campaign text; the
                // values go on as name, phone, email, campaign id, text, user id, display name.
                String contactName = intent.getStringExtra(MentionServiceActions.PARAM_CONTACT_NAME);
                String contactPhone = intent.getStringExtra(MentionServiceActions.PARAM_CONTACT_PHONE);
                String contactEmail = intent.getStringExtra(MentionServiceActions.PARAM_CONTACT_EMAIL);
                String campaignId = intent.getStringExtra(MentionServiceActions.PARAM_CAMPAIGN_ID);
                String campaignText = intent.getStringExtra(MentionServiceActions.PARAM_CAMPAIGN_TEXT);
                String userId = intent.getStringExtra(MentionServiceActions.PARAM_USER_ID);
                String userDisplayName = intent.getStringExtra(MentionServiceActions.PARAM_USER_DISPLAYNAME);
                handleLeaveCampaignContacts(contactName, contactPhone, contactEmail,
                        campaignId, campaignText, userId, userDisplayName);
            }
        }
    }

    /**
     * Reads the user saved in shared preferences to supply the id.
     */
    private void handleGetMyMentions() {
        IMentionBusinessLayer mentionBusinessLayer = BusinessLayerFactory
                .getMentionBusinessLayer(getApplicationContext());
        User myUser = SharedPreferencesUtils.getUserFromPreferences(getApplicationContext());
        // When preferences hold no user, userId stays "" and getMyMentions receives that empty id;
        // otherwise it receives the stored user's getId().
        String userId = "";
        if(myUser != null) {
            userId = myUser.getId();
        }
        mentionBusinessLayer.getMyMentions(userId);
    }

    private void handleGetFriendsMentions(boolean isForDeepLinking) {
        IMentionBusinessLayer mentionBusinessLayer = BusinessLayerFactory
                .getMentionBusinessLayer(getApplicationContext());
        mentionBusinessLayer.getFriendsMentions(isForDeepLinking);
    }

    /**
     * Takes the whole intent and pulls PARAM_MENTION_ID itself, unlike the other handlers, which
     * receive values already extracted by onHandleIntent.
     */
    private void handleCreateMentionToMe(Intent intent) {
        String mentionID = intent.getStringExtra(MentionServiceActions.PARAM_MENTION_ID);
        IMentionBusinessLayer mentionBusinessLayer = BusinessLayerFactory
                .getMentionBusinessLayer(getApplicationContext());
        mentionBusinessLayer.addToMyMentions(mentionID);
    }

    private void handleLeaveContacts(String mentionID, String name,
                                     String email, String phone, String userId, String userName) {
        IMentionBusinessLayer mentionBusinessLayer = BusinessLayerFactory
                .getMentionBusinessLayer(getApplicationContext());
        mentionBusinessLayer.leaveContacts(mentionID, name, email, phone, userId, userName);
    }

    private void handleGetMentionDetails(String mentionID) {
        IMentionBusinessLayer mentionBusinessLayer = BusinessLayerFactory
                .getMentionBusinessLayer(getApplicationContext());
        mentionBusinessLayer.getMentionDetails(mentionID);
    }

    /**
     * Looks up one campaign by the id from PARAM_CAMPAIGN_ID; a missing extra passes null.
     */
    private void handleGetCampaignDeetails(String campaignId) {
        IMentionBusinessLayer mentionBusinessLayer = BusinessLayerFactory
                .getMentionBusinessLayer(getApplicationContext());
        mentionBusinessLayer.getCampaignDetails(campaignId);
    }

    /**
     * Forwards all seven values in the same order onHandleIntent read them.
     */
    private void handleLeaveCampaignContacts(String contactName, String contactPhone,
                                             String contactEmail, String campaignId,
                                             String campaignText, String userId, String userDisplayName) {
        IMentionBusinessLayer mentionBusinessLayer = BusinessLayerFactory
                .getMentionBusinessLayer(getApplicationContext());
        mentionBusinessLayer.leaveCampaignContacts(contactName, contactPhone, contactEmail,
                campaignId, campaignText, userId, userDisplayName);
    }
}
