/*
 * Declares two success and error callback pairs, one for creating an endorse order and one for
 * completing it, so an implementer must handle all four cases.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnEndorseOrderCompletedError;
import co.renlatro.business.eventbus.events.OnEndorseOrderCompletedEvent;
import co.renlatro.business.eventbus.events.OnEndorseOrderCreatedError;
import co.renlatro.business.eventbus.events.OnEndorseOrderCreatedEvent;

public interface IEndorseEventsHandler {
    /**
     * Creation pair: the success and error callbacks each take their own event type.
     */
    void onEndorseBusinessOrderCreatedEvent(OnEndorseOrderCreatedEvent event);
    void onEndorseBusinessOrderCreatedErrorEvent(OnEndorseOrderCreatedError error);

    /**
     * Completion pair, separate from creation, so each stage reports its own outcome.
     */
    void onEndorseBusinessOrderCompletedEvent(OnEndorseOrderCompletedEvent event);
    void onEndorseBusinessOrderCompletedErrorEvent(OnEndorseOrderCompletedError error);
}
