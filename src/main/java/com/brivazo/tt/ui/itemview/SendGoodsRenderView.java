/*
 * Renders a goods listing sent into the chat, with image, title and a bold red price on a
 * transparent background. The status is hidden and the type slot is kept blank. render builds the
 * image URL by prepending the chat manager's image prefix to the stored path, then fills the
 * views. A click opens the goods detail page by id.
 */
package com.brivazo.tt.ui.itemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivazo.tt.R;
import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.MessageExtra;
import com.brivazo.tt.message.entity.TextMessage;
import com.brivazo.tt.ui.action.ChatActionManager;
import com.brivazo.tt.ui.itemview.entity.GoodsMessageEntity;
import com.brivazo.tt.utils.MessageJsonUtils;
import com.brivazo.tt.utils.UrlUtil;

/**
 * 卖家发布商品
 */
public class SendGoodsRenderView extends BaseMessageView {

    private TextView titleView;
    private TextView priceView;
    private TextView statusView;
    private ImageViewEx goodsImage;

    /**
     * mine selects the current user's layout over the other party's. With attachToRoot false, the
     * caller adds the returned view, and the layout root must be this class.
     */
    public static SendGoodsRenderView create(Context context, ViewGroup parent, boolean mine) {
        int layourID = mine ? R.layout.tt_mine_send_goods_message_item : R.layout.tt_other_send_goods_message_item;
        // 加载布局
        SendGoodsRenderView msgRender = (SendGoodsRenderView) LayoutInflater.from(context).inflate(layourID, parent, false);
        msgRender.setMine(mine);
        msgRender.setParentView(parent);
        return msgRender;
    }

    public SendGoodsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMine(boolean mine) {
        this.isMine = mine;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        goodsImage = findView(R.id.iv_good);
        titleView = findView(R.id.tv_good_title);
        priceView = findView(R.id.tv_price);
        statusView = findView(R.id.tv_status);
        // GONE removes the status line from the layout entirely. tv_type below uses INVISIBLE, so
        // it still takes up its space in the row.
        statusView.setVisibility(View.GONE);
        priceView.setTypeface(null, Typeface.BOLD);
        priceView.setTextColor(Color.parseColor("#c63535"));
        findView(R.id.tv_type).setVisibility(View.INVISIBLE);

        // The transparent color replaces whatever background the layout gives the container.
        final int bgColor = goodsImage.getResources().getColor(R.color.transparent);
        findView(R.id.rl_send_goods_container).setBackgroundColor(bgColor);
    }

    @Override
    public void render(MessageEntity msg, MessageExtra session, final Context context) {
        super.render(msg, session, context);

        final GoodsMessageEntity goods = MessageJsonUtils.parseGoodsEntity((TextMessage) msg);
        if (goods != null) {
            // Unlike the order and refund cards, the stored path is joined to the manager's prefix
            // before being passed through UrlUtil.
            String imageUrl = ChatActionManager.getInstance().getImageUrlPrefix() + goods.imageUrl;
            imageUrl = UrlUtil.toImageUrl(imageUrl);
            ImageRequestBuilder build = ImageRequestBuilder
                    .create()
                    .url(imageUrl)
                    .placeholder(R.drawable.im_default_logo)
                    .centerCrop()
                    .build();
            goodsImage.setImageWithConfig(build);


            titleView.setText(goods.title);
            priceView.setText(String.format(getResources().getString(R.string.price_ch), goods.price));
            statusView.setText(goods.getStatusText());
            // The listener is replaced on each render, so a reused row opens the goods from its
            // latest message.
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ChatActionManager.getInstance().openGoodsDetail(context, goods.id);
                }

            });
        }
    }
}
