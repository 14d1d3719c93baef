/*
 * Renders a shared-goods chat message, from either the user or the other party, on top of
 * BaseMessageRenderView. create picks the layout by side and records the side and the parent list.
 * onFinishInflate restyles the goods layout into a card whose price appears in the type label,
 * with the price row hidden. bind takes the text of the message, runs it through
 * MessageContentUtils, parses it into a GoodsMessage and shows the cover, title and price. Tapping
 * the card opens the product detail screen with the goods id as "iid".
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
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.MessageExtra;
import com.brivazo.tt.message.entity.TextMessage;

public class SendGoodsRenderView extends BaseMessageRenderView {

    private ImageView goodImage;
    private TextView goodTitle;
    private TextView type;

    public SendGoodsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isMine selects one of two layouts, and the root of each must be a SendGoodsRenderView.
     * setMine and setParentView assign fields inherited from BaseMessageRenderView straight after
     * inflation, so both are set before bind runs.
     */
    public static SendGoodsRenderView create(Context context, ViewGroup parent, boolean isMine) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int resLayout = isMine ? R.layout.tt_mine_send_goods_message_item : R.layout.tt_other_send_goods_message_item;
        SendGoodsRenderView instance = (SendGoodsRenderView) inflater.inflate(resLayout, parent, false);

        instance.setMine(isMine);
        instance.setParentView(parent);

        return instance;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setParentView(ViewGroup parent) {
        parentView = parent;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        goodImage = findViewById(R.id.iv_good);
        goodTitle = findViewById(R.id.tv_good_title);
        type = findViewById(R.id.tv_type);

        // The type label is reused to show the price, in bold and a fixed red.
        type.setTypeface(null, Typeface.BOLD);
        type.setTextColor(Color.parseColor("#c63535"));

        // Hiding the layout's own price row and clearing the container background leaves only the
        // image, the title and the price shown in the type label.
        findViewById(R.id.layout_price).setVisibility(GONE);
        findViewById(R.id.rl_send_goods_container).setBackgroundColor(goodImage.getResources().getColor(R.color.transparent));
    }

    @Override
    public void bind(MessageEntity message, MessageExtra imUserInfo, final Context context) {
        // The base bind receives the same arguments before this view fills in its own fields.
        super.bind(message, imUserInfo, context);

        // The cast assumes every message handed to this view is a TextMessage. Its content is
        // passed through MessageContentUtils.parse before Gson reads it, and a null result from
        // Gson leaves the card unbound and unclickable.
        String content = ((TextMessage) message).getContent();
        content = MessageContentUtils.parse(content);
        Gson gson = new Gson();
        final GoodsMessage goods = gson.fromJson(content, GoodsMessage.class);
        if (goods != null) {
            // The cover gets AppConfig.IMAGE_URL_PREFIX prepended before ImageUrlUtils handles it,
            // unlike in OrderRenderView.
            String cover = ImageUrlUtils.getCoverUrl(AppConfig.IMAGE_URL_PREFIX + goods.cover);
            Glide.with(context).load(cover).centerCrop().into(goodImage);

            goodTitle.setText(goods.title);

            // The price goes into the type label with a yen prefix, because the price row is
            // hidden.
            type.setText("¥ " + goods.price);

            //跳转商品详情
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductActivity.class);
                    intent.putExtra("iid", goods.id);
                    context.startActivity(intent);
                }
            });
        }


    }
}
