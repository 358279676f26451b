/*
 * Holds one stamp entry: an image URL read from "logo", a date string, and a business id. It is
 * Parcelable, so LoyaltyCard can carry a list of these through a Parcel. The only constructor
 * takes a Parcel and reads the three strings in the order writeToParcel writes them: URL, date,
 * then business id.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EventStamp implements Parcelable {

    /**
     * The JSON key "logo" fills this URL field despite the different Java name.
     */
    @SerializedName("logo")
    private String eventStampUrl;

    @SerializedName("date")
    private String date;

    /**
     * bizId has a getter but no setter, so only Gson or the Parcel constructor sets it.
     */
    @SerializedName("bizId")
    private String bizId;

    public EventStamp(Parcel in) {
        this.eventStampUrl = in.readString();
        this.date = in.readString();
        this.bizId = in.readString();
    }

    public String getEventStampUrl() {
        return eventStampUrl;
    }

    public void setEventStampUrl(String eventStampUrl) {
        this.eventStampUrl = eventStampUrl;
    }

    public String getDate() {
        return date;
    }

    /**
     * date stays the raw string from the JSON, with no parsing or format check here.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getBizId() {
        return bizId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventStampUrl);
        dest.writeString(date);
        dest.writeString(bizId);
    }

    public static final Creator<EventStamp> CREATOR = new Creator<EventStamp>() {
        @Override
        public EventStamp createFromParcel(Parcel in) {
            return new EventStamp(in);
        }

        @Override
        public EventStamp[] newArray(int size) {
            return new EventStamp[size];
        }
    };
}
