/*
 * Empty marker payload; subscribers react to its type, since it holds no fields.
 */
package co.renlatro.business.eventbus.events;

public class OnAddPointsSuccess {

    public OnAddPointsSuccess() {
    }
}
