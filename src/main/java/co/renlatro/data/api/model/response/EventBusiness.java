/*
 * Models a business venue tied to an event, parsed from JSON by Gson and passed between Android
 * components as a Parcelable. Only getters are exposed, so fields are set by Gson through the
 * annotated keys or by the Parcel constructor. equals and hashCode cover all fourteen fields in
 * the same order, so instances can be used in sets or as map keys. writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types, because a Parcel
 * carries no field names.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventBusiness implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    @SerializedName("image")
    private String image;

    @SerializedName("icon")
    private String icon;

    @SerializedName("currentPhoto")
    private String currentPhoto;

    /**
     * rating is a double and ratingPercent a separate int; this class derives neither from the
     * other.
     */
    @SerializedName("rating")
    private double rating;

    @SerializedName("ratingText")
    private String ratingText;

    @SerializedName("placeId")
    private String placeId;

    @SerializedName("geolocation")
    private GeoLocation geoLocation;

    @SerializedName("ratingPercent")
    private int ratingPercent;

    /**
     * distance arrives as a string rather than a number, alongside a separate display text in
     * distanceText.
     */
    @SerializedName("distance")
    private String distance;

    @SerializedName("distanceText")
    private String distanceText;

    @SerializedName("originalAddress")
    private String originalAddress;

    @SerializedName("details")
    private List<String> details;

    /**
     * Leaves reference fields null and numbers at zero until Gson fills them.
     */
    public EventBusiness() {
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getCurrentPhoto() {
        return currentPhoto;
    }

    public double getRating() {
        return rating;
    }

    public String getRatingText() {
        return ratingText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public GeoLocation getGeoLocation() {
        return geoLocation;
    }

    public int getRatingPercent() {
        return ratingPercent;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public String getOriginalAddress() {
        return originalAddress;
    }

    public List<String> getDetails() {
        return details;
    }

    /**
     * Checks the exact runtime class first, so a subclass instance never equals an EventBusiness.
     * Each reference field is then compared null-safely, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventBusiness that = (EventBusiness) o;

        // Double.compare is used instead of ==, so two NaN ratings count as equal while 0.0 and
        // -0.0 do not, matching the bit-based hash below.
        if (Double.compare(that.rating, rating) != 0) return false;
        if (ratingPercent != that.ratingPercent) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
        if (currentPhoto != null ? !currentPhoto.equals(that.currentPhoto) : that.currentPhoto != null)
            return false;
        if (ratingText != null ? !ratingText.equals(that.ratingText) : that.ratingText != null)
            return false;
        if (placeId != null ? !placeId.equals(that.placeId) : that.placeId != null) return false;
        if (geoLocation != null ? !geoLocation.equals(that.geoLocation) : that.geoLocation != null)
            return false;
        if (distance != null ? !distance.equals(that.distance) : that.distance != null) return false;
        if (distanceText != null ? !distanceText.equals(that.distanceText) : that.distanceText != null)
            return false;
        if (originalAddress != null ? !originalAddress.equals(that.originalAddress) : that.originalAddress != null)
            return false;
        // Two details lists are equal only when they hold equal strings in the same order, as
        // List.equals defines.
        return details != null ? details.equals(that.details) : that.details == null;
    }

    /**
     * Folds each field's hash into the result with multiplier 31, in the same order that equals
     * checks the fields, and uses 0 for a null field; equal objects therefore always give the same
     * hash.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = name != null ? name.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (currentPhoto != null ? currentPhoto.hashCode() : 0);
        // The double is hashed through its 64-bit pattern: the high 32 bits are XORed onto the low
        // 32 and the result is cast to int. For a rating of 0.0 every bit is zero, so this step
        // adds 0 to 31 * result.
        temp = Double.doubleToLongBits(rating);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (ratingText != null ? ratingText.hashCode() : 0);
        result = 31 * result + (placeId != null ? placeId.hashCode() : 0);
        result = 31 * result + (geoLocation != null ? geoLocation.hashCode() : 0);
        result = 31 * result + ratingPercent;
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        result = 31 * result + (distanceText != null ? distanceText.hashCode() : 0);
        result = 31 * result + (originalAddress != null ? originalAddress.hashCode() : 0);
        result = 31 * result + (details != null ? details.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.image);
        dest.writeString(this.icon);
        dest.writeString(this.currentPhoto);
        dest.writeDouble(this.rating);
        dest.writeString(this.ratingText);
        dest.writeString(this.placeId);
        // writeValue writes a type tag ahead of geoLocation, which readValue later uses to choose
        // how to rebuild it; a null writes only a null tag.
        dest.writeValue(this.geoLocation);
        dest.writeInt(this.ratingPercent);
        dest.writeString(this.distance);
        dest.writeString(this.distanceText);
        dest.writeString(this.originalAddress);
        // A presence byte precedes the list so that a null details list is restored as null rather
        // than as an empty one. A 0 means null and a 1 means a list follows.
        if (this.details == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.details);
        }
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on one side only shifts every later read.
     */
    protected EventBusiness(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.icon = in.readString();
        this.currentPhoto = in.readString();
        this.rating = in.readDouble();
        this.ratingText = in.readString();
        this.placeId = in.readString();
        this.geoLocation = (GeoLocation) in.readValue(GeoLocation.class.getClassLoader());
        this.ratingPercent = in.readInt();
        this.distance = in.readString();
        this.distanceText = in.readString();
        this.originalAddress = in.readString();
        // Only the byte value 1 means a list follows; any other byte leaves details null.
        if (in.readByte() == 0x01) {
            this.details = new ArrayList<>();
            // readList appends into the fresh list, using String's class loader for the elements.
            in.readList(this.details, String.class.getClassLoader());
        } else {
            this.details = null;
        }
    }

    /**
     * Android calls CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<EventBusiness> CREATOR = new Parcelable.Creator<EventBusiness>() {
        @Override
        public EventBusiness createFromParcel(Parcel source) {
            return new EventBusiness(source);
        }

        @Override
        public EventBusiness[] newArray(int size) {
            return new EventBusiness[size];
        }
    };
}
