/*
 * Gson binding of a purchasable points package: a name, a price as a double and a whole number of
 * points.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class PointsPackage {

    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private double price;
    @SerializedName("points")
    private int points;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getPoints() {
        return points;
    }
}
