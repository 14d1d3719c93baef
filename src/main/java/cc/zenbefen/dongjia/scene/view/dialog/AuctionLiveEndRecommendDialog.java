/*
 * Shows a recommendation dialog when a live auction ends, built from an
 * AuctionLiveEndRecommendBean passed as a Parcelable argument. If the bean has a live detail, it
 * shows that live session in live mode. Otherwise it shows auction items three at a time in
 * auction mode, and the jump button pages through them. If the bean holds neither, refreshContent
 * dismisses the dialog straight away. Session and item clicks are logged through EventTracker and
 * passed to the listener only when one is set. Every click path ends by dismissing, except paging
 * in auction mode.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveEndRecommendBean;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionEndRecommendAdapter;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间结束推荐详情
 */
public class AuctionLiveEndRecommendDialog extends DialogFragment {

    /**
     * This is the page size for nextRecommendPage and the item count for which the decoration
     * spaces three cards.
     */
    private static final int MAX_RECOMMEND_ITEMS = 3;
    private static final String ARG_END_RECOMMEND_BEAN = "keyEndRecommend";

    private ConstraintLayout containerLayout;
    private TextView subTitleView;
    private ConstraintLayout liveLayout;
    private ImageView liveCoverView;
    private ImageView craftsmanAvatarView;
    private TextView craftsmanNameView;
    private BouncingView bouncingView;
    private TextView liveTitleView;
    private RecyclerView recyclerView;
    private Button jumpButton;
    private ImageView closeButton;

    /**
     * Read from the arguments in onCreate, so it is rebuilt when the fragment is recreated.
     */
    private AuctionLiveEndRecommendBean recommendBean;

    private AuctionEndRecommendAdapter recommendAdapter;

    /**
     * Index in the auction list of the next item to show. nextRecommendPage advances it and resets
     * it to zero after the end.
     */
    private int recommendOffset;

    private OnRecommendActionListener listener;


    public AuctionLiveEndRecommendDialog() {
    }

    public static AuctionLiveEndRecommendDialog newInstance(AuctionLiveEndRecommendBean recommendBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_END_RECOMMEND_BEAN, recommendBean);
        AuctionLiveEndRecommendDialog fragment = new AuctionLiveEndRecommendDialog();
        fragment.setStyle(STYLE_NORMAL, R.style.scene_base_dialog);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnRecommendActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with setCanceledOnTouchOutside in onCreateView, this leaves only the buttons
        // and item clicks able to close the dialog.
        setCancelable(false);
        readArguments(getArguments());
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            recommendBean = arguments.getParcelable(ARG_END_RECOMMEND_BEAN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scene_dialog_fragment_auction_live_end_rencommend, container, false);
        bindViews(view);
        setupViews();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            // From API 28 the window may lay out into the short-edge display cutout area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getDialog().getWindow().setAttributes(attributes);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound and set up the views, since refreshContent writes to
        // them and may dismiss.
        refreshContent();
    }

    private void bindViews(View view) {
        containerLayout = view.findViewById(R.id.cl_container);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        liveLayout = view.findViewById(R.id.cl_live);
        liveCoverView = view.findViewById(R.id.iv_live_cover);
        craftsmanAvatarView = view.findViewById(R.id.iv_craftsman_avatar);
        craftsmanNameView = view.findViewById(R.id.tv_craftsman_name);
        bouncingView = view.findViewById(R.id.bouncing_view);
        liveTitleView = view.findViewById(R.id.tv_live_title);
        recyclerView = view.findViewById(R.id.recycler_view);
        jumpButton = view.findViewById(R.id.btn_jump);
        closeButton = view.findViewById(R.id.btn_close);
    }

    private void setupViews() {
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        recyclerView.setLayoutManager(layoutManager);

        recommendAdapter = new AuctionEndRecommendAdapter();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Gaps depend on how many cards are shown. With three, the outer cards get 5dp on
                // their inner side and the middle card 5dp on both, giving 10dp between cards.
                // With two, the facing sides get 5dp each. A single card gets no offsets.
                int itemCount = recommendAdapter.getItemCount();
                if (itemCount == MAX_RECOMMEND_ITEMS) {
                    if(position == 0) {
                        outRect.right = DensityUtils.dpToPx(5f);
                    } else if (position == 1) {
                        outRect.left = DensityUtils.dpToPx(5f);
                        outRect.right = DensityUtils.dpToPx(5f);
                    } else {
                        outRect.left = DensityUtils.dpToPx(5f);
                    }
                } else if (itemCount == 2) {
                    if (position == 0) {
                        outRect.right = DensityUtils.dpToPx(5f);
                    } else {
                        outRect.left = DensityUtils.dpToPx(5f);
                    }
                }
            }
        });
        recyclerView.setAdapter(recommendAdapter);

        liveCoverView.setOnClickListener(this::onLiveClick);
        jumpButton.setOnClickListener(this::onJumpClick);
        closeButton.setOnClickListener(this::onCloseClick);

        // A recommended item reports its id here. Tracking and the listener call happen only when
        // a listener is set, and the dialog always closes.
        recommendAdapter.setOnRecommendClickListener(this::onItemSelected);
    }

    /**
     * Only reached in live mode, where the cover is visible.
     */
    private void onLiveClick(View view) {
        if (listener != null) {
            trackSessionClick(recommendBean.getAuctionLiveDetail().getSessionId());
            listener.onSessionClick(recommendBean.getAuctionLiveDetail().getSessionId());
        }
        dismiss();
    }

    /**
     * In live mode the button opens the session. In auction mode it shows the next page of items,
     * or dismisses when every item already fits on one page.
     */
    private void onJumpClick(View view) {
        if (recommendBean.getAuctionLiveDetail() != null) {
            if (listener != null) {
                trackSessionClick(recommendBean.getAuctionLiveDetail().getSessionId());
                listener.onSessionClick(recommendBean.getAuctionLiveDetail().getSessionId());
            }
            dismiss();
        } else {
            if (isRecommendExhausted()) {
                dismiss();
            } else {
                recommendAdapter.setAuctionList(nextRecommendPage());
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onItemSelected(long itemId) {
        if (listener != null) {
            trackItemClick(itemId);
            listener.onItemClick(itemId);
        }
        dismiss();
    }

    private void refreshContent() {
        // The dialog is shown only if there is a live detail or a non-empty auction list. Live
        // mode takes priority when both are present.
        if (recommendBean != null && (recommendBean.getAuctionLiveDetail() != null || !EmptyUtils.isEmpty(recommendBean.getAuctionList()))) {
            final ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
            if (recommendBean.getAuctionLiveDetail() != null) {
                showLiveMode();
                // Live mode needs a taller container, 312dp against 278dp for the item list.
                layoutParams.height = DensityUtils.dpToPx(312f);
            } else {
                showAuctionMode();
                layoutParams.height = DensityUtils.dpToPx(278f);
            }
            containerLayout.setLayoutParams(layoutParams);
        } else {
            dismiss();
        }
    }

    private boolean isRecommendExhausted() {
        // True when the list is empty or has three items or fewer, so there is never a second page
        // to switch to.
        return EmptyUtils.isEmpty(recommendBean.getAuctionList()) || recommendBean.getAuctionList().size() <= MAX_RECOMMEND_ITEMS;
    }

    private void showLiveMode() {
        liveLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        final AuctionLiveEndRecommendBean.AuctionLiveDetailBean liveDetail = recommendBean.getAuctionLiveDetail();
        subTitleView.setText(R.string.scene_text_auction_live_end_recommend_title_live);
        liveTitleView.setText(liveDetail.getTitle());
        craftsmanNameView.setText(liveDetail.getCraftsName());
        bouncingView.setAnimating(true);
        jumpButton.setText(R.string.scene_text_auction_live_end_recommend_see);

        ImageLoader.with(liveCoverView)
                .loadThumbnail(liveDetail.getCover(), 275, 119)
                .roundCorners(DensityUtils.dpToPx(3f))
                .fitCenter()
                .into(liveCoverView);

        ImageLoader.with(craftsmanAvatarView)
                .loadThumbnail(liveDetail.getCraftsAvatar(), 24)
                .roundCorners(24f)
                .into(craftsmanAvatarView);
    }

    private void showAuctionMode() {
        liveLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        subTitleView.setText(R.string.scene_text_auction_live_end_recommend_title_auction);
        // The button text tells the user whether tapping it will change the items or just close.
        if (isRecommendExhausted()) {
            // 说明跳转之后已经展示完所有项目
            jumpButton.setText(R.string.scene_text_auction_live_end_recommend_auction_not_enough);
        } else {
            jumpButton.setText(R.string.scene_text_auction_live_end_recommend_change);
        }

        // The first page starts at the current offset, which is zero on first display.
        recommendAdapter.setAuctionList(nextRecommendPage());
        recommendAdapter.notifyDataSetChanged();
    }

    private List<AuctionLiveEndRecommendBean.AuctionListBean> nextRecommendPage() {
        // Pages through the list in steps of three. With five items, the first call returns items
        // 0 to 2 and leaves the offset at 3. The next returns items 3 and 4 with the offset at 5.
        // The one after that finds 5 not greater than 5, resets to 0 and returns items 0 to 2
        // again.
        if (recommendBean.getAuctionList().size() > recommendOffset) {
            List<AuctionLiveEndRecommendBean.AuctionListBean> subList = recommendBean.getAuctionList().subList(recommendOffset, recommendBean.getAuctionList().size());
            final List<AuctionLiveEndRecommendBean.AuctionListBean> reList = new ArrayList<>();
            // i and j move together; j indexes the sublist and the offset advances once per item
            // taken.
            for (int i = 0, j = 0; i < subList.size() && j < MAX_RECOMMEND_ITEMS; i++, j++, recommendOffset++) {
                reList.add(subList.get(j));
            }
            return reList;
        } else {
            // Callers reach this only with a non-empty list, so after the reset the offset is
            // below the size and the recursion stops after one step.
            recommendOffset = 0;
            return nextRecommendPage();
        }
    }

    private void trackSessionClick(long sessionId) {
        // Logs a click event with the recommend_session position and the session id.
        EventTracker.create()
                .setPageName("click")
                .addProperty("position","recommend_session")
                .addProperty("sessionId", sessionId)
                .send();
    }

    private void trackItemClick(long itemId) {
        // Logs a click event with the recommend_item position and the item id.
        EventTracker.create()
                .setPageName("click")
                .addProperty("position","recommend_item")
                .addProperty("itemId", itemId)
                .send();
    }

    /**
     * Receives the ids chosen in the dialog. The dialog dismisses itself right after each call.
     */
    public interface OnRecommendActionListener {
        void onSessionClick(long sessionId);

        void onItemClick(long itemId);
    }
}
