/*
 * Shows the shared auction message list in a full-size RecyclerView built in code and pinned to
 * the bottom. onCreateView makes the list. onViewCreated attaches the layout manager, the adapter
 * and an observer on AuctionMessageStore. Every emitted list replaces the adapter's data and
 * scrolls to the last row, and refreshIfReady repeats that redraw from outside.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.message.AuctionMessageStore;
import cc.zenbefen.dongjia.scene.view.adapter.ChatAdapter;

/**
 * 直播间聊天列表：展示 AuctionMessageStore 里的消息，新消息到来时滚到最底部。
 * type 1 为普通直播间，2 为拍卖直播间。
 */
public class ChatFragment extends Fragment {

    private static final String KEY_TYPE = "type";

    private RecyclerView recyclerView;
    private ChatAdapter adapter;

    /**
     * The type goes into the arguments Bundle under KEY_TYPE, so it survives the system recreating
     * the fragment; a constructor argument would not.
     */
    public static ChatFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short list aligned to the bottom, so the first few
        // messages sit at the lower edge of the chat area.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(requireActivity());
        recyclerView.setAdapter(adapter);
        // Tied to the view's lifecycle rather than the fragment's, so the observer stops when the
        // view is destroyed and is not added twice when the view is recreated.
        AuctionMessageStore.getInstance().observeMessages(getViewLifecycleOwner(), messages -> {
            adapter.setMessages(messages);
            adapter.notifyDataSetChanged();
            scrollToLast();
        });
    }

    /**
     * 聊天区大小变化后重新排版并滚到最新一条
     */
    public void refreshIfReady() {
        // Both fields are set only in onCreateView and onViewCreated, so a call made before the
        // view exists returns without doing anything.
        if (adapter == null || recyclerView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        scrollToLast();
    }

    private void scrollToLast() {
        int count = adapter.getItemCount();
        // An empty list has no position to scroll to, and count - 1 would be -1.
        if (count > 0) {
            recyclerView.scrollToPosition(count - 1);
        }
    }
}
