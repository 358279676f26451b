/*
 * Has no fields, so only its type tells it apart from other events.
 */
package co.renlatro.business.eventbus.events;

public class OnUnauthorisedEvent {
}
