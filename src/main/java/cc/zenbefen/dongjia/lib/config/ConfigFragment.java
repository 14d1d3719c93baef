/*
 * Shows the server URLs and key currently in effect, and lets a user pick a preset environment or
 * restart the app. Picking a preset stores the build type and reruns ConfigInitializer.initConfig,
 * so ServerUrls and ThirdPartyKeys change, then refreshes the text views. Picking "custom" instead
 * swaps CustomFragment into the same container. Restarting finishes the activity and starts
 * AppExitActivity in a cleared task with the restart extra.
 */
package cc.zenbefen.dongjia.lib.config;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class ConfigFragment extends Fragment {
    private static final String BUILD_TYPE_KEY = "buildType";

    private TextView apiServerText;
    private TextView fileServerText;
    private TextView logServerText;
    private TextView auctionSocketText;
    private TextView commonSocketText;
    private TextView webDomainText;
    private TextView environmentText; // 当前环境
    private TextView qiyuKeyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_fragment_config, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiServerText = view.findViewById(R.id.tvApiServer);
        fileServerText = view.findViewById(R.id.tvFileServer);
        logServerText = view.findViewById(R.id.tvLogServer);
        auctionSocketText = view.findViewById(R.id.tvAuctionWebSocket);
        commonSocketText = view.findViewById(R.id.tvCommonWebSocket);
        webDomainText = view.findViewById(R.id.tvWebDomain);
        environmentText = view.findViewById(R.id.tvEnvironment);
        qiyuKeyText = view.findViewById(R.id.tvQiYuKfKey);
        // Shows the type stored in ConfigPrefs. This can differ from the one in effect when a
        // non-release buildType string resource overrides it in initConfig.
        environmentText.setText("当前环境:" + ConfigPrefs.getInstance(getActivity()).getBuildType());

        // These are static fields, so they show whatever the last initConfig run set.
        apiServerText.setText(ServerUrls.apiServerUrl);
        fileServerText.setText(ServerUrls.fileServerUrl);
        logServerText.setText(ServerUrls.dataTraceServerUrl);
        auctionSocketText.setText(ServerUrls.auctionSocketUrl);
        commonSocketText.setText(ServerUrls.commonSocketUrl);
        webDomainText.setText(ServerUrls.wxWebUrl);
        qiyuKeyText.setText(ThirdPartyKeys.qiyukfKey);
        view.findViewById(R.id.btnSwitchEnvironment).setOnClickListener(v -> onSwitchEnvironmentClick(v));
        view.findViewById(R.id.btnRebootAPP).setOnClickListener(v -> onRebootClick(v));
    }

    /**
     * 切换环境按钮点击监听器
     */
    private void onSwitchEnvironmentClick(View view) {
        // 展示环境菜单信息
        showEnvironmentDialog();
    }

    /**
     * 重启APP按钮点击监听器
     */
    private void onRebootClick(View view) {
        // NEW_TASK with CLEAR_TASK removes the rest of the task, so the restarted app begins from
        // an empty back stack.
        getActivity().finish();
        Intent intent = new Intent();
        intent.setClass(getActivity(), AppExitActivity.class);
        intent.putExtra(AppExitActivity.EXTRA_RESTART, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 显示环境弹框
     */
    private void showEnvironmentDialog() {
        // A detached fragment has no activity to build the dialog on.
        if (getActivity() == null) {
            return;
        }

        // The index tapped in the dialog maps back into this array, so the order of names decides
        // which build type is stored.
        final String[] environments = new String[]{"release", "test", "regress", "develop", "regress2", "custom"};
        new AlertDialog.Builder(getActivity())
                .setItems(environments, (dialog, which) -> {
                    onEnvironmentSelected(environments, dialog, which);
                })
                .setTitle("切换环境")
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void onEnvironmentSelected(String[] environments, DialogInterface dialog, int which) {
        // Saved before branching, so choosing "custom" persists it too, and ConfigCenterActivity
        // opens CustomFragment on the next visit.
        ConfigPrefs.getInstance(getActivity()).setBuildType(environments[which]);
        if (environments[which].equals("custom")) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Replacing the container keeps a single visible fragment; editing continues in
            // CustomFragment.
            transaction.replace(R.id.container, new CustomFragment(), "CustomFragment");
            transaction.commitAllowingStateLoss();
        } else {
            ConfigPrefs.getInstance(getActivity()).setBuildType(environments[which]);
            // Must follow saving the build type, since initConfig reads it from ConfigPrefs; the
            // views below then show the refreshed static fields.
            ConfigInitializer.initConfig(getActivity());
            environmentText.setText("当前环境:" + ConfigPrefs.getInstance(getActivity()).getBuildType());
            apiServerText.setText(ServerUrls.apiServerUrl);
            fileServerText.setText(ServerUrls.fileServerUrl);
            logServerText.setText(ServerUrls.dataTraceServerUrl);
            auctionSocketText.setText(ServerUrls.auctionSocketUrl);
            commonSocketText.setText(ServerUrls.commonSocketUrl);
            webDomainText.setText(ServerUrls.wxWebUrl);
            qiyuKeyText.setText(ThirdPartyKeys.qiyukfKey);
        }
    }
}
