/*
 * Carries out the friend and contact operations of IInviteFriendsApi, each one as a POST through
 * the inherited post helper. Even the read-style calls, such as pending requests, approvals and
 * the friends list, send their request object as the body rather than in the URL. Each URL
 * therefore comes from a parameterless UrlManager getter. The response class is fixed per method
 * and must match the callback's type.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.CreateContactRequest;
import co.renlatro.data.api.model.request.GetFriendsListRequest;
import co.renlatro.data.api.model.request.InviteFriendRequest;
import co.renlatro.data.api.model.request.SendSelectedFriendRequest;
import co.renlatro.data.api.model.request.UpdateContactApprovalRequest;
import co.renlatro.data.api.model.request.UserRequest;
import co.renlatro.data.api.model.response.AddFriendRequestItem;
import co.renlatro.data.api.model.response.CreateContactResponse;
import co.renlatro.data.api.model.response.FriendApprovalItem;
import co.renlatro.data.api.model.response.FriendListItem;
import co.renlatro.data.api.model.response.PendingRequestItem;

import java.util.Map;

public class SpringInviteFriendsApi extends SpringRestApi implements IInviteFriendsApi {
    /**
     * Posts the UserRequest as the body and parses the reply into an array of PendingRequestItem.
     */
    @Override
    public void getPendingRequests(UserRequest request, Map<String, String> headers, ApiClientCallback<PendingRequestItem[]> callback) {
        post(UrlManager.getPendingRequestsUrl(), request, headers, callback, PendingRequestItem[].class);
    }

    /**
     * Both friend-request calls reply with an AddFriendRequestItem; they differ in URL and body
     * type.
     */
    @Override
    public void sendRequestToFriend(InviteFriendRequest request, Map<String, String> headers, ApiClientCallback<AddFriendRequestItem> callback) {
        post(UrlManager.getAddContactUrl(), request, headers, callback, AddFriendRequestItem.class);
    }

    @Override
    public void sendSelectedFriendRequest(SendSelectedFriendRequest selectedFriendRequest, Map<String, String> headers, ApiClientCallback<AddFriendRequestItem> callback) {
        post(UrlManager.getSelectContactUrl(), selectedFriendRequest, headers, callback, AddFriendRequestItem.class);
    }

    /**
     * Sends the same UserRequest body as getPendingRequests, but to a different URL and with a
     * different element type.
     */
    @Override
    public void getFriendApprovals(UserRequest request, Map<String, String> headers, ApiClientCallback<FriendApprovalItem[]> callback) {
        post(UrlManager.getContactApprovalsUrl(), request, headers, callback, FriendApprovalItem[].class);
    }

    /**
     * Parses the reply as a single FriendApprovalItem, unlike the array returned by
     * getFriendApprovals.
     */
    @Override
    public void sendSelectedApproval(UpdateContactApprovalRequest approvalRequest, Map<String, String> headers, ApiClientCallback<FriendApprovalItem> callback) {
        post(UrlManager.getContactUpdateUrl(), approvalRequest, headers, callback, FriendApprovalItem.class);
    }

    @Override
    public void getFriendsList(GetFriendsListRequest request, Map<String, String> headers, ApiClientCallback<FriendListItem[]> callback) {
        post(UrlManager.getFriendListUrl(), request, headers, callback, FriendListItem[].class);
    }

    @Override
    public void createContact(CreateContactRequest request, Map<String, String> headers, ApiClientCallback<CreateContactResponse> callback) {
        // Posts the new contact as the body and parses the reply as a CreateContactResponse.
        post(UrlManager.getCreateContactUrl(), request, headers, callback, CreateContactResponse.class);
    }
}
