/*
 * Turns a mention id into the query ?id=<mentionId>, so id m3 gives ?id=m3.
 */
package co.renlatro.data.api.model.request;

public class GetMentionDetailsRequest extends Request {

    private String mentionId;

    public GetMentionDetailsRequest(String mentionId) {
        this.mentionId = mentionId;
    }

    @Override
    public String toUrl() {
        return "?id=" + mentionId;
    }
}
