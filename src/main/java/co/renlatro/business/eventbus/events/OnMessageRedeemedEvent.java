/*
 * Event payload wrapping one User; getUser returns the reference given to the constructor.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.User;

public class OnMessageRedeemedEvent {

    private User user;

    public OnMessageRedeemedEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

}
