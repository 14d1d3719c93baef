/*
 * Holds typed references to the buyer header layout: avatar and level images, text fields for
 * name, score, level, coupon and VIP details, background containers, and five nested bindings for
 * included items. bind resolves every view by id in a fixed order. For each included layout it
 * first finds the container view, then hands it to that item's own bind, so the nested objects
 * cover sub-views of the same tree. Binding stops at the first missing id and raises a
 * NullPointerException naming it. The two inflate methods only create the view tree and then
 * delegate to bind.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

/**
 * user_item_center_buyer_header.xml
 *
 */
public final class ItemCenterBuyerHeaderBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView avatar;

    public final ImageView levelIcon;

    public final ImageView vipRight;

    /**
     * Four fields share the CenterActionItemBinding type and differ only by the container id they
     * were bound from: layout_collect, layout_fans, layout_follow and layout_footprint.
     */
    public final CenterActionItemBinding collectItem;

    public final ConstraintLayout couponBg;

    public final CenterActionItemBinding fansItem;

    public final CenterActionItemBinding followItem;

    /**
     * Unlike the other included items, this one is bound through FollowOfficialBinding from the
     * layout_follow_official container.
     */
    public final FollowOfficialBinding followOfficialItem;

    public final CenterActionItemBinding footprintItem;

    public final ConstraintLayout levelLayout;

    public final LinearLayout rightsBg;

    public final ConstraintLayout vipBg;

    public final TextView couponTitle;

    public final TextView couponUnused;

    public final TextView levelName;

    public final TextView score;

    public final TextView username;

    public final TextView vipDescription;

    public final TextView vipTitle;

    /**
     * Takes every view already resolved by bind. Because the constructor is private, instances
     * come only from bind, which checks each looked-up view for null before getting here.
     */
    private ItemCenterBuyerHeaderBinding(ConstraintLayout rootView,
                                         ImageView avatar, ImageView levelIcon,
                                         ImageView vipRight, CenterActionItemBinding collectItem,
                                         ConstraintLayout couponBg, CenterActionItemBinding fansItem,
                                         CenterActionItemBinding followItem,
                                         FollowOfficialBinding followOfficialItem,
                                         CenterActionItemBinding footprintItem,
                                         ConstraintLayout levelLayout, LinearLayout rightsBg,
                                         ConstraintLayout vipBg, TextView couponTitle,
                                         TextView couponUnused, TextView levelName,
                                         TextView score, TextView username,
                                         TextView vipDescription, TextView vipTitle) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.levelIcon = levelIcon;
        this.vipRight = vipRight;
        this.collectItem = collectItem;
        this.couponBg = couponBg;
        this.fansItem = fansItem;
        this.followItem = followItem;
        this.followOfficialItem = followOfficialItem;
        this.footprintItem = footprintItem;
        this.levelLayout = levelLayout;
        this.rightsBg = rightsBg;
        this.vipBg = vipBg;
        this.couponTitle = couponTitle;
        this.couponUnused = couponUnused;
        this.levelName = levelName;
        this.score = score;
        this.username = username;
        this.vipDescription = vipDescription;
        this.vipTitle = vipTitle;
    }

    @Override
    public View getRoot() {
        // Returns the same ConstraintLayout as getRootLayout, typed as View to satisfy the
        // ViewBinding contract.
        return getRootLayout();
    }

    /**
     * Get root layout of type {@link ConstraintLayout}
     *
     */
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    public static ItemCenterBuyerHeaderBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container itself.
        return inflate(inflater, null, false);
    }

    public static ItemCenterBuyerHeaderBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. The parent only supplies
        // layout params and the addView below does the attaching, so a true flag with a null
        // parent fails at that call.
        View root = inflater.inflate(R.layout.user_item_center_buyer_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCenterBuyerHeaderBinding bind(View rootView) {
        int id;
        // The block labeled missingId is left by break whenever a lookup returns null. Because id
        // is reassigned before each lookup, it names the view that failed whenever control reaches
        // the code after the block.
        missingId:
        {
            id = R.id.ivAvatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.ivLevelIcon;
            ImageView levelIcon = rootView.findViewById(id);
            if (levelIcon == null) {
                break missingId;
            }

            id = R.id.ivVipRight;
            ImageView vipRight = rootView.findViewById(id);
            if (vipRight == null) {
                break missingId;
            }

            id = R.id.layout_collect;
            // The included container is fetched as a plain View and checked before being passed to
            // the nested bind. A missing include is therefore reported under its own container id,
            // and the nested bind is never handed null from here.
            View layoutCollect = rootView.findViewById(id);
            if (layoutCollect == null) {
                break missingId;
            }
            CenterActionItemBinding binding_collectItem = CenterActionItemBinding.bind(layoutCollect);

            id = R.id.layoutCouponBg;
            ConstraintLayout couponBg = rootView.findViewById(id);
            if (couponBg == null) {
                break missingId;
            }

            id = R.id.layout_fans;
            View layoutFans = rootView.findViewById(id);
            if (layoutFans == null) {
                break missingId;
            }
            CenterActionItemBinding binding_fansItem = CenterActionItemBinding.bind(layoutFans);

            id = R.id.layout_follow;
            View layoutFollow = rootView.findViewById(id);
            if (layoutFollow == null) {
                break missingId;
            }
            CenterActionItemBinding binding_followItem = CenterActionItemBinding.bind(layoutFollow);

            id = R.id.layout_follow_official;
            View layoutFollowOfficial = rootView.findViewById(id);
            if (layoutFollowOfficial == null) {
                break missingId;
            }
            // Lookups run top to bottom, so the order decides which id is reported. If both
            // layout_follow_official and tvScore were absent, the exception would name
            // layout_follow_official.
            FollowOfficialBinding binding_followOfficialItem = FollowOfficialBinding.bind(layoutFollowOfficial);

            id = R.id.layout_footprint;
            View layoutFootprint = rootView.findViewById(id);
            if (layoutFootprint == null) {
                break missingId;
            }
            CenterActionItemBinding binding_footprintItem = CenterActionItemBinding.bind(layoutFootprint);

            id = R.id.layoutLevel;
            ConstraintLayout levelLayout = rootView.findViewById(id);
            if (levelLayout == null) {
                break missingId;
            }

            id = R.id.layoutRightsBg;
            LinearLayout rightsBg = rootView.findViewById(id);
            if (rightsBg == null) {
                break missingId;
            }

            id = R.id.layoutVipBg;
            ConstraintLayout vipBg = rootView.findViewById(id);
            if (vipBg == null) {
                break missingId;
            }

            id = R.id.tvCouponTitle;
            TextView couponTitle = rootView.findViewById(id);
            if (couponTitle == null) {
                break missingId;
            }

            id = R.id.tvCouponUnused;
            TextView couponUnused = rootView.findViewById(id);
            if (couponUnused == null) {
                break missingId;
            }

            id = R.id.tvLevelName;
            TextView levelName = rootView.findViewById(id);
            if (levelName == null) {
                break missingId;
            }

            id = R.id.tvScore;
            TextView score = rootView.findViewById(id);
            if (score == null) {
                break missingId;
            }

            id = R.id.tvUsername;
            TextView username = rootView.findViewById(id);
            if (username == null) {
                break missingId;
            }

            id = R.id.tvVipDes;
            TextView vipDescription = rootView.findViewById(id);
            if (vipDescription == null) {
                break missingId;
            }

            id = R.id.tvVipTitle;
            TextView vipTitle = rootView.findViewById(id);
            if (vipTitle == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded. The cast assumes the layout's root
            // is a ConstraintLayout and throws ClassCastException otherwise.
            return new ItemCenterBuyerHeaderBinding((ConstraintLayout) rootView, avatar, levelIcon, vipRight,
                    binding_collectItem, couponBg, binding_fansItem, binding_followItem, binding_followOfficialItem,
                    binding_footprintItem, levelLayout, rightsBg, vipBg, couponTitle, couponUnused, levelName,
                    score, username, vipDescription, vipTitle);
        }
        // getResourceName turns the failing int id into its full resource name for the message.
        // For example, a missing tvScore yields text ending in id/tvScore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
