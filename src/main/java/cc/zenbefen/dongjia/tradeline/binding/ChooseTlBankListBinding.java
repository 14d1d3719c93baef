/*
 * Binds the bank-list activity layout, whose FrameLayout root holds a FragmentContainerView with
 * id container, exposed as a typed field. inflate creates the view, optionally adds it to a
 * parent, and passes it to bind. bind looks up container and throws a NullPointerException with
 * its resource name when it is absent.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class ChooseTlBankListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  private ChooseTlBankListBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseTlBankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseTlBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind casts to
    // FrameLayout, with parent used only for layout params. attachToParent true then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.trade_line_activity_choose_tl_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseTlBankListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.container;
      FragmentContainerView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after the container lookup succeeds. A root of another
      // type therefore fails with ClassCastException, not with the missing-view message.
      return new ChooseTlBankListBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds R.id.container, the only id this method checks, so the message always names
    // that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
