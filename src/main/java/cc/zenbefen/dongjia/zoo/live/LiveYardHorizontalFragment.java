/*
 * Landscape live-auction screen: it inflates the layout, binds its views, and embeds a chat child
 * fragment in fl_list. The host activity's presenter feeds auction and offer updates to the bottom
 * control layout, the status layout and this fragment's own auctionObserver. The host is cast from
 * the activity in onAttach, and onCreateView depends on it through host.getPresenter(), so
 * attachment must come first. The overlay controls hide automatically through a Handler message
 * sent 5 s after creation or after they are shown again. Tapping the root view toggles them, and
 * the price and comment inputs forward what the user types to the chat fragment.
 */
package cc.zenbefen.dongjia.zoo.live;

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
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.network.RequestParams;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveYardHorizontalFragment extends BaseFragment {
    @Bind(R.id.layout_auction_control)
    HLiveYardBottomLayout mAuctionControlLayout;
    @Bind(R.id.layout_auction_status)
    HLiveYardStatusLayout mAuctionStatusLayout;
    @Bind(R.id.iv_share)
    ImageView           iv_share;
    @Bind(R.id.iv_quite_fullscreen)
    ImageView           iv_quite_fullscreen;
    @Bind(R.id.iv_back)
    ImageView           iv_back;
    @Bind(R.id.iv_craftsman_avatar)
    CircleImageView     iv_craftsman_avatar;
    @Bind(R.id.tv_craftsman_name)
    TextView            tv_craftsman_name;
    @Bind(R.id.tv_craftsman_desc)
    TextView            tv_craftsman_desc;
    @Bind(R.id.fl_list)
    FrameLayout         fl_list;
    @Bind(R.id.rl_root)
    RelativeLayout      rl_root;

    /**
     * Set only in onAttach. It is null before attachment, and every setup step in onCreateView
     * calls through it.
     */
    LiveYardHost host;
    LiveChatFragment chatFragment;

    /**
     * Tracks whether the overlay icons and craftsman texts are shown. The root click reads it to
     * choose between hiding and showing.
     */
    boolean controlsVisible = true;

    /**
     * Delay in milliseconds before message 1 is handled.
     */
    final static int HIDE_DELAY_MS = 5000;
    // Message 1 hides the overlay controls
    Handler hideHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what  == 1){
                hideControls();
            }
        }
    };

    /**
     * Uses INVISIBLE rather than GONE, so the hidden views keep their space and the rest of the
     * layout does not move. The bottom control layout and the status layout are not touched.
     */
    private void hideControls(){
        iv_craftsman_avatar.setVisibility(View.INVISIBLE);
        tv_craftsman_name.setVisibility(View.INVISIBLE);
        tv_craftsman_desc.setVisibility(View.INVISIBLE);
        iv_share.setVisibility(View.INVISIBLE);
        iv_quite_fullscreen.setVisibility(View.INVISIBLE);
        iv_back.setVisibility(View.INVISIBLE);
        controlsVisible = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_yard_horizantal,container,false);
        // Binding has to come before the setup calls, because they use rl_root,
        // mAuctionControlLayout and mAuctionStatusLayout.
        ButterKnife.bind(this,rootView);
        setupRootClick();
        setupControlLayout();
        setupStatusLayout();

        // After the fragment is recreated, the child fragment manager may already hold the chat
        // fragment in fl_list. Reusing it avoids adding a second one, and only a new instance is
        // added.
        chatFragment = (LiveChatFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        boolean newChat = chatFragment == null;
        if (newChat) {
            chatFragment = new LiveChatFragment();
        }
        // The loader is set to the current host's presenter in both cases, so a reused chat
        // fragment also gets the presenter of the current host.
        chatFragment.setLoader(host.getPresenter());
        if (newChat) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_list,chatFragment).commit();
        }

        // Starts the first auto-hide countdown. The controls disappear 5 s after the view is
        // created unless showControls or restartHideTimer reschedules it.
        hideHandler.sendEmptyMessageDelayed(1, HIDE_DELAY_MS);
        return rootView;
    }

    /**
     * Each tap on the root flips the overlay state and also hides the keyboard opened for the
     * comment field.
     */
    private void setupRootClick(){
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controlsVisible){
                    hideControls();
                }else{
                    showControls();
                }

                KeyboardUtils.hideKeyboard(getActivity(),mAuctionControlLayout.commentEdit);
            }
        });
    }

    /**
     * After the views are made visible again, each one requests layout and a redraw. Pending hide
     * messages are removed before a new one is queued, so at most one countdown runs: showing at 0
     * s and again at 3 s leads to a hide at 8 s, not 5 s.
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
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, HIDE_DELAY_MS);
    }

    /**
     * Reads the item at index curitem in liveItems. The "匠人 :" prefixed name is set only when
     * cusername is non-null, so a null name leaves the previous text in place. The description is
     * set in every case.
     */
    private void bindAuction(AuctionLive live){
        LiveItem liveItem = live.liveItems.get(live.curitem);
        Glide.with(getActivity()).load(ImageUrlUtils.getAvatarUrl(liveItem.cavatar)).into(iv_craftsman_avatar);

        if( liveItem.cusername != null ){
            tv_craftsman_name.setText("匠人 :" + liveItem.cusername);
        }
        tv_craftsman_desc.setText(liveItem.ctitle);
    }

    /**
     * Registered with the presenter in setupStatusLayout, and each update is forwarded to
     * bindAuction.
     */
    UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive value) {
            onAuctionChanged(value);
        }

        public void onAuctionChanged(AuctionLive data) {
            bindAuction(data);
        }
    };

    public UIModelObserver<AuctionLive> getAuctionObserver() {
        return auctionObserver;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement LiveYardHost.
        host = (LiveYardHost) activity;
    }

    /**
     * Wires the bottom control layout. The two edit fields ask for login on click and on focus,
     * the send button submits a price, the IME send action submits a comment, and the eye button
     * toggles the chat list. At the end the layout is registered for auction and offer updates.
     */
    private void setupControlLayout() {
        mAuctionControlLayout = (HLiveYardBottomLayout) findView(R.id.layout_auction_control);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // For the price field, the login callbacks check UserManager again and start its
                // login if the user is still not logged in. For the comment field, the callbacks
                // do nothing further.
                LoginHelper.getInstance().login(getActivity(),new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(){
                        if (view.getId() == mAuctionControlLayout.inputPriceEdit.getId()) {
                            if(!UserManager.getInstance().isLogin()){
                                UserManager.getInstance().login(getActivity());
                                return;
                            }
                        }
                    }

                    @Override
                    public void onLoginCancel() {

                    }

                    @Override
                    public void onLoginResume() {
                        if (view.getId() == mAuctionControlLayout.inputPriceEdit.getId()) {
                            if(!UserManager.getInstance().isLogin()){
                                UserManager.getInstance().login(getActivity());
                                return;
                            }
                        }
                    }

                });

            }
        };
        // One listener serves both fields, and the callbacks tell them apart by comparing the view
        // id with inputPriceEdit's id.
        mAuctionControlLayout.commentEdit.setOnClickListener(clickListener);
        mAuctionControlLayout.inputPriceEdit.setOnClickListener(clickListener);

        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean hasFocus) {
                // Login is requested only when a field gains focus, not when it loses it.
                if (hasFocus) {
                    LoginHelper.getInstance().login(getActivity(),new LoginHelper.LoginCallback() {

                        @Override
                        public void onLoginSuccess() {

                            if (view.getId() == mAuctionControlLayout.inputPriceEdit.getId()) {
                                if(!UserManager.getInstance().isLogin()){
                                    UserManager.getInstance().login(getActivity());
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginResume() {
                            if (view.getId() == mAuctionControlLayout.inputPriceEdit.getId()) {
                                if(!UserManager.getInstance().isLogin()){
                                    UserManager.getInstance().login(getActivity());
                                    return;
                                }
                            }
                        }

                    });
                }
            }
        };
        mAuctionControlLayout.commentEdit.setOnFocusChangeListener(focusChangeListener);
        mAuctionControlLayout.inputPriceEdit.setOnFocusChangeListener(focusChangeListener);
        mAuctionControlLayout.setSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is read before clearPriceInput empties the field. Doing it in the
                // other order would send an empty string.
                final String price = mAuctionControlLayout.getInputPriceStr();

                mAuctionControlLayout.clearPriceInput();

                fl_list.setVisibility(View.VISIBLE);
                mAuctionControlLayout.hideChatButton.setImageResource(R.drawable.icon_eye_show_chat);

                chatFragment.sendPrice(price);

            }
        });
        mAuctionControlLayout.commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND is handled. An empty comment shows a toast and is not sent.
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    final String comment = mAuctionControlLayout.commentEdit.getText().toString();
                    if(StringUtils.isEmpty(comment)){
                        showToast(R.string.toast_empty_comment_chat);
                    }else {
                        mAuctionControlLayout.clearCommentInput();

                        chatFragment.sendComment(comment);

                        fl_list.setVisibility(View.VISIBLE);
                        mAuctionControlLayout.hideChatButton.setImageResource(R.drawable.icon_eye_show_chat);
                        KeyboardUtils.hideKeyboard(activity, mAuctionControlLayout.commentEdit);
                    }
                }
                return false;
            }
        });

        // Toggles fl_list between VISIBLE and INVISIBLE and swaps the eye icon to match. The send
        // paths above always set the visible state.
        mAuctionControlLayout.hideChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fl_list.getVisibility() == View.VISIBLE){
                    fl_list.setVisibility(View.INVISIBLE);
                    mAuctionControlLayout.hideChatButton.setImageResource(R.drawable.icon_eye_hide_chat);
                }else{
                    fl_list.setVisibility(View.VISIBLE);
                    mAuctionControlLayout.hideChatButton.setImageResource(R.drawable.icon_eye_show_chat);
                }
            }
        });

        host.getPresenter().addAuctionObserver(mAuctionControlLayout.getAuctionObserver());
        host.getPresenter().addOfferObserver(mAuctionControlLayout.getOfferObserver());

    }

    /**
     * Adds three observers to the presenter: the status layout's auction and offer observers, and
     * this fragment's auction observer. This runs on each onCreateView.
     */
    private void setupStatusLayout() {
        host.getPresenter().addAuctionObserver(mAuctionStatusLayout.getAuctionObserver());
        host.getPresenter().addOfferObserver(mAuctionStatusLayout.getOfferObserver());
        host.getPresenter().addAuctionObserver(getAuctionObserver());
    }

    /**
     * Besides leaving fullscreen, it drops any pending hide message, so no hide fires after the
     * switch.
     */
    @OnClick({R.id.iv_quite_fullscreen,R.id.iv_back})
    void changeToVertical(){
        host.exitFullScreen();
        hideHandler.removeMessages(1);
    }

    @OnClick(R.id.iv_share)
    void share(){
        // Uses the presenter's current auction and its curitem. The description falls back to
        // "拍卖分享" when share_desc is empty. The image is IMAGE_HOST plus the first entry of
        // splitUrls(item.pic), and the link is H5_BASE_URL plus the auction path and iid.
        AuctionLive auction = host.getPresenter().getAuctionLive();
        LiveItem item = auction.liveItems.get(auction.curitem);
        ShareContent shareContent = new ShareContent(item.title, StringUtils.isEmpty(item.share_desc)?"拍卖分享":item.share_desc,
                AppConfig.IMAGE_HOST + RequestParams.splitUrls(item.pic)[0], AppConfig.H5_BASE_URL + "v1/html/auction/" + item.iid);
        // Landscape mode is left before the share panel is shown.
        changeToVertical();
        host.showSharePanel(shareContent);
    }

    /**
     * Marks the controls as visible without changing any view visibility, then replaces the
     * pending hide with a fresh 5 s one.
     */
    public void restartHideTimer(){
        controlsVisible = true;
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, HIDE_DELAY_MS);
    }

    public void cancelHideTimer(){
        hideHandler.removeMessages(1);
    }

    /**
     * commitAllowingStateLoss lets the chat fragment be removed even after the state has been
     * saved. The next onCreateView then creates a new chat fragment when the manager no longer
     * finds one.
     */
    @Override
    public void onDestroyView() {
        getChildFragmentManager().beginTransaction().remove(chatFragment).commitAllowingStateLoss();
        super.onDestroyView();
    }
}
