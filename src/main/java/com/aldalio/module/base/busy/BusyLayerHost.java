/*
 * Contract for something that can show and hide a busy overlay on demand.
 */
package com.aldalio.module.base.busy;

public interface BusyLayerHost {

    /**
     * display the busy layer
     */
    void showBusyLayer();

    /**
     * hide the busy layer
     */
    void hideBusyLayer();
}
