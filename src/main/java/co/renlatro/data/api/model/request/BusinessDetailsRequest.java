/*
 * Request whose whole URL fragment is the place id from the constructor, returned verbatim by
 * toUrl.
 */
package co.renlatro.data.api.model.request;

public class BusinessDetailsRequest extends Request {

    private String placeId;

    public BusinessDetailsRequest(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public String toUrl() {
        return placeId;
    }
}
