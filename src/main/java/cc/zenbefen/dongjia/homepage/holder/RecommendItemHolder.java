/*
 * Binds a VideoPost into a feed card with a cover whose aspect ratio follows the post, an author
 * avatar and name, the content text, a like count and up to three tags. bind stores the post,
 * which both the click listener and the tag logic read. refreshTags fills the first two tags right
 * away. The third tag is placed after layout by a Runnable posted to the second tag view, which
 * compares the space left in the tag row with the measured text width. A tap sends a click event
 * with the 1-based position, then routes through the fragment's activity.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.ImageInfo;
import cc.zenbefen.dongjia.homepage.datamodel.UserInfo2;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;
import cc.zenbefen.dongjia.homepage.image.ImagePreloadProvider;
import cc.zenbefen.dongjia.homepage.image.ImageSizeCalculator;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;

import java.util.List;

public class RecommendItemHolder extends RecyclerView.ViewHolder {

    private Fragment fragment;
    private Context context;

    private ImageView cover;
    private TextView title;
    private TextView tagOne;
    private TextView tagTwo;
    private TextView tagThree;
    private LinearLayout tagLayout;
    private ImageView avatar;
    private TextView workroomName;
    private TextView hotCount;
    private ImageView praiseIcon;

    private VideoPost item;
    private ImageInfo promotion;
    private List<String> tags;

    private boolean bound = false;
    private int margin;

    public RecommendItemHolder(View root, Fragment fragment) {
        super(root);
        context = root.getContext();
        this.fragment = fragment;
        // 8dp converted to pixels, later used as the avatar's corner radius.
        margin = DensityUtils.dp(8.0F);
        cover = root.findViewById(R.id.iv_cover);
        cover.setBackgroundColor(Color.parseColor(""));
        title = root.findViewById(R.id.tv_title);
        tagOne = root.findViewById(R.id.tv_tag_1);
        tagTwo = root.findViewById(R.id.tv_tag_2);
        tagThree = root.findViewById(R.id.tv_tag_3);
        tagLayout = root.findViewById(R.id.ll_tag);

        avatar = root.findViewById(R.id.iv_avatar);
        workroomName = root.findViewById(R.id.tv_workroom_name);
        hotCount = root.findViewById(R.id.tv_hot);
        praiseIcon = root.findViewById(R.id.iv_praise);

        // Instance field initializers run before the constructor body, so clickListener is already
        // set when it is attached here.
        root.setOnClickListener(clickListener);
    }

    public void bind(VideoPost item) {
        this.item = item;
        promotion = item.getCover();
        /* 重新布局 */
        String ratio = ImageSizeCalculator.calculateRatio(item);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) cover.getLayoutParams();
        layoutParams.dimensionRatio = ratio;
        cover.setLayoutParams(layoutParams);

        /* 加载推荐图片 */
        if (promotion != null) {
            RequestBuilder<Drawable> request = ImagePreloadProvider.loadBannerImage(
                    item, fragment);
            if (request != null) {
                request.into(cover);
            }
        }

        UserInfo2 user = item.getUser();
        title.setText(item.getContent());

        /* 作坊名称 */
        String name = user != null ? user.getName() : "";

        workroomName.setText(name);
        if (user != null) {
            avatar.setVisibility(View.VISIBLE);
            ImageLoader.with(fragment)
                    .loadThumbnail(user.getAvatar(), 16)
                    .roundCorners(margin)
                    .fitCenter()
                    .into(avatar);
        } else {
            avatar.setVisibility(View.VISIBLE);
        }

        hotCount.setText(String.valueOf(item.getLikeCount()));
        refreshTags();
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    /**
     * Reads item at tap time, so it reports the post bound last. pos is the adapter position plus
     * 1.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            EventTracker.create()
                    .setPageName("click_recommend_item")
                    .addProperty("", item.getPostId())
                    .addProperty("recommendType", 8)
                    .addProperty("pos", getAdapterPosition() + 1)
                    .send();

            Router.create().route(item.getDjType(), item.getDjAddr()).start(fragment.getActivity());
        }
    };

    /**
     * Any check still queued for the previous post is removed first, so it cannot run against the
     * new tag list. All three tags are then hidden before the new ones are shown.
     */
    private void refreshTags() {
        tagTwo.removeCallbacks(tagWidthChecker);

        tagOne.setVisibility(View.GONE);
        tagTwo.setVisibility(View.GONE);
        tagThree.setVisibility(View.GONE);

        tags = item.getTag();

        // A null or empty tag list leaves all three tags hidden.
        if (tags == null || tags.isEmpty()) {
            return;
        }

        String tag = tags.get(0);
        tagOne.setText(shorten(tag));
        tagOne.setVisibility(View.VISIBLE);

        if (tags.size() >= 2) {
            tag = tags.get(1);
            tagTwo.setText(shorten(tag));
            tagTwo.setVisibility(View.VISIBLE);
        }

        // The third tag needs measured widths, which exist only after layout, so the check is
        // posted to run later rather than run now.
        if (tags.size() >= 3) {
            tagTwo.post(tagWidthChecker);
        }
    }

    /**
     * Keeps the first five characters and appends an ellipsis, e.g. "handmade" becomes "handm...".
     * Null, empty, and strings of five characters or fewer come back unchanged.
     */
    private String shorten(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }

        if (s.length() > 5) {
            return s.substring(0, 5) + "...";
        }

        return s;
    }

    // Shows the third tag only when it fits beside the second one
    private final Runnable tagWidthChecker = new Runnable() {
        @Override
        public void run() {
            try {
                int layoutWidth = tagLayout.getMeasuredWidth();
                // Remaining space is the tag row width minus the second tag's right edge and a 6dp
                // gap. The third tag needs its text width plus 10dp. At density 3, a 300 px row
                // with the second tag ending at 200 leaves 300 - 218 = 82 px, so text 50 px wide
                // (80 px with padding) fits.
                int tagRight = tagTwo.getRight() + DensityUtils.dp(6.0F);
                int remainWidth = layoutWidth - tagRight;

                TextPaint paint = tagThree.getPaint();
                // Unlike the first two, the third tag is measured and shown at full length,
                // without shorten.
                String tag = tags.get(2);
                float width = paint.measureText(tag) + DensityUtils.dp(10.0F);

                if (remainWidth >= width) {
                    tagThree.setText(tag);
                    tagThree.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
