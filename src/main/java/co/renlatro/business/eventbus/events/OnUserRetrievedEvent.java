/*
 * Event payload wrapping one User; getUser returns the reference given to the constructor.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.User;

public class OnUserRetrievedEvent {

    private User user;

    public OnUserRetrievedEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

}
