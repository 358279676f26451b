/*
 * Exposes one shared Otto Bus, created once when the class loads; the private constructor stops
 * anyone from making instances.
 */
package co.renlatro.business.eventbus;

import com.squareup.otto.Bus;

public class BusProvider {

    private BusProvider() {
    }

    private static final Bus businessBus = new MainThreadBus();

    public static Bus getBusinessBusInstance() {
        return businessBus;
    }

}
