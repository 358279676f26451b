/*
 * Holds one notification's data: the check-in result it came from, the event sponsor and user ids,
 * the business name, whether it concerns an event, and when it was last shown. It has no logic;
 * until a setter runs, reference fields are null, the flag is false and lastTimeShown is 0.
 */
package co.renlatro.data.api.model;

import co.renlatro.data.api.model.response.CanCheckInResult;

public class NotificationModel {

    private String eventSponsorId;
    private String userId;

    private String bizName;

    /**
     * Read through isEvent() and written through setEvent(), the getter and setter names used for
     * a boolean.
     */
    private boolean isEvent;

    private CanCheckInResult result;

    /**
     * Stays 0 until setLastTimeShown is called, so 0 means the value has never been set.
     */
    private long lastTimeShown;

    public String getEventSponsorId() {
        return eventSponsorId;
    }

    public void setEventSponsorId(String eventSponsorId) {
        this.eventSponsorId = eventSponsorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public boolean isEvent() {
        return isEvent;
    }

    public void setEvent(boolean event) {
        isEvent = event;
    }

    public CanCheckInResult getResult() {
        return result;
    }

    public void setResult(CanCheckInResult result) {
        this.result = result;
    }

    public long getLastTimeShown() {
        return lastTimeShown;
    }

    public void setLastTimeShown(long lastTimeShown) {
        this.lastTimeShown = lastTimeShown;
    }
}
