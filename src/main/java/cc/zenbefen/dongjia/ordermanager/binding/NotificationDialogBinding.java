/*
 * Binds the order_pay_fragment_notification_dialog layout, which has a background view, a close
 * icon and three labels for title, description and an open action. inflate creates the layout and
 * passes its root to bind. bind resolves the five children in a fixed order: bgView, ivClose,
 * tvDesc, tvOpen, tvTitle. It stops at the first one absent and throws an exception naming it, and
 * otherwise casts the root to ConstraintLayout.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class NotificationDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView open;

    @NonNull
    public final TextView title;

    private NotificationDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
            @NonNull ImageView closeIcon, @NonNull TextView desc, @NonNull TextView open,
            @NonNull TextView title) {
      this.rootView = rootView;
      this.bgView = bgView;
      this.closeIcon = closeIcon;
      this.desc = desc;
      this.open = open;
      this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // With false here, parent only supplies layout params; addView below attaches the view on
      // request, so parent must then be non-null.
      View root = inflater.inflate(R.layout.order_pay_fragment_notification_dialog, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static NotificationDialogBinding bind(@NonNull View rootView) {
      int id;
      // A break exits with id set to the failing lookup; e.g. if bgView and ivClose resolve but
      // tvDesc does not, the message names tvDesc and tvOpen and tvTitle are never looked up.
      missingId: {
        id = R.id.bgView;
        View bgView = rootView.findViewById(id);
        if (bgView == null) {
          break missingId;
        }

        id = R.id.ivClose;
        ImageView closeIcon = rootView.findViewById(id);
        if (closeIcon == null) {
          break missingId;
        }

        id = R.id.tvDesc;
        TextView desc = rootView.findViewById(id);
        if (desc == null) {
          break missingId;
        }

        id = R.id.tvOpen;
        TextView open = rootView.findViewById(id);
        if (open == null) {
          break missingId;
        }

        id = R.id.tvTitle;
        TextView title = rootView.findViewById(id);
        if (title == null) {
          break missingId;
        }

        // The cast throws ClassCastException when the root is not a ConstraintLayout, even after
        // all five lookups succeed.
        return new NotificationDialogBinding((ConstraintLayout) rootView, bgView, closeIcon, desc,
            open, title);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
