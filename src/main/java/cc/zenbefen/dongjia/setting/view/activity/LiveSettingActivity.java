/*
 * Runs the live-stream settings screen with two switches. The offer-animation switch starts from
 * an intent extra, defaulting to on. Each change is sent to UserService with callbacks that
 * re-enable the switch, and on failure also revert it. finish returns the final state to the
 * caller. The small-window switch is stored only in MMKV, under a flag whose meaning is inverted,
 * and SettingManager.isPipClose decides whether its row is visible.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.manager.SettingManager;

import com.tencent.mmkv.MMKV;

/**
 * 直播设置
 */
@Route(path = "dj://app/live/setting")
public class LiveSettingActivity extends BaseActivityX {

    /**
     * Used both to read the incoming extra and to write the result extra in finish.
     */
    private static final String OFFER_ANIMATION_KEY = "offerAnimationEnable";

    // 是否关闭小窗直播
    private static final String IS_PIP_DISABLE = "isPipDisable";

    private SwitchCompat offerAnimationSwitch;

    private SwitchCompat pipSwitch;

    @Override
    protected void onInitViews() {
        setContentView(R.layout.setting_activity_live);
        setToolbarTitle(getString(R.string.setting_live));
        offerAnimationSwitch = findViewById(R.id.sc_offer_animation);
        pipSwitch = findViewById(R.id.switchPip);

        loadOfferAnimationState();
        initPipSwitch();
        // The small-window row is hidden when isPipClose, but its switch is still initialised
        // above.
        if(SettingManager.getInstance().isPipClose()){
            findViewById(R.id.layoutPip).setVisibility(View.GONE);
        }else {
            findViewById(R.id.layoutPip).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onInitEvents() {
        offerAnimationSwitch.setOnClickListener(v -> onOfferAnimationToggled(v));
    }

    @Override
    protected void onBindData(ViewModelProvider viewModelProvider) {

    }

    private void onOfferAnimationToggled(View v) {
        offerAnimationSwitch.setEnabled(false);
        // The switch stays disabled until one of the two callbacks runs.
        ServiceFactory.create(UserService.class).setShowBidderAnimation(offerAnimationSwitch.isChecked(), this::onAnimationSetSuccess, this::onAnimationSetFailed);
    }

    private void onAnimationSetSuccess(Bundle params) {
        offerAnimationSwitch.setEnabled(true);
    }

    private void onAnimationSetFailed(Bundle params) {
        offerAnimationSwitch.setEnabled(true);
        // Inverting restores the state from before the click, because the switch still holds the
        // value that was sent.
        offerAnimationSwitch.setChecked(!offerAnimationSwitch.isChecked());
        ToastUtils.showToast(this, params.getString("errorMsg", ""));
    }

    private void loadOfferAnimationState() {
        boolean enable = true;
        // Without an intent, or without the extra, the switch starts checked.
        if (getIntent() != null) {
            enable = getIntent().getBooleanExtra(OFFER_ANIMATION_KEY, true);
        }
        offerAnimationSwitch.setChecked(enable);
    }

    private void initPipSwitch() {
        MMKV mmkv = MMKV.defaultMMKV();
        // The stored flag means disabled, so the switch shows its inverse. With nothing stored,
        // the flag reads false and the switch is checked.
        boolean enable = mmkv.getBoolean(IS_PIP_DISABLE,false);
        pipSwitch.setChecked(! enable);
        pipSwitch.setOnClickListener(v -> onPipToggled(mmkv,v));
    }

    private void onPipToggled(MMKV mmkv, View v){
        // Stores the inverse of the switch. For example, unchecking the switch writes true,
        // meaning disabled.
        mmkv.putBoolean(IS_PIP_DISABLE,!pipSwitch.isChecked()).commit();
    }

    @Override
    public void finish() {
        // Overriding finish means any close path that calls it hands the current animation state
        // back with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(OFFER_ANIMATION_KEY, offerAnimationSwitch.isChecked());
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
