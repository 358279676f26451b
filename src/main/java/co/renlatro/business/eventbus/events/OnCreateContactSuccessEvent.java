/*
 * Empty marker payload carrying no data; subscribers match on type only.
 */
package co.renlatro.business.eventbus.events;

public class OnCreateContactSuccessEvent {

    public OnCreateContactSuccessEvent() {
    }

}
