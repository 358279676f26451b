/*
 * Wraps a place id; toUrl returns the raw id with no ? or key name added.
 */
package co.renlatro.data.api.model.request;

public class EmployeeRequest extends Request {

    private String placeId;

    public EmployeeRequest(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public String toUrl() {
        return placeId;
    }
}
