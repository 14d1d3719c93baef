/*
 * Holds typed references to the views of the im_activity_auto_reply_example layout: a LinearLayout
 * root holding a TextView with id tvSetting. Both inflate overloads end in bind, which looks the
 * view up once and stores it in a final field. bind can also be called directly on a view that was
 * inflated elsewhere.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class AutoReplyExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView setting;

  private AutoReplyExampleBinding(@NonNull LinearLayout rootView, @NonNull TextView setting) {
    this.rootView = rootView;
    this.setting = setting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoReplyExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoReplyExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation because attachToRoot true would return parent
    // instead of the new view. Attaching separately keeps the inflated LinearLayout as the root
    // that bind receives.
    View root = inflater.inflate(R.layout.im_activity_auto_reply_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoReplyExampleBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.tvSetting;
      TextView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other type throws ClassCastException
      // here, after tvSetting has been found.
      return new AutoReplyExampleBinding((LinearLayout) rootView, setting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
