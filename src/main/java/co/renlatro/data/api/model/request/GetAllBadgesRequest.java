/*
 * Builds the query for loading badges; the parameter name depends on the endorse-from mode.
 */
package co.renlatro.data.api.model.request;

public class GetAllBadgesRequest extends Request {

    /**
     * These constants are the values toUrl switches on, though the switch uses the bare literals
     * 0, 1 and 2.
     */
    public static final int ENDORSE_BUSINESS_FROM_BUSINESS = 0;
    public static final int ENDORSE_STAFF_FROM_BUSINESS = 1;
    public static final int ENDORSE_FROM_EMPLOYEE = 2;

    private String id;
    private int endorseFrom;

    public GetAllBadgesRequest(String id, int endorseFrom) {
        this.id = id;
        this.endorseFrom = endorseFrom;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEndorseFrom() {
        return endorseFrom;
    }

    public void setEndorseFrom(int endorseFrom) {
        this.endorseFrom = endorseFrom;
    }

    @Override
    public String toUrl() {
        // Modes 0 and 1 both give "?placeId=" + id, and mode 2 gives "?profileId=" + id; for
        // example ("abc", 2) gives "?profileId=abc". Any other mode returns null.
        switch (endorseFrom) {
            case 0:
                return "?placeId=" + id;
            case 1:
                return "?placeId=" + id;
            case 2:
                return "?profileId=" + id;
            default:
                return null;
        }
    }
}
