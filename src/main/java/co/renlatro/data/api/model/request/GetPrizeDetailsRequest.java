/*
 * Builds "?eventId=" + eventId for prize details; the id is not encoded and a null id becomes
 * "null".
 */
package co.renlatro.data.api.model.request;

public class GetPrizeDetailsRequest extends Request {

    private String eventId;

    public GetPrizeDetailsRequest(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public String toUrl() {
        return "?eventId=" + eventId;
    }
}
