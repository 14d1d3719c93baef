/*
 * Renders a HomeSection of auction sessions as one vertical LinearLayout per list row, with one
 * inflated view per session. Every bind clears the container and rebuilds each session view from
 * scratch. AuctionSessionProvider fills the session layout; this class then adjusts the button and
 * count texts, attaches a horizontal GoodsAdapter for the session's auctions and wires the clicks.
 * Each wired click goes to SessionListener with the section's list position, the section and the
 * session index; goods clicks also pass the auction's index.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.beans.auction.AuctionSession;
import cc.zenbefen.dongjia.domain.binding.AuctionSessionItemBinding;
import cc.zenbefen.dongjia.domain.binding.AuctionSessionItemGoodsBinding;
import cc.zenbefen.dongjia.domain.session.view.AuctionSessionProvider;
import cc.zenbefen.dongjia.homepage.datamodel.HomeSection;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

//拍卖专场：section 类型 5，每个专场一行，行内横向列出拍品
public class AuctionSessionSection extends ViewHolderProvider<HomeSection, AuctionSessionSection.SessionBlockHolder> {

    private final SessionListener listener;
    /**
     * One provider instance is reused for every session this section binds.
     */
    private final AuctionSessionProvider sessionProvider = new AuctionSessionProvider();

    public AuctionSessionSection(SessionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Uses RecyclerView.LayoutParams with full width and wrapped height, because the container
        // is built in code rather than inflated into the parent.
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SessionBlockHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionBlockHolder holder, @NonNull HomeSection item) {
        // Views from the previous bind are removed first, so a recycled holder never shows another
        // section's sessions. A null session list leaves the row empty.
        holder.container.removeAllViews();
        List<AuctionSession> sessions = item.getSessions();
        if (sessions == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(holder.container.getContext());
        // The section's position is read once here and captured by every click callback built
        // below.
        int index = holder.getBindingAdapterPosition();
        for (int i = 0; i < sessions.size(); i++) {
            bindSession(inflater, holder.container, index, item, i, sessions.get(i));
        }
    }

    private void bindSession(LayoutInflater inflater, LinearLayout container, int index, HomeSection section, int sessionIndex, AuctionSession session) {
        //状态、时间、按钮与颜色由 AuctionSessionProvider 绑定；按钮留布局上的字，数目带上单位，拍品仍横排一行
        AuctionSessionProvider.AuctionSessionHolder holder = new AuctionSessionProvider.AuctionSessionHolder(AuctionSessionItemBinding.inflate(inflater, container, false));
        AuctionSessionItemBinding binding = holder.getBinding();
        // The label has to be read before the provider binds, because restoring it afterwards
        // needs the text as the layout defined it.
        CharSequence enter = binding.btn.getText();
        sessionProvider.onBindViewHolder(holder, session);
        binding.btn.setText(enter);
        // Units are appended to the text the provider set, so this must follow the binding. The
        // offer count gets its unit only when non-empty, so an empty count stays blank instead of
        // showing the unit alone.
        binding.tvAuctionCount.append("件拍品");
        if (binding.tvOfferCount.length() > 0) {
            binding.tvOfferCount.append("次出价");
        }
        binding.recycleGoods.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recycleGoods.setAdapter(new GoodsAdapter(session.getAuctions(),
                idx -> listener.onSubItemClick(index, section, sessionIndex, session, idx)));
        binding.getRoot().setOnClickListener(v -> listener.onSessionClick(index, section, sessionIndex, session));
        // The button and the whole session view report the same session click.
        binding.btn.setOnClickListener(v -> listener.onSessionClick(index, section, sessionIndex, session));
        container.addView(binding.getRoot());
    }

    public interface SessionListener {

        void onSubItemClick(int index, HomeSection parentBlock, int sessionIndex, AuctionSession bindItem, int idx);

        void onSessionClick(int index, HomeSection parentBlock, int sessionIndex, AuctionSession session);

        void onMoreClick(int pos, Object more);
    }

    static class SessionBlockHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;

        SessionBlockHolder(@NonNull LinearLayout itemView) {
            super(itemView);
            this.container = itemView;
        }
    }

    private interface GoodsClickListener {
        void onClick(int idx);
    }

    private static class GoodsAdapter extends RecyclerView.Adapter<GoodsHolder> {

        private final List<AuctionSession.Auction> items;
        private final GoodsClickListener clickListener;

        GoodsAdapter(List<AuctionSession.Auction> items, GoodsClickListener clickListener) {
            // A null auction list becomes an empty one, so the inner list shows nothing instead of
            // failing in getItemCount.
            this.items = items != null ? items : new ArrayList<>();
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsHolder(AuctionSessionItemGoodsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
            AuctionSession.Auction auction = items.get(position);
            ImageLoader.with(holder.binding.ivCover).load(auction.getCover()).into(holder.binding.ivCover);
            // A missing current price is shown as the formatted value of 0, prefixed with ¥.
            long price = auction.getCurrentPrice() == null ? 0 : auction.getCurrentPrice();
            holder.binding.tvPrice.setText("¥" + MoneyUtils.fenToYuanTrimmed(price));
            holder.itemView.setOnClickListener(v -> clickListener.onClick(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class GoodsHolder extends RecyclerView.ViewHolder {

        private final AuctionSessionItemGoodsBinding binding;

        GoodsHolder(AuctionSessionItemGoodsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
