/*
 * Implements IMentionApi over the inherited get and post helpers, and for most calls lets the
 * caller supply the response class instead of fixing it here. The class is raw, so nothing checks
 * it against the callback's type parameter. A mismatch shows up as a ClassCastException when the
 * callback receives the body. handleRequest does not catch that exception, so it reaches the
 * caller. Only leaveCampaignContacts fixes its own reply type, String.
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

public class SpringMentionApi extends SpringRestApi implements IMentionApi {

    @Override
    public void getMyMentions(GetMyMentionsRequest request, Map<String, String> headers, ApiClientCallback<MentionsResponse> callback, Class responseType) {
        get(UrlManager.getMyMentionsUrl(request), headers, callback, responseType);
    }

    /**
     * Takes no request object, so the URL comes from a parameterless getter and only the headers
     * vary between calls.
     */
    @Override
    public void getFriendsMentions(Map<String, String> headers, ApiClientCallback<MentionsToMeResponse> callback, Class responseType) {
        get(UrlManager.getMentionedToMeUrl(), headers, callback, responseType);
    }

    @Override
    public void addToMyMentions(AddToMyMentionsRequest request, Map<String, String> headers, ApiClientCallback<Void> callback, Class responseType) {
        post(UrlManager.getAddToMyMentionsUrl(), request, headers, callback, responseType);
    }

    @Override
    public void getMentionDetails(GetMentionDetailsRequest request, Map<String, String> headers, ApiClientCallback<MentionDetails> callback, Class responseType) {
        get(UrlManager.getMentionDetailsUrl(request), headers, callback, responseType);
    }

    @Override
    public void getCampaignDetails(GetCampaignDetailsRequest request, Map<String, String> headers, ApiClientCallback<CampaignDetails> callback, Class responseType) {
        get(UrlManager.getCampaignDetailsUrl(request), headers, callback, responseType);
    }

    /**
     * Unlike the other calls here, fixes String as the reply type and takes no responseType
     * argument.
     */
    @Override
    public void leaveCampaignContacts(LeaveCampaignContactsRequest request, Map<String, String> headers, ApiClientCallback<String> callback) {
        post(UrlManager.getLeaveCampaignContacts(), request, headers, callback, String.class);
    }
}
