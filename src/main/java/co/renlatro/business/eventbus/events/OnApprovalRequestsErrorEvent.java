/*
 * Same shape as OnApprovalRequestErrorEvent; the separate type lets Otto subscribers tell the two
 * failures apart.
 */
package co.renlatro.business.eventbus.events;

public class OnApprovalRequestsErrorEvent {

    private String errorMessage;

    public OnApprovalRequestsErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
