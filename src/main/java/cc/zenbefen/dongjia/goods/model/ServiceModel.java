/*
 * Holds a list of Service entries. The setter stores the given reference and the getter returns it
 * unchanged.
 */
package cc.zenbefen.dongjia.goods.model;

import cc.zenbefen.dongjia.goods.datamodel.Service;

import java.util.List;

public class ServiceModel {

    private List<Service> services;

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }
}
