/*
 * Shows the live yard chat in landscape as a list that displays whatever item list the presenter
 * returns, and turns view callbacks into list refreshes on the UI thread. setPresenter must run
 * before the first onCreateView, because initViews passes presenter.getItems() to the adapter. The
 * host must be a PureLiveYardActivity, which onAttach casts to. showItem and loadMore change data
 * only through the presenter, and the list redraws only when onDataChanged or onMessageAdded is
 * called. Items that failed to send come back through onRetry.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.zoo.live.pure.LiveYardContract;
import cc.zenbefen.dongjia.zoo.live.pure.PureLiveYardActivity;
import cc.zenbefen.dongjia.zoo.live.pure.adapter.LiveChatLandAdapter;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.widget.ChatItemDecoration;

import java.util.List;

public class LiveYardChatLandFragment extends BaseFragment implements LiveYardContract.ChatLandView, LiveChatLandAdapter.RetryListener {

    /**
     * Set by setPresenter and read by initViews, loadMore, showItem and onRetry, so it must be set
     * before any of them runs.
     */
    private LiveYardContract.Presenter presenter;

    private PureLiveYardActivity activity;
    private LiveChatLandAdapter adapter;

    @Bind(R.id.rv_chat)
    RecyclerView rv_chat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding and initViews run only while rootView is still null, so a reused view keeps its
        // adapter and decoration.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_auction_liveyard_chat_land, null);
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // the cached view is reused, so detach it from its previous parent first
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (null != p) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity causes a ClassCastException here; activity is later used for the
        // layout manager, the decoration and runOnUiThread.
        this.activity = (PureLiveYardActivity) activity;
    }

    @Override
    public void loadMore() {
        List<ChatItem> chatItems = presenter.getItems();
        long lastId = 0;
        // With no items loaded, 0 is passed; otherwise the id of the item at index 0, e.g. items
        // with ids 41, 42, 43 give 41.
        if (!StringUtils.isEmpty(chatItems)) {
            lastId = chatItems.get(0).getId();
        }
        presenter.loadMore(lastId);
    }

    private void initViews() {
        rv_chat.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given the list presenter.getItems() returns, so later changes to it
        // appear only after a notifyDataSetChanged call.
        adapter = new LiveChatLandAdapter(presenter.getItems(), this);
        rv_chat.setAdapter(adapter);
        rv_chat.addItemDecoration(new ChatItemDecoration(activity, 1));
    }

    @Override
    public void setPresenter(LiveYardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showItem(ChatItem item) {
        presenter.addItem(item);
        presenter.setLastItemId(item.getTimestamp());
    }

    @Override
    public boolean isViewActive() {
        // getActivity() is reached only after isAdded() is true, thanks to short-circuit
        // evaluation.
        return isAdded() && rootView != null && !getActivity().isFinishing();
    }

    @Override
    public void onDataChanged() {
        if (adapter != null) {
            // Skipped while adapter is still null, i.e. before the view was first created; posting
            // to the UI thread lets callers invoke it from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onMessageAdded() {
        if (adapter != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    // Scrolls toward the end of the list so the newest message comes into view.
                    rv_chat.smoothScrollToPosition(adapter.getItemCount());
                }
            });
        }
    }

    @Override
    public void onRefreshComplete() {
        // refreshLayout comes from the base class and may be null, so it is checked inside the
        // posted runnable.
        if (isAdded()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.refreshComplete();
                    }
                }
            });
        }
    }

    /**
     * A chat item that failed to send is sent again.
     */
    @Override
    public void onRetry(ChatItem item) {
        // Only the text is sent again through the presenter; the failed item is not removed or
        // changed here.
        presenter.sendComment(item.getContent());
    }
}
