/*
 * Holds four strings from the JSON keys _id, name, profileId and profileUsername, and can cross
 * Android component boundaries as a Parcel through CREATOR. Apart from deserialization and
 * parceling, the only way to change a value is the profileId setter; the other three fields are
 * read-only once built.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EmployeesMatch implements Parcelable {

    public static final Parcelable.Creator<EmployeesMatch> CREATOR = new Parcelable.Creator<EmployeesMatch>() {
        @Override
        public EmployeesMatch createFromParcel(Parcel in) {
            return new EmployeesMatch(in);
        }

        @Override
        public EmployeesMatch[] newArray(int size) {
            return new EmployeesMatch[size];
        }
    };

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("profileUsername")
    private String profileUsername;

    public EmployeesMatch() {
    }

    /**
     * Reads id, name, profileId and profileUsername in the order writeToParcel writes them;
     * reordering either side scrambles the fields.
     */
    protected EmployeesMatch(Parcel in) {
        id = in.readString();
        name = in.readString();
        profileId = in.readString();
        profileUsername = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(profileId);
        dest.writeString(profileUsername);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileUsername() {
        return profileUsername;
    }

    /**
     * The only mutator, so profileId can be filled in after deserialization, and a later
     * writeToParcel carries the new value.
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
