/*
 * Manages the current user's third-party login bindings: it lists each platform with its bound
 * name and status and lets the user bind one that is not bound. The list is loaded through
 * ThirdBindViewModel.loadThirdBindList for the uid from UserSession: once on the first onResume,
 * and again on retry and after each successful bind. Results arrive through thirdBindLiveData into
 * showBindList. Tapping "去绑定" runs QuickShare authorisation for that platform, then sends the
 * token with a numeric platform type to bindThirdParty. A -704 reply offers to merge accounts
 * through mergeThirdParty.
 */
package cc.zenbefen.dongjia.login.view.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.viewmodel2.ThirdBindViewModel;
import cc.zenbefen.dongjia.login.datamodel.ThirdBindBean;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.share.QuickShare;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.List;

@Route(path = "dj://app/login/manage/thirdbind")
public class ThirdBindListActivity extends BaseActivity {
    /**
     * Error codes compared with the bind result: -704 opens the merge dialog, and -700 also sends
     * a tracking event.
     */
    public static final int CODE_THIRD_UNABLE_BOUND = -700;
    public static final int CODE_PHONE_UNABLE_BOUND = -702;
    public static final int CODE_THIRD_BOUND = -704;

    /**
     * Compared exactly against ThirdBindBean.getName(), which is also the text shown as a row's
     * platform; bindPlatform and platformType both rely on this match.
     */
    private static final String WECHAT_LABEL = "微信";
    private static final String QQ_LABEL = "QQ";
    private static final String WEIBO_LABEL = "微博";

    private ThirdBindViewModel viewModel;

    private StatusLayout statusLayout;

    /**
     * Read once in bindData from the logged-in user, then used for loading, tracking and bind
     * requests.
     */
    private long uid;
    private RecyclerView listView;
    private ThirdBindAdapter adapter;

    /**
     * Lets only the first onResume start the initial load; later resumes only send the page event.
     */
    private boolean loaded;

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {
        this.uid = UserSession.INSTANCE.getUserInfo().getUid();

        viewModel = viewModelProvider.get(ThirdBindViewModel.class);

        // Sets status 1 and fills the list on success, or status 2 and toasts the message on
        // failure; the layout's error click then retries.
        viewModel.thirdBindLiveData.observeNonNull(this, new NonNullObserver<Result2<List<ThirdBindBean>>>() {
            @Override
            public void onValue(@NonNull Result2<List<ThirdBindBean>> listResult2) {
                if (listResult2.success) {
                    statusLayout.setStatus(1);
                    showBindList(listResult2.data);
                } else {
                    statusLayout.setStatus(2);
                    ToastUtils.showToast(ThirdBindListActivity.this, listResult2.error.message);
                }
            }
        });

        // On success this reloads the list from the server before toasting, so bound states and
        // names update; on failure it only toasts the message.
        viewModel.bindResultLiveData.observeNonNull(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(@NonNull Result2<EmptyResult> emptyResultResult2) {
                if (emptyResultResult2.success) {
                    loadBindList();

                    ToastUtils.showToast(ThirdBindListActivity.this, "绑定成功");
                } else {
                    ToastUtils.showToast(ThirdBindListActivity.this, emptyResultResult2.error.message);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.login_activity_third_bind);

        statusLayout = findViewById(R.id.statusLayout);

        setToolbarTitle("第三方登录账户管理");

        initList();

    }

    private void loadBindList() {
        viewModel.loadThirdBindList(uid);
    }

    @Override
    protected void initViewEvents() {
        statusLayout.setErrorClickListener(this::onRetryClick);
    }

    /**
     * Sets status 3 and reloads, the same pair of steps the first onResume uses.
     */
    private void onRetryClick(View v) {
        statusLayout.setStatus(3);

        loadBindList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, unlike the list load below, which happens once.
        EventTracker.create()
                .setPageName("view")
                .addProperty("uid", uid)
                .send();

        if (!loaded) {
            loaded = true;

            statusLayout.setStatus(3);
            // 查询绑定的所有第三方用户信息
            loadBindList();
        }
    }

    /**
     * Only a tap on "是" calls mergeAccount; "否" just closes the dialog.
     */
    private void showMergeDialog(String thirdPartyToken, int thirdPartyType, long uid) {
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("该账号已注册，是否开始合并账号？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mergeAccount(thirdPartyToken, thirdPartyType, uid);
                    }
                })
                .setNegativeButton("否", null)
                .create()
                .show();
    }

    private void mergeAccount(String thirdPartyToken, int thirdPartyType, long userId) {
        viewModel.mergeThirdParty(thirdPartyToken, thirdPartyType, userId);
    }

    /**
     * A null or empty list leaves the adapter's previous items on screen instead of clearing them.
     */
    private void showBindList(List<ThirdBindBean> data) {
        if (data != null && data.size() > 0) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }

    private void initList() {
        listView = findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ThirdBindAdapter();
        // A bind starts only when UserSession reports the user as bound, and a null bean reloads
        // the list instead.
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ThirdBindBean bindBean) {
                if (UserSession.INSTANCE.isBound()) {
                    if (bindBean != null) {
                        bindPlatform(bindBean.getName());
                    } else {
                        loadBindList();
                    }
                }
            }
        });
        listView.setAdapter(adapter);
    }

    interface OnItemClickListener {
        void onItemClick(ThirdBindBean bindBean);
    }

    /**
     * Static, so it holds no reference to the activity: clicks go back through the
     * OnItemClickListener that initList sets. items stays null until the first non-empty list
     * arrives.
     */
    public static class ThirdBindAdapter extends RecyclerView.Adapter {

        private List<ThirdBindBean> items;
        private OnItemClickListener listener;

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setItems(List<ThirdBindBean> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ThirdBindViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ThirdBindViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_third_bind, parent, false);
            ThirdBindViewHolder holder = new ThirdBindViewHolder(itemView);

            return holder;
        }

        /**
         * Icon, platform name, auth name and status are all set on every bind, because holders are
         * reused across positions.
         */
        public void bindItem(ThirdBindViewHolder holder, int position) {
            ThirdBindBean itemData = items.get(position);
            // 动态填充icon, platform, authName
            loadIcon(holder, itemData);

            holder.platformView.setText(itemData.getName());

            bindAuthName(holder, itemData);

            bindStatus(holder, itemData);
        }

        /**
         * Bound rows clear the click listener and background. Because holders are recycled,
         * skipping this would let a row that was once unbound keep a handler for a different bean.
         */
        private void bindStatus(ThirdBindViewHolder holder, ThirdBindBean itemData) {
            if (itemData.isBinded()) {
                holder.statusView.setText("已绑定");
                holder.statusView.setBackgroundColor(Color.TRANSPARENT);
                holder.statusView.setOnClickListener(null);
                holder.statusView.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.statusView.setText("去绑定");
                holder.statusView.setTextColor(Color.parseColor("#222222"));

                holder.statusView.setBackgroundResource(R.drawable.login_bg_strok_btn);
                holder.statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(itemData);
                        }
                    }
                });
            }
        }

        /**
         * A null or empty auth name shows "未绑定" in grey; otherwise the name is shown in the
         * highlight colour.
         */
        private void bindAuthName(ThirdBindViewHolder holder, ThirdBindBean itemData) {
            if (itemData.getAuthName() == null || itemData.getAuthName().length() == 0) {
                holder.authNameView.setTextColor(Color.parseColor("#999999"));
                holder.authNameView.setText("未绑定");
            } else {
                holder.authNameView.setTextColor(Color.parseColor("#357CAE"));
                holder.authNameView.setText(itemData.getAuthName());
            }
        }

        private void loadIcon(ThirdBindViewHolder holder, ThirdBindBean itemData) {
            ImageLoader.with((View) holder.iconView)
                    .roundCorners(2.0f)
                    .load(ImageUrlHelper.resolveUrl(itemData.getUrl()))
                    .into(holder.iconView);
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the adapter can be attached before any data arrives.
            return items == null || items.size() == 0 ? 0 : items.size();
        }

        public static class ThirdBindViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView platformView;
            TextView authNameView;
            TextView statusView;

            public ThirdBindViewHolder(@NonNull View itemView) {
                super(itemView);

                iconView = itemView.findViewById(R.id.icon);
                platformView = itemView.findViewById(R.id.platform);
                authNameView = itemView.findViewById(R.id.auth_name);
                statusView = itemView.findViewById(R.id.status);
            }
        }
    }


    /**
     * Shows a loading dialog, then starts QuickShare authorisation for the matching label. Every
     * callback hides the dialog, and only onSuccess goes on to requestBind with the returned
     * token.
     */
    private void bindPlatform(final String platform) {
        showLoading(true);

        QuickShare.QuickShareListener callback = new QuickShare.QuickShareListener() {
            @Override
            public void onSuccess(String token) {
                hideLoading();
                requestBind(token, platform, uid);
            }

            @Override
            public void onError(String errorMessage) {
                hideLoading();
                ToastUtils.showToast(ThirdBindListActivity.this, errorMessage);
            }

            @Override
            public void onCancel() {
                hideLoading();
            }
        };

        if (WECHAT_LABEL.equals(platform)) {
            QuickShare.newWeChat(this).share(callback);
        } else if (QQ_LABEL.equals(platform)) {
            QuickShare.newQq(this).share(callback);
        } else if (WEIBO_LABEL.equals(platform)) {
            QuickShare.newWeibo(this).share(callback);
        }
    }

    /**
     * The view model calls back with the result. The token and platform are passed along to
     * onBindResult so that a merge can reuse them.
     */
    private void requestBind(final String token, final String platform, final long uid) {
        viewModel.bindThirdParty(token, platformType(platform), uid, r -> {
            onBindResult(token, platform, uid, r);
        });
    }

    /**
     * Returns early when the activity is finishing, so no toast or dialog is shown on a closing
     * screen.
     */
    private void onBindResult(final String token, String platform, final long uid, Result2<EmptyResult> result) {
        if (isFinishing()) {
            return;
        }

        if (result.success) {
            ToastUtils.showToast(this, "绑定成功");
            // 绑定成功刷新列表
            loadBindList();
        } else {
            // -704 asks whether to merge, and every other error toasts the server message. A -700
            // error also sends a "request" tracking event with the platform label and the message.
            if (result.error.code == CODE_THIRD_BOUND) {
                showMergeDialog(token, platformType(platform), uid);
            } else {
                ToastUtils.showToast(this, result.error.message);
            }

            if (result.error.code == CODE_THIRD_UNABLE_BOUND) {
                EventTracker.create()
                        .setPageName("request")
                        .addProperty("uid", uid)
                        .addProperty("type", platform)
                        .addProperty("result_msg", result.error.message)
                        .send();
            }
        }
    }

    /**
     * Maps a label to a bind type: "微信" gives 1, "微博" 2 and "QQ" 3. Any other label also gives 1,
     * so "QQ" becomes 3 and an unknown name becomes 1.
     */
    private int platformType(String platform) {
        if (WECHAT_LABEL.equals(platform)) {
            return 1;
        }
        if (QQ_LABEL.equals(platform)) {
            return 3;
        }
        if (WEIBO_LABEL.equals(platform)) {
            return 2;
        }

        return 1;
    }

    private void showLoading(boolean shadow) {
        LoadingDialog.show3(this);
    }

    private void hideLoading() {
        LoadingDialog.dismiss();
    }
}
