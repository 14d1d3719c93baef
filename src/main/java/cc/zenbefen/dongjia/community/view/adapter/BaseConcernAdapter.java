/*
 * Renders one feed entry as a shared header row with avatar, role icon, name and time, wrapping a
 * body supplied by a subclass. createViewHolder inflates the header layout, asks the subclass for
 * a sub view holder and adds that holder's root view into the header's container, and the two
 * holders keep references to each other. bindViewHolder fills the header fields, then passes the
 * same item to bindSubItem for the body. An avatar tap goes to the listener as the primary action
 * and a whole-row tap as the secondary action. Each carries the item and adapter stored at the
 * last bind and the position read at tap time.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.ConcernItemBean;
import cc.zenbefen.dongjia.community.util.DateTimeUtil;
import cc.zenbefen.dongjia.community.view.adapter.items.ConcernSubViewHolder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

public abstract class BaseConcernAdapter<SubViewHolder extends ConcernSubViewHolder> extends SectionAdapter {

    public static final int VIEW_TYPE_HEADER = 1;

    /**
     * 公用item
     */
    static class ConcernHeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ImageView roleIcon;
        TextView username;
        TextView time;
        FrameLayout container;

        /**
         * Assigned on every bind and read by the click handlers; it stays null until the first
         * bind.
         */
        ConcernItemBean item;
        MultiTypeAdapter adapter;
        View divider;
        View craftDivider;
        ConcernSubViewHolder subViewHolder;

        ConcernHeaderViewHolder(View view, ConcernSubViewHolder subViewHolder, BaseConcernAdapter baseConcernAdapter) {
            super(view);

            avatar = view.findViewById(R.id.iv_avatar);
            roleIcon = view.findViewById(R.id.iv_role);
            username = view.findViewById(R.id.tv_username);
            time = view.findViewById(R.id.tv_time);
            container = view.findViewById(R.id.layout_container);
            divider = view.findViewById(R.id.tv_line);
            craftDivider = view.findViewById(R.id.tv_line_craft_update);

            // The body view is attached once per header holder, so each header and its body are
            // created and recycled together as one unit.
            container.addView(subViewHolder.rootView);

            this.subViewHolder = subViewHolder;
            // Back-link from the body holder to its header, so body code can reach the header's
            // views.
            subViewHolder.headerViewHolder = this;

            // 点击头像回调到各自的业务里面
            avatar.setOnClickListener(v -> onAvatarClick(baseConcernAdapter, v));
            // 点击整体回调到各自的业务里面
            view.setOnClickListener(v -> onItemClick(baseConcernAdapter, v));
        }

        private void onAvatarClick(BaseConcernAdapter baseConcernAdapter, View v) {
            // getAdapterPosition is read when the tap happens, so it reflects any moves since the
            // row was bound.
            baseConcernAdapter.listener.onPrimaryAction(adapter, getAdapterPosition(), item);
        }

        private void onItemClick(BaseConcernAdapter baseConcernAdapter, View v) {
            baseConcernAdapter.listener.onSecondaryAction(adapter, getAdapterPosition(), item);
        }
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        // These casts hold because every holder in this section comes from createHeaderViewHolder
        // and every item bound here is a ConcernItemBean.
        bindHeader((ConcernHeaderViewHolder) viewHolder, (ConcernItemBean) data);
    }

    @Override
    protected void bindViewHolderWithPayloads(RecyclerView.ViewHolder viewHolder, Object data, List payloads) {
        bindHeaderWithPayloads((ConcernHeaderViewHolder) viewHolder, (ConcernItemBean) data, payloads);
    }


    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHeaderViewHolder(inflater, parent);
    }


    protected ConcernHeaderViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.community_item_crafts_update_header, parent, false);
        // The body is inflated against the same parent with attachToRoot false; the header
        // constructor then adds it to its own container.
        ConcernSubViewHolder subViewHolder = createSubViewHolder(inflater, parent);
        return new ConcernHeaderViewHolder(view, subViewHolder, this);
    }

    @SuppressWarnings("unchecked")
    protected void bindHeader(ConcernHeaderViewHolder headViewHolder, ConcernItemBean item) {
        headViewHolder.item = item;
        // Stored so the click handlers can hand this list adapter to the listener along with the
        // position.
        headViewHolder.adapter = getAdapter();

        // The avatar is requested as a 40 by 40 thumbnail, with a default avatar drawable shown if
        // loading fails.
        ImageLoader.with(headViewHolder.avatar)
                .error(R.drawable.community_ic_avatar_normal_new)
                .fitCenter()
                .loadThumbnail(item.getAvatar(), 40, 40)
                .into(headViewHolder.avatar);

        headViewHolder.username.setText(item.getUsername());
        // The relative time and honour text are joined with no separator between them.
        headViewHolder.time.setText(DateTimeUtil.formatTimeAgoMillis(item.getTime()) + item.getHonourShow());

        // Both dividers are reset on every bind, so a recycled row never keeps an earlier state:
        // the plain divider is hidden and the craft divider shown.
        headViewHolder.divider.setVisibility(View.GONE);
        headViewHolder.craftDivider.setVisibility(View.VISIBLE);

        // 匠作品
        if (ConcernItemBean.ItemType.CRAFTS_WORKS.get().equals(item.getContentType())) {
            headViewHolder.roleIcon.setVisibility(View.VISIBLE);
        } else {
            headViewHolder.roleIcon.setVisibility(item.isCrafts() ? View.VISIBLE : View.GONE);
        }

        // Unchecked cast that depends on createSubViewHolder returning the subclass's
        // SubViewHolder type.
        bindSubItem((SubViewHolder) headViewHolder.subViewHolder, item);
    }

    protected  void bindHeaderWithPayloads(ConcernHeaderViewHolder headViewHolder, ConcernItemBean item, List<Object> payloads) {
        // Passes straight to the base payload handling; a subclass can override this to apply
        // partial updates.
        super.bindViewHolderWithPayloads(headViewHolder, item, payloads);
    }

    protected abstract ConcernSubViewHolder createSubViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindSubItem(SubViewHolder viewholder, ConcernItemBean bean);

    /**
     * Primary is fired by an avatar tap, secondary by a tap anywhere else on the row.
     */
    public interface OnConcernActionListener {
        void onPrimaryAction(RecyclerView.Adapter adapter, int position, ConcernItemBean item);

        void onSecondaryAction(RecyclerView.Adapter adapter, int position, ConcernItemBean item);
    }

    /**
     * Must be non-null, because both click handlers call it without a check.
     */
    protected OnConcernActionListener listener;

    BaseConcernAdapter(OnConcernActionListener listener, int maxColumns) {
        this.listener = listener;
    }
}
