/*
 * Holds an event id and paging values and renders them as a query string that begins with "?".
 */
package co.renlatro.data.api.model.request;

public class StampHistoryRequest extends Request {
    private String eventId;
    private int offset;
    private int limit;

    public StampHistoryRequest(String eventId, int offset, int limit) {
        this.eventId = eventId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public String toUrl() {
        // Example: limit 20, offset 40 and eventId "e1" give "?limit=20&offset=40&eventId=e1". The
        // event id is not encoded.
        return "?limit=" + limit + "&offset=" + offset + "&eventId=" + eventId;
    }
}
