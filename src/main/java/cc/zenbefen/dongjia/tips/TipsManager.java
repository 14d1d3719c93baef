/*
 * Shows floating tip popups for server push events, keeping at most one popup per tip type in
 * tipsMap. The constructor subscribes to the push streams, and each event goes through showTip.
 * There, TipsData pulls the title, id, image and jump target out of the payload, and canShow
 * filters by login state and the current screen. TipsConfig picks the layout, timing and position
 * for the type, inflateTip builds the popup through TipsPopup's builder, and bindTip fills and
 * wires its views. init must run before getInstance.
 */
package cc.zenbefen.dongjia.tips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.util.SessionManager;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.socket.AuctionPushManager;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.scene.smallvideo.FloatingVideoHelper;
import cc.zenbefen.dongjia.scene.view.activity.AuctionActivity;
import cc.zenbefen.dongjia.scene.view.activity.LiveSceneActivity;

import cn.privafen.proto.AppProto;
import cn.privafen.proto.notify.Medal;

import com.zenbefen.snakbar.SnackbarManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提示管理器
 */
public class TipsManager {

    /**
     * These type values are also the keys of tipsMap, so tips of one type replace or reuse each
     * other.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_WHOLE = 2;
    public static final int TYPE_MEDAL = 3;

    private static final int DEFAULT_SUBTYPE = 10;
    private static final int DEFAULT_DURATION = 5;

    /**
     * SUBTYPE_USER_NOTIFY equals DEFAULT_SUBTYPE. Only SUBTYPE_END_REMIND changes the layout in
     * TipsConfig and the cover binding in bindTip.
     */
    private static final int SUBTYPE_USER_NOTIFY = 10;
    private static final int SUBTYPE_END_REMIND = 11;


    /**
     * Holds the popup last created for each type. Entries stay after a hide, so dismiss and
     * dismissAll can reach them until clearAll. The map is filled from the LiveData observer
     * callbacks, which run on the main thread.
     */
    private Map<Integer, TipsView> tipsMap = new HashMap<>();


    @Retention(RetentionPolicy.SOURCE)
    public @interface TipsPriority {}


    /**
     * The application context; every tip view is inflated with it.
     */
    private Context context;

    private static volatile TipsManager INSTANCE;

    /**
     * Double-checked locking on the volatile field creates one instance, and later calls do
     * nothing. The push observers are therefore registered only once.
     */
    public static void init() {
        if(INSTANCE == null) {
            synchronized (TipsManager.class) {
                if(INSTANCE == null) {
                    INSTANCE = new TipsManager();
                }
            }
        }
    }

    /**
     * Throws before init has run.
     */
    public static TipsManager getInstance() {
        if(INSTANCE == null) {
            throw new IllegalStateException("you must call init first");
        }

        return INSTANCE;
    }

    /**
     * observeForever subscriptions are never removed here, so they live as long as the singleton.
     * Medal pushes use TYPE_MEDAL, end reminders use TYPE_USER with SUBTYPE_END_REMIND, and the
     * other four use TYPE_USER with the default subtype.
     */
    private TipsManager() {
        this.context = AppContext.getApplication();

        //获得勋章
        AuctionPushManager.getInstance().userMedalPush.observeForever(new NonNullObserver<Medal.UserMedalPush>() {
            @Override
            public void onValue(Medal.UserMedalPush userMedalPush) {
                show(TYPE_MEDAL, userMedalPush);
            }
        });

        AuctionPushManager.getInstance().liveBookPush.observeForever(new NonNullObserver<AppProto.LiveBookPush>() {
            @Override
            public void onValue(AppProto.LiveBookPush liveBookPush) {
                show(TYPE_USER, liveBookPush);
            }
        });

        AuctionPushManager.getInstance().prestartPush.observeForever(new NonNullObserver<AppProto.AuctionlivePrestartPush>() {
            @Override
            public void onValue(AppProto.AuctionlivePrestartPush auctionlivePrestartPush) {
                show(TYPE_USER, auctionlivePrestartPush);
            }
        });

        AuctionPushManager.getInstance().endRemindPush.observeForever(new NonNullObserver<AppProto.AuctionEndRemindPush>() {
            @Override
            public void onValue(AppProto.AuctionEndRemindPush auctionEndRemindPush) {
                showWithSubtype(TYPE_USER, TipsManager.SUBTYPE_END_REMIND,  auctionEndRemindPush);
            }
        });

        AuctionPushManager.getInstance().startPush.observeForever(new NonNullObserver<AppProto.AuctionStart>() {
            @Override
            public void onValue(AppProto.AuctionStart auctionStart) {
                show(TYPE_USER, auctionStart);
            }
        });

        AuctionPushManager.getInstance().depreciatePush.observeForever(new NonNullObserver<AppProto.AuctionDepreciate>() {
            @Override
            public void onValue(AppProto.AuctionDepreciate auctionDepreciate) {
                show(TYPE_USER, auctionDepreciate);
            }
        });
    }

    /**
     * Hides every popup and then forgets them, so the next tip of any type builds a new view.
     */
    public void clearAll() {
        dismissAll();
        tipsMap.clear();
    }

    /**
     * Uses the default subtype and, through showWithSubtype, the replace mode.
     */
    public void show(@TipsPriority int type, Object tips) {
        showWithSubtype(type, DEFAULT_SUBTYPE, tips);
    }

    public void showWithSubtype(@TipsPriority int type, int subtype, Object tips) {
        showTip(type, subtype, tips, true);
    }

    /**
     * oldEnable true hides any popup of the same type and builds a new one. false reuses the
     * existing popup and toggles it. Any exception from building or binding is swallowed, so that
     * tip is silently dropped.
     */
    public void showTip(@TipsPriority int type, int subtype, Object data, boolean oldEnable) {
        if(!FloatingVideoHelper.canShowFloatingVideo(this.context)) {
            return;
        }

        // The snackbar is dismissed before canShow runs, so it closes even when the tip is then
        // rejected.
        SnackbarManager.getInstance().dismiss();

        TipsData tipsData = new TipsData(data);

        try {
            if(oldEnable) {
                replacePriority(type, subtype, tipsData);
            } else {
                touchPriority(type, subtype, tipsData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebinds the stored popup for the type, or creates and stores one. If it was hidden, it is
     * shown; if it is already visible, the fresh binding is followed by dismiss instead.
     */
    private void touchPriority(int type, int subtype, TipsData tipsData) {
        if(!canShow(tipsData)) {
            return;
        }

        TipsView tipsView = null;
        if(tipsMap.containsKey(type)) {
            tipsView = tipsMap.get(type);
        } else {
            tipsView = createTip(type, subtype);
            tipsMap.put(type, tipsView);
        }

        // createTip returns null for a type with no layout. The null was already stored above, so
        // it is removed here.
        if(tipsView == null) {
            tipsMap.remove(type);
            return;
        }

        bindTip(tipsView, type, subtype, tipsData);


        if(!tipsView.isShowing()) {
            tipsView.show();
        } else {
            tipsView.dismiss();
        }

    }

    /**
     * Always builds a new popup and only hides the old one before overwriting its map entry. If
     * the new popup can't be created, the hidden old one stays mapped.
     */
    private void replacePriority(int type, int subtype, TipsData tipsData) {
        if(!canShow(tipsData)) {
            return;
        }

        TipsView old = null;
        if(tipsMap.containsKey(type)) {
            old = tipsMap.get(type);
            if(old != null) {
                old.hide();
            }
        }

        TipsView tipsView = createTip(type, subtype);

        if(tipsView == null) {
            return;
        }

        tipsMap.put(type, tipsView);

        bindTip(tipsView, type, subtype, tipsData);
        tipsView.show();
    }

    private TipsView createTip(int type, int subtype) {
        TipsConfig config = new TipsConfig(type , subtype);
        return inflateTip(config);
    }

    /**
     * Returns null when the type has no layout. The close button hides whichever popup is mapped
     * to the type when it is clicked.
     */
    private TipsView inflateTip(final TipsConfig config) {
        if(!config.hasLayout()) {
            return null;
        }

        // With a null parent, the root's XML layout params are not applied to the inflated view.
        View view = LayoutInflater.from(context).inflate(config.layoutRes, null, false);

        View ib_close = view.findViewById(R.id.ib_close);
        if(ib_close != null) {
            ib_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(config.type);
                }
            });
        }


        // The config's width goes into the enter-anim slot and its height into the exit-anim slot.
        // TipsPopup passes those two slots to setSize, so they become the window size. The
        // builder's width field is not set here, so it stays 0.
        return TipsPopup.builder(context)
                .setView(view)
                .setEnterAnim(config.width)
                .setExitAnim(config.height)
                //设置位置
                .setOffset(config.gravity, config.offsetX, config.offsetY)
                //设置持续时间
                .setDuration(config.duration)
                //设置显示动画
                .setStyle(config.styleRes)
                .build();
    }


    /**
     * Hides only a showing popup and keeps the map entry, so touchPriority can reuse it later.
     */
    public void dismiss(@TipsPriority int type) {
        TipsView view = null;

        if(tipsMap.containsKey(type)) {
            view = tipsMap.get(type);

            if(view != null && view.isShowing()) {
                view.hide();
            }
        }

    }

    /**
     * Hides each showing popup but leaves the map intact; clearAll also empties it.
     */
    public void dismissAll() {
        for (Map.Entry<Integer, TipsView> entry : tipsMap.entrySet()) {
            TipsView view = entry.getValue();

            if(view != null && view.isShowing()) {
                view.hide();
            }
        }
    }

    /**
     * Tips are shown only while logged in. An auction push is suppressed on an AuctionActivity
     * when its id is 0 or equals that screen's "iid" extra: push 42 while viewing item 42 is
     * hidden, while viewing 7 it shows. Winner tips are suppressed on auction or live scene
     * screens. Every other payload passes.
     */
    private boolean canShow(TipsData tipsData) {
        if(!SessionManager.getInstance().isLoggedIn()) {
            return false;
        }

        if(tipsData.isAuctionRelated()) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if(activity instanceof AuctionActivity) {
                long pushIid = tipsData.getId();
                Intent intent = activity.getIntent();
                // A missing intent or extra reads as 0.
                long currentIid = intent == null ? 0 : intent.getLongExtra("iid", 0);

                if(pushIid == 0 || pushIid == currentIid) {
                    return false;
                }
            }
        }
        else if(tipsData.isWinner()){
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if(activity instanceof AuctionActivity || activity instanceof LiveSceneActivity) {
                return false;
            }
        }

        return true;
    }

    /**
     * The branches are exclusive and checked in order: medal, winner, end-remind subtype. Medal
     * images load as given, while the winner and end-remind covers go through resolveUrl first,
     * and the winner cover is also blurred.
     */
    private void bindTip(TipsView tipsView, @TipsPriority int priority, int subtype, TipsData tipsData) {
        View tipsRoot = tipsView.getView();
        if(tipsRoot == null) {
            return;
        }

        View layout_main = tipsRoot.findViewById(R.id.layout_main);
        if(layout_main != null) {
            // The lambda captures this call's tipsData. Rebinding a reused view replaces the
            // listener, so a click always routes to the latest data.
            layout_main.setOnClickListener((View v) -> onTipClicked(priority, tipsData, v));
        }

        TextView tv_text = tipsRoot.findViewById(R.id.tv_text);
        if(tv_text != null) {
            tv_text.setText(tipsData.getTitle());
        }

        if(tipsData.isMedal()) {
            TextView tv_medal_name = tipsRoot.findViewById(R.id.tv_medal_name);
            if(tv_medal_name != null) {
                tv_medal_name.setText(tipsData.getTitle());
            }

            Object payload = tipsData.getPayload();
            if(payload instanceof Medal.UserMedalPush) {
                TextView tv_reach = tipsRoot.findViewById(R.id.tv_reach);
                Medal.UserMedalPush userMedalPush = (Medal.UserMedalPush)payload;
                if(tv_reach != null) {
                    tv_reach.setText(userMedalPush.getReachCondition());
                }
            }

            ImageView iv_cover = tipsRoot.findViewById(R.id.iv_cover);
            if(iv_cover != null) {
                ImageLoader.with(iv_cover).load(tipsData.getImageUrl()).into(iv_cover);
            }

        }
        else if(tipsData.isWinner()){
            ImageView iv_cover = tipsRoot.findViewById(R.id.iv_cover);
            if(iv_cover != null) {
                ImageLoader.with(iv_cover).load(ImageUrlHelper.resolveUrl(tipsData.getImageUrl())).blur(0, 1f).into(iv_cover);
            }
        }
        else if(subtype == SUBTYPE_END_REMIND){
            ImageView iv_cover = tipsRoot.findViewById(R.id.iv_cover);
            if(iv_cover != null) {
                ImageLoader.with(iv_cover).load(ImageUrlHelper.resolveUrl(tipsData.getImageUrl())).into(iv_cover);
            }
        }
    }

    /**
     * Hides the tip first, then routes from the top activity. With no activity on the stack, the
     * click only hides it.
     */
    private void onTipClicked(int type, TipsData tipsData, View v) {
        dismiss(type);

        Activity activity = ActivityStack.getInstance().getTopActivity();
        if(activity != null) {
            Router.getInstance().route(
                    tipsData.getJumpType(),
                    tipsData.getJumpAddr()).
                    open(activity);
        }
    }


    /**
     * Maps a type, and the subtype for TYPE_USER only, to a layout, animation style, duration,
     * size and position. An unknown type leaves every field at 0, so hasLayout returns false.
     */
    public static class TipsConfig {
        private int type;
        private int layoutRes;
        private int duration;
        private int styleRes;


        /**
         * These hold LayoutParams constants (MATCH_PARENT or WRAP_CONTENT), not pixel sizes.
         */
        private int width;
        private int height;

        private int gravity;
        private int offsetX;
        private int offsetY;


        public TipsConfig(int type, int subtype) {
            this.type = type;
            switch (type) {
                case TYPE_USER:
                    if(subtype == SUBTYPE_END_REMIND) {
                        layoutRes = R.layout.tips_auction_end_remind_notify;
                    } else {
                        layoutRes = R.layout.tips_auction_user_notify;
                    }

                    styleRes = R.style.auction_user_notify_anim;
                    // The duration reaches FloatWindowImpl.setDurationSeconds, so it counts
                    // seconds.
                    duration = 10;
                    width  = ViewGroup.LayoutParams.MATCH_PARENT;
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    gravity = Gravity.START | Gravity.TOP;
                    offsetX = 0;
                    offsetY = 0;
                    break;
                case TYPE_WHOLE:
                    layoutRes = R.layout.tips_auction_whole_notify;
                    styleRes = R.style.auction_whole_notify_anim;
                    duration = 5;
                    width  = ViewGroup.LayoutParams.WRAP_CONTENT;
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    gravity = Gravity.START | Gravity.TOP;
                    // The offsets are given in dp and converted to pixels here.
                    offsetX = DensityUtils.dpToPx(12f);
                    offsetY = DensityUtils.dpToPx(54f);
                    break;
                case TYPE_MEDAL:
                    layoutRes = R.layout.tips_medal_whole_notify;
                    styleRes = R.style.auction_user_notify_anim;
                    duration = DEFAULT_DURATION;
                    width  = ViewGroup.LayoutParams.MATCH_PARENT;
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    gravity = Gravity.START | Gravity.TOP;
                    offsetX = 0;
                    offsetY = 0;
                    break;
                default:
                    break;
            }
        }

        /**
         * Assigned layout ids are positive, so 0 means no case in the switch picked a layout.
         */
        public boolean hasLayout() {
            return layoutRes > 0;
        }
    }


    /**
     * Gives the different push payloads one shape for the title, id, cover image and Router jump
     * target. A payload type not listed leaves the fields null or 0. The jump type codes are
     * handed to Router unchanged.
     */
    public static class TipsData {
        private Object payload;
        private String imageUrl;
        private String title;
        private long id;

        private int jumpType;
        private String jumpAddr;

        public TipsData(Object payload) {
            this.payload = payload;
            if(payload instanceof AppProto.LiveBookPush) {
                AppProto.LiveBookPush liveBookPush = (AppProto.LiveBookPush)payload;
                title = liveBookPush.getTitle();

                jumpType = 31;
                jumpAddr = String.valueOf(liveBookPush.getLid());
            } else if(payload instanceof AppProto.AuctionlivePrestartPush) {
                AppProto.AuctionlivePrestartPush auctionliveCrestartPush = (AppProto.AuctionlivePrestartPush)payload;
                title = auctionliveCrestartPush.getTitle();

                jumpType = 19;
                jumpAddr = String.valueOf(auctionliveCrestartPush.getAsid());
            } else if(payload instanceof AppProto.AuctionEndRemindPush) {
                AppProto.AuctionEndRemindPush auctionEndRemindPush = (AppProto.AuctionEndRemindPush)payload;
                // The title is built from a string resource with the push title inserted. Unlike
                // the other branches, the jump type and address come from the push itself, and the
                // type is cast from long to int.
                id = auctionEndRemindPush.getIid();
                title = AppContext.getApplication().getString(R.string.text_tips_auction_end_remind, auctionEndRemindPush.getTitle());
                imageUrl = extractUrl(auctionEndRemindPush.getCover());

                jumpType = (int) auctionEndRemindPush.getJumpType();
                jumpAddr = auctionEndRemindPush.getJumpAddr();
            }
            else if(payload instanceof AppProto.AuctionStart) {
                AppProto.AuctionStart auctionStart = (AppProto.AuctionStart)payload;
                id = auctionStart.getIid();
                title = auctionStart.getTitle();

                jumpType = 14;
                jumpAddr = String.valueOf(auctionStart.getIid());
            } else if(payload instanceof AppProto.AuctionDepreciate) {
                AppProto.AuctionDepreciate auctionDepreciate = (AppProto.AuctionDepreciate)payload;
                id = auctionDepreciate.getIid();
                title = auctionDepreciate.getTitle();

                jumpType = 14;
                jumpAddr = String.valueOf(auctionDepreciate.getIid());
            } else if(payload instanceof AppProto.AuctionWinner) {
                AppProto.AuctionWinner auctionWinner = (AppProto.AuctionWinner)payload;
                id = auctionWinner.getIid();
                title = auctionWinner.getTitle();
                imageUrl = extractUrl(auctionWinner.getUavatar());

                jumpType = 14;
                jumpAddr = String.valueOf(auctionWinner.getIid());
            } else if(payload instanceof Medal.UserMedalPush) {
                Medal.UserMedalPush userMedalPush = (Medal.UserMedalPush)payload;
                id = userMedalPush.getId();
                title = userMedalPush.getName();
                imageUrl = extractUrl(userMedalPush.getImage());
            }
        }

        /**
         * Used by canShow to compare the push id with the open auction screen; winner payloads are
         * checked separately through isWinner.
         */
        public boolean isAuctionRelated() {
            return payload instanceof AppProto.AuctionEndRemindPush ||
                    payload instanceof AppProto.AuctionStart ||
                    payload instanceof AppProto.AuctionDepreciate;
        }

        public boolean isMedal() {
            return payload instanceof Medal.UserMedalPush;
        }

        public boolean isWinner() {
            return payload instanceof AppProto.AuctionWinner;
        }

        public Object getPayload() {
            return payload;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpAddr() {
            return jumpAddr;
        }

        /**
         * A value wrapped as ["…"] yields the quoted text, so ["a.jpg"] gives a.jpg. Any other
         * value comes back unchanged, and null or empty gives "". matches requires the whole
         * string to fit the pattern.
         */
        public String extractUrl(String originUrl) {
            String result = "";
            if(TextUtils.isEmpty(originUrl)) {
                return result;
            }

            String pattern = "\\[\"(.*?)\"\\]";
            Pattern r = Pattern.compile(pattern);

            Matcher matcher = r.matcher(originUrl);
            if(matcher.matches()) {
                result = matcher.group(1);
            } else {
                result = originUrl;
            }

            return result;
        }
    }
}
