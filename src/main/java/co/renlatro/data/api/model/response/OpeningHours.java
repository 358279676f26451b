/*
 * Holds a place's open-now flag and its per-weekday text lines, read by Gson from open_now and
 * weekday_text, and carries them through a Parcel as an int followed by a string list.
 */
package co.renlatro.data.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpeningHours implements Parcelable
{
    @SerializedName("open_now") private boolean isOpenNow;
    @SerializedName("weekday_text") private List<String> weekdayTextList;

    /**
     * Reads the int flag first and then the list, the same order writeToParcel uses.
     */
    public OpeningHours(Parcel in)
    {
        this.isOpenNow = (in.readInt() == 1);
        // Gives a new ArrayList, or null when a null list was written.
        this.weekdayTextList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<OpeningHours> CREATOR = new Parcelable.Creator<OpeningHours>()
    {
        @Override
        public OpeningHours createFromParcel(Parcel in)
        {
            return new OpeningHours(in);
        }

        @Override
        public OpeningHours[] newArray(int size)
        {
            return new OpeningHours[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public boolean isOpenNow()
    {
        return isOpenNow;
    }

    public void setIsOpenNow(boolean isOpenNow)
    {
        this.isOpenNow = isOpenNow;
    }

    public List<String> getWeekdayTextList()
    {
        return weekdayTextList;
    }

    public void setWeekdayTextList(List<String> weekdayTextList)
    {
        this.weekdayTextList = weekdayTextList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The flag goes out as 1 or 0, and the constructor turns only 1 back into true.
        dest.writeInt(isOpenNow ? 1 : 0);
        dest.writeStringList(weekdayTextList);
    }
}
