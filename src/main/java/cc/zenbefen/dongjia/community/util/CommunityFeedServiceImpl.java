/*
 * Implements CommunityFeedService. Adapters and disposables arrive as Object, and their runtime
 * types are checked before use. It registers three post view holders on a MultiTypeAdapter, picks
 * one for each post by its type, and forwards item events to the caller's PostListCallback. It
 * also loads a user's posts through CommunityRepository and returns the fragments for the user
 * post list, the user group list and SocialFragment.
 */
package cc.zenbefen.dongjia.community.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.view.adapter.ArticleAdapter;
import cc.zenbefen.dongjia.community.view.adapter.DynamicAdapter;
import cc.zenbefen.dongjia.community.view.adapter.VideoAdapter;
import cc.zenbefen.dongjia.community.view.fragment.SocialFragment;
import cc.zenbefen.dongjia.community.view.fragment.UserGroupListFragment;
import cc.zenbefen.dongjia.community.view.fragment.UserPostListFragment;
import cc.zenbefen.dongjia.community.widget.PostViewHolder.OnPostActionListener;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.CommunityFeedService;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CommunityFeedServiceImpl implements CommunityFeedService {
    @Override
    public void registerPostListItemProvider(Activity activity, Object adapter, PostListCallback postListCallback) {
        // Returns without registering anything when the activity is missing or the adapter is not
        // a MultiTypeAdapter.
        if (activity == null) return;
        if (!(adapter instanceof MultiTypeAdapter)) return;
        // One listener shared by the three holders, each built with the same activity and the
        // argument 5. Clicks are ignored, updates map to onSecondaryAction and removals to
        // onPrimaryAction, each with the item position; a null PostListCallback is tolerated.
        OnPostActionListener postActionListener = new OnPostActionListener() {
            @Override
            public void onItemClicked(PostItemModel item) {

            }

            @Override
            public void onItemUpdated(int position) {
                if (postListCallback != null) {
                    postListCallback.onSecondaryAction(position);
                }
            }

            @Override
            public void onItemRemoved(int position) {
                if (postListCallback != null) {
                    postListCallback.onPrimaryAction(position);
                }
            }
        };

        ((MultiTypeAdapter)adapter).registerLinkedProviders(PostItemModel.class, new ItemTypeResolver<PostItemModel>() {
            @Override
            protected Class<? extends ViewHolderProvider> mapToViewClass(PostItemModel entity) {
                // Type 1 maps to ArticleAdapter, 4 to DynamicAdapter and 5 to VideoAdapter. Any
                // other value, for example 2, falls back to DynamicAdapter.
                if (entity.getType() == 1) {
                    return ArticleAdapter.class;
                } else if (entity.getType() == 4) {
                    return DynamicAdapter.class;
                } else if (entity.getType() == 5) {
                    return VideoAdapter.class;
                }

                return DynamicAdapter.class;
            }
        }, new DynamicAdapter(activity, 5, postActionListener), new ArticleAdapter(activity, 5, postActionListener), new VideoAdapter(activity, 5, postActionListener));
    }

    @Override
    public boolean instanceOfPostItem(Object item) {
        // Lets callers test for a post without depending on PostItemModel.
        return item instanceof PostItemModel;
    }

    @Override
    public void loadUserPostList(Object disposable, long userId, int offset, int count, Callback2<List<?>> successCallback, Callback2<String> errorCallback) {
        // Neither callback runs when the disposable is not a CompositeDisposable, so the caller
        // gets no result at all.
        if (!(disposable instanceof CompositeDisposable)) return;
        // The repository is created on the caller's disposable. On success the list in result.data
        // is handed over; on failure only result.error.message is passed on.
        CommunityRepository
                .create((CompositeDisposable) disposable)
                .getUserPosts(userId, offset, count, result -> {
                    if (result.success) {
                        if (successCallback != null) successCallback.callback(result.data);
                    } else {
                        if (errorCallback != null) errorCallback.callback(result.error.message);
                    }
                });
    }

    @Override
    public Fragment getUserPostListFragment(long uid) {
        return UserPostListFragment.newInstance(uid);
    }

    @Override
    public Fragment getUserGroupListFragment(long uid) {
        return UserGroupListFragment.newInstance(uid);
    }

    @Override
    public Fragment getPostCollectFragment() {
        // A new SocialFragment with no arguments on every call.
        return new SocialFragment();
    }
}
