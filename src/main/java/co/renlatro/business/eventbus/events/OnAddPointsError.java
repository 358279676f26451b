/*
 * Empty marker payload; Otto routes it by type alone, so it carries no data.
 */
package co.renlatro.business.eventbus.events;

public class OnAddPointsError {

    public OnAddPointsError() {
    }
}
