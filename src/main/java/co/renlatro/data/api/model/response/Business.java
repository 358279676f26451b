/*
 * Describes one business as it arrives from the server and carries it between Android components
 * as a Parcelable. Fields with @SerializedName are filled from JSON. The transient fields are
 * skipped by Gson and set later, mainly by fillWithBusinessDetails from a BusinessDetailsResult.
 * The Parcel constructor and writeToParcel move every field, transient ones included, in one fixed
 * order, and each list is preceded by a presence byte so that null survives the round trip. A new
 * field must go at the same position in both methods.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Business implements Parcelable {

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
    @SerializedName("logoImage")
    private String logoImage;
    /**
     * Kept as a double end to end, parcelled with writeDouble and readDouble.
     */
    @SerializedName("rating")
    private double rating;
    @SerializedName("ratingText")
    private String ratingText;
    @SerializedName("ratingPercent")
    private int ratingPercent;
    @SerializedName("distance")
    private String distance;
    @SerializedName("distanceText")
    private String distanceText;
    @SerializedName("placeId")
    private String placeId;
    @SerializedName("details")
    private List<String> details;
    /**
     * Filled from the JSON key "endorsements". It is separate from the transient
     * endorsementsCount, which fillWithBusinessDetails sets.
     */
    @SerializedName("endorsements")
    private int endorsement;
    /**
     * A single string from "mentions", unrelated to the friendsMentions list filled from details.
     */
    @SerializedName("mentions")
    private String mentionsByFriends;
    @SerializedName("activeSubscriber")
    private boolean activeSubscriber;
    @SerializedName("newCustomerIncentive")
    private boolean isNewCustomerIncentive;
    @SerializedName("referralIncentive")
    private boolean isReferralIncentive;
    @SerializedName("endorsementIncentive")
    private boolean isEndorsementIncentive;
    @SerializedName("geolocation")
    private GeoLocation geoLocation;
    @SerializedName("events")
    private List<Event> events;
    /**
     * The single event under "_event", kept apart from the "events" list.
     */
    @SerializedName("_event")
    private Event event;
    /**
     * The transient fields from here down stay null, zero or false after plain JSON parsing until
     * fillWithBusinessDetails or a setter fills them. They are still written to and read from the
     * parcel.
     */
    private transient String phoneNumber;
    private transient float longitude;
    private transient float latitude;
    private transient List<Photo> photos;
    private transient List<UserMention> friendsMentions;

    /**
     * Not transient, so it can come from JSON "reviews". fillWithBusinessDetails later replaces
     * it.
     */
    @SerializedName("reviews")
    private List<Reviews> reviews;
    private transient int endorsementsCount;
    private transient boolean loyaltyProgram;
    private transient OpeningHours openingHours;
    private transient String website;

    /**
     * Leaves every field at its default, for JSON parsing and for callers that fill the object
     * through setters.
     */
    public Business() {
        //intentionally blank
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel has no field names, so
     * one value out of place shifts every later read.
     */
    protected Business(Parcel source){
        name = source.readString();
        address = source.readString();
        image = source.readString();
        icon = source.readString();
        currentPhoto = source.readString();
        logoImage = source.readString();
        rating = source.readDouble();
        ratingText = source.readString();
        ratingPercent = source.readInt();
        distance = source.readString();
        distanceText = source.readString();
        placeId = source.readString();
        // A 1 means a list follows and a 0 restores null, so an empty list and a null list stay
        // distinct. For example, an empty details list writes 1 plus an empty list and reads back
        // as an empty ArrayList.
        if (source.readByte() == 1) {
            details = new ArrayList<>();
            source.readList(details, String.class.getClassLoader());
        } else {
            details = null;
        }
        endorsement = source.readInt();
        mentionsByFriends = source.readString();
        // Each boolean takes one byte, and any nonzero byte reads as true.
        activeSubscriber = source.readByte() != 0;
        isNewCustomerIncentive = source.readByte() != 0;
        isReferralIncentive = source.readByte() != 0;
        isEndorsementIncentive = source.readByte() != 0;
        // readValue returns whatever writeValue stored, null included, so no presence byte is
        // needed for these single objects.
        geoLocation = (GeoLocation) source.readValue(GeoLocation.class.getClassLoader());
        if (source.readByte() == 1) {
            events = new ArrayList<>();
            source.readList(events, Event.class.getClassLoader());
        } else {
            events = null;
        }
        event = (Event) source.readValue(Event.class.getClassLoader());
        phoneNumber = source.readString();
        // Longitude comes before latitude, mirroring the write order rather than the field order.
        longitude = source.readFloat();
        latitude = source.readFloat();
        if (source.readByte() == 1) {
            photos = new ArrayList<>();
            source.readList(photos, Photo.class.getClassLoader());
        } else {
            photos = null;
        }
        if (source.readByte() == 1) {
            friendsMentions = new ArrayList<>();
            source.readList(friendsMentions, UserMention.class.getClassLoader());
        } else {
            friendsMentions = null;
        }
        if (source.readByte() == 1) {
            reviews = new ArrayList<>();
            source.readList(reviews, Reviews.class.getClassLoader());
        } else {
            reviews = null;
        }
        // endorsementsCount and the other trailing transient values come last, matching the end of
        // writeToParcel.
        endorsementsCount = source.readInt();
        loyaltyProgram = source.readByte() != 0;
        openingHours = (OpeningHours) source.readValue(OpeningHours.class.getClassLoader());
        website = source.readString();
    }

    /**
     * Writes the layout that the Parcel constructor reads back. Keep the two methods in step field
     * by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(image);
        dest.writeString(icon);
        dest.writeString(currentPhoto);
        dest.writeString(logoImage);
        dest.writeDouble(rating);
        dest.writeString(ratingText);
        dest.writeInt(ratingPercent);
        dest.writeString(distance);
        dest.writeString(distanceText);
        dest.writeString(placeId);
        // Presence flag: 0 alone for null, or 1 followed by the list.
        if (details == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(details);
        }
        dest.writeInt(endorsement);
        dest.writeString(mentionsByFriends);
        dest.writeByte((byte) (activeSubscriber ? 1 : 0));
        dest.writeByte((byte) (isNewCustomerIncentive ? 1 : 0));
        dest.writeByte((byte) (isReferralIncentive ? 1 : 0));
        dest.writeByte((byte) (isEndorsementIncentive ? 1 : 0));
        // writeValue records the value's type with it, so a null GeoLocation is written without a
        // separate flag.
        dest.writeValue(geoLocation);
        if (events == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(events);
        }
        dest.writeValue(event);
        dest.writeString(phoneNumber);
        // Longitude is written before latitude, and the reader expects the same order.
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        if (photos == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(photos);
        }
        if (friendsMentions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(friendsMentions);
        }
        if (reviews == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(reviews);
        }
        dest.writeInt(endorsementsCount);
        dest.writeByte((byte) (loyaltyProgram ? 1 : 0));
        dest.writeValue(openingHours);
        dest.writeString(website);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a Business from a Parcel through the protected constructor, and
     * to size typed arrays through newArray.
     */
    public static final Parcelable.Creator<Business> CREATOR
            = new Parcelable.Creator<Business>() {
        @Override
        public Business createFromParcel(Parcel in) {
            return new Business(in);
        }

        @Override
        public Business[] newArray(int size) {
            return new Business[size];
        }
    };

    /**
     * Copies detail data onto this object, and a null argument changes nothing. Most copied fields
     * are overwritten even when the source value is null. Coordinates change only when geometry
     * and its location exist, and friendsMentions only when the source list is non-null, so
     * earlier values survive in those cases. For example, a fresh Business given a result without
     * geometry keeps latitude and longitude at 0. Fields such as image, details, events and event
     * are never touched.
     */
    public void fillWithBusinessDetails(BusinessDetailsResult businessDetailsResult) {
        if (businessDetailsResult != null) {
            this.placeId = businessDetailsResult.getPlaceId();
            this.name = businessDetailsResult.getName();
            // The formatted address replaces whatever address came from JSON.
            this.address = businessDetailsResult.getFormattedAddress();
            this.logoImage = businessDetailsResult.getLogoImage();
            this.rating = businessDetailsResult.getRating();
            this.phoneNumber = businessDetailsResult.getInternationalPhoneNumber();
            // Both nested levels are checked so that a missing geometry or location leaves the
            // coordinates as they were.
            if (businessDetailsResult.getGeometry() != null
                    && businessDetailsResult.getGeometry().getLocation() != null) {
                this.latitude = businessDetailsResult.getGeometry().getLocation().getLatitude();
                this.longitude = businessDetailsResult.getGeometry().getLocation().getLongitude();
            }
            // Replaced even when the source list is null, unlike friendsMentions below.
            this.photos = businessDetailsResult.getPhotosList();
            if (businessDetailsResult.getUsersMentionsList() != null) {
                this.friendsMentions = businessDetailsResult.getUsersMentionsList();
            }
            this.endorsementsCount = businessDetailsResult.getEndorsementsCount();
            this.loyaltyProgram = businessDetailsResult.isLoyaltyProgram();
            this.activeSubscriber = businessDetailsResult.isActiveSubscriber();
            this.isNewCustomerIncentive = businessDetailsResult.isNewCustomerIncentive();
            this.isReferralIncentive = businessDetailsResult.isReferralIncentive();
            this.isEndorsementIncentive = businessDetailsResult.isEndorsementIncentive();
            this.openingHours = businessDetailsResult.getOpeningHours();
            this.website = businessDetailsResult.getWebsite();

            // Replaced even by null, discarding any reviews read from JSON.
            this.reviews = businessDetailsResult.getReviewsList();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCurrentPhoto() {
        return currentPhoto;
    }

    public void setCurrentPhoto(String currentPhoto) {
        this.currentPhoto = currentPhoto;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getRatingText() {
        return ratingText;
    }

    public void setRatingText(String ratingText) {
        this.ratingText = ratingText;
    }

    public int getRatingPercent() {
        return ratingPercent;
    }

    public void setRatingPercent(int ratingPercent) {
        this.ratingPercent = ratingPercent;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public List<String> getDetails() {
        return details;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

    public int getEndorsement() {
        return endorsement;
    }

    public void setEndorsement(int endorsement) {
        this.endorsement = endorsement;
    }

    public String getMentionsByFriends() {
        return mentionsByFriends;
    }

    public void setMentionsByFriends(String mentionsByFriends) {
        this.mentionsByFriends = mentionsByFriends;
    }

    public boolean isActiveSubscriber() {
        return activeSubscriber;
    }

    public void setActiveSubscriber(boolean activeSubscriber) {
        this.activeSubscriber = activeSubscriber;
    }

    public boolean isNewCustomerIncentive() {
        return isNewCustomerIncentive;
    }

    public void setNewCustomerIncentive(boolean newCustomerIncentive) {
        isNewCustomerIncentive = newCustomerIncentive;
    }

    public boolean isReferralIncentive() {
        return isReferralIncentive;
    }

    public void setReferralIncentive(boolean referralIncentive) {
        isReferralIncentive = referralIncentive;
    }

    public boolean isEndorsementIncentive() {
        return isEndorsementIncentive;
    }

    public void setEndorsementIncentive(boolean endorsementIncentive) {
        isEndorsementIncentive = endorsementIncentive;
    }

    public GeoLocation getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Set only by fillWithBusinessDetails, the parcel or setPhoneNumber.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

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

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public List<UserMention> getFriendsMentions() {
        return friendsMentions;
    }

    public void setFriendsMentions(List<UserMention> friendsMentions) {
        this.friendsMentions = friendsMentions;
    }

    /**
     * Separate from getEndorsement, which holds the JSON "endorsements" value.
     */
    public int getEndorsementsCount() {
        return endorsementsCount;
    }

    public void setEndorsementsCount(int endorsementsCount) {
        this.endorsementsCount = endorsementsCount;
    }

    public boolean isLoyaltyProgram() {
        return loyaltyProgram;
    }

    public void setLoyaltyProgram(boolean loyaltyProgram) {
        this.loyaltyProgram = loyaltyProgram;
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(OpeningHours openingHours) {
        this.openingHours = openingHours;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * There is no setter, so reviews change only through JSON, the parcel or
     * fillWithBusinessDetails.
     */
    public List<Reviews> getReviews() {
        return reviews;
    }

    /**
     * Returns the same object as the CREATOR field.
     */
    public static Parcelable.Creator<Business> getCREATOR() {
        return CREATOR;
    }
}
