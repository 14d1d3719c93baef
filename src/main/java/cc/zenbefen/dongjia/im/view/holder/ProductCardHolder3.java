/*
 * Binds a chat message that carries an AddressCover into a card with a cover image and a title led
 * by a colored badge. bindContent loads the cover and builds the title from the badge, two spaces
 * and the cover's title. updateSendStatus picks the badge text from the message type.
 * getContentView hands the base class the layoutContent container.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.AddressCover;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class ProductCardHolder3 extends BaseMessageViewHolder {

    private TextView titleView;
    private ImageView coverView;
    private ViewGroup contentView;

    public ProductCardHolder3(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.tvTitle);
        coverView = itemView.findViewById(R.id.ivCover);
        contentView = itemView.findViewById(R.id.layoutContent);
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        AddressCover addressCover = message.getActivityMessage();
        // Without an AddressCover the method returns and binds nothing.
        if (addressCover == null) {
            return;
        }

        // The image request is tied to the activity rather than to the view.
        ImageLoader.with(activity).load(ImageUrlHelper.resolveUrl(addressCover.getCoverUrl())).into(coverView);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // For message types 13 to 17 the badge is a padded label; for any other type it is empty,
        // so the title then starts with just the two spaces.
        stringBuilder.append(updateSendStatus(message.getMessageType()))
                .append("  ")
                .append(addressCover.getTitle());
        titleView.setText(stringBuilder);
    }

    // Badge label shown before the card title, chosen by message type
    private SpannableString updateSendStatus(int messageType){
        String sendText = "";
        if(messageType == 14){
            sendText="  直播  ";
        }else if(messageType == 13){
            sendText="  拍场  ";
        }else if (messageType == 17) {
            sendText="  拍品  ";
        }else if (messageType == 16) {
            sendText="  压窑  ";
        }else if (messageType == 15) {
            sendText="  众筹  ";
        }

        // Unmatched types return an empty SpannableString, so no span is set on zero-length text.
        if(TextUtils.isEmpty(sendText)){
            return new SpannableString("");
        }

        SpannableString spannableString =
                new SpannableString(sendText);
        // With dip set to false, AbsoluteSizeSpan takes pixels, so 11sp is converted first. The
        // span covers the whole badge, padding spaces included.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(11), false),
                0,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // RoundBackgroundSpan receives two parsed colors and an 8dp value converted to pixels, and
        // it spans the same full badge range.
        spannableString.setSpan(new RoundBackgroundSpan(Color.parseColor("#F24646"),
                        Color.parseColor("#FFFFFF"),
                        DensityUtils.dpToPx(8)),
                0,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected View getContentView() {
        return contentView;
    }
}
