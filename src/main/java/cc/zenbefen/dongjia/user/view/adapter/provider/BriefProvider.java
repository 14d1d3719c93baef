/*
 * Binds a user profile into a card with two optional sections: a brief text and a linked pgc entry
 * with a thumbnail and a "title name" line. Each section is hidden first and shown only when its
 * data is present, because holders are recycled. Tapping the pgc section calls the listener, and
 * the holder clips the whole row to an outline rounded only at its top corners.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.ktx.DimensionsKt;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class BriefProvider extends ViewHolderProvider<UserProfile2, BriefProvider.BriefViewHolder> {

    private OnPgcClickListener listener;

    public BriefProvider(OnPgcClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_brief, parent, false);
        return new BriefViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BriefViewHolder holder, UserProfile2 item) {
        // getBrief() is dereferenced with no null check, so this bind expects a non-null brief; an
        // empty one keeps the section hidden.
        holder.briefLayout.setVisibility(View.GONE);
        if (item.getBrief().length() > 0) {
            holder.briefLayout.setVisibility(View.VISIBLE);
            holder.briefText.setText(item.getBrief());
        }

        holder.pgcLayout.setVisibility(View.GONE);
        if (item.getPgc() != null) {
            holder.pgcLayout.setVisibility(View.VISIBLE);

            // The title gets a trailing space only when present, so title "A" and name "B" give "A
            // B", a null title gives "B" and both null give empty text.
            String title = item.getPgc().getTitle() == null ? "" : String.format("%s ", item.getPgc().getTitle());
            String name = item.getPgc().getUsername() == null ? "" : item.getPgc().getUsername();

            holder.pgcBriefText.setText(String.format("%s%s", title, name));

            ImageLoader.with(holder.pgcCover)
                    .loadThumbnail(item.getPgc().getPic(), 70, 70)
                    .fitCenter()
                    .error(R.color.base_bg_default_color)
                    .into(holder.pgcCover);

            // The listener is attached only when a pgc exists; on rows without one the section is
            // hidden, so a listener left from an earlier bind cannot be tapped.
            holder.pgcLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.toPgc();
                    }
                }
            });
        }
    }

    class BriefViewHolder extends RecyclerView.ViewHolder {

        View briefLayout;
        TextView briefText;

        View pgcLayout;
        TextView pgcBriefText;
        ImageView pgcCover;

        public BriefViewHolder(@NonNull View itemView) {
            super(itemView);

            briefText = itemView.findViewById(R.id.tvBrief);

            pgcCover = itemView.findViewById(R.id.ivPgcCover);

            briefLayout = itemView.findViewById(R.id.layoutBrief);
            pgcLayout = itemView.findViewById(R.id.layoutPgc);
            pgcBriefText = itemView.findViewById(R.id.tvPgcBrief);

            // Clipping to the outline makes children and backgrounds follow the rounded shape set
            // below.
            itemView.setClipToOutline(true);
            itemView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline reaches below the view, so only the top corners appear rounded
                    int bevel = DimensionsKt.toPx(itemView.getContext(), 10f);
                    // 10dp converted to pixels is both the corner radius and the extra height, so
                    // the bottom corners fall outside the view's bounds.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + bevel, bevel);
                }
            });
        }
    }


    /**
     * Fired when the pgc section is tapped; the receiver gets no item data.
     */
    public interface OnPgcClickListener {
        void toPgc();
    }

}
