/*
 * Contract for mention operations: saving and listing mentions, fetching mention and campaign
 * details, and leaving contact details. No method returns data.
 */
package co.renlatro.business;

public interface IMentionBusinessLayer {

    void addToMyMentions(final String mentionId);

    void getMyMentions(final String userId);

    void getFriendsMentions(boolean isRefresh);

    /**
     * Same as leaveContacts but also takes a campaign id; the rating is passed as a String.
     */
    void leaveCampaignContacts(String mentionId, String campaignId, String name, String email, String phone, String rating, String thankYouCodeSend);

    void leaveContacts(String mentionId, String name, String email, String phone, String rating, String thankYouCodeSend);

    void getMentionDetails(String mentionId);

    void getCampaignDetails(String mentionId);
}
