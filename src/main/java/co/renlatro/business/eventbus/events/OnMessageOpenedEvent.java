/*
 * Event payload holding a User from the constructor, with no getter exposing it.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.User;

public class OnMessageOpenedEvent {

    private User user;

    public OnMessageOpenedEvent(User user) {
        this.user = user;
    }

}
