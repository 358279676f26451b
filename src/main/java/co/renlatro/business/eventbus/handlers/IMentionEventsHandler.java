/*
 * Declares three success and error callback pairs for mentions: creating a mention, creating one
 * with a new employee, and saving one. An implementer must define all six methods, even when it
 * only cares about one outcome.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnMentionCreatedEvent;
import co.renlatro.business.eventbus.events.OnMentionCreatedEventError;
import co.renlatro.business.eventbus.events.OnMentionNewEmployeeCreatedEvent;
import co.renlatro.business.eventbus.events.OnMentionNewEmployeeCreatedEventError;
import co.renlatro.business.eventbus.events.OnMentionSavedErrorEvent;
import co.renlatro.business.eventbus.events.OnMentionSavedEvent;

public interface IMentionEventsHandler {

    /**
     * Plain creation pair; the new-employee variant below uses separate event types.
     */
    void onMentionCreatedEvent(OnMentionCreatedEvent event);

    void onMentionCreatedEventError(OnMentionCreatedEventError event);

    void onMentionCreatedNewEmployeeEvent(OnMentionNewEmployeeCreatedEvent event);

    void onMentionCreatedNewEmployeeErrorEvent(OnMentionNewEmployeeCreatedEventError event);

    /**
     * Saving pair, with its own success and error event types.
     */
    void onMentionSavedEvent(OnMentionSavedEvent event);

    void onMentionSavedErrorEvent(OnMentionSavedErrorEvent event);
}
