/*
 * Binds the shopping-experience section: a heading TextView and two RecyclerViews, one for guide
 * tags and one for shop options. inflate creates the section from its layout and then calls bind;
 * bind can also be called on a section that is already inflated. Only references are taken here;
 * nothing in this class sets an adapter or items on either list.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class EvaluateShoppingExperienceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGuideTag;

  @NonNull
  public final RecyclerView rvShopOption;

  @NonNull
  public final TextView tvShoppingExperience;

  private EvaluateShoppingExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGuideTag, @NonNull RecyclerView rvShopOption,
      @NonNull TextView tvShoppingExperience) {
    this.rootView = rootView;
    this.rvGuideTag = rvGuideTag;
    this.rvShopOption = rvShopOption;
    this.tvShoppingExperience = tvShoppingExperience;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluateShoppingExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateShoppingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters but the inflater does not attach to it; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.trade_line_item_evaluate_shopping_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateShoppingExperienceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks rv_guide_tag, rv_shop_option and tv_shopping_experience in that order and breaks out
    // at the first null, leaving id on that view. For example, a section missing only
    // tv_shopping_experience still runs both RecyclerView lookups before throwing.
    missingId: {
      id = R.id.rv_guide_tag;
      RecyclerView rvGuideTag = rootView.findViewById(id);
      if (rvGuideTag == null) {
        break missingId;
      }

      id = R.id.rv_shop_option;
      RecyclerView rvShopOption = rootView.findViewById(id);
      if (rvShopOption == null) {
        break missingId;
      }

      id = R.id.tv_shopping_experience;
      TextView tvShoppingExperience = rootView.findViewById(id);
      if (tvShoppingExperience == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root even when all three children were found.
      return new EvaluateShoppingExperienceBinding((ConstraintLayout) rootView, rvGuideTag,
          rvShopOption, tvShoppingExperience);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
