/*
 * Shows a video message as a rounded cover thumbnail with its duration. bindExtra formats the
 * millisecond duration and fits the reported video size into a 150dp square through
 * SizeUtil.scaleSize. It then writes that size to the image view and loads the cover at exactly
 * that size, with the chat image placeholder shown if the load fails.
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
import cc.zenbefen.dongjia.im.util.SizeUtil;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class VideoHolder extends AvatarTimeViewHolder {

    private ImageView imageView;

    private TextView durationView;

    private int cornerRadius = DensityUtils.dp2px(3);

    public VideoHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ivContent);
        durationView = itemView.findViewById(R.id.tvDuration);
    }

    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        VideoContent videoMessage = message.getVideoMessage();
        if (videoMessage == null) {
            return;
        }
        // Integer division turns milliseconds into whole seconds before formatting, so 65999 ms
        // becomes 65 and shows as 01:05.
        durationView.setText(DateUtils.formatElapsedTime(videoMessage.getDuration() / 1000));
        int size = DensityUtils.dp2px(150);
        int[] imageSize = SizeUtil.scaleSize(videoMessage.getWidth(), videoMessage.getHeight(), size, size);
        int width = imageSize[0];
        int height = imageSize[1];
        // The layout params get the scaled size before the load, so the view and the override size
        // agree.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        ImageLoader.with(imageView)
                .error(R.drawable.im_drawable_chat_image_place_holder)
                .load(ImageUrlHelper.resolveUrl(videoMessage.getCoverUrl()))
                .override(width, height)
                .roundCorners(cornerRadius)
                .into(imageView);
    }

    @Override
    protected View getContentView() {
        return imageView;
    }
}
