/*
 * Empty marker payload; its type alone tells subscribers the outcome.
 */
package co.renlatro.business.eventbus.events;

public class OnChangePasswordSuccessEvent {

    public OnChangePasswordSuccessEvent() {
    }

}
