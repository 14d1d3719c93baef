/*
 * Shows the new-follower message list, served from the server when it returns items and otherwise
 * from the last list cached in MMKV. onCreate builds the toolbar and list, runs the inherited
 * refresh setup, then calls sync. sync's callback passes the chosen list to showMessages and
 * always ends with finishRefresh. showMessages builds a fresh MessageAdapter each time and saves
 * the first message's tm via MessageReadStore, which the next showMessages passes to the adapter
 * as its read time.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.MessageAdapter;
import cc.zenbefen.dongjia.storage.message.MessageReadStore;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.database.greendao.TypedMessage;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.network.api.ApiService;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class NewFansMessageActivity extends BaseActivity {
    private MessageAdapter adapter;

    private ApiService apiService = ApiService.create(disposables);

    /**
     * MMKV key holding the last non-empty fans list as Gson JSON; the adapter is also given this
     * key.
     */
    public static final String MMKV_KEY_CACHE = "mmkv_fans_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prasie_msg);
        initMessageList();
        initRefresh();
        doRefresh();
        sync();
    }

    private void initMessageList() {
        ToolbarHelper titleBar = new ToolbarHelper(findViewById(R.id.toolbar));
        titleBar.setTitle(R.string.text_new_fans);
        titleBar.setOnBackClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onToolbarBack(v);
        });

        listView = findViewById(R.id.msg_list);
        // adapter is still null on this first call from onCreate, so the empty-fans layout is
        // shown until sync delivers messages.
        checkEmptyLayout();
    }

    private void onToolbarBack(View v) {
        finish();
    }

    private ListView listView;

    public void checkEmptyLayout() {
        if (adapter != null && adapter.getCount() > 0) {
            refreshSuccess();
        } else {
            refreshFailed(R.string.text_empty_fan);
        }
    }

    @Override
    public void sync() {
        apiService.getFansMessages(new ResultCallback<List<TypedMessage>>() {
            @Override
            public void callback(Result2<List<TypedMessage>> response) {
                // The cache is written only in the else branch, so a reply with zero items never
                // overwrites the last non-empty list and the cached one is shown instead; with
                // nothing cached, adapter stays as it was.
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

                // Runs on every path, so the refresh ends whether data came from the server, the
                // cache or neither.
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // Skips view updates when the reply arrives while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        mRefreshlayout.refreshComplete();
        checkEmptyLayout();
    }

    private void showMessages(List<TypedMessage> messages) {
        if (isFinishing()) {
            return;
        }

        // Read before the save below, so the adapter gets the time saved by the previous
        // showMessages rather than this list's own.
        long readtime = MessageReadStore.getInstance().getFansReadTime();

        adapter = new MessageAdapter(this);
        adapter.setTypeAndCacheKey(3, MMKV_KEY_CACHE);
        adapter.setReadTime(readtime);
        adapter.setMessages(messages);
        listView.setAdapter(adapter);

        //记录消息首次阅读时间
        if (messages != null && messages.size() > 0) {
            MessageReadStore.getInstance().saveFansReadTime(messages.get(0).getTm());
        }

    }

    @Override
    public void onMarkResume() {
        super.onMarkResume();
        EventTracker.setPageId("message.fans");
        EventTracker.create().setPageName("view").send();
    }
}
