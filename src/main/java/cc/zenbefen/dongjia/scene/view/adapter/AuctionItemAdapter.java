/*
 * Binds auction items into cards inside a load-more list, picking the price label, type badge,
 * timer text and result icon from each item's type and status codes. setItems copies items into an
 * internal list, and the LoadMoreAdapter base reads that list through bindItem and getDataCount. A
 * card tap opens a preview or an auction detail page through Router, and the more button reports
 * the item to the OnItemMoreClickListener. The view holder can also cancel an item's push reminder
 * and, on success, remove that item from the list.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.binding.MyAuctionAttentionBinding2;
import cc.zenbefen.dongjia.scene.datamodel.SceneItem;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;
import cc.zenbefen.dongjia.scene.utils.AuctionStatusUtils;
import cc.zenbefen.dongjia.scene.widget.TimerTextView;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AuctionItemAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NONE = -1;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ALT = 1;
    private static final int TYPE_THIRD = 2;

    /**
     * Used for strings, colors and image loading, and as the Activity that Router pages start
     * from; card taps do nothing if it is not an Activity.
     */
    private Context context;
    private List<SceneItem> items;

    private OnItemMoreClickListener moreListener;

    public interface OnItemMoreClickListener {
        void onItemMoreClick(AuctionItemAdapter adapter, int position, SceneItem data);
    }

    public AuctionItemAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void setMoreListener(OnItemMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Clears first and then copies, so a null argument empties the list; no notify call is made
     * here.
     */
    public void setItems(List<SceneItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<SceneItem> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new AuctionItemViewHolder(MyAuctionAttentionBinding2.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int dataPos) {
        SceneItem item = items.get(dataPos);
        // Only an AuctionItemViewHolder is filled in; any other holder is left untouched.
        if (viewHolder instanceof AuctionItemViewHolder) {
            AuctionItemViewHolder holder = (AuctionItemViewHolder) viewHolder;
            // Loads a 142 by 142 thumbnail of the cover, falling back to the default scene icon on
            // error or when the cover is missing.
            ImageLoader.with(context)
                    .loadThumbnail(item.getCover(), 142, 142)
                    .error(R.drawable.scene_ic_default)
                    .fallback(R.drawable.scene_ic_default)
                    .into(holder.coverView);

            holder.titleView.setText(item.getName());
            // The name line is built from getUrl and made invisible, not removed, when that value
            // is empty, so it keeps its space in the card.
            holder.nameView.setText(context.getString(R.string.scene_auction_men, item.getUrl()));
            if (EmptyUtils.isEmpty3(item.getUrl())) {
                holder.nameView.setVisibility(View.INVISIBLE);
            } else {
                holder.nameView.setVisibility(View.VISIBLE);
            }

            // The offer count comes from getSort and is shown only for type 1 items.
            int offerNum = item.getSort();
            holder.offerCountView.setText(context.getString(R.string.scene_num_offer, offerNum));
            if (item.getType() == 1) {
                holder.offerCountView.setVisibility(View.VISIBLE);
            } else {
                holder.offerCountView.setVisibility(View.GONE);
            }

            // Holders are reused, so the more layout and the result icon are hidden first and only
            // the type 2 branch shows them again.
            holder.binding.moreLayout.setVisibility(View.GONE);

            holder.binding.auctionResultIcon.setVisibility(View.GONE);
            if (item.getType() == 2) {
                // For type 2 with status 1, when getDesc is at least getCreateTime as decimals,
                // getCreateTime is shown under "封顶价:"; e.g. desc "1500" and createTime 1000 shows
                // "¥ 1000". getDesc must parse as a decimal, or BigDecimal throws
                // NumberFormatException.
                if (item.getStatus() == 1 && new BigDecimal(item.getDesc()).compareTo(new BigDecimal(item.getCreateTime())) >= 0) {
                    holder.priceTagView.setText("封顶价:");
                    holder.priceView.setText(holder.formatPrice(String.valueOf(item.getCreateTime())));
                } else if (AuctionStatusUtils.isDarkAuction(item.getStatus())) {
                    holder.priceTagView.setText("暗拍价:");
                    holder.priceView.setText(holder.formatPrice(holder.trimTrailingZeros(item.getDesc())));
                } else {
                    holder.priceTagView.setText("结拍价:");
                    holder.priceView.setText(holder.formatPrice(holder.trimTrailingZeros(item.getDesc())));
                }

                // The more layout appears only when the item has sub-items, and the button hands
                // the item bound here to onMoreClick.
                if (EmptyUtils.isNotEmpty(item.getItems())) {
                    holder.binding.moreLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.moreLayout.setVisibility(View.GONE);
                }
                holder.binding.btnMore.setOnClickListener(v -> onMoreClick(holder, item, v));

                // A rank of 0 hides the icon; otherwise the success icon is used when UserSession
                // matches the rank to the current user, and the failure icon when it does not.
                if (item.getRank() != 0) {
                    holder.binding.auctionResultIcon.setVisibility(View.VISIBLE);
                    if (UserSession.INSTANCE.isCurrentUser(item.getRank())) {
                        holder.binding.auctionResultIcon.setImageResource(R.drawable.ui_toy_ic_offer_success);
                    } else {
                        holder.binding.auctionResultIcon.setImageResource(R.drawable.ui_toy_ic_offer_failure);
                    }
                } else {
                    holder.binding.auctionResultIcon.setVisibility(View.GONE);
                }
            } else if (item.getType() == 1) {
                // A type 1 item with no offers shows "起拍价:" unless its status is 2; otherwise it
                // shows "当前价:", with the amount hidden as "¥ ????" for dark auction statuses.
                if (offerNum <= 0 && item.getStatus() != 2) {
                    holder.priceTagView.setText("起拍价:");
                    holder.priceView.setText(holder.formatPrice(holder.trimTrailingZeros(item.getDesc())));
                } else {
                    holder.priceTagView.setText("当前价:");
                    if (AuctionStatusUtils.isDarkAuction(item.getStatus())) {
                        holder.priceView.setText("¥ ????");
                    } else {
                        holder.priceView.setText(holder.formatPrice(holder.trimTrailingZeros(item.getDesc())));
                    }
                }
            } else {
                // Any type other than 1 or 2 shows the starting price from getDesc.
                holder.priceTagView.setText("起拍价:");
                holder.priceView.setText(holder.formatPrice(holder.trimTrailingZeros(item.getDesc())));
            }

            // The first matching status check wins; a status that matches none hides the badge and
            // clears its text.
            if (item.getStatus() == 1) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(R.string.scene_auction_type_lore);
            } else if (item.getStatus() == 2) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(R.string.scene_auction_type_jump);
            } else if (AuctionStatusUtils.isDarkAuction(item.getStatus())) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText("暗拍");
            } else if (AuctionStatusUtils.isCollection(item.getStatus())) {
                holder.typeView.setText("藏品");
                holder.typeView.setVisibility(View.VISIBLE);
            } else if (AuctionStatusUtils.isInstantBid(item.getStatus())) {
                holder.typeView.setText("即刻拍");
                holder.typeView.setVisibility(View.VISIBLE);
            } else {
                holder.typeView.setVisibility(View.GONE);
                holder.typeView.setText("");
            }

            // The session marker depends on getCount passed to isLiveItem, not on the status.
            if (AuctionStatusUtils.isLiveItem(item.getCount())) {
                holder.sessionTypeView.setVisibility(View.VISIBLE);
            } else {
                holder.sessionTypeView.setVisibility(View.GONE);
            }
            // Type 2 shows "已结束" and hides the timer after clearing its text; type 1 with status 1
            // or 2 runs the timer from getEndTime in red; other type 1 items use "结拍时间:" and any
            // other type uses "开拍时间:", both followed by getRemark plus "起" in black.
            if (item.getType() == 2) {
                holder.timeTagView.setText("已结束");
                holder.timeTagView.setTextColor(context.getResources().getColor(R.color.scene_secondary_black));
                holder.timerView.setNormalText("");
                holder.timerView.setVisibility(View.GONE);
            } else if (item.getType() == 1) {
                if (item.getStatus() == 1 || item.getStatus() == 2) {
                    holder.timeTagView.setText("已进行:");
                    holder.timeTagView.setTextColor(context.getResources().getColor(R.color.scene_app_red));
                    holder.timerView.setTimerText(item.getEndTime());
                    holder.timerView.setTextColor(context.getResources().getColor(R.color.scene_app_red));
                } else {
                    holder.timeTagView.setText("结拍时间:");
                    holder.timeTagView.setTextColor(context.getResources().getColor(R.color.scene_secondary_black));
                    holder.timerView.setNormalText(item.getRemark() + "起");
                    holder.timerView.setTextColor(context.getResources().getColor(R.color.scene_main_black));
                }
                holder.timerView.setVisibility(View.VISIBLE);
            } else {
                holder.timeTagView.setText("开拍时间:");
                holder.timeTagView.setTextColor(context.getResources().getColor(R.color.scene_secondary_black));
                holder.timerView.setNormalText(item.getRemark() + "起");
                holder.timerView.setTextColor(context.getResources().getColor(R.color.scene_main_black));
                holder.timerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the adapter position at click time, while the item is the one captured when the card
     * was bound.
     */
    private void onMoreClick(AuctionItemViewHolder holder, SceneItem item, View v) {
        if (moreListener != null) {
            moreListener.onItemMoreClick(this, holder.getBindingAdapterPosition(), item);
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    public class AuctionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView coverView;
        TextView titleView;
        TextView nameView;
        TextView typeView;
        TextView priceView;
        TextView priceTagView;
        TextView timeTagView;
        TimerTextView timerView;

        TextView offerCountView;
        View sessionTypeView;
        private MyAuctionAttentionBinding2 binding;

        AuctionItemViewHolder(MyAuctionAttentionBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            nameView = itemView.findViewById(R.id.tv_name);
            priceTagView = itemView.findViewById(R.id.tv_price_tag);
            priceView = itemView.findViewById(R.id.tv_price);
            typeView = itemView.findViewById(R.id.tv_type);
            timeTagView = itemView.findViewById(R.id.tv_time_tag);
            timerView = itemView.findViewById(R.id.tv_time);

            offerCountView = itemView.findViewById(R.id.tv_offer_count);
            sessionTypeView = itemView.findViewById(R.id.ivSessionType);

            itemView.setOnClickListener(this);
        }

        private String formatPrice(String price) {
            // Adds the yuan sign and a space, e.g. "12.5" becomes "¥ 12.5".
            return "¥ " + price;
        }

        /**
         * Strips zeros after a decimal point: "12.500" gives "12.5", "12.00" gives "12" once the
         * dangling dot is removed, and "1200" stays as it is because it has no dot; empty input
         * per EmptyUtils.isEmpty3 gives "".
         */
        public String trimTrailingZeros(String value) {
            if (EmptyUtils.isEmpty3(value)) {
                return "";
            }

            if (value.indexOf(".") < 0) {
                return value;
            }

            // The dot check above keeps this step from removing the zeros of a whole number.
            value = value.replaceAll("0*$", "");
            value = value.replaceAll("\\.$", "");
            return value;
        }

        @Override
        public void onClick(View v) {
            // The layout position is used directly as an index into items, and the bounds check
            // drops taps outside the list.
            int position = getLayoutPosition();
            if (position >= 0 && position < items.size()) {
                SceneItem item = items.get(getLayoutPosition());
                if (context instanceof Activity) {
                    // Only a live item of type 1 opens the preview, keyed by getPrice; every other
                    // case opens the auction detail by id.
                    if (AuctionStatusUtils.isLiveItem(item.getCount())) {
                        if (item.getType() == 1) {
                            Router.getInstance().openPreview(item.getPrice()).start((Activity) context);
                        } else {
                            Router.getInstance().toAuctionDetail(item.getId()).start((Activity) context);
                        }
                    } else {
                        Router.getInstance().toAuctionDetail(item.getId()).start((Activity) context);
                    }
                }
            }
        }

        /**
         * Cancels the push reminder for the item id and passes the result to onDeleteResult.
         */
        private void deleteItem(SceneItem item) {
            SceneApiRepository.create(new io.reactivex.disposables.CompositeDisposable())
                    .cancelPush(item.getId(), (result) -> {
                        onDeleteResult(item, result);
                    });
        }

        private void onDeleteResult(SceneItem item, Result2 result) {
            // Ignores the result while the host Activity is finishing, so a closing screen gets no
            // list change and no toast.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }

            if (result.success) {
                // The index must be read before the removal, because notifyItemRemoved needs the
                // item's former position.
                int position = items.indexOf(item);
                items.remove(item);
                AuctionItemAdapter.this.notifyItemRemoved(position);
            } else {
                // On failure the list stays as it is and the result's error message is shown as a
                // toast.
                ToastUtils.showToast(context, result.error.message);
            }
        }

    }
}
