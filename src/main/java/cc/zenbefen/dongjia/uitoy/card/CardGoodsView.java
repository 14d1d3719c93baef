/*
 * Builds a goods card on a FrameLayout that inflates a fixed layout in every constructor, caches
 * its children and exposes setters that each update one area of the card. Optional parts such as
 * unit price, city, username, the tag row and the coupon are hidden when their input is empty and
 * shown otherwise. String prices are rounded to two decimals and trimmed of trailing zeros,
 * keeping a trailing 万 unit. setTitle picks one of three title styles: an image loaded
 * asynchronously and drawn before the title, a text tag for one card type, or plain text.
 */
package cc.zenbefen.dongjia.uitoy.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.basenew.widget.CenteredImageSpan;
import cc.zenbefen.dongjia.imageloadernew.ImageListener;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.target.ImageTarget;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.uitoy.R;
import cc.zenbefen.dongjia.uitoy.widget.RoundBackgroundSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CardGoodsView extends FrameLayout {

    /**
     * The type value for which setTitle draws the 伙拼 tag, used only when no icon URL is given.
     */
    private static final int TYPE_GROUP_BUY = 2;

    /**
     * Read once when the class loads, so later changes to the screen width are not reflected.
     */
    public static final int HALF_SCREEN_WIDTH = ScreenUtil.getScreenWidth() / 2;
    /**
     * Covers are requested as a square of half the screen width, e.g. 540 by 540 on a
     * 1080-pixel-wide screen.
     */
    public static final int[] IMAGE_SIZE = {HALF_SCREEN_WIDTH, HALF_SCREEN_WIDTH};

    private ImageView coverView;

    private View bottomBgView;

    private TextView titleView;

    private TextView cityView;

    private TextView usernameView;

    private TextView priceFlagView;

    private TextView priceView;

    private View priceLineView;

    private ImageView listIconView;

    private TextView listNameView;

    private ImageView couponIconView;

    private TextView couponView;

    private ImageView unitPriceIconView;
    private TextView unitPriceView;

    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 12.50 gives "12.5" and 3.00 gives
     * "3".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public CardGoodsView(@NonNull Context context) {
        super(context);

        initViews();
    }

    public CardGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public CardGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public CardGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    /**
     * attachToRoot true places the layout's views inside this FrameLayout so findViewById can find
     * them. Every constructor calls this before any setter can run.
     */
    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.card_goods, this, true);
        coverView = findViewById(R.id.ivCover);
        bottomBgView = findViewById(R.id.v_bottom_bg);
        titleView = findViewById(R.id.tvTitle);
        cityView = findViewById(R.id.tvCity);
        usernameView = findViewById(R.id.tvUsername);
        priceFlagView = findViewById(R.id.tv_price_flag);
        priceView = findViewById(R.id.tvPrice);
        priceLineView = findViewById(R.id.v_price_line);
        listIconView = findViewById(R.id.iv_list_icon);
        listNameView = findViewById(R.id.tv_list_name);
        couponIconView = findViewById(R.id.iv_coupon);
        couponView = findViewById(R.id.tv_coupon);

        unitPriceIconView = findViewById(R.id.iv_unit_price);
        unitPriceView = findViewById(R.id.tv_unit_price);

    }

    public void setUnitPrice(String unitPrice) {
        // The icon and text always switch visibility together. The text is only updated when they
        // are shown.
        if (!EmptyUtils.isEmpty3(unitPrice)) {
            unitPriceIconView.setVisibility(VISIBLE);
            unitPriceView.setVisibility(VISIBLE);
            unitPriceView.setText(unitPrice);
        } else {
            unitPriceIconView.setVisibility(GONE);
            unitPriceView.setVisibility(GONE);
        }
    }

    /**
     * Both overloads use the error placeholder for failed loads and for fallback, and request a
     * half-screen square thumbnail; they differ only in what ImageLoader.with receives.
     */
    public void loadCover(Fragment fragment, String src) {
        ImageLoader.with(fragment)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fallback(R.drawable.uitoy_content_placeholder_error)
                .loadThumbnail(src, IMAGE_SIZE[0], IMAGE_SIZE[1], false)
                .fitCenter()
                .into(coverView);
    }

    public void loadCover(Context context, String src) {
        ImageLoader.with(context)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fallback(R.drawable.uitoy_content_placeholder_error)
                .loadThumbnail(src, IMAGE_SIZE[0], IMAGE_SIZE[1], false)
                .fitCenter()
                .into(coverView);
    }

    /**
     * Names longer than 10 characters are cut to the first 10 plus "...". For example, a
     * 12-character name becomes 13 characters. A null or empty name becomes "" and hides the view.
     */
    public void setUsername(String username) {
        if (!TextUtils.isEmpty(username)) {
            if (username.length() > 10) {
                username = username.substring(0, 10) + "...";
            }
        }

        username = TextUtils.isEmpty(username) ? "" : username;

        usernameView.setVisibility(TextUtils.isEmpty(username) ? GONE : VISIBLE);
        usernameView.setText(username);
    }

    /**
     * Same visibility rule as setUsername, but the text is shown untruncated.
     */
    public void setUsername2(String username) {
        usernameView.setVisibility(TextUtils.isEmpty(username) ? GONE : VISIBLE);
        usernameView.setText(username);
    }

    public void setCity(String city) {
        cityView.setVisibility(TextUtils.isEmpty(city) ? GONE : VISIBLE);
        cityView.setText(city);
    }

    /**
     * null is treated as empty. Any other value must be a decimal number, optionally followed by
     * 万, or the BigDecimal constructor throws NumberFormatException.
     */
    public void setPrice(String price) {
        price = price == null ? "" : price;
        // An empty price cannot be parsed, so it is shown as is
        if (price.isEmpty()) {
            priceView.setText(price);
            return;
        }
        if (price.endsWith("万")) {
            BigDecimal number = new BigDecimal(price.substring(0, price.length() - 1));
            // Rounds half up before formatting. For example, "1.235万" becomes 1.24 and shows
            // "1.24万", while "99.999" becomes 100.00 and shows "100".
            number = number.setScale(2, RoundingMode.HALF_UP);
            priceView.setText(decimalFormat.format(number) + "万");
        } else {
            BigDecimal number = new BigDecimal(price);
            number = number.setScale(2, RoundingMode.HALF_UP);
            priceView.setText(decimalFormat.format(number));
        }
    }

    public void setPrice2(String price) {
        priceView.setText(price);
    }

    /**
     * The cases are checked in order: a non-empty selected URL wins over type, then type 2 gives
     * the 伙拼 tag, and anything else shows the plain title.
     */
    public void setTitle(int type, String title, String selected) {

        if (!TextUtils.isEmpty(selected)) {

            // The plain title is shown first and is replaced once the icon is ready; if loading
            // fails, the plain title stays.
            titleView.setText(title);
            ImageLoader.with(getContext())
                    .load(selected)
                    .setListener(new ImageListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, boolean isFirstResource) {
                            CenteredImageSpan iconSpan = new CenteredImageSpan(resource, 1);
                            // factor is the integer width-to-height ratio, e.g. 84 by 42 gives 2.
                            // The bounds are then widened by 2dp per unit of factor and made 2dp
                            // taller.
                            int factor = resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                            resource.setBounds(0, 0, resource.getIntrinsicWidth() + DensityUtils.dpToPx(2) * factor, resource.getIntrinsicHeight() + DensityUtils.dpToPx(2));
                            // ratio is the number of placeholder characters: the intrinsic width
                            // divided by 14dp, rounded up. Where 14dp is 42px, a width of 84 gives
                            // 2 and a width of 90 gives 3.
                            int ratio = (int) (Math.ceil((resource.getIntrinsicWidth() * 1f) / DensityUtils.dpToPx(14)) );

                            // Placeholder characters that the icon span covers
                            StringBuilder imgSpace = new StringBuilder();
                            for (int i = 0; i < ratio; i++) {
                                imgSpace.append("选");
                            }

                            SpannableStringBuilder spannable = new SpannableStringBuilder();
                            spannable.append(imgSpace)
                                    .append(" ")
                                    .append(title);

                            // The icon span covers exactly the placeholder characters, leaving the
                            // space and the title as plain text.
                            spannable.setSpan(iconSpan, 0, ratio, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            titleView.setText(spannable);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(Exception e, Object model, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new ImageTarget<Drawable>() {
                        @Override
                        public void onLoadStarted(Drawable placeholderDrawable) {

                        }

                        @Override
                        public void onLoadCleared(Drawable placeholderDrawable) {

                        }
                    });
        } else if (type == TYPE_GROUP_BUY) {
            @ColorInt int textColor = ContextCompat.getColor(getContext(), R.color.primaryColor2);
            @ColorInt int strokeColor = ContextCompat.getColor(getContext(), R.color.neutralColor6);
            @Px int radius = DensityUtils.dpToPx(2f);
            @Px int textSize = DensityUtils.spToPx(11);
            RoundBackgroundSpan titleSpan = new RoundBackgroundSpan(textColor, strokeColor, radius, textSize);
            // The tag text is fixed, and the span covers just its two characters before the space
            // and title.
            String tmp = "伙拼";
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(tmp);
            spannable.setSpan(titleSpan, 0, tmp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.append(" ");
            spannable.append(title);
            titleView.setText(spannable);
        } else {
            titleView.setText(title);
        }
    }

    /**
     * 标签策略
     */
    public void setPreferenceTag(String tag) {
        // The divider line, icon and name are hidden or shown as one group, depending on whether
        // the tag is empty.
        if (TextUtils.isEmpty(tag)) {
            priceLineView.setVisibility(GONE);
            listIconView.setVisibility(GONE);
            listNameView.setVisibility(GONE);
        }else {
            priceLineView.setVisibility(VISIBLE);
            listIconView.setVisibility(VISIBLE);
            listNameView.setVisibility(VISIBLE);
            listNameView.setText(tag);
        }
    }

    /**
     * A null or empty coupon hides both the icon and the text, and any other value shows both.
     */
    public void setCoupon(String coupon) {
        boolean empty = TextUtils.isEmpty(coupon);
        couponIconView.setVisibility(empty ? GONE : VISIBLE);
        couponView.setVisibility(empty ? GONE : VISIBLE);
        couponView.setText(coupon);
    }
}
