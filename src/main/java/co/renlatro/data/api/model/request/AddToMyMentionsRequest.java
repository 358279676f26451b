/*
 * Mutable holder for one mention id; toUrl returns null, so it builds no URL part.
 */
package co.renlatro.data.api.model.request;

public class AddToMyMentionsRequest extends Request {

    private String mentionId;

    public String getMentionId() {
        return mentionId;
    }

    public void setMentionId(String mentionId) {
        this.mentionId = mentionId;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
