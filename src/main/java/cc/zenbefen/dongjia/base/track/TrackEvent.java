/*
 * Shared string constants: event ids that Tracker dispatches, and parameter key names for page,
 * area, tab levels and the bottom tab.
 */
package cc.zenbefen.dongjia.base.track;

public class TrackEvent {
    public static final String eventClick = "click";
    public static final String eventView = "view";
    public static final String eventShare = "share";

    public static final String keyPageName = "page_name";
    public static final String keyAreaName = "area_name";
    public static final String keyTabLevel1 = "tabLevel1";
    public static final String keyTabLevel2 = "tabLevel2";
    public static final String keyBottomTab = "bottom_tab";
}
