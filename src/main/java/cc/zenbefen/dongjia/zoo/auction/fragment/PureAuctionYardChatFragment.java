/*
 * Shows an auction's chat stream under a status header, acting as the view side of the auction
 * contract. The presenter owns the chat items and the auction detail, while this fragment renders
 * them and sends user actions back. The presenter-facing callbacks onAuctionUpdate, refreshChat,
 * scrollToLatest and onRefreshFinished each run their view work through the host activity's
 * runOnUiThread, so they can be called from any thread. The header has a full and a simple
 * variant; setWholeMode picks one and redraws it from the last stored auction state. setPresenter
 * must run before onCreateView, because building the chat list reads the presenter's items.
 */
package cc.zenbefen.dongjia.zoo.auction.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.ui.activity.WebExActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.zoo.auction.AuctionContract.AuctionPresenter;
import cc.zenbefen.dongjia.zoo.auction.AuctionContract.AuctionView;
import cc.zenbefen.dongjia.zoo.auction.PureAuctionYardActivity;
import cc.zenbefen.dongjia.zoo.auction.adapter.AuctionChatAdapter;
import cc.zenbefen.dongjia.zoo.util.AuctionTimeFormatter;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.model.ChatItemType;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 聊天消息
 */

public class PureAuctionYardChatFragment extends BaseFragment implements AuctionView, AuctionChatAdapter.ItemActionListener{

    /**
     * Full status header: status, time, user and price rows toggled by updateFullLayout, plus the
     * bidder avatar and the minimum-increment row that only this variant has.
     */
    @Bind(R.id.layout_status)
    View mLayoutStatus;
    @Bind(R.id.layout_user)
    View mLayoutUser;
    @Bind(R.id.layout_time)
    View mLayoutTime;
    @Bind(R.id.layout_price)
    View mLayoutPrice;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_finish)
    TextView mTvFinish;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
    @Bind(R.id.tv_user_status)
    TextView mTvUserStatus;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.iv_auction_doing)
    ImageView mIvAuctionDoing;
    @Bind(R.id.tv_price_label)
    TextView mTvPriceLabel;
    @Bind(R.id.layout_min_add_price)
    View mLayoutMinAddPrice;
    @Bind(R.id.tv_min_add_price)
    TextView mTvMinAddPrice;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    /**
     * Outer containers: the whole-status block is hidden in whole mode, and the whole-alarm block
     * holds the alarm toggle and the session entry; both send taps to the empty onBlockClick.
     */
    @Bind(R.id.layout_whole_status)
    View mLayoutWholeStatus;
    @Bind(R.id.layout_whole_alarm)
    View mLayoutWholeAlarm;
    @Bind(R.id.layout_alarm)
    View mLayoutAlarm;
    @Bind(R.id.iv_alarm)
    ImageView mIvAlarm;
    @Bind(R.id.tv_alarm)
    TextView mTvAlarm;
    @Bind(R.id.layout_enter_session)
    View mLayoutEnterSession;
    /**
     * Divider shown when the alarm toggle or the session entry is visible, and always hidden in
     * whole mode.
     */
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.rv_chat)
    RecyclerView rv_chat;
    /**
     * Simple header used in whole mode; it repeats the full header's rows without the avatar, the
     * minimum-increment row or the alarm controls.
     */
    @Bind(R.id.simple_layout_whole_status)
    View mSimpleLayoutWholeStatus;
    @Bind(R.id.simple_layout_status)
    View mSimpleLayoutStatus;
    @Bind(R.id.simple_layout_user)
    View mSimpleLayoutUser;
    @Bind(R.id.simple_layout_time)
    View mSimpleLayoutTime;
    @Bind(R.id.simple_layout_price)
    View mSimpleLayoutPrice;
    @Bind(R.id.simple_tv_status)
    TextView mSimpleTvStatus;
    @Bind(R.id.simple_tv_finish)
    TextView mSimpleTvFinish;
    @Bind(R.id.simple_tv_username)
    TextView mSimpleTvUsername;
    @Bind(R.id.simple_tv_user_status)
    TextView mSimpleTvUserStatus;
    @Bind(R.id.simple_tv_time)
    TextView mSimpleTvTime;
    @Bind(R.id.simple_iv_auction_doing)
    ImageView mSimpleIvAuctionDoing;
    @Bind(R.id.simple_tv_price_label)
    TextView mSimpleTvPriceLabel;
    @Bind(R.id.simple_tv_price)
    TextView mSimpleTvPrice;

    /**
     * Host activity captured in onAttach; the cast throws ClassCastException for any other
     * activity type, and every runOnUiThread hop and the login call go through it.
     */
    private PureAuctionYardActivity activity;
    /**
     * Set through setPresenter; it supplies the chat list and the auction detail that
     * setMinAddPrice and the click handlers read.
     */
    private AuctionPresenter presenter;
    private AuctionChatAdapter chatAdapter;
    /**
     * Last detail pushed by onAuctionUpdate; while it is still null, both header updaters and
     * updateAlarmLayout leave their views unchanged.
     */
    private AuctionDetail2 auctionState; // 当前拍卖状态
    /**
     * Taken from the activity in onAttach for the text colour lookups in updateAlarmLayout.
     */
    private Resources resources;
    /**
     * Current header mode, kept so onAuctionUpdate can redraw without changing it; false, meaning
     * the full header, until setWholeMode(true) is called.
     */
    private boolean wholeMode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound once; when the view is requested again, the same tree
        // is returned after being detached from its old parent, because a view that still has a
        // parent cannot be added to a new container.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_pure_auction_chat, null);
            // Binding must come before initChatList, which uses rv_chat and the other bound
            // fields.
            ButterKnife.bind(this, rootView);
            initChatList();
        }else {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Runs before onCreateView, so activity and resources are set by the time any header method or
     * UI-thread hop uses them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PureAuctionYardActivity)activity;
        resources = this.activity.getResources();;
    }

    /**
     * 初始化聊天列表
     */
    private void initChatList(){
        // Needs presenter already set; the adapter is built from presenter.getChatItems() with
        // this fragment as its ItemActionListener, which is how the adapter's item callbacks such
        // as onResend and onAvatarClick reach this class.
        initViews(rootView);
        chatAdapter = new AuctionChatAdapter(getContext(), presenter.getChatItems(), this);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_chat.setLayoutManager(manager);
        rv_chat.setAdapter(chatAdapter);
    }

    @Override
    public void loadPreviousMessages() {
        // The time of the item at index 0 is the point the presenter loads from; when
        // StringUtils.isEmpty reports the list empty, firstTime stays 0, so with a first item
        // timed 1000 the call is loadPrevious(1000), and with no items it is loadPrevious(0).
        List<ChatItem> list = presenter.getChatItems();
        long firstTime = 0L;
        if(!StringUtils.isEmpty(list)){
            firstTime = list.get(0).getTime();
        }
        presenter.loadPrevious(firstTime);
    }

    @Override
    public void setPresenter(AuctionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isAlive() {
        // isAdded is checked first, so getActivity is only dereferenced while the fragment is
        // attached; an activity that is finishing also counts as not alive.
        return isAdded() && rootView != null && !getActivity().isFinishing();
    }

    @Override
    public void onResend(ChatItem item) {
        // Both branches resend the item; they differ only in which mark call gets its id, chosen
        // by whether the item has the self-comment type.
        if(item.getType() == ChatItemType.ITEM_COMMENTS_SELF){
            presenter.resend(item);
            presenter.markSelfItem(item.getId());
        }else {
            presenter.resend(item);
            presenter.markOtherItem(item.getId());
        }
    }

    @Override
    public void onAvatarClick(ChatItem item) {
        // The id is turned into a string for both the current-user check and the uid extra; the
        // current user's own profile opens with no uid extra at all.
        long userId = item.getUserId();
        if(UserManager.getInstance().isCurrentUser(String.valueOf(userId))){
            ActivityRouter.from(this).to(PersonalInformationActivity.class).start();
        }else {
            ActivityRouter.from(this).to(PersonalInformationActivity.class)
                    .with("uid", String.valueOf(userId)).start();
        }
    }

    @Override
    public void onAuctionUpdate(AuctionDetail2 auctionDetail2) {
        // Updates that arrive after the fragment is detached are dropped and leave auctionState
        // unchanged.
        if(!isDetached()) {
            auctionState = auctionDetail2;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the wholeMode field when the runnable runs rather than when the update
                    // arrived, so a setWholeMode call made in between decides which header is
                    // drawn.
                    setWholeMode(wholeMode);
                }
            });
        }
    }

    private void updateStatusLayout(AuctionDetail2 auctionDetail2, boolean wholeMode){
        // Exactly one header is visible; only that one is refreshed, so the hidden one can keep
        // older values until the mode flips, when setWholeMode redraws it from auctionState.
        mLayoutWholeStatus.setVisibility(wholeMode ? View.GONE : View.VISIBLE);
        mSimpleLayoutWholeStatus.setVisibility(wholeMode ? View.VISIBLE : View.GONE);
        if(wholeMode){
            updateSimpleLayout(auctionDetail2);
        }else {
            updateFullLayout(auctionDetail2);
        }
    }

    private void updateSimpleLayout(AuctionDetail2 auctionDetail2){
        if(auctionDetail2 != null){
            // Status 0, 1 and 2 each set the rows they need; a null detail or any other status
            // leaves every view as it was.
            if(auctionDetail2.getStatus() == 0) {
                mSimpleLayoutStatus.setVisibility(View.VISIBLE);
                mSimpleLayoutTime.setVisibility(View.VISIBLE);
                mSimpleLayoutUser.setVisibility(View.GONE);
                mSimpleLayoutPrice.setVisibility(View.GONE);

                mSimpleTvStatus.setText(R.string.text_auction_state_not_begin);
                mSimpleTvFinish.setVisibility(View.GONE);
                mSimpleTvTime.setText(AuctionTimeFormatter.formatStartTime(activity, auctionDetail2.getBeginTime()));
            }else if(auctionDetail2.getStatus() == 1) {
                // 拍卖中，分有人出价和无人出价
                if(auctionDetail2.isTopBidder()){
                    // With a top bidder the user row replaces the status row; unlike the full
                    // header, no avatar is loaded here.
                    mSimpleLayoutStatus.setVisibility(View.GONE);
                    mSimpleLayoutUser.setVisibility(View.VISIBLE);
                    // 显示领头人信息
                    mSimpleTvUsername.setText(auctionDetail2.getBidderName());
                    mSimpleTvUserStatus.setText(R.string.auction_user_status_top);
                }else {
                    // 无人出价的时候显示已开拍，不显示出价人，起拍价就是当前价
                    mSimpleLayoutStatus.setVisibility(View.VISIBLE);
                    mSimpleLayoutUser.setVisibility(View.GONE);
                    mSimpleTvStatus.setText(R.string.text_auction_no_bid);
                    mSimpleTvFinish.setVisibility(View.GONE);
                }
                // 显示当前价格
                mSimpleLayoutTime.setVisibility(View.GONE);
                mSimpleLayoutPrice.setVisibility(View.VISIBLE);
                // The label and the price follow the same test: with isTopBidder false and mode 1,
                // start price 100 and current price 120, the label is text_price_current and the
                // shown price comes from getStartPrice, i.e. 100; with isTopBidder true or mode 2,
                // the current price and the current-offer label are used instead.
                mSimpleTvPriceLabel.setText(auctionDetail2.isTopBidder() || auctionDetail2.getAuctionMode() == 2
                        ? R.string.text_price_current_offer : R.string.text_price_current);
                mSimpleTvPrice.setText(auctionDetail2.isTopBidder() || auctionDetail2.getAuctionMode() == 2
                        ? StringUtils.formatPrice(auctionDetail2.getCurrentPrice())
                        : StringUtils.formatPrice(auctionDetail2.getStartPrice()));
                // Unlike the full header, the simple header shows this marker in status 1 whatever
                // the mode is.
                mSimpleIvAuctionDoing.setVisibility(View.VISIBLE);
            }else if(auctionDetail2.getStatus() == 2) {
                // 已结束，分有人出价和无人出价
                if(auctionDetail2.isTopBidder()){
                    mSimpleLayoutStatus.setVisibility(View.GONE);
                    mSimpleLayoutTime.setVisibility(View.GONE);
                    mSimpleLayoutUser.setVisibility(View.VISIBLE);
                    mSimpleLayoutPrice.setVisibility(View.VISIBLE);
                    // 显示领头人信息
                    mSimpleTvUsername.setText(auctionDetail2.getBidderName());
                    mSimpleTvUserStatus.setText(R.string.auction_user_status_success);
                    // 已成交
                    boolean top = auctionDetail2.getAuctionMode() == 1 &&
                            auctionDetail2.getTopPrice() != null && auctionDetail2.getCurrentPrice() != null &&
                            !StringUtils.isPriceReached(auctionDetail2.getCurrentPrice(), auctionDetail2.getTopPrice());
                    // top is true only in mode 1 with both prices present and
                    // isPriceReached(current, top) returning false; then the row shows the top
                    // price under text_price_top, otherwise the current price under
                    // text_price_finish_2, so for example any mode 2 result shows the current
                    // price.
                    mSimpleTvPriceLabel.setText(top ? R.string.text_price_top : R.string.text_price_finish_2);
                    mSimpleTvPrice.setText(top ? StringUtils.formatPrice(auctionDetail2.getTopPrice()) : StringUtils.formatPrice(auctionDetail2.getCurrentPrice()));
                    mSimpleIvAuctionDoing.setVisibility(View.GONE);
                }else {
                    // 流拍
                    mSimpleLayoutStatus.setVisibility(View.VISIBLE);
                    // Ended without a top bidder: only the status row stays, and the finish marker
                    // is shown in it.
                    mSimpleLayoutUser.setVisibility(View.GONE);
                    mSimpleLayoutTime.setVisibility(View.GONE);
                    mSimpleLayoutPrice.setVisibility(View.GONE);

                    mSimpleTvStatus.setText(R.string.text_auction_no_bid_2);
                    mSimpleTvFinish.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Same status table as updateSimpleLayout, with the bidder avatar and the minimum-increment
     * row added.
     */
    private void updateFullLayout(AuctionDetail2 auctionDetail2) {
        if(auctionDetail2 != null){
            if(auctionDetail2.getStatus() == 0) {
                mLayoutStatus.setVisibility(View.VISIBLE);
                mLayoutTime.setVisibility(View.VISIBLE);
                mLayoutUser.setVisibility(View.GONE);
                mLayoutPrice.setVisibility(View.GONE);

                mTvStatus.setText(R.string.text_auction_state_not_begin);
                mTvFinish.setVisibility(View.GONE);
                mTvTime.setText(AuctionTimeFormatter.formatStartTime(activity, auctionDetail2.getBeginTime()));
            }else if(auctionDetail2.getStatus() == 1) {
                // 拍卖中，分有人出价和无人出价
                if(auctionDetail2.isTopBidder()){
                    mLayoutStatus.setVisibility(View.GONE);
                    mLayoutUser.setVisibility(View.VISIBLE);
                    // 显示领头人信息
                    mTvUsername.setText(auctionDetail2.getBidderName());
                    mTvUserStatus.setText(R.string.auction_user_status_top);
                    // Any exception thrown while starting the Glide load is printed and swallowed,
                    // so the price rows below are still updated.
                    try {
                        Glide.with(getContext())
                                .load(ImageUrlUtils.buildUrl(auctionDetail2.getBidderAvatar()))
                                .centerCrop()
                                .placeholder(R.drawable.ic_default)
                                .into(mIvAvatar);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // 无人出价的时候显示已开拍，不显示出价人，起拍价就是当前价
                    mLayoutStatus.setVisibility(View.VISIBLE);
                    mLayoutUser.setVisibility(View.GONE);
                    mTvStatus.setText(R.string.text_auction_no_bid);
                    mTvFinish.setVisibility(View.GONE);
                }
                // 显示当前价格
                mLayoutTime.setVisibility(View.GONE);
                mLayoutPrice.setVisibility(View.VISIBLE);
                mTvPriceLabel.setText(auctionDetail2.isTopBidder() || auctionDetail2.getAuctionMode() == 2
                        ? R.string.text_price_current_offer : R.string.text_price_current);
                mTvPrice.setText(auctionDetail2.isTopBidder() || auctionDetail2.getAuctionMode() == 2
                        ? StringUtils.formatPrice(auctionDetail2.getCurrentPrice())
                        : StringUtils.formatPrice(auctionDetail2.getStartPrice()));
                // In status 1 the marker and the minimum-increment row exclude each other: mode 2
                // shows the marker, any other mode shows the increment row, whose text
                // setMinAddPrice fills.
                mIvAuctionDoing.setVisibility(auctionDetail2.getAuctionMode() == 2 ? View.VISIBLE : View.GONE);
                mLayoutMinAddPrice.setVisibility(auctionDetail2.getAuctionMode() == 2 ? View.GONE : View.VISIBLE);
            }else if(auctionDetail2.getStatus() == 2) {
                // 已结束，分有人出价和无人出价
                if(auctionDetail2.isTopBidder()){
                    mLayoutStatus.setVisibility(View.GONE);
                    mLayoutTime.setVisibility(View.GONE);
                    mLayoutUser.setVisibility(View.VISIBLE);
                    mLayoutPrice.setVisibility(View.VISIBLE);
                    // 显示领头人信息
                    mTvUsername.setText(auctionDetail2.getBidderName());
                    mTvUserStatus.setText(R.string.auction_user_status_success);
                    try {
                        Glide.with(getContext())
                                .load(ImageUrlUtils.buildUrl(auctionDetail2.getBidderAvatar()))
                                .centerCrop()
                                .placeholder(R.drawable.ic_default)
                                .into(mIvAvatar);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // 已成交
                    boolean top = auctionDetail2.getAuctionMode() == 1 &&
                            auctionDetail2.getTopPrice() != null && auctionDetail2.getCurrentPrice() != null &&
                            !StringUtils.isPriceReached(auctionDetail2.getCurrentPrice(), auctionDetail2.getTopPrice());
                    mTvPriceLabel.setText(top ? R.string.text_price_top : R.string.text_price_finish_2);
                    mTvPrice.setText(top ? StringUtils.formatPrice(auctionDetail2.getTopPrice()) : StringUtils.formatPrice(auctionDetail2.getCurrentPrice()));
                    mIvAuctionDoing.setVisibility(View.GONE);
                    mLayoutMinAddPrice.setVisibility(View.GONE);
                }else {
                    // 流拍
                    mLayoutStatus.setVisibility(View.VISIBLE);
                    mLayoutUser.setVisibility(View.GONE);
                    mLayoutTime.setVisibility(View.GONE);
                    mLayoutPrice.setVisibility(View.GONE);

                    mTvStatus.setText(R.string.text_auction_no_bid_2);
                    mTvFinish.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void updateAlarmLayout(AuctionDetail2 auctionDetail2){
        if(auctionDetail2 != null){
            // show records whether the alarm toggle is visible and show2 whether a session URL
            // exists; together they decide the outer container and the divider below.
            boolean show = false;

            if(auctionDetail2.getStatus() == 0) {
                show = true;
                mLayoutAlarm.setVisibility(View.VISIBLE);
                if(auctionDetail2.isAlarmed()){
                    mIvAlarm.setImageResource(R.drawable.icon_alarm_y);
                    mTvAlarm.setTextColor(resources.getColor(R.color.secondary_black));
                    mTvAlarm.setText(R.string.auction_alarmed);
                }else {
                    mIvAlarm.setImageResource(R.drawable.icon_alarm_n);
                    mTvAlarm.setTextColor(resources.getColor(R.color.secondary_yellow));
                    mTvAlarm.setText(auctionDetail2.getAuctionMode() == 1 &&
                            auctionDetail2.getAuctionMode() == 2 ?
                            R.string.auction_alarm_finish : R.string.auction_alarm_start);
                }
            }else if(auctionDetail2.getStatus() == 1) {
                // 拍卖中，有人出价或者未出价都一样
                if(auctionDetail2.getAuctionMode() == 1){
                    // In status 1, mode 1 hides the toggle and leaves show false; any other mode
                    // shows it, with text that depends on whether the mode is 2.
                    mLayoutAlarm.setVisibility(View.GONE);
                }else {
                    show = true;
                    mLayoutAlarm.setVisibility(View.VISIBLE);
                    if(auctionDetail2.isAlarmed()){
                        mIvAlarm.setImageResource(R.drawable.icon_alarm_y);
                        mTvAlarm.setTextColor(resources.getColor(R.color.secondary_black));
                        mTvAlarm.setText(R.string.auction_alarmed);
                    }else {
                        mIvAlarm.setImageResource(R.drawable.icon_alarm_n);
                        mTvAlarm.setTextColor(resources.getColor(R.color.secondary_yellow));
                        mTvAlarm.setText(auctionDetail2.getAuctionMode() == 2 ?
                                R.string.auction_alarm_reduction : R.string.auction_alarm_finish);
                    }
                }

            }else if(auctionDetail2.getStatus() == 2) {
                // 已结束，分有人出价和无人出价都一样
                mLayoutAlarm.setVisibility(View.GONE);
            }

            boolean show2 = !StringUtils.isEmpty(auctionDetail2.getSessionUrl());
            mLayoutEnterSession.setVisibility(show2 ? View.VISIBLE : View.GONE);
            // For example, status 2 with a session URL gives show false and show2 true, so the
            // container and divider stay visible with only the session entry inside.
            mLayoutWholeAlarm.setVisibility(!show && !show2 ? View.GONE : View.VISIBLE);
            mLine.setVisibility(show || show2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置最小加价幅度
     * @param minAddPrice 最小加价幅度
     */
    public void setMinAddPrice(String minAddPrice){
        // Reads the presenter's detail rather than auctionState, and it touches views without a
        // UI-thread hop, so it must be called on the main thread.
        AuctionDetail2 auctionDetail2 = presenter.getAuctionDetail();
        if(auctionDetail2 != null){
            // Outside status 1 the increment text is cleared and both the row and the marker are
            // hidden; in status 1, mode 2 shows the marker with empty text, while any other mode
            // shows the row with minAddPrice.
            if(auctionDetail2.getStatus() == 1) {
                if (auctionDetail2.getAuctionMode() == 2) {
                    mLayoutMinAddPrice.setVisibility(View.GONE);
                    mIvAuctionDoing.setVisibility(View.VISIBLE);
                    mTvMinAddPrice.setText("");
                }else {
                    mLayoutMinAddPrice.setVisibility(View.VISIBLE);
                    mIvAuctionDoing.setVisibility(View.GONE);
                    mTvMinAddPrice.setText(minAddPrice);
                }
            }else {
                mLayoutMinAddPrice.setVisibility(View.GONE);
                mIvAuctionDoing.setVisibility(View.GONE);
                mTvMinAddPrice.setText("");
            }
        }
    }

    /**
     * 设置全屏显示方式
     * @param wholeMode 是否是全屏
     */
    public void setWholeMode(boolean wholeMode) {
        // The mode is stored first so later onAuctionUpdate redraws reuse it; in whole mode the
        // alarm container and divider are hidden outright, otherwise updateAlarmLayout recomputes
        // them from auctionState.
        this.wholeMode = wholeMode;
        updateStatusLayout(auctionState, wholeMode);
        if(wholeMode){
            mLayoutWholeAlarm.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }else {
           updateAlarmLayout(auctionState);
        }
    }

    @Override
    public void refreshChat() {
        // Nothing happens while chatAdapter is null, that is, before onCreateView has built the
        // list.
        if(chatAdapter != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void scrollToLatest() {
        if(chatAdapter != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyDataSetChanged();
                    // The scroll is posted to the view's own queue, so it runs in a later
                    // main-thread message than notifyDataSetChanged; the target position is read
                    // from getItemCount at that later moment.
                    rv_chat.post(new Runnable() {
                        @Override
                        public void run() {
                            rv_chat.smoothScrollToPosition(chatAdapter.getItemCount());
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onRefreshFinished() {
        // Posts refreshComplete to the UI thread; refreshLayout must exist when the runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        });
    }

    @OnClick({R.id.simple_layout_whole_status, R.id.layout_whole_status, R.id.layout_whole_alarm})
    public void onBlockClick(){}

    @OnClick(R.id.layout_alarm)
    public void onAlarmClick(){
        // A null detail makes the tap do nothing. Turning the alarm off needs no login; turning it
        // on goes through LoginHelper, and its finish callback sets the alarm only if the activity
        // is still alive when it runs.
        AuctionDetail2 auctionDetail2 = presenter.getAuctionDetail();
        if(auctionDetail2 != null) {
            if(auctionDetail2.isAlarmed()){
                presenter.setAlarm(false);
            }else {
                LoginHelper.getInstance().login(activity, new LoginHelper.LoginListenerAdapter() {
                    @Override
                    public void finish() {
                        if(AuctionTimeFormatter.isActivityAlive(activity)){
                            presenter.setAlarm(true);
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.layout_enter_session)
    public void onSessionClick(){
        // The page gets the URL under the "URL" key; with CLEAR_TOP, a WebExActivity already in
        // the task is brought to the top, and the activities above it are closed.
        AuctionDetail2 auctionDetail2 = presenter.getAuctionDetail();
        if(auctionDetail2 != null && !StringUtils.isEmpty(auctionDetail2.getSessionUrl())){
            ActivityRouter.from(this).to(WebExActivity.class)
                    .with("URL", auctionDetail2.getSessionUrl())
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .start();
        }
    }
}
