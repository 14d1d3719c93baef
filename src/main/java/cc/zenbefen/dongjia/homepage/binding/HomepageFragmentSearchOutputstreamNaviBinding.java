/*
 * Gives typed access to the homepage_fragment_search_outputstream_navi layout on a LinearLayout
 * root. The bound children are two EditText fields, three TextViews, a container, a ScrollView and
 * a plain View named segment. Inflation always passes through bind, which walks the eight ids in a
 * fixed order. bind either builds the holder or throws for the first id not found. The holder
 * keeps no state beyond these final references, so it is only as current as the view tree it was
 * bound to.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

@SuppressWarnings("ALL")
public final class HomepageFragmentSearchOutputstreamNaviBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPrice1;

  @NonNull
  public final EditText etPrice2;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Held as a plain View, so the layout may use any View subclass here. Code needing a specific
   * type must cast it itself.
   */
  @NonNull
  public final View segment;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReset;

  private HomepageFragmentSearchOutputstreamNaviBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPrice1, @NonNull EditText etPrice2, @NonNull LinearLayout llContainer,
      @NonNull ScrollView scrollView, @NonNull View segment, @NonNull TextView tvDone,
      @NonNull TextView tvPrice, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.etPrice1 = etPrice1;
    this.etPrice2 = etPrice2;
    this.llContainer = llContainer;
    this.scrollView = scrollView;
    this.segment = segment;
    this.tvDone = tvDone;
    this.tvPrice = tvPrice;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageFragmentSearchOutputstreamNaviBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageFragmentSearchOutputstreamNaviBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind must receive. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.homepage_fragment_search_outputstream_navi, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageFragmentSearchOutputstreamNaviBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the exception below.
    int id;
    missingId: {
      // Lookup order decides the reported id. Suppose et_price_1 and the other early ids are
      // found, but scroll_view and tv_done are both absent. id then stops at R.id.scroll_view, and
      // only that name appears in the exception.
      id = R.id.et_price_1;
      EditText etPrice1 = rootView.findViewById(id);
      if (etPrice1 == null) {
        break missingId;
      }

      id = R.id.et_price_2;
      EditText etPrice2 = rootView.findViewById(id);
      if (etPrice2 == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.segment;
      View segment = rootView.findViewById(id);
      if (segment == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      // Requires a LinearLayout at the layout root, otherwise ClassCastException. etPrice1 and
      // etPrice2 share a type, as do the three TextViews, so argument order must match the
      // constructor exactly.
      return new HomepageFragmentSearchOutputstreamNaviBinding((LinearLayout) rootView, etPrice1,
          etPrice2, llContainer, scrollView, segment, tvDone, tvPrice, tvReset);
    }
    // Reached only through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
