/*
 * Carries an event record parsed by Gson and lets it cross Android component boundaries as a
 * Parcelable. The class has no setters, so its fields are filled only by Gson through the
 * annotated keys or by the Parcel constructor. writeToParcel and the protected constructor must
 * keep the same field order, since a Parcel is read back strictly in sequence. Android uses
 * CREATOR to rebuild instances.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Event implements Parcelable {

    @SerializedName("_id")
    private String id;

    @SerializedName("identifier")
    private String identifier;

    @SerializedName("eventId")
    private String eventId;

    @SerializedName("cardLogo")
    private String cardlogo;

    /**
     * Two EventResult fields come from different JSON keys, "result" and "_event", and are kept
     * separately.
     */
    @SerializedName("result")
    private EventResult eventResult;

    @SerializedName("_event")
    private EventResult event;

    @SerializedName("name")
    private String name;

    /**
     * The empty constructor leaves every field null until Gson fills it.
     */
    public Event(){}

    protected Event(Parcel in) {
        id = in.readString();
        identifier = in.readString();
        eventId = in.readString();
        cardlogo = in.readString();
        // readValue uses the type tag written by writeValue and EventResult's class loader to
        // rebuild the value, so a null written here comes back null.
        eventResult = (EventResult) in.readValue(EventResult.class.getClassLoader());
        event = (EventResult) in.readValue(EventResult.class.getClassLoader());
        name = in.readString();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getEventId() {
        return eventId;
    }

    public String getCardlogo() {
        return cardlogo;
    }

    public EventResult getEventResult() {
        return eventResult;
    }

    public EventResult getEvent() {
        return event;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(identifier);
        dest.writeString(eventId);
        dest.writeString(cardlogo);
        dest.writeValue(eventResult);
        dest.writeValue(event);
        dest.writeString(name);
    }
}
