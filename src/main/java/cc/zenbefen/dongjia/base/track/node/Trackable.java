package cc.zenbefen.dongjia.base.track.node;

import cc.zenbefen.dongjia.base.track.TrackParam;

/**
 * Something that adds its parameters (and page name) to the events tracked in it.
 */
public interface Trackable {

    TrackParam getTrackParameter();
}
