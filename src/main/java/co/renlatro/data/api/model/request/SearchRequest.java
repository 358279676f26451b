/*
 * Builds the query-string part of a place search from a free-text query plus either a place name
 * or a pair of coordinates. The coordinates are used whenever both are set.
 */
package co.renlatro.data.api.model.request;

import java.net.URLEncoder;

public class SearchRequest extends Request {
    private String location;
    private String query;
    private String latitude;
    private String longitude;

    public SearchRequest(String location, String query, String latitude, String longitude) {
        this.location = location;
        this.query = query;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toUrl() {
        // Only the query is URL-encoded, and it must not be null because URLEncoder.encode throws
        // on null. Location and coordinates are appended exactly as given.
        String query = URLEncoder.encode(this.query);
        // Example: latitude "1.5", longitude "2.5" and query "a b" give
        // "&latitude=1.5&longitude=2.5&query=a+b".
        if (this.latitude != null && this.longitude != null) {
            return "&latitude=" + latitude + "&longitude=" + longitude + "&query=" + query;
        }
        // This branch runs when either coordinate is null. A null location is concatenated as the
        // text "null".
        return "place=" + location + "&query=" + query;
    }
}
