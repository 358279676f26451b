/*
 * One card from a check-in, holding the stamps listed under "eventStamps".
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Card {
    @SerializedName("eventStamps")
    private List<EventStamp> eventStamps;

    public List<EventStamp> getEventStamps() {
        return eventStamps;
    }
}
