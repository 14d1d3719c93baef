/*
 * Builds a product card on a FrameLayout: each constructor inflates a fixed layout into the view
 * and caches its child views, and callers then fill the card through setters. Text setters build
 * spans for a tag before the title and a smaller price suffix. Image loading goes through
 * ImageLoader, and the state calls are forwarded unchanged to an inner LivingStateView. No model
 * data is kept here; each setter writes straight to a child view, so setters may be called in any
 * order once construction is done.
 */
package cc.zenbefen.dongjia.uitoy.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.uitoy.R;
import cc.zenbefen.dongjia.uitoy.widget.DJProgressBar;
import cc.zenbefen.dongjia.uitoy.widget.LivingStateView;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;

import java.text.DecimalFormat;
import java.util.Locale;

public class CardCrowdingView extends FrameLayout {

    /**
     * %d prints the count without grouping separators, e.g. 12345 becomes "12345人已支持".
     */
    private static final String SUPPORT_FORMAT = "%d人已支持";
    private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#.##");

    private LivingStateView livingStateView;
    private ImageView coverView;
    private TextView titleView;
    private DJProgressBar progressBar;
    private TextView priceView;
    private TextView supportView;
    private ImageView couponIconView;
    private TextView couponView;

    public CardCrowdingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CardCrowdingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public CardCrowdingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CardCrowdingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
     * which findViewById then searches. Every constructor calls this, so the cached fields are set
     * before any setter can run.
     */
    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.card_crowding, this, true);
        livingStateView = findViewById(R.id.live_state_view);
        coverView = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.dj_progress_bar);
        priceView = findViewById(R.id.tv_price);
        supportView = findViewById(R.id.tv_support);
        couponIconView = findViewById(R.id.iv_coupon);
        couponView = findViewById(R.id.tv_coupon);

    }

    /**
     * type must not be null, because its length sets the span end. With type "伙拼" and title "Vase"
     * the text becomes "伙拼 Vase", and only characters 0 to 2 are drawn by RoundBackgroundSpan.
     */
    public void setTitle(String type, String title) {
        // Colors are read through the application context rather than this view's context.
        @ColorInt int textColor = ContextCompat.getColor(AppContext.getApplication(), R.color.primaryColor2);
        @ColorInt int strokeColor = ContextCompat.getColor(AppContext.getApplication(), R.color.neutralColor6);
        @Px int radius = DensityUtils.dpToPx(2f);
        @Px int textSize = DensityUtils.spToPx(11);
        RoundBackgroundSpan titleSpan = new RoundBackgroundSpan(textColor, strokeColor, radius, textSize);

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(type);
        spannable.setSpan(titleSpan, 0, type.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(" ");
        spannable.append(title);

        titleView.setText(spannable);
    }

    /**
     * Appends 起 to the formatted amount and shrinks the trailing unit characters to 72% size.
     */
    public void setPrice(long price) {
        String priceString = MoneyUtils.formatAmount(price, PRICE_FORMAT);
        boolean wanUnit = priceString.endsWith("万");
        String resultString = priceString + "起";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(resultString);
        // When the amount ends in 万, both 万 and 起 are shrunk. For example, "12.5万起" has length 6,
        // so start is 4 and characters 4 to 6 are scaled. "88起" has length 3, so start is 2 and
        // only 起 is scaled.
        int start = wanUnit ? resultString.length() - 2 : resultString.length() - 1;
        spannableString.setSpan(new RelativeSizeSpan(0.72f), start, resultString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceView.setText(spannableString);
    }

    public void setSupport(long count) {
        supportView.setText(String.format(Locale.CHINESE, SUPPORT_FORMAT, count));
    }

    public void setProgress(float progress) {
        progressBar.setProgress(progress);
    }

    /**
     * This and the following setters forward directly to LivingStateView; nothing is stored in
     * this class.
     */
    public void setRight(String right) {
        livingStateView.setRight(right);
    }

    public void setLeft(String left) {
        livingStateView.setLeft(left);
    }

    public void setLeftIconVisible(boolean show) {
        livingStateView.setLeftIconVisible(show);
    }

    public void setLivingStateViewVisible(boolean visible) {
        livingStateView.setVisible(visible);
    }

    public void setRightVisible(boolean visible) {
        livingStateView.setRightVisible(visible);
    }

    public void setLeftVisible(boolean visible) {
        livingStateView.setLeftVisible(visible);
    }

    public void setLeftBackground(@DrawableRes int res) {
        livingStateView.setLeftBackground(res);
    }

    public void setLeftBackground(Drawable drawable) {
        livingStateView.setLeftBackground(drawable);
    }

    /**
     * The active flag maps onto LivingStateView.setBouncing.
     */
    public void setLivingStateActive(boolean bouncing) {
        livingStateView.setBouncing(bouncing);
    }

    /**
     * Requests a 174 by 174 thumbnail and shows the error placeholder if loading fails. This
     * overload passes the fragment to ImageLoader.with, and the next one passes the cover view's
     * context instead.
     */
    public void loadCover(String path, Fragment context) {
        ImageLoader.with(context)
                .loadThumbnail(path, 174, 174, true)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fitCenter()
                .into(coverView);
    }

    public void loadCover(String path) {
        ImageLoader.with(coverView.getContext())
                .loadThumbnail(path, 174, 174, true)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fitCenter()
                .into(coverView);
    }

    /**
     * The text is set first. A null or empty coupon then hides both the text and its icon, and any
     * other value shows both.
     */
    public void setCoupon(String coupon) {
        couponView.setText(coupon);

        boolean empty = TextUtils.isEmpty(coupon);
        couponView.setVisibility(empty ? View.GONE : View.VISIBLE);
        couponIconView.setVisibility(empty ? View.GONE : View.VISIBLE);

    }
}
