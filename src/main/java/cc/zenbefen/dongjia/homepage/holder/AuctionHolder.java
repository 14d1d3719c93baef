/*
 * Binds a SessionItem into a home-feed card showing the seller name, the title, a cover sized to
 * half the screen width, a circular avatar, a fixed tag and an optional hot count. setFragment
 * must be called before bind, because both image loads are tied to that fragment. bind must also
 * run before any tap, because the click listener set up in the constructor reads the item field
 * that bind fills. A tap routes by the item's jump type and address, then sends a click event with
 * the 1-based position.
 */
package cc.zenbefen.dongjia.homepage.holder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.rose.EventTracker;

public class AuctionHolder extends RecyclerView.ViewHolder {

    /**
     * Resolved once, when the class loads, from the application context, and shared by every
     * holder instance.
     */
    private static final int primaryColor = ContextCompat.getColor(AppContext.getApplication()
            , R.color.primaryColor1);
    private static final int tagBackgroundColor = Color.parseColor("");

    private CardView cardView;
    private ImageView cover;
    private ImageView icon;
    private View bg;
    private ImageView avatar;
    private TextView username;

    private TextView tagView;
    private TextView tagHint;
    private LinearLayout tagLayout;
    private TextView titleView;
    private TextView btn;

    private SessionItem item;
    private Fragment fragment;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Child views are looked up once here so that bind only sets data. The listener is attached
     * here too and always reads whichever item was bound last.
     */
    public AuctionHolder(View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.cardView);
        cover = itemView.findViewById(R.id.ivCover);
        icon = itemView.findViewById(R.id.ivIcon);
        bg = itemView.findViewById(R.id.bg);
        avatar = itemView.findViewById(R.id.ivAvatar);
        username = itemView.findViewById(R.id.tvUsername);
        tagLayout = itemView.findViewById(R.id.layoutTag);
        tagView = itemView.findViewById(R.id.tvTag);
        tagHint = itemView.findViewById(R.id.tvTagHint);
        titleView = itemView.findViewById(R.id.tvTitle);
        btn = itemView.findViewById(R.id.btn);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create()
                        .route(item.getJumpType(), item.getJumpAddr())
                        .start((Activity) itemView.getContext());

                EventTracker.create()
                        .setPageName("click_recommend_auction")
                        .addProperty("", item.getItemId())
                        .addProperty("recommendType", 4)
                        .addProperty("pos", getAdapterPosition() + 1)
                        .send();
            }
        });
    }

    public void bind(SessionItem item) {

        this.item = item;
        username.setText(item.getCraftsName());
        titleView.setText(item.getTitle());

        // The cover is requested as a square thumbnail half the screen width on each side, e.g.
        // 540 by 540 on a 1080-pixel-wide screen.
        int width = ScreenUtil.getScreenWidth() / 2;
        ImageLoader.with(fragment)
                .error(R.drawable.widgets_bg_image)
                .loadThumbnail(item.getCover(), width, width, false)
                .into(cover);

        ImageLoader.with(fragment)
                .circleCrop()
                .error(R.drawable.widgets_ic_circle_white)
                .loadThumbnail(item.getCraftsAvatar(), 32, 32, true)
                .into(avatar);

        tagView.setBackgroundResource(R.drawable.homepage_bg_live_auction_start_tag);
        tagView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ui_toy_state_left_auction_icon, 0, 0, 0);
        tagView.setText("");

        // Hidden first because holders are reused. Without this, a hot count from an earlier item
        // would stay on a card whose item has none.
        tagHint.setVisibility(View.GONE);

        Integer hotCount = item.getHot();
        // Shown only for a positive count; null or 0 keeps it hidden. String concatenation turns
        // the number into text, e.g. 12 becomes "12".
        if (hotCount != null && hotCount > 0) {
            tagHint.setVisibility(View.VISIBLE);
            tagHint.setText(hotCount + "");
        }
    }
}
