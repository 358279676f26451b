/*
 * Read-only payload wrapping the AddStampResult reference given to the constructor, stored without
 * copying or null checks.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.AddStampResult;

public class OnAddEventStampSuccessEvent {

    private AddStampResult result;

    public OnAddEventStampSuccessEvent(AddStampResult result) {
        this.result = result;
    }

    public AddStampResult getResult() {
        return result;
    }

}
