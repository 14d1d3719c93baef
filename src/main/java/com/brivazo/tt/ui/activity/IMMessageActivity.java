/*
 * Runs a one-to-one chat screen that binds to the IM service, resolves the logged-in user and the
 * peer from the "chat_session_key" extra, pages stored history into a MessageAdapter, and marks
 * the session read. Outgoing text, voice, album images, a taken photo, compressed video, goods
 * cards and shake messages all pass through sendMessageEntity, sendImageMessages or
 * sendVideoMessage, and each first calls ensureSessionCreated. Incoming messages, send
 * acknowledgements, login, socket and user-info changes arrive through IMEventListener callbacks
 * registered on EventDispatcher in onCreate and removed in onDestroy. Received messages are handed
 * to voiceHandler so they are appended on the main thread. Setup is split: onCreate builds views,
 * the adapter and handlers, while anything needing imService waits for the connector's
 * onIMServiceConnected.
 */
package com.brivazo.tt.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.api.OrderApi;
import cc.zenbefen.dongjia.ffmpeg.FFmpegApi;
import cc.zenbefen.dongjia.ffmpeg.VideoInfo;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.utils.HashUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbefen.dongjia.playmanager.AudioPlayerHelper;
import com.brivazo.tt.R;
import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.sp.SystemConfigSp;
import com.brivazo.tt.app.AppInstance;
import com.brivazo.tt.imservice.IMServiceConnector;
import com.brivazo.tt.message.entity.AlarmMessageBody;
import com.brivazo.tt.message.entity.AudioMessage;
import com.brivazo.tt.message.entity.ChatPermissionEntity;
import com.brivazo.tt.message.entity.GoodsBean;
import com.brivazo.tt.message.entity.GoodsMessageBody;
import com.brivazo.tt.message.entity.ImageMessage;
import com.brivazo.tt.message.entity.ReadEntity;
import com.brivazo.tt.message.entity.TextMessage;
import com.brivazo.tt.message.entity.UnreadEntity;
import com.brivazo.tt.message.entity.VideoMessage;
import com.brivazo.tt.message.event.LoginEvent;
import com.brivazo.tt.message.event.LogoutEvent;
import com.brivazo.tt.message.event.MessageEvent;
import com.brivazo.tt.message.event.PriorityEvent;
import com.brivazo.tt.message.event.ReconnectEvent;
import com.brivazo.tt.message.event.SocketEvent;
import com.brivazo.tt.message.event.UserInfoEvent;
import com.brivazo.tt.message.dispatcher.EventDispatcher;
import com.brivazo.tt.message.listener.IMEventListener;
import com.brivazo.tt.message.manager.MsgManager;
import com.brivazo.tt.message.manager.OrderPagePresenter;
import com.brivazo.tt.message.manager.SessionManager;
import com.brivazo.tt.message.manager.UserDetailManager;
import com.brivazo.tt.ui.adapter.MessageAdapter;
import com.brivazo.tt.ui.base.BaseChatActivity;
import com.brivazo.tt.ui.helper.AudioPlayerHandler;
import com.brivazo.tt.ui.helper.AudioRecordHandler;
import com.brivazo.tt.ui.action.ChatActionManager;
import com.brivazo.tt.ui.callback.OrderPageCallback;
import com.brivazo.tt.ui.helper.PermissionHelper;
import com.brivazo.tt.ui.helper.ThumbnailUtil;
import com.brivazo.tt.ui.itemview.entity.DJMessageType;
import com.brivazo.tt.ui.widget.CompressProgressDialog;
import com.brivazo.tt.utils.BitmapUtils;
import com.brivazo.tt.utils.CommonUtils;
import com.brivazo.tt.utils.ConsultConfig;
import com.brivazo.tt.utils.ImageLoadScrollListener;
import com.brivazo.tt.utils.Logger;
import com.brivazo.tt.utils.MediaStoreUtils;
import com.brivazo.tt.utils.MessageJsonUtils;
import com.brivazo.tt.utils.NetworkUtils;
import com.brivazo.tt.utils.ToastUtils;
import com.brivazo.tt.utils.UriUtils;
import com.brivazo.tt.utils.VideoThumbnailUtil;
import com.brivazo.tt.utils.album.AlbumHelper;
import com.brivazo.tt.utils.album.ImageItem;
import com.brivazo.tt.utils.config.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Implements the proximity sensor callback to switch audio playback mode, the text watcher that
 * swaps the send and add buttons, click and touch handling (including hold-to-record), pull-down
 * paging of older history, and the IM event callbacks.
 */
public class IMMessageActivity extends BaseChatActivity implements
        SensorEventListener,
        TextWatcher,
        View.OnClickListener,
        View.OnTouchListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        IMEventListener {
    private Logger logger = Logger.getLogger(IMMessageActivity.class);

    private TextView tvConsultIWant;
    private TextView tvAboveContainer;

    /**
     * Filled only by onChatPermission after requestChatPermission in onResume; canChatWithPeer
     * reads its fields, so it must have arrived before a batch image send.
     */
    ChatPermissionEntity chatPermission;


    private TextView tvConsultOption3;
    private TextView tvConsultOption4;
    private TextView tvConsultOption2;
    private TextView tvConsultOption1;

    /**
     * Action keys returned by ConsultConfig; only indexes 0 to 3 are shown because there are four
     * option views.
     */
    private String[] consultActions;

    public static final int ROLE_BUYER = 1;
    public static final int ROLE_SELLER = 2;
    public static final int CHAT_TYPE_SINGLE = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int MODE_THREE = 3;

    /**
     * Cooldown flag for shake messages: sendShakeMessage clears it and shakeHandler sets it back
     * 15 seconds later.
     */
    boolean shakeEnabled = true;

    /**
     * Everything that touches imService waits for onIMServiceConnected; it stores the service,
     * runs initChatSession, then shows the reconnect hint if there is no network.
     */
    private IMServiceConnector chatSessionCallback = new IMServiceConnector() {

        @Override
        public void onIMServiceConnected() {
            logger.info("");
            imService = chatSessionCallback.getIMService();
            initChatSession();

            if (!NetworkUtils.isNetworkAvailable(IMMessageActivity.this)) {
                showConnectionFailedHint();
            }
        }

        @Override
        public void onServiceDisconnected() {
            logger.info("");
        }
    };
    /**
     * Kept in a field so the pre-draw listener can remove itself from the same observer on its
     * first call.
     */
    ViewTreeObserver preDrawObserver;
    public static final int MODE_FOUR = 4;
    public Map<String, String> consultActionMap = new HashMap<>();
    /**
     * Receives the chosen entry from the order panel; a non-empty result is converted by
     * DJMessageType.transform and sent as a text message, and any exception is only printed.
     * onShow and onDismiss toggle the dim background, and onDismiss restores the consult top menu.
     */
    OrderPageCallback consultCallback = new OrderPageCallback() {
        @Override
        public void onOrderSelected(String result) {
            logger.info("" + result);
            try {
                if (!TextUtils.isEmpty(result)) {
                    String json = DJMessageType.transform(result);
                    if (!TextUtils.isEmpty(json)) {
                        TextMessage textMessage = TextMessage.buildForSend(json, loginUser, peerEntity);
                        sendMessageEntity(textMessage);
                        appendMessage(textMessage);
                        scrollToBottom();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDismiss() {
            pannelTopMenu.setVisibility(View.VISIBLE);
            findViewById(R.id.view_consult_bg).setVisibility(View.GONE);
        }

        @Override
        public void onShow() {
            findViewById(R.id.view_consult_bg).setVisibility(View.VISIBLE);
        }
    };

    /**
     * Starts at 144 but is replaced by the measured height of the panel container in
     * onConsultOptionClick before each order panel is shown.
     */
    int panelHeight = 144;
    /**
     * Created on the main thread, so any message runs compressVideo there; the AsyncTask inside
     * must be started from that thread. The message contents are ignored.
     */
    Handler compressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            compressVideo();
        }
    };

    /**
     * Codes handled: 3 carries an Integer volume level for the dialog image, 4 ends recording
     * through finishVoiceRecording, 1 carries a Float duration for sendVoiceMessage, and 5 carries
     * a received MessageEntity for appendAndScroll. The recorder gets this handler through
     * getVoiceHandler, onTouch posts code 1 and onPriorityEvent posts code 5.
     */
    protected void initVoiceHandler() {
        voiceHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 3:
                        ToastUtils.updateVolumeImage(soundVolumeImg, (Integer) msg.obj);
                        break;
                    case 4:
                        finishVoiceRecording();
                        break;
                    case 1:
                        sendVoiceMessage((Float) msg.obj);
                        break;
                    case 5:
                        MessageEntity messageEntity = (MessageEntity) msg.obj;
                        appendAndScroll(messageEntity);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Stays null until initData calls initSensor, which calls initVoiceHandler; onTouch and
     * onPriorityEvent post to it afterwards.
     */
    Handler voiceHandler = null;

    /**
     * Without a session key the activity finishes before registering with the dispatcher or
     * binding the service. Otherwise views, listeners (which create the adapter) and handlers are
     * set up here, before the asynchronous service connection can call initChatSession.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger.info("", this);
        super.onCreate(savedInstanceState);
        chatSessionKey = getIntent().getStringExtra("chat_session_key");
        if (TextUtils.isEmpty(chatSessionKey)) {
            finish();
            return;
        }

        EventDispatcher.getInstance().listeners.add(IMMessageActivity.this);
        Intent intent = new Intent();
        chatSessionCallback.connect(this, intent);
        initViews();
        initListeners();
        initData();
    }

    /**
     * Inflates the chat layout into the inherited content container and binds the inherited view
     * fields; the goods and consult views are configured here but filled later.
     */
    private void initViews() {
        LayoutInflater.from(IMMessageActivity.this).inflate(
                R.layout.tt_activity_message, contentContainer);

        setTitleBar(getResources().getString(R.string.text_im_message),
                R.drawable.icon_back,
                R.drawable.im_head_market_test);


        messageList = (PullToRefreshListView) findView(R.id.message_list);
        newMsgTip = (TextView) findView(R.id.tt_new_msg_tip);
        sendMessageBtn = (TextView) findView(R.id.send_message_btn);
        recordVoiceBtn = (Button) findView(R.id.record_voice_btn);
        voiceBtn = (ImageView) findView(R.id.voice_btn);
        messageText = (EditText) findView(R.id.message_text);
        showKeyboardBtn = (ImageView) findView(R.id.show_keyboard_btn);
        showAddBtn = (ImageView) findView(R.id.show_add_btn);
        initVoiceDialog();

        tvAboveContainer = (TextView) findView(R.id.tv_above_container);

        //add panel
        pannelContainer = findView(R.id.pannel_container);
        addOthersPanel = findView(R.id.add_others_panel);
        btnTakePhoto = findView(R.id.btn_take_photo);
        btnSendGoods = findView(R.id.btn_send_goods);
        btnSendVideo = findView(R.id.btn_send_video);
        btnSendShaking = findView(R.id.btn_send_shaking);
        iconRedAdd = (ImageView) findView(R.id.icon_red_add);
        iconRedShaking = (ImageView) findView(R.id.icon_red_shaking);
        iconRedVideo = (ImageView) findView(R.id.icon_red_video);


        // The whole parent row of the goods button is hidden or shown, not just the button, so its
        // label goes with it.
        if (!ChatActionManager.getInstance().isGoodsEnabled()) {
            View parent = (View) btnSendGoods.getParent();
            parent.setVisibility(View.GONE);
        } else {
            View parent = (View) btnSendGoods.getParent();
            parent.setVisibility(View.VISIBLE);
        }

        // bottom bar
        layoutImHint = (LinearLayout) findView(R.id.layout_im_hint);
        tvHint = (TextView) findView(R.id.tv_hint);
        tvAction = (TextView) findView(R.id.tv_action);
        pbLoading = (ProgressBar) findView(R.id.pb_loading);

        // consult bar
        tvConsultIWant = (TextView) findView(R.id.im_tv_iwant);
        tvConsultOption1 = (TextView) findView(R.id.im_tv_1);
        tvConsultOption2 = (TextView) findView(R.id.im_tv_2);
        tvConsultOption3 = (TextView) findView(R.id.im_tv_3);
        tvConsultOption4 = (TextView) findView(R.id.im_tv_4);

        tvAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvAction.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Creates the MessageAdapter, so this must run before initChatSession or any append. Touching
     * the list clears focus, hides the add panel and the keyboard, and reaching the bottom while
     * idle hides the new-message tip.
     */
    public void initListeners() {
        leftBtn.setOnClickListener(this);
        leftTxt.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        messageText.setOnFocusChangeListener(inputFocusListener);
        messageText.setOnClickListener(this);
        messageText.addTextChangedListener(this);

        showAddBtn.setOnClickListener(this);
        showKeyboardBtn.setOnClickListener(this);
        voiceBtn.setOnClickListener(this);

        recordVoiceBtn.setOnTouchListener(this);

        sendMessageBtn.setOnClickListener(this);
        pannelTopMenu = findView(R.id.pannel_topmenu);
        tvConsultOption1.setOnClickListener(this);
        tvConsultOption2.setOnClickListener(this);
        tvConsultOption3.setOnClickListener(this);
        tvConsultOption4.setOnClickListener(this);
        messageList.getRefreshableView()
                .setOnTouchListener(inputTouchListener);

        newMsgTip.setOnClickListener(this);
        messageAdapter = new MessageAdapter(this);
        messageList.setAdapter(messageAdapter);
        messageList.setOnRefreshListener(this);
        messageList.setOnScrollListener(new ImageLoadScrollListener(this, true, false,
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {
                        switch (scrollState) {
                            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                // The last visible position equals count minus one only when the
                                // bottom row is on screen; with 30 rows that is position 29.
                                if (view.getLastVisiblePosition() == view
                                        .getCount() - 1) {
                                    newMsgTip.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view,
                                         int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {

                    }
                }));

        btnTakePhoto.setOnClickListener(this);
        btnSendVideo.setOnClickListener(this);
        btnSendShaking.setOnClickListener(this);
        btnSendGoods.setOnClickListener(this);

        tvAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(""));//创建Uri对象
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * The two-thread pool is used by loadAlbumAsync; initSensor also creates voiceHandler, so
     * recording and incoming-message delivery depend on this call.
     */
    public void initData() {
        executor = Executors.newFixedThreadPool(2);
        initLocalState();
        initSensor();

        loadAlbumAsync();
    }


    // 可能需要多次拉取聊天记录，所以需要记录计数器
    private void initChatSession() {
        pageIndex = 0;
        messageAdapter.clearItems();
        // 清除以前界面的大图缓存
        com.brivazo.tt.message.entity.ImageMessage.clearImageMessageList();

        loginUser = imService.getLoginManager().getLoginUser();
        // 初始化身份
        peerEntity = imService.getContactManager().findContact(chatSessionKey);
        if (peerEntity == null) {
            logger.info("");
            if (loginUser == null) {
                logger.info("");
            } else {
                logger.info("");
                ArrayList<Integer> userIds = new ArrayList<Integer>(1);
                // sessionKey中"_"之后的部分为对方id
                int separatorIndex = chatSessionKey.indexOf("_");
                userIds.add(Integer.parseInt(chatSessionKey.substring(separatorIndex + 1)));
                imService.getUserManager().requestUserInfos(userIds);
                waitingForPeer = true;
            }
        } else {
            logger.info("");
            // Order matters here: the header first, because it also builds the consult tabs from
            // peerEntity; then history; then the adapter receives the service and user before the
            // unread count and notifications are cleared.
            updatePeerHeader();
            loadHistory();
            refreshRedDots();

            // 标记消息已读
            messageAdapter.setImService(imService, loginUser);
            imService.getSessionManager().readUnreadSession(chatSessionKey);
            imService.getChatManager().cancelSessionNotifications(chatSessionKey);

            sendGoodsFromIntent();
        }
    }

    //显示红点的提醒
    public void refreshRedDots() {
        int clicked = SystemConfigSp.getInstance().getIntConfig(AppConfig.KEY_ADD_CLICKED + loginUser.getId());
        int iconRedVideo_clicked = SystemConfigSp.getInstance().getIntConfig(AppConfig.KEY_VIDEO_CLICKED + loginUser.getId());
        int iconRedShaking_clicked = SystemConfigSp.getInstance().getIntConfig(AppConfig.KEY_SHAKE_CLICKED + loginUser.getId());

        iconRedAdd.setVisibility((clicked == 0) ? View.VISIBLE : View.GONE);
        iconRedVideo.setVisibility((iconRedVideo_clicked == 0) ? View.VISIBLE : View.GONE);
        iconRedShaking.setVisibility((iconRedShaking_clicked != 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Increments before loading, so after initChatSession (pageIndex 0) the first call asks
     * MsgManager for page 1.
     */
    private void loadHistory() {
        pageIndex++;

        List<MessageEntity> msgList = imService.getMsgManager()
                .loadHistoryMessages(pageIndex, chatSessionKey, peerEntity);
        appendMessages(msgList);
        scrollToBottom();
    }

    public void appendMessage(MessageEntity messageEntity) {
        logger.info("", messageEntity);
        messageAdapter.addItem(messageEntity);
    }

    public void appendMessages(List<MessageEntity> list) {
        logger.info("", list.size());
        messageAdapter.addHistoryItems(list);
    }

    /**
     * The activity instance is reused: a null key keeps the current session, and the same key only
     * resets pageIndex without reloading.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        logger.info("", this);

        super.onNewIntent(intent);
        setIntent(intent);
        pageIndex = 0;

        String newSessionKey = getIntent().getStringExtra(
                "chat_session_key");
        if (newSessionKey != null) {
            logger.info("", newSessionKey);
            // 不同sessionKey刷新界面
            if (!newSessionKey.equals(chatSessionKey)) {
                chatSessionKey = newSessionKey;
                initChatSession();
            }
        }
    }

    /**
     * On the first resume imService is still null, so the unread refresh is skipped until the
     * service connects. The permission request answers through onChatPermission.
     */
    @Override
    protected void onResume() {
        logger.info("", this);

        super.onResume();
        SessionManager.getInstance().setInChat(true);
        AppConfig.chatOpened = true;
        AppConfig.chatVisible = true;
        pageIndex = 0;

        if (imService != null) {
            refreshSessionOnResume();
        }
        if (!isFinishing()) {
            ChatActionManager.getInstance().requestChatPermission(this);
        }
    }

    /**
     * Only chatVisible is cleared here; chatOpened stays true until onBackPressed.
     */
    @Override
    protected void onPause() {
        AppConfig.chatVisible = false;
        logger.info("", this);

        SessionManager.getInstance().setInChat(false);
        OrderPagePresenter.getInstance().onChatPause(this, chatSessionKey);
        //停止当前的AudioPlay
        AudioPlayerHelper.stopPlay();

        super.onPause();
    }

    /**
     * Unbinds the service, drops the sensor listener and the dispatcher registration, then marks
     * the session read once more so messages received while open are not left unread.
     */
    @Override
    protected void onDestroy() {
        logger.info("", this);
        pageIndex = 0;
        chatSessionCallback.disconnect(this);
        messageAdapter.clearItems();
        if (albumImages != null) {
            albumImages.clear();
        }
        sensorManager.unregisterListener(this, proximitySensor);
        com.brivazo.tt.message.entity.ImageMessage.clearImageMessageList();

        EventDispatcher.getInstance().listeners.remove(this);
        imService.getSessionManager().readUnreadSession(chatSessionKey);

        super.onDestroy();
    }

    /**
     * 初始化底部consult tabs
     */
    public void initConsultTabs() {
        consultActionMap = new HashMap<>();
        pannelTopMenu.setVisibility(View.GONE);
        tvConsultOption1.setVisibility(View.GONE);
        tvConsultOption2.setVisibility(View.GONE);
        tvConsultOption3.setVisibility(View.GONE);
        tvConsultOption4.setVisibility(View.GONE);
        logger.debug("peerEntity.getMainName()>>" + peerEntity.getMainName());
        long sellerId = 0, userId = 0;
        String userType = "";
        if (loginUser.getUserType() != 2 && loginUser.getUserType() != 3) {
            if (loginUser.getUserType() == 4
                    && (peerEntity.getUserType() == 2 || peerEntity.getUserType() == 3)) {
                tvConsultIWant.setText(R.string.consult);
                showConsultOptions(0);
            } else if (loginUser.getUserType() == 1
                    && (peerEntity.getUserType() == 2 || peerEntity.getUserType() == 3)) {
                tvConsultIWant.setText(R.string.i_want);
                showConsultOptions(0);
            } else if (peerEntity.getUserType() == 4) {
                userType = "";
                if (peerEntity.getMainName() == null) {
                    return;
                }
                sellerId = Integer.parseInt(peerEntity.getMainName().replace("", ""));
                tvConsultIWant.setText(R.string.i_want);
            } else if (loginUser.getUserType() == 4) {
                userType = "";
                userId = Integer.parseInt(peerEntity.getMainName().replace("", ""));
                tvConsultIWant.setText(R.string.i_want_look);
            }
        }
        logger.debug("userType>" + userType + " sellerId>" + sellerId + " userId>" + userId);
        if (!TextUtils.isEmpty(userType)) {
            OrderApi.fetchConsultType(sellerId, userId, userType).with(this).toObservable()
                    .compose(RxSchedulers.io()).compose(RxSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<Integer>() {
                @Override
                public void onNext(Integer o) {
                    super.onNext(o);
                    IMMessageActivity.this.logger.debug("" + o);
                    showConsultOptions(o);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    IMMessageActivity.this.logger.debug("");
                }

                @Override
                public void onError(Throwable e) {
                    IMMessageActivity.this.logger.debug("" + e.getMessage());
                    super.onError(e);
                }
            });
        }
    }

    /**
     * ConsultConfig returns action keys for the pair of user types and the entrance type; null
     * leaves the menu hidden from initConsultTabs. Index i is shown on option view i+1 with its
     * label from getActionLabel, and index 4 or beyond has no view.
     */
    private void showConsultOptions(int consultEntranceType) {
        consultActions = ConsultConfig.getInstance().getConsultActions(loginUser.getUserType(), peerEntity.getUserType(), consultEntranceType);
        if (consultActions != null) {
            pannelTopMenu.setVisibility(View.VISIBLE);
            for (int i = 0; i < consultActions.length; i++) {
                switch (i) {
                    case 0:
                        tvConsultOption1.setVisibility(View.VISIBLE);
                        tvConsultOption1.setText(ConsultConfig.getInstance().getActionLabel(this, consultActions[i]));
                        consultActionMap.put("", consultActions[i]);
                        break;
                    case 1:
                        tvConsultOption2.setVisibility(View.VISIBLE);
                        tvConsultOption2.setText(ConsultConfig.getInstance().getActionLabel(this, consultActions[i]));
                        consultActionMap.put("", consultActions[i]);
                        break;
                    case 2:
                        tvConsultOption3.setVisibility(View.VISIBLE);
                        tvConsultOption3.setText(ConsultConfig.getInstance().getActionLabel(this, consultActions[i]));
                        consultActionMap.put("", consultActions[i]);
                        break;
                    case 3:
                        tvConsultOption4.setVisibility(View.VISIBLE);
                        tvConsultOption4.setText(ConsultConfig.getInstance().getActionLabel(this, consultActions[i]));
                        consultActionMap.put("", consultActions[i]);
                        break;
                }
            }
        }
    }


    /**
     * Hides the add panel and keyboard, then waits for the next pre-draw so the panel container's
     * measured height reflects that new layout before the order panel is sized. The listener
     * removes itself, so it runs once per click, and returning true lets the frame draw.
     */
    public void onConsultOptionClick(final String str) {
        addOthersPanel.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(
                messageText.getWindowToken(), 0);
        preDrawObserver = pannelContainer.getViewTreeObserver();
        preDrawObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                preDrawObserver.removeOnPreDrawListener(this);
                panelHeight = pannelContainer.getMeasuredHeight();
                int sellerId = Integer.parseInt(peerEntity.getMainName().replace("", ""));
                String actionKey = consultActionMap.get(str);
                // The two if-chains are independent, but every key is a distinct string, so at
                // most one branch acts. Keys naming orders pass 1 as the first argument and keys
                // naming refunds pass 2.
                if (actionKey.equals("orderconsult")) {
                    ChatActionManager.getInstance().showOrderPanel(IMMessageActivity.this, 1, 1, sellerId, panelHeight, consultCallback);
                } else if (actionKey.equals("refundconsult")) {
                    ChatActionManager.getInstance().showOrderPanel(IMMessageActivity.this, 2, 1, sellerId, panelHeight, consultCallback);
                }
                if (actionKey.equals("buyerorderconsult")) {
                    ChatActionManager.getInstance().showOrderPanel(IMMessageActivity.this, 1, 3, sellerId, panelHeight, consultCallback);
                } else if (actionKey.equals("buyerrefundconsult")) {
                    ChatActionManager.getInstance().showOrderPanel(IMMessageActivity.this, 2, 3, sellerId, panelHeight, consultCallback);
                } else if (actionKey.equals("hisorder")) {
                    // A parse failure of the login user's main name is swallowed, so the history
                    // page may not open while recordHistoryView still runs.
                    try {
                        int buyerId = Integer.parseInt(loginUser
                                .getMainName().replace("", ""));
                        ChatActionManager.getInstance().openOrderHistory(IMMessageActivity.this,
                                String.valueOf(buyerId), String.valueOf(sellerId));
                    } catch (Exception e) {
                    }
                    ChatActionManager.getInstance().recordHistoryView(1,
                            peerEntity.getDisplayName());
                } else if (actionKey.equals("hisrefund")) {
                    try {
                        int buyerId = Integer.parseInt(loginUser
                                .getMainName().replace("", ""));
                        ChatActionManager.getInstance().openRefundHistory(IMMessageActivity.this,
                                String.valueOf(buyerId), String.valueOf(sellerId));
                    } catch (Exception e) {
                    }
                    ChatActionManager.getInstance().recordHistoryView(2,
                            peerEntity.getDisplayName());
                } else if (actionKey.equals("buyorder")) {
                    ChatActionManager.getInstance().showOrderPanel(IMMessageActivity.this, 1, 3, sellerId, panelHeight, consultCallback);
                } else if (actionKey.equals("buyrefund")) {
                    ChatActionManager.getInstance().showOrderPanel(IMMessageActivity.this, 2, 3, sellerId, panelHeight, consultCallback);
                } else if (actionKey.equals("marketorder")) {
                    ChatActionManager.getInstance().showOrderPanel(IMMessageActivity.this, 1, 4, sellerId, panelHeight, consultCallback);
                } else if (actionKey.equals("marketrefund")) {
                    ChatActionManager.getInstance().showOrderPanel(IMMessageActivity.this, 2, 4, sellerId, panelHeight, consultCallback);
                }
                return true;
            }
        });
    }

    /**
     * 更新标题栏中对方的信息
     */
    private void updatePeerHeader() {
        MsgManager.getInstance().setCurrentPeer(peerEntity.getId());

        setTitleText(peerEntity.getDisplayName());

        if (AppConfig.TYPE_ARTISAN == peerEntity.getUserType()) {
            //手艺人认证
            headerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tt_head_artizan, 0);
            setRightIcon(R.drawable.im_head_market_test);
        } else if (AppConfig.TYPE_CERTIFIED_SELLER == peerEntity
                .getUserType() || AppConfig.TYPE_OFFICIAL
                == peerEntity.getUserType()) {
            // 认证商家与官方认证
            headerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tt_head_official, 0);
            setRightIcon(R.drawable.tt_head_user);
        } else {
            headerTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setRightIcon(R.drawable.tt_head_user);
        }

        initConsultTabs();

        switch (peerEntity.getOnlineStatus()) {
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK results are handled, and super is called only for them. Codes match the
     * launches: 1 from the goods picker, 2 from the video capture, 5 from the album and 3023 for a
     * taken photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    logger.info("");
                    sendSelectedGoods(intent);
                    break;
                case 2:
                    // 获取拍摄的视频
                    Uri uri = intent.getData();
                    String videoPath = UriUtils.getPath(this, uri);
                    // The path is kept in a field because compressVideo and extractVideoThumb both
                    // read it later.
                    this.videoPath = videoPath;
                    //压缩
                    compressHandler.sendEmptyMessage(1);

                    break;
                case 5:
                    logger.info("");
                    try {
                        // 从相册选取发送多张照片处理
                        List<ImageItem> list = parseSelectedImages(intent);
                        sendAlbumImages(list);
                    } catch (Exception e) {
                        ToastUtils.showError(this, "");
                    }
                    break;
                case 3023:
                    sendTakenPhoto(intent);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Before starting, the source file is renamed to a timestamp-based name in its own folder and
     * the output is named by a hash of the source path in the cache "video" folder. The background
     * step compresses while FFmpeg progress feeds the dialog. On success the source name is
     * restored, the dialog dismissed, the compressed size recorded and prepareVideoMessage called.
     * If the output file already exists, doInBackground returns null and onPostExecute does
     * nothing.
     */
    private void compressVideo() {
        new AsyncTask<Void, Integer, VideoInfo>() {
            CompressProgressDialog progressDialog;
            String compressingText;
            private File compressedFile;
            private File renamedFile;
            private File file;
            String originalPath;

            private VideoInfo videoInfo = new VideoInfo();

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (progressDialog != null && progressDialog.isVisible())
                    if (values != null) {
                        progressDialog.setProgress(values[0]);
                    }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                compressingText = getString(R.string.video_compressing);
                progressDialog = new CompressProgressDialog();
                progressDialog.setMessage(compressingText);
                progressDialog.setProgress(0);
                progressDialog.setCancelable(false);
                progressDialog.show(getSupportFragmentManager(), "compressFragment");

                File dir = new File(getExternalCacheDir(), "video");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file = new File(videoPath);

                originalPath = file.getAbsolutePath();
                // Compression reads renamedFile; originalPath remembers the old name so
                // onPostExecute can move the file back.
                renamedFile = new File(file.getParentFile(), new SimpleDateFormat("").format(new Date()) + "");
                file.renameTo(renamedFile);

                // Hashing the source path means the same capture path always maps to the same
                // output file, which the exists check in doInBackground depends on.
                compressedFile = new File(dir, HashUtils.hash(originalPath) + "");
                videoInfo = new VideoInfo();

            }

            @Override
            protected VideoInfo doInBackground(Void... params) {
                VideoInfo info = null;
                if (compressedFile.exists()) {

                } else {
                    FFmpegApi fFmpegApi = new FFmpegApi() {
                        @Override
                        public void onProgress(int progress) {
                            publishProgress(progress);
                        }
                    };
                    fFmpegApi.doCompress(renamedFile, compressedFile, videoInfo);

                    info = videoInfo;
                }
                return info;
            }

            // extractVideoThumb later reads the videoPath field, so restoring the source name here
            // must happen before prepareVideoMessage.
            @Override
            protected void onPostExecute(VideoInfo videoInfo) {
                super.onPostExecute(videoInfo);
                if (videoInfo != null) {
                    if (originalPath != null) {
                        renamedFile.renameTo(new File(originalPath));
                    }
                    //如果在压缩中退出界面，会发生异常
                    if (progressDialog != null && progressDialog.isVisible()) {
                        progressDialog.dismiss();
                    }
                    videoInfo.length = compressedFile.length();
                    prepareVideoMessage(compressedFile.getAbsolutePath(), videoInfo);
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A path with spaces is renamed with every space removed, for example "/x/y/my clip.mp4" to
     * "/x/y/myclip.mp4", and the media store entries are swapped to match. The thumbnail is then
     * made and the message sent with the new path.
     */
    private void prepareVideoMessage(String videoPath, VideoInfo info) {
        File videoFile = new File(videoPath);
        if (!StringUtils.isEmpty(videoPath) && videoPath.contains(" ")) {
            String newVideoPath = videoPath.replace(" ", "");
            File newFile = new File(newVideoPath);
            videoFile.renameTo(newFile);
            MediaStoreUtils.removeFromMediaStore(this, videoFile);
            MediaStoreUtils.addToMediaStore(this, newFile);
            videoFile = newFile;
        }
        String thumbnail_path = extractVideoThumb(info);
        sendVideoMessage(thumbnail_path, videoFile.getAbsolutePath(), info);
    }

    private String videoPath;

    /**
     * Writes a first-frame bitmap under a random UUID name in the cache "video_thumb" folder; if
     * saving fails the empty path is returned and still passed on to sendVideoMessage.
     */
    private String extractVideoThumb(VideoInfo info) {
        // 提取视频第一桢
        String thumbnail_path = "";
        String thumbnail_name = UUID.randomUUID().toString();
        Bitmap bitmap = VideoThumbnailUtil.createThumbnail(videoPath, info.height, info.width, MediaStore.Video.Thumbnails.MINI_KIND);
        File file = new File(getCacheDir() + File.separator + "video_thumb");
        if (!file.exists()) {
            file.mkdir();
        }
        File thumbFile = new File(file, thumbnail_name);
        if (BitmapUtils.saveBitmap(bitmap, thumbFile)) {
            thumbnail_path = thumbFile.getPath();
        }
        return thumbnail_path;
    }

    /**
     * Builds one ImageItem per selected path, each with a thumbnail path from ThumbnailUtil.
     */
    private List<ImageItem> parseSelectedImages(Intent intent) {
        List<ImageItem> imgList = new ArrayList<>();
        List<String> pathList = ChatActionManager.getInstance().getSelectedImagePaths(intent);
        for (String path : pathList) {
            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(path);
            String thumbnailImageUri = ThumbnailUtil.getThumbnailPath(IMMessageActivity.this, Uri.fromFile(new File(path)));
            imageItem.setThumbnailPath(thumbnailImageUri);
            imgList.add(imageItem);
        }
        return imgList;
    }

    // 发送相册中的多张图片消息
    private void sendAlbumImages(List<ImageItem> imgItemList) {
        ArrayList<com.brivazo.tt.message.entity.ImageMessage> msgList = new ArrayList<>();
        for (ImageItem item : imgItemList) {
            ImageMessage imageMessage =
                    ImageMessage.buildForSend(item, loginUser, peerEntity);
            msgList.add(imageMessage);
            appendMessage(imageMessage);
        }
        sendImageMessages(msgList);
    }

    /**
     * A read receipt only redraws the rows; the adapter decides how read state is shown.
     */
    public void onEventMainThread(ReadEntity event) {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }

    }

    // 显示、刷新界面
    private void updateMessageState(MessageEntity messageEntity) {
        messageAdapter.updateItemState(messageEntity);
    }

    /**
     * Acts only when this session has unread messages: marks them read, cancels notifications,
     * redraws and scrolls.
     */
    private void refreshSessionOnResume() {
        logger.info("", chatSessionKey);
        UnreadEntity entity = imService.getSessionManager().findUnread(chatSessionKey);
        if (entity != null && entity.getUnreadCount() > 0) {
            imService.getSessionManager().readUnreadSession(chatSessionKey);
            imService.getChatManager().cancelSessionNotifications(chatSessionKey);
            messageAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * Acknowledges receipt to the session manager before showing the message. It scrolls only when
     * the last visible position is at least the adapter count; with 20 items and position 19
     * visible, 19 is less than 20, so the tip is shown.
     */
    private void appendAndScroll(MessageEntity messageEntity) {
        logger.info("");
        imService.getSessionManager().ackReceivedMsg(messageEntity);
        logger.info("");
        appendMessage(messageEntity);

        ListView lv = messageList.getRefreshableView();

        if (lv != null) {
            if (lv.getLastVisiblePosition() < messageAdapter.getCount()) {
                newMsgTip.setVisibility(View.VISIBLE);
            } else {
                scrollToBottom();
            }
        }
    }


    // 标记消息发送失败
    private void markMessageFailed(MessageEntity messageEntity) {
        logger.info("", messageEntity.getMsgId());
        messageAdapter.updateItemState(messageEntity);
    }

    /**
     * Opens the profile and also asks UserDetailManager to refresh that user's details.
     */
    private void openPeerProfile() {
        if (peerEntity != null) {
            ChatActionManager.getInstance().openUserProfile(this, String.valueOf(peerEntity.getId()));
            ArrayList<Integer> list = new ArrayList<Integer>();
            list.add(peerEntity.getId());
            UserDetailManager.getInstance().requestUserDetails(list);
        }
    }

    public boolean isCurrentUserReady() {
        return loginUser != null;
    }

    /**
     * The listener is unregistered in onDestroy. This also creates voiceHandler, which must exist
     * before recording or incoming messages.
     */
    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        initVoiceHandler();
    }

    /**
     * 在线程池中加载相册列表
     */
    private void loadAlbumAsync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取相册列表
                albumManager = AlbumHelper.getHelper(IMMessageActivity.this);
                albumImages = albumManager.getImageBuckets(false);
                if (albumImages == null) {
                    albumImages = new ArrayList<>();
                }
            }
        });
    }


    // 语音操作相关，录音，或者是播放
    private void initVoiceDialog() {
        volumeDialog = new Dialog(this, R.style.SoundVolumeStyle);
        volumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        volumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        volumeDialog.setContentView(R.layout.tt_sound_volume_dialog);
        volumeDialog.setCanceledOnTouchOutside(false);

        soundVolumeImg = volumeDialog.findViewById(R.id.sound_volume_img);
        soundVolumeBk = volumeDialog.findViewById(R.id.sound_volume_bk);
    }


    /**
     * Handles code 4 from the recorder: stops recording, closes the dialog, resets the button,
     * then fixes the time at 60 seconds and sends. Any exception, such as no recorder yet, is
     * swallowed.
     */
    public void finishVoiceRecording() {
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.setRecording(false);
            }

            if (volumeDialog.isShowing()) {
                volumeDialog.dismiss();
            }
            recordVoiceBtn.setBackgroundResource(R.drawable.tt_pannel_btn_voiceforward_normal);

            voiceRecorder.setRecordTime(60);
            sendVoiceMessage(60);
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The image comes from the inherited selectedImage field, not from the result intent; it is
     * sent and then appended.
     */
    private void sendTakenPhoto(Intent intent) {
        ImageMessage sendImageMessage =
                ImageMessage.buildForSend(selectedImage, loginUser, peerEntity);
        List<com.brivazo.tt.message.entity.ImageMessage> msgList = new ArrayList<com.brivazo.tt.message.entity.ImageMessage>(1);
        msgList.add(sendImageMessage);
        sendImageMessages(msgList);
        appendMessage(sendImageMessage);
        messageText.clearFocus();
    }

    /**
     * Converts the picker's "intent_key_goods" JSON into a type 3 goods body, serialises it with
     * Gson, passes it through DJMessageType.transform and sends the result as a text message. A
     * JSON that fails to parse returns quietly.
     */
    private void sendSelectedGoods(Intent intent) {
        GoodsBean goods = parseGoodsJson(intent.getStringExtra("intent_key_goods"));
        if (goods == null) {
            return;
        }
        GoodsMessageBody bean = new GoodsMessageBody();
        bean.type = 3;
        bean.iid = goods.getIid();
        bean.cover = goods.getCover();
        bean.price = goods.getPrice();
        bean.title = goods.getTitle();
        String json = new Gson().toJson(bean);
        if (!TextUtils.isEmpty(json)) {
            String transform = DJMessageType.transform(json);
            if (!TextUtils.isEmpty(transform)) {
                TextMessage sendTextMessage = TextMessage.buildForSend(transform, loginUser, peerEntity);
                sendMessageEntity(sendTextMessage);
                appendMessage(sendTextMessage);
                scrollToBottom();
            }
        }
    }

    /**
     * 将json转换成商品对象，解析失败时返回null
     *
     * @param goodsJson
     * @return
     */
    public static GoodsBean parseGoodsJson(String goodsJson) {
        GoodsBean bean = null;
        try {
            bean = new Gson().fromJson(goodsJson, GoodsBean.class);
        } catch (Exception e) {
        }
        return bean;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }


    // 下拉刷新历史消息
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                ListView list = messageList.getRefreshableView();
                int preCount = list.getCount();
                MessageEntity topMsgEntity = messageAdapter.getTopMessage();
                if (topMsgEntity != null) {
                    List<MessageEntity> msgList = imService.getMsgManager()
                            .loadMoreHistory(topMsgEntity, pageIndex);
                    if (msgList.size() > 0) {
                        pageIndex++;
                        messageAdapter.addHistoryItems(msgList);
                    }
                }
                list.setSelection(list.getCount() - preCount);
                refreshView.onRefreshComplete();

            }
        }, 200);
    }

    /**
     * Dispatches on view id; the add, video and shake branches also persist the per-user red-dot
     * flags read by refreshRedDots.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn || id == R.id.left_txt) {
            onBackPressed();
        } else if (id == R.id.right_btn) {
            openPeerProfile();
        } else if (id == R.id.show_add_btn) { //加号展开
            iconRedAdd.setVisibility(View.GONE);
            if (isCurrentUserReady()) {
                SystemConfigSp.getInstance().setIntConfig(AppConfig.KEY_ADD_CLICKED + loginUser.getId(), 1);
            }
            recordVoiceBtn.setVisibility(View.GONE);
            showKeyboardBtn.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            voiceBtn.setVisibility(View.VISIBLE);
            if (inputState != 0) {
                logger.debug("");
            }
            if (addOthersPanel.getVisibility() == View.VISIBLE) {
                addOthersPanel.setVisibility(View.GONE);
            } else if (addOthersPanel.getVisibility() == View.GONE) {
                addOthersPanel.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(
                        messageText.getWindowToken(), 0);
            }
            scrollToBottom();
        } else if (id == R.id.btn_take_photo) {
            // 发照片，选择相册
            if (PermissionHelper.check(this, 17) && isCurrentUserReady()) {
                if (albumImages.size() < 1) {
                    Toast.makeText(IMMessageActivity.this, getResources().getString(R.string.not_found_album), Toast.LENGTH_LONG).show();
                } else {
                    ChatActionManager.getInstance().openAlbum(IMMessageActivity.this, 5);
                    overridePendingTransition(R.anim.tt_album_enter, R.anim.tt_stay);
                    messageText.clearFocus();
                    scrollToBottom();
                }
            }
        } else if (id == R.id.btn_send_video) {
            iconRedVideo.setVisibility(View.GONE); //红点消失
            if (isCurrentUserReady()) {
                SystemConfigSp.getInstance().setIntConfig(AppConfig.KEY_VIDEO_CLICKED + loginUser.getId(), 1);
            }
            //发视频选择
            if (PermissionHelper.request(this, 4,
                    new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                //限制时长
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                startActivityForResult(intent, 2);
            }

            overridePendingTransition(R.anim.tt_album_enter, R.anim.tt_stay);
            messageText.clearFocus();
            scrollToBottom();
        } else if (id == R.id.send_message_btn) {
            logger.info("");
            // 文字消息发送
            String text = messageText.getText().toString();
            logger.info("", text);
            // Whitespace-only text is rejected, but non-empty text is sent untrimmed.
            if (text.trim().equals("")) {
                ToastUtils.showShort(this, getResources().getString(R.string.message_null));
                return;
            }

            // 文本文档消息长度不能超过2000
            if (text.length() > 2000) {
                ToastUtils.showShort(this, getResources().getString(R.string.message_long));
                return;
            }

            // Without a resolved peer nothing is sent and the typed text stays in the box.
            if (peerEntity != null) {
                TextMessage textMessage = TextMessage.buildForSend(text, loginUser, peerEntity);
                sendMessageEntity(textMessage);
                messageText.setText("");
                appendMessage(textMessage);
                scrollToBottom();
            }
        } else if (id == R.id.voice_btn) {
            inputMethodManager.hideSoftInputFromWindow(
                    messageText.getWindowToken(), 0);
            messageText.setVisibility(View.GONE);
            voiceBtn.setVisibility(View.GONE);
            recordVoiceBtn.setVisibility(View.VISIBLE);
            showKeyboardBtn.setVisibility(View.VISIBLE);
            addOthersPanel.setVisibility(View.GONE);
            messageText.setText("");
        } else if (id == R.id.show_keyboard_btn) {
            recordVoiceBtn.setVisibility(View.GONE);
            showKeyboardBtn.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            voiceBtn.setVisibility(View.VISIBLE);
        } else if (id == R.id.message_text) {
            addOthersPanel.setVisibility(View.GONE);
        } else if (id == R.id.tt_new_msg_tip) {
            scrollToBottom();
            newMsgTip.setVisibility(View.GONE);
        } else if (id == R.id.btn_send_goods) {
            ChatActionManager.getInstance().openGoodsPicker(this, 1);
        } else if (id == R.id.btn_send_shaking) {

            iconRedShaking.setVisibility(View.GONE);
            if (isCurrentUserReady()) {
                SystemConfigSp.getInstance().setIntConfig(AppConfig.KEY_SHAKE_CLICKED + loginUser.getId(), 1);
            }
            //发送震屏消息
            sendShakeMessage();
        } else if (id == R.id.im_tv_1) {
            onConsultOptionClick("");
        } else if (id == R.id.im_tv_2) {
            onConsultOptionClick("");
        } else if (id == R.id.im_tv_3) {
            onConsultOptionClick("");
        } else if (id == R.id.im_tv_4) {
            onConsultOptionClick("");
        }

    }

    /**
     * Returns false so the list still scrolls after the keyboard and panel are dismissed.
     */
    private View.OnTouchListener inputTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                messageText.clearFocus();
                if (addOthersPanel.getVisibility() == View.VISIBLE) {
                    addOthersPanel.setVisibility(View.GONE);
                }
                inputMethodManager.hideSoftInputFromWindow(
                        messageText.getWindowToken(), 0);
            }
            return false;
        }
    };
    /**
     * inputState is inherited; only when it is 0 does focusing the box close the add panel.
     */
    private View.OnFocusChangeListener inputFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (inputState == 0) {
                    logger.debug("");
                    addOthersPanel.setVisibility(View.GONE);
                } else {
                    logger.debug("");
                }
            }
        }
    };


    /**
     * 按住录音，松开发送，上滑取消
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        scrollToBottom();
        if (id == R.id.record_voice_btn) {
            if (PermissionHelper.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO})) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 语音是否在播放
                    if (AudioPlayerHandler.getInstance().isPlaying()) {
                        AudioPlayerHandler.getInstance().stopPlaying();
                    }
                    touchDownY = event.getY();
                    recordVoiceBtn.setBackgroundResource(R.drawable.im_item_menu_gray);//tt item menu highlight
                    recordVoiceBtn.setText(getResources().getString(R.string.release_to_send_voice));
                    soundVolumeImg.setImageResource(R.drawable.tt_sound_volume_01);
                    soundVolumeImg.setVisibility(View.VISIBLE);
                    soundVolumeBk.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
                    volumeDialog.show();
                    voicePath = CommonUtils.getAudioSavePath(AppInstance.getInstance().getLoginId());
                    voiceRecorder = new AudioRecordHandler(voicePath, getVoiceHandler());
                    voiceThread = new Thread(voiceRecorder);
                    voiceRecorder.setRecording(true);
                    logger.info("");
                    voiceThread.start();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touchMoveY = event.getY();
                    // Y grows downward, so upward movement makes the difference positive: press at
                    // 900 and move to 700 gives 200, which is over 180 and cancels.
                    if ((touchDownY - touchMoveY) > 180) {
                        soundVolumeImg.setVisibility(View.GONE);
                        soundVolumeBk.setBackgroundResource(R.drawable.tt_sound_volume_cancel_bk);
                    } else {
                        soundVolumeImg.setVisibility(View.VISIBLE);
                        soundVolumeBk.setBackgroundResource(R.drawable.tt_sound_volume_default_bk);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchMoveY = event.getY();
                    if (voiceRecorder.isRecording()) {
                        voiceRecorder.setRecording(false);
                    }
                    if (volumeDialog.isShowing()) {
                        volumeDialog.dismiss();
                    }
                    recordVoiceBtn.setBackgroundResource(R.drawable.im_item_menu_white);//tt item menu
                    recordVoiceBtn.setText(getResources().getString(R.string.tip_for_voice_forward));
                    if (touchDownY - touchMoveY <= 180) {
                        // 录音过短或过长时提示
                        if (voiceRecorder.getRecordTime() < 0.5
                                || voiceRecorder.getRecordTime() >= 60) {
                            soundVolumeImg.setVisibility(View.GONE);
                            soundVolumeBk
                                    .setBackgroundResource(R.drawable.tt_sound_volume_short_tip_bk);
                            volumeDialog.show();
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (volumeDialog.isShowing()) {
                                        volumeDialog.dismiss();
                                    }
                                    this.cancel();
                                }
                            }, 700);
                        } else {
                            Message msg = voiceHandler.obtainMessage();
                            msg.what = 1;
                            msg.obj = voiceRecorder.getRecordTime();
                            voiceHandler.sendMessage(msg);
                        }
                    }
                }
            }
            return false;
        }

        return false;
    }


    /**
     * Any delayed message re-enables shaking; sendShakeMessage posts one 15000 ms after a shake is
     * sent.
     */
    Handler shakeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            shakeEnabled = true;
        }
    };

    /**
     * Releases adapter resources and stops voice playback whenever the screen leaves view, not
     * just on destroy.
     */
    @Override
    protected void onStop() {
        logger.info("", this);
        if (messageAdapter != null) {
            messageAdapter.release();
        }
        // 停掉语音播放
        AudioPlayerHandler.getInstance().release();
        super.onStop();
    }

    @Override
    protected void onStart() {
        logger.info("", this);
        super.onStart();
    }


    // 下面三个函数监听输入框的改变
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Only the current length matters: any text shows the send button in place of the add button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            sendMessageBtn.setVisibility(View.VISIBLE);
            showAddBtn.setVisibility(View.GONE);
        } else {
            showAddBtn.setVisibility(View.VISIBLE);
            sendMessageBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 控制滚动到底部
     */
    private void scrollToBottom() {
        logger.info("");
        ListView lv = messageList.getRefreshableView();
        if (lv != null) {
            lv.setSelection(messageAdapter.getCount() + 1);
        }
        newMsgTip.setVisibility(View.GONE);
    }


    /**
     * 传感器回调接口
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 根据距离感应切换语音播放模式
     *
     * @param event 距离传感器事件
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (AudioPlayerHandler.getInstance().isPlaying()) {
                float distance = event.values[0];
                if (proximitySensor != null && distance == proximitySensor.getMaximumRange()) {
                    AudioPlayerHandler.getInstance().setAudioMode(0, this);
                } else {
                    AudioPlayerHandler.getInstance().setAudioMode(2, this);
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }

    }

    /**
     * 录音时使用的handler
     */
    public Handler getVoiceHandler() {
        return voiceHandler;
    }

    /**
     * Shows the goods card from "goods_json" locally with status 3 but does not send it;
     * ensureSessionCreated sends it before the first outgoing message.
     */
    private void sendGoodsFromIntent() {
        String goodsJson = getIntent().getStringExtra("goods_json");
        if (!TextUtils.isEmpty(goodsJson)) {
            String transform = DJMessageType.transform(goodsJson);
            if (!TextUtils.isEmpty(transform)) {
                TextMessage textMessage = TextMessage.buildForSend(transform, loginUser, peerEntity);
                textMessage.setStatus(3);
                appendMessage(textMessage);
            }
        }
    }

    /**
     * Sends the intent's goods card once per activity, before whatever message triggered the call,
     * and sets goodsSent only after a successful send. If the extra is missing or the transform is
     * empty, the flag stays false and each later send checks again.
     */
    private void ensureSessionCreated() {
        if (!goodsSent) {
            String goodsJson = getIntent().getStringExtra("goods_json");
            if (!TextUtils.isEmpty(goodsJson)) {
                String transform = DJMessageType.transform(goodsJson);
                if (!TextUtils.isEmpty(transform)) {
                    TextMessage textMessage = TextMessage.buildForSend(transform, loginUser, peerEntity);
                    imService.getMsgManager().sendText(textMessage);
                    goodsSent = true;
                }
            }
        }
    }

    /**
     * Builds a type 4 video body with thumbnail, path, duration divided by 1000, dimensions and
     * byte size, serialises it with MessageJsonUtils and sends it through sendVideo with
     * loadStatus 1.
     */
    private void sendVideoMessage(String thumbnail_path, String videoPath, VideoInfo info) {
        ensureSessionCreated();
        VideoMessage videoMessage = new VideoMessage();
        videoMessage.type = String.valueOf(4);
        videoMessage.thumbnail_path = thumbnail_path;
        videoMessage.video_path = videoPath;
        videoMessage.duration = info.duration / 1000;
        videoMessage.width = String.valueOf(info.height);
        videoMessage.height = String.valueOf(info.width);
        videoMessage.size = String.valueOf(info.length);
        videoMessage.loadStatus = 1;
        String json = MessageJsonUtils.toJson(videoMessage);
        if (!TextUtils.isEmpty(json)) {
            TextMessage textMessage = TextMessage.buildForSend(json, loginUser, peerEntity);
            imService.getMsgManager().sendVideo(textMessage);
            appendMessage(textMessage);
            scrollToBottom();
        }
    }

    /**
     * 发送震屏消息
     */
    private void sendShakeMessage() {
        String json = DJMessageType.transform("{\"type\":\"5\"}");
        if (!shakeEnabled) {
            TextMessage textMessage = TextMessage.buildForSend(json, loginUser, peerEntity);
            textMessage.setUpdated(-1);
            appendMessage(textMessage);
        } else {
            if (peerEntity != null) {
                TextMessage textMessage = TextMessage.buildForSend(json, loginUser, peerEntity);
                sendMessageEntity(textMessage);
                messageText.setText("");
                appendMessage(textMessage);
                scrollToBottom();
                shakeEnabled = false;
                //十五秒可以抖屏一次
                shakeHandler.sendEmptyMessageDelayed(1, 15 * 1000l);
            }
        }
    }

    /**
     * Reads voicePath set by the latest press in onTouch, so it must run before another recording
     * starts.
     */
    private void sendVoiceMessage(float duration) {
        logger.info("", duration);
        AudioMessage audioMessage = AudioMessage.buildForSend(duration,
                voicePath, loginUser, peerEntity);
        sendMessageEntity(audioMessage);
        appendMessage(audioMessage);
    }


    /**
     * Uses the same three-part test as onChatPermission; it dereferences chatPermission, so the
     * permission result must have arrived.
     */
    public boolean canChatWithPeer() {
        if (chatPermission.normal_users_chat && chatPermission.chat && !chatPermission.blocked_by_oppsite) {
            return true;
        }
        return false;
    }

    //发送信息
    private void sendMessageEntity(MessageEntity messageEntity) {
        ensureSessionCreated();

        if (messageEntity instanceof TextMessage) {
            imService.getMsgManager().sendText((TextMessage) messageEntity);
        } else if (messageEntity instanceof AudioMessage) {
            imService.getMsgManager().sendVoice((AudioMessage) messageEntity);
        } else if (messageEntity instanceof ImageMessage) {
            imService.getMsgManager().sendImage((ImageMessage) messageEntity);
        }
    }

    // 发送多图的情况单独处理
    private void sendImageMessages(List<ImageMessage> msgInfo) {
        if (canChatWithPeer()) {
            ensureSessionCreated();
            imService.getMsgManager().sendImages(msgInfo);
        }
    }


    private void hideLoadingOnLogin(LoginEvent event) {
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Shows the hint bar with the kick-out or connection-failed text. The action link appears only
     * when the network is up and the shared reconnect counter exceeds 2, so on the third tap the
     * count reaches 3 and it shows. Each tap raises the counter and reconnects when online, and
     * LOGIN_OK resets it to 0.
     */
    private void showConnectionFailedHint() {
        logger.info("");
        pbLoading.setVisibility(View.GONE);

        if (layoutImHint != null) {
            layoutImHint.setVisibility(View.VISIBLE);

            if (imService != null) {
                if (imService.getLoginManager().isKickout()) {
                    tvHint.setText(R.string.disconnect_kickout);
                } else {
                    tvHint.setText(R.string.connectfail_kickout);
                }
            }

            if (NetworkUtils.isNetworkAvailable(this) && AppConfig.reconnectClickCount > 2) {
                tvAction.setVisibility(View.VISIBLE);
            } else {
                tvAction.setVisibility(View.GONE);
            }

            layoutImHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.info("");
                    AppConfig.reconnectClickCount++;
                    if (NetworkUtils.isNetworkAvailable(IMMessageActivity.this)) {
                        AppInstance.getInstance().reconnect();
                        pbLoading.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(IMMessageActivity.this, R.string.no_network_toast);
                    }
                }
            });
        }
    }

    private void hideLoadingOnSocket(SocketEvent event) {
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Lets a later login finish a session setup that stopped because no peer was found.
     */
    public void reloadIfPeerMissing() {
        if (peerEntity == null) {
            initChatSession();
        }
    }


    /**
     * The audio helper may consume the press first, and an open add panel is closed instead of
     * leaving. Only a real exit clears chatOpened and may launch the main screen.
     */
    @Override
    public void onBackPressed() {
        if (AudioPlayerHelper.interceptBackPressed()) {
            return;
        }
        if (addOthersPanel.getVisibility() == View.VISIBLE) {
            addOthersPanel.setVisibility(View.GONE);
        } else {
            AppConfig.chatOpened = false;
            if (CommonUtils.shouldStartMain((Context) this)) {
                startActivity(new Intent(""));
            }
            super.onBackPressed();
        }
    }

    /**
     * Send acknowledgements and upload results only refresh the item's state, with a toast on
     * failure. HISTORY_MSG_OBTAIN reloads only when exactly one page has been loaded; loadHistory
     * then raises pageIndex to 2, so a second such event does nothing.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        logger.info("IMMessageActivity>>>\u6536\u5230 sendMessageEvent>>" + event.toString());
        MessageEvent.Event type = event.getEvent();
        MessageEntity messageEntity = event.getMessageEntity();
        switch (type) {
            case ACK_SEND_MESSAGE_OK:
                updateMessageState(messageEntity);
                break;
            case ACK_SEND_MESSAGE_FAILURE:
                ToastUtils.show(this, R.string.message_send_failed);
                markMessageFailed(messageEntity);
                break;
            case ACK_SEND_MESSAGE_TIME_OUT:
                markMessageFailed(messageEntity);
                break;
            case HANDLER_IMAGE_UPLOAD_FAILD:
                logger.info("");
                ImageMessage imageMessage = (ImageMessage) messageEntity;
                messageAdapter.updateItemState(imageMessage);
                ToastUtils.show(this, R.string.message_send_failed);
                break;
            case HANDLER_IMAGE_UPLOAD_SUCCESS:
                ImageMessage imageMessage2 = (ImageMessage) messageEntity;
                messageAdapter.updateItemState(imageMessage2);
                break;

            case HANDLER_VIDEO_UPLOAD_CUCCESS:
                TextMessage textMessageR = (TextMessage) messageEntity;
                messageAdapter.updateItemState(textMessageR);

                break;
            case HANDLER_VIDEO_UPLOAD_FAILD:
                TextMessage textMessageF = (TextMessage) messageEntity;
                messageAdapter.updateItemState(textMessageF);
                ToastUtils.show(this, R.string.message_send_failed);

                break;

            case HISTORY_MSG_OBTAIN:
                if (pageIndex == 1) {
                    messageAdapter.clearItems();
                    loadHistory();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Messages for other sessions are ignored; for this session the entity is posted with code 5
     * so appendAndScroll runs on the handler's thread.
     */
    @Override
    public void onPriorityEvent(PriorityEvent event) {
        logger.info("IMMessageActivity>>>\u6536\u5230 sendLoginEvent>>" + event.toString());
        switch (event.event) {
            case MSG_RECEIVED_MESSAGE:
                MessageEntity entity = (MessageEntity) event.object;
                if (chatSessionKey.equals(entity.getSessionKey())) {
                    Message message = Message.obtain();
                    message.what = 5;
                    message.obj = entity;
                    voiceHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSessionExitEvent(LogoutEvent exitMoGuLogoutEvent) {
        finish();
    }

    /**
     * LOGIN_OK both retries a missing peer and, through the switch, hides the hint bar and resets
     * the reconnect counter.
     */
    @Override
    public void onLoginEvent(LoginEvent event) {
        logger.info("IMMessageActivity>>>\u6536\u5230 sendLoginEvent>>" + event.toString());
        if (event == LoginEvent.LOGIN_OK) {
            reloadIfPeerMissing();
        }

        switch (event) {
            case LOCAL_LOGIN_SUCCESS:
            case LOGINING:
                logger.info("");
                pbLoading.setVisibility(View.VISIBLE);
                break;
            case LOCAL_LOGIN_MSG_SERVICE:
            case LOGIN_OK:
                logger.info("");
                layoutImHint.setVisibility(View.GONE);
                AppConfig.reconnectClickCount = 0;
                break;
            case LOGIN_AUTH_FAILED:
            case LOGIN_INNER_FAILED:
                hideLoadingOnLogin(event);
                break;
            case PC_OFFLINE:
            case KICK_PC_SUCCESS:
            case PC_ONLINE:
                break;
            case KICK_PC_FAILED:
                ToastUtils.show(this, R.string.kick_pc_failed);
                break;
            default:
                hideLoadingOnLogin(event);
                break;
        }
    }


    @Override
    public void onReconnectEvent(ReconnectEvent event) {
        logger.info("IMMessageActivity>>>\u6536\u5230 sendReconnectEvent>>" + event.toString());
        switch (event) {
            case DISABLE:
                showConnectionFailedHint();
                break;
            default:
                break;
        }
    }

    /**
     * Disconnection only shows the hint; connect or address failures also hide the spinner.
     */
    @Override
    public void onSocketEvent(SocketEvent event) {
        logger.info("IMMessageActivity>>>\u6536\u5230 sendSocketEvent>>" + event.toString());
        switch (event) {
            case MSG_SERVER_DISCONNECTED:
                showConnectionFailedHint();

                break;
            case CONNECT_MSG_SERVER_FAILED:
            case REQ_MSG_SERVER_ADDRS_FAILED:
                showConnectionFailedHint();
                hideLoadingOnSocket(event);
                break;
            default:
                break;
        }
    }

    /**
     * Ignored unless initChatSession is waiting for the peer. Once the contact is found it runs
     * the same setup as initChatSession's found branch, except for refreshRedDots.
     */
    @Override
    public void onUserInfoEvent(UserInfoEvent event) {
        logger.info("IMMessageActivity>>>\u6536\u5230 sendUserInfoEvent>>" + event.toString());
        switch (event) {
            case USER_INFO_OK:
            case USER_INFO_UPDATE:
                if (!waitingForPeer) {
                    logger.info("");
                    return;
                }
                logger.info("");
                peerEntity = imService.getContactManager().findContact(chatSessionKey);
                if (peerEntity != null) {
                    logger.info("message_activity#initData fetch peerEntity success");
                    waitingForPeer = false;
                    updatePeerHeader();
                    loadHistory();
                    messageAdapter.setImService(imService, loginUser);
                    imService.getSessionManager().readUnreadSession(chatSessionKey);
                    imService.getChatManager().cancelSessionNotifications(chatSessionKey);
                    sendGoodsFromIntent();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the video row from send_video. When chatting is not allowed it shows the
     * notice, hides the consult menu, greys the add and voice icons and changes the hint. The
     * alarm text comes from the first failing check: normal users, then chat, then blocked. That
     * alarm is appended locally after 500 ms and never sent.
     */
    @Override
    public void onChatPermission(ChatPermissionEntity result) {
        chatPermission = result;
        if (!chatPermission.send_video) {
            View parent = (View) btnSendVideo.getParent();
            parent.setVisibility(View.GONE);
        } else {
            View parent = (View) btnSendVideo.getParent();
            parent.setVisibility(View.VISIBLE);
        }
        if (chatPermission.normal_users_chat && chatPermission.chat && !chatPermission.blocked_by_oppsite) {
            tvAboveContainer.setVisibility(View.GONE);
        } else {
            tvAboveContainer.setVisibility(View.VISIBLE);
            tvAboveContainer.setOnClickListener(this);

            pannelTopMenu.setVisibility(View.GONE);
            showAddBtn.setImageResource(R.drawable.tt_show_add_photo_btn_gary);
            voiceBtn.setImageResource(R.drawable.tt_voice_btn_btn_gary);
            messageText.setHint(getResources().getString(R.string.im_cantuse_remind));

            String content = "";
            if (!chatPermission.normal_users_chat) {
                content = getResources().getString(R.string.im_check_remind);
            } else if (!chatPermission.chat) {
                content = getResources().getString(R.string.im_check_forbid);
            } else if (chatPermission.blocked_by_oppsite) {
                content = getResources().getString(R.string.im_check_blacklist);
            }
            final AlarmMessageBody alarmMessage = new AlarmMessageBody();
            alarmMessage.setType("alarm");
            alarmMessage.setCode(0);
            alarmMessage.setContent(content);
            String json = new Gson().toJson(alarmMessage);
            if (!TextUtils.isEmpty(json)) {
                final TextMessage textMessage = TextMessage.buildForSend(json, loginUser, peerEntity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appendMessage(textMessage);
                    }
                }, 500);
            }
        }
    }
}
