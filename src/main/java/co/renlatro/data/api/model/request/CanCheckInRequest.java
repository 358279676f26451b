/*
 * Builds a coordinate-only check-in query string; the constructor takes longitude first, and the
 * strings are not encoded.
 */
package co.renlatro.data.api.model.request;

public class CanCheckInRequest extends Request {

    private String longitude;
    private String latitude;

    public CanCheckInRequest(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toUrl() {
        return "?longitude=" + longitude + "&latitude=" + latitude;
    }
}
