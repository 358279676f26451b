/*
 * Runs contact-invitation work off the main thread. A caller starts this IntentService with one of
 * the action strings in InviteFriendsServiceActions and the matching extras. onHandleIntent picks
 * the branch for that action and copies the extras out, then a private handle method passes them
 * to the invite-friends business layer. Each handler fetches that layer afresh from
 * BusinessLayerFactory with the application context, so the service keeps no state between
 * intents. The service hands nothing back to the caller.
 */
package co.renlatro.mentionmybiz.services;

import android.app.IntentService;
import android.content.Intent;

import co.renlatro.business.BusinessLayerFactory;
import co.renlatro.business.IInviteFriendsBusinessLayer;

public class InviteFriendsService extends IntentService {

    /**
     * Keys shared between senders and this service. Each string's value is its own name, so a
     * sender must put extras under exactly these keys, or the handler gets null for that field.
     */
    public interface InviteFriendsServiceActions {
        String ACTION_GET_PENDING_REQUESTS = "ACTION_GET_PENDING_REQUESTS";
        String ACTION_SEND_REQUEST_TO_FRIEND = "ACTION_SEND_REQUEST_TO_FRIEND";
        String ACTION_SEND_SELECTED_FRIEND = "ACTION_SEND_SELECTED_FRIEND";

        String ACTION_GET_APPROVALS_LIST = "ACTION_GET_APPROVALS_LIST";
        String ACTION_UPDATE_CONTACT = "ACTION_UPDATE_CONTACT";

        String ACTION_GET_FRIENDS_LIST = "ACTION_GET_FRIENDS_LIST";

        String ACTION_CREATE_CONTACT = "ACTION_CREATE_CONTACT";

        String PARAM_USER_ID = "PARAM_USER_ID";
        String PARAM_DISPLAY_NAME = "PARAM_DISPLAY_NAME";
        String PARAM_USER_EMAIL = "PARAM_USER_EMAIL";
        String PARAM_SELECTED_FRIEND_ID = "PARAM_SELECTED_FRIEND_ID";
        String PARAM_SELECTED_FRIEND_EMAIL = "PARAM_SELECTED_FRIEND_EMAIL";
        String PARAM_CONTACT_ID = "PARAM_CONTACT_ID";
        String PARAM_CONTACT_APPROVED_ID = "PARAM_CONTACT_APPROVED_ID";

        String PARAM_INVITE_CODE = "PARAM_INVITE_CODE";
    }

    public InviteFriendsService() {
        super("InviteFriendsService");
    }

    /**
     * IntentService calls this on its worker thread, one intent at a time in arrival order, so the
     * business-layer calls below can block without stalling the UI. A null intent is skipped, and
     * an action matching none of the seven constants falls through every branch with no effect.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(InviteFriendsServiceActions.ACTION_GET_PENDING_REQUESTS)) {
                // getStringExtra yields null for an absent key, so a missing user id or display
                // name reaches the business layer as null rather than failing here.
                String userId = intent.getStringExtra(InviteFriendsServiceActions.PARAM_USER_ID);
                String userDisplayName = intent.getStringExtra(InviteFriendsServiceActions.PARAM_DISPLAY_NAME);
                handleGetPendingRequests(userId, userDisplayName);
            } else if (intent.getAction().equals(InviteFriendsServiceActions.ACTION_SEND_REQUEST_TO_FRIEND)) {
                String userId = intent.getStringExtra(InviteFriendsServiceActions.PARAM_USER_ID);
                String displayName = intent.getStringExtra(InviteFriendsServiceActions.PARAM_DISPLAY_NAME);
                String userEmail = intent.getStringExtra(InviteFriendsServiceActions.PARAM_USER_EMAIL);
                handleSendRequestToFriend(userId, displayName, userEmail);
            } else if (intent.getAction().equals(InviteFriendsServiceActions.ACTION_SEND_SELECTED_FRIEND)) {
                String userId = intent.getStringExtra(InviteFriendsServiceActions.PARAM_USER_ID);
                String displayName = intent.getStringExtra(InviteFriendsServiceActions.PARAM_DISPLAY_NAME);
                String selectedFriendId = intent.getStringExtra(InviteFriendsServiceActions.PARAM_SELECTED_FRIEND_ID);
                String selectedFriendEmail = intent.getStringExtra(InviteFriendsServiceActions.PARAM_SELECTED_FRIEND_EMAIL);
                handleSendSelectedFriend(userId, displayName, selectedFriendId, selectedFriendEmail);
            } else if (intent.getAction().equals(InviteFriendsServiceActions.ACTION_GET_APPROVALS_LIST)) {
                String userId = intent.getStringExtra(InviteFriendsServiceActions.PARAM_USER_ID);
                String displayName = intent.getStringExtra(InviteFriendsServiceActions.PARAM_DISPLAY_NAME);
                handleGetApprovalsList(userId, displayName);
            } else if (intent.getAction().equals(InviteFriendsServiceActions.ACTION_UPDATE_CONTACT)) {
                String senderId = intent.getStringExtra(InviteFriendsServiceActions.PARAM_USER_ID);
                String senderDisplay = intent.getStringExtra(InviteFriendsServiceActions.PARAM_DISPLAY_NAME);
                String contactId = intent.getStringExtra(InviteFriendsServiceActions.PARAM_CONTACT_ID);
                // getIntExtra falls back to 0 when the extra is absent, so an intent built without
                // PARAM_CONTACT_APPROVED_ID sends approval value 0.
                int approvedId = intent.getIntExtra(InviteFriendsServiceActions.PARAM_CONTACT_APPROVED_ID, 0);
                handleUpdateContactRequest(senderId, senderDisplay, contactId, approvedId);
            } else if (intent.getAction().equals(InviteFriendsServiceActions.ACTION_GET_FRIENDS_LIST)) {
                String senderId = intent.getStringExtra(InviteFriendsServiceActions.PARAM_USER_ID);
                handleGetFriendsList(senderId);
            } else if (intent.getAction().equals(InviteFriendsServiceActions.ACTION_CREATE_CONTACT)) {
                String inviteCode = intent.getStringExtra(InviteFriendsServiceActions.PARAM_INVITE_CODE);
                handleCreateContactRequest(inviteCode);
            }
        }
    }

    /**
     * Every handler follows the same two steps. It looks up the layer through BusinessLayerFactory
     * with getApplicationContext() rather than the service itself, then forwards the arguments in
     * the order received.
     */
    private void handleGetPendingRequests(String userId, String displayName) {
        IInviteFriendsBusinessLayer inviteFriendsBusinessLayer = BusinessLayerFactory
                .getInviteFriendsBusinessLayer(getApplicationContext());
        inviteFriendsBusinessLayer.getPendingRequests(userId, displayName);
    }

    private void handleSendRequestToFriend(String userId, String displayName, String userEmail) {
        IInviteFriendsBusinessLayer inviteFriendsBusinessLayer = BusinessLayerFactory
                .getInviteFriendsBusinessLayer(getApplicationContext());
        inviteFriendsBusinessLayer.sendRequestToFriend(userId, displayName, userEmail);
    }

    private void handleSendSelectedFriend(String userId, String displayName, String selectedFriendId, String selectedFriendEmail) {
        IInviteFriendsBusinessLayer inviteFriendsBusinessLayer = BusinessLayerFactory
                .getInviteFriendsBusinessLayer(getApplicationContext());
        inviteFriendsBusinessLayer.sendSelectedFriend(userId, displayName, selectedFriendId, selectedFriendEmail);
    }

    private void handleGetApprovalsList(String contactIdTo, String contactDisplay) {
        IInviteFriendsBusinessLayer inviteFriendsBusinessLayer = BusinessLayerFactory
                .getInviteFriendsBusinessLayer(getApplicationContext());
        inviteFriendsBusinessLayer.getApprovalsList(contactIdTo, contactDisplay);
    }

    /**
     * Maps the UPDATE_CONTACT inputs onto the business layer's terms: contactId becomes
     * contactIdFrom, and the call made is sendApprovedRequest.
     */
    private void handleUpdateContactRequest(String senderId, String senderDisplay, String contactIdFrom, int contactApprovedId) {
        IInviteFriendsBusinessLayer inviteFriendsBusinessLayer = BusinessLayerFactory
                .getInviteFriendsBusinessLayer(getApplicationContext());
        inviteFriendsBusinessLayer.sendApprovedRequest(senderId, senderDisplay, contactIdFrom, contactApprovedId);
    }

    /**
     * Only the user id is forwarded; the display name extra is not read for this action.
     */
    private void handleGetFriendsList(String userId) {
        IInviteFriendsBusinessLayer inviteFriendsBusinessLayer = BusinessLayerFactory
                .getInviteFriendsBusinessLayer(getApplicationContext());
        inviteFriendsBusinessLayer.getFriendsList(userId);
    }

    private void handleCreateContactRequest(String inviteCode){
        IInviteFriendsBusinessLayer inviteFriendsBusinessLayer = BusinessLayerFactory
                .getInviteFriendsBusinessLayer(getApplicationContext());
        inviteFriendsBusinessLayer.createContact(inviteCode);
    }
}
