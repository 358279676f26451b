/*
 * Contract for the friend-invitation flow: listing pending requests, approvals and friends,
 * sending requests and answering them, and creating a contact. No method returns data.
 */
package co.renlatro.business;

public interface IInviteFriendsBusinessLayer {

    void getPendingRequests(final String token, final String userId);

    void sendRequestToFriend(final String token, final String userId, final String friendId);

    void sendSelectedFriend(final String token, final String userId, final String friendId, final String message);

    void getApprovalsList(final String token, final String userId);

    /**
     * The approval decision is passed as an int.
     */
    void sendApprovedRequest(final String token, final String friendId, final String userId, final int approval);

    void getFriendsList(final String token);

    void createContact(final String token);

}
