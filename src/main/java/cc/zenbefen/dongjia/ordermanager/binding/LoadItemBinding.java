/*
 * Binds the order_layout_item_load layout, exposing its progress bar and text label. inflate
 * builds the view tree and forwards the root to bind. bind looks up both children by ID, throws a
 * NullPointerException naming the first one absent, and otherwise casts the root to
 * RelativeLayout.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class LoadItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView text;

    private LoadItemBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
            @NonNull TextView text) {
      this.rootView = rootView;
      this.progress = progress;
      this.text = text;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LoadItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false lets parent provide layout params only; the manual addView below attaches
      // the view, and needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.order_layout_item_load, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LoadItemBinding bind(@NonNull View rootView) {
      int id;
      // Leaving by break skips the return, and id still holds the ID that was not found; e.g. with
      // progress present and text absent, the message names text.
      missingId: {
        id = R.id.progress;
        ProgressBar progress = rootView.findViewById(id);
        if (progress == null) {
          break missingId;
        }

        id = R.id.text;
        TextView text = rootView.findViewById(id);
        if (text == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the supplied root is not a RelativeLayout.
        return new LoadItemBinding((RelativeLayout) rootView, progress, text);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
