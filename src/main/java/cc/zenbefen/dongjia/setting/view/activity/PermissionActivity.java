/*
 * Shows a fixed list of permission rows built from ROWS, each with its purpose and current status.
 * The adapter checks the permission each time a row is bound, through isGranted, and every row
 * opens the same system settings page for this app. onResume rebinds all rows, so a change made
 * there shows on return.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.setting.binding.ActivityPermissionBinding;
import cc.zenbefen.dongjia.setting.binding.SettingItemPermissionBinding;

/**
 * 系统权限: the permissions the app asks for, each with whether it is granted. A tap opens the
 * app's page in the system settings, where the user changes it; the list is read again on return.
 */
public class PermissionActivity extends BaseActivityX {

    /**
     * Title, purpose, and the permission checked; null stands for notifications.
     */
    private static final String[][] ROWS = {
            {"相机", "用于拍摄照片、扫码", Manifest.permission.CAMERA},
            {"麦克风", "用于视频或音频录制期间录制声音", Manifest.permission.RECORD_AUDIO},
            {"相册", "用于从相册读取图片、将图片保存到相册", Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE},
            {"通知", "用于接收订单、消息和直播提醒", null},
    };

    private ActivityPermissionBinding binding;
    private PermissionAdapter adapter;

    @Override
    protected void onInitViews() {
        binding = ActivityPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitle("系统权限");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitEvents() {
    }

    @Override
    protected void onBindData(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after onInitViews, so this guard skips the refresh if that has
        // not run yet.
        if (adapter != null) {
            // Rebinding every row makes isGranted run again, which is what picks up changes made
            // in the settings page.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null permission stands for notifications, which are checked with areNotificationsEnabled
     * instead of as a runtime permission. The album row checks READ_MEDIA_IMAGES from API 33 and
     * READ_EXTERNAL_STORAGE before that.
     */
    private boolean isGranted(String permission) {
        if (permission == null) {
            return NotificationManagerCompat.from(this).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void openAppSettings() {
        // The package URI opens this app's details page, where the user grants or revokes
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

        @Override
        public int getItemCount() {
            // One row per ROWS entry, so the count is fixed.
            return ROWS.length;
        }

        @NonNull
        @Override
        public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            return new PermissionViewHolder(SettingItemPermissionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
            String[] row = ROWS[position];
            holder.item.tvTitle.setText(row[0]);
            holder.item.tvDesc.setText(row[1]);
            // A granted row reads 已开启, and any other row shows 去设置.
            holder.item.tvStatus.setText(isGranted(row[2]) ? "已开启" : "去设置");
            // Granted rows open settings too, so the user can also turn a permission off.
            holder.itemView.setOnClickListener(v -> openAppSettings());
        }

        class PermissionViewHolder extends RecyclerView.ViewHolder {
            final SettingItemPermissionBinding item;

            PermissionViewHolder(SettingItemPermissionBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }
    }
}
