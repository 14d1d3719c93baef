/*
 * Shows a video message as a rounded cover image with its play duration, sized to fit a 150 dp
 * square. bindContent, called by the base class, first sets the duration text. The duration is
 * divided by 1000 to give the whole seconds that formatElapsedTime expects, so 65000 becomes 65
 * and shows as 01:05. It then computes the size, applies it to the view's layout params, and loads
 * the cover at exactly that size.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.VideoContent;
import cc.zenbefen.dongjia.im.util.MessageUtil;
import cc.zenbefen.dongjia.im.util.SizeUtil;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class ImageViewHolder extends BaseMessageViewHolder {
    private ImageView imageView;
    private TextView durationView;
    /**
     * Converted once per holder from 3 dp and used as the cover's corner radius.
     */
    private int cornerRadius = DensityUtils.dpToPx(3.0F);

    public ImageViewHolder(View v) {
        super(v);
        imageView = v.findViewById(R.id.ivContent);
        durationView = v.findViewById(R.id.tvDuration);
    }


    @Override
    void bindContent(ChatMessage message, Activity activity) {
        VideoContent videoContent = message.getVideoMessage();

        if (videoContent == null)
            return;

        // display duration
        durationView.setText(DateUtils.formatElapsedTime(videoContent.getDuration() / 1000));

        int maxSize = DensityUtils.dpToPx(150.0F);
        int[] size = SizeUtil.scaleSize(videoContent.getWidth(), videoContent.getHeight(), maxSize, maxSize);
        int width = size[0];
        int height = size[1];

        // 图片资源
        String coverPath = MessageUtil.resolveImagePath(videoContent.getLocalCoverUrl(), videoContent.getCoverUrl());

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // The layout size is set before loading so that the view and the override size passed to
        // the loader agree.
        imageView.setLayoutParams(layoutParams);

        // assign image
        ImageLoader.with(imageView)
                .error(R.drawable.im_drawable_chat_image_place_holder)
                .load(coverPath)
                .noAnimation()
                .roundCorners((float) cornerRadius)
                .override(width, height)
                .into(imageView);
    }

    @Override
    protected View getContentView() {
        return imageView;
    }
}
