/*
 * Binds one FloorModel into a grid cell: title and subtitle text, up to two thumbnails, and either
 * a tag label or a countdown panel, depending on the model's kind. bind stores the model, fills
 * the static parts and then calls updateSeckill. refreshCountdown can be called later to recompute
 * only the countdown panel from the stored model. For seckill models both methods write the
 * remaining milliseconds back into the model through setLocalId, and ColumnListHolder reads that
 * value to decide whether a countdown is still running.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.model.FloorItem;
import cc.zenbefen.dongjia.cube.model.FloorModel;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ColumnItemHolder extends RecyclerView.ViewHolder {
    private Context context;

    private ImageView firstImage;
    private ImageView secondImage;

    private View seckillLayout;
    private TextView seckillTitle;
    private TextView seckillCountdown;
    private ImageView seckillImage;
    private TextView boardText;
    private TextView goodText;
    private TextView tagText;

    /**
     * Last model passed to bind; while it is null, updateSeckill and refreshCountdown return
     * without touching any view.
     */
    private FloorModel item;

    public ColumnItemHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        firstImage = itemView.findViewById(R.id.iv_commodity_1);
        secondImage = itemView.findViewById(R.id.iv_commodity_2);

        seckillLayout = itemView.findViewById(R.id.cl_seckill);
        seckillTitle = itemView.findViewById(R.id.tv_seckill1);
        seckillCountdown = itemView.findViewById(R.id.tv_seckill2);
        seckillImage = itemView.findViewById(R.id.iv_seckill);
        boardText = itemView.findViewById(R.id.tv_board);
        goodText = itemView.findViewById(R.id.tv_good);
        tagText = itemView.findViewById(R.id.tv_tag);
    }

    public void bind(FloorModel item) {
        this.item = item;
        boardText.setText(item.getTitle());
        goodText.setText(item.getSubtitle());

        List<FloorItem> items = item.getItems();
        // A null item list counts as empty, and with more than two items only the first two are
        // shown.
        int size = (items == null ? 0 : items.size());
        // INVISIBLE keeps each image's layout space, so the cell keeps its size whatever the item
        // count.
        if (size == 0) {
            firstImage.setVisibility(View.INVISIBLE);
            secondImage.setVisibility(View.INVISIBLE);
        } else if (size == 1) {
            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.INVISIBLE);
            FloorItem floorItem = items.get(0);
            loadImage(firstImage, floorItem.getPic());
        } else {
            firstImage.setVisibility(View.VISIBLE);
            secondImage.setVisibility(View.VISIBLE);
            FloorItem one = items.get(0);
            FloorItem two = items.get(1);
            loadImage(firstImage, one.getPic());
            loadImage(secondImage, two.getPic());
        }

        // Positions 0 and 1 get a different tag background and text colour from the rest; in
        // ColumnListHolder's two-column grid these form the first row.
        int adapterPosition = getAdapterPosition();
        if (adapterPosition == 1 || adapterPosition == 0) {
            tagText.setBackgroundResource(R.drawable.cube_bg_round_border_living_8);
            tagText.setTextColor(ContextCompat.getColor(context, R.color.neutralColor6));
        } else {
            tagText.setBackgroundResource(R.drawable.cube_bg_round_border_pink_undertone);
            tagText.setTextColor(ContextCompat.getColor(context, R.color.primaryColor2));
        }
        updateSeckill();
    }

    /**
     * Picks the label by model kind, testing board, crowdfunding, zero auction, special auction
     * and then seckill, so the first true check wins. leftText is the label and rightText the
     * countdown, and only the seckill branch sets rightText. A tag that fails to parse leaves the
     * text empty instead of throwing.
     */
    public void updateSeckill() {
        if (item == null) {
            return;
        }
        String leftText = "";
        String rightText = "";
        if (item.isBoard()) {
            leftText = "限时补贴";
        } else if (item.isCrowdfunding()) {
            if (!TextUtils.isEmpty(item.getTag())) {
                // The tag is shown with a fixed suffix appended; an empty tag gives no label.
                leftText = item.getTag() + "人在线支持";
            }
        } else if (item.isZeroAuction()) {
            if (!TextUtils.isEmpty(item.getTag())) {
                try {
                    // Here the tag is an end timestamp in epoch milliseconds, and formatEndTime
                    // returns empty text unless that end falls today or tomorrow.
                    long endTime = Long.parseLong(item.getTag());
                    leftText = formatEndTime(endTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (item.isSpecialAuction()) {
            if (!TextUtils.isEmpty(item.getTag())) {
                try {
                    long bidCount = Long.parseLong(item.getTag());
                    // Counts above 999 are capped in the display, e.g. 1500 shows as 999+.
                    leftText = bidCount > 999 ? "999+次出价" : bidCount + "次出价";
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (item.isSeckill()) {
            if (!TextUtils.isEmpty(item.getTag())) {
                try {
                    // Remaining time is the tag timestamp minus now; a tag 3,725,000 ms ahead
                    // shows 01:02:05. It is stored on the model so
                    // ColumnListHolder.refreshCountdowns can tell whether it has run out.
                    long endtime = Long.parseLong(item.getTag()) - System.currentTimeMillis();
                    item.setLocalId(endtime);
                    if (item.getLocalId() > 0) {
                        String[] endTimes = splitDuration(item.getLocalId());
                        rightText = endTimes[0] + ":" + endTimes[1] + ":" + endTimes[2];
                    } else {
                        // An end time already passed is clamped to 0 and leaves rightText empty,
                        // which hides the countdown panel below.
                        item.setLocalId(0L);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // A non-empty tagText overrides whatever label the kind checks produced.
        if (!TextUtils.isEmpty(item.getTagText())) {
            leftText = item.getTagText();
        }

        // Both the tag and the seckill panel start hidden, so a recycled holder never keeps the
        // previous model's label.
        tagText.setVisibility(View.INVISIBLE);
        seckillLayout.setVisibility(View.INVISIBLE);
        if (item.isSeckill()) {
            // The panel shows only when both the label and the countdown are non-empty.
            seckillLayout.setVisibility(TextUtils.isEmpty(leftText) || TextUtils.isEmpty(rightText) ? View.INVISIBLE : View.VISIBLE);
            seckillTitle.setText(leftText);
            seckillCountdown.setText(rightText);
            seckillTitle.setVisibility(TextUtils.isEmpty(leftText) ? View.INVISIBLE : View.VISIBLE);
            seckillCountdown.setVisibility(TextUtils.isEmpty(rightText) ? View.INVISIBLE : View.VISIBLE);
            ImageLoader.with(itemView.getContext())
                    .placeholder(R.drawable.cube_seckill_bg)
                    .into(seckillImage);
        } else if (!TextUtils.isEmpty(leftText)) {
            tagText.setText(leftText);
            tagText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws only the seckill panel for the countdown payload. Unlike updateSeckill, it needs
     * both tag and tagText to be non-empty and hides the panel otherwise; a model that is not
     * seckill also hides it.
     */
    public void refreshCountdown() {
        if (item == null) {
            return;
        }
        if (!item.isSeckill()) {
            seckillLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // seckill
        String leftText = "";
        String rightText = "";
        if (!TextUtils.isEmpty(item.getTag()) && !TextUtils.isEmpty(item.getTagText())) {
            try {
                long endtime = Long.parseLong(item.getTag()) - System.currentTimeMillis();
                item.setLocalId(endtime);
                if (item.getLocalId() > 0) {
                    String[] endTimes = splitDuration(item.getLocalId());
                    rightText = endTimes[0] + ":" + endTimes[1] + ":" + endTimes[2];
                } else {
                    item.setLocalId(0L);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            seckillLayout.setVisibility(View.INVISIBLE);
            return;
        }

        if (!TextUtils.isEmpty(item.getTagText())) {
            leftText = item.getTagText();
        }

        seckillLayout.setVisibility(TextUtils.isEmpty(leftText) || TextUtils.isEmpty(rightText) ? View.INVISIBLE : View.VISIBLE);
        seckillTitle.setText(leftText);
        seckillCountdown.setText(rightText);
        seckillTitle.setVisibility(TextUtils.isEmpty(leftText) ? View.INVISIBLE : View.VISIBLE);
        seckillCountdown.setVisibility(TextUtils.isEmpty(rightText) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Splits milliseconds into hour, minute and second strings and drops any leftover
     * milliseconds. Hours do not wrap at 24, so 90,000,000 ms gives 25:00:00.
     */
    private String[] splitDuration(long timeLeft) {
        long hours = TimeUnit.MILLISECONDS.toHours(timeLeft);
        timeLeft -= TimeUnit.HOURS.toMillis(hours);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeLeft);
        timeLeft -= TimeUnit.MINUTES.toMillis(minutes);

        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeLeft);

        return new String[]{padZero(hours), padZero(minutes), padZero(seconds)};
    }

    /**
     * Values from 0 to 9 get one leading zero, so 5 becomes 05; larger values are unchanged.
     */
    private String padZero(long number) {
        return Math.abs(number) < 10 ? "0" + number : "" + number;
    }

    /**
     * Loads a 60x60 thumbnail of pic and shows the placeholder drawable until it arrives.
     */
    private static void loadImage(ImageView iv, String pic) {
        ImageLoader.with(iv)
                .placeholder(iv.getResources().getDrawable(R.drawable.cube_ic_image_placeholder))
                .loadThumbnail(pic, 60, 60, true)
                .into(iv);
    }

    /**
     * Returns a time-of-day string with a fixed suffix when endTime is today, the same with a
     * fixed prefix when it is tomorrow, and an empty string otherwise. Both formats use
     * Locale.CHINA and the device's default time zone.
     */
    public static String formatEndTime(long endTime) {
        Date date = new Date(endTime);
        if (DateUtils.isToday(endTime)) {
            return new SimpleDateFormat("HH:mm起结拍", Locale.CHINA).format(date);
        } else if (TimeUtils.isTomorrow(endTime)) {
            return new SimpleDateFormat("明日HH:mm起结拍", Locale.CHINA).format(endTime);
        }
        return "";
    }
}
