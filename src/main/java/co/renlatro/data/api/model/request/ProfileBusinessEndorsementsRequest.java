/*
 * Joins place ids with commas for the URL; {p1, p2, p3} gives p1,p2,p3, and an empty array gives
 * an empty string.
 */
package co.renlatro.data.api.model.request;

import android.text.TextUtils;

public class ProfileBusinessEndorsementsRequest extends Request {

    private String[] placeIds;

    public ProfileBusinessEndorsementsRequest(String[] placeIds) {
        this.placeIds = placeIds;
    }

    @Override
    public String toUrl() {
        return TextUtils.join(",", placeIds);
    }
}
