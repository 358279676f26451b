/*
 * Builds a nearby-search query from coordinates and an optional leading fragment that is placed
 * before them.
 */
package co.renlatro.data.api.model.request;

public class NearbySearchRequest extends Request {

    private String latitude;
    private String longitude;
    /**
     * Put verbatim in front of the coordinates, with no encoding and no check on its form.
     */
    private String additionalUrl;

    public NearbySearchRequest(String latitude, String longitude, String additionalUrl) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.additionalUrl = additionalUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAdditionalUrl() {
        return additionalUrl;
    }

    public void setAdditionalUrl(String additionalUrl) {
        this.additionalUrl = additionalUrl;
    }

    @Override
    public String toUrl() {
        // Only null counts as missing; an empty additionalUrl gives "&latitude=...&longitude=...",
        // with a leading '&'. Neither branch adds a '?'.
        if (additionalUrl == null) {
            return "latitude=" + latitude + "&" + "longitude=" + longitude;
        } else {
            return additionalUrl + "&latitude=" + latitude + "&" + "longitude=" + longitude;
        }
    }
}
