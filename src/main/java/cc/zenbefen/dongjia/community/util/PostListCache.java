/*
 * Keeps one process-wide list of post items in static state so that separate screens share it, and
 * reports changes to single items through a CallbackLiveData. Callers fill the list with setItems
 * or addItems; neither of these, nor clear, emits anything. Like, follow and removal updates find
 * the first matching item, change it in place and emit a PostListChange holding "sync" or "delete"
 * and the item's index.
 */
package cc.zenbefen.dongjia.community.util;

import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

import java.util.ArrayList;
import java.util.List;

public class PostListCache {

    private static final List<PostItemModel> items = new ArrayList<>();
    private static final CallbackLiveData<PostListChange> changes = new CallbackLiveData<>();

    public static void observe(LifecycleOwner owner, NonNullObserver<PostListChange> observer) {
        changes.observeNonNull(owner, observer);
    }

    /**
     * Replaces the contents; the list object itself stays the same.
     */
    public static void setItems(List<PostItemModel> l) {
        items.clear();
        items.addAll(l);
    }

    public static void addItems(List<PostItemModel> l) {
        items.addAll(l);
    }

    public static void clear() {
        items.clear();
    }

    public static int getSize() {
        return items.size();
    }

    public static PostItemModel getItem(int index) {
        return items.get(index);
    }

    /**
     * Only the first post with this ID changes. The like count moves by one per call: a count of
     * 10 becomes 11 when liked and 9 when unliked.
     */
    public static void updateLiked(long postId, boolean isLiked) {
        int targetIndex = -1;

        for (int index = 0; index < items.size(); ++index) {
            if (items.get(index).getId() == postId) {
                targetIndex = index;
                break;
            }
        }

        if (targetIndex >= 0) {
            items.get(targetIndex).setIsLiked(isLiked);
            if (isLiked) {
                items.get(targetIndex).setLikeCount(items.get(targetIndex).getLikeCount() + 1);
            } else {
                items.get(targetIndex).setLikeCount(items.get(targetIndex).getLikeCount() - 1);
            }
            // Observers get the item's index in the list at the moment of the change.
            changes.setValue(new PostListChange("sync", targetIndex));
        }
    }

    /**
     * Stops at the first post whose author has this ID, so only that post is changed and reported.
     */
    public static void updateFollowed(long userId, boolean isFollowed) {
        int targetIndex = -1;

        for (int index = 0; index < items.size(); ++index) {
            if (items.get(index).getUser().getId() == userId) {
                targetIndex = index;
                break;
            }
        }

        if (targetIndex >= 0) {
            items.get(targetIndex).getUser().setIsFollowed(isFollowed);
            changes.setValue(new PostListChange("sync", targetIndex));
        }
    }

    public static void removeItem(long postId) {
        int targetIndex = -1;

        for (int index = 0; index < items.size(); ++index) {
            if (items.get(index).getId() == postId) {
                targetIndex = index;
                break;
            }
        }

        if (targetIndex >= 0) {
            // Removed before emitting, so the reported position is where the item used to be.
            items.remove(targetIndex);
            changes.setValue(new PostListChange("delete", targetIndex));
        }
    }

    /**
     * action is "sync" for an in-place update and "delete" for a removal.
     */
    public static class PostListChange {
        String action;
        int position;

        public PostListChange(String action, int position) {
            this.action = action;
            this.position = position;
        }

        public String getAction() {
            return action;
        }

        public int getPosition() {
            return position;
        }
    }
}
