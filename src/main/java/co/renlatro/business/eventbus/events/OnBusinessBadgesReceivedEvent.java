/*
 * Event payload wrapping a list of Badge responses; the getter returns the same list reference the
 * constructor received, not a copy.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.Badge;

import java.util.List;

public class OnBusinessBadgesReceivedEvent {

    private List<Badge> badgesList;

    public OnBusinessBadgesReceivedEvent(List<Badge> badgesList) {
        this.badgesList = badgesList;
    }

    public List<Badge> getBadgesList() {
        return badgesList;
    }

}
