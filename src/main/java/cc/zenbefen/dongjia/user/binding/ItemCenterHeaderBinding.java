/*
 * Binds the center header layout on a LinearLayoutCompat root. It holds a rights button, avatar
 * and icon images, a username, a notice area with a ViewFlipper, and three included items, each
 * wrapped in a CenterAction2ItemBinding. bind looks up every view by id in order, checks each
 * included container exists before wrapping it with that type's bind, and throws on the first
 * missing id. inflate only builds the tree and hands it to bind.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

/**
 * user_item_center_header.xml
 *
 */
public final class ItemCenterHeaderBinding implements ViewBinding {

    private final LinearLayoutCompat rootView;

    /**
     * Typed as plain View, so any widget carrying the btnRights id satisfies bind.
     */
    public final View rightsButton;

    public final ImageView avatar;

    /**
     * Looked up by R.id.ivGuanZhu, so the field name and the layout id differ; the layout must
     * keep that id for bind to succeed.
     */
    public final ImageView followIcon;

    public final ImageView levelIcon;

    /**
     * Looked up by R.id.ivQianDao, likewise under a different field name.
     */
    public final ImageView signInIcon;

    /**
     * The three CenterAction2ItemBinding fields come from the layout_collect, layout_fans and
     * layout_follow containers, the same ids the buyer header binds with CenterActionItemBinding.
     */
    public final CenterAction2ItemBinding collectItem;

    public final CenterAction2ItemBinding fansItem;

    public final CenterAction2ItemBinding followItem;

    public final LinearLayoutCompat noticeLayout;

    public final ViewFlipper noticeFlipper;

    public final TextView username;

    private ItemCenterHeaderBinding(LinearLayoutCompat rootView, View rightsButton,
                                    ImageView avatar, ImageView followIcon,
                                    ImageView levelIcon, ImageView signInIcon,
                                    CenterAction2ItemBinding collectItem, CenterAction2ItemBinding fansItem,
                                    CenterAction2ItemBinding followItem, LinearLayoutCompat noticeLayout,
                                    ViewFlipper noticeFlipper, TextView username) {
        this.rootView = rootView;
        this.rightsButton = rightsButton;
        this.avatar = avatar;
        this.followIcon = followIcon;
        this.levelIcon = levelIcon;
        this.signInIcon = signInIcon;
        this.collectItem = collectItem;
        this.fansItem = fansItem;
        this.followItem = followItem;
        this.noticeLayout = noticeLayout;
        this.noticeFlipper = noticeFlipper;
        this.username = username;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Get root layout of type {@link LinearLayoutCompat}
     *
     */
    public LinearLayoutCompat getRootLayout() {
        return rootView;
    }

    public static ItemCenterHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCenterHeaderBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. Attaching is done by the addView below when
        // requested, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.user_item_center_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCenterHeaderBinding bind(View rootView) {
        int id;
        // id is set before every lookup, and each null breaks out of this block, so the code after
        // it reports exactly the first missing view. For instance, a layout that lacks ivQianDao
        // but has every earlier id fails naming ivQianDao.
        missingId:
        {
            id = R.id.btnRights;
            View rightsButton = rootView.findViewById(id);
            if (rightsButton == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.ivGuanZhu;
            ImageView followIcon = rootView.findViewById(id);
            if (followIcon == null) {
                break missingId;
            }

            id = R.id.ivLevelIcon;
            ImageView levelIcon = rootView.findViewById(id);
            if (levelIcon == null) {
                break missingId;
            }

            id = R.id.ivQianDao;
            ImageView signInIcon = rootView.findViewById(id);
            if (signInIcon == null) {
                break missingId;
            }

            id = R.id.layout_collect;
            // Each included container is checked as a plain View before being wrapped, so a
            // missing include is reported under its own container id.
            View layoutCollect = rootView.findViewById(id);
            if (layoutCollect == null) {
                break missingId;
            }
            CenterAction2ItemBinding binding_collectItem = CenterAction2ItemBinding.bind(layoutCollect);

            id = R.id.layout_fans;
            View layoutFans = rootView.findViewById(id);
            if (layoutFans == null) {
                break missingId;
            }
            CenterAction2ItemBinding binding_fansItem = CenterAction2ItemBinding.bind(layoutFans);

            id = R.id.layout_follow;
            View layoutFollow = rootView.findViewById(id);
            if (layoutFollow == null) {
                break missingId;
            }
            CenterAction2ItemBinding binding_followItem = CenterAction2ItemBinding.bind(layoutFollow);

            id = R.id.layoutNotice;
            LinearLayoutCompat noticeLayout = rootView.findViewById(id);
            if (noticeLayout == null) {
                break missingId;
            }

            id = R.id.noticeFlipper;
            ViewFlipper noticeFlipper = rootView.findViewById(id);
            if (noticeFlipper == null) {
                break missingId;
            }

            id = R.id.tvUsername;
            TextView username = rootView.findViewById(id);
            if (username == null) {
                break missingId;
            }

            // Reached only after all eleven lookups passed. The root is cast to
            // LinearLayoutCompat, throwing ClassCastException if the layout's root is a different
            // type.
            return new ItemCenterHeaderBinding((LinearLayoutCompat) rootView, rightsButton, avatar, followIcon,
                    levelIcon, signInIcon, binding_collectItem, binding_fansItem, binding_followItem, noticeLayout,
                    noticeFlipper, username);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
