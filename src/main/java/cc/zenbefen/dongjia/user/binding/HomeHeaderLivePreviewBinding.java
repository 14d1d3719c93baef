/*
 * Provides typed handles to the user_home_header_live_preview layout: an ImageView and three
 * TextViews under a ConstraintLayout root. The inflate overloads create the tree and delegate to
 * bind, which can also take a tree inflated elsewhere. bind searches for each child by id in a
 * fixed order and builds the holder only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class HomeHeaderLivePreviewBinding implements ViewBinding {
    /**
     * Returned by both getRoot and getRootLayout; it is the view passed to bind, not a child found
     * by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvNotice;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private HomeHeaderLivePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
                                         @NonNull TextView tvNotice, @NonNull TextView tvTime,
                                         @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvNotice = tvNotice;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout(){
        return rootView;
    }

    @NonNull
    public static HomeHeaderLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeHeaderLivePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Using false for attachToRoot makes inflate return the layout's own root; attaching, when
        // requested, is done manually and needs a non-null parent.
        View root = inflater.inflate(R.layout.user_home_header_live_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeHeaderLivePreviewBinding bind(@NonNull View rootView) {
        int id;
        // Ids here use the same camelCase spelling as the fields, such as ivCover. The block is
        // exited early by the first lookup that returns null, with id left at that lookup's value.
        missingId:
        {
            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvNotice;
            TextView tvNotice = rootView.findViewById(id);
            if (tvNotice == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reached after all four children exist; the root must be a ConstraintLayout or
            // the cast throws a ClassCastException.
            return new HomeHeaderLivePreviewBinding((ConstraintLayout) rootView, ivCover, tvNotice, tvTime, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
