/*
 * Lets the user view and edit six server endpoints and a token expiry time stored in
 * AppPreference. loadSettings reads the saved JSON list of URLs and falls back to defaultUrls
 * unless exactly six entries are present. fillFields writes a list into the six fields by position
 * and shows the stored expiry. The preset picker only fills the fields, and saveSettings checks
 * the input, stores the list as JSON and the expiry, and then calls ServerConfigManager.reload.
 */
package cc.zenbefen.dongjia.common.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cc.zenbefen.dongjia.common.R;
import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.data.launcher.CustomerServiceLauncher;
import cc.zenbefen.dongjia.data.helper.ServerConfigManager;
import cc.zenbefen.dongjia.libmodule.base.BaseActivity;
import cc.zenbefen.dongjia.base.util.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/common/path/environmentSetting")
public class EnvironmentSettingActivity extends BaseActivity {

    /**
     * The six URL fields map to list indexes: app 0, file 1, log 2, ws 3, app ws 4, wechat 5.
     * saveSettings and fillFields both rely on this order.
     */
    EditText appUrl;
    EditText fileUrl;
    EditText logUrl;
    EditText wsUrl;
    EditText appWsUrl;
    EditText wechatUrl;
    EditText tokenExpire;

    /**
     * Entries follow the same six-slot order; this array is also the fallback when saved settings
     * are missing or malformed.
     */
    static final String[] defaultUrls = {
        "https://app.appvendor.example/",
        "http://file.appvendor.example/",
        "https://log-app.appvendor.example/",
        "ws://app.appvendor.example/zoo/websocket",
        "wss://app.appvendor.example/dynamic/juno",
        "https://weixin.shopvendor.example/"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enviroment_setting);
        bindViews();
        loadSettings();
    }

    public void bindViews() {
        appUrl = findViewById(R.id.edt_app_url);
        fileUrl = findViewById(R.id.edt_file_url);
        logUrl = findViewById(R.id.edt_log_url);
        wsUrl = findViewById(R.id.edt_ws);
        appWsUrl = findViewById(R.id.edt_app_ws_url);
        tokenExpire = findViewById(R.id.edt_app_token_expire);
        wechatUrl = findViewById(R.id.edt_wechat_url);
        findViewById(R.id.btn_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEnvironmentPicker();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSettings();
            }
        });
    }

    public void showEnvironmentPicker() {
        // The dialog index picks the preset: 0 uses defaultUrls and 1 to 5 load a string-array
        // resource, so tapping "dev" gives i = 2 and R.array.server_config_dev.
        String[] items = new String[]{"正式", "test", "dev", "regress", "develop", "release"};
        AlertDialog alertDialog = new AlertDialog.Builder(this)
            .setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    List<String> result = null;
                    switch (i) {
                        case 1:
                            result = Arrays.asList(getResources().getStringArray(R.array.server_config_test));
                            break;
                        case 2:
                            result = Arrays.asList(getResources().getStringArray(R.array.server_config_dev));
                            break;
                        case 3:
                            result = Arrays.asList(getResources().getStringArray(R.array.server_config_regress));
                            break;
                        case 4:
                            result = Arrays.asList(getResources().getStringArray(R.array.server_config_develop));
                            break;
                        case 5:
                            result = Arrays.asList(getResources().getStringArray(R.array.server_config_release));
                            break;
                        default:
                            result = Arrays.asList(defaultUrls);
                            break;
                    }
                    // Only the fields change here; nothing is stored until saveSettings runs.
                    fillFields(result);
                    dialogInterface.dismiss();
                }
            })
            .setTitle("请选择配置类型")
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create();
        alertDialog.show();
    }

    public void saveSettings() {
        String app_url = appUrl.getText().toString();
        String file_url = fileUrl.getText().toString();
        String log_url = logUrl.getText().toString();
        String ws_url = wsUrl.getText().toString();
        String app_ws_url = appWsUrl.getText().toString();
        String wechat_url = wechatUrl.getText().toString();

        List<String> urlList = new ArrayList<>();
        // The explicit indexes keep the same slots that fillFields reads, so a round trip through
        // JSON puts each URL back in its own field.
        urlList.add(0, app_url);
        urlList.add(1, file_url);
        urlList.add(2, log_url);
        urlList.add(3, ws_url);
        urlList.add(4, app_ws_url);
        urlList.add(5, wechat_url);

        for (String url : urlList) {
            // The first empty field stops the whole save with a toast, before anything is written.
            if (StringUtils.isEmpty(url)) {
                Toast.makeText(this, "服务器地址有误", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // tokenExpire must hold an integer string. Otherwise the save stops before either
        // preference is written.
        Integer tokenExpireTime;
        try {
            // Integer.valueOf accepts an optional sign, so "3600" becomes 3600, while "1h", an
            // empty field or a value beyond the int range throws NumberFormatException.
            tokenExpireTime = Integer.valueOf(tokenExpire.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "过期时间有误", Toast.LENGTH_SHORT).show();
            return;
        }
        AppPreference.getInstance().setServiceSettings(new Gson().toJson(urlList));
        AppPreference.getInstance().setTokenExpireTime(tokenExpireTime);
        // reload is called only after both preferences are written, so it runs with the new list
        // and expiry in place.
        ServerConfigManager.getInstance().reload();
    }

    public void loadSettings() {
        List<String> urls = null;
        String strUrls = AppPreference.getInstance().getServiceSettings();
        // Gson failures are swallowed, which leaves urls null and leads to the defaults below.
        if (strUrls != null) {
            try {
                urls = new Gson().fromJson(strUrls, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        // A list of any other length, such as five entries, is discarded in favour of the
        // defaults.
        if (urls == null || urls.size() != 6) {
            urls = Arrays.asList(defaultUrls);
        }
        fillFields(urls);
    }

    private void fillFields(List<String> urls) {
        // This runs on every fill, both from loadSettings and from the preset picker.
        CustomerServiceLauncher.init(this);

        // A shorter list, such as a resource array with four entries, fills the first fields and
        // leaves the rest with their previous text, because the exception stops at the first
        // missing index.
        try {
            appUrl.setText(urls.get(0));
            fileUrl.setText(urls.get(1));
            logUrl.setText(urls.get(2));
            wsUrl.setText(urls.get(3));
            appWsUrl.setText(urls.get(4));
            wechatUrl.setText(urls.get(5));
        } catch (IndexOutOfBoundsException e) {
            // ignore
        }
        // The expiry field is always reset from the stored preference, so choosing a preset
        // discards an unsaved expiry edit.
        tokenExpire.setText(String.valueOf(AppPreference.getInstance().getTokenExpireTime()));
    }
}
