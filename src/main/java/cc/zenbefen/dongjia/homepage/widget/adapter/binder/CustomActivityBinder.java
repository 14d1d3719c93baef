/*
 * Binds an ImageLink as an image row whose aspect ratio follows the picture's width and height.
 * The holder clones the root ConstraintLayout's constraints once. Each bind sets the image's
 * dimension ratio in that copy, applies it back to the root, loads the picture, and sets a click
 * listener. The listener reports the link's type and address to the ActivityClickListener.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.ImageLink;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

public class CustomActivityBinder extends me.drakeet.multitype.ItemViewBinder<ImageLink, RecyclerView.ViewHolder> {

    /**
     * May be null; clicks are then ignored.
     */
    ActivityClickListener listener;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ImageLink o) {
        bindActivity((CustomActivityHolder) viewHolder, o);
    }

    public CustomActivityBinder(ActivityClickListener listener) {
        this.listener = listener;
    }

    protected CustomActivityHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflates with an inflater built from the parent's context instead of the one passed in,
        // with attachToRoot false.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homepage_new_user_custom_activity_item, viewGroup, false);
        return new CustomActivityHolder(v);
    }

    protected void bindActivity(@NonNull CustomActivityHolder holder, ImageLink imageLink) {
        // The ratio string is width:height, so a 750 by 300 picture gives "750:300". getPic must
        // return non-null.
        holder.constraints.setDimensionRatio(R.id.image, imageLink.getPic().getWidth() + ":" + imageLink.getPic().getHeight());
        // applyTo pushes the edited set onto the root layout. Without it the new ratio would not
        // reach the view. The root must be a ConstraintLayout or the cast throws.
        holder.constraints.applyTo((ConstraintLayout) holder.itemView);
        ImageLoader.with(holder.itemView.getContext())
                .load(ImageUrlHelper.resolveUrl(imageLink.getPic().getMediaUrl()))
                .error(R.drawable.homepage_ic_default)
                .into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the ImageLink captured at bind time, so a recycled holder reports its
                    // latest item.
                    listener.onActivityClick(imageLink.getType(), imageLink.getAddr());
                }
            }
        });
    }

    public interface ActivityClickListener {
        void onActivityClick(int type, String url);
    }

    static final class CustomActivityHolder extends RecyclerView.ViewHolder {

        ConstraintSet constraints;
        ImageView imageView;

        public CustomActivityHolder(@NonNull View itemView) {
            super(itemView);

            // A copy of the inflated layout's constraints. Each bind edits this copy instead of
            // cloning again.
            this.constraints = new ConstraintSet();
            this.constraints.clone((ConstraintLayout) itemView);

            this.imageView = itemView.findViewById(R.id.image);
        }
    }
}
