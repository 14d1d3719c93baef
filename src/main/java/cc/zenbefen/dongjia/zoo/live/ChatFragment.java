/*
 * Chat tab that mirrors the manager's message lines in a RecyclerView built in code, one padded
 * TextView per line. It registers itself as a chat listener when handed the manager and keeps its
 * own copy of the lines, scrolling to the newest on every change. Its send methods forward to the
 * manager.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat tab of the live yard: the session's offers and comments, newest at the bottom.
 */
public class ChatFragment extends Fragment implements AuctionManager.ChatListener {

    protected AuctionManager presenter;
    private RecyclerView recyclerView;
    /**
     * Own copy of the lines, refilled on every change, and the only list the adapter reads.
     */
    private final List<String> messages = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int padding = DensityUtils.dp2px(parent.getContext(), 8);
            // Horizontal padding is 8 dp and vertical padding half that, 4 dp.
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    };

    public void setPresenter(AuctionManager presenter) {
        this.presenter = presenter;
        // addChatListener calls onChatChanged at once, possibly before onCreateView; then only the
        // copy is filled, and the scroll waits for the next change.
        presenter.addChatListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onChatChanged(List<String> list) {
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        // The scroll is skipped without a view, and an empty list never asks for position -1.
        if (recyclerView != null && !messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Shows the list again from the session (after the fragment was hidden).
     */
    public void refresh() {
        if (presenter != null) {
            onChatChanged(presenter.getMessages());
        }
    }

    public void sendPrice(String price) {
        // setPresenter must have been called before any send method, since each one goes straight
        // to the manager.
        presenter.sendOffer(price);
    }

    public void sendComment(String comment) {
        presenter.sendComment(comment);
    }

    /**
     * A prepared chat message (ChatMessageFactory), sent as a comment.
     */
    public void sendMessage(String message) {
        presenter.sendComment(message);
    }
}
