/*
 * Read-only payload carrying one error message string, set only through the constructor; null
 * passes through.
 */
package co.renlatro.business.eventbus.events;

public class OnApprovalRequestErrorEvent {

    private String errorMessage;

    public OnApprovalRequestErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
