/*
 * Renders one submitted ListOrderRating as a read-only row: the product cover loaded with Glide,
 * the title, the rating text, a colored label for the level and a grid of the rating's pictures.
 * Tapping a picture opens ItemImageViewerAcitivty on the full picture list at that position.
 * SectionAdapter callbacks create rows through onCreateViewHolder and fill them through
 * bindResult. context supplies the picture adapter and starts the viewer.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.adapter.PictureGridAdapter;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.data.network.bean.order.ListOrderRating;
import cc.zenbefen.dongjia.ui.activity.ItemImageViewerAcitivty;
import cc.zenbefen.dongjia.refund.widget.ScrollGridView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OrderRatingResultProvider extends SectionAdapter {

    private Context context;

    public OrderRatingResultProvider(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return createHolder(inflater, root);
    }

    @NonNull
    protected ViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return new ViewHolder(inflater.inflate(R.layout.item_rating_result, root, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindResult((ViewHolder) holder, (ListOrderRating) item);
    }

    protected void bindResult(@NonNull ViewHolder holder, @NonNull final ListOrderRating rating) {

        // A fresh PictureGridAdapter per bind, so a recycled row never keeps the previous rating's
        // pictures.
        PictureGridAdapter adapter = new PictureGridAdapter(context);
        adapter.setPictures(rating.getPictures());
        holder.gridViewImages.setAdapter(adapter);

        // Replacing the click listener on each bind keeps taps tied to the rating now shown.
        holder.gridViewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The whole picture list goes to the viewer as a String array under "images", and
                // the tapped cell's index goes under "position"; e.g. tapping the second of three
                // pictures sends 3 paths and 1.
                String[] pics = new String[rating.getPictures().size()];
                rating.getPictures().toArray(pics);

                Intent intent = new Intent(context, ItemImageViewerAcitivty.class);
                intent.putExtra("images", pics);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        // Glide is tied to the row view's context; ic_default shows until the cover arrives, and
        // the image is center-cropped.
        Glide.with(holder.itemView.getContext())
                .load(ImageUrlUtils.toUrl(rating.getItemCover()))
                .placeholder(R.drawable.ic_default)
                .centerCrop()
                .into(holder.pic);

        holder.title.setText(rating.getItemTitle());
        holder.content.setText(rating.getContent());

        // Levels 1, 2 and 3 give the high, mid and low labels in red, yellow and dark text with a
        // matching stroke background; any other value sets nothing, so the label keeps what it
        // showed before.
        switch (rating.getLevel()) {
            case RateLevel.LEVEL_HIGH:
                holder.level.setText(R.string.high_rate);
                holder.level.setTextColor(Color.parseColor("#C63535"));
                holder.level.setBackgroundResource(R.drawable.strock_bg_red);
                break;
            case RateLevel.LEVEL_MID:
                holder.level.setText(R.string.mid_rate);
                holder.level.setTextColor(Color.parseColor("#C9A84E"));
                holder.level.setBackgroundResource(R.drawable.strock_bg_yellow);
                break;
            case RateLevel.LEVEL_LOW:
                holder.level.setText(R.string.low_rate);
                holder.level.setTextColor(Color.parseColor("#222222"));
                holder.level.setBackgroundResource(R.drawable.strock_bg_black);
                break;
        }
    }

    /**
     * Holds the five views of one result row, filled by ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_pic)
        ImageView pic;
        @Bind(R.id.tv_rate_level)
        TextView level;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_content)
        TextView content;
        @Bind(R.id.gridview_images)
        ScrollGridView gridViewImages;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Rating levels as this row reads them; the numbers match RatingRadioGroup's good, medium and
     * bad in OrderRatingEditProvider.
     */
    static class RateLevel {
        final static int LEVEL_HIGH = 1;
        final static int LEVEL_MID = 2;
        final static int LEVEL_LOW = 3;
    }
}
