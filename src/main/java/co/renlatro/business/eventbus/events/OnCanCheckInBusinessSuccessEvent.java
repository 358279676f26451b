/*
 * Read-only payload holding a single CanCheckInResult, unlike the sibling events that carry lists
 * of them; the reference is stored as given.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.CanCheckInResult;

public class OnCanCheckInBusinessSuccessEvent {

    private CanCheckInResult canCheckInResult;

    public OnCanCheckInBusinessSuccessEvent(CanCheckInResult canCheckInResult) {
        this.canCheckInResult = canCheckInResult;
    }

    public CanCheckInResult getCanCheckInResult() {
        return canCheckInResult;
    }

}
