/*
 * Declares mention and campaign operations, each reporting its outcome through an
 * ApiClientCallback. Five of its six methods also take a Class tag, as IRestApi's calls do.
 * leaveCampaignContacts is the only one without it, and it reports a String.
 */
package co.renlatro.data.api;

import co.renlatro.data.api.model.request.AddToMyMentionsRequest;
import co.renlatro.data.api.model.request.GetCampaignDetailsRequest;
import co.renlatro.data.api.model.request.GetMentionDetailsRequest;
import co.renlatro.data.api.model.request.GetMyMentionsRequest;
import co.renlatro.data.api.model.request.LeaveCampaignContactsRequest;
import co.renlatro.data.api.model.response.CampaignDetails;
import co.renlatro.data.api.model.response.MentionDetails;
import co.renlatro.data.api.model.response.MentionsResponse;
import co.renlatro.data.api.model.response.MentionsToMeResponse;

import java.util.Map;

public interface IMentionApi {

    /**
     * Takes no request object, only headers, callback and tag.
     */
    void getFriendsMentions(Map<String,String> headers, ApiClientCallback<MentionsToMeResponse> callback, Class tag);
    void getMyMentions(GetMyMentionsRequest request, Map<String,String> headers, ApiClientCallback<MentionsResponse> callback, Class tag);
    void getCampaignDetails(GetCampaignDetailsRequest request, Map<String,String> headers, ApiClientCallback<CampaignDetails> callback, Class tag);
    void leaveCampaignContacts(LeaveCampaignContactsRequest request, Map<String, String> headers, ApiClientCallback<String> callback);
    void getMentionDetails(GetMentionDetailsRequest request, Map<String,String> headers, ApiClientCallback<MentionDetails> callback, Class tag);
    /**
     * Uses Void as its result type. A Void value can only be null, so success carries no data
     * beyond the fact that the call succeeded.
     */
    void addToMyMentions(AddToMyMentionsRequest request, Map<String,String> headers, ApiClientCallback<Void> callback, Class tag);

}
