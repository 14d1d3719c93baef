/*
 * Renders an order chat message as a card with the goods image, title, price, quantity and status.
 * create inflates one of two layouts depending on the sender side, onFinishInflate binds the child
 * views, and render fills them from goods data parsed out of the message and installs the click
 * action. In session types 2 and 3 a click copies the order id to the clipboard and shows a tip
 * dialog. Otherwise it opens the order page as seller or as buyer, depending on whether the
 * current user owns the goods.
 */
package com.brivazo.tt.ui.itemview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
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
import com.brivazo.tt.app.AppInstance;
import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.MessageExtra;
import com.brivazo.tt.message.entity.TextMessage;
import com.brivazo.tt.ui.action.ChatActionManager;
import com.brivazo.tt.ui.itemview.entity.GoodsMessageEntity;
import com.brivazo.tt.ui.widget.TipDialog;
import com.brivazo.tt.utils.MessageJsonUtils;
import com.brivazo.tt.utils.UrlUtil;

/**
 * 订单消息
 */
public class OrderRenderView extends BaseMessageView {

    /**
     * Bound once in onFinishInflate, so render works only on instances created by layout
     * inflation.
     */
    private TextView titleView;
    private TextView priceView;
    private TextView countView;
    private TextView statusView;
    private ImageViewEx goodsImage;


    public OrderRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Factory for list rows; mine picks the layout for the current user's own messages over the
     * one for the other party's.
     */
    public static OrderRenderView create(Context context, ViewGroup parent, boolean mine) {
        int layourID = mine ? R.layout.tt_mine_send_order_message_item : R.layout.tt_other_send_order_message_item;
        // 加载布局
        OrderRenderView msgRender = (OrderRenderView) LayoutInflater.from(context).inflate(layourID, parent, false);
        msgRender.setMine(mine);
        msgRender.setParentView(parent);
        return msgRender;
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

        countView = findView(R.id.tv_number);
        // The quantity line is forced visible whatever the layout declares.
        countView.setVisibility(View.VISIBLE);

        statusView = findView(R.id.tv_status);

    }

    @Override
    public void render(MessageEntity msg, MessageExtra session, final Context context) {
        super.render(msg, session, context);
        // If parsing yields null, nothing below runs and a reused view keeps the text and image of
        // its previous message.
        final GoodsMessageEntity goods = MessageJsonUtils.parseGoodsEntity((TextMessage) msg);
        if (goods != null) {
            String imageUrl = UrlUtil.toImageUrl(goods.imageUrl);
            ImageRequestBuilder build = ImageRequestBuilder
                    .create()
                    .url(imageUrl)
                    .placeholder(R.drawable.im_default_logo)
                    .centerCrop()
                    .build();
            goodsImage.setImageWithConfig(build);

            titleView.setText(goods.title);
            // Price and count are inserted into resource format strings, so their wording lives in
            // the string resources.
            priceView.setText(String.format(getResources().getString(R.string.price_ch), goods.price));
            countView.setText(String.format(getResources().getString(R.string.multiply), goods.getCount()));
            statusView.setText(goods.getStatusText());
            // A new listener replaces the old one, so a reused view acts on the goods from the
            // latest render.
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The session is read from the app instance at click time rather than taken
                    // from render's argument.
                    MessageExtra session = AppInstance.getInstance().getExtra();
                    // 会话类型 2、3 时复制订单号
                    if (session.getType() == 2
                            || session.getType() == 3) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // ClipData exists only from Honeycomb on, so older releases fall back to
                        // the text-only clipboard call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ClipData mClipData = ClipData.newPlainText("data", goods.id);
                            cmb.setPrimaryClip(mClipData);
                        } else {
                            cmb.setText(goods.id);
                        }
                        TipDialog dialog = new TipDialog.TipDialogBuilder(context).create();
                        dialog.setMessage(new StringBuilder().append("订单号：").append(goods.id).append("\r\n已经复制到剪切板。").toString());
                        dialog.setListener(new TipDialog.TipDialogListener() {
                            @Override
                            public void onClose(TipDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return;
                    }
                    if (goods != null && goods.userId != null) {
                        // The current user id is compared in string form with the goods owner id,
                        // and a match opens the order as seller.
                        if (String.valueOf(ChatActionManager.getInstance().getUserId()).equals(goods.userId)) {
                            ChatActionManager.getInstance().openOrderAsSeller(context, goods.id);
                        } else {
                            ChatActionManager.getInstance().openOrderAsBuyer(context, goods.id);
                        }
                    }
                }

            });

        }

    }
}
