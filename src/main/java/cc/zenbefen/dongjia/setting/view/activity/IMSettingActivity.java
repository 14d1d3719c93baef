/*
 * Drives the message-notification settings screen: the system notification row, the in-app chat
 * switch, three server-backed message switches, night SMS, outbid push, the tasting reminder and
 * an auto-reply entry. bindData subscribes to SettingViewModel's settings data. initViewEvents
 * then does one of two things: for a logged-out user it hides the login-only rows and makes the
 * three message switches show a login toast; otherwise it wires every row and finally calls
 * loadSettings, whose result applyRemoteSettings writes into the switches. Server-backed toggles
 * flip the switch first, send the new value, and on failure set it back and toast the error.
 * waitingForNotificationSettings links openNotificationSettings to onResume so the system switch
 * is re-read on return.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.IMService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.binding.ActivityImBinding;
import cc.zenbefen.dongjia.setting.NotificationSettingManager;
import cc.zenbefen.dongjia.setting.datamodel.PrivilegeConfig;
import cc.zenbefen.dongjia.setting.viewmodel.SettingViewModel;
import cc.zenbefen.dongjia.account.follow.UserSession;

/**
 * 消息设置页
 */
@Route(path = "dj://app/im/setting")
public class IMSettingActivity extends BaseActivity {

    /**
     * Holds the inflated layout. The other view fields are looked up with findViewById on the same
     * content view.
     */
    private ActivityImBinding binding;

    private View chatLayout;
    private SwitchCompat chatSwitch;

    private TextView autoReplyText;

    //夜间短信
    private View nightSmsLayout;
    private SwitchCompat nightSmsSwitch;
    private TextView nightSmsDesc;
    /**
     * Filled from the AuctionService bundle and left null when a key is absent. Both must be
     * non-empty for the night SMS row to show.
     */
    private String nightSmsStartTime, nightSmsEndTime;
    /**
     * Compared against DEFAULT_STATE_ON. A bundle without the key counts as on.
     */
    private int nightSmsState;

    // 出价金额超越
    private View offerPushLayout;
    private SwitchCompat offerExceedSwitch;

    // 品鉴提醒
    private View tastingRemindLayout;
    private TextView tastingRemindDesc;
    private SwitchCompat tastingRemindSwitch;

    /**
     * The two values nightSmsState can take: 0 for off and 1 for on.
     */
    private static final int DEFAULT_STATE_OFF = 0, DEFAULT_STATE_ON = 1;

    /**
     * Assigned in bindData and used by initViewEvents and every server-backed click handler, so
     * bindData must run before them.
     */
    private SettingViewModel settingViewModel;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        settingViewModel = viewModelProvider.get(SettingViewModel.class);
        settingViewModel.getSettingData().observe(this, new NonNullObserver<Result2<PrivilegeConfig>>() {
            @Override
            public void onValue(Result2<PrivilegeConfig> result) {
                // On failure only a toast appears. offerExceedSwitch and tastingRemindSwitch stay
                // disabled, because only setSwitchState inside applyRemoteSettings re-enables
                // them.
                if (result.success) {
                    applyRemoteSettings(result.data);
                } else {
                    ToastUtils.showToast(IMSettingActivity.this, result.error.message);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The binding must be set as the content view before the findViewById calls below, because
        // those look up views in the current content view.
        binding = ActivityImBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 标题
        setToolbarTitle("消息设置");
        chatLayout = findViewById(R.id.layout_chat);
        chatSwitch = findViewById(R.id.chatSwitchButton);
        autoReplyText = findViewById(R.id.tvAutoReply);

        //夜间短信
        nightSmsLayout = findViewById(R.id.layout_night_sms);
        nightSmsSwitch = findViewById(R.id.sc_night_sms);
        nightSmsDesc = findViewById(R.id.tv_night_sms_desc);

        offerPushLayout = findViewById(R.id.layout_offer_push);
        offerExceedSwitch = findViewById(R.id.sc_offer_exceed_push);

        tastingRemindLayout = findViewById(R.id.layout_tasting_remind);
        tastingRemindDesc = findViewById(R.id.tv_tasting_remind_desc);
        tastingRemindSwitch = findViewById(R.id.sc_tasting_remind);
    }

    @Override
    protected void initViewEvents() {
        // 初始化系统通知设置去系统设置页的条目
        initNotificationRow();
        // Logged-out branch: the login-only rows are hidden, while the three message switches stay
        // visible but each click is redirected to showLoginRequired.
        if (!UserSession.INSTANCE.isLoggedIn()) {
            // 未登录的情况
            chatLayout.setVisibility(View.GONE);
            tastingRemindLayout.setVisibility(View.GONE);
            autoReplyText.setVisibility(View.GONE);
            binding.groupExternalLayout.setVisibility(View.GONE);
            nightSmsLayout.setVisibility(View.GONE);
            offerPushLayout.setVisibility(View.GONE);

            // A click has already toggled the switch by the time this runs, so showLoginRequired
            // unchecks it again and shows the login toast.
            final View.OnClickListener listener = v -> showLoginRequired(v);
            binding.marketMessageSwitch.setChecked(false);
            binding.marketMessageSwitch.setOnClickListener(listener);
            binding.expressMessageSwitch.setChecked(false);
            binding.expressMessageSwitch.setOnClickListener(listener);
            binding.subscriptionMessageSwitch.setChecked(false);
            binding.subscriptionMessageSwitch.setOnClickListener(listener);
        } else {
            // Every listener is wired before loadSettings is called at the end, so the remote
            // result always lands on switches that are already set up.
            initInnerNotification();
            initAutoPushSwitch();
            initSoundSwitch();
            initVibrateSwitch();
            initTastingRemind();

            // 外部提醒
            binding.groupExternalLayout.setVisibility(View.VISIBLE);
            loadNightSmsSetting();
            initOfferPush();
            initAutoReply();

            // These two stay locked until the server value arrives; setSwitchState in
            // applyRemoteSettings enables them while setting their state.
            offerExceedSwitch.setEnabled(false);
            tastingRemindSwitch.setEnabled(false);

            settingViewModel.loadSettings();
        }
    }

    /**
     * Any CompoundButton (SwitchCompat is one) is forced back to unchecked; other views only get
     * the toast.
     */
    private void showLoginRequired(View v) {
        if(v instanceof CompoundButton){
            CompoundButton checkBox = (CompoundButton) v;
            checkBox.setChecked(false);
        }
        ToastUtils.showToast(this, "该功能需要登录以后才能使用");
    }

    private void initAutoPushSwitch() {
        SwitchCompat switchCompat = binding.marketMessageSwitch;
        switchCompat.setEnabled(true);
        switchCompat.setOnClickListener(v -> onAutoPushSwitchClicked(switchCompat, v));
    }

    private void onAutoPushSwitchClicked(SwitchCompat switchCompat, View v) {
        // isChecked is read after the click has flipped the switch, so it is the requested value.
        // For example, an unchecked switch becomes checked, true is sent, and a failure sets it
        // back to false.
        final boolean newValue = switchCompat.isChecked();
        // marketMessageSwitch sends the express-setting key. On success the value is stored with
        // setSettingExpressOn, which applyRemoteSettings reads back into this same switch.
        settingViewModel.sendRequest(NotificationSettingManager.Companion.getKeyExpressSetting(), newValue, result -> applyAutoPushResult(newValue, switchCompat, result));
    }

    private void applyAutoPushResult(boolean newValue, SwitchCompat switchCompat, Result2<EmptyResult> result) {
        // Storing the value only on success keeps NotificationSettingManager in step with what the
        // server accepted.
        if (result.success) {
            NotificationSettingManager.getDefaultInstance().setSettingExpressOn(newValue);
        } else {
            switchCompat.setChecked(!newValue);
            ToastUtils.showToast(this, result.error.message);
        }

    }

    private void initSoundSwitch() {
        SwitchCompat switchCompat = binding.subscriptionMessageSwitch;
        switchCompat.setEnabled(true);
        switchCompat.setOnClickListener(v -> onSoundSwitchClicked(switchCompat, v));
    }

    private void onSoundSwitchClicked(SwitchCompat switchCompat, View v) {
        final boolean newValue = switchCompat.isChecked();
        // subscriptionMessageSwitch sends the market key and stores the result with
        // setSettingMarketOn.
        settingViewModel.sendRequest(NotificationSettingManager.Companion.getKeyMarketSsetting(), newValue, result -> applySoundResult(newValue, switchCompat, result));
    }

    private void applySoundResult(boolean newValue, SwitchCompat switchCompat, Result2<EmptyResult> result) {
        if (result.success) {
            NotificationSettingManager.getDefaultInstance().setSettingMarketOn(newValue);
        } else {
            switchCompat.setChecked(!newValue);
            ToastUtils.showToast(this, result.error.message);
        }
    }

    private void initVibrateSwitch() {
        SwitchCompat switchCompat = binding.expressMessageSwitch;
        switchCompat.setEnabled(true);
        switchCompat.setOnClickListener(v -> onVibrateSwitchClicked(switchCompat, v));
    }

    private void onVibrateSwitchClicked(SwitchCompat switchCompat, View v) {
        final boolean newValue = switchCompat.isChecked();
        // expressMessageSwitch sends the subscription key and stores the result with
        // setSettingSubscriptionOn.
        settingViewModel.sendRequest(NotificationSettingManager.Companion.getKeySubscriptionSetting(), newValue, result -> applyVibrateResult(newValue, switchCompat, result));
    }

    private void applyVibrateResult(boolean newValue, SwitchCompat switchCompat, Result2<EmptyResult> result) {
        if (result.success) {
            NotificationSettingManager.getDefaultInstance().setSettingSubscriptionOn(newValue);
        } else {
            switchCompat.setChecked(!newValue);
            ToastUtils.showToast(this, result.error.message);
        }
    }

    /**
     * The three message switches take their state from NotificationSettingManager's cached values,
     * not from privilegeConfig. Each pairing matches the key that switch sends. Only the outbid
     * and tasting switches read privilegeConfig.
     */
    private void applyRemoteSettings(PrivilegeConfig privilegeConfig) {
        setSwitchState(binding.marketMessageSwitch, NotificationSettingManager.getDefaultInstance().isSettingExpressOn());
        setSwitchState(binding.expressMessageSwitch, NotificationSettingManager.getDefaultInstance().isSettingSubscriptionOn());
        setSwitchState(binding.subscriptionMessageSwitch, NotificationSettingManager.getDefaultInstance().isSettingMarketOn());
        setSwitchState(offerExceedSwitch, privilegeConfig.isOfferExceedPushEnable());
        setSwitchState(tastingRemindSwitch, privilegeConfig.isConferenceTasteEnabled());

        // Reads the switch after it has been set, so the description matches the server state.
        updateTastingRemindText(tastingRemindSwitch.isChecked());
    }

    /**
     * Besides setting the state, this enables the switch. That unlocks switches disabled earlier
     * in initViewEvents or during a pending request.
     */
    private void setSwitchState(SwitchCompat switchCompat, boolean newValue) {
        switchCompat.setEnabled(true);
        switchCompat.setChecked(newValue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set only by openNotificationSettings, so the switch is re-read only on the
        // first resume after leaving for system settings.
        if (waitingForNotificationSettings) {
            waitingForNotificationSettings = false;
            refreshNotificationState();
        }

    }


    private boolean waitingForNotificationSettings = false;

    /**
     * 系统消息通知
     */
    //系统消息通知开关
    private void initNotificationRow() {
        // 系统通知设置
        refreshNotificationState();
        // 控件本身不可触发点击
        binding.sysMessageSwitch.setClickable(false);
        // The switch itself is not clickable, so a tap anywhere on the row opens system settings.
        // The switch only mirrors NotificationUtils.isNotificationEnabled.
        binding.systemMessageLayout.setOnClickListener(v -> openNotificationSettings(v));
    }

    private void openNotificationSettings(View v) {
        // The flag must be set before leaving the screen so that the onResume on return refreshes
        // the switch.
        waitingForNotificationSettings = true;
        NotificationUtils.openNotificationSettings(this);
    }

    private void refreshNotificationState() {
        binding.sysMessageSwitch.setChecked(NotificationUtils.isNotificationEnabled(this));
    }

    /**
     * 自动回复
     */
    private void initAutoReply() {
        // Hidden first, so that any role type other than 1 leaves the entry hidden.
        autoReplyText.setVisibility(View.GONE);
        if (UserSession.INSTANCE.getUserInfo().getRoleType() == 1) {
            autoReplyText.setVisibility(View.VISIBLE);
            autoReplyText.setOnClickListener(v -> openAutoReplyPage(v));
        }
    }

    private void openAutoReplyPage(View v) {
        Router2.from(this).go("dj://app/im/setting/autoReply");
    }


    /**
     * 聊天
     */
    private void initInnerNotification() {
        // The chat switch is stored only through IMService. There is no request and no rollback,
        // so the checked state after the click is written as it is.
        boolean isInnerNotificationOn = ServiceFactory.create(IMService.class).isInnerNotificationOn();
        chatSwitch.setChecked(isInnerNotificationOn);
        chatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFactory.create(IMService.class).setInnerNotification(chatSwitch.isChecked());
            }
        });
    }


    /**
     * 夜间短信通知
     */
    private void loadNightSmsSetting() {
        // The first Callback2 handles success and the second handles errors. Both cast their
        // params to Bundle.
        ServiceFactory.create(AuctionService.class).isReceiveNightSms(new Callback2() {
            @Override
            public void callback(Object params) {
                handleNightSmsSetting((Bundle) params);
            }

            void handleNightSmsSetting(Bundle params) {
                // If the screen is closing, the result is dropped instead of being applied to its
                // views.
                if (IMSettingActivity.this.isFinishing()) return;
                nightSmsStartTime = params.getString("nightSmsStartTime", null);
                nightSmsEndTime = params.getString("nightSmsEndTime", null);
                nightSmsState = params.getInt("nightSmsState", DEFAULT_STATE_ON);

                updateNightSmsView();
            }
        }, new Callback2() {
            @Override
            public void callback(Object params) {
                handleError((Bundle) params);
            }

            void handleError(Bundle params) {
                if (IMSettingActivity.this.isFinishing()) return;
                ToastUtils.showToast(IMSettingActivity.this, params.getString("errorMsg", ""));
            }
        });
    }

    private void updateNightSmsView() {
        // The row and its click listener appear only when both times are non-empty. Otherwise the
        // row is hidden and the switch gets no listener.
        if (!EmptyUtils.isEmpty2(nightSmsStartTime) && !EmptyUtils.isEmpty2(nightSmsEndTime)) {
            nightSmsLayout.setVisibility(View.VISIBLE);
            // Both times are passed into the formatted description string, start first, then end.
            nightSmsDesc.setText(getString(R.string.setting_night_sms_desc, nightSmsStartTime, nightSmsEndTime));
            nightSmsSwitch.setChecked(nightSmsState == DEFAULT_STATE_ON);
            nightSmsSwitch.setOnClickListener(v -> toggleNightSms(v));
        } else {
            nightSmsLayout.setVisibility(View.GONE);
        }
    }

    private void toggleNightSms(View v) {
        // The switch is disabled while the request runs so a second toggle cannot overlap it.
        // Success re-enables it; the error path reverts it through setSwitchState, which also
        // re-enables it.
        nightSmsSwitch.setEnabled(false);

        ServiceFactory.create(AuctionService.class).setReceiveNightSms(nightSmsSwitch.isChecked(), new Callback2() {
            @Override
            public void callback(Object params) {
                handleSuccess((Bundle) params);
            }

            void handleSuccess(Bundle params) {
                if (IMSettingActivity.this.isFinishing()) return;
                nightSmsSwitch.setEnabled(true);
            }
        }, new Callback2() {
            @Override
            public void callback(Object params) {
                handleError((Bundle) params);
            }

            void handleError(Bundle params) {
                if (IMSettingActivity.this.isFinishing()) return;
                // Inverting the current state restores the value the switch had before the click,
                // because the current state is the one that was sent.
                IMSettingActivity.this.setSwitchState(nightSmsSwitch, !nightSmsSwitch.isChecked());
                ToastUtils.showToast(IMSettingActivity.this, params.getString("errorMsg", ""));
            }
        });
    }

    /**
     * 出价金额被超越
     */


    private void initOfferPush() {
        offerExceedSwitch.setOnClickListener(v -> toggleOfferExceedPush(v));
    }

    private void toggleOfferExceedPush(View v) {
        // Same lock, send and revert pattern. The key string has the same name as the
        // PrivilegeConfig flag read in applyRemoteSettings.
        offerExceedSwitch.setEnabled(false);
        settingViewModel.sendRequest("isOfferExceedPushEnable", offerExceedSwitch.isChecked(), new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                if (IMSettingActivity.this.isFinishing()) return;
                offerExceedSwitch.setEnabled(true);
                if (!result.success) {
                    // The switch still holds the sent value here, so inverting it restores the
                    // value it had before the click.
                    offerExceedSwitch.setChecked(!offerExceedSwitch.isChecked());
                    ToastUtils.showToast(IMSettingActivity.this, result.error.message);
                }
            }
        });
    }

    /**
     * 品鉴提醒
     */
    private void initTastingRemind() {
        tastingRemindSwitch.setOnClickListener(v -> toggleTastingRemind(v));
    }

    private void toggleTastingRemind(View v) {
        tastingRemindSwitch.setEnabled(false);
        // The key string has the same name as the PrivilegeConfig flag that applyRemoteSettings
        // reads into this switch.
        settingViewModel.sendRequest("isConferenceTasteEnabled", tastingRemindSwitch.isChecked(), new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                if (IMSettingActivity.this.isFinishing()) return;
                tastingRemindSwitch.setEnabled(true);
                if (!result.success) {
                    tastingRemindSwitch.setChecked(!tastingRemindSwitch.isChecked());
                    ToastUtils.showToast(IMSettingActivity.this, result.error.message);
                }

                //  更新文案
                updateTastingRemindText(tastingRemindSwitch.isChecked());
            }
        });
    }

    /**
     * When the reminder is on, the text tells the user what turning it off stops; when it is off,
     * it tells them what turning it on brings.
     */
    private void updateTastingRemindText(boolean isOn) {
        if (isOn) {
            tastingRemindDesc.setText("关闭该功能后，将不会自动收到发布会上新提醒");
        } else {
            tastingRemindDesc.setText("开启该功能后，将会自动收到发布会上新提醒");
        }
    }
}
