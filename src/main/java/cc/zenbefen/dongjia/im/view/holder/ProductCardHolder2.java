/*
 * Shows an activity card whose title starts with a coloured tag chosen from the message type.
 * bindExtra loads the cover from the message's AddressCover and builds the title as the tag, two
 * spaces, then the cover's title. getTypeLabel turns the type code into that tag, styled with a
 * text size span and a RoundBackgroundSpan.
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

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.AddressCover;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.widget.RoundBackgroundSpan;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class ProductCardHolder2 extends AvatarTimeViewHolder {

    private TextView titleView;

    private ImageView coverView;

    private ViewGroup contentView;

    public ProductCardHolder2(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.tvTitle);
        coverView = itemView.findViewById(R.id.ivCover);
        contentView = itemView.findViewById(R.id.layoutContent);
    }

    @Override
    void bindExtra(Activity activity, ChatMessage chatMessage) {
        AddressCover message = chatMessage.getActivityMessage();
        if (message == null) {
            return;
        }
        ImageLoader.with(activity).load(ImageUrlHelper.resolveUrl(message.getCoverUrl())).into(coverView);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The tag comes from the chat message's type, not from the cover payload, so the same
        // payload shape serves every tagged card type.
        builder.append(getTypeLabel(chatMessage.getMessageType())).append("  ").append(message.getTitle());
        titleView.setText(builder);
    }

    /**
     * 获取标签文本
     */
    private SpannableString getTypeLabel(int type) {
        // Type codes 13 to 17 each map to one label padded with two spaces on each side; any other
        // code leaves the string empty.
        String str = "";
        if (type == 14) {
            str = "  直播  ";
        } else if (type == 13) {
            str = "  拍场  ";
        } else if (type == 17) {
            str = "  拍品  ";
        } else if (type == 16) {
            str = "  压窑  ";
        } else if (type == 15) {
            str = "  众筹  ";
        }
        // An unknown type yields an empty span, so the title then starts with the two-space
        // separator and no tag.
        if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(str);
        // Both spans cover the whole label, padding included. The size span's false flag means its
        // value is in pixels, which sp2px has already produced from 11sp.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(11), false),
                0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The background span gets two parsed colours and an 8dp radius converted to pixels.
        spannableString.setSpan(new RoundBackgroundSpan(Color.parseColor("#F24646"),
                Color.parseColor("#FFFFFF"), DensityUtils.dp2px(8)),
                0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected View getContentView() {
        return contentView;
    }
}
