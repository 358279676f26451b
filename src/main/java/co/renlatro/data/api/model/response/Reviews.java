/*
 * Holds one review that Gson parses and that is passed between Android components as a Parcel;
 * setTime is the only mutator.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Reviews implements Parcelable {

    public static final Parcelable.Creator<Reviews> CREATOR = new Parcelable.Creator<Reviews>() {
        @Override
        public Reviews createFromParcel(Parcel in) {
            return new Reviews(in);
        }

        @Override
        public Reviews[] newArray(int size) {
            return new Reviews[size];
        }
    };

    @SerializedName("authorName")
    private String authorName;
    @SerializedName("text")
    private String text;
    /**
     * A double, so fractional ratings are kept.
     */
    @SerializedName("rating")
    private double rating;
    /**
     * A long, so values past the int range survive both parsing and parcelling.
     */
    @SerializedName("time")
    private long time;

    public Reviews() {
    }

    /**
     * Reads in the exact order writeToParcel writes: authorName, text, rating, time. Changing one
     * side alone misreads every later field.
     */
    protected Reviews(Parcel in) {
        authorName = in.readString();
        text = in.readString();
        rating = in.readDouble();
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorName);
        dest.writeString(text);
        dest.writeDouble(rating);
        dest.writeLong(time);
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getText() {
        return text;
    }

    public double getRating() {
        return rating;
    }

    public long getTime() {
        return time;
    }

    /**
     * Overwrites the parsed time in place; a later parcel carries the new value.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
