package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.im.view.activity.IMMessageActivity;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.web.view.WebExActivity;

/**
 * 旧页面的跳转入口：按类型（djtype）和地址（djaddr）打开页面，以及打开网页、聊天、用户主页等常用页面。
 * <p>
 * Typed targets go through {@link PushNavigator#navigate(Integer, String)}; type 7 is a category,
 * 14 a goods item and 19 a live room. Routes need an Activity: a plain context uses the top
 * activity, and with none open nothing happens.
 */
public class WebLauncher {

    public static final int TYPE_CATEGORY = 7;
    public static final int TYPE_ITEM = 14;
    public static final int TYPE_LIVE_ROOM = 19;

    private final Context context;

    private int type;

    private String addr;

    private final Result result = new Result();

    /**
     * When set, web pages open through it, so its extras go along.
     */
    private ActivityRouter router;

    public WebLauncher(Context context) {
        this.context = context;
    }

    /**
     * Opens the target of the given type; a null type does nothing.
     */
    public void launch(Integer type, String addr) {
        if (type == null) {
            return;
        }
        new PushNavigator(context).navigate(type, addr);
        result.handled = true;
    }

    public void launch(int type, long id) {
        launch(type, String.valueOf(id));
    }

    public void launchById(int type, long id) {
        launch(type, String.valueOf(id));
    }

    /**
     * Opens a live room by its id.
     */
    public void launch(String roomId) {
        launch(TYPE_LIVE_ROOM, roomId);
    }

    public void open(Integer type, String addr) {
        launch(type, addr);
    }

    public void jump(int type, String addr) {
        launch(type, addr);
    }

    public void open(String roomId) {
        launch(TYPE_LIVE_ROOM, roomId);
    }

    public void openLiveRoom(String roomId) {
        launch(TYPE_LIVE_ROOM, roomId);
    }

    public void openItem(String itemId) {
        launch(TYPE_ITEM, itemId);
    }

    /**
     * A null id opens the category overview.
     */
    public void openCategory(Long categoryId) {
        launch(TYPE_CATEGORY, categoryId == null ? "" : String.valueOf(categoryId));
    }

    public void openMarket(long marketId) {
        launch(TYPE_CATEGORY, String.valueOf(marketId));
    }

    public void openTopic(String title, String topicId) {
        openPage(topicId);
    }

    public void openRecommend(String recommendId) {
        openUserPage(recommendId);
    }

    public void openAd(String adId) {
        openPage(adId);
    }

    /**
     * Remembers a target for {@link #handle(int, String)}-style callers that check login first.
     */
    public void setType(int type, String addr) {
        this.type = type;
        this.addr = addr;
    }

    public void handle(int type, String addr) {
        setType(type, addr);
        launch(type, addr);
    }

    public void handle() {
        launch(type, addr);
    }

    public Result getResult() {
        return result;
    }

    public Gate getGate() {
        return new Gate();
    }

    public void openPage(String url) {
        if (router != null) {
            router.to(WebExActivity.class).putExtra("URL", url).start();
            result.handled = true;
            return;
        }
        Activity activity = host();
        if (activity != null) {
            Router2.from(activity).putString("URL", url).go("dj://app/web");
            result.handled = true;
        }
    }

    public void openUrl(String url) {
        openPage(url);
    }

    public void openUserPage(String uid) {
        Activity activity = host();
        if (activity != null) {
            Router2.from(activity).putString("uid", uid).go("dj://app/user/homepage");
            result.handled = true;
        }
    }

    public void openUserHome(String uid) {
        openUserPage(uid);
    }

    public void openCraftsman(String uid) {
        openUserPage(uid);
    }

    /**
     * Opens the chat with the user; a uid that is not a number does nothing.
     */
    public void openChat(String uid) {
        long id;
        try {
            id = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent(context, IMMessageActivity.class);
        intent.putExtra("uid", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        result.handled = true;
    }

    /**
     * The extra info is not shown in the chat.
     */
    public void openChat(String uid, Object info) {
        openChat(uid);
    }

    /**
     * A page opened with {@link ActivityRouter} from this launcher's context.
     */
    public ActivityRouter prepare() {
        return ActivityRouter.from(context);
    }

    public ActivityRouter create() {
        return prepare();
    }

    public WebLauncher withRouter(ActivityRouter router) {
        this.router = router;
        return this;
    }

    private Activity host() {
        return context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getTopActivity();
    }

    /**
     * Whether the launcher has opened something.
     */
    public static class Result {
        private boolean handled;

        public boolean isHandled() {
            return handled;
        }
    }

    /**
     * Login state checked before opening pages that need a user.
     */
    public static class Gate {
        public boolean isLogin() {
            return ServiceFactory.create(LoginService.class).isLogin();
        }
    }
}
