/*
 * Runs one chat conversation: it shows the message list, takes input, and turns each user action
 * into a call on IMMessageViewModel. bindData builds the adapters and the view model, then
 * observes its LiveData. Those streams drive the message list, the paging spinner, the partner
 * header, the quick menu strip, the action grid and the error states. initViews binds the layout
 * and initViewEvents wires the click, touch, scroll and text handlers. Typed text, picked media,
 * goods, activities, coupons, order or refund cards and recorded voice all go to view model send
 * methods. Voice recording is a press-and-hold flow over AudioRecorder, a popup, a 300 ms start
 * delay and a countdown, and playback state comes back from the AudioPlayer singleton as row
 * payload updates.
 */
package cc.zenbefen.dongjia.im.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.manager.LocalMessageCache;
import cc.zenbefen.dongjia.im.util.AudioPaths;
import cc.zenbefen.dongjia.im.util.AudioPlayer;
import cc.zenbefen.dongjia.im.util.AudioRecorder;
import cc.zenbefen.dongjia.im.util.MessageUtil;
import cc.zenbefen.dongjia.im.util.SelfMessageInterceptor;
import cc.zenbefen.dongjia.im.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.im.viewmodel.IMMessageViewModel;
import cc.zenbefen.dongjia.im.datamodel.AddressCard;
import cc.zenbefen.dongjia.im.datamodel.AddressCover;
import cc.zenbefen.dongjia.im.datamodel.AudioContent;
import cc.zenbefen.dongjia.im.datamodel.CardSource;
import cc.zenbefen.dongjia.im.datamodel.ChatAddress;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ChatUser;
import cc.zenbefen.dongjia.im.datamodel.ContentCardBean;
import cc.zenbefen.dongjia.im.datamodel.DjLinkInfo;
import cc.zenbefen.dongjia.im.datamodel.ItemMessage;
import cc.zenbefen.dongjia.im.datamodel.ItemSummary;
import cc.zenbefen.dongjia.im.datamodel.ProductCard;
import cc.zenbefen.dongjia.im.datamodel.VideoContent;
import cc.zenbefen.dongjia.im.view.adapter.ChatAdapter;
import cc.zenbefen.dongjia.im.view.adapter.ChatBottomActionAdapter;
import cc.zenbefen.dongjia.im.view.adapter.QuickMenuAdapter;
import cc.zenbefen.dongjia.im.view.dialog.IMOrderListDialog;
import cc.zenbefen.dongjia.im.view.dialog.IMRefundListDialog;
import cc.zenbefen.dongjia.im.view.dialog.RefundDataSource;
import cc.zenbefen.dongjia.im.view.fragment.ImagePreviewFragment;
import cc.zenbefen.dongjia.im.view.fragment.VideoPreviewFragment;
import cc.zenbefen.dongjia.im.view.widget.RecordPopupWindow;
import cc.zenbefen.dongjia.im.widget.InputPanelHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions;
import cc.zenbefen.dongjia.lib.permission.PermissionCallback;
import cc.zenbefen.dongjia.lib.permission.PermissionDialogs;
import cc.zenbefen.dongjia.lib.permission.PermissionInterceptor;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardObserver;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenbefen.snakbar.SnackbarDisabled;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面
 */
@Interceptors(interceptors = {LoginRequiredInterceptor.class, SelfMessageInterceptor.class})
@Route(path = "dj://appim/chat")
@SnackbarDisabled
public class IMMessageActivity extends BaseActivity {

    private static final String TAG = "IMMessageActivity";

    private ImageButton ibSwitch;
    private ImageButton ibMenu;
    private EditText etMessage;
    private Button btnSend;
    private RecyclerView rvQuickMenu;

    @Deprecated
    public IMMessageViewModel getViewModel() {
        return viewModel;
    }

    private RecyclerView messageList;
    private RecyclerView actionList;
    private ViewGroup actionLayout;
    private ViewGroup quickMenuLayout;
    private ViewGroup commentLayout;
    private TextView tvMenuDesc;
    private SwipeRefreshLayout refreshLayout;
    private ImageView ivUserType;

    private IMMessageViewModel viewModel;
    private ChatAdapter messageAdapter;
    private QuickMenuAdapter quickMenuAdapter;
    private ChatBottomActionAdapter actionAdapter;

    private KeyboardObserver keyboardWatcher;
    private InputPanelHelper inputPanelHelper;

    // Chat partner uid read from the "uid" extra, -1 when absent; it is only used as the bizpara
    // and seller_id properties of tracking events.
    private long targetUid;

    // Elapsed-realtime timestamp of the last shake accepted by canSendShake; starts at 0 and only
    // moves when a shake is allowed.
    private long lastShakeTime = 0;
    // True while the input bar shows the hold-to-talk button instead of the text field;
    // toggleRecordMode flips it, onMenuButtonClick clears it, and updateInputMode applies it to
    // the views.
    private boolean recordMode = false;

    private Button recordButton;
    private RecordPopupWindow recordPopup;

    // Pending 300 ms timer that starts a recording; startRecording replaces it on each press and a
    // release removes it from the view model.
    private Disposable recordDisposable;
    // Countdown subscription that ends the recording after about 60 seconds; see startCountdown.
    private Disposable recordCountDownDisposable;

    // Starts true so the first inserted batch of messages scrolls to the bottom regardless of
    // position; compareAndSet in the insert observer consumes it once, and onNewIntent clears it.
    private AtomicBoolean initScroll = new AtomicBoolean(true);

    private StatusLayout statusLayout;
    private View networkErrorView;
    private ImageButton btnToolbarRight;

    // A null intent leaves targetUid at its default 0, while an intent without the extra gives -1.
    @Override
    protected void initArguments(Intent intent) {
        if (intent == null) {
            return;
        }
        targetUid = intent.getLongExtra("uid", -1);
    }

    // Adapters are created before the view model so the LiveData observers registered below can
    // push data into them as soon as the view model emits.
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        setFragmentBackPressEnable(false);

        messageAdapter = new ChatAdapter(this);
        // Auto-scroll rule: the first insertion after creation jumps to the last item. Later
        // insertions only jump when the list was already at the bottom (canScrollVertically(1) is
        // false), so someone reading earlier messages keeps their place. The 50 ms post defers the
        // scroll past the current adapter update.
        messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                if (initScroll.compareAndSet(true, false)) {
                    scrollToBottomDelayed(false, 50);
                } else {
                    if (!messageList.canScrollVertically(1)) {
                        scrollToBottomDelayed(false, 50);
                    }
                }
            }
        });

        // Second observer only logs each adapter change with its positions and payload; it does
        // not affect the UI.
        messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                Log.d(TAG, "onChanged() called");
            }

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
        quickMenuAdapter = new QuickMenuAdapter();

        actionAdapter = new ChatBottomActionAdapter(this);

        // The view model gets this activity and the launch intent before any observer is attached;
        // onRetryClick and onNewIntent call init again with the current or the new intent.
        viewModel = viewModelProvider.get(IMMessageViewModel.class);
        viewModel.setActivity(this);
        viewModel.init(getIntent());

        // Each new list goes to ChatAdapter.submitList, and the pull-to-refresh spinner is stopped
        // here, so a load started by reloadMessages ends when its list arrives.
        viewModel.messagesLiveData.observe(this, new NonNullObserver<List<ChatMessage>>() {
            @Override
            public void onValue(List<ChatMessage> chatMessages) {
                messageAdapter.submitList(chatMessages);
                refreshLayout.setRefreshing(false);
            }
        });

        // Pull-to-refresh is enabled only while the view model reports more messages to load;
        // initViewEvents starts it disabled.
        viewModel.hasMoreLiveData.observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                refreshLayout.setEnabled(aBoolean);
            }
        });

        // Prefills the input box and puts the caret after the last character. A non-empty value
        // also opens the soft keyboard after a 200 ms main-thread timer registered with the view
        // model's disposables; an empty value only clears the box.
        viewModel.titleLiveData.observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String text) {
                etMessage.setText(text);
                etMessage.setSelection(text.length());
                if (!TextUtils.isEmpty(text)) {
                    viewModel.addDisposable(
                            Observable.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> showKeyboardDelayed(aLong))
                    );
                }
            }

            private void showKeyboardDelayed(Long aLong) throws Exception {
                KeyboardUtils.showKeyboard(IMMessageActivity.this, etMessage);
            }
        });

        // The partner profile hides the loading StatusLayout, sets the title and shows the right
        // toolbar button. Type 2 gets the crafts badge and the shop icon, type 3 the official
        // badge and the user-space icon, and any other type hides the badge and uses the
        // user-space icon. The quick menu is then rebuilt with the partner as fromUser and the
        // current user as toUser.
        viewModel.userLiveData.observe(this, new NonNullObserver<ChatUser>() {
            @Override
            public void onValue(ChatUser user) {
                setToolbarTitle(user.getUsername());
                statusLayout.setVisibility(View.GONE);
                int type = user.getType();
                btnToolbarRight.setVisibility(View.VISIBLE);
                if (type == 2) {
                    ivUserType.setVisibility(View.VISIBLE);
                    ivUserType.setImageResource(R.drawable.im_icon_user_type_crafts);
                    btnToolbarRight.setImageResource(R.drawable.im_icon_chat_to_shop);
                } else {
                    btnToolbarRight.setImageResource(R.drawable.im_icon_chat_user_space);
                    if (type == 3) {
                        ivUserType.setVisibility(View.VISIBLE);
                        ivUserType.setImageResource(R.drawable.im_icon_user_type_official);
                    } else {
                        ivUserType.setVisibility(View.GONE);
                    }
                }
                refreshQuickMenu(user, ChatUser.ofCurrentUser());
            }
        });

        viewModel.lastMessageLiveData.observe(this, new NonNullObserver<ChatMessage>() {
            @Override
            public void onValue(ChatMessage chatMessage) {
                if (!chatMessage.isSelf() && !chatMessage.isReadConfirm()) {
                    viewModel.deleteMessage(chatMessage);
                }
            }
        });

        // A change of current user rebuilds both the quick menu strip and the bottom action grid,
        // because both depend on the current user's type.
        viewModel.currentUserLiveData.observe(this, new NonNullObserver<ChatUser>() {
            @Override
            public void onValue(ChatUser user) {
                refreshQuickMenu(viewModel.getUser(), user);
                updateQuickMenu(user);
            }
        });

        // Failure path: the StatusLayout comes back in status 2 with a retry-after-3-seconds
        // message; its error click listener runs onRetryClick.
        viewModel.refreshLiveData.observe(this, new NonNullObserver<Object>() {
            @Override
            public void onValue(Object user) {
                statusLayout.setVisibility(View.VISIBLE);
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage("创建私信会话失败，请3秒后重试");
            }
        });

        // Connection state from the shared ImDispatcher, observed with this activity as lifecycle
        // owner: false shows the network error bar, true hides it.
        ImDispatcher.getInstance().observeConnection(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                //网络情况
                networkErrorView.setVisibility(value ? View.GONE : View.VISIBLE);
            }
        });

        // The AudioPlayer singleton holds one listener. Each callback posts to the UI thread with
        // runOnUiThread before touching the adapter. Start flags the message as playing;
        // completion and error both clear the flag. onDestroy sets the listener back to null.
        AudioPlayer.getInstance().setListener(new AudioPlayer.PlayListener() {
            private void stopPlaybackUi(ChatMessage message) {
                stopVoicePlay(message);
            }

            @Override
            public void onPlayComplete(ChatMessage message) {
                runOnUiThread(() -> stopPlaybackUi(message));
            }

            @Override
            public void onPlayError(ChatMessage message, String path) {
                runOnUiThread(() -> stopPlaybackOnError(message));
            }

            private void stopPlaybackOnError(ChatMessage message) {
                stopVoicePlay(message);
            }

            private void startPlaybackUi(ChatMessage message) {
                startVoicePlay(message);
            }

            @Override
            public void onPlayStart(ChatMessage message) {
                runOnUiThread(() -> startPlaybackUi(message));
            }
        });
    }

    // Views are looked up once and kept in fields. updateInputMode runs last so the initial
    // recordMode of false shows the text field and hides the record button.
    @Override
    protected void initViews() {
        setContentView(R.layout.im_activity_chat);
        ibSwitch = findViewById(R.id.ibSwitch);
        ibMenu = findViewById(R.id.ibMenu);
        btnToolbarRight = findViewById(R.id.btnToolbarRight);
        recordButton = findViewById(R.id.btnRecord);
        etMessage = findViewById(R.id.etMessage);
        btnSend = findViewById(R.id.btnSend);
        messageList = findViewById(R.id.recyclerView);
        rvQuickMenu = findViewById(R.id.rvQuickMenu);
        actionList = findViewById(R.id.rvAction);
        actionLayout = findViewById(R.id.layoutAction);
        quickMenuLayout = findViewById(R.id.layoutQuickMenu);
        commentLayout = findViewById(R.id.layoutComment);
        tvMenuDesc = findViewById(R.id.tvMenuDesc);
        refreshLayout = findViewById(R.id.refreshLayout);
        ivUserType = findViewById(R.id.ivUserType);
        networkErrorView = findViewById(R.id.networkError);
        statusLayout = findViewById(R.id.statusLayout);
        updateInputMode();
    }

    // Wiring order matters for the input helpers: InputPanelHelper and KeyboardObserver are set up
    // before the list listeners that call inputPanelHelper.collapse and the keyboard helpers.
    @Override
    protected void initViewEvents() {
        setToolbarTitle("私信");
        // The screen opens with refresh disabled and StatusLayout in status 3 until the view model
        // reports a partner or a failure.
        refreshLayout.setEnabled(false);
        statusLayout.setVisibility(View.VISIBLE);
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(v -> onRetryClick(v));

        // InputPanelHelper gets the menu button as its mode view, the EditText as input, the
        // action grid layout as panel and the refresh layout as hooked view; onMenuButtonClick is
        // then registered as its mode view click listener.
        inputPanelHelper = InputPanelHelper.with(this)
                .setHookVisibleView(refreshLayout)
                .setInputModeViews(new View[]{ibMenu})
                .setInputView(etMessage)
                .setInputPanel(actionLayout)
                .apply();
        inputPanelHelper.setOnInputModeViewClickListener(v -> onMenuButtonClick(v));
        // The observer is attached to this activity so that a keyboard opening scrolls to the
        // newest message; onDestroy detaches it.
        keyboardWatcher = new KeyboardObserver();
        keyboardWatcher.attachToActivity(this);
        keyboardWatcher.setListener(visible -> onKeyboardVisibilityChanged(visible));

        btnToolbarRight.setOnClickListener(v -> onToolbarRightClick(v));

        recordButton.setOnTouchListener((v, event) -> onRecordTouch(v, event));

        ibSwitch.setOnClickListener(v -> onSwitchClick(v));
        // Send button visibility follows the text. Going from empty to non-empty pops it in with a
        // 300 ms scale from 0 to 1, but only when it was GONE, so further typing does not restart
        // the animation; clearing the text hides it at once.
        etMessage.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (btnSend.getVisibility() == View.GONE) {
                        btnSend.setVisibility(View.VISIBLE);
                        btnSend.setScaleX(0);
                        btnSend.setScaleY(0);
                        btnSend.animate().scaleX(1).scaleY(1).setDuration(300).start();
                    }
                } else {
                    btnSend.setVisibility(View.GONE);
                }
            }
        });
        btnSend.setOnClickListener(v -> onSendClick(v));

        networkErrorView.setOnClickListener(v -> onNetworkErrorClick(v));

        // Four-column grid; createActionDecoration computes offsets for exactly four columns.
        actionList.setLayoutManager(new GridLayoutManager(this, 4));
        actionList.addItemDecoration(createActionDecoration());
        actionList.setAdapter(actionAdapter);
        actionAdapter.setListener((adapter, index) -> onActionItemClick(adapter, index));

        messageList.setLayoutManager(new LinearLayoutManager(this));
        // Adds 20 dp below each message row.
        messageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dp2px(20);
            }
        });
        // Starting a drag on the message list dismisses input: the action panel is collapsed if
        // shown, otherwise the keyboard is hidden.
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (actionLayout.isShown()) {
                        inputPanelHelper.collapse();
                    } else {
                        KeyboardUtils.hideKeyboardFrom(IMMessageActivity.this, etMessage);
                    }
                }
            }
        });
        messageList.setAdapter(messageAdapter);

        // Horizontal strip of quick menu items, each followed by 10 dp of space.
        rvQuickMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvQuickMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtils.dp2px(10);
            }
        });
        rvQuickMenu.setAdapter(quickMenuAdapter);

        quickMenuAdapter.setOnMenuItemClickListener((adapter, position, view) -> onQuickMenuItemClick(adapter, position, view));

        // The grid is first built from the locally known current user and rebuilt when
        // currentUserLiveData emits.
        updateQuickMenu(ChatUser.ofCurrentUser());

        // Pull-to-refresh asks for more messages; the spinner is turned off when messagesLiveData
        // next emits.
        refreshLayout.setOnRefreshListener(() -> reloadMessages());

        // Long-press opens a context menu chosen by view type, and single taps go to
        // onMessageChildClick by clicked child id. Question taps inside a message go to
        // sendAudioMessage, and URL taps go to sendCardMessage.
        messageAdapter.setOnItemLongClickListener((adapter1, viewType, view1, chatMessage) -> onMessageMenuClick(adapter1, viewType, view1, chatMessage));
        messageAdapter.setOnItemClickListener((adapter1, viewType, view1, chatMessage) -> onMessageChildClick(adapter1, viewType, view1, chatMessage));
        messageAdapter.setOnQuestionClickListener((content, index) -> sendAudioMessage(content, index));
        messageAdapter.setOnUrlClickListener((type, url) -> sendCardMessage(type, url));
        // The keyboard is hidden before finishing so it does not stay open over the next screen.
        findViewById(R.id.btnToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(IMMessageActivity.this);
                finish();
            }
        });
    }

    // Puts the status layout back into status 3 and re-runs view model init with the original
    // launch intent.
    private void onRetryClick(View v) {
        statusLayout.setStatus(3);
        viewModel.init(getIntent());
    }

    // Tapping the menu button leaves record mode so the text field is visible again, then scrolls
    // to the bottom after 50 ms; the method returns false to the helper for every view.
    private boolean onMenuButtonClick(View v) {
        if (v.getId() == R.id.ibMenu) {
            recordMode = false;
            updateInputMode();
            scrollToBottomDelayed(false, 50);
        }
        return false;
    }

    // Only the keyboard opening scrolls to the bottom; closing it leaves the position alone.
    private void onKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
            this.scrollToBottomDelayed(false, 50);
        }
    }

    // Opens the chat partner's home page; taps before the partner profile is loaded are ignored.
    private void onToolbarRightClick(View v) {
        if (viewModel.getUser() == null) {
            return;
        }
        long uid = viewModel.getUser().getUid();
        Router.getInstance().toUserHome(uid).start(this);
    }

    // Hold-to-talk gesture. DOWN greys the button and starts the delayed recording, MOVE switches
    // the popup between normal and cancel hints, and UP or CANCEL restores the button. A release
    // in the cancel zone (see isTouchOutside) removes the pending start timer and cancels the
    // recording; a release inside goes to stopRecordSession. Returning false leaves the event to
    // the button.
    private boolean onRecordTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRecordPress();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            updateRecordPress(v, event);

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            recordButton.setBackgroundResource(R.drawable.im_background_chat_record_white);
            recordButton.setText("按住 说话");
            if (isTouchOutside(v, event)) {
                if (recordDisposable != null) {
                    viewModel.removeDisposable(recordDisposable);
                }
                AudioRecorder.getInstance().cancelRecording();
            } else {
                stopRecordSession();
            }
        }
        return false;
    }

    // Entering record mode needs RECORD_AUDIO. The interceptor shows a rationale dialog first; a
    // grant toggles the mode and a denial shows the settings dialog. Leaving record mode needs no
    // permission and toggles at once.
    private void onSwitchClick(View v) {
        if (!recordMode) {
            PermissionRequest.create20(this).addPermissions(Manifest.permission.RECORD_AUDIO)
                    .setInterceptor(new PermissionInterceptor() {
                        @Override
                        public void process(String[] permissions, PermissionCallback callback) {
                            PermissionDialogs.showRationaleDialog(IMMessageActivity.this, R.style.UiToy_AlertDialog_Theme_Left, "请您允许以下权限", "为了正常使用语音录制功能，需要您开启:\n", null, permissions, callback);
                        }
                    })
                    .setListener(new PermissionResultListener() {
                        @Override
                        public void onGranted(List<String> granted) {
                            toggleRecordMode();
                        }

                        @Override
                        public void onDenied(List<String> denied) {
                            PermissionDialogs.showSettingsDialog(IMMessageActivity.this, R.style.UiToy_AlertDialog_Theme_Left, denied, null, null);
                        }
                    }).start();
        } else {
            toggleRecordMode();
        }
    }

    // Empty input is ignored. Over 500 characters, for example 501, shows a toast and keeps the
    // text for editing. Otherwise the field is cleared before sending, which also hides the send
    // button through the text watcher.
    private void onSendClick(View v) {
        String text = etMessage.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.length() > 500) {
            Toast.makeText(this, "内容超过500字，请删减后发送", Toast.LENGTH_SHORT).show();
            return;
        }
        etMessage.setText("");
        viewModel.sendText(text);
    }

    // The network error bar opens NetworkUnavailableActivity.
    private void onNetworkErrorClick(View v) {
        startActivity(new Intent(IMMessageActivity.this, NetworkUnavailableActivity.class));
    }

    // Maps the index reported by actionAdapter to an action: 0 image picker, 1 video picker, 2
    // shake, 3 goods list, 4 activity list, 5 coupon picker; any other index does nothing.
    private void onActionItemClick(RecyclerView.Adapter adapter, int index) {
        switch (index) {
            case 0:
                pickImages();
                break;
            case 1:
                pickVideos();
                break;
            case 2:
                sendShake();
                break;
            case 3:
                pickGoods();
                break;
            case 4:
                pickIMActivity();
                break;
            case 5:
                pickCoupons();
                break;
            default:
                break;
        }
    }

    // Collapses the input panel and passes the clicked position and the partner to handleAction;
    // clicks before the partner is loaded do nothing.
    private void onQuickMenuItemClick(RecyclerView.Adapter adapter, int position, View view) {
        if (viewModel.getUser() == null) {
            return;
        }
        inputPanelHelper.collapse();
        handleAction(position, viewModel.getUser());
    }

    // Pull-to-refresh handler; the view model loads more messages and republishes the list.
    private void reloadMessages() {
        viewModel.loadMoreMessages();
    }

    // Long-press dispatch by adapter view type. Types 0, 24 and 35 get the text_self menu (copy,
    // recall) and 1, 36 and 37 the text_other menu (copy). Type 4 gets the audio menu and the
    // listed card and media types the recall-only menu. Type 5 and unlisted types show nothing.
    private void onMessageMenuClick(RecyclerView.Adapter adapter, int which, View view, ChatMessage item) {
        switch (which) {
            case 0:
            case 24:
            case 35:
                showTextMenu(view, item);
                break;
            case 1:
            case 36:
            case 37:
                showOtherTextMenu(view, item);
                break;
            case 4:
                showAudioMenu(view, item);
                break;
            case 5:
                onEmptyMessageClick(view, item);
                break;
            case 2:
            case 6:
            case 8:
            case 10:
            case 12:
            case 22:
            case 25:
            case 27:
            case 29:
            case 31:
            case 33:
            case 38:
            case 40:
                showRevokeMenu(view, item);
                break;
            default:
                break;
        }
    }

    // Tap dispatch. The failed-status icon opens the resend dialog, and the avatar opens the
    // sender's home page, for any view type. Other taps are routed by view type and only act when
    // the tapped child is the expected one: ivContent for image and video, background for audio,
    // layoutContent for cards.
    private void onMessageChildClick(RecyclerView.Adapter adapter, int which, View view, ChatMessage item) {
        int id1 = view.getId();
        if (R.id.ivFailed == id1) {
            showResendDialog(item);
            return;
        }
        if (R.id.ivAvatar == id1) {
            Router.getInstance().toUserHome(item.getOwner().getUid()).start(this);
            return;
        }
        switch (which) {
            case 2:
            case 3:
                if (R.id.ivContent == id1) {
                    previewImage(item);
                }
                break;
            case 4:
            case 5:
                if (R.id.background == id1) {
                    //点击音频消息
                    playAudioMessage(item);
                }
                break;
            case 6:
            case 7:
                if (R.id.ivContent == id1) {
                    previewVideo(item);
                }
                break;
            // tvSend sends the pending card. The fall-through into the 8 and 9 case then opens the
            // link only when the tapped child is layoutContent, so one tap does only one of the
            // two.
            case 9998:
                if (R.id.tvSend == id1) {
                    sendPendingCard();
                }
                // falls through
            case 8:
            case 9:
                if (R.id.layoutContent == id1) {
                    openMessageLink(item);
                }
                break;
            // Same pattern as 9998: tvSend sends the pending card, while layoutContent opens the
            // location link through the 10 and 11 case.
            case 9997:
                if (R.id.tvSend == id1) {
                    sendPendingCard();
                }
                // falls through
            case 10:
            case 11:
                if (R.id.layoutContent == id1) {
                    openLocation(item);
                }
                break;
            case 9999:
                if (R.id.tvSend == id1) {
                    sendPendingCard();
                }
                // falls through
            case 10000:
                if (R.id.tvSend == id1) {
                    sendPendingCard();
                }
                // falls through
            case 12:
            case 13:
            case 40:
            case 41:
                if (R.id.layoutContent == id1) {
                    openOrderCard(item);
                }
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                if (R.id.layoutContent == id1) {
                    openGoodsCard(item);
                }
                break;
            case 38:
            case 39:
                if (R.id.layoutContent == id1) {
                    openCouponCard(item);
                }
                break;
            // Content cards react to a tap on any child, not just layoutContent.
            case 42:
            case 43:
                openContentCard(item);
                break;
            default:
                break;
        }
    }

    // Scrolls to the bottom with no delay, then passes the question text and its index to
    // viewModel.sendAudio.
    private void sendAudioMessage(String text, int index) {
        scrollToBottomDelayed(false, 0);
        viewModel.sendAudio(text, index);
    }

    // The link type is not used; the URL alone is resolved through fetchShopInfo.
    private void sendCardMessage(int type, String url) {
        fetchShopInfo(url);
    }

    // Content cards open the advisor page when an advisor bean is present, otherwise the mini
    // program path; a missing text message or card does nothing.
    private void openContentCard(ChatMessage message) {
        if (message.getTextMessage() != null) {
            ContentCardBean contentCardBean = message.getTextMessage().toCardBean();
            if (contentCardBean != null) {
                if (contentCardBean.getAdvisorBean() != null) {
                    Router.getInstance().toAdvisor(contentCardBean.getAdvisorBean().getAdvisorId()).start(this);
                } else if (contentCardBean.getWechatCardBean() != null) {
                    Router.getInstance().toMiniProgram("gh_000000000000", contentCardBean.getWechatCardBean().getPath()).start(this);
                }
            }
        }
    }

    // A new intent while this activity is reused clears initScroll, so the next inserted batch
    // only auto-scrolls when the list is already at the bottom; the view model is then
    // re-initialised with the new intent.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initScroll.set(false);
        viewModel.init(intent);
    }

    // Stops any voice playback and hides the keyboard whenever the screen leaves the foreground.
    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stop();
        KeyboardUtils.hideKeyboardFrom(this, etMessage);
    }

    // The page view event is sent on every resume, with the partner uid as bizpara.
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.setPageId("message.private_message.detail");
        EventTracker.create().setPageName("view").addProperty("bizpara", targetUid).send();
    }

    // Back first closes the action panel if it is shown; only a back press with the panel hidden
    // leaves the screen.
    @Override
    protected void onBackPressedCompat() {
        if (actionLayout.isShown()) {
            inputPanelHelper.hidePanel();
        } else {
            super.onBackPressedCompat();
        }
    }

    // The AudioPlayer listener is cleared and the keyboard observer detached, so neither keeps
    // calling into this activity after it is destroyed.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().setListener(null);
        String input = etMessage.getText().toString().trim();
        viewModel.searchMessages(input);
        keyboardWatcher.detach();

        DebugLog.debug(TAG, "onDestroy");
    }

    // Spreads four 60 dp cells across the screen width; avg is the width left over. Each column's
    // left plus right offset is avg/4 (column 0: 4/20 + 1/20), so the equal grid spans stay
    // balanced. Neighbouring offsets add up to avg/5, giving five equal gaps including both edges.
    // Example: a 1080 px screen with 60 dp = 180 px leaves avg = 360, so every gap is 72 px.
    @NonNull
    private RecyclerView.ItemDecoration createActionDecoration() {
        final int avg = (ScreenUtil.getScreenWidth() - DensityUtils.dp2px(60) * 4);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int adapterPosition = parent.getChildAdapterPosition(view);
                // Positions 0 to 3 form the first row with no top offset; position 4 and later get
                // 20 dp above.
                int row = adapterPosition / 4;
                if (row > 0) {
                    // 不是第一排
                    outRect.top = DensityUtils.dp2px(20);
                }
                int index = adapterPosition % 4;
                if (index == 0) {
                    outRect.left = avg / 5;
                    outRect.right = avg / 20;
                } else if (index == 1) {
                    outRect.left = (avg) * 3 / 20;
                    outRect.right = avg / 10;
                } else if (index == 2) {
                    outRect.left = (avg) / 10;
                    outRect.right = (avg) * 3 / 20;
                } else {
                    outRect.left = avg / 20;
                    outRect.right = avg / 5;
                }
            }
        };
    }

    // Switches between text and voice input: an open action panel is hidden, the views are swapped
    // by updateInputMode, and the keyboard is hidden for voice or shown for text.
    private void toggleRecordMode() {
        recordMode = !recordMode;
        // 动作菜单是否显示
        if (actionLayout.isShown()) {
            actionLayout.setVisibility(View.GONE);
        }
        updateInputMode();
        if (recordMode) {
            KeyboardUtils.hideKeyboardFrom(this, etMessage);
        } else {
            KeyboardUtils.showKeyboard(this, etMessage);
        }
    }

    // Builds the bottom action grid: actions 0, 1 and 2 for every user, plus 3, 4 and 5 when the
    // current user has type 2. Lists under five entries are padded with -1. The loop bound is
    // re-read as entries are added, so from 3 entries it adds two: at i=0, 0<3 adds; at i=1, 1<2
    // adds; at i=2, 2<1 stops.
    private void updateQuickMenu(ChatUser currentUser) {
        List<Integer> actions = new ArrayList<>();
        actions.add(0);
        actions.add(1);
        actions.add(2);
        if (currentUser.getType() == 2) {
            actions.add(3);
            actions.add(4);
            actions.add(5);
        }
        if (actions.size() < 5) {
            for (int i = 0; i < 5 - actions.size() + 1; i++) {
                actions.add(-1);
            }
        }
        actionAdapter.setActions(actions);
        actionAdapter.notifyDataSetChanged();
    }

    private void sendPendingCard() {
        viewModel.sendPendingCard();
    }

    // Asks for confirmation before resending a failed message; confirming passes the same message
    // to viewModel.sendMessage, and cancelling does nothing.
    private void showResendDialog(ChatMessage message) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("重新发送消息？").setNegativeButton("取消", null).setPositiveButton("确定", (dialog, which) -> confirmResend(message, dialog, which)).show();
    }

    private void confirmResend(ChatMessage message, DialogInterface dialog, int which) {
        viewModel.sendMessage(message);
    }

    // Runs a quick menu action. 0 and 1 open order and refund pickers scoped to the partner uid. 2
    // and 3 open the order and refund lists of the passed user and send a click event. 4 to 7 open
    // pickers with no partner scope. Picked orders go to sendOrder and refunds to sendRefund;
    // other indexes do nothing.
    private void handleAction(int index, ChatUser currentUser) {
        switch (index) {
            case 0: {
                //买家向店家选择订单
                IMOrderListDialog.newInstance(0, viewModel.getUser().getUid()).setListener((dialog, order) -> onBuyerShopOrderSelected(dialog, order)).show(getSupportFragmentManager(), "createBuyerToShop");
                return;
            }
            case 1: {
                IMRefundListDialog.newInstance(RefundDataSource.create(viewModel.getUser().getUid())).setListener((dialog, order) -> onBuyerShopRefundSelected(dialog, order)).show(getSupportFragmentManager(), "createBuyerToShop");
                return;
            }
            case 2: {
                Router.getInstance().toOrderList(currentUser.getUid(), null).start(this);
                trackBuyerOrder();
                return;
            }
            case 3: {
                Router.getInstance().toRefundList(currentUser.getUid(), null).start(this);
                trackBuyerRefund();
                return;
            }
            case 4: {
                //卖家向平台选订单
                IMOrderListDialog.newInstance(4, 0).setListener((dialog, order) -> onSellerAdminOrderSelected(dialog, order)).show(getSupportFragmentManager(), "createSellerShopToAdmin");
                return;
            }
            case 5: {
                //卖家向平台选退款
                IMRefundListDialog.newInstance(RefundDataSource.createAlternate()).setListener((dialog, order) -> onSellerAdminRefundSelected(dialog, order)).show(getSupportFragmentManager(), "createSellerShopToAdmin");
                return;
            }
            case 6: {
                //买家向平台选订单
                IMOrderListDialog.newInstance(6, 0).setListener((dialog, order) -> onBuyerAdminOrderSelected(dialog, order)).show(getSupportFragmentManager(), "createBuyerToAdmin");
                return;
            }
            case 7: {
                //买家向平台选退款
                IMRefundListDialog.newInstance(RefundDataSource.createDefault()).setListener((dialog, order) -> onBuyerAdminRefundSelected(dialog, order)).show(getSupportFragmentManager(), "createBuyerToAdmin");
            }
        }
    }

    // Each picker callback dismisses its bottom sheet before sending the chosen card; the six
    // variants differ only in the dialog that calls them.
    private void onSellerAdminOrderSelected(BottomSheetDialogFragment dialog, CardSource order) {
        dialog.dismiss();
        viewModel.sendOrder(order);
    }

    private void onBuyerAdminOrderSelected(BottomSheetDialogFragment dialog, CardSource order) {
        dialog.dismiss();
        viewModel.sendOrder(order);
    }

    private void onBuyerShopOrderSelected(BottomSheetDialogFragment dialog, CardSource order) {
        dialog.dismiss();
        viewModel.sendOrder(order);
    }

    private void onSellerAdminRefundSelected(BottomSheetDialogFragment dialog, CardSource refund) {
        dialog.dismiss();
        viewModel.sendRefund(refund);
    }

    private void onBuyerAdminRefundSelected(BottomSheetDialogFragment dialog, CardSource refund) {
        dialog.dismiss();
        viewModel.sendRefund(refund);
    }

    private void onBuyerShopRefundSelected(BottomSheetDialogFragment dialog, CardSource refund) {
        dialog.dismiss();
        viewModel.sendRefund(refund);
    }

    // Click event for the refund list shortcut on the chatbox page: the intent uid is sent as
    // seller_id and the view model user's uid as buyer_id; trackBuyerOrder below does the same for
    // orders.
    private void trackBuyerRefund() {
        EventTracker.setPageId("chatbox");
        long seller_id = targetUid;
        long buyer_id = viewModel.getUser().getUid();
        EventTracker.create().setPageName("click_buyer_refund").addProperty("seller_id", seller_id).addProperty("buyer_id", buyer_id).send();
    }

    private void trackBuyerOrder() {
        EventTracker.setPageId("chatbox");
        long seller_id = targetUid;
        long buyer_id = viewModel.getUser().getUid();
        EventTracker.create().setPageName("click_buyer_order").addProperty("seller_id", seller_id).addProperty("buyer_id", buyer_id).send();
    }

    // Type 1 is sent as an order card and type 2 as a refund card; other types are ignored.
    private void handleCardSource(CardSource cardSource) {
        if (cardSource.getType() == 1) {
            viewModel.sendOrder(cardSource);
        } else if (cardSource.getType() == 2) {
            viewModel.sendRefund(cardSource);
        }
    }

    // Picks quick menus from the partner's type (fromUser) and the current user's type (toUser); a
    // null user or type -1 leaves the strip unchanged. Current user type 2: partner 2 gives menus
    // 0 to 3, partner 3 gives 4 to 7, any other partner gives 2 and 3. Current user type 1:
    // partner 2 gives 0 and 1, partner 3 gives 6 and 7. Any other combination hides the strip.
    private void refreshQuickMenu(ChatUser fromUser, ChatUser toUser) {
        if (fromUser == null || toUser == null || fromUser.getType() == -1 || toUser.getType() == -1) {
            return;
        }
        int fromType = fromUser.getType();
        int toType = toUser.getType();
        List<Integer> menuTypes = new ArrayList<>();
        if (toType == 2) {
            if (fromType == 2) {
                addBuyerAndSellerMenus(menuTypes);
            } else if (fromType == 3) {
                addConsultMenus(menuTypes);
            } else {
                addSellerMenus(menuTypes);
            }
        } else if (toType == 1) {
            if (fromType == 2) {
                addBuyerMenus(menuTypes);
            }
            if (fromType == 3) {
                addBuyerAdminMenus(menuTypes);
            }
        }

        if (menuTypes.isEmpty()) {
            quickMenuLayout.setVisibility(View.GONE);
        } else {
            quickMenuLayout.setVisibility(View.VISIBLE);
            quickMenuAdapter.setMenuTypes(menuTypes);
            quickMenuAdapter.notifyDataSetChanged();
        }
    }

    private void addBuyerMenus(List<Integer> menuTypes) {
        tvMenuDesc.setText("我想");
        menuTypes.add(0);
        menuTypes.add(1);
    }

    private void addBuyerAdminMenus(List<Integer> menuTypes) {
        tvMenuDesc.setText("我想");
        menuTypes.add(6);
        menuTypes.add(7);
    }

    private void addSellerMenus(List<Integer> menuTypes) {
        tvMenuDesc.setText("我想看");
        menuTypes.add(2);
        menuTypes.add(3);
    }

    private void addConsultMenus(List<Integer> menuTypes) {
        tvMenuDesc.setText("咨询");
        menuTypes.add(4);
        menuTypes.add(5);
        menuTypes.add(6);
        menuTypes.add(7);
    }

    // Each add helper also sets the prompt label beside the strip; this one gets its label from
    // addBuyerMenus, then appends menus 2 and 3.
    private void addBuyerAndSellerMenus(List<Integer> menuTypes) {
        addBuyerMenus(menuTypes);
        menuTypes.add(2);
        menuTypes.add(3);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboardFrom(this, etMessage);
    }

    // Uses the local video file when its path is set and the file exists on disk, otherwise the
    // remote URL; messages without video content are ignored.
    private void previewVideo(ChatMessage message) {
        hideKeyboard();
        VideoContent videoMessage = message.getVideoMessage();
        if (videoMessage == null) {
            return;
        }
        String path = videoMessage.getLocalVideoUrl();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = videoMessage.getVideoUrl();
        }
        VideoPreviewFragment.show(getSupportFragmentManager(), "VideoPreviewFragment", path);
    }

    // The view model publishes its image list first, then the preview opens at this image's index
    // within that list.
    private void previewImage(ChatMessage chatMessage) {
        hideKeyboard();
        viewModel.publishMembers();
        ImagePreviewFragment.show(getSupportFragmentManager(), "ImagePreviewFragment", viewModel.indexOfMember(chatMessage.getImageMessage()));
    }

    // An audio message from the other side is marked read in LocalMessageCache even when it cannot
    // play; playback needs status 1. Tapping a playing message stops it; otherwise any other
    // playback is stopped before this one starts. The row's playing flag then follows through the
    // AudioPlayer listener.
    private void playAudioMessage(ChatMessage chatMessage) {
        AudioContent audioContent = chatMessage.getAudioMessage();
        if (audioContent == null) {
            return;
        }
        // 如果是对方,设置状态已读!
        if (!chatMessage.isSelf()) {
            LocalMessageCache.getInstance().markAudioRead(audioContent.getAudioUrl());
        }
        if (chatMessage.getStatus() != 1) {
            return;
        }
        if (audioContent.isPlaying()) {
            AudioPlayer.getInstance().stop();
        } else {
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stop();
            }
            AudioPlayer.getInstance().play(chatMessage);
        }
    }

    // Flags the content as playing and refreshes only that row, with a Bundle payload holding
    // "startPlay", so the adapter receives a partial change; a message no longer in the list
    // (index below 0) is skipped.
    private void startVoicePlay(ChatMessage chatMessage) {
        AudioContent audioContent = chatMessage.getAudioMessage();
        if (audioContent == null) {
            return;
        }
        int index = viewModel.indexOfMessage(chatMessage);
        if (index >= 0) {
            audioContent.setPlaying(true);
            Bundle extra = new Bundle();
            extra.putBoolean("startPlay", true);
            messageAdapter.notifyItemChanged(index, extra);
        }
    }

    // Mirror of startVoicePlay: clears the playing flag and sends a "stopPlay" payload for that
    // row only.
    private void stopVoicePlay(ChatMessage chatMessage) {
        AudioContent audioContent = chatMessage.getAudioMessage();
        if (audioContent == null) {
            return;
        }
        int index = viewModel.indexOfMessage(chatMessage);
        if (index >= 0) {
            audioContent.setPlaying(false);
            Bundle extra = new Bundle();
            extra.putBoolean("stopPlay", true);
            messageAdapter.notifyItemChanged(index, extra);
        }
    }

    // Each open helper reads one payload from the message and routes its addrType and addr through
    // Router.toLink; a missing payload does nothing.
    private void openMessageLink(ChatMessage chatMessage) {
        ChatAddress chatLink = chatMessage.getOrderMessage();
        if (chatLink == null) {
            return;
        }
        Router.getInstance().toLink(chatLink.getAddrType(), chatLink.getAddr()).start(this);
    }

    private void openLocation(ChatMessage chatMessage) {
        ProductCard locationBean = chatMessage.getRefundMessage();
        if (locationBean == null) {
            return;
        }
        Router.getInstance().toLink(locationBean.getAddrType(), locationBean.getAddr()).start(this);
    }

    private void openOrderCard(ChatMessage chatMessage) {
        ItemMessage orderBean = chatMessage.getItemMessage();
        if (orderBean == null) {
            return;
        }
        Router.getInstance().toLink(orderBean.getAddrType(), orderBean.getAddr()).start(this);
    }

    private void openCouponCard(ChatMessage chatMessage) {
        AddressCard couponBean = chatMessage.getDiscountCouponMessage();
        if (couponBean == null) {
            return;
        }
        Router.getInstance().toLink(couponBean.getAddrType(), couponBean.getAddr()).start(this);
    }

    private void openGoodsCard(ChatMessage chatMessage) {
        AddressCover goodsBean = chatMessage.getActivityMessage();
        if (goodsBean == null) {
            return;
        }
        Router.getInstance().toLink(goodsBean.getAddrType(), goodsBean.getAddr()).start(this);
    }

    // Popup for text_self types: the recall item is hidden when MessageUtil.canRecall refuses or
    // the message status is 0.
    private void showTextMenu(View anchorView, final ChatMessage message) {
        PopupMenu popupMenu = createPopupMenu(anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.im_menu_message_text_self, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onTextMenuItem(message, item));
        popupMenu.show();

        if (!MessageUtil.canRecall(message) || message.getStatus() == 0) {
            popupMenu.getMenu().findItem(R.id.revoke).setVisible(false);
        }
    }

    // Copy reads the text payload and puts it on the clipboard; recall goes through revokeMessage
    // to viewModel.withdrawMessage. Returns false for both.
    private boolean onTextMenuItem(ChatMessage message, MenuItem item) {
        if (item.getItemId() == R.id.copy) {
            String textContent = message.getTextMessage().getText();
            copyToClipboard(textContent);
        } else if (item.getItemId() == R.id.revoke) {
            revokeMessage(message);
        }
        return false;
    }

    // Audio popup: recall is hidden under the same two conditions as for text, canRecall refusing
    // or status 0.
    private void showAudioMenu(View anchorView, final ChatMessage message) {
        PopupMenu popupMenu = createPopupMenu(anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.im_menu_message_audio_self, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onAudioMenuItem(message, item));
        popupMenu.show();

        if (!MessageUtil.canRecall(message) || message.getStatus() == 0) {
            popupMenu.getMenu().findItem(R.id.revoke).setVisible(false);
        }
    }

    private boolean onAudioMenuItem(ChatMessage message, MenuItem item) {
        if (item.getItemId() == R.id.revoke) {
            revokeMessage(message);
        }
        return false;
    }

    private void onEmptyMessageClick(View anchorView, final ChatMessage message) {

    }

    // PopupMenu takes its style from the context it is built with, so the IM_PopupMenu style is
    // applied through a ContextThemeWrapper.
    @NonNull
    private PopupMenu createPopupMenu(View anchorView) {
        Context wrapper = new ContextThemeWrapper(IMMessageActivity.this, R.style.IM_PopupMenu);
        return new PopupMenu(wrapper, anchorView);
    }

    // Popup for text_other types: only a copy handler is wired, and nothing is hidden after
    // showing.
    private void showOtherTextMenu(View anchorView, final ChatMessage message) {
        PopupMenu popupMenu = createPopupMenu(anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.im_menu_message_text_other, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onOtherTextMenuItem(message, item));
        popupMenu.show();
    }

    private boolean onOtherTextMenuItem(ChatMessage message, MenuItem item) {
        if (item.getItemId() == R.id.copy) {
            String textContent = message.getTextMessage().getText();
            copyToClipboard(textContent);
        }
        return false;
    }

    // Copies as plain text with an empty label and confirms with a toast; does nothing when the
    // clipboard service is unavailable.
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        ClipData clipData = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(IMMessageActivity.this, "已复制", Toast.LENGTH_SHORT).show();
    }

    // Recall-only popup for media and card types; only canRecall decides here, with no status
    // check.
    private void showRevokeMenu(View anchorView, final ChatMessage message) {
        PopupMenu popupMenu = createPopupMenu(anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.im_menu_message_revoke, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onRevokeMenuItem(message, item));
        popupMenu.show();

        if (!MessageUtil.canRecall(message)) {
            popupMenu.getMenu().findItem(R.id.revoke).setVisible(false);
        }
    }

    private boolean onRevokeMenuItem(ChatMessage message, MenuItem item) {
        if (item.getItemId() == R.id.revoke) {
            revokeMessage(message);
        }
        return false;
    }

    private void revokeMessage(ChatMessage message) {
        viewModel.withdrawMessage(message);
    }

    private void deleteMessage(ChatMessage message) {
        viewModel.resendMessage(message);
    }

    // Limited to once per 15 seconds by canSendShake; a refused attempt only shows a toast.
    private void sendShake() {
        if (canSendShake()) {
            viewModel.markAllRead();
        } else {
            Toast.makeText(IMMessageActivity.this, "你发送抖屏太过频繁，请等待一会儿再操作", Toast.LENGTH_SHORT).show();
        }
    }

    // Uses SystemClock.elapsedRealtime, which does not follow wall-clock changes. Example: an
    // accepted shake at 100000 ms refuses any attempt before 115000 ms. A refused attempt does not
    // move lastShakeTime, so the window counts from the last accepted shake.
    private boolean canSendShake() {
        long current = SystemClock.elapsedRealtime();
        long lastTime = lastShakeTime;
        if (current - lastTime < 15000) {
            return false;
        }
        lastShakeTime = current;
        return true;
    }

    // Opens the goods list for a result; only RESULT_OK with a parsable "intent_key_goods" extra
    // sends an item, and a cancel does nothing.
    private void pickGoods() {
        Router2.from(this).goForResult("dj://app/goods/list", 0, new ActivityResultCallback2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                ItemSummary goodsBean = parseGoodsIntent(data);
                if (goodsBean == null) {
                    return;
                }
                viewModel.sendItem(goodsBean);
            }
        });
    }

    // Parses the goods JSON. Missing keys default to 0 or an empty string; malformed JSON or a
    // non-numeric id or price prints the exception and returns null, so nothing is sent.
    private ItemSummary parseGoodsIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String goods = data.getStringExtra("intent_key_goods");
        if (TextUtils.isEmpty(goods)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(goods);
            long id = jsonObject.has("id") ? jsonObject.getLong("id") : 0;
            String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            String cover = jsonObject.has("cover") ? jsonObject.getString("cover") : "";
            long price = jsonObject.has("price") ? jsonObject.getLong("price") : 0;
            ItemSummary goodsBean = new ItemSummary();
            goodsBean.setItemId(id);
            goodsBean.setTitle(title);
            goodsBean.setCover(cover);
            goodsBean.setUnitPrice(price);
            return goodsBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Collapses the input panel before leaving the screen; a RESULT_OK result becomes a custom
    // card through sendActivityCard.
    private void pickIMActivity() {
        inputPanelHelper.collapse();

        Router2.from(IMMessageActivity.this).goForResult("dj://app/im/activity/list", 0, new ActivityResultCallback2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                sendActivityCard(data);
            }
        });
    }

    // Missing int extras default to -1 and missing strings to null; the values go to
    // viewModel.sendCustom as read, with activityType first.
    private void sendActivityCard(Intent data) {
        int addrType = data.getIntExtra("addrType", -1);
        String addr = data.getStringExtra("addr");
        String title = data.getStringExtra("title");
        String cover = data.getStringExtra("cover");
        int where = data.getIntExtra("activityType", -1);
        viewModel.sendCustom(where, addrType, addr, title, cover);
    }

    // Up to 9 images with the camera disabled; the picked list is sent by sendSelectedImages.
    private void pickImages() {
        inputPanelHelper.collapse();
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setMaxCount(9);
        imageOptions.setCameraEnabled(false);
        MediaPicker.ofImage(this).setImageOptions(imageOptions).setListener(data -> sendSelectedImages(data)).start();
    }

    // Sends each image as its own message in pick order. A width or height of 0 is replaced with
    // 400, so 0x0 becomes 400x400 and 1080x0 becomes 1080x400.
    private void sendSelectedImages(List<MediaItem> data) {
        if (data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            MediaItem image = data.get(i);
            int viewWidth = image.getWidth() == 0 ? 400 : image.getWidth();
            int viewHeight = image.getHeight() == 0 ? 400 : image.getHeight();
            viewModel.sendImage(image.getPath(), viewWidth, viewHeight);
        }
    }

    private void pickVideos() {
        inputPanelHelper.collapse();
        VideoOptions videoOptions = new VideoOptions();
        videoOptions.setMinDuration(1);
        videoOptions.setMaxDuration(180);
        MediaPicker.ofVideo(this).setVideoOptions(videoOptions).setListener(data -> sendVideos(data)).start();
    }

    // Only the first picked video is sent, with its edited path, original path, size and duration;
    // zero dimensions fall back to 400 as for images.
    private void sendVideos(List<MediaItem> data) {
        if (data.size() > 0) {
            MediaItem video = data.get(0);
            int viewWidth = video.getWidth() == 0 ? 400 : video.getWidth();
            int viewHeight = video.getHeight() == 0 ? 400 : video.getHeight();
            viewModel.sendGoods(video.getEditedPath(), video.getPath(), viewWidth, viewHeight, video.getSize(), video.getDuration());
        }
    }

    // The coupon picker uses request code 100; only RESULT_OK results reach sendCoupons, and a
    // cancel does nothing.
    private void pickCoupons() {
        Router.getInstance().toCouponPicker().startForResult(this, 100, new ActivityResultCallback2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                sendCoupons(data);
            }
        });
    }

    // Reads the "result" extra as a list of maps with title, discountText, addr and addrType, and
    // sends one message per entry in order. A bad cast or a null addrType throws inside the loop;
    // the catch absorbs it and stops the loop, so entries before it are already sent.
    @SuppressWarnings("unchecked")
    private void sendCoupons(Intent data) {
        if (data == null) {
            return;
        }
        if (data.getExtras() == null) {
            return;
        }
        ArrayList<HashMap> coupons = (ArrayList<HashMap>) data.getExtras().getSerializable("result");
        if (coupons == null) {
            return;
        }
        try {
            for (HashMap v : coupons) {
                String picture = (String) v.get("title");
                String description = (String) v.get("discountText");
                String url = (String) v.get("addr");
                int typeInt = (int) (Integer) v.get("addrType");
                viewModel.sendFile(picture, description, url, typeInt);
            }
        } catch (Exception ignored) {
        }
    }

    // Acts only once the popup exists, that is after a recording has started. In the cancel zone
    // the popup shows its cancel hint and the button tells the user that releasing cancels; back
    // inside, the cancel state is cleared and the popup refreshed.
    private void updateRecordPress(View v, MotionEvent event) {
        if (recordPopup != null) {
            if (isTouchOutside(v, event)) {
                recordPopup.showCancelHint();
                recordButton.setText("松开手指，取消发送");
            } else {
                recordPopup.setCancelling(false);
                recordPopup.refreshView();
                recordButton.setText("松开 结束");
            }
        }
    }

    // Without RECORD_AUDIO this press only starts a permission request and records nothing; the
    // user has to press again after granting.
    private void startRecordPress() {
        recordButton.setBackgroundResource(R.drawable.im_background_chat_record_grey);
        recordButton.setText("松开 结束");

        if (!PermissionRequest.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            PermissionRequest.create20(this).addPermissions(Manifest.permission.RECORD_AUDIO).start();
        } else {
            startRecording();
        }
    }

    // 手指移出按钮左右两侧或上移超过150dp视为取消
    private boolean isTouchOutside(View v, MotionEvent event) {
        // Example: a button spanning x 100 to 400 with its top at y 1800, where 150 dp is 450 px,
        // is left for rawX 99 or 401 or for rawY below 1350; moving downward below the button
        // still counts as inside.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return event.getRawX() < location[0] || event.getRawX() > location[0] + v.getWidth()
                || event.getRawY() < location[1] - DensityUtils.dp2px(150);
    }

    // Any earlier pending timer is removed first. The new one is registered with the view model
    // and starts the session when it fires; errors are ignored.
    private void startRecording() {
        //录音按钮长按后 超过300ms才开始录音
        if (recordDisposable != null) {
            viewModel.removeDisposable(recordDisposable);
        }
        recordDisposable =
                Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> onRecordStarted(aLong), error -> ignoreError2(error));
        viewModel.addDisposable(recordDisposable);
    }

    private void onRecordStarted(Long aLong) throws Exception {
        startRecordSession();
    }

    // One RecordPopupWindow is created lazily and reused; if it is already showing it is dismissed
    // before being shown again, centred over the refresh layout.
    private void showRecordPopup() {
        if (recordPopup == null) {
            recordPopup = new RecordPopupWindow(IMMessageActivity.this);
        }

        if (recordPopup.isShowing()) {
            recordPopup.dismiss();
        }

        recordPopup.showAtLocation(refreshLayout, Gravity.CENTER, 0, 0);
    }

    // The old countdown is removed before a new one starts, and the vibration marks the start
    // before AudioRecorder writes into the audio directory. Each ending callback removes the
    // countdown. Recordings under 1000 ms show the too-short hint, longer ones close the popup and
    // send the file path and duration, errors toast the reason, and a cancel closes the popup.
    private void startRecordSession() {
        this.scrollToBottomDelayed(false, 0);
        //关闭其他正在播放的音频
        AudioPlayer.getInstance().stop();
        showRecordPopup();
        disposeRecordTimer();
        startCountdown();
        vibrate();
        AudioRecorder.getInstance().startRecording(AudioPaths.getAudioDirectory(), new AudioRecorder.RecordListener() {

            @Override
            public void onRecordFinish(Uri uri, long duration) {
                disposeRecordTimer();

                // Example: a 700 ms recording is only reported as too short and not sent; one of
                // 1000 ms or more is sent.
                if (duration < 1000) {
                    onRecordTooShort();
                } else {
                    dismissRecordPopupAsync();
                    viewModel.sendVoice(uri.getPath(), duration);
                }
            }

            @Override
            public void onAmplitude(int amplitude) {
                onRecordVolumeChanged(amplitude);
            }

            @Override
            public void onRecordError(String reason) {
                disposeRecordTimer();
                dismissRecordPopupAsync();
                Toast.makeText(IMMessageActivity.this, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRecordCancel() {
                disposeRecordTimer();
                dismissRecordPopupAsync();
            }
        });
    }

    // An 80 ms vibration, skipped when the service is unavailable or the device has no vibrator.
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(80);
        }

    }

    // intervalRange(0, 11, 50000, 1000) waits 50 s and then emits 0 to 10 once per second, so the
    // popup counts 10 down to 0 over the last ten seconds. Completion after the final tick, at
    // about 60 s, calls stopRecordSession, which caps a recording near one minute.
    private void startCountdown() {
        recordCountDownDisposable = Observable.intervalRange(0L, 11, 50000, 1000, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()).subscribe(integer -> onCountdownTick(integer), error -> ignoreError(error), () -> stopRecordSession());
        viewModel.addDisposable(recordCountDownDisposable);
    }

    private static void ignoreError(Throwable error) throws Exception {
    }

    private static void ignoreError2(Throwable error) throws Exception {
    }

    // Tick n shows 10 - n: tick 0 shows 10 and tick 10 shows 0.
    private void onCountdownTick(Long aLong) throws Exception {
        int second = 10 - aLong.intValue();
        if (recordPopup != null) {
            recordPopup.showCountdown(second);
        }
    }

    // Buckets the recorder amplitude into popup volume levels 1 to 8. For example 700 lies in
    // [600, 1200) and gives level 3, and 300000 or more gives 8. The update is posted with
    // runOnUiThread because the value arrives from a recorder callback.
    private void onRecordVolumeChanged(int amplitude) {
        final int finalLevel;
        if (amplitude < 200) {
            finalLevel = 1;
        } else if (amplitude < 600) {
            finalLevel = 2;
        } else if (amplitude < 1200) {
            finalLevel = 3;
        } else if (amplitude < 2400) {
            finalLevel = 4;
        } else if (amplitude < 10000) {
            finalLevel = 5;
        } else if (amplitude < 20000) {
            finalLevel = 6;
        } else if (amplitude < 300000) {
            finalLevel = 7;
        } else {
            finalLevel = 8;
        }
        runOnUiThread(() -> updateRecordLevel(finalLevel));
    }

    // Dismissal is posted with runOnUiThread because it is also called from recorder callbacks.
    private void dismissRecordPopupAsync() {
        runOnUiThread(() -> dismissRecordPopup());
    }

    private void dismissRecordPopup() {
        if (recordPopup != null) {
            recordPopup.dismiss();
        }
    }

    private void updateRecordLevel(int level) {
        if (recordPopup != null) {
            recordPopup.setVolumeLevel(level);
        }
    }

    // Removes the countdown from the view model; the field keeps its last value until the next
    // startCountdown overwrites it.
    private void disposeRecordTimer() {
        if (recordCountDownDisposable != null) {
            viewModel.removeDisposable(recordCountDownDisposable);
        }
    }

    // Too-short feedback: on subscribe the popup shows its hint and the button is disabled and
    // greyed. After 800 ms, or on error, the button is re-enabled and whitened and the popup
    // closed. Nothing happens if no popup was ever created.
    private void onRecordTooShort() {
        if (recordPopup != null) {
            viewModel.addDisposable(
                    Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> onRecordPrepare(disposable))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> onRecordDelayDone(aLong), throwable -> onRecordDelayError(throwable))
            );
        }
    }

    private void onRecordPrepare(Disposable disposable) throws Exception {
        recordPopup.showTooShort();
        recordButton.setEnabled(false);
        recordButton.setBackgroundResource(R.drawable.im_background_chat_record_grey);
    }

    private void onRecordDelayDone(Long aLong) throws Exception {
        recordButton.setEnabled(true);
        recordButton.setBackgroundResource(R.drawable.im_background_chat_record_white);
        dismissRecordPopupAsync();
    }

    private void onRecordDelayError(Throwable throwable) throws Exception {
        recordButton.setEnabled(true);
        recordButton.setBackgroundResource(R.drawable.im_background_chat_record_white);
        dismissRecordPopupAsync();
    }

    // Used for a release inside the button and by the countdown's completion; removes a pending
    // start timer before asking AudioRecorder to stop.
    private void stopRecordSession() {
        if (recordDisposable != null) {
            viewModel.removeDisposable(recordDisposable);
        }
        AudioRecorder.getInstance().stop();
    }

    // postDelayed defers the scroll past the current adapter update; callers use 50 ms after
    // inserts and the keyboard, and 0 when starting a recording or sending a question.
    private void scrollToBottomDelayed(final boolean smoothScroll, long delay) {
        messageList.postDelayed(() -> scrollToBottom(smoothScroll), delay);
    }

    // Targets the last adapter item; an empty adapter gives -1, which both scroll helpers reject.
    private void scrollToBottom(boolean smoothScroll) {
        if (smoothScroll) {
            smoothScrollToPosition(messageList.getAdapter().getItemCount() - 1);
        } else {
            scrollToPosition(messageList.getAdapter().getItemCount() - 1);
        }
    }

    // A target at or above the first visible row, or below the last, uses scrollToPosition. A
    // visible target is scrolled by its child's top so its top lines up with the list's top.
    // getChildAt(position - first) turns the adapter position into a child index, so first 10 and
    // position 13 read child 3.
    private void scrollToPosition(int position) {
        if (position < 0 || position >= messageList.getAdapter().getItemCount()) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (position <= first) {
            messageList.scrollToPosition(position);
        } else if (position <= last) {
            View child = messageList.getChildAt(position - first);
            int top = child.getTop();
            messageList.scrollBy(0, top);
        } else {
            messageList.scrollToPosition(position);
        }
    }

    // Same three-way choice as scrollToPosition, but animated with smoothScrollToPosition and
    // smoothScrollBy.
    private void smoothScrollToPosition(int position) {
        if (position < 0 || position >= messageList.getAdapter().getItemCount()) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (position <= first) {
            messageList.smoothScrollToPosition(position);
        } else if (position <= last) {
            View child = messageList.getChildAt(position - first);
            int top = child.getTop();
            messageList.smoothScrollBy(0, top);
        } else {
            messageList.smoothScrollToPosition(position);
        }
    }

    // Record mode shows the hold-to-talk button and hides the text field and send button. Text
    // mode restores the field and shows the send button only when it already holds text, the same
    // rule the text watcher applies.
    private void updateInputMode() {
        if (recordMode) {
            ibSwitch.setImageResource(R.drawable.im_icon_switch_keyboard);
            recordButton.setVisibility(View.VISIBLE);
            etMessage.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
        } else {
            ibSwitch.setImageResource(R.drawable.im_icon_switch_record);
            recordButton.setVisibility(View.GONE);
            etMessage.setVisibility(View.VISIBLE);
            btnSend.setVisibility(etMessage.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    //跳转链接
    private void fetchShopInfo(String url) {
        // Resolves the URL through viewModel.loadProduct and routes with the answer in
        // onShopInfoLoaded.
        viewModel.loadProduct(url, result -> onShopInfoLoaded(url, result));
    }

    // On success the link type and address from the response are routed; on failure the raw URL is
    // routed as link type 7. Either way start is called on the Router instance with this activity.
    private void onShopInfoLoaded(String url, Result2<DjLinkInfo> result) {
        Router router = Router.getInstance();
        if (result.success) {
            router.toLink(result.data.getDjType(), result.data.getDjAddr());
        } else {
            //兜底
            router.toLink(7, url);
        }
        router.start(IMMessageActivity.this);
    }
}
