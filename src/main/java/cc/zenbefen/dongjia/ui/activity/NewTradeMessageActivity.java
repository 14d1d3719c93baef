/*
 * Shows fan messages fetched from the server and cached in a local database. onCreate binds views,
 * builds the title bar and finds the list, sets up refresh and calls sync. A successful response
 * is stored with insertOrReplaceInTx, then the list is rebuilt from every cached row, newest first
 * by Tm. A failed request only ends the refresh indicator and leaves the list as it was.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.FansMessageAdapter;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.FansMessage;
import cc.zenbefen.dongjia.database.greendao.FansMessageDao;
import cc.zenbefen.dongjia.network.ApiManager;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.FansMessageResponse;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewTradeMessageActivity extends BaseActivity {

    @Bind(R.id.title_layout)
    View mTitleLayout;
    private ListView msgListView;
    private static final String MESSAGE_TYPE = "2";
    private FansMessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prasie_msg);
        bindViews();
        setupTitleBar();
        initRefresh();
        sync();
    }

    private void setupTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.text_system_message))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // msgListView is set here during onCreate, before sync starts, so the success callback can
        // give it an adapter.
        msgListView = findViewById(R.id.msg_list);
    }

    @Override
    public void sync() {
        HashMap<String, String> paramMap = NetUtils.getVersionedParams();
        ApiManager.service.getFansMessages(NetUtils.getLoginedSignedMap(paramMap),
                new Callback<FansMessageResponse>() {
                    @Override
                    public void success(FansMessageResponse response, Response response2) {
                        // refreshComplete runs on both paths, so the pull indicator stops whether
                        // or not data arrives.
                        mRefreshlayout.refreshComplete();
                        // A null response or null res list leaves the current list untouched.
                        if (response != null && response.res != null) {
                            showMessages(response.res);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mRefreshlayout.refreshComplete();
                    }
                });
    }

    private void showMessages(List<FansMessage> messages) {
        saveMessages(messages);
        // Reads back all cached messages, not just the new batch, so earlier messages stay
        // visible; each sync replaces the adapter with a new one.
        messageAdapter = new FansMessageAdapter(this, loadMessages());
        msgListView.setAdapter(messageAdapter);
    }

    private void saveMessages(List<FansMessage> messages) {
        // Rows whose key already exists are replaced, so re-fetched messages are not stored twice;
        // the whole batch runs in one transaction.
        DatabaseManager.getSession(this, "fans").getFansMessageDao().insertOrReplaceInTx(messages);
    }

    private List<FansMessage> loadMessages() {
        return DatabaseManager.getSession(this, "fans").getFansMessageDao().queryBuilder()
                .orderDesc(FansMessageDao.Properties.Tm).list();
    }

}
