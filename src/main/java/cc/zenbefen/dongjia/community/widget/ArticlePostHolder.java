/*
 * Fills the article part of a post card: the title, hidden when empty, and one cover taken from
 * the first image of the post, hidden when there are no images. The cover is sized from the screen
 * width of the given activity.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import java.util.List;

/**
 * 文章帖子的Holder: 标题与封面
 */
public class ArticlePostHolder extends PostViewHolder {

    private TextView titleText;
    private ImageView cover;

    public ArticlePostHolder(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.tvTitle);
        cover = itemView.findViewById(R.id.ivCover);
    }

    @Override
    void bindExtra(Activity activity, PostItemModel postItemModel) {
        titleText.setVisibility(TextUtils.isEmpty(postItemModel.getTitle()) ? View.GONE : View.VISIBLE);
        titleText.setText(postItemModel.getTitle());

        List<CommonImageModel> list = CollectionUtils.emptyIfNull(postItemModel.getImageList());
        if (list.isEmpty()) {
            cover.setVisibility(View.GONE);
            return;
        }
        cover.setVisibility(View.VISIBLE);

        // On a screen 1080 px wide at density 3, the side margins come to 32 * 3 + 0.5 = 96.5, cut
        // to 96. That makes the cover 984 px wide, and loadImage is passed 984 and 0.75.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 左右各留 16dp
        int size = metrics.widthPixels - (int) (32 * metrics.density + 0.5f);
        // 文章封面固定为 4:3
        loadImage(cover, list.get(0).getMediaUrl(), size, 0.75f);
    }
}
