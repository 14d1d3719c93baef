package imagepicker;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.goods.view.activity.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo preview (goods PhotoPreviewActivity) on a list of pictures from a position, for
 * example {@code ImagePreviewer.builder().position(2).previewOnly(true).images(urls).build().start(activity)}.
 * previewOnly hides the preview's right button (TYPE -1), so nothing can be changed; otherwise the
 * button deletes the picture shown (TYPE 0).
 */
public class ImagePreviewer {

    private final ArrayList<String> images;
    private final int position;
    private final boolean previewOnly;

    private ImagePreviewer(Builder builder) {
        this.images = builder.images;
        this.position = builder.position;
        this.previewOnly = builder.previewOnly;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra("PHOTO_LIST", images);
        intent.putExtra("CURRENT_INDEX", position);
        intent.putExtra("TYPE", previewOnly ? -1 : 0);
        activity.startActivity(intent);
    }

    public static class Builder {

        private final ArrayList<String> images = new ArrayList<>();
        private int position;
        private boolean previewOnly;

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder previewOnly(boolean previewOnly) {
            this.previewOnly = previewOnly;
            return this;
        }

        public Builder images(List<String> images) {
            this.images.clear();
            this.images.addAll(images);
            return this;
        }

        public ImagePreviewer build() {
            return new ImagePreviewer(this);
        }
    }
}
