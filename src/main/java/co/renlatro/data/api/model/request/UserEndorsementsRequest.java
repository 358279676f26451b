/*
 * Turns a user id into the query ?id=<userId>; id u5 gives ?id=u5.
 */
package co.renlatro.data.api.model.request;

public class UserEndorsementsRequest extends Request {

    private String userId;

    public UserEndorsementsRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String toUrl() {
        return "?id=" + userId;
    }
}
