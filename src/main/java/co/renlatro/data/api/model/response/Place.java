/*
 * Holds one business location from the API, filled from JSON by Gson through the @SerializedName
 * keys, and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor work as a pair that must write and read the same fields in the same order: two
 * floats, three strings, the typed employee list, two booleans stored as ints, then three nested
 * reward objects. CREATOR is the entry point Android uses to rebuild a Place from a parcel. The
 * feedBack array takes part in neither the JSON mapping nor parceling.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Place implements Parcelable {

    @SerializedName("longitude")
    private float longitude;
    @SerializedName("latitude")
    private float latitude;
    @SerializedName("name")
    private String name;
    @SerializedName("placeId")
    private String placeId;
    @SerializedName("_id")
    private String id;
    @SerializedName("employeesMatch")
    private List<EmployeesMatch> employeesMatch;

    @SerializedName("active")
    private boolean active;

    /**
     * Marked transient, so Gson skips it when reading JSON, and writeToParcel does not write it;
     * it is set only through the full constructor or setFeedBack and is null after a parcel round
     * trip.
     */
    private transient Object[] feedBack;

    @SerializedName("featured")
    private boolean featured;

    @SerializedName("endorsementReward")
    private IncentiveEmployeeType endorsementReward;

    @SerializedName("referrerReward")
    private IncentiveEmployeeType referrerReward;

    @SerializedName("refereeReward")
    private IncentiveEmployeeType refereeReward;

    /**
     * Takes every field, feedBack included; the list and array are stored as the references passed
     * in, not copied.
     */
    public Place(float longitude,
                 float latitude,
                 String name,
                 String placeId,
                 String id,
                 List<EmployeesMatch> employeesMatch,
                 boolean active,
                 Object[] feedBack,
                 boolean featured,
                 IncentiveEmployeeType endorsementReward,
                 IncentiveEmployeeType referrerReward,
                 IncentiveEmployeeType refereeReward){
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.placeId = placeId;
        this.id = id;
        this.employeesMatch = employeesMatch;
        this.active = active;
        this.feedBack = feedBack;
        this.featured = featured;
        this.endorsementReward = endorsementReward;
        this.referrerReward = referrerReward;
        this.refereeReward = refereeReward;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later read onto the wrong bytes.
     */
    public Place(Parcel in) {
        longitude = in.readFloat();
        latitude = in.readFloat();
        name = in.readString();
        placeId = in.readString();
        id = in.readString();
        // Fields start out null in this constructor, so a fresh list is created here for
        // readTypedList to fill.
        if (employeesMatch == null) {
            employeesMatch = new ArrayList<>();
        }
        in.readTypedList(employeesMatch, EmployeesMatch.CREATOR);
        // Booleans travel as ints: 1 means true, any other value means false.
        active = in.readInt() == 1;
        featured = in.readInt() == 1;
        // Each reward is read with IncentiveEmployeeType's class loader so the nested Parcelable
        // class can be resolved; a null written by writeParcelable comes back as null.
        endorsementReward = in.readParcelable(IncentiveEmployeeType.class.getClassLoader());
        referrerReward = in.readParcelable(IncentiveEmployeeType.class.getClassLoader());
        refereeReward = in.readParcelable(IncentiveEmployeeType.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild Place objects, and arrays of them, from a Parcel.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<EmployeesMatch> getEmployeesMatch() {
        return employeesMatch;
    }

    public void setEmployeesMatch(List<EmployeesMatch> employeesMatch) {
        this.employeesMatch = employeesMatch;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Object[] getFeedBack() {
        return feedBack;
    }


    public void setFeedBack(Object[] feedBack) {
        this.feedBack = feedBack;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public IncentiveEmployeeType getEndorsementReward() {
        return endorsementReward;
    }

    public void setEndorsementReward(IncentiveEmployeeType endorsementReward) {
        this.endorsementReward = endorsementReward;
    }

    public IncentiveEmployeeType getReferrerReward() {
        return referrerReward;
    }

    public void setReferrerReward(IncentiveEmployeeType referrerReward) {
        this.referrerReward = referrerReward;
    }

    public IncentiveEmployeeType getRefereeReward() {
        return refereeReward;
    }

    public void setRefereeReward(IncentiveEmployeeType refereeReward) {
        this.refereeReward = refereeReward;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(longitude);
        parcel.writeFloat(latitude);
        parcel.writeString(name);
        parcel.writeString(placeId);
        parcel.writeString(id);
        // Writes the list size and then each element; a null list is written with size -1, which
        // the Parcel constructor reads back as an empty list.
        parcel.writeTypedList(employeesMatch);
        // Pairs with the == 1 checks in the Parcel constructor.
        parcel.writeInt(active ? 1 : 0);
        parcel.writeInt(featured ? 1 : 0);
        parcel.writeParcelable(endorsementReward, i);
        parcel.writeParcelable(referrerReward, i);
        parcel.writeParcelable(refereeReward, i);
    }
}
