/*
 * Profile of an employee account that comes from JSON and can be passed as an Android Parcel.
 * writeToParcel and the Parcel constructor must stay in step: twelve strings, then the loyalty
 * flag as an int, then the places and user-mention lists, each read back with the matching CREATOR
 * of Place or UserMention. No setter exists, so values arrive only through deserialization or
 * parceling and leave through getters.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeProfile implements Parcelable {

    public static final Parcelable.Creator<EmployeeProfile> CREATOR = new Parcelable.Creator<EmployeeProfile>() {
        @Override
        public EmployeeProfile createFromParcel(Parcel in) {
            return new EmployeeProfile(in);
        }

        @Override
        public EmployeeProfile[] newArray(int size) {
            return new EmployeeProfile[size];
        }
    };

    @SerializedName("userName")
    private String userName;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("title")
    private String title;
    @SerializedName("bio")
    private String bio;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("photo")
    private String photo;
    @SerializedName("website")
    private String website;
    @SerializedName("created")
    private String created;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("loyaltyProgram")
    private boolean loyaltyProgram;
    @SerializedName("places")
    private List<Place> places;
    @SerializedName("usersMentionsList")
    private List<UserMention> usersMentionsList;

    /**
     * Leaves every field null or false.
     */
    public EmployeeProfile() {
    }

    protected EmployeeProfile(Parcel in) {
        userName = in.readString();
        displayName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        title = in.readString();
        bio = in.readString();
        email = in.readString();
        phone = in.readString();
        photo = in.readString();
        website = in.readString();
        created = in.readString();
        profileId = in.readString();
        // The flag travels as an int because the writer emits 1 for true and 0 for false; any
        // other int would read back as false.
        loyaltyProgram = in.readInt() == 1;
        // Each typed list is rebuilt with its element type's own CREATOR, so Place and UserMention
        // must remain Parcelable and keep their own write and read order matched.
        places = in.createTypedArrayList(Place.CREATOR);
        usersMentionsList = in.createTypedArrayList(UserMention.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(displayName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(title);
        dest.writeString(bio);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(photo);
        dest.writeString(website);
        dest.writeString(created);
        dest.writeString(profileId);
        // Paired with the == 1 check in the Parcel constructor: true goes out as 1 and false as 0.
        dest.writeInt(loyaltyProgram ? 1 : 0);
        // The lists are written last, in the same order they are read; adding a field means
        // inserting it at the same position on both sides.
        dest.writeTypedList(places);
        dest.writeTypedList(usersMentionsList);
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTitle() {
        return title;
    }

    public String getBio() {
        return bio;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getWebsite() {
        return website;
    }

    public String getCreated() {
        return created;
    }

    public String getProfileId() {
        return profileId;
    }

    public boolean isLoyaltyProgram() {
        return loyaltyProgram;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<Place> getPlaces() {
        return places;
    }

    public List<UserMention> getUsersMentionsList() {
        return usersMentionsList;
    }
}
