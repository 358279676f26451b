/*
 * Wraps one photo URL that Gson fills from JSON and that can be passed between Android components
 * as a Parcel.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Photo implements Parcelable {

    /**
     * CREATOR is how Android rebuilds Photo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @SerializedName("photoUrl")
    private String photoUrl;

    public Photo() {
    }

    /**
     * Reads the single string written by writeToParcel; a null URL round-trips as null.
     */
    protected Photo(Parcel in) {
        photoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoUrl);
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
