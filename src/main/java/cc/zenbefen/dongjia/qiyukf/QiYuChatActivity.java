/*
 * Hosts a customer-service chat screen built on the Unicorn SDK's ServiceMessageFragment.
 * initViews reads the launch extras and builds the options. It then starts the fragment at once,
 * or first asks QiYuManager for a robot id and starts it in the callback. Quick-entry taps open
 * goods, order or refund pickers and send the chosen item as a product card whose URL carries
 * qyType, qyId and qyUid query parameters. Taps on messages read those same parameters back to
 * decide where to navigate. The fields filled by init (title, sourceUrl, staffId, autoSendMessage)
 * feed initKeFuUIParams and the staff-connection listener, so init must run before the fragment is
 * built.
 */
package cc.zenbefen.dongjia.qiyukf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.IMGetRefundStatusUtil;
import cc.zenbefen.dongjia.Utils.IntentBuilder;
import cc.zenbefen.dongjia.Utils.OrderTypeLabels;
import cc.zenbefen.dongjia.Utils.PushNavigator;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.data.network.bean.QiYuInitBean;
import cc.zenbefen.dongjia.im.datamodel.CardSource;
import cc.zenbefen.dongjia.im.view.dialog.IMOrderListDialog;
import cc.zenbefen.dongjia.im.view.dialog.IMRefundListDialog;
import cc.zenbefen.dongjia.im.view.dialog.RefundDataSource;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.QuickEntryListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.EventService;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.util.ArrayList;

/**
 * Launched through this route path with LoginRequiredInterceptor applied to the navigation.
 */
@Route(path = "dj://app/qiyu")
@Interceptors(interceptors = LoginRequiredInterceptor.class)
public class QiYuChatActivity extends BaseActivity {
    private String title = "";
    private String sourceUrl = "";
    /**
     * Text sent once after an agent connects, then reset to empty so it is not sent again; it is
     * null when the launch intent has no such extra.
     */
    private String autoSendMessage = "";

    /**
     * Only the title and source URL extras are set here, so a chat opened this way gets staffId 0
     * and no automatic message.
     */
    public static void instance(Context context, String title, String sourceUrl) {
        IntentBuilder.from(context)
                .putExtra(titleKey, title)
                .putExtra(sourceUrlKey, sourceUrl)
                .setTargetClass(QiYuChatActivity.class)
                .start();
    }


    /**
     * Intent extra keys read by init; the id extra must be a decimal string to be used as a staff
     * id.
     */
    static private String titleKey = "title";
    static private String sourceUrlKey = "sourceUrl";
    static private String idKey = "id";
    static private String autoSendMessageKey = "autoSendMessage";

    /**
     * Staff id from the id extra; it is 0 when the extra is absent or not numeric, and 0 makes
     * initKeFuUIParams fall back to group or robot routing.
     */
    private long staffId;
    /**
     * Handed to Unicorn.newServiceFragment and looked up in initView, so startServiceFragment can
     * only run after initView.
     */
    private LinearLayout pingjiaLayout;

    /**
     * Options object shared by initView and setListener; setListener hands it to the SDK through
     * Unicorn.updateOptions.
     */
    YSFOptions ysfOptions = new YSFOptions();

    /**
     * Read once when the activity is constructed and used for uid comparison, level and role
     * decisions.
     */
    private UserInfo userInfo = UserSession.INSTANCE.getUserInfo();


    @Override
    protected void initViews() {
        getWindow().setContentView(R.layout.activity_qiyukf);
        // init comes first because initView may build the fragment synchronously from staffId,
        // title and sourceUrl.
        init();
        initView();
        setListener();
    }

    public void initView() {
        // Any exception during setup closes the screen instead of leaving a half-built chat.
        try {

            TextView tvTitle = findViewById(R.id.tvToolbarTitle);
            tvTitle.setText("平台客服");
            pingjiaLayout = findViewById(R.id.layout_pingjia);

            ysfOptions.uiCustomization = modifyQiYuUI();
            ysfOptions.isPullMessageFromServer = true;
            // robotId 0 means no init response is stored (logout also resets it), so the server is
            // asked first. The fragment starts in the callback either way, because the bean, which
            // is null on failure, is not used.
            if (QiYuManager.robotId == 0) {
                QiYuManager.getInstance().requestQiYuInit(bean -> onQiYuInitResult(bean));
            } else {
                startServiceFragment();
            }
        } catch (Exception e) {
            finish();
        }
    }

    private void onQiYuInitResult(QiYuInitBean bean) {
        startServiceFragment();
    }

    private void startServiceFragment() {
        // The consult source is rebuilt from current fields. commitAllowingStateLoss lets the
        // replace go through even when it arrives from the network callback after the activity
        // saved its state.
        ServiceMessageFragment fragment = Unicorn.newServiceFragment("在线客服", initKeFuUIParams(), pingjiaLayout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void onBackClick(View view) {
        finish();
    }

    public void setListener() {
        findViewById(R.id.btnToolbarBack).setOnClickListener(this::onBackClick);

        // Id -1 marks the goods entry that initKeFuUIParams adds for the consult role. Other
        // entries have their list position as id, so they are matched by their displayed label
        // instead.
        ysfOptions.quickEntryListener = new QuickEntryListener() {
            @Override
            public void onClick(Context context, String s, QuickEntry quickEntry) {
                String name = quickEntry.getName();

                if (quickEntry.getId() == -1) {
                    // The picked goods come back as JSON under intent_key_goods; a null intent or
                    // JSON that cannot be parsed sends nothing.
                    Router2.from(QiYuChatActivity.this).goForResult("dj://app/goods/list", 0, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int i, int i1, Intent intent) {
                            if (intent != null) {
                                GoodsItem item = QiYuManager.parseGoodsDetail(intent.getStringExtra("intent_key_goods"));
                                if (item != null) {
                                    ProductDetail.Builder b = new ProductDetail.Builder();
                                    b.setTitle(item.getTitle());
                                    b.setPicture(ImageUrlHelper.resolveUrl(item.getCover()));
                                    b.setUrl(QiYuManager.getGoodsUrl(item.getId()));
                                    b.setDesc(" ");
                                    b.setShow(1);
                                    // The price is in fen and is converted to yuan text for the
                                    // note.
                                    b.setNote("￥" + MoneyUtils.fenToYuanTrimmed(item.getPrice()));
                                    MessageService.sendProductMessage(b.build());
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }

                // Each label key opens a picker that differs by the list-type argument or
                // RefundDataSource and by the fragment tag.
                if (matchesQuickEntry(name, "buyorder")) {
                    IMOrderListDialog.newInstance(6, 0).setListener(this::onBuyerOrderSelected).show(getSupportFragmentManager(), "createBuyerToAdmin");
                } else if (matchesQuickEntry(name, "buyrefund")) {
                    IMRefundListDialog.newInstance(RefundDataSource.createDefault()).setListener(this::onBuyerRefundSelected).show(getSupportFragmentManager(), "createBuyerToAdmin");
                } else if (matchesQuickEntry(name, "marketorder")) {
                    IMOrderListDialog.newInstance(4, 0).setListener(this::onMarketOrderSelected).show(getSupportFragmentManager(), "createSellerShopToAdmin");
                } else if (matchesQuickEntry(name, "marketrefund")) {
                    IMRefundListDialog.newInstance(RefundDataSource.createAlternate()).setListener(this::onMarketRefundSelected).show(getSupportFragmentManager(), "createSellerShopToAdmin");
                }


                // This chain is checked independently of the chain above, after it has run.
                if (matchesQuickEntry(name, "buyerorderconsult")) {
                    IMOrderListDialog.newInstance(6, 0).setListener(this::onBuyerOrderConsultSelected).show(getSupportFragmentManager(), "createBuyerToAdmin");
                } else if (matchesQuickEntry(name, "buyerrefundconsult")) {
                    IMRefundListDialog.newInstance(RefundDataSource.createDefault()).setListener(this::onBuyerRefundConsultSelected).show(getSupportFragmentManager(), "createBuyerToAdmin");
                }
            }


            // All six selection handlers do the same work: close the picker, then send the card
            // built from the selected source.
            private void onBuyerOrderSelected(BottomSheetDialogFragment f, CardSource s) {
                f.dismiss();
                sendProductCard(s);
            }

            private void onBuyerRefundSelected(BottomSheetDialogFragment f, CardSource s) {
                f.dismiss();
                sendProductCard(s);
            }

            private void onMarketOrderSelected(BottomSheetDialogFragment f, CardSource s) {
                f.dismiss();
                sendProductCard(s);
            }

            private void onMarketRefundSelected(BottomSheetDialogFragment f, CardSource s) {
                f.dismiss();
                sendProductCard(s);
            }

            private void onBuyerOrderConsultSelected(BottomSheetDialogFragment f, CardSource s) {
                f.dismiss();
                sendProductCard(s);
            }

            private void onBuyerRefundConsultSelected(BottomSheetDialogFragment f, CardSource s) {
                f.dismiss();
                sendProductCard(s);
            }

        };

        // Message taps go to handleMessageItemClick, which reads the qy parameters written by
        // QiYuManager's URL builders.
        ysfOptions.onMessageItemClickListener = this::handleMessageItemClick;
        Unicorn.updateOptions(ysfOptions);

        ysfOptions.sdkEvents = new SDKEvents();

        //定制UnicornEventBase过程，虽然实例都是PermissionEventHandler或ConnectionStaffListener
        ysfOptions.sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int action) {
                if (action == 0) {
                    return null;
                } else if (action == 1) {
                    return new ConnectionStaffListener();
                } else if (action == 5) {
                    return new PermissionEventHandler(QiYuChatActivity.this);
                }
                return null;
            }
        };

    }

    private void handleMessageItemClick(Context context, String url) {

        // Every # becomes a space before parsing, so a # before the query cannot turn the qy
        // parameters into a URI fragment where getQueryParameter would not see them.
        url = url.replaceAll("#", " ");
        Uri uri = Uri.parse(url);

        String qyType = uri.getQueryParameter("qyType");
        String qyId = uri.getQueryParameter("qyId");
        String qyUid = uri.getQueryParameter("qyUid");

        if (QiYuManager.QYType.goods.getType().equals(qyType)) {
            new PushNavigator(context).openGoodsDetails(qyId);
        } else if (QiYuManager.QYType.order.getType().equals(qyType)) {
            // An empty qyUid, or one equal to the current uid, opens the buyer order view; any
            // other uid opens the seller view. For example, qyUid=7 with current uid 7 opens the
            // buyer view.
            if (TextUtils.isEmpty(qyUid) || TextUtils.equals(qyUid, String.valueOf(userInfo.getUid()))) {
                new PushNavigator(context).openBuyerOrder(qyId);
            } else {
                new PushNavigator(context).openSellerOrder(qyId);
            }
        } else if (QiYuManager.QYType.refund.getType().equals(qyType)) {
            // A qyId that is missing or not numeric opens nothing.
            try {
                Router.getInstance().toRefundDetail(Long.parseLong(qyId)).start(this);
            } catch (NumberFormatException e) {
            }
        } else {
            // Links with an unknown or missing qyType open as ordinary links, using the URL after
            // the # substitution.
            new PushNavigator(this).openLink(url);
        }

    }


    /**
     * Type 1 builds an order card and type 2 a refund card; any other type sends a card with only
     * title and picture. The description reads price times count, for example the yuan text of the
     * fen price followed by " x 2".
     */
    private void sendProductCard(CardSource s) {
        ProductDetail.Builder b = new ProductDetail.Builder();
        b.setTitle(s.getTitle());
        b.setPicture(ImageUrlHelper.resolveUrl(s.getCover()));
        if (s.getType() == 1) {
            b.setUrl(QiYuManager.getOrderUrl(s.getOrderId(), s.getUid()));
            b.setDesc("￥" + MoneyUtils.fenToYuanTrimmed(s.getPrice()) + " x " + s.getCount());
            b.setNote(s.getNote());
        } else if (s.getType() == 2) {
            b.setUrl(QiYuManager.getRefundUrl(s.getRefundId()));
            b.setDesc("￥" + MoneyUtils.fenToYuanTrimmed(s.getPrice()) + " x " + s.getCount());
            b.setNote(IMGetRefundStatusUtil.getStatusTextFromCode(this, s.getRefundStatus()));
        }

        b.setShow(1);
        MessageService.sendProductMessage(b.build());
    }

    /**
     * 在线客服接入消息，可以让SDK在客服人员接入成功时发送一条自定义消息
     */
    class ConnectionStaffListener implements UnicornEventBase {

        @Override
        public void onEvent(Object o, Context context, EventCallback eventCallback) {
            handleConnectionStaffResult((ConnectionStaffResultEntry) o, context, eventCallback);
        }

        /**
         * 在线客服接入成功时发送一条自定义消息
         */
        public void handleConnectionStaffResult(ConnectionStaffResultEntry o, Context context, EventCallback<ConnectionStaffResultEntry> eventCallback) {
            // Code 200 is the success case. If a message is pending and the staff type is 0,
            // another staff request is made and the text is kept, so a later successful event with
            // a different staff type can send it.
            if (o.getCode() == 200) {//连接成功
                //发送一条自定义消息
                if (autoSendMessage != null && autoSendMessage.length() > 0) {

                    if (o.getStaffType() == 0) {
                        EventService.requestStaff(true);

                    } else {
                        MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage("autoSendMessage", autoSendMessage));
                        autoSendMessage = "";
                    }
                }
            }
        }
    }

    public void init() {
        // Pushes the current user's profile to the SDK before any chat fragment is created.
        QiYuManager.getInstance().updateUserInfo();

        String strId = getIntent().getStringExtra(idKey);
        try {
            // Long.valueOf throws on a null or non-numeric extra, and both cases leave staffId at
            // 0.
            staffId = Long.valueOf(strId);
        } catch (Exception e) {
            staffId = 0;
        }
        title = getIntent().getStringExtra(titleKey);
        sourceUrl = getIntent().getStringExtra(sourceUrlKey);
        autoSendMessage = getIntent().getStringExtra(autoSendMessageKey);
    }

    /**
     * Routing precedence: a positive staffId wins. Otherwise craftsman-enabled users go to one
     * fixed group, and users with level 0 who are not craftsmen get the robot first. Everyone else
     * goes to a second fixed group. The robot id is applied whenever one is known.
     */
    public ConsultSource initKeFuUIParams() {
        String title;
        title = "";
        ConsultSource consultSource = new ConsultSource(sourceUrl, this.title, title);

        int vipLevel = userInfo.getLevel();
        // A negative level is clamped to 0, so it takes the robot-first path below.
        if (vipLevel < 0) {
            vipLevel = 0;
        }

        //指定机器人编号
        if (QiYuManager.robotId != 0) {
            consultSource.robotId = QiYuManager.robotId;
        }

        consultSource.vipLevel = vipLevel;

        //指定客服
        if (staffId > 0) {
            consultSource.staffId = staffId;
            consultSource.robotFirst = false;
        } else {
            //指定客服组
            if (UserSession.INSTANCE.isCraftsmanEnabled()) {
                consultSource.groupId = 481342524;
                consultSource.robotFirst = false;
            } else {
                if (vipLevel <= 0 && !UserSession.INSTANCE.isCraftsman()) {
                    consultSource.robotFirst = true;

                } else {
                    consultSource.groupId = 263970686;
                    consultSource.robotFirst = false;

                }
            }
        }


        int role;
        // An empty craftsmen title selects sellerRole, anything else consultRole; the labels then
        // come from getTypeGroup with buyerRole as the user's own role.
        if (TextUtils.isEmpty(userInfo.getCraftsmenTitle())) {
            //非技工
            role = OrderTypeLabels.sellerRole;
        } else {
            //技工
            role = OrderTypeLabels.consultRole;
        }
        int myRole = OrderTypeLabels.buyerRole;

        consultSource.quickEntryList = new ArrayList<>();
        String[] ks = OrderTypeLabels.getInstance().getTypeGroup(role, myRole, 1);
        for (int i = 0; i < ks.length; ++i) {
            // Each entry's id is its index, which is why the listener matches entries by label
            // rather than id.
            consultSource.quickEntryList.add(new QuickEntry(i, OrderTypeLabels.getInstance().getLabel(this, ks[i]), ""));
        }

        if (role == OrderTypeLabels.consultRole) {
            // Inserted at the head with id -1, the value the quick-entry listener checks before
            // any label matching.
            consultSource.quickEntryList.add(0, new QuickEntry(-1, "商品", ""));
        }

        return consultSource;
    }


    private boolean matchesQuickEntry(String name, String key) {
        // Compares the localized label for key with the entry name; TextUtils.equals also counts
        // two nulls as equal.
        return TextUtils.equals(OrderTypeLabels.getInstance().getLabel(this, key), name);
    }

    /**
     * 修改界面风格
     */
    public UICustomization modifyQiYuUI() {
        // Fetches user info again here only to set the right-hand avatar URL.
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;

        uiCustomization.avatarShape = 0;
        uiCustomization.msgItemBackgroundLeft = R.drawable.icon_qiyukf_message_bg_left;
        uiCustomization.msgItemBackgroundRight = R.drawable.icon_qiyukf_message_bg_right;//仅代表背景图片
        uiCustomization.rightAvatar = ImageUrlHelper.resolveUrl(userInfo.getAvatar());
        uiCustomization.textMsgColorLeft = R.color.app_title_bg;
        uiCustomization.textMsgColorRight = R.color.black;
        uiCustomization.hyperLinkColorLeft = R.color.qiyu_hyper_link_color;
        uiCustomization.hyperLinkColorRight = R.color.qiyu_hyper_link_color;
        uiCustomization.inputTextColor = R.color.app_title_bg; //输入文字颜色
        uiCustomization.titleCenter = true;
        uiCustomization.hideKeyboardOnEnterConsult = true;//进入会话隐藏键盘
        uiCustomization.hideEmoji = true;

        uiCustomization.titleBackBtnIconResId = R.drawable.back_arrow_black;

        return uiCustomization;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void bindData(ViewModelProvider provider) {

    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records the page view on every resume, including returns from the pickers and detail
        // screens.
        EventTracker.setPageId("message.customer_service");
        EventTracker.create().setPageName("view").send();
    }
}
