/*
 * Shows the praise message list behind the router path, with the same flow as the fans list:
 * onCreate builds the toolbar and list, runs the inherited refresh setup, then sync requests
 * praise messages through ApiService. A non-empty reply is displayed and saved as JSON in MMKV
 * under MMKV_KEY_CACHE; a null or empty reply falls back to that saved JSON. Every reply ends in
 * finishRefresh, which completes the refresh and picks the filled or empty layout by the adapter's
 * count.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.MessageAdapter;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.storage.message.MessageReadStore;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.database.greendao.TypedMessage;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.network.api.ApiService;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Opened through the router path and gated by LoginRequiredInterceptor.
 */
@Route(path = "/message/praise/list")
@Interceptors(interceptors = LoginRequiredInterceptor.class)
public class PraiseMessageActivity extends BaseActivity {
    private static final String PRAISE_TYPE = "2";
    private MessageAdapter adapter;

    /**
     * Field initializers run after BaseActivity's constructor, so this receives whatever
     * disposables holds once that constructor has finished.
     */
    private ApiService apiService = ApiService.create(disposables);

    /**
     * MMKV key of the last non-empty praise list stored as Gson JSON; also given to the adapter.
     */
    public static final String MMKV_KEY_CACHE = "mmkv_praise_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prasie_msg);

        initMessageList();
        initRefresh();
        doRefresh();

        sync();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void doUpDate() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private void initMessageList() {
        ToolbarHelper titleBar = new ToolbarHelper(findViewById(R.id.toolbar));
        titleBar.setTitle(R.string.mesaage_praise);
        titleBar.setOnBackClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onToolbarBack(v);
        });

        listView = findViewById(R.id.msg_list);
        // First call happens before any adapter exists, so the empty-praise text is shown until
        // messages arrive.
        checkEmptyLayout();
    }

    private void onToolbarBack(View v) {
        finish();
    }

    private ListView listView;

    /**
     * Only a non-null adapter with at least one row counts as content; a null or empty list from
     * the cache also ends in the empty-praise text.
     */
    public void checkEmptyLayout() {
        if (adapter != null && adapter.getCount() > 0) {
            refreshSuccess();
        } else {
            refreshFailed(R.string.text_empty_praise);
        }
    }

    @Override
    public void sync() {
        apiService.getPraiseMessages(new ResultCallback<List<TypedMessage>>() {
            @Override
            public void callback(Result2<List<TypedMessage>> response) {
                // Writing the cache only in the else branch keeps the last non-empty list; for
                // example, a reply with zero items shows the cached list, and with no cache
                // nothing is replaced.
                if (response == null || response.data == null || response.data.size() <= 0) {
                    String json = MMKV.defaultMMKV().decodeString(MMKV_KEY_CACHE);

                    if (!TextUtils.isEmpty(json)) {
                        TypeToken<List<TypedMessage>> type = new TypeToken<List<TypedMessage>>(){};
                        List<TypedMessage> typedMessages = new Gson().fromJson(json, type.getType());
                        showMessages(typedMessages);
                    }

                } else {
                    showMessages(response.data);
                    MMKV.defaultMMKV().encode(MMKV_KEY_CACHE, new Gson().toJson(response.data));
                }

                // Called on every path so the refresh indicator always stops.
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // Avoids touching the refresh layout once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        mRefreshlayout.refreshComplete();
        checkEmptyLayout();
    }

    private void showMessages(List<TypedMessage> messages) {
        // Fetched before the save below, so the adapter compares against the time stored by the
        // previous display.
        long readtime = MessageReadStore.getInstance().getPraiseReadTime();

        // A new adapter replaces the old one on each call rather than updating it.
        adapter = new MessageAdapter(this);
        adapter.setTypeAndCacheKey(2, MMKV_KEY_CACHE);
        adapter.setReadTime(readtime);
        adapter.setMessages(messages);
        listView.setAdapter(adapter);

        //记录消息首次阅读时间
        if (messages != null && messages.size() > 0) {
            MessageReadStore.getInstance().savePraiseReadTime(messages.get(0).getTm());
        }
    }

    @Override
    public void onMarkResume() {
        super.onMarkResume();
        // The page id is set before the view event is created and sent.
        EventTracker.setPageId("message.zan");
        EventTracker.create().setPageName("view").send();
    }
}
