/*
 * Shows a grid of albums the user has collected, fetched page by page from the collect endpoint.
 * onCreateView builds the view only once and keeps it in mView. On that first call it wires the
 * grid, registers for sticky events and calls sync. sync replaces the adapter with page 1, and
 * reaching the end of the grid calls loadMoreGallery, which appends the next page using the shared
 * mPageNumber. A DeleteEvent reloads from page 1. A RESULT_OK for the post screen removes the
 * tapped item from the adapter without a new request.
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

public class CollectFragment extends TabFragment {
    private GridView mGridView;
    private MyGalleryAdapter mAlumbAdapter;
    private View mView;
    private boolean isLoadingMore;
    /**
     * Last page number sent. sync resets it to 0 and then sends 1, loadMoreGallery increments it
     * before each request, and a failed load-more decrements it so the same page is asked for
     * again.
     */
    private int mPageNumber;

    /**
     * Grid position of the last tapped item, read back in onActivityResult to know which item to
     * remove.
     */
    private int mPostPosition;
    private static final int REQUEST_CODE_POST = 101;

    public static CollectFragment newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt("position", position);
        CollectFragment f = new CollectFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance and returned again on later calls,
        // so grid setup, event registration and the first sync are not repeated when the view is
        // recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_gallery, null);
            initGridview();

            if (!EventBus.getDefault().isRegistered(this)) {
                // registerSticky also delivers any sticky event of a subscribed type that was
                // already posted, so onEvent can run here straight away.
                EventBus.getDefault().registerSticky(this);
            }
            sync();
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the kept view from its old parent lets the next onCreateView return it again,
        // since Android refuses to add a view that still has a parent.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            parent.removeView(mView);
        }
    }

    /**
     * EventBus calls onEvent on the posting thread. The event's contents are ignored and the whole
     * list is reloaded from page 1.
     */
    public void onEvent(DeleteEvent event){
        mPageNumber = 0;
        sync();
    }

    public void doUpDate() {

    }

    @Override
    public void sync() {
        // The uid comes from the host activity's "uid" extra, falling back to the logged-in user's
        // uid when the extra is absent.
        String defaultId = String.valueOf(AccountHelper.getInstance().getUser().uid);
        String userId = getActivity().getIntent().getStringExtra("uid");

        if (userId == null){
            userId = defaultId;
        }
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("uid", String.valueOf(userId));
        params.put("type", "1");
        params.put("ps", "20");
        // sync always restarts the counter, so it sends pn=1. sync and loadMoreGallery share this
        // counter, so each load-more request asks for the page after the last one sent.
        mPageNumber = 0;
        params.put("pn", String.valueOf(++mPageNumber));

        // A failed first load is ignored, so the grid keeps whatever it showed before.
        ApiPost.getCollectTask.getCollect(NetUtils.getLoginedSignedMap(params), new Callback<AlbumsResponse>() {
            @Override
            public void success(AlbumsResponse albumsResponse, Response response) {
                if (albumsResponse != null && albumsResponse.res != null){
                    updateUI(albumsResponse.res);
                }

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void updateUI(List<Albums> res) {
        // A new adapter replaces the list entirely, so pages appended earlier are dropped.
        // loadMoreUi and onActivityResult both rely on this adapter existing.
        mAlumbAdapter = new MyGalleryAdapter(getActivity(), res);
        mGridView.setAdapter(mAlumbAdapter);
    }

    private void initGridview() {
        mGridView = mView.findViewById(R.id.gallry_gridview);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPostPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("pid",mAlumbAdapter.getItem(position).pid);
                bundle.putInt("position", position);
                Intent target = new Intent(getActivity(), PostActivity.class);
                if (bundle != null) {
                    target.putExtras(bundle);
                }
                // The activity is started through the parent fragment, so the result is delivered
                // to the parent fragment's onActivityResult.
                getParentFragment().startActivityForResult(target, REQUEST_CODE_POST);

            }
        });


        mGridView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page argument is ignored, because mPageNumber decides which page is
                // requested.
                loadMoreGallery();
            }

            @Override
            public void onScrollView(AbsListView view) {
                // Posts the result of AttachUtil.isAdapterViewAttach for the grid on every scroll
                // callback.
                EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
            }
        });
    }

    private void loadMoreGallery() {
        String defaultId = String.valueOf(AccountHelper.getInstance().getUser().uid);
        String userId = getActivity().getIntent().getStringExtra("uid");
        if (userId == null){
            userId = defaultId;
        }

        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("uid", String.valueOf(userId));
        params.put("type", "1");
        params.put("ps", "20");
        // After sync sent pn=1, the first load-more sends pn=2. If that request fails, the counter
        // goes back to 1, so the next end-of-grid scroll sends pn=2 again.
        params.put("pn", String.valueOf(++mPageNumber));
        ApiPost.getCollectTask.getCollect(NetUtils.getLoginedSignedMap(params), new Callback<AlbumsResponse>() {
            @Override
            public void success(AlbumsResponse albumsResponse, Response response) {
                if (albumsResponse != null && albumsResponse.res != null){
                    loadMoreUi(albumsResponse.res);
                    isLoadingMore = false;
                }

            }

            @Override
            public void failure(RetrofitError error) {
                mPageNumber--;
            }
        });
    }

    private void loadMoreUi(List<Albums> list) {
        mAlumbAdapter.loadMore(list);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, not onDestroyView, matches registration happening once per
        // instance while the view is kept.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mGridView != null && mGridView.canScrollVertically(direction);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_POST && resultCode == Activity.RESULT_OK) {
            // Removes the item at the saved position from the adapter.
            mAlumbAdapter.removeItem(mPostPosition);
        }
    }
}
