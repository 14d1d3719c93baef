/*
 * As activity lifecycle callbacks, it attaches itself to each FragmentActivity's fragment manager
 * on create and detaches on destroy, so fragment view events reach it too. On activity creation it
 * tags the content view with a Trackable: the activity itself when it is a TrackNode, or else an
 * anonymous root node named after the class. Fragments that implement Trackable are tagged on
 * their root view. On activity start, the TrackNode tagged on the content view is reported through
 * Tracker.trackPageView, so the binding made in onActivityCreated has to exist by then.
 */
package cc.zenbefen.dongjia.base.track;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.base.track.node.ITrackNode;
import cc.zenbefen.dongjia.base.track.node.TrackNode;
import cc.zenbefen.dongjia.base.track.node.Trackable;

public class TrackLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = ((FragmentActivity) activity);
            // Passing true registers recursively, so fragments in child fragment managers are
            // reported as well.
            fragmentActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }

        if (TrackUtils.isTrackEnabled(activity)) {
            return;
        }

        // The content frame, not the window decor, carries the page Trackable tag.
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        Trackable tracker = TrackUtils.findTrackable(contentView);
        // An existing tag, for example one set by an earlier bindTrack, is kept rather than
        // replaced.
        if (tracker != null) {
            return;
        }
        if (activity instanceof TrackNode) {
            Tracker.bindTrack(contentView, ((TrackNode) activity));
        } else {
            // Fallback root node: it has no parent, so buildRecord stops here. Its page name is
            // the activity's simple class name, and its hash comes from Tracker.getPageHash.
            Tracker.bindTrack(contentView, new TrackNode() {
                @Override
                public ITrackNode parentTrackNode() {
                    return null;
                }

                @Override
                public TrackParam getTrackParameter() {
                    return new TrackParam(activity.getClass().getSimpleName());
                }

                @Override
                public String pageHash() {
                    return Tracker.getPageHash(activity);
                }
            });
        }
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);

        if (TrackUtils.isTrackEnabled(f)) {
            return;
        }

        // The fragment root is tagged only when nothing is bound there yet, so an explicit bind
        // made earlier wins.
        if (f instanceof Trackable && TrackUtils.findTrackable(v) == null) {
            TrackUtils.setTrackable(v, ((Trackable) f));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = ((FragmentActivity) activity);
            // Undoes the registration made in onActivityCreated for the same activity.
            fragmentActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (TrackUtils.isAutoTrackEnabled(activity)) {
            return;
        }

        View contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            Trackable trackable = TrackUtils.findTrackable(contentView);
            // Only TrackNode tags count as pages; a plain Trackable on the content view produces
            // no page view.
            if (trackable instanceof TrackNode) {
                Tracker.trackPageView(((TrackNode) trackable));
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }
}
