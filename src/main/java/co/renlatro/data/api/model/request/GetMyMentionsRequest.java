/*
 * Builds the query "?id=" + userId for a user's mentions; a null id becomes the text "null".
 */
package co.renlatro.data.api.model.request;

public class GetMyMentionsRequest extends Request {

    private String userId;

    public GetMyMentionsRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String toUrl() {
        return "?id=" + userId;
    }
}
