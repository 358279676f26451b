/*
 * Mutable payload wrapping one ProfileBusinessEndorsement reference.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.ProfileBusinessEndorsement;

public class OnProfileBusinessEndorsementsReceivedEvent {

    private ProfileBusinessEndorsement profileBusinessEndorsement;

    public OnProfileBusinessEndorsementsReceivedEvent(ProfileBusinessEndorsement profileBusinessEndorsement) {
        this.profileBusinessEndorsement = profileBusinessEndorsement;
    }

    public ProfileBusinessEndorsement getProfileBusinessEndorsement() {
        return profileBusinessEndorsement;
    }

    /**
     * Replaces the stored endorsement with no null check; because the posted instance is shared,
     * any subscriber that reads after this call sees the new value.
     */
    public void setProfileBusinessEndorsement(ProfileBusinessEndorsement profileBusinessEndorsement) {
        this.profileBusinessEndorsement = profileBusinessEndorsement;
    }

}
