/*
 * Pairs a points added callback with a points error callback, and both must be implemented.
 */
package co.renlatro.business.eventbus.handlers;

import co.renlatro.business.eventbus.events.OnAddPointsError;
import co.renlatro.business.eventbus.events.OnAddPointsSuccess;

public interface IAddPointsEventsHandler {
    void onPointsAdded(OnAddPointsSuccess event);

    void onPointsAddError(OnAddPointsError event);
}
