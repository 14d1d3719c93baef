/*
 * Wraps a list of SpeciesLiveData.PreLive entries; the constructor and setter store the given list
 * itself, so later changes to that list show through getItems.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import java.util.List;

public class SpeciesLiveList {
    private List<SpeciesLiveData.PreLive> items;

    public SpeciesLiveList(List<SpeciesLiveData.PreLive> items) {
        this.items = items;
    }

    public List<SpeciesLiveData.PreLive> getItems() {
        return items;
    }

    public void setItems(List<SpeciesLiveData.PreLive> items) {
        this.items = items;
    }
}
