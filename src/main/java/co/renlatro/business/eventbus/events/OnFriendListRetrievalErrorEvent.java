/*
 * Read-only payload carrying one error message string set only at construction.
 */
package co.renlatro.business.eventbus.events;

public class OnFriendListRetrievalErrorEvent {

    private String errorMessage;

    public OnFriendListRetrievalErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
