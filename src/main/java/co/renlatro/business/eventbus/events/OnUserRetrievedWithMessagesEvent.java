/*
 * Event payload wrapping one User; getUser hands back the exact reference passed to the
 * constructor.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.User;

public class OnUserRetrievedWithMessagesEvent {

    private User user;

    public OnUserRetrievedWithMessagesEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

}
