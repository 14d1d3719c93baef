/*
 * Shows the live auction chat in portrait as a pull-to-refresh list of the presenter's chat items.
 * setPresenter and attachment must come before onCreateView, which builds the adapter from the
 * presenter's list. Presenter callbacks redraw the list, scroll it to the end or stop the pull
 * indicator on the UI thread. Pulling down requests history before the first item. Clicking an
 * item removes it and sends its content again as a comment or a bid.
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
import cc.zenbefen.dongjia.zoo.auctionlive.adapter.AuctionLiveChatPortAdapter;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.model.ChatItemType;

import java.util.List;

public class AuctionLiveYardChatPortFragment extends BaseFragment implements AuctionLiveContract.ChatPortView, AuctionLiveChatPortAdapter.OnMessageClickListener {

    @Bind(R.id.rv_chat) RecyclerView rv_chat;               //消息列表

    private AuctionLiveChatPortAdapter chatAdapter;
    private AuctionLiveContract.AuctionLivePresenter presenter;
    private AuctionLiveYardActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and list setup happen only once. A kept view is detached from its
        // previous parent before being returned, because a view cannot be added while it still has
        // a parent.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_auction_liveyard_chat,null);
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
        this.activity = (AuctionLiveYardActivity) activity;
    }

    @Override
    public void loadPreviousMessages() {
        List<ChatItem> list = presenter.getChatItems();
        // With ids 40, 41 and 42 in the list this asks for history from 40. When
        // StringUtils.isEmpty reports the list empty, 0 is sent.
        long msgId = StringUtils.isEmpty(list) ? 0 : list.get(0).getId();
        presenter.loadHistory(msgId);
    }

    private void initRecyclerView(){
        initRefreshLayout();
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        rv_chat.setLayoutManager(layoutManager);
        // This fragment is passed as the click listener, so item clicks arrive in onMessageClick.
        chatAdapter = new AuctionLiveChatPortAdapter(presenter.getChatItems(), this);
        rv_chat.setAdapter(chatAdapter);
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
    public void onMessageClick(ChatItem item) {
        // Any clicked item is removed. ITEM_COMMENTS_SELF items are sent again as a comment and
        // all other types as a bid, both with the item's content.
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
            // runOnUiThread lets the presenter call from any thread while the adapter is refreshed
            // only on the UI thread.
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
                    // The data refresh comes first so the scroll target counts the newly added
                    // items.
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
                // refreshLayout is checked when the task runs, not when it is posted.
                if(refreshLayout != null)refreshLayout.refreshComplete();
            }
        });
    }

    /**
     * Pulling the list down loads the messages before the first one shown.
     */
    private void initRefreshLayout() {
        // rootView must already be inflated, which is why this runs from initRecyclerView inside
        // onCreateView.
        refreshLayout = rootView.findViewById(R.id.ptr_frame_layout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPreviousMessages();
            }
        });
    }
}
