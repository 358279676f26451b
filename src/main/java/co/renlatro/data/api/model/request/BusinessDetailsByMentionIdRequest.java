/*
 * Request with no body fields that builds a query string from the id set through setId.
 */
package co.renlatro.data.api.model.request;

public class BusinessDetailsByMentionIdRequest extends Request {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toUrl() {
        // Example: after setId("42") this returns "?id=42".
        return "?id=" + id;
    }
}
