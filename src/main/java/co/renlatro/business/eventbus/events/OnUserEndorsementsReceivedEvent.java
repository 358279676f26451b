/*
 * Wraps one UserEndorsementsResult in a mutable event object that the constructor fills and the
 * getter reads.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.UserEndorsementsResult;

public class OnUserEndorsementsReceivedEvent {

    private UserEndorsementsResult userEndorsementsResult;

    public OnUserEndorsementsReceivedEvent(UserEndorsementsResult userEndorsementsResult) {
        this.userEndorsementsResult = userEndorsementsResult;
    }

    public UserEndorsementsResult getUserEndorsementsResult() {
        return userEndorsementsResult;
    }

    /**
     * Replaces the result in place; the getter returns whatever was set last, including null if
     * null is passed.
     */
    public void setUserEndorsementsResult(UserEndorsementsResult userEndorsementsResult) {
        this.userEndorsementsResult = userEndorsementsResult;
    }
}
