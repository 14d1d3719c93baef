/*
 * Lists four account-security entries and sends a tap on each to its own screen. initViews builds
 * the RecyclerView with a SecurityAdapter whose only registered type is SettingItem, and bindData
 * fills the shared items list that the adapter reads by position. Each SettingItem carries one of
 * the TYPE_ constants as its order. SettingItemDelegate passes that order back to
 * SecurityClickHandler, which switches on it to pick the target route.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.datamodel.SettingItem;
import cc.zenbefen.dongjia.setting.view.adapter.SettingItemDelegate;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号与安全
 */
public class AccountSecurityActivity extends BaseActivity {

    /**
     * Order codes stored in each SettingItem and matched in SecurityClickHandler; they must stay
     * distinct, or two rows would open the same screen.
     */
    public static final int TYPE_PHONE = 1;

    public static final int TYPE_PASSWORD= 2;

    public static final int TYPE_BIND= 3;

    public static final int TYPE_CLOSE= 4;

    private RecyclerView recyclerView;

    /**
     * Backing list that SecurityAdapter reads directly; loadItems appends to it, so calling it
     * twice would show every row twice.
     */
    private List<Object> items = new ArrayList<>();

    private SecurityAdapter adapter;



    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

        // Items are added after the adapter is attached in initViews; the adapter keeps no copy
        // and reads this list on each count and position query.
        loadItems();

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_activity_security);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter =new SecurityAdapter();
        adapter.registerProvider(SettingItem.class,new SettingItemDelegate(new SecurityClickHandler()));
        recyclerView.setAdapter(adapter);
        // The list is a fixed set of four rows, so paging is switched off.
        adapter.setLoadMoreEnabled(false);
        setToolbarTitle("账号与安全");
    }

    @Override
    protected void initViewEvents() {

    }


    private void loadItems()
    {
        SettingItem phoneItem = new SettingItem("手机号码修改",TYPE_PHONE);
        items.add(phoneItem);

        SettingItem pwdItem = new SettingItem("手机密码修改",TYPE_PASSWORD);
        items.add(pwdItem);

        SettingItem bindItem = new SettingItem("第三方登录账户管理",TYPE_BIND);
        items.add(bindItem);

        SettingItem closeItem = new SettingItem("注销账号",TYPE_CLOSE);
        items.add(closeItem);
    }


    public void changePwd()
    {
        Router2.from(this).go("dj://app/login/modify/password");
    }

    public void changePhone()
    {
        Router2.from(this).go("dj://app/account/changephone");
    }

    public void toAuthLoginManager()
    {
        Router2.from(this).go("dj://app/login/manage/thirdbind");
    }


    /**
     * Account closure opens a web address taken from WebUrls through the general Router, while the
     * other three entries use Router2 app routes.
     */
    public void closeAccount()
    {
        String uri = WebUrls.getCancellationRemindUrl();
        Router.getInstance().path(uri).from(this);
    }

     class SecurityAdapter extends MultiTypeAdapter
    {
        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public int getDataCount()
        {
            return items.size();
        }
    }


    class SecurityClickHandler implements SettingItemDelegate.SettingItemClickListener {
        @Override
        public void onAvatarClick(int order) {
            // An order that matches none of these cases does nothing.
            switch (order)
            {
                case TYPE_BIND:
                    toAuthLoginManager();
                    break;
                case TYPE_CLOSE:
                    closeAccount();
                    break;
                case TYPE_PASSWORD:
                    changePwd();
                    break;
                case TYPE_PHONE:
                    changePhone();
                    break;
            }
        }
    }

}
