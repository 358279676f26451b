/*
 * Pairs a feedback added callback with a feedback error callback, and an implementer must define
 * both.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnFeedbackAddedSuccessfullyEvent;
import co.renlatro.business.eventbus.events.OnFeedbackAddedSuccessfullyEventError;

public interface IFeedbackEventsHandler {
    void onFeedbackAdded(OnFeedbackAddedSuccessfullyEvent event);
    void onFeedbackError(OnFeedbackAddedSuccessfullyEventError eventError);
}
