/*
 * Wraps a username, which toUrl returns unchanged, with no ? or key name, unlike the query-string
 * requests.
 */
package co.renlatro.data.api.model.request;

public class EmployeeProfileRequest extends Request {

    private String username;

    public EmployeeProfileRequest(String username) {
        this.username = username;
    }

    @Override
    public String toUrl() {
        return username;
    }
}
