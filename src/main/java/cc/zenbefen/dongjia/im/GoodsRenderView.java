/*
 * Product card shown in chat. inflate2 inflates the card layout, and onFinishInflate caches the
 * image and text views. bind parses a JSON string into GoodsInfo, fills in the cover, title and
 * price, and makes the card open ProductActivity with the item's iid.
 */
package cc.zenbefen.dongjia.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

public class GoodsRenderView extends RelativeLayout {

    private ImageView productImage;
    private TextView titleView;
    private TextView typeView;

    public GoodsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static GoodsRenderView inflate2(Context context, ViewGroup parent) {
        int layoutResource2 = R.layout.tt_message_title_goods;
        return (GoodsRenderView) LayoutInflater.from(context).inflate(layoutResource2, parent, false);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        productImage = findViewById(R.id.iv_good);
        titleView = findViewById(R.id.tv_good_title);
        typeView = findViewById(R.id.tv_type);
        // typeView is reused as the price label, bold and red, while the separate price layout is
        // hidden.
        typeView.setTypeface(null, Typeface.BOLD);
        typeView.setTextColor(Color.parseColor("#c63535"));
        findViewById(R.id.layout_price).setVisibility(GONE);

    }

    public void bind(final Context context, String json_data) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input and throws on malformed JSON. With null
        // nothing is bound, and any earlier click listener stays.
        final GoodsInfo goods = gson.fromJson(json_data, GoodsInfo.class);
        if (goods != null) {

            String cover = ImageUrlUtils.getCoverUrl(goods.cover);
            Glide.with(context)
                    .load(cover)
                    .centerCrop()
                    .into(productImage);
            titleView.setText(goods.title);
            // A price of 99 shows as ¥ 99.
            typeView.setText("¥ " + goods.price);

            // Each bind replaces the listener, which captures the goods from that call.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("iid", goods.iid);
                    context.startActivity(intent);
                }
            });
        }
    }

}
