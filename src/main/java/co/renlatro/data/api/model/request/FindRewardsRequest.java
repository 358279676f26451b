/*
 * Builds the query string for searching rewards around a point within a given distance, from
 * mutable numeric fields.
 */
package co.renlatro.data.api.model.request;

public class FindRewardsRequest extends Request {

    private double longitude;
    private double latitude;
    private int distanceToSearch;

    /**
     * Takes longitude before latitude, while NearEventsRequest takes latitude first; swapping them
     * gives a valid but wrong query.
     */
    public FindRewardsRequest(double longitude, double latitude, int distanceToSearch) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.distanceToSearch = distanceToSearch;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getDistanceToSearch() {
        return distanceToSearch;
    }

    public void setDistanceToSearch(int distanceToSearch) {
        this.distanceToSearch = distanceToSearch;
    }

    @Override
    public String toUrl() {
        // Doubles go through Double.toString, so (-0.1, 51.5, 500) gives
        // "?longitude=-0.1&latitude=51.5&distance=500", and very small values can come out in
        // exponent form such as "1.0E-5".
        return "?longitude=" + longitude + "&latitude=" + latitude + "&distance=" + distanceToSearch;
    }
}
