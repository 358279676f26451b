/*
 * Event payload holding one error message string, fixed at construction and read back through
 * getErrorMessage.
 */
package co.renlatro.business.eventbus.events;

public class OnAddFriendInvitationErrorEvent {

    private String errorMessage;

    public OnAddFriendInvitationErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
