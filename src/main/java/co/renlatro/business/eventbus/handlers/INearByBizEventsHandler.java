/*
 * Pairs a nearby business result callback with an error callback, each typed separately.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnNearBizResultErrorEvent;
import co.renlatro.business.eventbus.events.OnNearBizResultSuccessEvent;

public interface INearByBizEventsHandler {
    void onNearBizResultEvent(OnNearBizResultSuccessEvent event);
    void onNearBizErrorEvent(OnNearBizResultErrorEvent event);
}
