/*
 * Empty marker payload; subscribers match on its type, as it holds no data.
 */
package co.renlatro.business.eventbus.events;

public class OnPointsPackagesErrorEvent {

    public OnPointsPackagesErrorEvent() {
    }
}
