/*
 * Renders a refund chat message as a card with the goods image, a single-line title, a bold price,
 * the refund type, a reminder line and a red status. create inflates a layout for the sender side,
 * onFinishInflate binds and styles the child views, and render fills them from goods data parsed
 * from the message. The same refund status is shown as seller or buyer wording, depending on
 * whether the current user id equals the goods owner id. In session types 2 and 3 a click copies
 * the refund id and shows a tip dialog, and otherwise it opens the refund page.
 */
package com.brivazo.tt.ui.itemview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.brivazo.tt.utils.IMGetRefundStatusUtil;
import com.brivazo.tt.utils.MessageJsonUtils;
import com.brivazo.tt.utils.UrlUtil;

/**
 * 退款消息
 */
public class RefundRenderView extends BaseMessageView {

    /**
     * Bound once in onFinishInflate, so render needs an inflated instance.
     */
    private TextView titleView;
    private TextView priceView;
    private TextView typeView;
    private TextView statusView;
    private TextView remindView;
    private ImageViewEx goodsImage;

    public RefundRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RefundRenderView create(Context context, ViewGroup parent, boolean mine) {
        // 加载布局
        int layourID = mine ? R.layout.tt_mine_send_refund_message_item : R.layout.tt_other_send_refund_message_item;
        // attachToRoot false applies the parent's layout params without adding the view, and the
        // caller adds it. The layout's root must be this class for the cast to succeed.
        RefundRenderView msgRender = (RefundRenderView) LayoutInflater.from(context).inflate(layourID, parent, false);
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

        typeView = findView(R.id.tv_type);
        // The type and reminder lines are forced visible. render never writes remindView, so it
        // shows whatever text the layout gives it.
        typeView.setVisibility(View.VISIBLE);

        remindView = findView(R.id.tv_remind);
        remindView.setVisibility(View.VISIBLE);

        statusView = findView(R.id.tv_status);
        // The price styling is fixed once here because it does not depend on the message.
        priceView.setTypeface(null, Typeface.BOLD);
        priceView.setTextColor(Color.parseColor("#101010"));
    }

    @Override
    public void render(MessageEntity msg, MessageExtra session, final Context context) {
        super.render(msg, session, context);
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
            // Keeps long goods titles to one line in this card.
            titleView.setSingleLine();
            priceView.setText(String.format(getResources().getString(R.string.price_ch), goods.price));
            typeView.setText(goods.getRefundTypeText());
            // A match with the goods owner picks the seller wording. IMGetRefundStatusUtil maps
            // the refund status to the text for either side.
            if (ChatActionManager.getInstance().getUserId().equals(goods.userId)){
                statusView.setText(IMGetRefundStatusUtil.getSellerStatusText(context,goods.getRefundStatus()));
            }else {
                statusView.setText(IMGetRefundStatusUtil.getBuyerStatusText(context,goods.getRefundStatus()));
            }
            statusView.setTextColor(Color.parseColor("#C63535"));
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The session comes from the app instance at click time, not from render's
                    // argument.
                    MessageExtra session = AppInstance.getInstance().getExtra();
                    // 会话类型 2、3 时复制退款ID
                    if (session.getType() == 2
                            || session.getType() == 3) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Before Honeycomb, ClipData is unavailable, so the plain-text clipboard
                        // call is used instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ClipData mClipData = ClipData.newPlainText("data", goods.id);
                            cmb.setPrimaryClip(mClipData);
                        } else {
                            cmb.setText(goods.id);
                        }
                        TipDialog dialog = new TipDialog.TipDialogBuilder(context).create();
                        dialog.setMessage(new StringBuilder().append("退款ID：").append(goods.id).append("\r\n已经复制到剪切板。").toString());
                        dialog.setListener(new TipDialog.TipDialogListener() {
                            @Override
                            public void onClose(TipDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return;
                    }
                    // Outside session types 2 and 3, a click always opens the refund page for this
                    // id.
                    ChatActionManager.getInstance().openRefund(context, goods.id);
                }

            });
        }
    }

    /**
     * The generic return type is inferred from the assignment target, so callers need no cast. An
     * element of the wrong type fails with ClassCastException at that assignment.
     */
    @Override
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
