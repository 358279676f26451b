/*
 * Read-only payload holding a CanCheckInResult list as given; it matches the two other check-in
 * list events in shape and differs only by type.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.CanCheckInResult;

import java.util.List;

public class OnNearEventsSuccess {

    private List<CanCheckInResult> canCheckInResults;

    public OnNearEventsSuccess(List<CanCheckInResult> canCheckInResults) {
        this.canCheckInResults = canCheckInResults;
    }

    public List<CanCheckInResult> getCanCheckInResults() {
        return canCheckInResults;
    }

}
