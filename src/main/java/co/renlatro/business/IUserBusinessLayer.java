/*
 * Contract for user-account operations: the current user, marketplace rewards, loyalty cards and
 * stamps, prizes, stamp history, card messages and password changes. No method returns a value.
 * Some signatures take an auth token and others only ids, so callers must pass whichever each one
 * asks for.
 */
package co.renlatro.business;

public interface IUserBusinessLayer {

    void getCurrentUser();

    void getMarketPlaceRewards(double latitude, double longitude, int availability);

    /**
     * The business and employee stamps are keyed by a check-in id and a business id, while plain
     * stamps are keyed by a card id and a user id.
     */
    void addEmployeeLoyaltyStamp(String business_id, String employeeCheckInId, int employeeStamps);

    void addLoyaltyStamp(String cardId, String userId, int stampCount);

    void addEventStamp(String user_id, String eventName, String eventId);

    void addLoyaltyCard(String uid, String uploadedLoyaltyPhotoFileName, String barcode);

    void purchaseReward(String token, String uid);

    void changePassword(String token, String newPassword, String repeatNewPassword);

    void addEmployeeLoyaltyCard(String uid, String employeeId, String bizId);

    void deleteLoyaltyCard(String place_id, String user_id);

    void deleteEmployeeLoyaltyCard(String user_id, String bizId);

    void getPrizeDetails(String prizeUid);

    /**
     * Paged: page picks the page and Amount how many entries it holds.
     */
    void getStampHistory(String token, int page, int Amount);

    void messageDelete(final String token, final String cardId, final String messageId);

    void messageOpened(final String token, final String cardId, final String messageId);

    /**
     * The isRedeem flag is passed along with the card and message ids.
     */
    void messageRedeem(final String token, final boolean isRedeem, final String cardId, final String messageId);

    /**
     * Takes the token and the caller's coordinates, so the card list can depend on location.
     */
    void getLoyaltyCardList(String token, double latitude, double longitude);

    void getLoyaltyCardDetails(String userId, String cardId);

    void getCurrentUserWithMessages();
}
