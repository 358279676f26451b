/*
 * Turns a user id and a token into a query string.
 */
package co.renlatro.data.api.model.request;

public class FirebaseTokenRequest extends Request {

    private String userId;
    private String token;

    public FirebaseTokenRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    @Override
    public String toUrl() {
        // userId u1 with token t9 gives ?userId=u1&token=t9.
        return "?userId=" + userId + "&token=" + token;
    }
}
