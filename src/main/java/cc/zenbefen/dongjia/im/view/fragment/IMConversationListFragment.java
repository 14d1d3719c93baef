/*
 * Lists chat conversations from ConversationListViewModel in a RecyclerView, loading more as the
 * user scrolls. A StatusLayout switches between an empty-state message and the list. bindListeners
 * relies on observeViewModel having run first, since it configures the adapter created there. The
 * conversations observer submits each list to that adapter, and an ImDispatcher connection
 * observer toggles a network error banner that opens NetworkUnavailableActivity. Tapping a row
 * routes to the chat screen, and a long press opens a popup menu whose delete item calls
 * markConversation.
 */
package cc.zenbefen.dongjia.im.view.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.datamodel.ChatSession;
import cc.zenbefen.dongjia.im.util.LoadMoreScrollListener;
import cc.zenbefen.dongjia.im.view.adapter.ConversationAdapter;
import cc.zenbefen.dongjia.im.view.activity.NetworkUnavailableActivity;
import cc.zenbefen.dongjia.im.viewmodel.ConversationListViewModel;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.List;

public class IMConversationListFragment extends BaseFragment {

    private static final String TAG = "IMConversationListFragm";

    private RecyclerView recyclerView;
    private View networkErrorView;
    private StatusLayout statusLayout;

    private ConversationListViewModel viewModel;
    private ConversationAdapter adapter;

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        viewModel = provider.get(ConversationListViewModel.class);
        viewModel.conversations.observe(this, new NonNullObserver<List<ChatSession>>() {
            @Override
            public void onValue(List<ChatSession> value) {
                // An empty list sets status 2 together with the empty-records message; any other
                // list sets status 1. The list is submitted in both cases, so an empty result also
                // clears old rows.
                if (value.isEmpty()) {
                    statusLayout.setStatus(2);
                    statusLayout.setErrorMessage("您的私信记录暂为空");
                } else {
                    statusLayout.setStatus(1);
                }

                adapter.submitList(value);
            }
        });

        ImDispatcher.getInstance().observeConnection(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                // true hides the banner and false shows it, so the banner follows the latest
                // connection state.
                networkErrorView.setVisibility(value ? View.GONE : View.VISIBLE);
            }
        });

        // The initial load passes true, while scroll-triggered loads through setRefreshing pass
        // false.
        viewModel.loadMore(true);

        adapter = new ConversationAdapter(getHostContext());
        // Only logs each change range; it never alters the list or the adapter.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                Log.d(TAG, "onItemRangeChanged() called with: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "]");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                Log.d(TAG, "onItemRangeChanged() called with: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "], payload = [" + payload + "]");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                Log.d(TAG, "onItemRangeInserted() called with: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "]");
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                Log.d(TAG, "onItemRangeRemoved() called with: positionStart = [" + positionStart + "], itemCount = [" + itemCount + "]");
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                Log.d(TAG, "onItemRangeMoved() called with: fromPosition = [" + fromPosition + "], toPosition = [" + toPosition + "], itemCount = [" + itemCount + "]");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_recent_contact;
    }

    @Override
    protected void initViews(View rootView) {
        setTitle("私信");

        recyclerView = rootView.findViewById(R.id.recyclerView);
        networkErrorView = rootView.findViewById(R.id.networkError);
        statusLayout = rootView.findViewById(R.id.statusLayout);
    }

    @Override
    protected void bindListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));
        // Scrolling calls setRefreshing, which asks the view model for more with loadMore(false).
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::setRefreshing, 20));

        DividerItemDecoration decoration = new DividerItemDecoration(getHostContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Replaces the default offset with half of 1dp, cut down by integer division and
                // kept at least 1px. For example, 1dp = 3px gives 1px and 1dp = 4px gives 2px.
                outRect.bottom = Math.max(1, (DensityUtils.dpToPx(1.0F) / 2));
            }
        };

        // The custom divider is used only if it resolves; otherwise the decoration keeps its
        // default drawable.
        Drawable divider = ContextCompat.getDrawable(getHostContext(), R.drawable.im_divider_conversation_list);
        if (divider != null) {
            decoration.setDrawable(divider);
        }

        recyclerView.addItemDecoration(decoration);
        adapter.setClickListener((ConversationAdapter.OnItemClickListener) this::onConversationClick);
        adapter.setLongClickListener((ConversationAdapter.OnItemLongClickListener) this::onConversationLongClick);
        recyclerView.setAdapter(adapter);

        networkErrorView.setOnClickListener(this::onNetworkErrorClick);
    }

    private void setRefreshing() {
        viewModel.loadMore(false);
    }

    /**
     * Passes the session's getSessionStatus() value under the sessionId key, together with the
     * user's uid, to the chat route.
     */
    private void onConversationClick(RecyclerView.Adapter adapter, View view, int position, ChatSession session) {
        Router2.from(getHostActivity())
                .putInt("sessionId", session.getSessionStatus())
                .putLong("uid", session.getUser().getUid())
                .go("dj://appim/chat");
    }

    private void onConversationLongClick(RecyclerView.Adapter adapter, View view, int position, ChatSession session) {
        showConversationMenu(view, session);
    }

    private void onNetworkErrorClick(View view) {
        Intent intent = new Intent(getHostContext(), NetworkUnavailableActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onViewModelReady(ViewModelProvider provider) {
    }

    /**
     * Runs on every resume, not only on creation, so returning from a chat is tracked again. The
     * page id is set before the event is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId("message.private_message");
        EventTracker.create()
                .setPageName("view")
                .send();
    }

    private void showConversationMenu(View view, ChatSession chatSession) {
        // The themed wrapper styles only this popup. The lambda captures the long-pressed session,
        // so the chosen item acts on that conversation.
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(getHostContext(), R.style.IM_PopupMenu), view);
        popupMenu.getMenuInflater().inflate(R.menu.im_menu_session, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener((item) -> onMenuItemClick(chatSession, item));
        popupMenu.show();
    }


    /**
     * Only the delete item triggers an action, and false is returned for every item.
     */
    private boolean onMenuItemClick(ChatSession chatSession, MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            viewModel.markConversation(chatSession);
        }

        return false;
    }
}
