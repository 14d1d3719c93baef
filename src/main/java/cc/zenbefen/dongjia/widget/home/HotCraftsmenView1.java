/*
 * Renders one home-page craftsman card: avatar, name, certification, description, follow button
 * and a grid of goods, all inflated into this FrameLayout by the constructor. setCraftsmenInfo is
 * the data entry point and can be called again on a reused card. Each call resets the follow
 * holder and recomputes every section's visibility. Avatar and goods clicks go to an optional
 * OnCraftsmenClickListener with craftsman index 0. The inner GoodsAdapter feeds the grid, and its
 * holders report the clicked good's position.
 */
package cc.zenbefen.dongjia.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ClearButtonBinder;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.adapter.BaseListAdapter;
import cc.zenbefen.dongjia.database.dao.FollowDao;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.HotCraftsman;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.widget.BaseViewHolder3;
import cc.zenbefen.dongjia.widget.holders.FollowButtonHolder;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 首页热门工匠条目
 */
public class HotCraftsmenView1 extends FrameLayout {

    /**
     * Optional. When it is null, avatar and goods clicks are ignored.
     */
    OnCraftsmenClickListener craftsmenClickListener;

    ImageView avatarView;
    TextView nameView;
    TextView certView;
    TextView descView;
    GridView goodGrid;
    FollowButtonHolder followHolder;
    View descLayout;
    View dashLine;

    GoodsAdapter goodsAdapter;

    public void setOnHotCraftsmenClickListener(OnCraftsmenClickListener craftsmenClickListener) {
        this.craftsmenClickListener = craftsmenClickListener;
    }

    public HotCraftsmenView1(Context context) {
        // Delegates with null attributes so both constructors share the same inflation and
        // lookups.
        this(context, null);
    }

    public HotCraftsmenView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the lookups below, because they find the children this inflation adds.
        inflateLayout();

        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_username);
        certView = findViewById(R.id.tv_ctf);
        descView = findViewById(R.id.tv_desc);
        goodGrid = findViewById(R.id.good_grid);
        descLayout = findViewById(R.id.layout_desc);
        dashLine = findViewById(R.id.dash_line);

        // Follow button state is handled by FollowButtonHolder, backed by a FollowDao on this
        // context.
        followHolder = new FollowButtonHolder(findViewById(R.id.btn_follow), new FollowDao(getContext()));
        goodsAdapter = new GoodsAdapter(getContext());
        // The adapter is attached once here, and setCraftsmenInfo only swaps its items.
        goodGrid.setAdapter(goodsAdapter);
    }

    void inflateLayout() {
        // Inflates with this view as root, so the layout's views become children of the card
        // itself.
        inflate(getContext(), R.layout.widgets_hotcraftsmen, this);
    }

    public void setCraftsmenInfo(HotCraftsman.Craftsmen craftsmen) {
        // The avatar path goes through ImageUrlUtils, and the image loads centre-cropped with a
        // default placeholder until it arrives.
        String avatar = ImageUrlUtils.getUrl(craftsmen.getAvatar());
        Glide.with(getContext())
                .load(avatar)
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(avatarView);
        // A new listener is set on every call. It records the click through VdsAgent and reports
        // craftsman index 0.
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (craftsmenClickListener != null) {
                    craftsmenClickListener.onCraftsmanClick(0);
                }
            }
        });
        // Name and certification are cut to 12 and 16 characters through StringUtils.truncate.
        nameView.setText(StringUtils.truncate(craftsmen.getUsername(), 12));
        certView.setText(StringUtils.truncate(craftsmen.getCtf(), 16));
        // Reset comes before the new user id so follow state from a previous craftsman doesn't
        // carry over.
        followHolder.reset();
        followHolder.setUserId(String.valueOf(craftsmen.getUid()));
        descView.setText(craftsmen.getDesc());
        // The description row hides when its text is empty, and the goods grid hides when the list
        // is empty. The dash line hides only when both name and goods are empty, so a named
        // craftsman with no goods keeps the line but loses the grid.
        descLayout.setVisibility(StringUtils.isEmpty(craftsmen.getDesc()) ? GONE : VISIBLE);
        goodsAdapter.setItems(craftsmen.getGoodList());
        goodGrid.setVisibility(StringUtils.isEmptyList(craftsmen.getGoodList()) ? GONE : VISIBLE);
        dashLine.setVisibility(StringUtils.isEmpty(craftsmen.getUsername()) && StringUtils.isEmptyList(craftsmen.getGoodList()) ? GONE : VISIBLE);
    }

    private void openUserProfile(String uid) {
        // Both ids are compared as strings. The current user's own profile opens without a uid
        // extra, while any other user's profile gets the uid passed.
        if (String.valueOf(uid).equals(String.valueOf(UserManager.getInstance().getUser().uid))) {
            ActivityRouter.with(getContext())
                    .to(PersonalInformationActivity.class)
                    .start();

        } else {
            ActivityRouter.with(getContext())
                    .to(PersonalInformationActivity.class)
                    .putExtra("uid", String.valueOf(uid))
                    .start();
        }
    }


    /**
     * List adapter for the goods grid. Its items come from setCraftsmenInfo through setItems.
     */
    class GoodsAdapter extends BaseListAdapter<HotCraftsman.Good> {


        public GoodsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GoodViewHolder holder;
            // A fresh row is inflated only when there is nothing to recycle. A recycled row's tag
            // must hold its GoodViewHolder for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotcraftmen_good, parent, false);
                holder = new GoodViewHolder(convertView);
            } else {
                holder = (GoodViewHolder) convertView.getTag();
            }
            // Binding runs for new and recycled rows alike, so a reused row shows the good at the
            // current position.
            holder.bind(this, position, convertView, parent);
            return convertView;
        }

        class GoodViewHolder extends BaseViewHolder3 {

            /**
             * Field initialisers run after super(itemView) returns, so findView already has the
             * row to search.
             */
            ImageView goodImage = (ImageView) findView(R.id.iv_good);
            TextView titleView = (TextView) findView(R.id.tv_desc);

            public GoodViewHolder(View itemView) {
                super(itemView);
            }

            public void bind(GoodsAdapter adapter, final int position, View convertView, ViewGroup parent) {
                // Forces the image to 110 by 110 through ClearButtonBinder on every bind.
                ClearButtonBinder.setViewSize(getContext(), goodImage, 110f, 110f);
                HotCraftsman.Good good = adapter.getItem(position);
                // Goods pictures go through ImageUrlUtils2, unlike the avatar, and load
                // centre-cropped with no placeholder.
                String url = ImageUrlUtils2.getImageUrl(good.getPic());
                Glide.with(getContext()).load(url).centerCrop().into(goodImage);
                titleView.setText(good.getTitle());
                // The listener is replaced on each bind so the captured position matches the row.
                // It reports craftsman index 0 together with that position.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (craftsmenClickListener != null) {
                            craftsmenClickListener.onGoodClick(0, position);
                        }
                    }
                });
            }
        }
    }
}
