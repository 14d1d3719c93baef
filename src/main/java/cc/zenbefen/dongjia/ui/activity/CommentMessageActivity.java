/*
 * Shows the signed-in user's received comment messages in a list that can be pulled to refresh.
 * sync asks ApiService for the messages. A non-empty reply is shown and saved to MMKV as Gson
 * JSON. An empty or missing reply shows the saved copy instead. Each reply then ends the pull and
 * shows either the list or the empty-comment view.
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
 * Opened through the router at this path with LoginRequiredInterceptor attached.
 */
@Route(path = "/message/comment/list")
@Interceptors(interceptors = LoginRequiredInterceptor.class)
public class CommentMessageActivity extends BaseActivity{

    private MessageAdapter adapter;
    private ListView listView;
    private ToolbarHelper toolbar;
    /**
     * Built from the inherited disposables field, which BaseActivity has already set because
     * superclass field initializers run before this one.
     */
    private ApiService messageService = ApiService.create(disposables);
    /**
     * Holds the last non-empty message list as Gson JSON; showMessages also hands this same text
     * to the adapter.
     */
    public static final String MMKV_KEY_CACHE = "mmkv_comment_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which looks up the toolbar, msg_list and refresh_layout in
        // this content view.
        setContentView(R.layout.activity_prasie_msg);
        initViews();
        setListener();
        init();
    }

    private void initViews() {
        toolbar = new ToolbarHelper(findViewById(R.id.toolbar));
        toolbar.setTitle(R.string.text_msg_receive_comment);
        listView = findViewById(R.id.msg_list);
        initRefresh();
        // No adapter exists yet, so this shows the empty-comment view until the first reply
        // arrives.
        checkEmptyLayout();
    }

    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    public void setListener() {
        toolbar.setOnBackClickListener(this::onBackClick);
    }

    public void init() {
        // Shows errorRefreshLayout and hides the error_refresh retry view before the first
        // request.
        doRefresh();
        sync();
    }

    @Override
    public void sync() {
        messageService.getCommentMessages(new ResultCallback<List<TypedMessage>>() {
            @Override
            public void callback(Result2<List<TypedMessage>> data) {
                // A null result, null data and an empty list all count as no new data.
                if(data!=null && data.data!=null && data.data.size()>0){
                    showMessages(data.data);
                    // Only non-empty lists overwrite the cache, so an empty reply keeps the
                    // earlier list.
                    MMKV.defaultMMKV().encode(MMKV_KEY_CACHE, new Gson().toJson(data.data));
                }else{
                    // 没有新数据时展示缓存
                    String result = MMKV.defaultMMKV().decodeString(MMKV_KEY_CACHE);
                    if(!TextUtils.isEmpty(result)){
                        TypeToken<List<TypedMessage>> typeToken = new TypeToken<List<TypedMessage>>(){};
                        List<TypedMessage> toShow = new Gson().fromJson(result, typeToken.getType());
                        showMessages(toShow);
                    }
                }
                // Runs on both paths, so the pull always ends and the empty view is checked again.
                refreshFinished();
            }
        });
    }


    private void refreshFinished(){
        // The reply can arrive after the screen started finishing; its views are then left
        // untouched.
        if(isFinishing()){
            return;
        }
        mRefreshlayout.refreshComplete();
        checkEmptyLayout();
    }

    public void checkEmptyLayout(){
        // Example: the reply and the cache are both empty, so the adapter stays null; the
        // empty-comment text shows, and its retry view calls sync.
        if(adapter == null || adapter.getCount()<=0){
            refreshFailed(R.string.text_empty_comment);
        }else{
            refreshSuccess();
        }
    }

    private void showMessages(List<TypedMessage> messages) {

        if(isFinishing()){
            return;
        }
        // Read before the store is updated below, so the adapter gets the read time from before
        // this load.
        long downTime = MessageReadStore.getInstance().getLastReadTime();
        adapter = new MessageAdapter(CommentMessageActivity.this);
        adapter.setTypeAndCacheKey(1,"mmkv_comment_key");
        adapter.setReadTime(downTime);
        adapter.setMessages(messages);
        listView.setAdapter(adapter);
        if(null!=messages && messages.size() >0){
            // The first message's tm becomes the new read time; the next load compares against it.
            MessageReadStore.getInstance().setLastReadTime(messages.get(0).getTm().longValue());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page id is set first, then a "view" event is sent.
        EventTracker.setPageId("message.left_message");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
