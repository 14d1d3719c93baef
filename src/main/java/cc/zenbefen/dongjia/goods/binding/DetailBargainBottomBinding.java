/*
 * Binds the goods_detail_bargain_bottom layout: a LinearLayout root holding four LinearLayout
 * sections and three TextViews, all found by id in bind and stored as final fields. inflate builds
 * the tree from the layout resource and hands it to bind, and bind can also wrap a tree created
 * some other way. The object is constructed only at the end of bind, after all seven lookups pass,
 * so every field stays non-null for the life of the object.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class DetailBargainBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final LinearLayout originalPriceBuyLayout;

  @NonNull
  public final LinearLayout selloutLayout;

  @NonNull
  public final LinearLayout toBargainDetailLayout;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView originalPriceView;

  /**
   * Four parameters share the LinearLayout type and three share TextView, so swapping two of them
   * still compiles. The argument order here must match the call at the end of bind.
   */
  private DetailBargainBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatLayout, @NonNull LinearLayout originalPriceBuyLayout,
      @NonNull LinearLayout selloutLayout, @NonNull LinearLayout toBargainDetailLayout,
      @NonNull TextView statusView, @NonNull TextView timeView,
      @NonNull TextView originalPriceView) {
    this.rootView = rootView;
    this.chatLayout = chatLayout;
    this.originalPriceBuyLayout = originalPriceBuyLayout;
    this.selloutLayout = selloutLayout;
    this.toBargainDetailLayout = toBargainDetailLayout;
    this.statusView = statusView;
    this.timeView = timeView;
    this.originalPriceView = originalPriceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBargainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBargainBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself, which bind needs to
    // cast. A true flag here would return the parent instead.
    View root = inflater.inflate(R.layout.goods_detail_bargain_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBargainBottomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order. If both layout_sellout and tvBargainBottomTime are missing, the
    // block exits at the third check and only layout_sellout is reported.
    missingId: {
      id = R.id.layout_bargain_chat;
      LinearLayout chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.layout_originalPriceBuy;
      LinearLayout originalPriceBuyLayout = rootView.findViewById(id);
      if (originalPriceBuyLayout == null) {
        break missingId;
      }

      id = R.id.layout_sellout;
      LinearLayout selloutLayout = rootView.findViewById(id);
      if (selloutLayout == null) {
        break missingId;
      }

      id = R.id.layout_toBargainDetail;
      LinearLayout toBargainDetailLayout = rootView.findViewById(id);
      if (toBargainDetailLayout == null) {
        break missingId;
      }

      id = R.id.tvBargainBottomStatus;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvBargainBottomTime;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tvBargainOriginalPrice;
      TextView originalPriceView = rootView.findViewById(id);
      if (originalPriceView == null) {
        break missingId;
      }

      // ClassCastException results here if the layout root is not a LinearLayout. The cast runs
      // only after all seven views are found.
      return new DetailBargainBottomBinding((LinearLayout) rootView, chatLayout,
          originalPriceBuyLayout, selloutLayout, toBargainDetailLayout, statusView, timeView,
          originalPriceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
