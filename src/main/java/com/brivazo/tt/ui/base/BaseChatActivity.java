/*
 * Builds the chat screen frame in code rather than from a layout file: a vertical root holding a
 * fixed-height white header row and a FrameLayout that takes all the remaining height. onCreate
 * installs this frame, so subclasses must call super.onCreate before using any header view or
 * contentContainer, and then add their own chat UI into contentContainer. The protected fields are
 * state shared with subclasses; this class itself sets only the header views, contentContainer
 * and, through initLocalState, the input manager and a few counters. setTitleBar and setRightIcon
 * treat a resource id of 0 as "hide the icon".
 */
package com.brivazo.tt.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivazo.tt.R;
import com.brivazo.tt.db.entity.UserEntity;
import com.brivazo.tt.manager.IMService;
import com.brivazo.tt.ui.adapter.MessageAdapter;
import com.brivazo.tt.ui.helper.AudioRecordHandler;
import com.brivazo.tt.utils.album.AlbumHelper;
import com.brivazo.tt.utils.album.ImageBucket;
import com.brivazo.tt.utils.album.ImageItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 聊天页的基类：标题栏（左返回、左文字、标题、右图标）和内容区 contentContainer，
 * 以及聊天页共用的会话、输入面板、录音和相册状态
 */
public abstract class BaseChatActivity extends FragmentActivity {

    // 标题栏
    protected ImageView leftBtn;
    protected TextView leftTxt;
    protected TextView headerTitle;
    protected ImageView rightBtn;
    protected FrameLayout contentContainer;

    // 会话
    protected IMService imService;
    protected UserEntity loginUser;
    protected UserEntity peerEntity;
    protected String chatSessionKey;
    protected MessageAdapter messageAdapter;
    protected int pageIndex;
    protected boolean waitingForPeer;
    protected boolean goodsSent;

    // 消息列表和输入区
    protected PullToRefreshListView messageList;
    protected TextView newMsgTip;
    protected EditText messageText;
    protected TextView sendMessageBtn;
    protected Button recordVoiceBtn;
    protected ImageView voiceBtn;
    protected ImageView showKeyboardBtn;
    protected ImageView showAddBtn;
    protected View pannelContainer;
    protected View addOthersPanel;
    protected View pannelTopMenu;
    protected View btnTakePhoto;
    protected View btnSendGoods;
    protected View btnSendVideo;
    protected View btnSendShaking;
    protected ImageView iconRedAdd;
    protected ImageView iconRedVideo;
    protected ImageView iconRedShaking;
    protected LinearLayout layoutImHint;
    protected TextView tvHint;
    protected TextView tvAction;
    protected ProgressBar pbLoading;
    /**
     * Null until initLocalState runs, since onCreate does not fill it.
     */
    protected InputMethodManager inputMethodManager;
    // 0 文字输入，1 语音输入
    protected int inputState;

    // 录音
    protected android.app.Dialog volumeDialog;
    protected ImageView soundVolumeImg;
    protected LinearLayout soundVolumeBk;
    protected AudioRecordHandler voiceRecorder;
    protected Thread voiceThread;
    protected String voicePath;
    protected float touchDownY;
    protected float touchMoveY;
    protected SensorManager sensorManager;
    protected Sensor proximitySensor;

    // 相册
    protected ExecutorService executor;
    protected AlbumHelper albumManager;
    protected List<ImageBucket> albumImages;
    protected ImageItem selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All header views and contentContainer are created in buildFrame here, so they are null
        // until this line has run.
        setContentView(buildFrame());
    }

    /**
     * Lays out a 48dp header with the content area beneath it, converting dp to pixels by
     * multiplying by the screen density and truncating to int.
     */
    private View buildFrame() {
        // For example, density 3.0 makes the header 144px tall and its side padding 36px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout header = new RelativeLayout(this);
        header.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * density);
        header.setPadding(padding, 0, padding, 0);

        leftBtn = new ImageView(this);
        RelativeLayout.LayoutParams leftBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The id has to be set before leftTxt is placed, because RIGHT_OF finds its anchor by id.
        leftBtn.setId(R.id.left_btn);
        header.addView(leftBtn, leftBtnParams);

        leftTxt = new TextView(this);
        leftTxt.setId(R.id.left_txt);
        leftTxt.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams leftTxtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftTxtParams.addRule(RelativeLayout.RIGHT_OF, leftBtn.getId());
        header.addView(leftTxt, leftTxtParams);

        headerTitle = new TextView(this);
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        headerTitle.setTextColor(Color.BLACK);
        headerTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred in the whole header, not between the side views, so a long title can run under
        // the icons.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(headerTitle, titleParams);

        rightBtn = new ImageView(this);
        rightBtn.setId(R.id.right_btn);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        header.addView(rightBtn, rightParams);

        // 48dp fixed height; the header's children use MATCH_PARENT height, so they fill this
        // band.
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        contentContainer = new FrameLayout(this);
        // Height 0 with weight 1 gives contentContainer whatever vertical space the header leaves.
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * 设置标题、左侧图标和右侧图标（0 表示不显示）
     */
    protected void setTitleBar(String title, int leftIcon, int rightIcon) {
        // A leftIcon of 0 hides leftBtn with GONE rather than clearing its image; the right icon
        // follows the same rule through setRightIcon.
        setTitleText(title);
        if (leftIcon != 0) {
            leftBtn.setImageResource(leftIcon);
            leftBtn.setVisibility(View.VISIBLE);
        } else {
            leftBtn.setVisibility(View.GONE);
        }
        setRightIcon(rightIcon);
    }

    protected void setTitleText(String title) {
        headerTitle.setText(title);
    }

    protected void setRightIcon(int rightIcon) {
        // 0 means no icon, so the button goes GONE; any other value is used as a drawable resource
        // id and makes the button visible again.
        if (rightIcon != 0) {
            rightBtn.setImageResource(rightIcon);
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 进入页面时的输入状态：文字输入，列表从第一页读起
     */
    protected void initLocalState() {
        // Not called from onCreate; a subclass has to call it itself before using
        // inputMethodManager or relying on these defaults.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputState = 0;
        pageIndex = 0;
        // goodsSent is reset here, but waitingForPeer keeps its previous value.
        goodsSent = false;
    }

    /**
     * Plain alias of findViewById that returns the untyped View.
     */
    protected View findView(int id) {
        return findViewById(id);
    }
}
