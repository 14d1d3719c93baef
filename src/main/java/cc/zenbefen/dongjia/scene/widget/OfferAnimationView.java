/*
 * Plays a stream of bid events as a layered animation. A newcomer's avatar flies along a cubic
 * Bézier curve into the leader slot while the name and stroke slide in. The price then scales in
 * and wobbles on a repeating timer, and a sprite-digit badge counts from a start index up to an
 * end index. addOffer filters events by zmid and queues them, and the next one starts only while
 * the animating flag is clear; the chained animator callbacks clear that flag when the count
 * sequence ends and pull the next event. Every animator is built lazily once and reused, with its
 * listeners swapped on each run, and hide() or detaching cancels them and resets the child views.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionBidderBean;
import cc.zenbefen.dongjia.scene.utils.VipIconHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 竞拍动画视图
 *
 */
public class OfferAnimationView extends ConstraintLayout {
    /**
     * Upper bound for the description image index. Counts above 15 reuse the image for 15, so a
     * count of 20 shows the digits "20" next to the description for 15.
     */
    private static final int MAX_OFFER_COUNT = 15;

    /**
     * Start index of the running count sequence. updateOfferCountScale compares the shown value
     * with it so the title pops only on the first step, and a value of zero or less ends the
     * sequence at once.
     */
    private int offerCount = 0;
    /**
     * Value currently drawn in the count badge. It rises by one after each fade until it reaches
     * targetOfferCount.
     */
    private int displayedOfferCount = 0;
    /**
     * Last value the count sequence shows. With offerCount 3 and target 5, the badge shows 3, then
     * 4, then 5 before the next queued bid starts.
     */
    private int targetOfferCount = 0;

    /**
     * Added to each animator's duration only when that animator is first built, so a later change
     * affects only animators not yet created.
     */
    private long baseDuration = 0;
    /**
     * Highest zmid accepted so far. It gates the queue and, in portrait, decides whether a
     * configuration change makes the view visible again; clearOffers leaves it untouched.
     */
    private long lastOfferTime = 0;
    /**
     * Bids waiting their turn in arrival order. Only playNextOffer takes entries out, apart from
     * clearOffers emptying it.
     */
    private Queue<AuctionBidderBean> pendingOffers = new LinkedList<>();
    /**
     * True while a multi-step animation owns the child views; playNextOffer refuses to start
     * another bid until something clears it.
     */
    private boolean animating = false;

    /**
     * Paint and path used by onDraw to trace the entry curve as a faint guide.
     */
    private Paint strokePaint;
    private Path curvePath;

    /**
     * Entry curve points in pixels, measured from this view's top-left corner. The drawn guide,
     * the incoming avatar and the outgoing leader avatar all sample this same curve.
     */
    private float startX, startY;
    private float control1X, control1Y;
    private float control2X, control2Y;
    private float endX, endY;

    /**
     * Quadratic curve along which a displaced avatar is pushed off. The end X is negative, so the
     * avatar finishes outside the left edge of the view.
     */
    private float outStartX, outStartY;
    private float outControlX, outControlY;
    private float outEndX, outEndY;

    /**
     * Three avatar slots: the "in" views carry a newcomer during its flight, the "current" views
     * show the leading bidder, and the "out" views show the bidder who was displaced.
     */
    private ImageView inAvatarView;
    private ImageView inAvatarStrokeView;
    private ImageView currentAvatarView;
    private ImageView currentAvatarStrokeView;
    private ImageView currentAnimationView;
    private ImageView outAvatarView;
    private ImageView outIconView;
    private ImageView currentVipView;
    private ImageView inVipView;
    private TextView inNameView;
    private TextView currentNameView;
    private TextView priceView;
    private ImageView offerCountTitleView;
    private ImageView offerCountView;

    /**
     * Each animator's listeners are replaced on every start, so their callbacks close over the
     * latest bid's values rather than the first one's.
     */
    private ValueAnimator avatarInAnimator;
    private ValueAnimator nameInAnimator;
    private AnimationDrawable bidderAnimationDrawable;
    private ValueAnimator priceScaleAnimator;
    private ValueAnimator priceShakeAnimator;
    private ValueAnimator priceFadeAnimator;
    private ValueAnimator currentAvatarAnimator;
    private ValueAnimator outAvatarAnimator;
    private ValueAnimator outIconAnimator;
    private ValueAnimator offerCountScaleAnimator;
    private ValueAnimator offerCountFadeAnimator;

    public OfferAnimationView(Context context) {
        this(context, null);
    }

    public OfferAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfferAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this
        // ConstraintLayout. That is why the later casts to LayoutParams hold, and the findViewById
        // lookups must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.scene_layout_offer_animation, this);

        // 初始化各种参数
        initDimensions();

        inAvatarView = findViewById(R.id.iv_avatar_in);
        inAvatarStrokeView = findViewById(R.id.iv_avatar_in_stroke);
        currentAvatarView = findViewById(R.id.iv_avatar_current);
        currentAvatarStrokeView = findViewById(R.id.iv_avatar_current_stroke);
        currentAnimationView = findViewById(R.id.iv_animation_current);
        outAvatarView = findViewById(R.id.iv_avatar_out);
        outIconView = findViewById(R.id.iv_out);
        currentVipView = findViewById(R.id.iv_vip_current);
        inVipView = findViewById(R.id.iv_vip_in);
        inNameView = findViewById(R.id.tv_user_name_in);
        currentNameView = findViewById(R.id.tv_user_name_current);
        priceView = findViewById(R.id.tv_price);
        offerCountTitleView = findViewById(R.id.iv_offer_count_title);
        offerCountView = findViewById(R.id.iv_offer_count);
    }

    private void initDimensions() {
        // 新头像到底部的贝塞尔曲线
        startX = DensityUtils.dp(32f);
        startY = DensityUtils.dp(12f);
        control1X = DensityUtils.dp(95f);
        control1Y = DensityUtils.dp(7f);
        control2X = DensityUtils.dp(89f);
        control2Y = DensityUtils.dp(86f);
        endX = DensityUtils.dp(13f);
        endY = DensityUtils.dp(68f);

        // 旧头像挤出的曲线
        outStartX = DensityUtils.dp(34f);
        outStartY = DensityUtils.dp(71f);
        outControlX = DensityUtils.dp(10f);
        outControlY = DensityUtils.dp(70f);
        outEndX = DensityUtils.dp(-10f);
        outEndY = DensityUtils.dp(50f);

        // ViewGroups skip onDraw by default, so without this the curve guide would never be drawn.
        setWillNotDraw(false);
        strokePaint = new Paint();
        curvePath = new Path();
        strokePaint.setAntiAlias(true);
        // The leading 80 is the alpha byte, giving roughly half opacity. The stroke width of 3 is
        // in pixels, not dp.
        strokePaint.setColor(Color.parseColor("#80fce257"));
        strokePaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制新头像到底部的贝塞尔曲线轨迹
        strokePaint.setStyle(Paint.Style.STROKE);
        curvePath.moveTo(startX, startY);
        curvePath.cubicTo(control1X, control1Y, control2X, control2Y, endX, endY);
        canvas.drawPath(curvePath, strokePaint);
    }

    /**
     * 添加出价
     *
     * @param bidder 竞拍者信息
     */
    public void addOffer(AuctionBidderBean bidder) {
        // Queueing before trying to play means a bid arriving mid-animation waits its turn. When
        // the view is idle, the oldest waiting bid starts immediately.
        enqueueOffer(bidder);
        playNextOffer();
    }

    /**
     * 添加出价
     *
     * @param bidder 竞拍者信息
     */
    private void enqueueOffer(AuctionBidderBean bidder) {
        // Equality is accepted, so repeated events with the same zmid are all queued. For example,
        // after 100 a bid with 100 is queued and one with 99 is dropped.
        if (isNewerOffer(bidder)) {
            pendingOffers.offer(bidder);
            lastOfferTime = bidder.getZmid();
        }
    }

    /**
     * 清理出价
     */
    public void clearOffers() {
        // Dropping queued bids before hiding leaves nothing for playNextOffer to resume.
        // lastOfferTime is kept, so bids older than the last accepted one remain rejected
        // afterwards.
        pendingOffers.clear();
        hide();
    }

    /**
     * 是否有更新的出价
     *
     * @param bidder 出价
     */
    private boolean isNewerOffer(AuctionBidderBean bidder) {
        // A null bid is dropped without touching lastOfferTime.
        if (bidder == null) {
            return false;
        }

        return bidder.getZmid() >= lastOfferTime;
    }

    /**
     * 播放下一个竞拍者出价
     */
    private void playNextOffer() {
        // animating is cleared by the end or skip of the offer-count sequence, by hide() or
        // cancelAnimations(), and by the non-animated types 1 and 4. After those non-animated
        // types the queue is not drained here; the next addOffer call picks it up.
        if (animating) {
            return;
        }

        if (pendingOffers.isEmpty()) {
            return;
        }

        // The isEmpty check above guarantees poll returns an element here.
        AuctionBidderBean bidder = pendingOffers.poll();
        playOffer(bidder);
    }

    /**
     * 播放竞拍者出价
     *
     * @param bidder 竞拍者信息
     */
    private void playOffer(AuctionBidderBean bidder) {
        if (bidder == null) {
            return;
        }

        // Types outside 1 to 5 are consumed from the queue but show nothing. animating stays
        // false, so the remaining queue waits for the next addOffer.
        if (bidder.getType() < 1 || bidder.getType() > 5) {
            return;
        }

        // Stops the endless price wobble before any branch, so it is not rotating the price view
        // while that view is faded, replaced or hidden. The branches that want it start it again.
        if (priceShakeAnimator != null && priceShakeAnimator.isRunning()) {
            priceShakeAnimator.cancel();
        }

        // The whole view is made visible first; type 5 reverses this at once through hide().
        setVisibility(VISIBLE);
        if (bidder.getType() == 1) {
            // 首次出价
            showFirstOffer(bidder);
        } else if (bidder.getType() == 2) {
            // A positive expired user id means someone was outbid, so the replace animation also
            // pushes the previous leader out; otherwise the newcomer simply flies in.
            if (bidder.getExpiredUserId() > 0) {
                // 换人竞拍
                showOfferReplacing(bidder);
            } else {
                // 升价（无被替换者）
                showOfferWithoutPrevious(bidder);
            }
        } else if (bidder.getType() == 3) {
            // 更新升价
            showOfferUpdate(bidder);
        } else if (bidder.getType() == 4) {
            // 删除升价
            showOfferRemoval(bidder);
        } else if (bidder.getType() == 5) {
            // 隐藏升价动画
            hide();
        }
    }

    /**
     * 显示第一次竞拍
     *
     * @param bidder 竞拍者信息
     */
    private void showFirstOffer(AuctionBidderBean bidder) {
        // Shows the bidder at once without any animator chain, so animating stays false and the
        // next queued bid waits for another addOffer call.
        animating = false;

        // 隐藏动画中的视图
        inAvatarView.setVisibility(INVISIBLE);
        inAvatarStrokeView.setVisibility(INVISIBLE);
        currentAnimationView.setVisibility(INVISIBLE);
        outIconView.setVisibility(INVISIBLE);
        inVipView.setVisibility(GONE);
        currentVipView.setVisibility(GONE);
        inNameView.setVisibility(INVISIBLE);
        priceView.setVisibility(INVISIBLE);
        offerCountTitleView.setVisibility(INVISIBLE);
        offerCountView.setVisibility(INVISIBLE);
        // With an empty avatar URL the leader slot is hidden rather than showing the default
        // image.
        if (EmptyUtils.isNotEmpty(bidder.getCurrentUserAvatar())) {
            loadAvatar(currentAvatarView, bidder.getCurrentUserAvatar());
            currentAvatarView.setVisibility(VISIBLE);
        } else {
            currentAvatarView.setVisibility(INVISIBLE);
        }
        // The out slot shows the bidder this one displaced, if there is one.
        if (bidder.getExpiredUserId() > 0) {
            loadAvatar(outAvatarView, bidder.getExpiredUserAvatar());
            outAvatarView.setVisibility(VISIBLE);
        } else {
            outAvatarView.setVisibility(INVISIBLE);
        }
        setBidderStroke(currentAvatarStrokeView, bidder.getHasUserMedal(), bidder.getUserMedalLimit());
        currentAvatarStrokeView.setVisibility(VISIBLE);
        bindBidder(currentNameView, currentVipView, bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel(), bidder.getCurrentUserName());
        currentVipView.setVisibility(getBidderVisibility(bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel()));
        currentNameView.setVisibility(VISIBLE);
        setBidderPrice(bidder.getCurrentUserOfferPrice());
        // Delay 0 starts the wobble now; it then reschedules itself every two seconds until
        // cancelled.
        shakePrice(0);
    }

    /**
     * 显示无被替换者的出价
     *
     * @param bidder 竞拍者信息
     */
    private void showOfferWithoutPrevious(AuctionBidderBean bidder) {
        // Every slot is cleared first so nothing from an earlier bid shows during the flight. The
        // leader views reappear from the end callbacks of the avatar and name entry animators.
        animating = true;

        // 隐藏所有元素
        inAvatarView.setVisibility(INVISIBLE);
        inAvatarStrokeView.setVisibility(INVISIBLE);
        currentAvatarView.setVisibility(INVISIBLE);
        currentAvatarStrokeView.setVisibility(INVISIBLE);
        currentAnimationView.setVisibility(INVISIBLE);
        outAvatarView.setVisibility(INVISIBLE);
        outIconView.setVisibility(INVISIBLE);
        inVipView.setVisibility(GONE);
        inNameView.setVisibility(INVISIBLE);
        currentVipView.setVisibility(GONE);
        currentNameView.setVisibility(INVISIBLE);
        priceView.setVisibility(INVISIBLE);
        offerCountTitleView.setVisibility(INVISIBLE);
        offerCountView.setVisibility(INVISIBLE);

        // 设置进入的出价者信息
        loadAvatar(inAvatarView, bidder.getCurrentUserAvatar());
        setBidderStroke(inAvatarStrokeView, bidder.getHasUserMedal(), bidder.getUserMedalLimit());
        bindBidder(inNameView, inVipView, bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel(), bidder.getCurrentUserName());

        animateInAvatar(bidder.getCurrentUserAvatar());
        animateNameIn(bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel(),
                bidder.getCurrentUserName(), bidder.getCurrentUserOfferPrice(), bidder.getStartIndex(), bidder.getEndIndex());
    }

    /**
     * 显示换人竞拍
     *
     * @param bidder 竞拍者信息
     */
    private void showOfferReplacing(AuctionBidderBean bidder) {
        animating = true;

        // Replacement starts up to six animators together: the newcomer's flight, the name slide,
        // the old leader sliding down the curve, an older displaced avatar being pushed off, the
        // out icon sliding away, and the old price fading.
        loadAvatar(inAvatarView, bidder.getCurrentUserAvatar());
        setBidderStroke(inAvatarStrokeView, bidder.getHasUserMedal(), bidder.getUserMedalLimit());
        bindBidder(inNameView, inVipView, bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel(), bidder.getCurrentUserName());
        // The displaced bidder's image is put into the leader slot so that slot is the one sliding
        // down the curve; the slide's end callback moves the image into the out slot.
        loadAvatar(currentAvatarView, bidder.getExpiredUserAvatar());
        animateCurrentAvatarOut(bidder.getExpiredUserAvatar());

        // An avatar already sitting in the out slot from an earlier replacement is pushed off
        // first. Visibility is read here, before animateCurrentAvatarOut's end callback makes that
        // slot visible again.
        if (outAvatarView.getVisibility() == VISIBLE) {
            animateOutAvatar();
        }
        animateOutIcon();
        // Fades without updating: the new price is set later by animateNameIn's end callback, not
        // by the fade.
        fadeOutPrice(false, null, 0, 0);
        animateInAvatar(bidder.getCurrentUserAvatar());
        animateNameIn(bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel(),
                bidder.getCurrentUserName(), bidder.getCurrentUserOfferPrice(), bidder.getStartIndex(), bidder.getEndIndex());
    }

    /**
     * 显示升价
     *
     * @param bidder 竞拍者信息
     */
    private void showOfferUpdate(AuctionBidderBean bidder) {
        // The same bidder keeps the lead at a new price. The leader views are refreshed in place,
        // and the fade's end sets the new price, restarts the wobble and runs the count sequence
        // from startIndex to endIndex.
        animating = true;

        currentAvatarView.setVisibility(VISIBLE);
        currentAvatarStrokeView.setVisibility(VISIBLE);
        currentVipView.setVisibility(getBidderVisibility(bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel()));
        currentNameView.setVisibility(VISIBLE);
        loadAvatar(currentAvatarView, bidder.getCurrentUserAvatar());
        setBidderStroke(currentAvatarStrokeView, bidder.getHasUserMedal(), bidder.getUserMedalLimit());
        bindBidder(currentNameView, currentVipView, bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel(), bidder.getCurrentUserName());
        // Unlike replacement, the out icon is shown statically here rather than animated.
        if (bidder.getExpiredUserId() > 0) {
            loadAvatar(outAvatarView, bidder.getExpiredUserAvatar());
            outIconView.setVisibility(VISIBLE);
        } else {
            outIconView.setVisibility(INVISIBLE);
        }
        fadeOutPrice(true, bidder.getCurrentUserOfferPrice(), bidder.getStartIndex(), bidder.getEndIndex());
    }

    /**
     * 显示删除升价
     *
     * @param bidder 竞拍者信息
     */
    private void showOfferRemoval(AuctionBidderBean bidder) {
        // Refreshes the leader like an update, but passes counts 0 and 0. After the price fade the
        // count step therefore ends at once and plays the next queued bid, while animating is
        // already false during the fade itself.
        animating = false;

        currentAvatarView.setVisibility(VISIBLE);
        currentAvatarStrokeView.setVisibility(VISIBLE);
        currentVipView.setVisibility(getBidderVisibility(bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel()));
        currentNameView.setVisibility(VISIBLE);
        loadAvatar(currentAvatarView, bidder.getCurrentUserAvatar());
        setBidderStroke(currentAvatarStrokeView, bidder.getHasUserMedal(), bidder.getUserMedalLimit());
        bindBidder(currentNameView, currentVipView, bidder.getHasUserMedal(), bidder.getUserMedalLimit(), bidder.getCurrentUserVipLevel(), bidder.getCurrentUserName());
        if (bidder.getExpiredUserId() > 0) {
            loadAvatar(outAvatarView, bidder.getExpiredUserAvatar());
            outIconView.setVisibility(VISIBLE);
        } else {
            outIconView.setVisibility(INVISIBLE);
        }
        fadeOutPrice(true, bidder.getCurrentUserOfferPrice(), 0, 0);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Cancelling first lets each animator's cancel callback reset its view's scale,
        // translation and alpha before the views are hidden, so the next run starts from the
        // layout positions.
        cancelAnimations();

        animating = false;
        inAvatarView.setVisibility(INVISIBLE);
        inAvatarStrokeView.setVisibility(INVISIBLE);
        currentAvatarView.setVisibility(INVISIBLE);
        currentAvatarStrokeView.setVisibility(INVISIBLE);
        currentAnimationView.setVisibility(INVISIBLE);
        outAvatarView.setVisibility(INVISIBLE);
        outIconView.setVisibility(INVISIBLE);
        inVipView.setVisibility(GONE);
        inNameView.setVisibility(INVISIBLE);
        currentVipView.setVisibility(GONE);
        currentNameView.setVisibility(INVISIBLE);
        priceView.setVisibility(INVISIBLE);
        offerCountTitleView.setVisibility(INVISIBLE);
        offerCountView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    /**
     * 头像进入动画
     *
     * @param avatarUrl 头像地址
     */
    private void animateInAvatar(final String avatarUrl) {
        // The offsets are captured once, when the animator is first built, from the view's width
        // and margins at that moment. A view not yet laid out yields a zero half-width.
        if (avatarInAnimator == null) {
            float centerXOffset = inAvatarView.getWidth() / 2f;
            float startXOffset = ((LayoutParams) inAvatarView.getLayoutParams()).getMarginStart();
            float startYOffset = ((LayoutParams) inAvatarView.getLayoutParams()).topMargin;

            long duration = baseDuration + 600;
            // Only the first 40% of the curve is travelled; the leader exit continues the same
            // curve from 0.4 to 0.9.
            avatarInAnimator = ValueAnimator.ofFloat(0f, 0.4f);
            avatarInAnimator.setDuration(duration);
            avatarInAnimator.addUpdateListener(animation -> updateInAvatarFrame(3.25f, centerXOffset, startXOffset, startYOffset, animation));
        }
        // Old listeners are removed so the end callback loads only this bid's avatarUrl. The
        // update listener is kept because its captured values do not depend on the bid.
        avatarInAnimator.removeAllListeners();
        avatarInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                inAvatarView.setVisibility(INVISIBLE);
                inAvatarView.setScaleX(1f);
                inAvatarView.setScaleY(1f);
                inAvatarView.setTranslationX(0);
                inAvatarView.setTranslationY(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                inAvatarView.setVisibility(INVISIBLE);
                inAvatarView.setScaleX(1f);
                inAvatarView.setScaleY(1f);
                inAvatarView.setTranslationX(0);
                inAvatarView.setTranslationY(0);
                // On arrival the flying copy is hidden and reset, and the same image is loaded
                // into the leader slot, which takes over at its layout position.
                currentAvatarView.setVisibility(VISIBLE);
                loadAvatar(currentAvatarView, avatarUrl);
            }
        });
        avatarInAnimator.start();
    }

    /**
     * 更新头像进入动画某帧
     *
     * @param scaleProgress 缩放进度
     * @param centerXOffset 中心横坐标偏移
     * @param startXOffset 起始横坐标偏移
     * @param startYOffset 起始纵坐标偏移
     * @param animation 动画
     */
    private void updateInAvatarFrame(float scaleProgress, float centerXOffset, float startXOffset, float startYOffset, ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        PointF bezierPoint = cubicBezier(progress,
                new PointF(startX, startY),
                new PointF(control1X, control1Y),
                new PointF(control2X, control2Y),
                new PointF(endX, endY));
        // At progress 0.4 the scale is 1 + 3.25 × 0.4 = 2.3, so the avatar grows from its laid-out
        // size to 2.3 times along the way.
        float scaleValue = 1f + (scaleProgress * progress);

        inAvatarView.setVisibility(VISIBLE);
        inAvatarView.setScaleX(scaleValue);
        inAvatarView.setScaleY(scaleValue);
        // The curve point is in this view's coordinates, so the view's own margin is subtracted to
        // turn it into a translation from the layout position. Half the width is subtracted on
        // both axes so the point marks the view's centre.
        inAvatarView.setTranslationX(bezierPoint.x - centerXOffset - startXOffset);
        inAvatarView.setTranslationY(bezierPoint.y - centerXOffset - startYOffset);
    }

    /**
     * 名称进入动画
     *
     * @param hasGoldVip 出价者是否有金牌
     * @param vipIndex 出价者VIP等级
     * @param name 名称
     * @param price 当前最高出价
     */
    private void animateNameIn(boolean hasGoldVip, int goldVipIndex, int vipIndex,
                               String name, String price, final int offerCount, final int targetOfferCount) {
        if (nameInAnimator == null) {
            long duration = baseDuration + 600;
            nameInAnimator = ValueAnimator.ofFloat(0, 25f);
            nameInAnimator.setDuration(duration);
        }
        // Both listener kinds are swapped here, because the update callback captures this bidder's
        // medal and VIP values.
        nameInAnimator.removeAllUpdateListeners();
        nameInAnimator.addUpdateListener(animation -> updateNameInFrame(hasGoldVip, goldVipIndex, vipIndex, 0.04f, animation));
        nameInAnimator.removeAllListeners();
        nameInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                inAvatarStrokeView.setVisibility(INVISIBLE);
                inVipView.setVisibility(GONE);
                inNameView.setVisibility(INVISIBLE);
                inAvatarStrokeView.setTranslationX(0);
                inNameView.setTranslationX(0);
                inAvatarStrokeView.setAlpha(1f);
                inNameView.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                inAvatarStrokeView.setVisibility(INVISIBLE);
                inVipView.setVisibility(GONE);
                inNameView.setVisibility(INVISIBLE);
                inAvatarStrokeView.setTranslationX(0);
                inNameView.setTranslationX(0);
                inAvatarStrokeView.setAlpha(1f);
                inNameView.setAlpha(1f);

                // Hands the bidder over to the leader slot: stroke, VIP icon and name, the medal
                // animation, the price scale-in, and finally the count sequence, whose end clears
                // animating.
                currentAvatarStrokeView.setVisibility(VISIBLE);
                currentVipView.setVisibility(getBidderVisibility(hasGoldVip, goldVipIndex, vipIndex));
                currentNameView.setVisibility(VISIBLE);
                setBidderStroke(currentAvatarStrokeView, hasGoldVip, goldVipIndex);
                bindBidder(currentNameView, currentVipView, hasGoldVip, goldVipIndex, vipIndex, name);
                // This must run before startBidderAnimation, which casts the drawable set here to
                // AnimationDrawable.
                setBidderAnimation(hasGoldVip, goldVipIndex);

                setBidderPrice(price);
                animatePriceIn();
                startBidderAnimation(hasGoldVip, goldVipIndex);
                // Seeding displayedOfferCount with the start index makes the first count step
                // equal offerCount, which is the condition for the title pop.
                OfferAnimationView.this.offerCount = offerCount;
                OfferAnimationView.this.displayedOfferCount = offerCount;
                OfferAnimationView.this.targetOfferCount = targetOfferCount;
                animateOfferCount();
            }
        });
        nameInAnimator.start();
    }

    /**
     * 更新名称进入动画某帧
     *
     * @param hasGoldVip 出价者是否有金牌
     * @param vipIndex 出价者VIP等级
     * @param originAlpha 原始透明度
     * @param animation 动画
     */
    private void updateNameInFrame(boolean hasGoldVip, int goldVipIndex, int vipIndex, float originAlpha, ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        inAvatarStrokeView.setVisibility(VISIBLE);
        inVipView.setVisibility(getBidderVisibility(hasGoldVip, goldVipIndex, vipIndex));
        inNameView.setVisibility(VISIBLE);

        // The animated value 0 to 25 serves as both the slide distance in dp and the opacity
        // factor: at 25 the alpha is 25 × 0.04 = 1, and at 12.5 it is 0.5.
        inAvatarStrokeView.setTranslationX(DensityUtils.dp(progress));
        inVipView.setTranslationX(DensityUtils.dp(progress));
        inNameView.setTranslationX(DensityUtils.dp(progress));
        inAvatarStrokeView.setAlpha(progress * originAlpha);
        inNameView.setAlpha(progress * originAlpha);
    }

    /**
     * 开始竞拍动画
     *
     * @param hasGoldVip 出价者是否有金牌
     * @param goldVipIndex 出价者金牌等级
     */
    private void startBidderAnimation(boolean hasGoldVip, int goldVipIndex) {
        // Only medal tiers 1 to 3 get a frame animation, matching the condition under which
        // setBidderAnimation put an AnimationDrawable into the view.
        if (hasGoldVip && goldVipIndex >= 1 && goldVipIndex <= 3) {
            bidderAnimationDrawable = (AnimationDrawable) currentAnimationView.getDrawable();
            bidderAnimationDrawable.start();
        }
    }

    /**
     * 出价进入动画
     */
    private void animatePriceIn() {
        if (priceScaleAnimator == null) {
            long priceDuration = baseDuration + 200;
            priceScaleAnimator = ValueAnimator.ofFloat(0, 1.0f);
            priceScaleAnimator.setDuration(priceDuration);
            // The update callback scales the price from 0 to 1 around its left edge, so it unfolds
            // rightwards; the end callback restores the centre pivot and starts the wobble.
            priceScaleAnimator.addUpdateListener(this::updatePriceScale);
        }
        priceScaleAnimator.removeAllListeners();
        priceScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                priceView.setPivotX(priceView.getWidth() / 2f);
                priceView.setPivotY(priceView.getHeight() / 2f);
                priceView.setScaleX(1f);
                priceView.setScaleY(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                priceView.setPivotX(priceView.getWidth() / 2f);
                priceView.setPivotY(priceView.getHeight() / 2f);
                priceView.setScaleX(1f);
                priceView.setScaleY(1f);

                // Once the price has popped in, the repeating wobble starts with no delay.
                shakePrice(0);
            }
        });
        priceScaleAnimator.start();
    }

    /**
     * 更新出价视图缩放
     *
     * @param animation 动画
     */
    private void updatePriceScale(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();

        priceView.setVisibility(VISIBLE);
        priceView.setPivotX(0);
        priceView.setPivotY(priceView.getHeight() / 2f);
        priceView.setScaleX(scale);
        priceView.setScaleY(scale);
    }

    /**
     * 出价数字晃动
     */
    private void shakePrice(long startDelay) {
        // A running wobble is cancelled while its old listener is still attached, so that
        // listener's flag blocks it from rescheduling; only then are the listeners swapped.
        if (priceShakeAnimator != null) {
            priceShakeAnimator.cancel();
        } else {
            long priceDuration = baseDuration + 200;
            // Swings from 0 to −4 and back once (repeat count 1 in REVERSE mode), so one run lasts
            // twice the duration: 400 ms when baseDuration is 0.
            priceShakeAnimator = ValueAnimator.ofFloat(0, -4.0f);
            priceShakeAnimator.setDuration(priceDuration);
            priceShakeAnimator.addUpdateListener(this::updatePriceRotation);
            priceShakeAnimator.setRepeatCount(1);
            priceShakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        priceShakeAnimator.removeAllListeners();
        priceShakeAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel() also delivers onAnimationEnd. This per-listener flag, set in
            // onAnimationCancel, keeps the end handler from scheduling another wobble, and each
            // call attaches a fresh listener with a fresh flag.
            private boolean cancelled;

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                priceView.setPivotX(priceView.getWidth() / 2f);
                priceView.setPivotY(priceView.getHeight() / 2f);
                priceView.setRotation(0);

                if (!cancelled) {
                    // Each completed wobble schedules the next after a two-second delay, so the
                    // wobble repeats until it is cancelled.
                    shakePrice(2000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
                priceView.setPivotX(priceView.getWidth() / 2f);
                priceView.setPivotY(priceView.getHeight() / 2f);
                priceView.setRotation(0);
            }
        });

        priceShakeAnimator.setStartDelay(startDelay);
        priceShakeAnimator.start();
    }

    /**
     * 更新出价视图旋转
     *
     * @param animation 动画
     */
    private void updatePriceRotation(ValueAnimator animation) {
        float rotation = (float) animation.getAnimatedValue();

        priceView.setVisibility(VISIBLE);
        priceView.setPivotX(0);
        priceView.setPivotY(priceView.getHeight() / 2f);
        // The angle goes through DensityUtils.dp, so the tilt in degrees grows with screen
        // density. A negative angle with the pivot at the left edge turns the text
        // counterclockwise, lifting its right end.
        priceView.setRotation(DensityUtils.dp(rotation));
    }

    /**
     * 出价渐隐动画
     *
     * @param newPrice 新出价
     */
    private void fadeOutPrice(boolean updateBidder, String newPrice, final int offerCount, final int targetOfferCount) {
        // The fade animator is built once, and its end callback is replaced on each call to carry
        // the current bid's price and counts.
        if (priceFadeAnimator == null) {
            long priceDuration = baseDuration + 600;
            priceFadeAnimator = ValueAnimator.ofFloat(0, 1.0f);
            priceFadeAnimator.setDuration(priceDuration);
            priceFadeAnimator.addUpdateListener(animation -> updatePriceFade(animation));
        }
        priceFadeAnimator.removeAllListeners();
        priceFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                priceView.setVisibility(INVISIBLE);
                priceView.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                priceView.setVisibility(INVISIBLE);
                priceView.setAlpha(1);

                // Only the update and removal paths pass true; the replace path fades the old
                // price and leaves the new one to animateNameIn.
                if (updateBidder) {
                    // 更新交易价格
                    setBidderPrice(newPrice);

                    // 交易价格浮动
                    shakePrice(0);

                    OfferAnimationView.this.offerCount = offerCount;
                    OfferAnimationView.this.displayedOfferCount = offerCount;
                    OfferAnimationView.this.targetOfferCount = targetOfferCount;
                    animateOfferCount();
                }
            }
        });
        priceFadeAnimator.start();
    }

    /**
     * 更新价格渐隐动画
     *
     * @param animation 动画
     */
    private void updatePriceFade(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();

        priceView.setVisibility(VISIBLE);
        // Alpha falls linearly in value, from 1 at the start to 0 at the end; the end callback
        // hides the view and restores full alpha.
        priceView.setAlpha(1.0f - progress);
    }

    /**
     * 原出价者退出动画
     *
     * @param avatarUrl 头像地址
     */
    private void animateCurrentAvatarOut(final String avatarUrl) {
        if (currentAvatarAnimator == null) {
            float centerXOffset = currentAvatarView.getWidth() / 2f;
            float startXOffset = ((LayoutParams) currentAvatarView.getLayoutParams()).getMarginStart();
            float startYOffset = ((LayoutParams) currentAvatarView.getLayoutParams()).topMargin;

            long duration = baseDuration + 600;
            // Continues the entry curve from 0.4 to 0.9, so the outgoing leader starts about where
            // an incoming avatar stops.
            currentAvatarAnimator = ValueAnimator.ofFloat(0.4f, 0.9f);
            currentAvatarAnimator.setDuration(duration);
            currentAvatarAnimator.addUpdateListener(animation -> updateCurrentAvatarFrame(0.9f, 1.13f, centerXOffset, startXOffset, startYOffset, animation));
        }
        currentAvatarAnimator.removeAllListeners();
        currentAvatarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                currentAvatarView.setVisibility(INVISIBLE);
                currentAvatarView.setScaleX(1f);
                currentAvatarView.setScaleY(1f);
                currentAvatarView.setTranslationX(0);
                currentAvatarView.setTranslationY(0);
                currentAvatarStrokeView.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentAvatarView.setVisibility(INVISIBLE);
                currentAvatarView.setScaleX(1f);
                currentAvatarView.setScaleY(1f);
                currentAvatarView.setTranslationX(0);
                currentAvatarView.setTranslationY(0);
                currentAvatarStrokeView.setAlpha(1f);

                // The displaced bidder's image ends up in the out slot, where it stays until a
                // later replacement pushes it off.
                outAvatarView.setVisibility(VISIBLE);
                loadAvatar(outAvatarView, avatarUrl);
            }
        });

        currentAvatarAnimator.start();
    }

    /**
     * 更新被替换者头像动画某帧
     *
     * @param originProgress 初始进度
     * @param scaleProgress 缩放进度
     * @param centerXOffset 中心横坐标偏移
     * @param startXOffset 起始横坐标偏移
     * @param startYOffset 起始纵坐标偏移
     * @param animation 动画
     */
    private void updateCurrentAvatarFrame(float originProgress, float scaleProgress, float centerXOffset, float startXOffset, float startYOffset, ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        PointF bezierPoint = cubicBezier(progress,
                new PointF(startX, startY),
                new PointF(control1X, control1Y),
                new PointF(control2X, control2Y),
                new PointF(endX, endY));
        // At 0.4 the scale is 0.435 + 0.5 × 1.13 = 1.0, and at 0.9 it is 0.435, so the leader
        // shrinks to under half size as it slides down.
        float scaleValue = 0.435f + ((originProgress - progress) * scaleProgress);

        currentAvatarView.setVisibility(VISIBLE);
        currentAvatarView.setScaleX(scaleValue);
        currentAvatarView.setScaleY(scaleValue);
        currentAvatarView.setTranslationX(bezierPoint.x - centerXOffset - startXOffset);
        currentAvatarView.setTranslationY(bezierPoint.y - centerXOffset - startYOffset);

        // The leader's stroke fades as it slides: (0.9 − 0.4) × 2 = 1 at the start, down to 0 at
        // 0.9.
        currentAvatarStrokeView.setAlpha((originProgress - progress) * 2f);
    }

    /**
     * 原出价者弹出后退出动画
     */
    private void animateOutAvatar() {
        if (outAvatarAnimator == null) {
            float centerXOffset = outAvatarView.getWidth() / 2f;
            float startXOffset = ((LayoutParams) outAvatarView.getLayoutParams()).getMarginStart();
            float startYOffset = ((LayoutParams) outAvatarView.getLayoutParams()).topMargin;

            // This run is shorter than the 600 ms flights, so the old out avatar clears its slot
            // before the leader arrives there.
            long duration = baseDuration + 400;
            outAvatarAnimator = ValueAnimator.ofFloat(0f, 1f);
            outAvatarAnimator.setDuration(duration);
            outAvatarAnimator.addUpdateListener(animation -> updateOutAvatarFrame(centerXOffset, startXOffset, startYOffset, animation));
        }
        outAvatarAnimator.removeAllListeners();
        outAvatarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                outAvatarView.setVisibility(INVISIBLE);
                outAvatarView.setTranslationX(0);
                outAvatarView.setTranslationY(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                outAvatarView.setVisibility(INVISIBLE);
                outAvatarView.setTranslationX(0);
                outAvatarView.setTranslationY(0);
            }
        });
        outAvatarAnimator.start();
    }

    /**
     * 更新前出价者头像退出动画某帧
     *
     * @param centerXOffset 中心横坐标偏移
     * @param startXOffset 起始横坐标偏移
     * @param startYOffset 起始纵坐标偏移
     * @param animation 动画
     */
    private void updateOutAvatarFrame(float centerXOffset, float startXOffset, float startYOffset, ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        // At t = 0 the point is the start, at t = 1 the off-screen end, and at t = 0.5 the weights
        // are 0.25, 0.5 and 0.25.
        PointF bezierPoint = quadraticBezier(progress,
                new PointF(outStartX, outStartY),
                new PointF(outControlX, outControlY),
                new PointF(outEndX, outEndY));

        outAvatarView.setVisibility(VISIBLE);
        outAvatarView.setTranslationX(bezierPoint.x - centerXOffset - startXOffset);
        outAvatarView.setTranslationY(bezierPoint.y - centerXOffset - startYOffset);
    }

    /**
     * 被替换者图标出现并渐隐动画
     */
    private void animateOutIcon() {
        if (outIconAnimator == null) {
            // The same value is the end of the range and the fade denominator: at 0 the alpha is
            // 80 × 1.25 / 100 = 1, at 40 it is 0.5, and at 80 it is 0. A linear interpolator keeps
            // the slide speed constant.
            final float maxDistance = 80f;
            long duration = baseDuration + 1400;
            outIconAnimator = ValueAnimator.ofFloat(0, maxDistance);
            outIconAnimator.setInterpolator(new LinearInterpolator());
            outIconAnimator.setDuration(duration);
            outIconAnimator.addUpdateListener(animation -> updateOutIconFrame(maxDistance, 1.25f, animation));
        }
        outIconAnimator.removeAllListeners();
        outIconAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                outIconView.setVisibility(INVISIBLE);
                outIconView.setTranslationX(0);
                outIconView.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                outIconView.setVisibility(INVISIBLE);
                outIconView.setTranslationX(0);
                outIconView.setAlpha(1f);

            }
        });
        outIconAnimator.start();
    }

    /**
     * 更新前出价者图标渐隐动画
     *
     * @param maxDistance 最大出现距离
     * @param originAlpha 初始不透明度
     * @param animation 动画
     */
    private void updateOutIconFrame(float maxDistance, float originAlpha, ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();

        outIconView.setVisibility(VISIBLE);
        outIconView.setTranslationX(DensityUtils.dp(progress));
        outIconView.setAlpha((maxDistance - progress) * originAlpha / 100f);
    }

    /**
     * 竞拍次数动画
     */
    private void animateOfferCount() {
        // A zero or negative start index, as the removal and replace paths can pass, means there
        // is nothing to count. The sequence ends here, clears animating and starts the next queued
        // bid.
        if (offerCount <= 0) {
            animating = false;
            playNextOffer();
            return;
        }

        // A zero or negative end index also ends the sequence at once, as above.
        if (targetOfferCount <= 0) {
            animating = false;
            playNextOffer();
            return;
        }

        // The badge bitmap is rebuilt for each step, so every count value shows its own digits.
        setBidderOfferCount(displayedOfferCount);

        if (offerCountScaleAnimator == null) {
            long duration = baseDuration + 400;
            // Each step pops the badge from 1.5 times its size down to normal before fading it.
            offerCountScaleAnimator = ValueAnimator.ofFloat(1.5f, 1f);
            offerCountScaleAnimator.setDuration(duration);
            offerCountScaleAnimator.addUpdateListener(animation -> updateOfferCountScale(animation));
        }
        offerCountScaleAnimator.removeAllListeners();
        offerCountScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                offerCountTitleView.setScaleX(1f);
                offerCountTitleView.setScaleY(1f);
                offerCountView.setScaleX(1f);
                offerCountView.setScaleY(1f);
                offerCountView.setAlpha(1f);

                // Cancelling abandons the whole sequence: the counters are zeroed and the badge is
                // hidden.
                OfferAnimationView.this.offerCount = 0;
                OfferAnimationView.this.displayedOfferCount = 0;
                OfferAnimationView.this.targetOfferCount = 0;
                offerCountTitleView.setVisibility(INVISIBLE);
                offerCountView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                offerCountTitleView.setScaleX(1f);
                offerCountTitleView.setScaleY(1f);
                offerCountView.setScaleX(1f);
                offerCountView.setScaleY(1f);
                offerCountView.setAlpha(1f);

                // A completed pop continues into the fade, and the fade decides whether to step
                // again or finish.
                fadeOfferCount();
            }
        });
        offerCountScaleAnimator.start();
    }

    /**
     * 更新竞拍次数缩放动画
     *
     * @param animation 动画
     */
    private void updateOfferCountScale(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        offerCountTitleView.setVisibility(VISIBLE);
        offerCountView.setVisibility(VISIBLE);

        if (displayedOfferCount == offerCount) {
            // 仅首次显示时缩放标题，防止标题重复缩放
            offerCountTitleView.setScaleX(scale);
            offerCountTitleView.setScaleY(scale);
        }

        offerCountView.setScaleX(scale);
        offerCountView.setScaleY(scale);
    }

    /**
     * 竞拍次数渐隐动画
     */
    private void fadeOfferCount() {
        // These guards stop a fade when the counters were zeroed, for example by a cancel.
        if (offerCount <= 0) {
            return;
        }

        if (targetOfferCount <= 0) {
            return;
        }

        if (offerCountFadeAnimator == null) {
            long duration = baseDuration + 400;
            offerCountFadeAnimator = ValueAnimator.ofFloat(1f, 0f);
            offerCountFadeAnimator.setDuration(duration);
            offerCountFadeAnimator.addUpdateListener(animation -> updateOfferCountFade(animation));
        }
        offerCountFadeAnimator.removeAllListeners();
        offerCountFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                offerCountTitleView.setScaleX(1f);
                offerCountTitleView.setScaleY(1f);
                offerCountView.setScaleX(1f);
                offerCountView.setScaleY(1f);
                offerCountView.setAlpha(1f);

                OfferAnimationView.this.offerCount = 0;
                OfferAnimationView.this.displayedOfferCount = 0;
                OfferAnimationView.this.targetOfferCount = 0;
                offerCountTitleView.setVisibility(INVISIBLE);
                offerCountView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                offerCountTitleView.setScaleX(1f);
                offerCountTitleView.setScaleY(1f);
                offerCountView.setScaleX(1f);
                offerCountView.setScaleY(1f);
                offerCountView.setAlpha(1f);

                // With start 3 and target 5, the first fade ends at 3 < 5, so 4 is shown next,
                // then 5; after 5 the else branch clears the badge and releases the queue.
                if (displayedOfferCount < targetOfferCount) {
                    // 尚有未完成部分，继续
                    displayedOfferCount += 1;
                    animateOfferCount();
                } else {
                    // 全部完成，进入下一条数据
                    OfferAnimationView.this.offerCount = 0;
                    OfferAnimationView.this.displayedOfferCount = 0;
                    OfferAnimationView.this.targetOfferCount = 0;
                    offerCountTitleView.setVisibility(INVISIBLE);
                    offerCountView.setVisibility(INVISIBLE);

                    animating = false;
                    playNextOffer();
                }
            }
        });
        // The 200 ms pause keeps each number readable before it fades.
        offerCountFadeAnimator.setStartDelay(200);
        offerCountFadeAnimator.start();
    }

    /**
     * 更新竞拍次数渐隐动画
     *
     * @param animation 动画
     */
    private void updateOfferCountFade(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        offerCountTitleView.setVisibility(VISIBLE);
        offerCountView.setVisibility(VISIBLE);

        // The number shrinks while it fades, whereas the title keeps full opacity and size.
        offerCountView.setAlpha(alpha);
        offerCountView.setScaleX(alpha);
        offerCountView.setScaleY(alpha);
    }

    /**
     * 加载头像
     *
     * @param target 视图
     * @param url 头像地址
     */
    private void loadAvatar(ImageView target, String url) {
        // An empty URL leaves only the default avatar as placeholder, still circle-cropped like
        // real avatars.
        if (EmptyUtils.isNotEmpty(url)) {
            ImageLoader.with(getContext())
                    .load(url)
                    .error(R.drawable.scene_icon_default_avatar)
                    .circleCrop()
                    .into(target);
        } else {
            ImageLoader.with(getContext())
                    .placeholder(R.drawable.scene_icon_default_avatar)
                    .circleCrop()
                    .into(target);
        }
    }

    /**
     * 设置竞拍者头像描边
     *
     * @param target 视图
     * @param hasGoldVip 是否有金牌
     * @param vipIndex 当前竞拍者VIP等级
     */
    private void setBidderStroke(ImageView target, boolean hasGoldVip, int vipIndex) {
        // Medal tiers 1, 2 and 3 pick the gold, silver and bronze strokes; anything else,
        // including a medal with an out-of-range tier, gets the normal stroke.
        if (hasGoldVip && vipIndex >= 1 && vipIndex <= 3) {
            if (vipIndex == 1) {
                target.setImageResource(R.drawable.scene_icon_bidder_stroke_gold);
            } else if (vipIndex == 2) {
                target.setImageResource(R.drawable.scene_icon_bidder_stroke_silver);
            } else if (vipIndex == 3) {
                target.setImageResource(R.drawable.scene_icon_bidder_stroke_bronze);
            }
        } else {
            target.setImageResource(R.drawable.scene_icon_bidder_stroke_normal);
        }
    }

    /**
     * 绑定竞拍者
     *
     * @param nameView 名称视图
     * @param hasGoldVip 是否有金牌
     * @param vipIndex 当前竞拍者VIP等级
     * @param name 名称
     */
    private void bindBidder(TextView nameView, ImageView vipView, boolean hasGoldVip, int goldVipIndex, int vipIndex, String name) {
        // An empty name keeps whatever text the view already shows.
        if (EmptyUtils.isNotEmpty(name)) {
            nameView.setText(name);
        }

        // A medal in tiers 1 to 3 takes precedence over the VIP level. With neither in range, the
        // icon keeps its previous image, but getBidderVisibility returns GONE for that same case.
        if (hasGoldVip && goldVipIndex >= 1 && goldVipIndex <= 3) {
            vipView.setImageResource(VipIconHelper.getGoldVipIconRes(goldVipIndex));
        } else {
            if (vipIndex >= 1 && vipIndex <= 5) {
                vipView.setImageResource(VipIconHelper.getVipIconRes(vipIndex));
            }
        }
    }

    /**
     * 设置竞拍者动画
     *
     * @param hasGoldVip 是否有金牌
     * @param goldVipIndex 当前竞拍者金牌等级
     */
    private void setBidderAnimation(boolean hasGoldVip, int goldVipIndex) {
        // Bidders without a tier-1-to-3 medal leave the animation view as it was; the entry flows
        // hide it beforehand.
        if (hasGoldVip && goldVipIndex >= 1 && goldVipIndex <= 3) {
            int animRes = 0;
            if (goldVipIndex == 1) {
                animRes = R.drawable.scene_animation_bidder_gold;
            } else if (goldVipIndex == 2) {
                animRes = R.drawable.scene_animation_bidder_silver;
            } else if (goldVipIndex == 3) {
                animRes = R.drawable.scene_animation_bidder_bronze;
            }
            currentAnimationView.setImageResource(animRes);
            currentAnimationView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置竞拍者出价
     *
     * @param price 价格
     */
    private void setBidderPrice(String price) {
        priceView.setText(price);
    }

    /**
     * 设置竞拍次数
     *
     * @param offerCount 竞拍次数
     */
    private void setBidderOfferCount(int offerCount) {
        // Each decimal digit is drawn from its own image: for 12 the list becomes prefix, "1",
        // "2", an 8 dp gap, and description 12.
        String countStr = String.valueOf(offerCount);
        List<Object> listBitmap = new ArrayList<Object>();

        // 添加第X次
        listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.scene_icon_bidder_offer_count_prefix));
        for (int i = 0; i < countStr.length(); i++) {
            Bitmap bitmap = getDigitBitmap(countStr.charAt(i));
            if (bitmap != null) {
                listBitmap.add(bitmap);
            }
        }

        // 添加"  "空格，与说明部分分割
        listBitmap.add(EmptyResult.EMPTY);
        Bitmap descBitmap;
        // Counts above 15 fall back to the description for 15, so the description lookup only asks
        // for the 0 to 15 range when the count is not negative.
        if (offerCount > MAX_OFFER_COUNT) {
            // 超过最大竞拍次数
            descBitmap = getDescBitmap(MAX_OFFER_COUNT);
        } else {
            descBitmap = getDescBitmap(offerCount);
        }

        // A missing description image is simply left out, so the badge ends with the gap.
        if (descBitmap != null) {
            listBitmap.add(descBitmap);
        }
        offerCountView.setImageBitmap(composeCountBitmap(listBitmap));
    }

    private Bitmap composeCountBitmap(List<Object> bitmaps) {
        int height = DensityUtils.dp(20f);
        // The canvas is 20 dp tall and exactly as wide as the parts measured, so every part fits
        // in a single row.
        Bitmap target = Bitmap.createBitmap(measureCountWidth(bitmaps), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();

        int leftPos = 0;
        for (Object object : bitmaps) {
            if (object instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) object;
                if (!bitmap.isRecycled()) {
                    // Each part is centred vertically: a 14 dp tall image drawn on the 20 dp row
                    // starts 3 dp down.
                    canvas.drawBitmap(bitmap, leftPos, (height - bitmap.getHeight()) / 2f, null);
                    leftPos += bitmap.getWidth();
                    // Each source bitmap is recycled once drawn, so the list cannot be composed a
                    // second time.
                    bitmap.recycle();
                }
            } else if (object instanceof EmptyResult) {
                // A new ARGB_8888 bitmap starts transparent, so this rect mainly advances leftPos
                // by 8 dp.
                Rect rect = new Rect(leftPos, 0, leftPos + DensityUtils.dp(8f), height);
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRect(rect, paint);
                leftPos += rect.width();
            }
        }

        canvas.save();
        return target;
    }

    /**
     * Must count widths exactly as composeCountBitmap advances them, or the parts would be clipped
     * or leave a trailing gap.
     */
    private int measureCountWidth(List<Object> bitmaps) {
        int width = 0;
        for (Object object : bitmaps) {
            if (object instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) object;
                width += bitmap.getWidth();
            } else if (object instanceof EmptyResult) {
                width += DensityUtils.dp(8f);
            }
        }

        return width;
    }

    /**
     * 获取数字
     *
     * @param digit 数字
     */
    private Bitmap getDigitBitmap(char digit) {
        // The resource name is built from the digit character, for example '7' becomes
        // scene_icon_bidder_offer_count_7.
        String digitName = "scene_icon_bidder_offer_count_" + digit;
        int resId = getResources().getIdentifier(digitName, "drawable", "cc.zenbefen.dongjia");

        // Whether decoding fails with an exception or yields null, the caller receives null and
        // leaves the digit out.
        try {
            return BitmapFactory.decodeResource(getResources(), resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取说明图片
     *
     * @param offerCount 竞拍次数
     */
    private Bitmap getDescBitmap(int offerCount) {
        // The count is appended to the base name to find its description image, after the caller
        // has capped it at MAX_OFFER_COUNT.
        String descName = "scene_icon_bidder_offer_count_desc_" + offerCount;
        int resId = getResources().getIdentifier(descName, "drawable", "cc.zenbefen.dongjia");

        try {
            return BitmapFactory.decodeResource(getResources(), resId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 二次贝塞尔曲线
     *
     * @param t 百分比
     * @param p0 起始点
     * @param p1 控制点
     * @param p2 结束点
     */
    public static PointF quadraticBezier(float t, PointF p0, PointF p1, PointF p2) {
        float x, y;
        PointF point = new PointF();

        // Bernstein form of a quadratic curve; the three weights sum to 1, so the result always
        // lies within the triangle of the three points.
        x = (1 - t) * (1 - t) * p0.x
                + 2 * t * (1 - t) * p1.x
                + t * t * p2.x;
        y = (1 - t) * (1 - t) * p0.y
                + 2 * t * (1 - t) * p1.y
                + t * t * p2.y;
        point.x = x;
        point.y = y;

        return point;
    }

    /**
     * 三次贝塞尔曲线
     *
     * @param t 百分比
     * @param p0 起始点
     * @param p1 控制点1
     * @param p2 控制点2
     * @param p3 结束点
     */
    private PointF cubicBezier(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        PointF point = new PointF();

        // Bernstein form of a cubic curve. At t = 0.4 the weights are 0.216, 0.432, 0.288 and
        // 0.064, which sum to 1.
        point.x = p0.x * (1 - t) * (1 - t) * (1 - t)
                + p1.x * 3 * t * (1 - t) * (1 - t)
                + p2.x * 3 * t * t * (1 - t)
                + p3.x * t * t * t;
        point.y = p0.y * (1 - t) * (1 - t) * (1 - t)
                + p1.y * 3 * t * (1 - t) * (1 - t)
                + p2.y * 3 * t * t * (1 - t)
                + p3.y * t * t * t;

        return point;
    }

    /**
     * 取消动画
     */
    private void cancelAnimations() {
        if (avatarInAnimator != null) {
            avatarInAnimator.cancel();
        }

        if (nameInAnimator != null) {
            nameInAnimator.cancel();
        }

        // The medal animation is a drawable rather than an animator, so it is stopped separately.
        if (bidderAnimationDrawable != null) {
            bidderAnimationDrawable.stop();
        }

        if (priceScaleAnimator != null) {
            priceScaleAnimator.cancel();
        }

        if (priceShakeAnimator != null) {
            priceShakeAnimator.cancel();
        }

        if (priceFadeAnimator != null) {
            priceFadeAnimator.cancel();
        }

        if (currentAvatarAnimator != null) {
            currentAvatarAnimator.cancel();
        }

        if (outAvatarAnimator != null) {
            outAvatarAnimator.cancel();
        }

        if (outIconAnimator != null) {
            outIconAnimator.cancel();
        }

        if (offerCountScaleAnimator != null) {
            offerCountScaleAnimator.cancel();
        }

        if (offerCountFadeAnimator != null) {
            offerCountFadeAnimator.cancel();
        }

        // Clearing the flag here means the next addOffer can start immediately after a hide or
        // detach.
        animating = false;
    }

    private boolean isLandscape() {
        Configuration config = getResources().getConfiguration();
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape always hides the overlay, whatever animation is running.
        if (isLandscape()) {
            setVisibility(INVISIBLE);
        } else {
            // In portrait the view returns only if some bid with a positive zmid has been
            // accepted.
            if (lastOfferTime > 0L) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detaching ends the price wobble, which otherwise keeps rescheduling
        // itself every two seconds.
        cancelAnimations();

        super.onDetachedFromWindow();
    }

    /**
     * 竞拍者信息是否可见
     *
     * @param hasUserMedal 用户是否有勋章
     * @param userMedalLimit 用户勋章等级
     */
    private int getBidderVisibility(boolean hasUserMedal, int userMedalLimit, int userVipLevel) {
        // A tier-1-to-3 medal or a VIP level of 1 to 5 makes the icon visible; for example, no
        // medal with VIP level 6 gives GONE.
        if (hasUserMedal && userMedalLimit >= 1 && userMedalLimit <= 3) {
            return VISIBLE;
        }

        if (userVipLevel >= 1 && userVipLevel <= 5) {
            return VISIBLE;
        }

        return GONE;
    }
}
