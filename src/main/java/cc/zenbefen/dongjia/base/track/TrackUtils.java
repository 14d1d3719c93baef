/*
 * Helpers behind Tracker: they store and read the Trackable kept under a fixed view tag, read
 * TrackOptions annotations and build event records. buildRecord walks outward from the tracked
 * view or node, using resolveTrackTarget for each step. Along the way it collects page names into
 * a path and merges params. The outermost TrackNode found supplies the page hash, which prefixes
 * the dot-joined page id.
 */
package cc.zenbefen.dongjia.base.track;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cc.zenbefen.dongjia.base.track.annotation.TrackOptions;
import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.base.track.node.Trackable;

class TrackUtils {
    /**
     * Returns null for a null view, for a view with no tag, or for a tag of another type.
     */
    public static Trackable findTrackable(View decorView) {
        if (decorView != null) {
            Object tracker = decorView.getTag(R.id.track_view_track_common_id);
            if (tracker instanceof Trackable) {
                return ((Trackable) tracker);
            }
        }
        return null;
    }

    static void setTrackable(View decorView, Trackable trackable) {
        if (decorView != null) {
            decorView.setTag(R.id.track_view_track_common_id, trackable);
        }
    }

    /**
     * True only when the class carries TrackOptions with disabled false; a class with no
     * annotation gives false.
     */
    protected static boolean isTrackEnabled(Object o) {
        TrackOptions options = o.getClass().getAnnotation(TrackOptions.class);
        return options != null && !options.disabled();
    }

    /**
     * Same rule as isTrackEnabled, but it reads disableAutoTrack.
     */
    protected static boolean isAutoTrackEnabled(Object o) {
        TrackOptions options = o.getClass().getAnnotation(TrackOptions.class);
        return options != null && !options.disableAutoTrack();
    }


    protected static boolean isFragmentAnnotated(Fragment fragment) {
        TrackOptions options = fragment.getClass().getAnnotation(TrackOptions.class);
        return options != null;
    }

    /**
     * Throws on the first key of newKeys already present in params, so two nodes on one chain
     * cannot share a key.
     */
    protected static void checkDuplicateKeys(Map<String, Object> params, Set<String> newKeys) {
        for (String key : newKeys) {
            if (params.containsKey(key)) {
                throw new IllegalArgumentException("存在重复的打点参数key" + key);
            }
        }
    }

    /**
     * For a view, the node is its tag and the next step is that node's explicit parent, else the
     * view's parent in the hierarchy. For an ITrackNode, the next step is parentTrackNode, or for
     * a fragment with no parent node, its root view's parent. Any other object yields an empty
     * target, which ends the walk.
     */
    protected static Tracker.TrackTarget resolveTrackTarget(Object tracked) {

        Tracker.TrackTarget trackTarget = new Tracker.TrackTarget();
        if (tracked instanceof View) {
            View trackView = (View) tracked;
            trackTarget.node = TrackUtils.findTrackable(trackView);
            if (trackTarget.node instanceof ITrackNode && ((ITrackNode) trackTarget.node).parentTrackNode() != null) {
                trackTarget.parent = ((ITrackNode) trackTarget.node).parentTrackNode();
            } else {
                trackTarget.parent = trackView.getParent();
            }

        } else if (tracked instanceof ITrackNode) {
            trackTarget.node = ((Trackable) tracked);
            trackTarget.parent = ((ITrackNode) tracked).parentTrackNode();
            // 找不到parent时，取Fragment视图的父View
            if (trackTarget.parent == null && tracked instanceof Fragment) {
                View fragmentView = ((Fragment) tracked).getView();
                if (fragmentView != null && fragmentView.getParent() != null) {
                    trackTarget.parent = fragmentView.getParent();
                }
            }
        }

        return trackTarget;
    }

    /**
     * The separator goes only between entries: ["h", "Home", "Feed"] with "." gives "h.Home.Feed",
     * and an empty list gives "".
     */
    protected static String joinPath(List<String> paths, String spilt) {
        StringBuilder pathBuilder = new StringBuilder();

        for (int i = 0; i < paths.size(); ++i) {
            if (pathBuilder.length() > 0) {
                pathBuilder.append(spilt);
            }
            pathBuilder.append(paths.get(i));
        }

        return pathBuilder.toString();
    }

    protected static Tracker.TrackRecord buildRecord(String eventId, Object tracked) {
        List<String> paths = new ArrayList<>();
        Map<String, Object> params = new HashMap<>(10);
        Trackable trackNode = null;
        TrackNode page = null;
        // Runs until a step has no parent. Each page name is inserted at the front, so the
        // outermost name comes first.
        while (tracked != null) {
            Tracker.TrackTarget target = TrackUtils.resolveTrackTarget(tracked);
            trackNode = target.node;
            tracked = target.parent;

            // A view with no tag adds nothing, but the walk still continues through its parents.
            if (trackNode != null) {
                TrackParam param = trackNode.getTrackParameter();
                if (param.getPageName() != null) {
                    paths.add(0, param.getPageName());
                }

                if (Tracker.debug) {
                    checkDuplicateKeys(params, param.getParams().keySet());
                }

                // With debug off, a repeated key takes the value from the outer node, because
                // outer nodes are merged later.
                params.putAll(param.getParams());
                if (trackNode instanceof TrackNode) {
                    // After the loop, page holds the last TrackNode met, which is the outermost
                    // one.
                    page = ((TrackNode) trackNode);
                }
            }
        }

        String pageHash;
        // With no TrackNode on the chain, debug builds fail here. Otherwise a fresh random hash is
        // used and left out of the path.
        if (page == null) {
            if (Tracker.debug) {
                throw new IllegalArgumentException("顶级页面需要设置hash值");
            }
            pageHash = Tracker.randomPageHash();
        } else {
            pageHash = page.pageHash();
        }

        // Example: a tagged fragment named Feed inside a page node named Home with hash ab12cd34
        // gives the page id ab12cd34.Home.Feed.
        if (page != null) {
            paths.add(0, pageHash);
        }

        String pageId = joinPath(paths, ".");
        return new Tracker.TrackRecord(pageId, eventId, pageHash, params);
    }
}
