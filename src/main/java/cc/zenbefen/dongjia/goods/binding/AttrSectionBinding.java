/*
 * Holds typed references to the views of the goods_item_detail_attr_section layout so callers can
 * reach them without their own lookups. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up each of nine child views by ID in a fixed order and stores them in
 * final fields through the private constructor. Callers can also call bind directly on a view they
 * already inflated. Each field is set once, so the binding reflects the view tree as it was when
 * bind ran.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.uitoy.widget.SpannableFoldTextView;

/**
 * Instances exist only through bind, so every public view field is non-null once a binding is
 * returned.
 */
public final class AttrSectionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayoutCompat instead
   * of plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout layoutAttribute;

  @NonNull
  public final LinearLayoutCompat layoutDetail;

  @NonNull
  public final View maskAttribute;

  @NonNull
  public final RecyclerView rlAttributes;

  @NonNull
  public final RecyclerView rlDetailImages;

  @NonNull
  public final TextView tab;

  @NonNull
  public final SpannableFoldTextView tvAuctionDetailContent;

  @NonNull
  public final TextView tvExpandImage;

  @NonNull
  public final TextView tvMoreAttribute;

  private AttrSectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout layoutAttribute, @NonNull LinearLayoutCompat layoutDetail,
      @NonNull View maskAttribute, @NonNull RecyclerView rlAttributes,
      @NonNull RecyclerView rlDetailImages, @NonNull TextView tab,
      @NonNull SpannableFoldTextView tvAuctionDetailContent, @NonNull TextView tvExpandImage,
      @NonNull TextView tvMoreAttribute) {
    this.rootView = rootView;
    this.layoutAttribute = layoutAttribute;
    this.layoutDetail = layoutDetail;
    this.maskAttribute = maskAttribute;
    this.rlAttributes = rlAttributes;
    this.rlDetailImages = rlDetailImages;
    this.tab = tab;
    this.tvAuctionDetailContent = tvAuctionDetailContent;
    this.tvExpandImage = tvExpandImage;
    this.tvMoreAttribute = tvMoreAttribute;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AttrSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttrSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by addView below, so both paths end in the same bind call.
    View root = inflater.inflate(R.layout.goods_item_detail_attr_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttrSectionBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.layoutAttribute;
      ConstraintLayout layoutAttribute = rootView.findViewById(id);
      if (layoutAttribute == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      LinearLayoutCompat layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.maskAttribute;
      View maskAttribute = rootView.findViewById(id);
      if (maskAttribute == null) {
        break missingId;
      }

      id = R.id.rlAttributes;
      RecyclerView rlAttributes = rootView.findViewById(id);
      if (rlAttributes == null) {
        break missingId;
      }

      id = R.id.rlDetailImages;
      RecyclerView rlDetailImages = rootView.findViewById(id);
      if (rlDetailImages == null) {
        break missingId;
      }

      id = R.id.tab;
      TextView tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvAuctionDetailContent;
      SpannableFoldTextView tvAuctionDetailContent = rootView.findViewById(id);
      if (tvAuctionDetailContent == null) {
        break missingId;
      }

      id = R.id.tvExpandImage;
      TextView tvExpandImage = rootView.findViewById(id);
      if (tvExpandImage == null) {
        break missingId;
      }

      id = R.id.tvMoreAttribute;
      TextView tvMoreAttribute = rootView.findViewById(id);
      if (tvMoreAttribute == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat. A view of another type
      // passed to bind throws ClassCastException here, after all nine lookups succeed.
      return new AttrSectionBinding((LinearLayoutCompat) rootView, layoutAttribute, layoutDetail,
          maskAttribute, rlAttributes, rlDetailImages, tab, tvAuctionDetailContent, tvExpandImage,
          tvMoreAttribute);
    }
    // Example: if layoutAttribute and layoutDetail are found but maskAttribute is not, id still
    // holds R.id.maskAttribute, so the exception message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
