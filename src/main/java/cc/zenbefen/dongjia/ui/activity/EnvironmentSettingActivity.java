/*
 * Lets the user view and edit the server addresses and token expiry time kept in shared
 * preferences. On creation, loadUrls reads a saved JSON list of five URLs, or falls back to
 * DEFAULT_URLS, and showUrls fills the five fields and the expiry field. chooseDefault offers
 * preset lists, and saveUrls checks the fields, writes them back under the same keys and calls
 * ZenbeFenApplication.kill. Slot order holds throughout: 0 app, 1 file, 2 log, 3 auction
 * WebSocket, 4 global WebSocket.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 环境设置
 */
public class EnvironmentSettingActivity extends BaseActivity {

    @Bind(R.id.edt_app_url)
    EditText edtAppUrl;
    @Bind(R.id.edt_ws)
    EditText edtAuctionUrl;

    @Bind(R.id.edt_file_url)
    EditText edtFileUrl;

    @Bind(R.id.edt_log_url)
    EditText edtLogUrl;

    @Bind(R.id.edt_app_ws_url)
    EditText edtGlobalWsUrl;

    @Bind(R.id.edt_app_token_expire)
    EditText edtTokenExpire;

    @Bind(R.id.titleLayout)
    TitleLayout titleLayout;

    /**
     * Used for dialog position 0 and as the load fallback, in the same five-slot order that
     * showUrls and saveUrls use; showUrls reads indices 0 to 4, so it needs five entries.
     */
    static final String[] DEFAULT_URLS = {
            "https://app.market.example/",
            "http://file.market.example/",
            "https://log-app.market.example/",
            "ws://app.market.example/auction/websocket",
            "wss://app.market.example/dynamic/whole"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enviroment_setting);
        bindViews();
        titleLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadUrls();
    }


    @OnClick(R.id.btn_default)
    public void chooseDefault() {
        // The item position drives the switch below: 0, or any unmatched position, picks
        // DEFAULT_URLS, and 1 to 4 pick a resource array. Each resource array needs at least five
        // entries, or showUrls fails on get.
        final String[] items = {"正式", "test", "dev", "regress", "develop"};
        DialogPlus.newDialog(this)
                .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items))
                .setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                String[] urls;
                switch (position) {
                    case 1:
                        urls = getResources().getStringArray(R.array.server_config_test);
                        break;
                    case 2:
                        urls = getResources().getStringArray(R.array.server_config_dev);
                        break;
                    case 3:
                        urls = getResources().getStringArray(R.array.server_config_regress);
                        break;
                    case 4:
                        urls = getResources().getStringArray(R.array.server_config_develop);
                        break;
                    default:
                        urls = DEFAULT_URLS;
                }
                List<String> urlsWrapper = Arrays.asList(urls);
                // showUrls also reloads the expiry field from preferences, so picking a preset
                // drops any unsaved expiry edit; nothing is stored until save is pressed.
                showUrls(urlsWrapper);
                dialog.dismiss();
            }
        }).create().show();
    }

    @OnClick(R.id.btn_save)
    public void saveUrls() {
        String appUrl = edtAppUrl.getText().toString();
        String fileUrl = edtFileUrl.getText().toString();
        String logUrl = edtLogUrl.getText().toString();
        String auctionUrl = edtAuctionUrl.getText().toString();
        String globalWsUrl = edtGlobalWsUrl.getText().toString();

        List<String> urls = new ArrayList<>();
        urls.add(0, appUrl);
        urls.add(1, fileUrl);
        urls.add(2, logUrl);
        urls.add(3, auctionUrl);
        urls.add(4, globalWsUrl);
        // Returns at the first empty entry, before the expiry is parsed or anything is written, so
        // preferences stay unchanged.
        for (String url : urls) {
            if (StringUtils.isEmpty(url)) {
                showShortToast("服务器地址有误");
                return;
            }
        }
        int tokenExpireTime;
        try {
            // Integer.valueOf throws NumberFormatException for text such as "" or "12a", and also
            // for surrounding spaces; the catch turns this into a toast and an early return.
            tokenExpireTime = Integer.valueOf(edtTokenExpire.getText().toString());
        } catch (NumberFormatException e) {
            showShortToast("过期时间有误");
            return;
        }
        // commit writes the URL list synchronously before returning; the expiry uses apply, which
        // queues its write. Both are issued before kill is called.
        ZenbeFenApplication.mPrefrence.edit().putString("serviceSettings", new Gson().toJson(urls)).commit();
        ZenbeFenApplication.mPrefrence.edit().putInt("token_expire_time", tokenExpireTime).apply();
        ZenbeFenApplication.kill();
    }

    public void loadUrls() {
        String saveUrls = ZenbeFenApplication.mPrefrence.getString("serviceSettings", null);
        List<String> urls = null;
        if (saveUrls != null) {
            try {
                // A malformed string is swallowed by the empty catch and urls stays null, so the
                // default list is used instead.
                urls = new Gson().fromJson(saveUrls, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception ignore) {
            }
        }
        // Guards showUrls, which reads indices 0 to 4: a saved list of two entries, for example,
        // is replaced by the defaults rather than indexed out of range.
        if (urls == null || urls.size() != 5) {
            urls = Arrays.asList(DEFAULT_URLS);
        }
        showUrls(urls);
    }

    private void showUrls(List<String> urls) {
        hideSoftware();
        edtAppUrl.setText(urls.get(0));
        edtFileUrl.setText(urls.get(1));
        edtLogUrl.setText(urls.get(2));
        edtAuctionUrl.setText(urls.get(3));
        edtGlobalWsUrl.setText(urls.get(4));

        edtTokenExpire.setText(String.valueOf(ZenbeFenApplication.mPrefrence.getInt("token_expire_time", AppConfig.DEFAULT_TOKEN_EXPIRE_TIME)));
    }


}
