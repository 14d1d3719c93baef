/*
 * Renders one row per followed seller from a UserItem: a circular avatar, the name, an optional
 * title, a colored stats line, a one-line expandable brief and a three-column grid of item covers.
 * FansViewHolder.bind fills all of these on every bind. It also hands the same user and
 * FansClickListener to the nested FansImageAdapter, whose cover holders report taps on behalf of
 * that user. The row and each cover both log a click through EventTracker before they call the
 * listener's onItemClick. formatCount shortens large counts into the w notation used for every
 * number in the stats line.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.UserItem;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

public class FansManagerProvider extends ViewHolderProvider<UserItem, FansManagerProvider.FansViewHolder> {

    public interface FansClickListener {
        void onItemClick(UserItem item);

        void onUserClick(UserItem item);
    }

    private FansClickListener listener;

    public FansManagerProvider(FansClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_fans_manager, parent, false);
        return new FansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FansViewHolder holder, UserItem item) {
        holder.bind(item);
    }

    class FansViewHolder extends RecyclerView.ViewHolder {
        private ExpandableTextView content;
        private View line;
        private ImageView avatar;
        private TextView username;
        private TextView certification;
        private TextView fansCount;
        private RecyclerView imageList;

        /**
         * Created once per row holder and reused across binds; bind updates its user, listener and
         * covers instead of building a new adapter.
         */
        private FansImageAdapter imageAdapter;

        public FansViewHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.tv_content);
            line = itemView.findViewById(R.id.tv_line);
            avatar = itemView.findViewById(R.id.iv_avatar);
            username = itemView.findViewById(R.id.tv_username);
            certification = itemView.findViewById(R.id.tv_ctf);
            fansCount = itemView.findViewById(R.id.tv_num);
            imageList = itemView.findViewById(R.id.recyclerView);

            // Three covers fit in each row of the grid.
            imageList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            imageAdapter = new FansImageAdapter();
            imageList.setAdapter(imageAdapter);
        }

        public void bind(UserItem item) {
            // Set visible on every bind, so a recycled row never keeps a hidden separator.
            line.setVisibility(View.VISIBLE);
            username.setText(item.getUsername());
            // Loads a 47 by 47 thumbnail cropped to a circle, with no fade-in, and falls back to
            // the default circle drawable when loading fails.
            ImageLoader.with(avatar)
                    .loadThumbnail(item.getAvatar(), 47, 47)
                    .circleCrop()
                    .noAnimation()
                    .error(R.drawable.user_ic_default_circle)
                    .into(avatar);
            // The lambda captures this bind's item, so a recycled row always reports the user it
            // currently shows.
            itemView.setOnClickListener(v -> FansViewHolder.this.onItemClick(item, v));
            // Builds the stats line as label and colored number pairs, each followed by four
            // spaces. The fans pair is always present; the item and post pairs appear only when
            // their counts are above zero. For example, fans 12345, items 0 and posts 8 give the
            // fans label with 1.2w and the post label with 8, and no item pair.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(itemView.getContext().getString(R.string.user_select_fans_counts));
            builder.append(FansManagerProvider.this.colorText(formatCount(item.getFansCount()), ContextCompat.getColor(itemView.getContext(), R.color.user_text_select_fans_num_counts)));
            builder.append("    ");
            if (item.getItemCount() > 0) {
                builder.append(itemView.getContext().getString(R.string.user_item_counts));
                builder.append(FansManagerProvider.this.colorText(formatCount(item.getItemCount()), ContextCompat.getColor(itemView.getContext(), R.color.user_text_select_fans_num_counts)));
                builder.append("    ");
            }
            if (item.getPostCount() > 0) {
                builder.append(itemView.getContext().getString(R.string.user_post_counts));
                builder.append(FansManagerProvider.this.colorText(formatCount(item.getPostCount()), ContextCompat.getColor(itemView.getContext(), R.color.user_text_select_fans_num_counts)));
                builder.append("    ");
            }
            fansCount.setText(builder);
            if (builder.length() == 0) {
                fansCount.setVisibility(View.GONE);
            } else {
                fansCount.setVisibility(View.VISIBLE);
            }
            // An empty title both clears the text and hides the view, so no blank gap is left.
            certification.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            certification.setVisibility(StringUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
            String brief = item.getBrief();
            if (TextUtils.isEmpty(brief)) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                // Collapsed to one line, with gray body text and a gold tail; the two extra
                // strings given to setContent are the expand and collapse labels shown at the
                // tail.
                content.setVisibleLines(1);
                content.setTextColor(Color.parseColor("#666666"));
                content.setTailColor(Color.parseColor("#B4893D"));
                content.setContent(brief, "展开>", "收起");
                // Tapping the brief switches it between collapsed and expanded; the listener is
                // set again on each bind but only toggles this holder's own view.
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        (FansViewHolder.this.content).toggle();
                    }
                });
            }

            // The user and listener are set before setImages, because setImages calls
            // notifyDataSetChanged and the rebound cover holders read these two fields.
            imageAdapter.setItem(item);
            imageAdapter.setListener(listener);
            List<UserItem.UserItemCover> itemList = item.getItemList();
            // With no covers the grid is hidden and setImages is skipped, so the adapter still
            // holds the previous user's list, but none of it is visible.
            if (itemList == null || itemList.size() == 0) {
                imageList.setVisibility(View.GONE);
            } else {
                imageList.setVisibility(View.VISIBLE);
                imageAdapter.setImages(itemList);
            }
        }

        /**
         * Logs a click with position focusSeller and the user's uid, then notifies the listener;
         * the event is sent even when the listener is null.
         */
        private void onItemClick(UserItem item, View v) {
            EventTracker.create().trackClick("click").addProperty("position", "focusSeller")
                    .addProperty("seller", item.getUid()).send();
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    /**
     * Counts up to 9999 are printed as they are. From 10000 to 999999, l is the count in
     * ten-thousands and d is the next digit; the result is l.dw only while l is one digit and d is
     * non-zero, and lw otherwise. A million and above becomes 100w+. Examples: 12345 gives l 1, d
     * 2 and 1.2w; 10500 gives d 0 and 1w; 123456 gives l 12 and 12w.
     */
    public static String formatCount(long count) {
        if (count <= 9999) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            long l = count / 10000;
            long d = count % 10000 / 1000;
            if (l < 10 && d > 0) {
                return l + "." + d + "w";
            } else {
                return l + "w";
            }
        } else {
            return "100w+";
        }
    }

    /**
     * Wraps the whole text in one foreground color span, exclusive at both ends, so text appended
     * after it in the builder stays uncolored.
     */
    private CharSequence colorText(String text, int color){
        SpannableString colorText = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        colorText.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colorText;
    }

    /**
     * Shows the cover images of one user. Every cover holder gets the same user and listener, so a
     * tap on any cover reports the owning user, not the cover.
     */
    static class FansImageAdapter extends RecyclerView.Adapter<FansImageViewHolder> {

        private UserItem item;
        private FansClickListener listener;
        private List<UserItem.UserItemCover> images;

        public FansClickListener getListener() {
            return listener;
        }

        public void setListener(FansClickListener listener) {
            this.listener = listener;
        }

        public UserItem getItem() {
            return item;
        }

        public void setItem(UserItem item) {
            this.item = item;
        }

        public List<UserItem.UserItemCover> getImages() {
            return images;
        }

        public void setImages(List<UserItem.UserItemCover> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public FansImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FansImageViewHolder holder, int position) {
            bindImageViewHolder(holder, position);
        }

        public FansImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
            return new FansImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_fans_manager_img_item, parent, false));
        }

        /**
         * Copies the current user and listener into the holder on each bind, because a recycled
         * holder may have shown another user's covers.
         */
        public void bindImageViewHolder(FansImageViewHolder holder, int position) {
            holder.setItem(item);
            holder.setListener(listener);
            holder.bindImage(images.get(position));
        }

        @Override
        public int getItemCount() {
            // Stays zero until setImages has been called with a list.
            return images == null ? 0 : images.size();
        }
    }

    static class FansImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private UserItem item;
        private FansClickListener listener;

        public FansClickListener getListener() {
            return listener;
        }

        public void setListener(FansClickListener listener) {
            this.listener = listener;
        }

        public UserItem getItem() {
            return item;
        }

        public void setItem(UserItem item) {
            this.item = item;
        }

        public FansImageViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.iv_cover);

            // Reads item and listener when tapped, not when created, so it uses what the latest
            // bind stored. It logs position focusSellerItem with the owner's uid before calling
            // onItemClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.create().trackClick("click").addProperty("position", "focusSellerItem")
                            .addProperty("seller", FansImageViewHolder.this.item.getUid()).send();
                    if (listener != null) {
                        listener.onItemClick(FansImageViewHolder.this.item);
                    }
                }
            });
        }

        public void bindImage(UserItem.UserItemCover image) {
            // The corner radius is 2dp converted to pixels, and the cover URL is passed to the
            // loader unchanged.
            ImageLoader.with(cover)
                    .roundCorners(DensityUtils.dpToPx(2.0F))
                    .load(image.getCover())
                    .into(cover);
        }
    }
}
