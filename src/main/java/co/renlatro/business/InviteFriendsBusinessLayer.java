/*
 * Wraps the friend-invitation web calls. Each public method packs its arguments into a request
 * object, gets the invite-friends API from ApiFactory, adds auth headers built from the stored
 * Context and passes an anonymous callback. On success the callback wraps the response in an event
 * (array results become lists through Arrays.asList) and posts it on the business event bus. On
 * error it posts a matching error event, unless BusinessLayer.isUnauthorizedError flags the code,
 * in which case nothing is posted. Since no method returns data, callers have to be registered on
 * that bus to see any outcome.
 */
package co.renlatro.business;

import android.content.Context;

import co.renlatro.business.eventbus.BusProvider;
import co.renlatro.business.eventbus.events.OnAddFriendInvitationErrorEvent;
import co.renlatro.business.eventbus.events.OnAddFriendInvitationSentEvent;
import co.renlatro.business.eventbus.events.OnApprovalRequestCompletedEvent;
import co.renlatro.business.eventbus.events.OnApprovalRequestErrorEvent;
import co.renlatro.business.eventbus.events.OnApprovalRequestsErrorEvent;
import co.renlatro.business.eventbus.events.OnApprovalRequestsRetrievedEvent;
import co.renlatro.business.eventbus.events.OnCreateContactErrorEvent;
import co.renlatro.business.eventbus.events.OnCreateContactSuccessEvent;
import co.renlatro.business.eventbus.events.OnFriendListRetrievalErrorEvent;
import co.renlatro.business.eventbus.events.OnFriendsListRetrievedEvent;
import co.renlatro.business.eventbus.events.OnPendingRequestsErrorEvent;
import co.renlatro.business.eventbus.events.OnPendingRequestsRetrievedEvent;
import co.renlatro.common.Utils;
import co.renlatro.data.api.ApiClientCallback;
import co.renlatro.data.api.ApiFactory;
import co.renlatro.data.api.IInviteFriendsApi;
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

import java.util.Arrays;

public class InviteFriendsBusinessLayer implements IInviteFriendsBusinessLayer {

    /**
     * Used only to build the auth headers for each request. The instance keeps no other state
     * between calls, so one object can be reused for any number of requests.
     */
    private Context context;

    public InviteFriendsBusinessLayer(Context context) {
        this.context = context;
    }

    @Override
    public void getPendingRequests(String token, String userId) {
        // The token and user id go in the request body while auth headers go separately. The same
        // UserRequest shape is reused by getApprovalsList.
        final UserRequest request = new UserRequest(token, userId);

        // The API object is fetched from ApiFactory on each call instead of being kept in a field.
        IInviteFriendsApi inviteFriendsApi = ApiFactory.getInviteFriendsApi();
        inviteFriendsApi.getPendingRequests(request, Utils.getAuthHeaders(context), new ApiClientCallback<PendingRequestItem[]>() {

            @Override
            public void onSuccess(PendingRequestItem[] result) {
                // Arrays.asList gives a fixed-size list backed by the response array. It throws
                // NullPointerException if the array is null, so a null result would post nothing.
                OnPendingRequestsRetrievedEvent event = new OnPendingRequestsRetrievedEvent(Arrays.asList(result));
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int error, String errorMessage) {
                // Unauthorized codes post no event at all, so a subscriber waiting for this
                // request gets neither success nor error in that case. For other codes only the
                // message text is forwarded and the numeric code is dropped.
                if (!BusinessLayer.isUnauthorizedError(error)) {
                    OnPendingRequestsErrorEvent event = new OnPendingRequestsErrorEvent(errorMessage);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });

    }

    @Override
    public void sendRequestToFriend(String token, String userId, String friendId) {
        final InviteFriendRequest request = new InviteFriendRequest(token, userId, friendId);

        IInviteFriendsApi inviteFriendsApi = ApiFactory.getInviteFriendsApi();
        inviteFriendsApi.sendRequestToFriend(request, Utils.getAuthHeaders(context), new ApiClientCallback<AddFriendRequestItem>() {

            @Override
            public void onSuccess(AddFriendRequestItem result) {
                // sendSelectedFriend posts this same event type, so a subscriber cannot tell which
                // of the two calls produced it.
                OnAddFriendInvitationSentEvent event = new OnAddFriendInvitationSentEvent(result);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int error, String errorMessage) {
                if (!BusinessLayer.isUnauthorizedError(error)) {
                    OnAddFriendInvitationErrorEvent event = new OnAddFriendInvitationErrorEvent(errorMessage);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void sendSelectedFriend(String token, String userId, String friendId, String message) {
        // Differs from sendRequestToFriend only by the extra message and the endpoint it calls;
        // the success and error event types are the same.
        final SendSelectedFriendRequest request = new SendSelectedFriendRequest(token, userId, friendId, message);

        IInviteFriendsApi inviteFriendsApi = ApiFactory.getInviteFriendsApi();
        inviteFriendsApi.sendSelectedFriendRequest(request, Utils.getAuthHeaders(context), new ApiClientCallback<AddFriendRequestItem>() {

            @Override
            public void onSuccess(AddFriendRequestItem result) {
                OnAddFriendInvitationSentEvent event = new OnAddFriendInvitationSentEvent(result);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int error, String errorMessage) {
                // Same unauthorized filter as the other callbacks, and the error event type is the
                // one sendRequestToFriend uses too.
                if (!BusinessLayer.isUnauthorizedError(error)) {
                    OnAddFriendInvitationErrorEvent event = new OnAddFriendInvitationErrorEvent(errorMessage);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void getApprovalsList(String token, String userId) {
        final UserRequest request = new UserRequest(token, userId);

        IInviteFriendsApi inviteFriendsApi = ApiFactory.getInviteFriendsApi();
        inviteFriendsApi.getFriendApprovals(request, Utils.getAuthHeaders(context), new ApiClientCallback<FriendApprovalItem[]>() {

            @Override
            public void onSuccess(FriendApprovalItem[] result) {
                // Posted as a list, while sendApprovedRequest posts a single FriendApprovalItem.
                OnApprovalRequestsRetrievedEvent event = new OnApprovalRequestsRetrievedEvent(Arrays.asList(result));
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int error, String errorMessage) {
                if (!BusinessLayer.isUnauthorizedError(error)) {
                    // OnApprovalRequestsErrorEvent, plural, covers list retrieval. The singular
                    // OnApprovalRequestErrorEvent below is for a failed answer to one request.
                    OnApprovalRequestsErrorEvent event = new OnApprovalRequestsErrorEvent(errorMessage);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void sendApprovedRequest(String token, String friendId, String userId, int approval) {
        // The ids reach the request in the order friendId then userId, matching the interface.
        // Both are Strings, so a call site that swaps them still compiles.
        final UpdateContactApprovalRequest request = new UpdateContactApprovalRequest(token, friendId, userId, approval);

        IInviteFriendsApi inviteFriendsApi = ApiFactory.getInviteFriendsApi();
        inviteFriendsApi.sendSelectedApproval(request, Utils.getAuthHeaders(context), new ApiClientCallback<FriendApprovalItem>() {

            @Override
            public void onSuccess(FriendApprovalItem result) {
                // Carries the single updated approval item returned for this one request.
                OnApprovalRequestCompletedEvent event = new OnApprovalRequestCompletedEvent(result);
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int error, String errorMessage) {
                if (!BusinessLayer.isUnauthorizedError(error)) {
                    OnApprovalRequestErrorEvent event = new OnApprovalRequestErrorEvent(errorMessage);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void getFriendsList(String token) {
        // Only the token goes into the request; unlike the other calls, no user id is sent.
        final GetFriendsListRequest request = new GetFriendsListRequest(token);

        IInviteFriendsApi inviteFriendsApi = ApiFactory.getInviteFriendsApi();
        inviteFriendsApi.getFriendsList(request, Utils.getAuthHeaders(context), new ApiClientCallback<FriendListItem[]>() {

            @Override
            public void onSuccess(FriendListItem[] result) {
                // Wrapped with Arrays.asList like the other list results, so it has the same
                // null-array behaviour.
                OnFriendsListRetrievedEvent event = new OnFriendsListRetrievedEvent(Arrays.asList(result));
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int error, String errorMessage) {
                if (!BusinessLayer.isUnauthorizedError(error)) {
                    OnFriendListRetrievalErrorEvent event = new OnFriendListRetrievalErrorEvent(errorMessage);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });
    }

    @Override
    public void createContact(String token) {
        // Built from the token alone, like getFriendsList.
        final CreateContactRequest request = new CreateContactRequest(token);

        IInviteFriendsApi inviteFriendsApi = ApiFactory.getInviteFriendsApi();
        inviteFriendsApi.createContact(request, Utils.getAuthHeaders(context), new ApiClientCallback<CreateContactResponse>() {

            @Override
            public void onSuccess(CreateContactResponse result) {
                // The CreateContactResponse is not passed on, so subscribers learn only that the
                // call succeeded.
                OnCreateContactSuccessEvent event = new OnCreateContactSuccessEvent();
                BusProvider.getBusinessBusInstance().post(event);
            }

            @Override
            public void onError(int error, String errorMessage) {
                if (!BusinessLayer.isUnauthorizedError(error)) {
                    // The only error event in this class that carries the numeric error code as
                    // well as the message, so subscribers can branch on the code here.
                    OnCreateContactErrorEvent event = new OnCreateContactErrorEvent(error, errorMessage);
                    BusProvider.getBusinessBusInstance().post(event);
                }
            }
        });


    }
}
