package cc.zenbefen.dongjia.widget.richedit;

import android.content.Context;

/**
 * A video block: its cover picture (the thumbnail), the video file or address, and a caption.
 */
public class VideoBlockItem extends ImageBlockItem {

    private String videoPath;

    public VideoBlockItem(Context context) {
        super(context);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    protected void onMediaClick(OnBlockActionListener listener) {
        listener.onMediaClick(videoPath, true);
    }

    public String getThumbnail() {
        return getImage();
    }
}
