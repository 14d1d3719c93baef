/*
 * Shows the live auction chat in landscape as a pull-to-refresh list of the presenter's chat
 * items. The activity must be attached and setPresenter called before onCreateView, because
 * building the list reads the presenter's items. Presenter callbacks redraw the list, scroll it to
 * the end or stop the pull indicator, always on the UI thread. Pulling down requests history
 * before the first item. Retrying an item removes it and sends its content again as a comment or a
 * bid.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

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
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveYardActivity;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveContract;
import cc.zenbefen.dongjia.zoo.auctionlive.adapter.AuctionLiveChatLandAdapter;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.model.ChatItemType;
import cc.zenbefen.dongjia.zoo.widget.ChatItemDecoration;

import java.util.List;

public class AuctionLiveYardChatLandFragment extends BaseFragment implements AuctionLiveContract.ChatLandView, AuctionLiveChatLandAdapter.OnItemRetryListener{

    @Bind(R.id.rv_chat) RecyclerView rv_chat;               //消息列表

    private AuctionLiveChatLandAdapter chatAdapter;
    private AuctionLiveContract.AuctionLivePresenter presenter;
    private AuctionLiveYardActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and list setup run only for the first view. Later calls return the
        // same view after taking it out of its previous parent, since a view cannot be added while
        // it still has one.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_auction_liveyard_chat_land,null);
            ButterKnife.bind(this,rootView);
            initRecyclerView();
        }else{
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException under any other activity. The field serves the
        // layout manager, the item decoration and the UI-thread posting.
        this.activity = (AuctionLiveYardActivity) activity;
    }

    @Override
    public void loadPreviousMessages() {
        List<ChatItem> list = presenter.getChatItems();
        // The first item's id marks where history starts, so ids 40, 41, 42 give loadHistory(40).
        // When StringUtils.isEmpty reports the list empty, 0 is sent.
        long msgId = StringUtils.isEmpty(list) ? 0 : list.get(0).getId();
        presenter.loadHistory(msgId);
    }

    private void initRecyclerView(){
        initRefreshLayout();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rv_chat.setLayoutManager(layoutManager);
        // The adapter reads the list getChatItems returns, and later changes appear only after
        // notifyChatChanged or notifyAndScrollToBottom.
        chatAdapter = new AuctionLiveChatLandAdapter(presenter.getChatItems(), this);
        rv_chat.setAdapter(chatAdapter);
        rv_chat.addItemDecoration(new ChatItemDecoration(activity, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void setPresenter(AuctionLiveContract.AuctionLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewActive() {
        return isAdded() && rootView != null && !getActivity().isFinishing();
    }

    @Override
    public void onRetry(ChatItem item) {
        // ITEM_COMMENTS_SELF items go out again as comments and every other type as a bid, each
        // with the item's own content.
        if(item.getType() == ChatItemType.ITEM_COMMENTS_SELF){
            presenter.removeChatItem(item);
            presenter.sendComment(item.getContent());      //评论
        }else{
            presenter.removeChatItem(item);
            presenter.placeBid(item.getContent());      //出价
        }
    }

    @Override
    public void notifyChatChanged() {
        if(chatAdapter != null){
            // runOnUiThread runs at once on the UI thread and posts otherwise, so the adapter is
            // only touched there whichever thread calls.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void notifyAndScrollToBottom() {
        if(chatAdapter != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyDataSetChanged();
                    rv_chat.smoothScrollToPosition(chatAdapter.getItemCount());
                }
            });
        }
    }

    @Override
    public void finishRefresh() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // refreshLayout is checked when the posted task runs, not when it is posted.
                if(refreshLayout != null)refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Pulling the list down loads the messages before the first one shown.
     */
    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.ptr_frame_layout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPreviousMessages();
            }
        });
    }
}
