/*
 * Builds the nearby-events query; the constructor takes latitude first, and the strings are not
 * encoded.
 */
package co.renlatro.data.api.model.request;

public class NearEventsRequest extends Request {

    private String latitude;
    private String longitude;
    private int maxDistance;

    public NearEventsRequest(String latitude, String longitude, int maxDistance) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.maxDistance = maxDistance;
    }

    @Override
    public String toUrl() {
        // For example ("51.5", "-0.1", 500) gives "?latitude=51.5&longitude=-0.1&maxDistance=500".
        return "?latitude=" + latitude + "&longitude=" + longitude + "&maxDistance=" + maxDistance;
    }
}
