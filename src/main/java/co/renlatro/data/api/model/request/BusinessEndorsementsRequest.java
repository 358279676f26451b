/*
 * Builds the URL part for fetching a place's endorsements at a given time, from a mutable place id
 * and timestamp.
 */
package co.renlatro.data.api.model.request;

import java.net.URLEncoder;

public class BusinessEndorsementsRequest extends Request {

    private String placeId;
    private long currentDateTime;

    public BusinessEndorsementsRequest(String placeId, long currentDateTime) {
        this.placeId = placeId;
        this.currentDateTime = currentDateTime;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public long getCurrentDateTime() {
        return currentDateTime;
    }

    public void setCurrentDateTime(long currentDateTime) {
        this.currentDateTime = currentDateTime;
    }

    @Override
    public String toUrl() {
        // The result starts with the encoded id, not with '?'; for example "a b" and 1000 give
        // "a+b?currentDateTime=1000". placeId must be non-null, since URLEncoder.encode throws on
        // null.
        return URLEncoder.encode(placeId) + "?currentDateTime=" + currentDateTime;
    }
}
