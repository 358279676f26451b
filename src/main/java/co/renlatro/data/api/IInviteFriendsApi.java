/*
 * Declares the friend and contact operations: sending friend requests, listing friends, approvals
 * and pending requests, answering approvals and creating contacts. Every method takes a request
 * object and a headers map, returns nothing, and reports through an ApiClientCallback.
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

public interface IInviteFriendsApi {
    /**
     * sendRequestToFriend and sendSelectedFriendRequest both report an AddFriendRequestItem, so
     * one callback type covers both ways of sending a request.
     */
    void sendRequestToFriend(InviteFriendRequest request, Map<String, String> headers,
            ApiClientCallback<AddFriendRequestItem> callback);

    void getFriendsList(GetFriendsListRequest request, Map<String, String> headers,
            ApiClientCallback<FriendListItem[]> callback);

    void sendSelectedFriendRequest(SendSelectedFriendRequest request,
            Map<String, String> headers, ApiClientCallback<AddFriendRequestItem> callback);

    /**
     * getFriendApprovals and getPendingRequests take the same UserRequest type but report
     * different item arrays.
     */
    void getFriendApprovals(UserRequest request,
            Map<String, String> headers, ApiClientCallback<FriendApprovalItem[]> callback);

    void getPendingRequests(UserRequest request,
            Map<String, String> headers, ApiClientCallback<PendingRequestItem[]> callback);

    /**
     * Reports a single FriendApprovalItem, the element type of the getFriendApprovals array.
     */
    void sendSelectedApproval(UpdateContactApprovalRequest request,
            Map<String, String> headers, ApiClientCallback<FriendApprovalItem> callback);

    void createContact(CreateContactRequest request,
            Map<String, String> headers, ApiClientCallback<CreateContactResponse> callback);
}
