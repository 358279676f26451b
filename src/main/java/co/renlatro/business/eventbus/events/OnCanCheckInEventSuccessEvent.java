/*
 * Read-only payload holding a CanCheckInResult list as given; OnCanCheckInSuccessEvent and
 * OnNearEventsSuccess share this exact shape, so only the type tells subscribers which one
 * arrived.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.CanCheckInResult;

import java.util.List;

public class OnCanCheckInEventSuccessEvent {

    private List<CanCheckInResult> canCheckInResults;

    public OnCanCheckInEventSuccessEvent(List<CanCheckInResult> canCheckInResults) {
        this.canCheckInResults = canCheckInResults;
    }

    public List<CanCheckInResult> getCanCheckInResults() {
        return canCheckInResults;
    }

}
