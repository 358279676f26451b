package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

import java.net.URLEncoder;

public class EmployeeEndorsementsRequest extends Request {

    /**
     * The Gson name does not affect toUrl, which puts placeId in the path.
     */
    @SerializedName("placeId")
    private String placeId;
    private long currentDateTime;

    public EmployeeEndorsementsRequest(String placeId, long currentDateTime) {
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

    /**
     * For example, "p1" and 1500 give "p1?currentDateTime=1500". URLEncoder throws if placeId is
     * null.
     */
    @Override
    public String toUrl() {
        return URLEncoder.encode(placeId) + "?currentDateTime=" + currentDateTime;
    }
}
