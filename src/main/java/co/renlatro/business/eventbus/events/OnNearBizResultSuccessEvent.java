/*
 * Mutable payload holding a NearByItem list; the constructor stores the same list object and
 * setAllNearByItems replaces the reference, so no copy is ever made.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.NearByItem;

import java.util.List;

public class OnNearBizResultSuccessEvent {

    private List<NearByItem> allNearByItems;

    public OnNearBizResultSuccessEvent(List<NearByItem> allNearByItems) {
        this.allNearByItems = allNearByItems;
    }

    public List<NearByItem> getAllNearByItems() {
        return allNearByItems;
    }

    public void setAllNearByItems(List<NearByItem> allNearByItems) {
        this.allNearByItems = allNearByItems;
    }

}
