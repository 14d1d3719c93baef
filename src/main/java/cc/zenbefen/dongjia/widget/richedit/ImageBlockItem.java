/*
 * Puts an ImageView above the block's text through addContent, which the RichBlockItem constructor
 * calls, and loads it with Glide on each setImage. A tap reaches the listener through
 * onMediaClick, which VideoBlockItem overrides to report its video instead.
 */
package cc.zenbefen.dongjia.widget.richedit;

import android.content.Context;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;

import com.bumptech.glide.Glide;

/**
 * A picture block (a local path or an uploaded image) with its caption.
 */
public class ImageBlockItem extends RichBlockItem {

    /**
     * Assigned in addContent while the superclass constructor runs; it has no initializer, so that
     * assignment is not reset afterwards.
     */
    protected ImageView imageView;
    private String image;

    public ImageBlockItem(Context context) {
        super(context);
    }

    @Override
    protected void addContent(Context context) {
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView);
        imageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Without a listener, a tap on the picture does nothing.
                if (getActionListener() != null) {
                    onMediaClick(getActionListener());
                }
            }
        });
    }

    /**
     * A tap on the picture opens it; a video block opens its video instead.
     */
    protected void onMediaClick(OnBlockActionListener listener) {
        listener.onMediaClick(image, false);
    }

    public void setImage(String image) {
        this.image = image;
        // A value starting with "/" is loaded as a local path as it is; anything else, null
        // included, goes through ImageUrlUtils.getUrl first.
        Glide.with(getContext()).load(image != null && image.startsWith("/") ? image : ImageUrlUtils.getUrl(image))
                .placeholder(R.drawable.ic_default).into(imageView);
    }

    public String getImage() {
        return image;
    }
}
