/*
 * Wraps a single enabled flag read from the JSON key "enabled" and makes it Parcelable, storing
 * the boolean as an int in the Parcel.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IncentiveEmployeeType implements Parcelable {

    @SerializedName("enabled")
    private boolean enabled;

    public IncentiveEmployeeType(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reads the int written by writeToParcel. Only 1 maps to true, so 0 or any other value yields
     * false.
     */
    public IncentiveEmployeeType(Parcel in) {
        enabled = in.readInt() == 1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the flag as 1 for true and 0 for false, matching the == 1 check in the Parcel
        // constructor.
        dest.writeInt(enabled ? 1 : 0);
    }

    public static final Creator<IncentiveEmployeeType> CREATOR = new Creator<IncentiveEmployeeType>() {
        @Override
        public IncentiveEmployeeType createFromParcel(Parcel source) {
            return new IncentiveEmployeeType(source);
        }

        @Override
        public IncentiveEmployeeType[] newArray(int size) {
            return new IncentiveEmployeeType[size];
        }
    };
}
