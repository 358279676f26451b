/*
 * Request body with a single points count, which stays 0 until setPoints is called.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class AddPointsRequest extends Request {

    @SerializedName("points")
    private int points;

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Returns null; this request adds no URL fragment.
     */
    @Override
    public String toUrl() {
        return null;
    }
}
