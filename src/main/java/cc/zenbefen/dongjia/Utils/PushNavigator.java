/*
 * Sends the user to app screens from push messages and from a few fixed destinations, all through
 * one shared IntentBuilder. handlePush looks at the message's type code: comment, follow and
 * praise types open a screen through the builder, while goods and login types and any other code
 * with a non-zero push type go through Router or LoginService. Each open method sets the target
 * class and extras on the same builder and then calls start(), so flags and extras from earlier
 * calls stay on the intent for later ones.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.goods.view.activity.GoodsDetailsActivity;
import cc.zenbefen.dongjia.homepage.view.activity.CategorySearchActivity;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.model2.PushMessage;
import cc.zenbefen.dongjia.ordermanager.view.activity.BuyerOrderdetailActivity;
import cc.zenbefen.dongjia.ordermanager.view.activity.SellerOrderDetailActivity;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.usermessage.view.activity.CommentMessageActivity;
import cc.zenbefen.dongjia.usermessage.view.activity.FollowMessageActivity;
import cc.zenbefen.dongjia.usermessage.view.activity.PraiseMessageActivity;
import cc.zenbefen.dongjia.web.view.WebExActivity;

/**
 * 统一处理各种推送，跳转
 */
@Deprecated
public class PushNavigator {

    Context context;
    IntentBuilder builder;

    /**
     * The builder is made from a plain Context (TYPE_CONTEXT), so every start() here launches
     * through context.startActivity.
     */
    public PushNavigator(Context context) {
        this.context = context;
        this.builder = IntentBuilder.from(context);
    }

    public PushNavigator(Context context, IntentBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    public IntentBuilder getBuilder() {
        return builder;
    }

    public PushNavigator setBuilder(IntentBuilder builder) {
        this.builder = builder;
        return this;
    }

    /**
     * Returns the same builder as getBuilder; it is not a separate routing builder.
     */
    public IntentBuilder getRouteBuilder() {
        return builder;
    }

    @Deprecated
    public void navigate(Integer pushtype, String pushaddr) {
        if (pushtype == null) return;

        // Router gets the first chance; only when it reports the route as unhandled is it
        // navigated from an activity.
        Router router = Router.getInstance().route(pushtype, pushaddr);
        if (!router.isHandled()) {
            // Uses the context if it is an Activity, otherwise the activity at the top of
            // ActivityStack; with neither, nothing opens.
            Activity from = context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getTopActivity();
            if(from != null) router.navigate(from);
        }
    }

    private void openPraiseMessage() {
        builder.setTargetClass(PraiseMessageActivity.class);
        builder.start();
    }

    public void handlePush(Activity activity, PushMessage message) {
        // Added before branching so builder-started screens can open from a non-activity context;
        // the flag stays on the shared intent for later calls, and the "p" and "login" branches do
        // not use it.
        builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (message.get_tp().equals("r") || message.get_tp().equals("rr")) {
            openCommentMessage();
        } else if (message.get_tp().equals("f")) {
            openFollowMessage();
        }  else if (message.get_tp().equals("a")) {
            openPraiseMessage();
        } else if (message.get_tp().equals("p")) {
            // Throws NumberFormatException if pushaddr is not a decimal number.
            long iid = Long.parseLong(message.getPushaddr());
            Router.getInstance().toGoodsDetail(iid).navigate(activity);
        } else if (message.get_tp().equals("login")) {
            ServiceFactory.create(LoginService.class).login(activity, null, null, null);
        } else {
            if (message.getPushtype() != 0) {
                this.navigate(message.getPushtype(), message.getPushaddr());
            }
        }
    }

    public void openGoodsDetails(String iid) {
        // IDs starting with "_" are ignored and nothing opens.
        if (iid.startsWith("_")) {
            return;
        }
        // The id is stored as a String extra, not a long.
        getRouteBuilder().putExtra("iid", iid);
        builder.setTargetClass(GoodsDetailsActivity.class);
        builder.start();
    }

    public void openWeb(String url) {
        // A null url is skipped by the String overload, so a URL from an earlier call would still
        // be sent.
        builder.putExtra("URL", url);
        builder.setTargetClass(WebExActivity.class);
        builder.start();
    }

    public void openLink(String url) {
        builder.putExtra("URL", url);
        builder.setTargetClass(WebExActivity.class);
        builder.start();
    }

    private void openCommentMessage() {
        builder.setTargetClass(CommentMessageActivity.class);
        builder.start();
    }

    private void openFollowMessage() {
        builder.setTargetClass(FollowMessageActivity.class);
        builder.start();
    }

    public void openMain() {
        builder.setTargetClass(MainActivity.class);
        // setFlags replaces every flag on the shared intent, including NEW_TASK added earlier by
        // handlePush, with exactly NEW_TASK and CLEAR_TOP.
        builder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.start();
    }


    public void openBuyerOrder(String oid) {
        builder.setTargetClass(BuyerOrderdetailActivity.class);
        builder.putExtra("oid", oid);
        builder.start();
    }

    public void openSellerOrder(String oid) {
        builder.setTargetClass(SellerOrderDetailActivity.class);
        builder.putExtra("oid", oid);
        builder.start();
    }

    public void openCategorySearch(String cCode, Long cid) {
        // A Long argument matches the Serializable overload without unboxing, so categoryId is
        // stored as a Serializable and a null cid is stored as well; a null cCode is skipped.
        builder.putExtra("title", cCode).putExtra("categoryId",cid)
                .setTargetClass(CategorySearchActivity.class).start();
    }


}
