/*
 * Binds the homepage_layout_filter_cell layout: a RelativeLayout root holding a FlexboxLayout and
 * a TextView. inflate builds the view tree and hands its root to bind. bind looks up both children
 * by ID and either returns a binding holding all three views or throws an exception naming the
 * first ID it could not find.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

import com.google.android.flexbox.FlexboxLayout;

public final class HomepageLayoutFilterCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout flexBoxLayout;

  @NonNull
  public final TextView tvFirstClass;

  private HomepageLayoutFilterCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout flexBoxLayout, @NonNull TextView tvFirstClass) {
    this.rootView = rootView;
    this.flexBoxLayout = flexBoxLayout;
    this.tvFirstClass = tvFirstClass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLayoutFilterCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLayoutFilterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_layout_filter_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLayoutFilterCellBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names exactly the view that
    // was absent.
    int id;
    missingId: {
      id = R.id.flexBoxLayout;
      FlexboxLayout flexBoxLayout = rootView.findViewById(id);
      if (flexBoxLayout == null) {
        break missingId;
      }

      id = R.id.tv_first_class;
      TextView tvFirstClass = rootView.findViewById(id);
      if (tvFirstClass == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new HomepageLayoutFilterCellBinding((RelativeLayout) rootView, flexBoxLayout,
          tvFirstClass);
    }
    // Reached only through a break. For example, if flexBoxLayout exists but tv_first_class does
    // not, id is R.id.tv_first_class and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
