/*
 * Keeps one text line per auction message, "username: price", fed by the presenter's message
 * events and shown in a ListView. setPresenter must run before sendComment or sendOffer, because
 * it stores the presenter those calls go through and registers the observer that receives the
 * events. A history response replaces every line, a push appends to them, and any other event is
 * ignored.
 */
package cc.zenbefen.dongjia.widget.auction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.event.AuctionEventMessage;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.ui.activity.auction.AuctionUrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The auction room's comments and offers, newest last; what the user sends goes out through the
 * screen's presenter.
 */
public class AuctionHistoryFragment extends Fragment {

    private AuctionUrlBuilder presenter;
    private ArrayAdapter<String> adapter;
    private ListView listView;
    /**
     * The adapter is built over this same list, so lines added before onCreateView still appear
     * once the list view is created.
     */
    private final List<String> lines = new ArrayList<>();

    private final UIModelObserver<AuctionEventMessage> messageObserver = new UIModelObserver<AuctionEventMessage>() {
        @Override
        public void onUIChanged(AuctionEventMessage event) {
            showMessages(event);
        }
    };

    public void setPresenter(AuctionUrlBuilder presenter) {
        this.presenter = presenter;
        presenter.addMessageObserver(messageObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        return listView;
    }

    public void sendComment(String comment) {
        presenter.sendComment(comment);
    }

    public void sendOffer(String price) {
        presenter.sendOffer(price);
    }

    /**
     * History answers and message pushes: each message is its user's name with the offered price.
     */
    private void showMessages(AuctionEventMessage event) {
        List<privafen.auction.Auction.AuctionMessage> messages;
        if (event.data instanceof privafen.auction.Auction.AuctionHistoryRes) {
            messages = ((privafen.auction.Auction.AuctionHistoryRes) event.data).getListList();
            // A history response is the full record, so the old lines are dropped first; pushes
            // reach the append loop without clearing.
            lines.clear();
        } else if (event.data instanceof privafen.auction.Auction.AuctionMessagePush) {
            messages = ((privafen.auction.Auction.AuctionMessagePush) event.data).getMessageList();
        } else {
            return;
        }
        for (privafen.auction.Auction.AuctionMessage message : messages) {
            lines.add(message.getUsername() + ": " + message.getPrice());
        }
        // Events can arrive before onCreateView, and then only the list of lines changes.
        // Selecting the last index scrolls to the newest message.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            listView.setSelection(lines.size() - 1);
        }
    }
}
