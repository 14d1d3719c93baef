/*
 * Fills the product page's review section from one GoodsEvaluateBean. The section shows the review
 * count, one review's author, star rating, date, text, picture grid and tag chips, or only a "no
 * reviews" label when both counts are zero. Each holder builds its picture grid and tag flexbox
 * once, including their spacing decorations. Row, "more" and picture taps go through the
 * EvaluationListener given to the adapter, and picture URLs are converted to one-entry maps before
 * they are passed on.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.GoodsEvaluateBean;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.goods.tracking.GoodsTracker;
import cc.zenbefen.dongjia.goods.view.adapter.EvaluationImageAdapter;
import cc.zenbefen.dongjia.goods.view.adapter.ReviewTagAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EvaluationAdapter extends SectionAdapter<GoodsEvaluateBean, EvaluationAdapter.EvaluationHolder> {
    /**
     * Number of columns in the picture grid. The spacing decoration also uses it to find each
     * picture's column by position modulo this value.
     */
    public static final int SPAN_COUNT = 4;

    private EvaluationListener listener;

    public EvaluationAdapter(EvaluationListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected EvaluationHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.goods_item_recommend_evaluation, parent, false);
        return new EvaluationHolder(view);
    }

    @Override
    protected void bindItem(@NonNull EvaluationHolder holder, GoodsEvaluateBean item) {
        // When neither count is positive, only the count label stays visible. The row's click
        // listener is cleared so a recycled row does not still open an earlier item's reviews.
        if (item.getEvaluateCount() == 0 &&
                item.getOtherEvaluateCount() == 0
        ) {
            holder.countView.setText("暂无评价（0）");
            holder.moreView.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
            holder.descView.setVisibility(View.GONE);
            holder.picturesView.setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
            holder.dateView.setVisibility(View.GONE);
            holder.tagsView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);

        } else {
            holder.moreView.setVisibility(View.VISIBLE);
            holder.descView.setVisibility(View.VISIBLE);
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.dateView.setVisibility(View.VISIBLE);
            // The picture grid and tag list show only when their lists are non-empty, so on those
            // binds the data set further down never appears on screen.
            holder.picturesView.setVisibility(EmptyUtils.isEmpty(item.getPictures()) ? View.GONE : View.VISIBLE);
            holder.tagsView.setVisibility(EmptyUtils.isEmpty(item.getTags()) ? View.GONE : View.VISIBLE);

            // This row has no reviews of its own but other reviews exist. In that case the label
            // reads zero, the empty notice is shown, and the review fields stay visible.
            if (item.getEvaluateCount() == 0 && item.getOtherEvaluateCount() != 0) {
                holder.countView.setText("东友评价 (0)");
                holder.emptyView.setVisibility(View.VISIBLE);
            } else {
                holder.countView.setText("东友评价（" + item.getEvaluateCount() + "）");
                holder.emptyView.setVisibility(View.GONE);
            }

            // createTime is passed to Date as epoch milliseconds and formatted with the holder's
            // year-month-day pattern.
            holder.dateView.setText(holder.dateFormat.format(new Date(item.getCreateTime())));
            holder.nameView.setText(item.getUsername());
            // Loads a 30×30 avatar thumbnail, crops it to a circle, and shows the default goods
            // icon if loading fails.
            ImageLoader.with(holder.avatarView)
                    .loadThumbnail(item.getAvatar(), 30, 30, true)
                    .error(R.drawable.goods_ic_default)
                    .circleCrop()
                    .into(holder.avatarView);

            // Overrides the VISIBLE set above: with no text, the description is hidden.
            if (EmptyUtils.isEmpty(item.getContent())) {
                holder.descView.setVisibility(View.GONE);
            } else {
                holder.descView.setText(item.getContent());
                holder.descView.setVisibility(View.VISIBLE);
            }

            // The holder keeps one picture adapter and gets new URLs only here. With no pictures
            // the old URLs remain in the adapter but the grid is hidden.
            if (EmptyUtils.isNotEmpty(item.getPictures())) {
                holder.picturesAdapter.setImageUrls(extractPictureUrls(item.getPictures()));
            }

            if (EmptyUtils.isNotEmpty(item.getTags())) {
                // A new ReviewTagAdapter is created on each bind that has tags.
                holder.tagsView.setAdapter(new ReviewTagAdapter(item.getTags()));
            }

            holder.ratingBar.setRating(item.getStar());
            // The row and the "more" link both call onMoreClick with this item's review count.
            // They differ only in which tracking event is sent first.
            holder.itemView.setOnClickListener(v -> handleItemClick(item, v));

            holder.moreView.setOnClickListener(v -> handleMoreClick(item, v));
        }
    }

    private void handleItemClick(GoodsEvaluateBean item, View v) {
        GoodsTracker.trackFirstCommentClick();
        listener.onMoreClick(item.getEvaluateCount());
    }

    private void handleMoreClick(GoodsEvaluateBean item, View v) {
        GoodsTracker.trackAllCommentClick();
        listener.onMoreClick(item.getEvaluateCount());
    }

    /**
     * Returns the media URLs in the original order. A null or empty list gives a new empty list.
     */
    private List<String> extractPictureUrls(List<MediaBean> pictures) {
        List<String> result = new ArrayList<>();

        if (EmptyUtils.isEmpty(pictures)) {
            return result;
        }

        for (MediaBean picture : pictures) {
            result.add(picture.getMediaUrl());
        }

        return result;
    }

    /**
     * An inner class, not static, so dispatchPictures can reach the adapter's listener through
     * EvaluationAdapter.this.
     */
    class EvaluationHolder extends RecyclerView.ViewHolder {

        /**
         * Pattern of year, month and day separated by Chinese unit characters, formatted in the
         * China locale. Each holder owns its own formatter.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

        TextView countView;
        TextView moreView;
        TextView emptyView;
        ImageView avatarView;
        TextView nameView;
        TextView descView;
        RecyclerView picturesView;
        TextView dateView;
        RecyclerView tagsView;
        RatingBar ratingBar;

        EvaluationImageAdapter picturesAdapter;

        EvaluationHolder(@NonNull View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_evaluation_count);
            moreView = itemView.findViewById(R.id.tv_more);
            emptyView = itemView.findViewById(R.id.tv_current_empty);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_username);
            descView = itemView.findViewById(R.id.tv_evaluation_desc);
            picturesView = itemView.findViewById(R.id.rv_pictures);
            tagsView = itemView.findViewById(R.id.review_tags);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            dateView = itemView.findViewById(R.id.tv_date);

            picturesView.setLayoutManager(new GridLayoutManager(itemView.getContext(), SPAN_COUNT));

            // Total horizontal spacing in a row: three gaps of 15 dp between four columns. Each
            // picture gives up gap / SPAN_COUNT of it, so all columns keep the same width.
            final int gap = DensityUtils.dp(15.0F) * (SPAN_COUNT - 1);
            picturesView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int childPosition = parent.getChildAdapterPosition(view);
                    int span = childPosition % SPAN_COUNT;

                    // If dp(15) is 45 px, then gap is 135 and gap/4 is 33. Column 0 gets left 0
                    // and right 33; column 1 gets left 12 and right 22; column 2 gets left 22 and
                    // right 12; column 3 gets left 33 and right 0. The space between columns is
                    // then 45, 44 and 45 px, and each picture gives up 33 or 34 px.
                    if (span == 0) {
                        outRect.left = 0;
                        outRect.right = gap / SPAN_COUNT;
                    } else if (span == 1) {
                        outRect.left = DensityUtils.dp(15.0F) - gap / SPAN_COUNT;
                        outRect.right = DensityUtils.dp(15.0F) / 2;
                    } else if (span == 2) {
                        outRect.left = DensityUtils.dp(15.0F) / 2;
                        outRect.right = DensityUtils.dp(15.0F) - gap / SPAN_COUNT;
                    } else {
                        outRect.left = gap / SPAN_COUNT;
                        outRect.right = 0;
                    }
                }
            });

            // Created once per holder and reused on every bind. A tap on a picture reports the
            // adapter's URL list and the tapped index.
            picturesAdapter = new EvaluationImageAdapter();
            picturesView.setAdapter(picturesAdapter);
            picturesAdapter.setOnImageClickListener((urls, index) ->
                    dispatchPictures(urls, index));


            // Tags flow left to right and wrap onto new lines when a row is full.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(itemView.getContext(),
                    FlexDirection.ROW, FlexWrap.WRAP);
            tagsView.setLayoutManager(flexboxLayoutManager);
            tagsView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each tag gets 10 dp on its right and 2.5 dp above and below. No space is
                    // added on the left.
                    outRect.right = DensityUtils.dp(10.0F);
                    outRect.top = DensityUtils.dp(2.5F);
                    outRect.bottom = DensityUtils.dp(2.5F);
                }
            });
        }

        /**
         * Does nothing when the list is empty or the adapter has no listener. The raw list is cast
         * to String elements.
         */
        private void dispatchPictures(ArrayList urls, int index) {
            if (EmptyUtils.isNotEmpty(urls) && EvaluationAdapter.this.listener != null) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();

                for (String url : (ArrayList<String>) urls) {
                    HashMap<String, String> map = new HashMap<>(1);
                    // Each picture becomes a map with the single key "cover", holding the URL
                    // after ImageUrlHelper resolves it. The index passed on still refers to the
                    // same position.
                    map.put("cover", ImageUrlHelper.resolveUrl(url));
                    list.add(map);
                }

                EvaluationAdapter.this.listener.onPicturesClick(list, index);
            }
        }
    }

    /**
     * onMoreClick receives the item's own review count. onPicturesClick receives the converted
     * picture maps and the tapped index.
     */
    public interface EvaluationListener {
        void onMoreClick(int current);

        void onPicturesClick(ArrayList<HashMap<String, String>> pictures, int index);
    }
}
