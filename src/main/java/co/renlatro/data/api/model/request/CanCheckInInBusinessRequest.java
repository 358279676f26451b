/*
 * Builds a query string for whether a check-in is allowed at a place; values are fixed once built.
 */
package co.renlatro.data.api.model.request;

public class CanCheckInInBusinessRequest extends Request {

    private String longitude;
    private String latitude;
    private String placeId;

    public CanCheckInInBusinessRequest(String placeId, String longitude, String latitude) {
        this.placeId = placeId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toUrl() {
        // Coordinates and placeId go in exactly as given, with no encoding, so any '&' or space in
        // them reaches the query unchanged.
        return "?longitude=" + longitude + "&latitude=" + latitude + "&placeId=" + placeId;
    }
}
