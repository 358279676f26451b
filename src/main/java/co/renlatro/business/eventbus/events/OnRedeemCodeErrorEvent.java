/*
 * Mutable event payload built empty; its message stays null until setMessage stores one.
 */
package co.renlatro.business.eventbus.events;

public class OnRedeemCodeErrorEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
