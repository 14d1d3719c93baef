/*
 * Binds craftsman rows in a load-more search result list, reading each row's SearchPostItem by
 * position from the view model's item list. A row shows an avatar, name, title, a label built from
 * getFnum and getInum, an expandable brief and a three-column grid of item covers. Row, avatar and
 * follow-button clicks go to one CraftsmenActionListener with the row position. Cover clicks are
 * handled inside CoverViewHolder, which sends a tracking event and routes to the user's home. A
 * rebind carrying UPDATE_FOLLOW_PAYLOAD refreshes only the follow button; any other bind redraws
 * the whole row.
 */
package cc.zenbefen.dongjia.search.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.database.FollowDaoUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.datamodel.SearchPostItem;
import cc.zenbefen.dongjia.search.viewmodel2.SearchUserViewModel;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.List;

public class SearchResultCraftsmenAdapter extends LoadMoreAdapter {

    private final SearchUserViewModel dataSource;
    private CraftsmenActionListener listener;
    /**
     * Pass this as the first payload of a change notification to redraw only the follow button;
     * the check uses equals on payloads.get(0) alone.
     */
    public final static String UPDATE_FOLLOW_PAYLOAD = "updateFollowStatus";

    /**
     * Indexes passed here are the row positions captured at the last bind of that row.
     */
    public interface CraftsmenActionListener {
        void onFollowClick(int index);

        void onItemClick(SearchResultCraftsmenAdapter fansManagerAdapter2, int index);
    }

    public void setListener(CraftsmenActionListener listener) {
        this.listener = listener;
    }

    public SearchResultCraftsmenAdapter(SearchUserViewModel dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns the view model's current item list and sends no notification; counts and binds all
     * read through it so they see the same list.
     */
    public List<SearchPostItem> notifyFooterChanged() {
        return dataSource.getItems();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflate2(parent, viewType);
    }

    @Override
    public int getDataCount() {
        // The data row count comes straight from the view model list, so it must stay in step with
        // the list used by the bind methods.
        return notifyFooterChanged().size();
    }

    public CraftsmenViewHolder inflate2(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CraftsmenViewHolder(inflater.inflate(R.layout.search_item_search_result_craftsmen_new, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindCraftsmenViewHolder((CraftsmenViewHolder) holder, position);
    }

    public void bindCraftsmenViewHolder(CraftsmenViewHolder holder, final int position) {
        // The click handlers below capture this position, so they report the index from the most
        // recent bind of the holder.
        final SearchPostItem item = notifyFooterChanged().get(position);
        ImageLoader.with(holder.avatar)
                .load(ImageUrlHelper.resolveUrl(item.getAvatar()))
                .circleCrop()
                .error(R.drawable.search_ic_placeholder_circle_default)
                .into(holder.avatar);

        holder.nameText.setText(item.getUsername());
        // An avatar tap reports the same onItemClick as a tap on the whole row.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onItemClick(SearchResultCraftsmenAdapter.this,position);
                }
            }
        });
        holder.title.setText(item.getTitle());
        holder.label.setText(holder.itemView.getContext().getString(R.string.search_craftsman_label, item.getFnum(), item.getInum()));
        // The follow state is read afresh on every full bind because recycled holders may still
        // show another user's state.
        updateFollowButton(holder, item);
        holder.followButton.setOnClickListener(view -> onFollowClick(position, view));
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));

        String brief = item.getBrief();
        // TextUtils.isEmpty treats null as empty, so a null or "" brief hides the description
        // view.
        if (TextUtils.isEmpty(brief)) {
            holder.description.setVisibility(View.GONE);
        } else {
            // Visibility and styling are set again on each bind because a recycled holder may have
            // come from a row whose description was hidden.
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setVisibleLines(1);
            holder.description.setTextColor(Color.parseColor("#666666"));
            holder.description.setTailColor(Color.parseColor("#B4893D"));
            // Shows one collapsed line with expand and collapse tail labels drawn in the tail
            // color set just above.
            holder.description.setContent(brief, "展开>", "收起");

            holder.description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the description between its collapsed and expanded states.
                    holder.description.toggle();
                }
            });
        }
        // Row context is given to the nested adapter before its images, so cover holders bound by
        // the following refresh pick up this row's listener, item and index.
        holder.imageAdapter.setListener(listener);
        holder.imageAdapter.setItem(item);
        holder.imageAdapter.setIndex(position);
        List<SearchPostItem.ItemCover> list = item.getItemList();
        // A null or empty cover list hides the grid without calling setImages, so the nested
        // adapter keeps its old images but they are not shown.
        if (list == null || list.size() == 0) {
            holder.imageList.setVisibility(View.GONE);
        } else {
            holder.imageList.setVisibility(View.VISIBLE);
            holder.imageAdapter.setImages(list);
        }
    }

    private void onFollowClick(int position, View view) {
        if (this.listener != null) {
            this.listener.onFollowClick(position);
        }
    }

    private void onItemClick(int position, View view) {
        if (this.listener != null) {
            this.listener.onItemClick(this, position);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindCraftsmenViewHolderWithPayloads((CraftsmenViewHolder) holder, position, payloads);
    }

    public void bindCraftsmenViewHolderWithPayloads(CraftsmenViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload decides the path: ["updateFollowStatus"] refreshes just the
        // button, while an empty list or any other first payload does a full bind.
        if (payloads.size() > 0 && (payloads.get(0).equals(UPDATE_FOLLOW_PAYLOAD))) {
            final SearchPostItem item = notifyFooterChanged().get(position);
            updateFollowButton(holder, item);
        } else {
            bindCraftsmenViewHolder(holder, position);
        }
    }

    private void updateFollowButton(CraftsmenViewHolder holder, SearchPostItem item) {
        // Followed users get the followed text in neutralColor4 with the unfollow background;
        // others get the follow text in primaryColor1 with the follow background.
        if (FollowDaoUtils.isFollowed(holder.itemView.getContext(), item.getUid())) {
            holder.followButton.setText(holder.itemView.getContext().getString(R.string.search_craftsman_followed));
            holder.followButton.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.neutralColor4));
            holder.followButton.setBackgroundResource(R.drawable.search_bg_search_result_craftsmen_unfollow_new);
        } else {
            holder.followButton.setText(holder.itemView.getContext().getString(R.string.search_craftsman_un_follow));
            holder.followButton.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.primaryColor1));
            holder.followButton.setBackgroundResource(R.drawable.search_bg_search_result_craftsmen_follow_new);
        }
    }

    /**
     * Looks up the row's views once and gives each holder its own cover adapter on a three-column
     * grid, kept for as long as the holder is reused.
     */
    static class CraftsmenViewHolder extends RecyclerView.ViewHolder {

        private final ExpandableTextView description;
        private final ImageView avatar;
        private final RecyclerView imageList;
        private final TextView nameText;
        private final TextView title;
        private final TextView label;
        private final Button followButton;
        private ImageAdapter imageAdapter;

        public CraftsmenViewHolder(View view) {
            super(view);
            this.description = view.findViewById(R.id.expanded_tv);
            this.avatar = view.findViewById(R.id.iv_avatar);
            this.imageList = view.findViewById(R.id.recycler_images);
            this.nameText = view.findViewById(R.id.tv_username);
            this.title = view.findViewById(R.id.tv_craftsmen_title);
            this.label = view.findViewById(R.id.tv_label);
            this.followButton = view.findViewById(R.id.btn_follow);
            this.imageList.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
            imageAdapter = new ImageAdapter();
            imageList.setAdapter(imageAdapter);
        }
    }

    /**
     * Holds the context of the row it currently serves; the parent must call setListener, setItem
     * and setIndex before setImages triggers a refresh.
     */
    static class ImageAdapter extends RecyclerView.Adapter {
        private CraftsmenActionListener listener;
        private List<SearchPostItem.ItemCover> images;
        private SearchPostItem item;
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public CraftsmenActionListener getListener() {
            return listener;
        }

        public void setListener(CraftsmenActionListener listener) {
            this.listener = listener;
        }

        public SearchPostItem getItem() {
            return item;
        }

        public void setItem(SearchPostItem item) {
            this.item = item;
        }

        public List<SearchPostItem.ItemCover> getImages() {
            return images;
        }

        public void setImages(List<SearchPostItem.ItemCover> images) {
            this.images = images;
            // Every call refreshes the whole grid rather than diffing the old and new lists.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createCoverViewHolder(parent, viewType);
        }

        public CoverViewHolder createCoverViewHolder(ViewGroup parent, int viewType) {
            return new CoverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_fans_manager_img_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindCoverViewHolder((CoverViewHolder) holder, position);
        }

        public void bindCoverViewHolder(CoverViewHolder holder, final int position) {
            // Row context is copied into each cover holder on every bind because cover holders can
            // be reused across rows.
            holder.setIndex(index);
            holder.setItem(item);
            holder.setListener(listener);
            holder.bindImage(images.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list yields zero covers, so an adapter that has not yet been given images
            // draws nothing.
            return images == null ? 0 : images.size();
        }
    }

    /**
     * Stores the row's item and index so the single click listener built in the constructor can
     * read them at click time.
     */
    static class CoverViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private SearchPostItem item;
        private CraftsmenActionListener listener;
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public CraftsmenActionListener getListener() {
            return listener;
        }

        public void setListener(CraftsmenActionListener listener) {
            this.listener = listener;
        }

        public SearchPostItem getItem() {
            return item;
        }

        public void setItem(SearchPostItem item) {
            this.item = item;
        }

        public CoverViewHolder(@NonNull View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.iv_cover);
            // The listener is attached once; it reads the item and index fields when tapped, so it
            // always uses the values from the last bind.
            this.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // location is the row index plus one, for example row index 0 is sent as
                    // location 1.
                    EventTracker.create().setPageName("click")
                            .addProperty("bizpara", item.getUid())
                            .addProperty("position", "focusSellerItem")
                            .addProperty("location", index + 1)
                            .addProperty("pvid", item.getPvid())
                            .addProperty("tabid", "匠人")
                            .addProperty("biztype", "匠人")
                            .addProperty("search_type", "planB")
                            .send();

                    // Opens the home page for the row item's uid; the holder's context must be an
                    // Activity or this cast throws ClassCastException.
                    Router.getInstance().toUserHome(CoverViewHolder.this.item.getUid()).navigate((Activity) itemView.getContext());
                }
            });
        }

        public void bindImage(SearchPostItem.ItemCover itemCover) {
            // Loads the cover URL as given, without the resolveUrl step used for avatars, fitted
            // to the view with corners rounded to 2dp.
            ImageLoader.with(cover)
                    .roundCorners(DensityUtils.dp2px(2.0F))
                    .fitCenter()
                    .load(itemCover.getCover())
                    .into(cover);
        }
    }
}
