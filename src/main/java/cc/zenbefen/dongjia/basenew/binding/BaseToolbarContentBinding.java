/*
 * Binds the back button and title text of base_toolbar_content inside a given container. inflate
 * adds the layout's views directly to parent and then binds parent, so getRoot returns that
 * parent. bind resolves the two children by ID, the back button first, and throws if either one is
 * missing.
 */
package cc.zenbefen.dongjia.basenew.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.dongjia.basenew.R;

/**
 * @see R.layout#base_toolbar_content
 */
@SuppressWarnings("unused")
public final class BaseToolbarContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final TextView titleText;

  private BaseToolbarContentBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton backButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseToolbarContentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the inflated views must be attached to it and it
    // is the view that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_toolbar_content, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseToolbarContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BaseToolbarContentBinding((View) rootView, backButton, titleText
      );
    }
    // This is reached only through a break, with id holding the missing view's ID. For example,
    // when the back button is absent the title is never looked up and the message names
    // btnToolbarBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
