/*
 * Builds a query string for whether a check-in is allowed at an event, from the event id and
 * coordinates.
 */
package co.renlatro.data.api.model.request;

public class CanCheckInInEventRequest extends Request {

    private String longitude;
    private String latitude;
    private String eventId;

    public CanCheckInInEventRequest(String eventId, String longitude, String latitude) {
        this.eventId = eventId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toUrl() {
        // maxDistance is not a field; the literal 100000 goes into every URL this class builds,
        // whatever the event.
        return "?longitude=" + longitude + "&latitude=" + latitude + "&maxDistance=100000" + "&eventId=" + eventId;
    }
}
