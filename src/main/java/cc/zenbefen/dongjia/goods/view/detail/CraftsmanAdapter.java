/*
 * Renders one craftsman profile card in a sectioned list. The base SectionAdapter asks for a
 * holder, which inflates the card and caches its views. The entity is then cast to
 * CraftsmanProfileBean and bound to the avatar, the background, the texts and up to four work
 * covers. A partial refresh whose first payload is PAYLOAD_FOLLOW_STATUS rewrites only the follow
 * button text, so no images are reloaded. Card and follow clicks go to the CraftsmanListener given
 * at construction, when one is present.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanProfileBean;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import java.util.List;

public class CraftsmanAdapter extends SectionAdapter {

    /**
     * When the first payload equals this string, bindWithPayloads refreshes only the follow button
     * from the bean instead of rebinding the whole card.
     */
    public static final String PAYLOAD_FOLLOW_STATUS = "pay_load_craftsman_follow_status";

    private CraftsmanListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        // The section must hold only CraftsmanProfileBean entities with holders created by this
        // adapter; any other type fails the cast with ClassCastException.
        bindCraftsman((CraftsmanViewHolder) holder, (CraftsmanProfileBean) entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolderWithPayloads(RecyclerView.ViewHolder holder, Object entity, List payloads) {
        bindWithPayloads((CraftsmanViewHolder) holder, (CraftsmanProfileBean) entity, payloads);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return createViewHolder(layoutInflater, parent);
    }

    public CraftsmanAdapter(CraftsmanListener listener) {
        this.listener = listener;
    }

    protected CraftsmanViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.goods_item_craftsman_card, parent, false);
        return new CraftsmanViewHolder(view);

    }

    /**
     * Only the first payload is inspected. Any other payload, or an empty payload list, goes to
     * the base class handling.
     */
    protected void bindWithPayloads(CraftsmanViewHolder holder, CraftsmanProfileBean data, List<Object> payloads) {
        if (payloads.size() > 0 && payloads.get(0).equals(PAYLOAD_FOLLOW_STATUS)) {
            holder.followView.setText(data.getButtonText());
        } else {
            super.onBindViewHolderWithPayloads(holder, data, payloads);
        }
    }

    protected void bindCraftsman(CraftsmanViewHolder holder, CraftsmanProfileBean data) {
        holder.boundCraftsman = data;
        // The avatar is requested as a 60 by 60 thumbnail and cropped to a circle. The background
        // is requested as a screen-width square and fitted centered. Both fall back to the default
        // goods drawable on error.
        ImageLoader.with(holder.avatarView).loadThumbnail(data.getAvatar(), 60, 60, true)
                .error(R.drawable.goods_ic_default)
                .circleCrop()
                .into(holder.avatarView);

        ImageLoader.with(holder.backgroundView).loadThumbnail(data.getBackgroundPictures(), ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth(), false)
                .error(R.drawable.goods_ic_default)
                .fitCenter()
                .into(holder.backgroundView);

        holder.craftsTitleView.setText(data.getLabel());

        // Visibility is set in both branches because holders are recycled; a card without a brief
        // would otherwise keep the previous card's visible text.
        if (EmptyUtils.isEmpty(data.getBrief())) {
            holder.briefView.setVisibility(View.GONE);
        } else {
            holder.briefView.setVisibility(View.VISIBLE);
            holder.briefView.setText(data.getBrief());
        }

        holder.usernameView.setText(data.getCraftsmanName());
        holder.attrsView.setText("作品" + data.getItemCount() + " | " + data.getCity());
        holder.followView.setText(data.getButtonText());

        // The width is the screen width divided by the number of items in the list, not by the
        // four slots. On a 1080 px screen, 3 items give 360 px thumbnails and 6 items give 180 px.
        int coverCount = data.getItems() != null ? data.getItems().size() : 0;
        int itemWidth = 0;

        if (coverCount > 0) {
            itemWidth = ScreenUtil.getScreenWidth() / coverCount;
        }

        if (EmptyUtils.isNotEmpty(data.getItems())) {
            holder.worksLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < holder.workCovers.length; i++) {
                // Slots past the item count become INVISIBLE rather than GONE, so the covers that
                // are shown keep their positions. Items past the fourth are not displayed.
                if (i < data.getItems().size()) {
                    holder.workCovers[i].setVisibility(View.VISIBLE);
                    ImageLoader.with(holder.workCovers[i]).loadThumbnail(data.getItems().get(i).getCover(), itemWidth, itemWidth, false)
                            .error(R.drawable.goods_ic_default)
                            .fallback(R.drawable.goods_ic_default)
                            .fitCenter()
                            .into(holder.workCovers[i]);
                }
                else {
                    holder.workCovers[i].setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.worksLayout.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind. They pass no position or bean, so the receiver
        // must already know which craftsman is meant.
        holder.itemView.setOnClickListener(this::onCardClicked);
        holder.followView.setOnClickListener(this::onFollowClicked);
    }

    private void onCardClicked(View view) {
        if (listener != null) {
            listener.onCardClick();
        }
    }

    private void onFollowClicked(View view) {
        if (listener != null) {
            listener.onFollow();
        }
    }

    public interface CraftsmanListener {
        void onCardClick();

        void onFollow();
    }


    public static class CraftsmanViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        ImageView backgroundView;
        TextView usernameView;
        TextView craftsTitleView;
        TextView attrsView;
        TextView briefView;
        TextView followView;
        TextView homepageView;
        View worksLayout;
        /**
         * Holds four slots, matching the four cover ids looked up in the constructor;
         * bindCraftsman loops over this length.
         */
        private ImageView[] workCovers = new ImageView[4];

        CraftsmanProfileBean boundCraftsman;

        CraftsmanViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_avatar);
            backgroundView = itemView.findViewById(R.id.iv_background);
            usernameView = itemView.findViewById(R.id.tv_username);
            craftsTitleView = itemView.findViewById(R.id.tv_crafts_title);
            attrsView = itemView.findViewById(R.id.tv_attrs);
            briefView = itemView.findViewById(R.id.tv_brief);
            followView = itemView.findViewById(R.id.tv_follow);
            homepageView = itemView.findViewById(R.id.tv_homepage);
            worksLayout = itemView.findViewById(R.id.ll_works);
            workCovers[0] = itemView.findViewById(R.id.iv_goods_cover0);
            workCovers[1] = itemView.findViewById(R.id.iv_goods_cover1);
            workCovers[2] = itemView.findViewById(R.id.iv_goods_cover2);
            workCovers[3] = itemView.findViewById(R.id.iv_goods_cover3);
        }
    }
}
