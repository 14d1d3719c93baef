/*
 * Lets a user edit each server URL, the qiyukfKey value and the token lifetime by hand, save them
 * to ConfigPrefs and restart the app. The fields start from ConfigPrefs. Choosing a template
 * reruns initConfig for it, copies the resulting ServerUrls and ThirdPartyKeys values into the
 * fields, then sets the build type back to "custom". Switching to a preset reinitializes and
 * returns to ConfigFragment. Saving writes every field, then restarts through AppExitActivity
 * after a short delay.
 */
package cc.zenbefen.dongjia.lib.config;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;

public class CustomFragment extends Fragment {
    private EditText apiServerEdit;
    private EditText fileServerEdit;
    private EditText logServerEdit;
    private EditText auctionSocketEdit;
    private EditText commonSocketEdit;
    private EditText webDomainEdit;
    private EditText qiyuKeyEdit;
    private EditText tokenExpireEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_fragment_custom, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiServerEdit = view.findViewById(R.id.etApiServer);
        fileServerEdit = view.findViewById(R.id.etFileServer);
        logServerEdit = view.findViewById(R.id.etLogServer);
        auctionSocketEdit = view.findViewById(R.id.etAuctionWebSocket);
        commonSocketEdit = view.findViewById(R.id.etCommonWebSocket);
        webDomainEdit = view.findViewById(R.id.etWebDomain);
        qiyuKeyEdit = view.findViewById(R.id.etQiYuKfKey);
        tokenExpireEdit = view.findViewById(R.id.edtTokenExpiredTime);
        // Fields are filled only while attached, since ConfigPrefs needs a context.
        if (getActivity() != null) {
            apiServerEdit.setText(ConfigPrefs.getInstance(getActivity()).getApiServerBaseUrl());
            fileServerEdit.setText(ConfigPrefs.getInstance(getActivity()).getFileServerBaseUrl());
            logServerEdit.setText(ConfigPrefs.getInstance(getActivity()).getDataTraceServerBaseUrl());
            auctionSocketEdit.setText(ConfigPrefs.getInstance(getActivity()).getAuctionSocketBaseUrl());
            commonSocketEdit.setText(ConfigPrefs.getInstance(getActivity()).getCommonSocketBaseUrl());
            webDomainEdit.setText(ConfigPrefs.getInstance(getActivity()).getWxWebBaseUrl());
            qiyuKeyEdit.setText(ConfigPrefs.getInstance(getActivity()).getQiyukfKey());
            tokenExpireEdit.setText(String.valueOf(ConfigPrefs.getInstance(getActivity()).getHttpTokenExpiredTime()));
        }
        view.findViewById(R.id.customButton).setOnClickListener(v -> onCustomClick(v));
        view.findViewById(R.id.btnSwitchEnvironment).setOnClickListener(v -> onSwitchEnvironmentClick(v));
        // The btnRebootAPP button is wired to onSaveClick, so restarting from this screen always
        // saves the edited fields first.
        view.findViewById(R.id.btnRebootAPP).setOnClickListener(v -> onSaveClick(v));
    }

    /**
     * 自定义按钮点击监听器
     */
    private void onCustomClick(View view) {
        if (getActivity() != null) {
            // 自定义一个环境
            showCustomEnvironmentDialog();
        }
    }

    /**
     * 切换环境按钮点击监听器
     */
    private void onSwitchEnvironmentClick(View view) {
        // 展示环境菜单信息
        showEnvironmentDialog();
    }

    /**
     * 保存配置信息点击监听器
     */
    private void onSaveClick(View view) {
        // 保存数据
        ConfigPrefs.getInstance(getActivity()).setApiServerBaseUrl(apiServerEdit.getText().toString().trim());
        // Each field is trimmed and stored as typed, including empty text.
        ConfigPrefs.getInstance(getActivity()).setFileServerBaseUrl(fileServerEdit.getText().toString().trim());
        ConfigPrefs.getInstance(getActivity()).setDataTraceServerBaseUrl(logServerEdit.getText().toString().trim());
        ConfigPrefs.getInstance(getActivity()).setAuctionSocketBaseUrl(auctionSocketEdit.getText().toString().trim());
        ConfigPrefs.getInstance(getActivity()).setWxWebBaseUrl(webDomainEdit.getText().toString().trim());
        ConfigPrefs.getInstance(getActivity()).setQiyukfKey(qiyuKeyEdit.getText().toString().trim());
        ConfigPrefs.getInstance(getActivity()).setCommonSocketBaseUrl(commonSocketEdit.getText().toString().trim());
        // The token lifetime text is trimmed before it is parsed. Empty or non-numeric text stores
        // the default of 4 × 24 × 60 × 60 = 345600 seconds.
        String value = tokenExpireEdit.getText().toString().trim();
        if (EmptyUtils.isNotEmpty(value)) {
            int seconds;
            try {
                // For example "3600" stores 3600, while "2h" or a number beyond the int range
                // throws and stores the default.
                seconds = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                seconds = Defaults.DEFAULT_TOKEN_EXPIRE_SECONDS;
            }
            ConfigPrefs.getInstance(getActivity()).setHttpTokenExpiredTime(seconds);
        } else {
            ConfigPrefs.getInstance(getActivity()).setHttpTokenExpiredTime(Defaults.DEFAULT_TOKEN_EXPIRE_SECONDS);
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("保存中...")
                .create();
        dialog.show();
        // The "saving" dialog stays up for 1000 ms before the restart. The delayed task uses the
        // activity captured at save time, so the fragment need not still be attached by then.
        final FragmentActivity activity = getActivity();
        // Handler() binds to the current thread's looper, here the main thread because this runs
        // from a click.
        new Handler().postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The activity is finished before AppExitActivity starts with CLEAR_TASK, leaving no
            // old screen to return to.
            activity.finish();
            Intent intent = new Intent();
            intent.setClass(activity, AppExitActivity.class);
            intent.putExtra(AppExitActivity.EXTRA_RESTART, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }, 1000);

    }

    /**
     * 展示自定义的环境弹框
     */
    private void showCustomEnvironmentDialog() {
        if (getActivity() == null) {
            return;
        }
        // Templates offered here leave out regress2 and custom from ConfigFragment's list.
        final String[] environments = new String[]{"release", "test", "regress", "develop"};
        new AlertDialog.Builder(getActivity())
                .setItems(environments, (dialog, which) -> onCustomEnvironmentSelected(environments, dialog, which))
                .setTitle("选择环境")
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * The template type is stored only long enough for initConfig to load its values. It is then
     * reset to "custom" so the screen stays in custom mode.
     */
    private void onCustomEnvironmentSelected(String[] environments, DialogInterface dialog, int which) {
        // 模板环境选择监听
        ConfigPrefs.getInstance(getActivity()).setBuildType(environments[which]);
        // From here the static ServerUrls and ThirdPartyKeys values reflect the template until the
        // next initConfig.
        ConfigInitializer.initConfig(getActivity());
        apiServerEdit.setText(ServerUrls.apiServerUrl);
        fileServerEdit.setText(ServerUrls.fileServerUrl);
        logServerEdit.setText(ServerUrls.dataTraceServerUrl);
        auctionSocketEdit.setText(ServerUrls.auctionSocketUrl);
        commonSocketEdit.setText(ServerUrls.commonSocketUrl);
        webDomainEdit.setText(ServerUrls.wxWebUrl);
        qiyuKeyEdit.setText(ThirdPartyKeys.qiyukfKey);
        ConfigPrefs.getInstance(getActivity()).setBuildType("custom");
    }

    /**
     * 展示切换环境的弹框
     */
    private void showEnvironmentDialog() {
        if (getActivity() == null) {
            return;
        }

        // Only three presets are offered here, and picking any one of them leaves custom mode.
        final String[] environments = new String[]{"release", "test", "regress"};
        new AlertDialog.Builder(getActivity())
                .setItems(environments, (dialog, which) -> onEnvironmentSelected(environments, dialog, which))
                .setTitle("切换环境")
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void onEnvironmentSelected(String[] environments, DialogInterface dialog, int which) {
        // Storing a preset before initConfig makes it take effect now and makes
        // ConfigCenterActivity open ConfigFragment on the next visit.
        ConfigPrefs.getInstance(getActivity()).setBuildType(environments[which]);
        // 重新初始化
        ConfigInitializer.initConfig(getActivity());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new ConfigFragment(), "ConfigFragment");
        transaction.commitAllowingStateLoss();
    }
}
