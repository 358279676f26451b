/*
 * Holds a name and an icon URL that Gson parses from JSON and that can be passed between Android
 * components as a Parcel.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserMention implements Parcelable {

    /**
     * Android uses CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UserMention> CREATOR = new Parcelable.Creator<UserMention>() {
        @Override
        public UserMention createFromParcel(Parcel in) {
            return new UserMention(in);
        }

        @Override
        public UserMention[] newArray(int size) {
            return new UserMention[size];
        }
    };

    @SerializedName("name")
    private String name;
    @SerializedName("iconUrl")
    private String iconUrl;

    public UserMention() {
    }

    /**
     * Reads name then iconUrl, the order writeToParcel writes them; swapping either side alone
     * swaps the two values on the receiving end.
     */
    protected UserMention(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
