/*
 * Payload with only the default constructor, so the package list must be filled through
 * setPackageList after creation.
 */
package co.renlatro.business.eventbus.events;

import co.renlatro.data.api.model.response.PointsPackage;

import java.util.List;

public class OnPointsPackagesReceivedEvent {

    /**
     * Stays null until setPackageList runs, so getPackageList can return null.
     */
    private List<PointsPackage> packageList;

    public List<PointsPackage> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PointsPackage> packageList) {
        this.packageList = packageList;
    }

}
