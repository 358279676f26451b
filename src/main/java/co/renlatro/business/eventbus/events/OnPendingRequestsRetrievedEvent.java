/*
 * Mutable payload holding a PendingRequestItem list; the constructor stores the same list object
 * and setPendingItems replaces that reference without copying or checks.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.PendingRequestItem;

import java.util.List;

public class OnPendingRequestsRetrievedEvent {

    private List<PendingRequestItem> pendingItems;

    public OnPendingRequestsRetrievedEvent(List<PendingRequestItem> pendingItems) {
        this.pendingItems = pendingItems;
    }

    public List<PendingRequestItem> getPendingItems() {
        return pendingItems;
    }

    public void setPendingItems(List<PendingRequestItem> pendingItems) {
        this.pendingItems = pendingItems;
    }

}
