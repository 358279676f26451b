/*
 * Wraps one StampHistory; with no setter, the value passed to the constructor is the one the
 * getter always returns.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.StampHistory;

public class OnStampHistorySuccessEvent {

    private StampHistory stampHistory;

    public OnStampHistorySuccessEvent(StampHistory stampHistory) {
        this.stampHistory = stampHistory;
    }

    public StampHistory getStampHistory() {
        return stampHistory;
    }
}
