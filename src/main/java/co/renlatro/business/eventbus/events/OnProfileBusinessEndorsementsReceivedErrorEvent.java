/*
 * Event payload storing an error code and message from its constructor; neither value has a
 * getter.
 */
package co.renlatro.business.eventbus.events;

public class OnProfileBusinessEndorsementsReceivedErrorEvent {

    private int errorCode;
    private String errorMessage;

    public OnProfileBusinessEndorsementsReceivedErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
