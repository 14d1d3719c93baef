package cc.zenbefen.dongjia.base.track.node;

/**
 * A page of the tracking tree; the hash tells one visit of the page from another.
 */
public interface TrackNode extends ITrackNode {

    String pageHash();
}
