/*
 * Mutable tracking data for one node: an optional page name that becomes one segment of the page
 * id, plus key/value params that buildRecord merges into the event. putParam returns this, so
 * calls can be chained.
 */
package cc.zenbefen.dongjia.base.track;

import java.util.HashMap;

public class TrackParam {
    private String pageName;
    private HashMap<String, Object> params = new HashMap<>();

    public TrackParam(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public TrackParam putParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * Returns the live map, so changes made by a caller show up in later events.
     */
    public HashMap<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "TrackParam{" +
                "map=" + params +
                '}';
    }
}
