/*
 * Mutable event payload holding a reason string and an applied flag, both filled in after
 * construction through setters.
 */
package co.renlatro.business.eventbus.events;

public class OnRedeemCodeSuccessEvent {

    private String reason;
    private boolean applied;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Reports false until setIsApplied(true) is called, since a boolean field starts false.
     */
    public boolean isApplied() {
        return applied;
    }

    public void setIsApplied(boolean applied) {
        this.applied = applied;
    }

}
