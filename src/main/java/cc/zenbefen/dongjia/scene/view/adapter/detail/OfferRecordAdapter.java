/*
 * Binds the offer-record card of an auction list: a shared record adapter inside the card, a
 * record count, a label chosen by auction type, and an optional countdown or time summary. The
 * view model and the show-offer-record flag both live behind the host's callback, and getViewModel
 * asks the callback again on each use. A full bind resets the card from scratch. A payload bind
 * whose first entry matches one of the two key constants only restarts the countdown.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.adapter.AuctionOfferAdapter2;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionFragment;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OfferRecordAdapter extends ViewHolderProvider<AuctionFragment.AuctionListItem, OfferRecordHolder> {
    /**
     * Tokens compared with the first payload in onBindViewHolderWithPayloads; both lead to the
     * same countdown restart.
     */
    public static final String waitAfterOfferTimeKey = "waitAfterOfferTime";
    public static final String reductionTimeKey = "reductionTime";

    public AuctionOfferAdapter2 recordAdapter;
    /**
     * Public and set from outside; shown as-is in the count text, so 12 becomes " (12)".
     */
    public long recordCount;

    private OfferRecordAdapter.OfferRecordCallback callback;

    public OfferRecordAdapter(AuctionOfferAdapter2 recordAdapter, OfferRecordCallback callback) {
        this.recordAdapter = recordAdapter;
        this.callback = callback;
    }

    private NewAuctionViewModel getViewModel() {
        return callback.getViewModel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new OfferRecordHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scene_fragment_auction_scene_offer_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OfferRecordHolder holder, AuctionFragment.AuctionListItem auctionListItem) {

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        // With no records the card collapses: GONE plus a height of 0, so the list leaves no gap.
        // The else branch restores WRAP_CONTENT because a recycled holder may arrive collapsed.
        if (recordAdapter.getDataCount() == 0) {
            holder.itemView.setVisibility(View.GONE);
            lp.height = 0;
            holder.itemView.setLayoutParams(lp);
        } else {
            // The mask shows only above three records: 4 items show it, 3 hide it.
            holder.maskView.setVisibility(recordAdapter.getItems().size() > 3 ? View.VISIBLE : View.GONE);
            holder.itemView.setVisibility(View.VISIBLE);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(lp);

            // The same recordAdapter instance is reattached on every bind and set back to
            // collapsed each time.
            holder.offerRecordList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            holder.offerRecordList.setAdapter(recordAdapter);
            recordAdapter.setExpanded(false);
            holder.offerCount.setText(" (" + recordCount + ")");

            // Stops any countdown still running from an earlier bind before deciding whether a new
            // one starts.
            holder.countDownView.stopCountDown();
            // Only type two while reducing gets the sub label and the timer; every other case
            // hides both.
            if (getViewModel().isTypeTwo()) {
                holder.offerLabel.setText(R.string.scene_text_offer_record_reduction);
                if (getViewModel().isReducing()) {
                    bindCountDown(holder);
                } else {
                    holder.offerSubLabel.setVisibility(View.GONE);
                    holder.countDownView.setVisibility(View.GONE);
                }
            } else {
                holder.offerSubLabel.setVisibility(View.GONE);
                holder.countDownView.setVisibility(View.GONE);
                holder.offerLabel.setText(R.string.scene_text_offer_record_bid);
            }

            holder.offerImage.setOnClickListener(this::onIconClick);
            holder.offerCount.setOnClickListener(this::onCountClick);
            // When the timer finishes, the sub label is hidden together with the timer.
            holder.countDownView.setOnCountDownEndListener(() -> hideCountDown(holder));
        }
    }

    /**
     * Both click handlers do the same thing: clear the show-offer-record flag through the callback
     * and send an "offerRecord" click event.
     */
    private void onIconClick(View v) {
        callback.setShowOfferRecord(false);
        EventTracker.create().trackClick("offerRecord").send();
    }

    private void onCountClick(View v) {
        callback.setShowOfferRecord(false);
        EventTracker.create().trackClick("offerRecord").send();
    }


    private static void hideCountDown(OfferRecordHolder holder) {
        holder.offerSubLabel.setVisibility(View.GONE);
        holder.countDownView.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolderWithPayloads(@NonNull OfferRecordHolder holder, AuctionFragment.AuctionListItem auctionListItem, @NonNull List<Object> payloads) {
        // Only the first payload is inspected. A matching key restarts the countdown without a
        // full rebind; anything else, including an empty payload list, goes to the superclass.
        if (EmptyUtils.isNotEmpty(payloads)) {
            if (waitAfterOfferTimeKey.equals(payloads.get(0))) {
                holder.countDownView.stopCountDown();
                bindCountDown(holder);
            } else if (reductionTimeKey.equals(payloads.get(0))) {
                holder.countDownView.stopCountDown();
                bindCountDown(holder);
            } else {
                super.onBindViewHolderWithPayloads(holder, auctionListItem, payloads);
            }
        } else {
            super.onBindViewHolderWithPayloads(holder, auctionListItem, payloads);
        }
    }


    private void bindCountDown(OfferRecordHolder holder) {
        holder.offerSubLabel.setVisibility(View.VISIBLE);
        // A delay of 0 or less shows a static line built from the start time as HH:mm and the end
        // time passed through fenToYuanTrimmed, with the timer hidden. A positive delay, for
        // example 30000, is handed straight to startCountDown.
        if (getViewModel().getDelayTime() <= 0) {
            holder.offerSubLabel.setText(holder.itemView.getContext().getString(R.string.scene_text_offer_record_reduction_time, formatTime(getViewModel().getStartTime()), MoneyUtils.fenToYuanTrimmed(getViewModel().getEndTime())));
            holder.countDownView.setVisibility(View.GONE);
        } else {
            holder.offerSubLabel.setText(R.string.scene_text_offer_record_offer_time);
            holder.countDownView.startCountDown(getViewModel().getDelayTime());
            holder.countDownView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new formatter per call. DateFormat treats the boxed long as epoch milliseconds and
     * formats it as 24-hour time in the default time zone.
     */
    private String formatTime(long millisecond) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return formatter.format(millisecond);
    }


    /**
     * Implemented by the host that owns the view model and the show-offer-record state.
     */
    public interface OfferRecordCallback {
        void setShowOfferRecord(boolean value);

        NewAuctionViewModel getViewModel();
    }
}
