/*
 * Shows an auction's comment board. The list is fed by the comment manager of the view model
 * obtained from AuctionDetailContainerFragment, and below it sit an input row for posting and a
 * keyboard scroller bound to that row. Each new message list is diffed against the previous copy,
 * so the adapter gets fine-grained updates. The list jumps to the top when its first few rows are
 * on screen. Two portal channels, registered with the view model and removed in onDestroy,
 * re-check whether the input field or the login hint is shown. Sending requires login, a network
 * connection and non-blank text.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.utils.KeyboardScroller;
import cc.zenbefen.dongjia.scene.utils.SceneDiffCallback;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionMessageAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖留言板
 *
 */
public class AuctionCommentFragment extends BaseFragment {
    private static final String TAG = "AuctionMessageFragment";

    // views
    private RecyclerView recyclerView;
    private View inputLayout;
    private EditText inputEdit;
    private View sendButton;
    private View inputHint;
    private View scrollContainer;

    // data
    private List<AuctionMessage> comments = new ArrayList<>();
    private LoadMoreHelper2 listHelper;
    private NewAuctionViewModel viewModel;
    /**
     * Created with the fragment and set on the list in initViews.
     */
    private AuctionMessageAdapter adapter = new AuctionMessageAdapter();

    // helpers
    private LinearLayoutManager layoutManager;
    KeyboardScroller scrollHelper;

    /**
     * Called from setupListeners after the views exist; the scroller uses the whole fragment view
     * as its container and the input row as its target.
     */
    public void initScrollHelper() {
        scrollHelper = KeyboardScroller.create(scrollContainer, inputLayout);
        scrollHelper.setCallback(new KeyboardScroller.ScrollCallback() {
            @Override
            public void onKeyboardShown(int distance, int offset) {
                // Copies the container's scroll offset, as a positive value, into the list's top
                // margin, so a scroll of 300 or -300 gives a 300 px margin. This applies only when
                // the list's params are FrameLayout params.
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = Math.abs(
                            scrollContainer.getScrollY()) ;
                    recyclerView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onKeyboardHidden() {
                // Same calculation after the keyboard hides, so the margin follows whatever offset
                // the scroller leaves.
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = Math.abs(
                            scrollContainer.getScrollY()) ;
                    recyclerView.setLayoutParams(layoutParams);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detached along with the view, and cleared so the stale scroller is not detached again.
        if (null != scrollHelper) {
            scrollHelper.detach();
            scrollHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragemnt_auction_comment;
    }

    @Override
    public void onDestroy() {
        // Mirrors the two registrations made in initViewModel.
        PortalManager.getInstance().unregister(10001, channelListener);
        PortalManager.getInstance().unregister(10000, channelListener);
        super.onDestroy();
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = AuctionDetailContainerFragment.getAuctionViewModel(this);
        // Without the view model, nothing is observed and no channel is registered.
        if (viewModel == null) {
            return;
        }
        viewModel.getCommentManager().observeMessages(this, this::onCommentsChanged);

        PortalManager.getInstance().register(10001, channelListener);
        PortalManager.getInstance().register(10000, channelListener);
    }

    private ChannelListener channelListener = new ChannelListener() {
        @Override
        public void onReceive(int i, Bundle bundle) {
            // Both channels lead to the same login-state check for the input row.
            if (i == 10001) {
                refreshInputVisibility();
            } else if (i == 10000) {
                refreshInputVisibility();
            }
        }
    };

    private void onCommentsChanged(List<AuctionMessage> newComments) {

        // An empty list keeps the previous comments on screen and only ends paging.
        if (!newComments.isEmpty()) {

            List<AuctionMessage> oldComments = comments;
            // Copies the incoming list, so later changes to it cannot alter what the adapter
            // shows.
            comments = new ArrayList<>(newComments);

            DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                    new SceneDiffCallback(comments, oldComments));

            // The adapter gets the new list before the diff is dispatched, so the notified
            // positions refer to it.
            adapter.setItems(comments);
            result.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    adapter.notifyItemRangeInserted(position, count);
                    onItemsInserted();
                }

                @Override
                public void onRemoved(int position, int count) {
                    adapter.notifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count, Object p) {
                    adapter.notifyItemRangeChanged(position, count, p);
                }
            });

            if (oldComments != comments && !comments.isEmpty() && recyclerView.getChildCount() > 0) {
                // 如果现在前三项内容出现在界面上，则跳转至顶部，尽可能把最新的评论显示
                View child = recyclerView.getChildAt(0);
                // Jumps to the top only when the first visible row is at adapter position 0, 1 or
                // 2; a reader scrolled further down stays in place.
                if (recyclerView.getChildAdapterPosition(child) <= 2) {
                    recyclerView.scrollToPosition(0);
                }
            }

            // Paging ends when a load brings no comment beyond those already shown.
            listHelper.finishLoad(comments.size() <= oldComments.size());

        } else {
            listHelper.finishLoad(true);
        }
    }

    private void onItemsInserted() {

    }

    @Override
    protected void initViews(View view) {
        // The fragment's root view itself is the scroll container that the keyboard scroller
        // moves.
        scrollContainer = view;
        recyclerView = view.findViewById(R.id.recycleView);
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        inputEdit = view.findViewById(R.id.edtInput);
        inputLayout = view.findViewById(R.id.layoutInput);
        sendButton = view.findViewById(R.id.btnSend);

        inputHint = view.findViewById(R.id.tvInput);
    }

    @Override
    protected void setupListeners() {

        listHelper = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getContext()), adapter);
        listHelper.setLoadingText("目前还没有人讨论");
        // The page-load listener loads more (the page number is ignored). The retry listener
        // reloads from the start.
        listHelper.setOnPageLoadListener(this::onRetry);
        listHelper.setRetryListener(this::onRefresh);

        sendButton.setOnClickListener(this::onSendClick);
        inputLayout.setOnClickListener(this::onInputClick);
        inputHint.setOnClickListener(this::onHintClick);

        // 更新输入框
        refreshInputVisibility();
        // The scroller is built last, once the views and the input visibility are in place.
        initScrollHelper();
    }


    /**
     * Shows the loading state before requesting messages again.
     */
    private void onRefresh() {
        listHelper.showLoading();
        viewModel.getCommentManager().requestMessages();
    }

    private void onRetry(int page) {
        // 重试
        viewModel.getCommentManager().loadMessages();
    }

    private void onSendClick(View v) {
        // Posting runs only as LoginGuard's success callback.
        LoginGuard.create(getHostActivity()).requireLogin(this::onSendLoginSuccess);
    }

    private void onSendLoginSuccess() {
        sendComment();
    }

    private void onInputClick(View v) {
        // A tap while logged in does nothing here; otherwise login is requested with an empty
        // success callback.
        if (!UserSession.INSTANCE.isLoggedIn()) {
            LoginGuard.create(getHostActivity()).requireLogin(AuctionCommentFragment::onInputLoginSuccess);
        }
    }


    private static void onInputLoginSuccess() {
    }

    /**
     * The hint always asks for login, with an empty success callback.
     */
    private void onHintClick(View v) {
        LoginGuard.create(getHostActivity()).requireLogin(AuctionCommentFragment::onHintLoginSuccess);
    }

    private static void onHintLoginSuccess() {

    }

    /**
     * Logged in shows the edit field and hides the hint; logged out does the reverse.
     */
    private void refreshInputVisibility() {
        if (UserSession.INSTANCE.isLoggedIn()) {
            inputHint.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
        } else {
            inputHint.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.GONE);
        }
    }

    private void sendComment() {
        // Checks run in order, network first and then content, and each failed check stops with a
        // toast.
        if (!NetworkUtils.isNetworkConnected(getHostActivity())) {
            viewModel.showToast("请检查您的网络");
            return;
        }

        String text = inputEdit.getText().toString();
        // Whitespace-only text, such as three spaces, is rejected too.
        if (EmptyUtils.isEmpty3(text) || text.trim().isEmpty()) {
            // 不能为空
            viewModel.showToast("输入不能为空");
            return;
        }

        // 清空输入框
        inputEdit.setText(null);
        viewModel.postComment(text);

        // Hides the keyboard after the comment is handed to the view model.
        KeyboardUtils.hideKeyboard(getActivity());
    }
}
