/*
 * Lists a user's albums in a grid, six at a time, and loads the next page, keyed by the last shown
 * pid, as the grid nears its end. The user is the uid extra of the hosting activity's intent, or
 * the signed-in user when that extra is absent. Tapping an item opens PostActivity for a result;
 * an OK result, or a DeleteEvent of type 1, removes the item at the last tapped position. Scroll
 * state is posted as a sticky event, and canScrollVertically reports whether the grid itself can
 * still scroll.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.MyGalleryAdapter;
import cc.zenbefen.dongjia.eventbus.DeleteEvent;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.Albums;
import cc.zenbefen.dongjia.network.ApiPost;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.AlbumsResponse;
import cc.zenbefen.dongjia.ui.activity.PostActivity;
import cc.zenbefen.dongjia.widget.EndlessScrollListener;

import de.greenrobot.event.EventBus;

import github.chenupt.dragtoplayout.AttachUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhotosFragment extends TabFragment {

    private static final int REQUEST_CODE_POST = 101;
    private MyGalleryAdapter mAlumbAdapter;
    private GridView mGridView;
    private View mView;
    private boolean isLoadingMore;
    /**
     * Position of the last tapped item. Both removal paths remove this index, so it only matches
     * the post that was opened last.
     */
    private int mPostPosition;

    public static PhotosFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        PhotosFragment fragment = new PhotosFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_gallery, null);
        initGridview();
        if (!EventBus.getDefault().isRegistered(this)) {
            // Plain register, not registerSticky, so only DeleteEvents posted after this point are
            // received.
            EventBus.getDefault().register(this);
        }
        sync();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DeleteEvent event) {
        // Type 1 is the only DeleteEvent type acted on here.
        if (event.getType() == 1) {
            mAlumbAdapter.removeItem(mPostPosition);
        }
    }

    public void doUpDate() {

    }

    @Override
    public void sync() {
        String defaultId = String.valueOf(AccountHelper.getInstance().getUser().uid);
        String userId = getActivity().getIntent().getStringExtra("uid");
        // Falls back to the signed-in uid when the intent has no uid extra.
        userId = userId == null ? defaultId : userId;
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("uid", String.valueOf(userId));
        // minid 0 with ps 6 asks for the first page of six; loadMoreGallery sends maxid instead.
        params.put("minid", "0");
        params.put("ps", "6");
        ApiPost.getAlumbTask.getAlumbList(NetUtils.getLoginedSignedMap(params), new Callback<AlbumsResponse>() {
            @Override
            public void success(AlbumsResponse albumsResponse, Response response) {
                if (albumsResponse != null && albumsResponse.res != null) {
                    updateUI(albumsResponse.res);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void updateUI(List<Albums> albumses) {
        // Each sync builds a new adapter, so pages loaded earlier are dropped.
        mAlumbAdapter = new MyGalleryAdapter(getActivity(), albumses);
        mGridView.setAdapter(mAlumbAdapter);
    }

    private void initGridview() {
        mGridView = mView.findViewById(R.id.gallry_gridview);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPostPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("pid", mAlumbAdapter.getItem(position).pid);
                turnToActivity(PostActivity.class, bundle, REQUEST_CODE_POST);
            }
        });

        mGridView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMoreGallery();
            }

            @Override
            public void onScrollView(AbsListView view) {
                // Posts, as a sticky Boolean, whether AttachUtil finds the grid attached; being
                // sticky, the latest value also reaches subscribers that register later.
                EventBus.getDefault().postSticky(AttachUtil.isAdapterViewAttach(view));
            }
        });
    }

    private void loadMoreGallery() {
        isLoadingMore = true;
        String defaultId = String.valueOf(AccountHelper.getInstance().getUser().uid);
        String userId = getActivity().getIntent().getStringExtra("uid");
        userId = userId == null ? defaultId : userId;
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("uid", String.valueOf(userId));
        // maxid is the pid of the adapter's last item, so the next page continues from the last
        // item shown.
        params.put("maxid", String.valueOf(mAlumbAdapter.getLastIndex().pid));
        params.put("ps", "6");
        ApiPost.getAlumbTask.getAlumbList(NetUtils.getLoginedSignedMap(params), new Callback<AlbumsResponse>() {
            @Override
            public void success(AlbumsResponse albumsResponse, Response response) {
                // An empty or missing page adds nothing and leaves isLoadingMore set.
                if (albumsResponse != null && albumsResponse.res != null && albumsResponse.res.size() > 0) {
                    loadMoreUi(albumsResponse.res);
                    isLoadingMore = false;
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void loadMoreUi(List<Albums> albumses) {
        mAlumbAdapter.loadMore(albumses);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_POST && resultCode == Activity.RESULT_OK) {
            // An OK result from PostActivity is taken to mean the post is gone, and it is removed
            // from the grid.
            mAlumbAdapter.removeItem(mPostPosition);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false while the grid does not yet exist.
        return mGridView != null && mGridView.canScrollVertically(direction);
    }
}
