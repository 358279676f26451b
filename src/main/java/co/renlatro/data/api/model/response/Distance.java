/*
 * Keeps only the numeric value key of a distance JSON object, as a double.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class Distance {

    @SerializedName("value")
    private double value;

    public double getValue() {
        return value;
    }
}
