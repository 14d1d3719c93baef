/*
 * Binds the auction title row: a title, led by a tag image for instant auctions, and a horizontal
 * list of session rules. onBindViewHolder first wires the rules list to the shared ruleAdapter,
 * then fills the rules, then the title. Arrow clicks are forwarded to the RuleActions listener.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.view.adapter.ItemListAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.ServiceListAdapter;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionFragment;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

/**
 * <pre>
 * description :
 * 拍卖标题（包括规则）
 * </pre>
 */
public class AuctionTitleInfoAdapter extends ViewHolderProvider<AuctionFragment.AuctionListItem, RulesHolder> {
    private RuleActions listener;
    /**
     * A single instance shared by every holder this provider binds; each bind refills it, so all
     * attached lists show the latest item's rules.
     */
    public ItemListAdapter ruleAdapter = new ItemListAdapter();
    public ServiceListAdapter ruleHelper = new ServiceListAdapter();

    public interface RuleActions {
        void onExpandChanged(boolean expand);

        void onRulesClick();

        void onRulesArrowClick();
    }

    public AuctionTitleInfoAdapter(RuleActions listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.scene_fragment_auction_scene_title_info, parent, false);
        return new RulesHolder(view);
    }

    @Override
    public void onBindViewHolder(RulesHolder holder, AuctionFragment.AuctionListItem item) {
        // The layout manager and adapter are attached before bindRules pushes data, so the refresh
        // reaches a list that already has its adapter.
        setupRulesList(holder);
        bindRules(holder, item.detail.getRules());
        bindTitle(holder, item.detail);
    }

    private void bindTitle(RulesHolder holder, AuctionDetail detail) {
        // For instant auctions the prefix word is appended, then a drawable span covers range 0 to
        // start, so the tag image replaces those characters and a space separates it from the
        // title.
        if (AuctionStatusUtils.isInstantAuction(detail.getAuctionType())) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("即刻拍");
            int start = builder.length();
            builder.append(" ").append(detail.getTitle());
            SpanUtils.setDrawableRes(builder, R.drawable.ui_toy_auction_tag_instant, 0, start);
            holder.auctionTitle.setText(builder);
        } else {
            holder.auctionTitle.setText(detail.getTitle());
        }
    }

    private void bindRules(RulesHolder holder, List<AuctionDetail.SessionRule> rules) {
        // With no rules the whole rules area is hidden, and the adapter keeps whatever items it
        // held before.
        if (EmptyUtils.isEmpty(rules)) {
            holder.rulesLayout.setVisibility(View.GONE);
        } else {
            holder.rulesLayout.setVisibility(View.VISIBLE);
            ruleAdapter.setItems(rules);
            ruleAdapter.notifyDataSetChanged();
        }
        // The arrow listener is attached whether or not the rules area is visible.
        holder.arrowView.setOnClickListener(this::onRulesArrowClickHandler);
    }

    private void onRulesArrowClickHandler(View view) {
        listener.onRulesArrowClick();
    }

    private void setupRulesList(RulesHolder holder) {
        // A new horizontal layout manager is created on every bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.rulesList.setLayoutManager(layoutManager);
        holder.rulesList.setAdapter(ruleAdapter);
        ruleAdapter.setOnItemClickListener((adapter, position) -> onRuleItemClick(adapter, position));
    }

    private static void onRuleItemClick(ItemListAdapter adapter, int position) {

    }
}
