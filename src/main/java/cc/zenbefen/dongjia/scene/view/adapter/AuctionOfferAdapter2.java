/*
 * Lists auction bid records in a load-more list whose row styling depends on flags read from a
 * shared NewAuctionViewModel at bind time, so a change in the view model shows only after rows are
 * rebound. Each bind sets the state badge, the price colour and the price text through separate
 * branch chains. The expanded flag caps the row count, and every row uses the one offer item
 * layout.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.utils.VipIconHelper;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 出价Adapter
 */
public class AuctionOfferAdapter2 extends LoadMoreAdapter {

    private List<AuctionMessage> items = new ArrayList<>();

    private static final int COLLAPSED_COUNT = 3;
    /**
     * Starts expanded, so all items show until setExpanded(false) is called.
     */
    private boolean expanded = true;

    private final NewAuctionViewModel viewModel;
    private final int alertColor = Color.parseColor("#ffbf2121");
    /**
     * Formats send times as month.day followed by 24-hour time with seconds, in the device's
     * default locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM.dd HH:mm:ss");

    public AuctionOfferAdapter2(NewAuctionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public List<AuctionMessage> getItems() {
        return items;
    }

    public void setItems(List<AuctionMessage> items) {
        this.items = items;
    }

    /**
     * Collapsed, the list shows at most COLLAPSED_COUNT records; the caller must notify.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createOfferHolder(parent, viewType);
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((OfferViewHolder) holder, position);
    }


    public OfferViewHolder createOfferHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_fragemnt_auction_offer_item, parent, false);
        return new OfferViewHolder(view);
    }

    public void bindHolder(OfferViewHolder viewHolder, int position) {
        AuctionMessage message = items.get(position);
        ImageLoader.with(viewHolder.avatar)
                .load(ImageUrlHelper.resolveUrl(message.getNickname()))
                .circleCrop()
                .into(viewHolder.avatar);
        viewHolder.username.setText(message.getUsername());

        // Tips get VipIconHelper's icon text only for a selected message with an error code above
        // zero; otherwise the text is set to null, so the view stays in the layout but empty.
        if (message.isSelected() && message.getErrorCode() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(VipIconHelper.getVipIconText(viewHolder.itemView.getContext(), message.getErrorCode()));

            viewHolder.tips.setText(spannableStringBuilder);
        } else {
            viewHolder.tips.setText(null);
        }

        // getSendTime is taken as epoch milliseconds by new Date.
        viewHolder.time.setText(timeFormat.format(new Date(message.getSendTime())));
        // Reset on every bind because only the type-two, state-6 branch shows it, and a recycled
        // row could otherwise keep it visible.
        viewHolder.priceLabel.setVisibility(View.GONE);

        // 竞拍成功标识
        if (viewModel.isTypeSix()) {
            // Type six: the badge reads "竞拍成功" in alertColor on the record background only for the
            // user's own normal message while the view model reports the offer too low and not
            // valid; other rows get a plain "撤销" when finished or "有效" otherwise. Here the price
            // colour depends only on isOfferTooLow, grey when true and alertColor when false.
            viewHolder.offerState.setBackground(null);
            if (viewModel.isOfferTooLow() && !viewModel.isOfferValid() && message.isNormal() && viewModel.isOwnComment(message)) {
                viewHolder.offerState.setTextColor(alertColor);
                viewHolder.offerState.setBackgroundResource(R.drawable.scene_bg_offer_record);
                viewHolder.offerState.setText("竞拍成功");
            } else {
                if (message.isFinished()) {
                    viewHolder.offerState.setTextColor(Color.parseColor("#999999"));
                    viewHolder.offerState.setBackground(null);
                    viewHolder.offerState.setText("撤销");
                } else {
                    viewHolder.offerState.setTextColor(Color.parseColor("#333333"));
                    viewHolder.offerState.setBackground(null);
                    viewHolder.offerState.setText("有效");
                }
            }
            if (viewModel.isOfferTooLow()) {
                viewHolder.price.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.price.setTextColor(alertColor);
            }
        } else {
            // 竞拍成功标识
            if (message.isNormal() && !message.isFinished() && viewModel.isOwnComment(message) && !viewModel.isOfferValid()) {
                // Other types: the user's own normal, unfinished message is highlighted while the
                // offer is not valid, labelled "竞拍成功" when the offer is too low and "领先"
                // otherwise.
                viewHolder.price.setTextColor(alertColor);
                viewHolder.offerState.setTextColor(alertColor);
                viewHolder.offerState.setBackgroundResource(R.drawable.scene_bg_offer_record);
                if (viewModel.isOfferTooLow()) {
                    viewHolder.offerState.setText("竞拍成功");
                }
                else {
                    viewHolder.offerState.setText("领先");
                }
            } else if (viewModel.isTypeTwo() && message.getState() == 6) {
                // Type two with message state 6 shows the price label; the sender's own record
                // uses the reduction colour with a white-on-green valid badge, while other
                // senders' records are greyed with the invalid badge text.
                viewHolder.priceLabel.setVisibility(View.VISIBLE);
                if (message.isSentByMe()) {
                    viewHolder.priceLabel.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.scene_color_offer_record_reduction));
                    viewHolder.price.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.scene_color_offer_record_reduction));
                    viewHolder.offerState.setTextColor(Color.WHITE);
                    viewHolder.offerState.setBackgroundResource(R.drawable.scene_bg_offer_state_green);
                    viewHolder.offerState.setText(R.string.scene_text_offer_record_reduction_valid);
                } else {
                    viewHolder.priceLabel.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.neutralColor5));
                    viewHolder.price.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.neutralColor5));
                    viewHolder.offerState.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.neutralColor5));
                    viewHolder.offerState.setBackground(null);
                    viewHolder.offerState.setText(R.string.scene_text_offer_record_reduction_invalid);
                }
            } else {
                // All remaining rows are grey, labelled "撤销" when finished and "出局" otherwise.
                viewHolder.price.setTextColor(Color.parseColor("#999999"));
                viewHolder.offerState.setTextColor(Color.parseColor("#999999"));
                viewHolder.offerState.setBackground(null);
                if (message.isFinished()) {
                    viewHolder.offerState.setText("撤销");
                } else {
                    viewHolder.offerState.setText("出局");
                }
            }
        }

        // 隐藏金额，以****显示
        if (viewModel.isTypeSix() && viewModel.isPriceHidden()) {
            // Masks the price with bold asterisks: "¥ " has length 2, so start is 2 and the bold
            // span covers [2, 6) over "****". The next branch uses the same mask for type-six rows
            // while the offer is too low and UserSession.isCurrentUser returns false for the
            // message's create time.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("¥ ");
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("****");
            SpanUtils.setBold(spannableStringBuilder, start, spannableStringBuilder.length());
            viewHolder.price.setText(spannableStringBuilder);
        }
        else if (viewModel.isTypeSix() && viewModel.isOfferTooLow()
                && !UserSession.INSTANCE.isCurrentUser(message.getCreateTime())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("¥ ");
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("****");
            SpanUtils.setBold(spannableStringBuilder, start, spannableStringBuilder.length());
            viewHolder.price.setText(spannableStringBuilder);
        }
        else if (viewModel.isTypeTwo() && message.getState() == 6) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("¥ ");
            // Content is parsed as a yuan amount, converted to fen and formatted by
            // formatAmountWan; other senders' state-6 records are struck through across the whole
            // text, yen sign included.
            spannableStringBuilder.append(MoneyUtils.formatAmountWan(MoneyUtils.parseYuanToFen(message.getContent())));
            if (!message.isSentByMe()) {
                SpanUtils.setStrikethrough(spannableStringBuilder, 0, spannableStringBuilder.length());
            }
            viewHolder.price.setText(spannableStringBuilder);
        } else {
            viewHolder.price.setText("¥ " + MoneyUtils.formatAmountWan(MoneyUtils.parseYuanToFen(message.getContent())));
        }

        // The divider is hidden on the row at getItemCount() - 1 and shown on all others, which
        // also resets recycled rows.
        viewHolder.segment.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getDataCount() {
        int count = items != null ? items.size() : 0;
        // Collapsed shows min(count, 3): five items give 3 rows, two items give 2, and a null list
        // gives 0 in both modes.
        return expanded ? count : Math.min(count, COLLAPSED_COUNT);
    }

    /**
     * Only caches view lookups; all styling happens in bindHolder.
     */
    static class OfferViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView username;
        private TextView time;
        private TextView tips;
        private TextView priceLabel;
        private TextView price;
        private TextView offerState;
        private View segment;

        public OfferViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            username = itemView.findViewById(R.id.tvUsername);
            time = itemView.findViewById(R.id.tvTime);
            tips = itemView.findViewById(R.id.tvTips);
            priceLabel = itemView.findViewById(R.id.tv_price_label);
            price = itemView.findViewById(R.id.tvPrice);
            offerState = itemView.findViewById(R.id.tvOfferState);
            segment = itemView.findViewById(R.id.segment);
        }
    }
}
