/*
 * Result of a check-in eligibility query, read-only once built. There are no setters or
 * constructors beyond the default, so fields come only from JSON. It pairs a sponsor's "_id", name
 * and placeId with the business under "result", the event under "_event", its tickets and the
 * "loc" numbers.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CanCheckInResult {
    @SerializedName("_id")
    private String eventSponsorId;
    @SerializedName("name")
    private String name;
    @SerializedName("placeId")
    private String placeId;
    @SerializedName("result")
    private EventBusiness eventBusiness;
    @SerializedName("_event")
    private Event event;
    @SerializedName("tickets")
    private List<Ticket> tickets;
    /**
     * Raw numbers from "loc". The code gives them no fixed order or size.
     */
    @SerializedName("loc")
    private List<Double> eventLocation;

    public String getEventSponsorId() {
        return eventSponsorId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public EventBusiness getEventBusiness() {
        return eventBusiness;
    }

    public Event getEvent() {
        return event;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public List<Double> getEventLocation() {
        return eventLocation;
    }

    public String getName() {
        return name;
    }
}
