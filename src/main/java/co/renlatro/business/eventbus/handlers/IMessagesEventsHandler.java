/*
 * Pairs a message deleted callback with a deletion error callback, and an implementer must provide
 * both.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnMessageDeletedErrorEvent;
import co.renlatro.business.eventbus.events.OnMessageDeletedEvent;

public interface IMessagesEventsHandler {
    void onMessageDeletedEvent(OnMessageDeletedEvent onMessageDeletedEvent);
    void onMessageDeletedErrorEvent(OnMessageDeletedErrorEvent onMessageDeletedErrorEvent);
}
