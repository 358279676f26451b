/*
 * Read-only payload holding a CanCheckInResult list, stored as the same object; it matches
 * OnCanCheckInEventSuccessEvent field for field and differs only by type.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.CanCheckInResult;

import java.util.List;

public class OnCanCheckInSuccessEvent {

    private List<CanCheckInResult> canCheckInResults;

    public OnCanCheckInSuccessEvent(List<CanCheckInResult> canCheckInResults) {
        this.canCheckInResults = canCheckInResults;
    }

    public List<CanCheckInResult> getCanCheckInResults() {
        return canCheckInResults;
    }

}
