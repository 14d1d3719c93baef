/*
 * Landscape live-auction screen. It overlays the craftsman's avatar, name and title plus share,
 * exit-fullscreen and back buttons, and a Handler message with what 1 hides them five seconds
 * after they appear. Tapping the root layout toggles them. Bids and comments from the bottom
 * control layout go to an embedded ChatFragment2 kept in fl_list. The bottom layout, the status
 * layout and this fragment register as observers on the host's chat controller. The activity must
 * implement LiveHost, because onAttach casts it and onCreateView uses it straight away.
 */
package cc.zenbefen.dongjia.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.InputUtils;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.network.RequestParams;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 横屏fragment
 */
public class LiveYardHorizontalFragment extends BaseFragment {

    @Bind(R.id.layout_auction_control) HLiveYardBottomLayout mAuctionControlLayout;
    @Bind(R.id.layout_auction_status) HLiveYardStatusLayout mAuctionStatusLayout;
    @Bind(R.id.iv_share) ImageView iv_share;
    @Bind(R.id.iv_quite_fullscreen) ImageView iv_quite_fullscreen;
    @Bind(R.id.iv_back) ImageView iv_back;

    @Bind(R.id.iv_craftsman_avatar) CircleImageView iv_craftsman_avatar;
    @Bind(R.id.tv_craftsman_name) TextView tv_craftsman_name;
    @Bind(R.id.tv_craftsman_desc) TextView tv_craftsman_desc;
    @Bind(R.id.fl_list) FrameLayout fl_list;
    @Bind(R.id.rl_root) RelativeLayout rl_root;

    private LiveHost host;
    /**
     * Tracks whether the overlay controls are shown; the root tap reads it to choose between
     * hiding and showing.
     */
    private boolean controlsVisible = true;

    /**
     * Message what 1 means hide the overlay controls; every sender posts it with a 5000 ms delay
     * and removes pending ones first where it restarts the timer.
     */
    Handler autoHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                hideControls();
            }
        }
    };

    /**
     * INVISIBLE keeps each view's space in the layout. The bottom control layout and the chat list
     * are not touched here.
     */
    private void hideControls() {
        iv_craftsman_avatar.setVisibility(View.INVISIBLE);
        tv_craftsman_name.setVisibility(View.INVISIBLE);
        tv_craftsman_desc.setVisibility(View.INVISIBLE);
        iv_share.setVisibility(View.INVISIBLE);
        iv_quite_fullscreen.setVisibility(View.INVISIBLE);
        iv_back.setVisibility(View.INVISIBLE);
        controlsVisible = false;
    }

    /**
     * Shared by the send listener, the comment editor action and onDestroyView, all of which need
     * it non-null after onCreateView.
     */
    public ChatFragment2 chatFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // host is set in onAttach, which runs before this. The chat list is added through the
        // child fragment manager into fl_list, once. The auto-hide timer starts last.
        mView = inflater.inflate(R.layout.fragment_live_yard_horizantal, container, false);
        ButterKnife.bind(this, mView);
        setupRootClick();
        setupAuctionControls();
        bindAuctionObservers();
        // The child fragment manager can already hold a chat fragment in fl_list, and that one is
        // reused so a second is not added. The chat controller is handed to it in either case.
        chatFragment = (ChatFragment2) getChildFragmentManager().findFragmentById(R.id.fl_list);
        boolean newChat = chatFragment == null;
        if (newChat) {
            chatFragment = new ChatFragment2();
        }
        chatFragment.setLiveModel(host.getChatController());
        if (newChat) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_list, chatFragment).commit();
        }
        // Starts the first five-second countdown to hide the overlay.
        autoHideHandler.sendEmptyMessageDelayed(1,5000);
        return mView;
    }

    /**
     * Each tap on the root flips the overlay and also hides the soft keyboard of the comment
     * field.
     */
    private void setupRootClick(){
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(controlsVisible){
                    hideControls();
                }else {
                    showControls();
                }
                InputUtils.hideSoftInput(getActivity(),mAuctionControlLayout.commentInput);
            }
        });
    }

    /**
     * Visibility changes are followed by requestLayout and invalidate on every view so they are
     * measured and drawn again. The pending hide message is then replaced, giving the controls a
     * full five seconds from this moment.
     */
    private void showControls(){
        iv_craftsman_avatar.setVisibility(View.VISIBLE);
        tv_craftsman_name.setVisibility(View.VISIBLE);
        tv_craftsman_desc.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        iv_quite_fullscreen.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);

        iv_craftsman_avatar.requestLayout();
        iv_craftsman_avatar.invalidate();
        tv_craftsman_name.requestLayout();
        tv_craftsman_name.invalidate();
        tv_craftsman_desc.requestLayout();
        tv_craftsman_desc.invalidate();
        iv_share.requestLayout();
        iv_share.invalidate();
        iv_quite_fullscreen.requestLayout();
        iv_quite_fullscreen.invalidate();
        iv_back.requestLayout();
        iv_back.invalidate();

        controlsVisible = true;

        autoHideHandler.removeMessages(1);
        autoHideHandler.sendEmptyMessageDelayed(1,5000);
    }

    /**
     * Loads the current item's craftsman avatar through Glide. The name is set only when cusername
     * is non-null, so an earlier name stays otherwise; the title is set every time.
     */
    private void updateCraftsman(AuctionLive a) {
        LiveItem item = a.liveItems.get(a.curitem);
        Glide.with(getActivity())
                .load(ImageUrlUtils.getUrl(item.cavatar))
                .into(iv_craftsman_avatar);
        if (item.cusername != null) {
            tv_craftsman_name.setText("匠人 :" + item.cusername);
        }
        tv_craftsman_desc.setText(item.ctitle);
    }

    /**
     * Refreshes the craftsman area on each auction update from the chat controller.
     */
    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive o) {
            onAuctionChanged(o);
        }

        public void onAuctionChanged(AuctionLive a) {
            updateCraftsman(a);
        }
    };

    public UIModelObserver<AuctionLive> getAuctionObserver() {
        return auctionObserver;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the activity does not implement LiveHost.
        host = (LiveHost) activity;
    }

    private void setupAuctionControls() {
        // Looks the control layout up again by id and stores it in the field that binding has
        // already filled.
        mAuctionControlLayout = ((HLiveYardBottomLayout) findView(R.id.layout_auction_control));
        // no-op listeners on the input fields
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
        };
        mAuctionControlLayout.commentInput.setOnClickListener(clickListener);
        mAuctionControlLayout.priceInput.setOnClickListener(clickListener);
        // Replaces any focus listeners on both fields with ones that do nothing.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
            }
        };
        mAuctionControlLayout.commentInput.setOnFocusChangeListener(focusChangeListener);
        mAuctionControlLayout.priceInput.setOnFocusChangeListener(focusChangeListener);


        if (ZenbeFenApplication.checkActivity(activity)) {
        }

        // Reads the price before clearing the field, then shows the chat list with the matching
        // eye icon and passes the price to the chat fragment.
        mAuctionControlLayout.setSendListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String price = mAuctionControlLayout.getInputPriceStr();
                mAuctionControlLayout.clearPriceInput();
                fl_list.setVisibility(View.VISIBLE);
                mAuctionControlLayout.hideChatIcon.setImageResource(R.drawable.icon_eye_show_chat);
                chatFragment.sendOffer(price);
            }
        });

        // Only IME_ACTION_SEND is handled. An empty comment shows a toast and keeps focus;
        // otherwise the field is cleared, the comment sent, the chat list shown and the keyboard
        // hidden. Returning false leaves the action unconsumed.
        mAuctionControlLayout.commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = mAuctionControlLayout.commentInput.getText().toString();

                    if (StringUtils.isEmpty(comment)) {
                        showShortToast(R.string.toast_empty_comment);
                    } else {
                        mAuctionControlLayout.clearCommentInput();
                        chatFragment.sendComment(comment);
                        fl_list.setVisibility(View.VISIBLE);
                        mAuctionControlLayout.hideChatIcon.setImageResource(R.drawable.icon_eye_show_chat);
                        InputUtils.hideSoftInput(activity,mAuctionControlLayout.commentInput);
                    }
                }
                return false;
            }
        });

        // Toggles the chat list between VISIBLE and INVISIBLE and keeps the eye icon in step;
        // sending a bid or comment always forces it back to visible.
        mAuctionControlLayout.hideChatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fl_list.getVisibility() == View.VISIBLE) {
                    fl_list.setVisibility(View.INVISIBLE);
                    mAuctionControlLayout.hideChatIcon.setImageResource(R.drawable.icon_eye_hide_chat);

                }else{
                    fl_list.setVisibility(View.VISIBLE);
                    mAuctionControlLayout.hideChatIcon.setImageResource(R.drawable.icon_eye_show_chat);
                }
            }
        });
        // The bottom layout receives auction and offer updates from here on, which its send checks
        // rely on.
        host.getChatController().addAuctionObserver(mAuctionControlLayout.getAuctionObserver());
        host.getChatController().addOfferObserver(mAuctionControlLayout.getOfferObserver());
    }

    /**
     * The status layout gets both auction and offer updates; this fragment gets only auction
     * updates, for the craftsman area.
     */
    private void bindAuctionObservers() {
        host.getChatController().addAuctionObserver(mAuctionStatusLayout.getAuctionObserver());
        host.getChatController().addOfferObserver(mAuctionStatusLayout.getOfferObserver());
        host.getChatController().addAuctionObserver(getAuctionObserver());
    }

    /**
     * Asks the host to leave fullscreen and drops any pending hide message.
     */
    @OnClick({R.id.iv_back, R.id.iv_quite_fullscreen})
    void changeToVertical() {
        host.exitFullScreen();
        autoHideHandler.removeMessages(1);
    }

    @OnClick(R.id.iv_share)
    void share() {
        AuctionLive a = host.getChatController().getAuction();
        // Nothing to share until the auction has loaded.
        if (a == null) {
            return;
        }

        // Uses the item's share_desc, or a fixed default text when it is empty. The image is built
        // from the first entry that RequestParams.splitUrls returns for item.pic.
        LiveItem item = a.liveItems.get(a.curitem);
        String description =
                StringUtils.isEmpty(item.share_desc)?"拍卖分享":item.share_desc;
        ShareContent content = new ShareContent(item.title, description,
                AppConfig.IMAGE_HOST + RequestParams.splitUrls(item.pic)[0], item.iid);
        // The screen leaves fullscreen before the host shows the share panel.
        changeToVertical();
        host.showSharePanel(content);
    }

    //start auto_hide
    public void restartAutoHide(){
        controlsVisible = true;
        autoHideHandler.removeMessages(1);
        autoHideHandler.sendEmptyMessageDelayed(1,5000);
    }

    //pause auto_hide
    public void pauseAutoHide(){
        // Drops the pending hide message, so the controls stay as they are until the timer is
        // started again.
        autoHideHandler.removeMessages(1);
    }

    @Override
    public void onDestroyView() {
        // commitAllowingStateLoss lets the chat fragment be removed even after the activity's
        // state has been saved, where a plain commit would throw.
        getChildFragmentManager().beginTransaction().remove(chatFragment).commitAllowingStateLoss();
        super.onDestroyView();
    }
}
