/*
 * Event payload holding a ResetPasswordResponse from the constructor, with no getter exposing it.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.ResetPasswordResponse;

public class OnResetPasswordSuccessEvent {

    private ResetPasswordResponse response;

    public OnResetPasswordSuccessEvent(ResetPasswordResponse response) {
        this.response = response;
    }

}
