/*
 * Holds one card logo string from the JSON key cardLogo and can be passed as an Android Parcel.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EventResult implements Parcelable {

    public static final Parcelable.Creator<EventResult> CREATOR = new Parcelable.Creator<EventResult>() {
        @Override
        public EventResult createFromParcel(Parcel in) {
            return new EventResult(in);
        }

        @Override
        public EventResult[] newArray(int size) {
            return new EventResult[size];
        }
    };

    @SerializedName("cardLogo")
    private String cardLogo;

    public EventResult() {
    }

    /**
     * Reads the single string that writeToParcel writes; any field added later must be written and
     * read at the same position.
     */
    protected EventResult(Parcel in) {
        cardLogo = in.readString();
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardLogo);
    }

    public String getCardLogo() {
        return cardLogo;
    }
}
