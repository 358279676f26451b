/*
 * Turns a position into a query with latitude first, then longitude.
 */
package co.renlatro.data.api.model.request;

public class NearByRequest extends Request {

    private double longitude;
    private double latitude;

    /**
     * Takes longitude first, but toUrl prints latitude first: (10, 50) gives
     * ?latitude=50.0&longitude=10.0.
     */
    public NearByRequest(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toUrl() {
        return "?latitude=" + latitude + "&longitude=" + longitude;
    }
}
