/*
 * Builds the map search query from coordinates and an optional search text.
 */
package co.renlatro.data.api.model.request;

import android.text.TextUtils;

import java.net.URLEncoder;

public class MapSearchRequest extends Request {

    private String latitude;
    private String longitude;
    private String query;

    public MapSearchRequest(String latitude, String longitude, String query) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.query = query;
    }

    @Override
    public String toUrl() {
        // TextUtils.isEmpty treats both null and "" as empty, so the query parameter is left out.
        // Unlike most requests here, the result has no leading '?'.
        if (TextUtils.isEmpty(query)) {
            return "latitude=" + latitude + "&" + "longitude=" + longitude;
        } else {
            // Only the query is form-encoded, for example "coffee shop" becomes "coffee+shop"; the
            // coordinates go in as given.
            String encodedQuery = URLEncoder.encode(query);
            return "latitude=" + latitude + "&" + "longitude=" + longitude + "&" + "query=" + encodedQuery;
        }
    }
}
