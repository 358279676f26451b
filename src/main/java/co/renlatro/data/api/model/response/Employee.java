/*
 * Employee record that can be built from JSON, passed between Android components as a Parcel, or
 * Java-serialized. The Parcel constructor and writeToParcel must handle the seven fields in the
 * same order, and CREATOR lets Android rebuild instances from that stream. Identity rests on id
 * alone, so equal ids mean equal keys in sets and maps.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Employee implements Parcelable, Serializable {

    public static final Parcelable.Creator<Employee> CREATOR = new Parcelable.Creator<Employee>() {
        @Override
        public Employee createFromParcel(Parcel in) {
            return new Employee(in);
        }

        @Override
        public Employee[] newArray(int size) {
            return new Employee[size];
        }
    };

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("placeId")
    private String placeId;
    @SerializedName("profileUsername")
    private String profileUsername;
    @SerializedName("created")
    private String created;
    @SerializedName("__v")
    private int v;

    /**
     * Leaves every string null and v at 0.
     */
    public Employee() {
    }

    /**
     * Sets only id and name; title, placeId and the other strings stay null, and v stays 0.
     */
    public Employee(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one line would shift every later
     * field into the wrong slot.
     */
    protected Employee(Parcel in) {
        id = in.readString();
        name = in.readString();
        title = in.readString();
        placeId = in.readString();
        profileUsername = in.readString();
        created = in.readString();
        v = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(placeId);
        dest.writeString(profileUsername);
        dest.writeString(created);
        dest.writeInt(v);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getProfileUsername() {
        return profileUsername;
    }

    public String getCreated() {
        return created;
    }

    public int getV() {
        return v;
    }

    @Override
    public boolean equals(Object o) {
        // Two employees with the same id are equal even if their names differ, and two with null
        // ids are also equal, since Objects.equals(null, null) is true.
        return o instanceof Employee && Objects.equals(id, ((Employee) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
