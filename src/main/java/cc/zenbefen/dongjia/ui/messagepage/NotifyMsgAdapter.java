/*
 * Binds notification messages into RecyclerView rows on top of LoadMoreAdapter, using two row
 * layouts. Messages with djtype 82 get ImageMessageViewHolder with up to three pictures, and all
 * other messages get MessageViewHolder with a single cover. getItemViewType picks the type,
 * createContentViewHolder inflates the matching layout, and bindContentViewHolder fills it. Both
 * row kinds show a day label only when it differs from the previous row's label, so the rows read
 * as grouped by day. Plain rows hand clicks to listeners set by the owning screen, with the
 * position stored in the view tag; image rows route through Router themselves, using the bound
 * message's djtype and djaddr.
 */
package cc.zenbefen.dongjia.ui.messagepage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.TimeFormatter;
import cc.zenbefen.dongjia.Utils.ViewFinder;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.greendao.NotifyMsg;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.LoadMoreAdapter;

import java.util.List;

public class NotifyMsgAdapter extends LoadMoreAdapter<NotifyMsg, RecyclerView.ViewHolder> {
    /**
     * View type returned for rows whose djtype is 82; every other row keeps the base adapter's
     * type.
     */
    public static final int TYPE_IMAGE = 1111;
    /**
     * Set by the owning screen. Before a plain row calls this listener, it stores its bind-time
     * position in the clicked view's tag, so the listener reads the position from there.
     */
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_IMAGE gets the plain message layout.
        if (viewType == TYPE_IMAGE) {
            return new ImageMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_message_img3, parent, false));
        } else {
            return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_message, parent, false));
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotifyMsg notifyMsg = this.getItem(position);
        // Both the djtype and the holder class are checked, so a type-82 message bound to a plain
        // holder falls through to bindMessage. The image holder is also given the item before it,
        // which it uses for the day-label comparison.
        if (notifyMsg.getDjtype() != null && notifyMsg.getDjtype() == 82 && holder instanceof ImageMessageViewHolder) {
            ((ImageMessageViewHolder) holder).bind(notifyMsg, this.getItem(position - 1));
        } else {
            bindMessage((MessageViewHolder) holder, position);
        }
    }


    @Override
    public int getItemViewType(int position) {
        NotifyMsg notifyMsg = this.getItem(position);
        // A null item or a null djtype falls back to the base adapter's view type.
        if (notifyMsg != null && notifyMsg.getDjtype() != null
                && notifyMsg.getDjtype() == 82) {
            return TYPE_IMAGE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Each helper sets its view's visibility in both branches, so a recycled holder does not keep
     * a title, cover, description or link shown for an earlier row.
     */
    private void bindMessage(MessageViewHolder holder, final int position) {
        NotifyMsg notifyMsg = this.getItem(position);

        // 封面
        bindCover(holder, notifyMsg);

        // 标题
        bindTitle(holder, notifyMsg);

        // 查看详情
        bindReadMore(holder, notifyMsg);

        // 内容
        bindDesc(holder, notifyMsg);

        // 跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // position is the index captured at bind time; putting it in the tag lets one
                    // shared listener tell which row was clicked.
                    v.setTag(position);
                    clickListener.onClick(v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    v.setTag(position);
                    longClickListener.onLongClick(v);
                }
                // Returns true so the long press is consumed even when no listener is set.
                return true;
            }
        });

        // 时间
        bindTime(holder, position, notifyMsg);
    }

    /**
     * The read-more view is shown only when the message has a djaddr, the address that row clicks
     * route to.
     */
    private void bindReadMore(MessageViewHolder holder, NotifyMsg notifyMsg) {
        if (StringUtils.isEmpty(notifyMsg.getDjaddr())) {
            holder.readMoreView.setVisibility(View.GONE);
        } else {
            holder.readMoreView.setVisibility(View.VISIBLE);
        }
    }

    private void bindDesc(MessageViewHolder holder, NotifyMsg notifyMsg) {
        if (StringUtils.isEmpty(notifyMsg.getDesc())) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setText(notifyMsg.getDesc());
            holder.descView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty cover hides the view; otherwise the image is loaded with fitCenter and falls back
     * to ic_default if loading fails.
     */
    private void bindCover(MessageViewHolder holder, NotifyMsg notifyMsg) {
        if (StringUtils.isEmpty(notifyMsg.getCover())) {
            holder.coverView.setVisibility(View.GONE);
        } else {
            ImageLoader.with((View) holder.coverView)
                    .load(notifyMsg.getCover())
                    .fitCenter()
                    .error(R.drawable.ic_default)
                    .into(holder.coverView);

            holder.coverView.setVisibility(View.VISIBLE);
        }
    }

    private void bindTitle(MessageViewHolder holder, NotifyMsg notifyMsg) {
        if (StringUtils.isEmpty(notifyMsg.getTitle())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(notifyMsg.getTitle());
        }
    }

    /**
     * The day label appears on the first row and wherever the day-relative text differs from the
     * row above. For example, two consecutive rows whose times format to the same day string show
     * the label only on the first.
     */
    private void bindTime(MessageViewHolder holder, int position, NotifyMsg notifyMsg) {
        // 时间
        if (position == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeFormatter.formatDayRelative(notifyMsg.getTm().longValue()));
        } else {
            if (TimeFormatter.formatDayRelative(getItem(position - 1).getTm())
                    .equals(TimeFormatter.formatDayRelative(getItem(position).getTm()))) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(TimeFormatter.formatDayRelative(getItem(position).getTm().longValue()));
            }
        }
    }

    /**
     * Replaces any earlier listener. Only plain rows call it; image rows route by themselves.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(View.OnLongClickListener clickListener) {
        this.longClickListener = clickListener;
    }

    /**
     * Holds the plain row's views, looked up once per holder so that later binds reuse them.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private ImageView coverView;
        private TextView descView;
        private View readMoreView;

        public MessageViewHolder(View itemView) {
            super(itemView);

            coverView = (ImageView) ViewFinder.findView(itemView, R.id.iv_cover);
            titleView = (TextView) ViewFinder.findView(itemView, R.id.title);
            timeView = (TextView) ViewFinder.findView(itemView, R.id.tv_time);
            descView = (TextView) ViewFinder.findView(itemView, R.id.content);
            readMoreView = ViewFinder.findView(itemView, R.id.readmore);
        }
    }

    public static class ImageMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Converted from 2dp once, when the class is loaded, and used as the corner radius for all
         * three images.
         */
        public static final int CORNER_RADIUS = DensityUtils.dp2px(2.0F);

        private TextView timeView;
        private ConstraintLayout imageContainer;
        private TextView titleView;
        private TextView descView;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private View divider;
        private TextView checkDetailView;
        private ImageView arrowView;

        /**
         * The last bound message and the one before it are kept so that the click listener and
         * bindTime can still read them after bind returns.
         */
        private NotifyMsg notifyMsg;
        private NotifyMsg previousMsg;

        public ImageMessageViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.tv_time);
            imageContainer = itemView.findViewById(R.id.cl_image_container);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            image1 = itemView.findViewById(R.id.iv_image1);
            image2 = itemView.findViewById(R.id.iv_image2);
            image3 = itemView.findViewById(R.id.iv_image3);
            divider = itemView.findViewById(R.id.v_line);
            checkDetailView = itemView.findViewById(R.id.tv_check_detail);
            arrowView = itemView.findViewById(R.id.iv_arrow);

            // itemClickListener is a field initializer, which Java runs before this constructor
            // body, so it is already set here. It is registered once per holder and always reads
            // whichever message was bound last.
            itemView.setOnClickListener(itemClickListener);
        }

        /**
         * Stores both messages first, because every helper below, and any later click, reads the
         * fields rather than the parameters.
         */
        public void bind(NotifyMsg notifyMsg, NotifyMsg previousMsg) {
            this.previousMsg = previousMsg;
            this.notifyMsg = notifyMsg;

            bindDesc();
            bindDetail();
            bindTitle();
            bindImages();
            bindTime();
        }

        /**
         * The check-detail text and the arrow are shown together, and only when there is a djaddr
         * to route to.
         */
        private void bindDetail() {
            if (!TextUtils.isEmpty(notifyMsg.getDjaddr())) {
                checkDetailView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.VISIBLE);
            } else {
                checkDetailView.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
            }
        }

        private void bindDesc() {
            if (!TextUtils.isEmpty(notifyMsg.getDesc())) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(notifyMsg.getDesc());
            } else {
                descView.setVisibility(View.GONE);
            }
        }

        private void bindTitle() {
            if (!TextUtils.isEmpty(notifyMsg.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(notifyMsg.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        /**
         * Unused image slots are INVISIBLE rather than GONE, so the three image positions keep
         * their space in the layout. Up to the first three entries of the cover list are loaded.
         */
        private void bindImages() {
            List<String> coverList = notifyMsg.getCoverList();
            // A null list is treated like an empty one and leaves all three slots invisible.
            if (coverList == null || coverList.size() == 0) {
                image1.setVisibility(View.INVISIBLE);
                image2.setVisibility(View.INVISIBLE);
                image3.setVisibility(View.INVISIBLE);
            } else {
                if (coverList.size() == 1) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.INVISIBLE);
                    image3.setVisibility(View.INVISIBLE);
                    ImageLoader.with((View) image1).load(coverList.get(0))
                            .fitCenter()
                            .roundCorners((float) CORNER_RADIUS)
                            .into(image1);
                } else if (coverList.size() == 2) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.INVISIBLE);
                    ImageLoader.with((View) image1).load(coverList.get(0))
                            .fitCenter()
                            .roundCorners((float) CORNER_RADIUS)
                            .into(image1);
                    ImageLoader.with((View) image2).load(coverList.get(1))
                            .fitCenter()
                            .roundCorners((float) CORNER_RADIUS)
                            .into(image2);
                } else {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                    ImageLoader.with((View) image1).load(coverList.get(0))
                            .fitCenter()
                            .roundCorners((float) CORNER_RADIUS)
                            .into(image1);
                    ImageLoader.with((View) image2).load(coverList.get(1))
                            .fitCenter()
                            .roundCorners((float) CORNER_RADIUS)
                            .into(image2);
                    ImageLoader.with((View) image3).load(coverList.get(2))
                            .fitCenter()
                            .roundCorners((float) CORNER_RADIUS)
                            .into(image3);
                }
            }
        }

        /**
         * Uses the holder's current adapter position rather than a bind-time index. A null
         * previousMsg skips the comparison, so the label is shown.
         */
        private void bindTime() {
            // 时间
            if (getAdapterPosition() == 0) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(TimeFormatter.formatDayRelative(notifyMsg.getTm().longValue()));
            } else {
                if (previousMsg != null
                        && TimeFormatter.formatDayRelative(previousMsg.getTm())
                        .equals(TimeFormatter.formatDayRelative(notifyMsg.getTm()))) {
                    timeView.setVisibility(View.GONE);
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(TimeFormatter.formatDayRelative(notifyMsg.getTm().longValue()));
                }
            }
        }

        /**
         * Routes with the message from the latest bind and casts the view's context to Activity,
         * so this row must be displayed inside an Activity.
         */
        private final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build(notifyMsg.getDjtype(), notifyMsg.getDjaddr())
                        .navigate((Activity) v.getContext());
            }
        };
    }
}
