/*
 * Lets a buyer rate an order. onCreate wires the back, submit and comment-input listeners, reads
 * the Order passed under EXTRA_ORDER, shows its cover, title and paid price, then builds the
 * three-way rating selector. The selector's click handlers keep selectedRating and the check marks
 * in step. submitRating sends the trimmed comment, that rating and an auction flag through the
 * order service. On a successful response the shared order field gets status 6, is broadcast as
 * rated, and the screen closes.
 */
package cc.zenbefen.dongjia.ui.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.model.GoodsOldItem;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.receiver.ReceiverHelper;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.bumptech.glide.Glide;

import retrofit.client.Response;

public class RatingActivity extends BaseActivity {

    /**
     * Intent key under which callers put a Serializable Order; onCreate casts it without a null
     * check, and showOrder reads it at once, so the extra must be present.
     */
    public static final String EXTRA_ORDER = "order";
    /**
     * Rating codes sent as the rating argument of rateOrder; selectedRating always holds one of
     * these three.
     */
    private static final String RATING_GOOD = "1";
    private static final String RATING_NEUTRAL = "2";
    private static final String RATING_BAD = "3";
    private TitleLayout titleLayout;
    private ImageView coverImage;
    private TextView titleView;
    private TextView stockView;
    private TextView priceView;
    private View submitButton;
    private EditText commentInput;
    private ViewGroup ratingLayout;
    private ViewGroup ratingGoodOption;
    private ViewGroup ratingNeutralOption;
    private ViewGroup ratingBadOption;
    /**
     * Starts as good, matching the option initRatingViews marks at start, so a user who never taps
     * an option submits a good rating.
     */
    private String selectedRating = RATING_GOOD;

    /**
     * Set once in onCreate from the intent; submitRating reads its oid and auction flag, and after
     * success it changes its status.
     */
    Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        titleLayout = (TitleLayout) findView(R.id.titleLayout);
        coverImage = (ImageView) findView(R.id.iv_pic);
        titleView = (TextView) findView(R.id.tv_title);
        stockView = (TextView) findView(R.id.tv_stock);
        priceView = (TextView) findView(R.id.tv_price);
        commentInput = (EditText) findView(R.id.edit_input);
        submitButton = findView(R.id.btn_submit);
        // Tapping the input brings the cursor back after updateCommentHint has hidden it.
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentInput.setCursorVisible(true);
            }
        });
        titleLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRating();
            }
        });

        order = (Order) getIntent().getSerializableExtra(EXTRA_ORDER);

        showOrder(order);

        initRatingViews();
    }

    /**
     * Takes the first three children of layout_rating as good, neutral and bad in that order, so
     * reordering the layout's children changes which code each option sends.
     */
    private void initRatingViews() {
        ratingLayout = findViewById(R.id.layout_rating);
        ratingGoodOption = (ViewGroup) ratingLayout.getChildAt(0);
        ratingNeutralOption = (ViewGroup) ratingLayout.getChildAt(1);
        ratingBadOption = (ViewGroup) ratingLayout.getChildAt(2);
        ratingGoodOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler first clears every option and then marks its own, so only one
                // option looks checked at a time.
                resetRatingOptions();
                selectRatingOption(ratingGoodOption);
                selectedRating = RATING_GOOD;
            }
        });

        ratingNeutralOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetRatingOptions();
                selectRatingOption(ratingNeutralOption);
                selectedRating = RATING_NEUTRAL;
                // Only the neutral and bad handlers reset the hint and hide the cursor; choosing
                // good leaves the input as it is.
                updateCommentHint();
            }
        });

        ratingBadOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetRatingOptions();
                selectRatingOption(ratingBadOption);
                selectedRating = RATING_BAD;
                updateCommentHint();
            }
        });

        // Only marks good, with nothing cleared; selectedRating already starts as RATING_GOOD, so
        // the view and the state agree from the start.
        selectRatingOption(ratingGoodOption);
    }

    private void updateCommentHint() {
        commentInput.setHint(R.string.rating_hint);
        commentInput.setCursorVisible(false);
    }

    /**
     * Expects the option to contain check_img and check_text; it swaps in the checked icon and the
     * app's red text colour.
     */
    private void selectRatingOption(View ratingOption) {
        ImageView checkImg = ratingOption.findViewById(R.id.check_img);
        TextView checkText = ratingOption.findViewById(R.id.check_text);
        checkImg.setImageResource(R.drawable.icon_dj_check_on);
        checkText.setTextColor(getResources().getColor(R.color.app_red));
    }

    /**
     * Walks every child of layout_rating, not just the three options, so each child must carry
     * check_img and check_text; restores the unchecked icon and grey text.
     */
    private void resetRatingOptions() {
        for (int i = 0; i < ratingLayout.getChildCount(); i++) {
            View ratingOption = ratingLayout.getChildAt(i);
            ImageView checkImg = ratingOption.findViewById(R.id.check_img);
            TextView checkText = ratingOption.findViewById(R.id.check_text);
            checkImg.setImageResource(R.drawable.icon_dj_check);
            checkText.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    private void submitRating() {
        // The length check runs on the trimmed text, so "  abcd  " counts as 4 characters and is
        // refused with a toast before any request is made.
        String comment = commentInput.getText().toString().trim();
        if(comment.length() < 5) {
            showToast(R.string.evaluate_toast_short);
            return;
        }
        // Auction items are sent as "1", all others as "0".
        String isbid = order.isAuctionItem() ? "1" : "0";

        ApiClient apiClient = new ApiClient(this);
        apiClient.getOrderService().rateOrder(order.oid, comment, isbid, selectedRating, new ApiCallback() {
            @Override
            public void success(Object o, Response response) {
                handleRatingResult((BaseResponse) o, response);
            }

            public void handleRatingResult(BaseResponse response, Response response2) {
                // Only a successful response changes anything; otherwise the screen stays open
                // with the comment still in place.
                if (response.isSuccess()) {
                    // rated
                    RatingActivity.this.order.status = 6;
                    ReceiverHelper.sendOrderBroadcast(RatingActivity.this,
                            "cc.zenbefen.dongjia.receiver.OrderReceiver.ACTION_ORDER_RATED", RatingActivity.this.order);
                    RatingActivity.this.finish();
                }
            }
        });

    }

    /**
     * Loads the cover from AppConfig.IMAGE_HOST joined with the item's cover path and renders the
     * formatted price string as HTML; with no item, all three text views are emptied.
     */
    public void showOrder(Order order) {
        GoodsOldItem item = order.item;
        if (null != item) {
            Glide.with(this).load(AppConfig.IMAGE_HOST + item.getCover()).placeholder(R.drawable.ic_default).into(coverImage);
            titleView.setText(StringUtils.formatTitle(item.getTitle()));
            String priceStr = getString(R.string.text_real_pay, StringUtils.formatPrice(order.realpay));
            priceView.setText(Html.fromHtml(priceStr));
        } else {
            titleView.setText("");
            stockView.setText("");
            priceView.setText("");
        }
    }
}
