package cc.zenbefen.dongjia.base.track.node;

/**
 * A node of the tracking tree. A null parent means the parent is found through the view tree.
 */
public interface ITrackNode extends Trackable {

    ITrackNode parentTrackNode();
}
