/*
 * Holds a status string and a point total, read by Gson from the JSON keys "status" and
 * "userpoints" or set through the constructor.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class PurchaseRewardResponse {

    @SerializedName("status")
    private String status;

    /**
     * The JSON key is all lower case, unlike the field name, so the annotation must be kept when
     * renaming.
     */
    @SerializedName("userpoints")
    private double userPoints;

    public PurchaseRewardResponse(String status, double userPoints){
        this.status = status;
        this.userPoints = userPoints;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(double userPoints) {
        this.userPoints = userPoints;
    }
}
