/*
 * Binds the goods publish layout's views into one object of typed, non-null fields, so callers
 * reach each view without doing their own lookups. Both inflate overloads build the view tree from
 * R.layout.goods_activity_goods_publish and hand its root to bind. bind looks up every required id
 * in a fixed order inside a labeled block and, if all are found, passes them to the private
 * constructor. The first lookup that returns null leaves the block instead, and the id is turned
 * into a resource name for a NullPointerException. Two included sub-layouts are wrapped by their
 * own bind methods, so they appear as nested binding objects rather than plain views.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.domain.binding.ClearCoverHintBinding;
import cc.zenbefen.dongjia.domain.binding.CoverSelectBinding;
import cc.zenbefen.dongjia.goods.R;

public final class GoodsPublishBinding implements ViewBinding {
  /**
   * Kept private and exposed twice: as a FrameLayout through getRootLayout and as a plain View
   * through getRoot, both returning this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSubmitBottom;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etStock;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final RecyclerView gridviewPublishImage;

  @NonNull
  public final LinearLayout layoutAttr;

  @NonNull
  public final LinearLayout layoutCategory;

  /**
   * Holds the binding that ClearCoverHintBinding.bind built from the view under
   * R.id.layoutClearCoverHint, not that view itself, so the hint's inner views are reached through
   * this object.
   */
  @NonNull
  public final ClearCoverHintBinding layoutClearCoverHint;

  @NonNull
  public final LinearLayout layoutDesc;

  @NonNull
  public final RelativeLayout layoutSubmitBottom;

  /**
   * Like layoutClearCoverHint, this holds a nested binding, built by CoverSelectBinding.bind from
   * the view found under R.id.layoutTransparentCover.
   */
  @NonNull
  public final CoverSelectBinding layoutTransparentCover;

  @NonNull
  public final ListView lvService;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadioButton radioAvailable;

  @NonNull
  public final RadioButton radioCustom;

  /**
   * Typed as a plain View because bind looks it up without a narrower widget type.
   */
  @NonNull
  public final View radioDivider;

  @NonNull
  public final RadioGroup radiogroupGender;

  @NonNull
  public final SwitchCompat switchWechatShare;

  @NonNull
  public final TextView tvAttr;

  @NonNull
  public final TextView tvAttrEdit;

  @NonNull
  public final TextView tvCategoryTag;

  @NonNull
  public final TextView tvCategoryValue;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescEdit;

  @NonNull
  public final TextView tvDisableWord0;

  @NonNull
  public final TextView tvDisableWord1;

  @NonNull
  public final TextView tvPublishImageTitle;

  @NonNull
  public final TextView tvRateRemark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCount;

  private GoodsPublishBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSubmitBottom,
      @NonNull EditText etPrice, @NonNull EditText etStock, @NonNull EditText etTitle,
      @NonNull RecyclerView gridviewPublishImage, @NonNull LinearLayout layoutAttr,
      @NonNull LinearLayout layoutCategory, @NonNull ClearCoverHintBinding layoutClearCoverHint,
      @NonNull LinearLayout layoutDesc, @NonNull RelativeLayout layoutSubmitBottom,
      @NonNull CoverSelectBinding layoutTransparentCover, @NonNull ListView lvService,
      @NonNull NestedScrollView nestedScrollView, @NonNull RadioButton radioAvailable,
      @NonNull RadioButton radioCustom, @NonNull View radioDivider,
      @NonNull RadioGroup radiogroupGender, @NonNull SwitchCompat switchWechatShare,
      @NonNull TextView tvAttr, @NonNull TextView tvAttrEdit, @NonNull TextView tvCategoryTag,
      @NonNull TextView tvCategoryValue, @NonNull TextView tvDesc, @NonNull TextView tvDescEdit,
      @NonNull TextView tvDisableWord0, @NonNull TextView tvDisableWord1,
      @NonNull TextView tvPublishImageTitle, @NonNull TextView tvRateRemark,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.btnSubmitBottom = btnSubmitBottom;
    this.etPrice = etPrice;
    this.etStock = etStock;
    this.etTitle = etTitle;
    this.gridviewPublishImage = gridviewPublishImage;
    this.layoutAttr = layoutAttr;
    this.layoutCategory = layoutCategory;
    this.layoutClearCoverHint = layoutClearCoverHint;
    this.layoutDesc = layoutDesc;
    this.layoutSubmitBottom = layoutSubmitBottom;
    this.layoutTransparentCover = layoutTransparentCover;
    this.lvService = lvService;
    this.nestedScrollView = nestedScrollView;
    this.radioAvailable = radioAvailable;
    this.radioCustom = radioCustom;
    this.radioDivider = radioDivider;
    this.radiogroupGender = radiogroupGender;
    this.switchWechatShare = switchWechatShare;
    this.tvAttr = tvAttr;
    this.tvAttrEdit = tvAttrEdit;
    this.tvCategoryTag = tvCategoryTag;
    this.tvCategoryValue = tvCategoryValue;
    this.tvDesc = tvDesc;
    this.tvDescEdit = tvDescEdit;
    this.tvDisableWord0 = tvDisableWord0;
    this.tvDisableWord1 = tvDisableWord1;
    this.tvPublishImageTitle = tvPublishImageTitle;
    this.tvRateRemark = tvRateRemark;
    this.tvTitle = tvTitle;
    this.tvTitleCount = tvTitleCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to getRootLayout, so the ViewBinding contract and the typed accessor return the
    // same root.
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root is not attached anywhere and LayoutInflater has no
    // parent from which to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed at false and adds the root by hand afterwards; a non-null
    // parent still lets LayoutInflater build the root's layout params from it. When attachToParent
    // is true, parent must be non-null for addView to be called on it.
    View root = inflater.inflate(R.layout.goods_activity_goods_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a required id is missing the exception is thrown with the
    // root already inside parent.
    return bind(root);
  }

  @NonNull
  public static GoodsPublishBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    // For example, with btn_submit_bottom and et_price present but et_stock absent, the third
    // check breaks out with id still set to R.id.et_stock, and none of the later ids are looked
    // up.
    missingId: {
      id = R.id.btn_submit_bottom;
      // findViewById searches rootView and all of its descendants, so these views may sit at any
      // depth in the layout; if an id were repeated, the first match in that search is the one
      // bound.
      TextView btnSubmitBottom = rootView.findViewById(id);
      if (btnSubmitBottom == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = rootView.findViewById(id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_stock;
      EditText etStock = rootView.findViewById(id);
      if (etStock == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.gridview_publish_image;
      RecyclerView gridviewPublishImage = rootView.findViewById(id);
      if (gridviewPublishImage == null) {
        break missingId;
      }

      id = R.id.layout_attr;
      LinearLayout layoutAttr = rootView.findViewById(id);
      if (layoutAttr == null) {
        break missingId;
      }

      id = R.id.layout_category;
      LinearLayout layoutCategory = rootView.findViewById(id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layoutClearCoverHint;
      View layoutClearCoverHint = rootView.findViewById(id);
      if (layoutClearCoverHint == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so the nested binding is built only from a
      // view that was actually found.
      ClearCoverHintBinding binding_layoutClearCoverHint = ClearCoverHintBinding.bind(layoutClearCoverHint);

      id = R.id.layout_desc;
      LinearLayout layoutDesc = rootView.findViewById(id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.layout_submit_bottom;
      RelativeLayout layoutSubmitBottom = rootView.findViewById(id);
      if (layoutSubmitBottom == null) {
        break missingId;
      }

      id = R.id.layoutTransparentCover;
      View layoutTransparentCover = rootView.findViewById(id);
      if (layoutTransparentCover == null) {
        break missingId;
      }
      // Same pattern as the clear-cover hint: the raw view is found and checked, then only the
      // CoverSelectBinding made from it is kept.
      CoverSelectBinding binding_layoutTransparentCover = CoverSelectBinding.bind(layoutTransparentCover);

      id = R.id.lv_service;
      ListView lvService = rootView.findViewById(id);
      if (lvService == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.radio_available;
      RadioButton radioAvailable = rootView.findViewById(id);
      if (radioAvailable == null) {
        break missingId;
      }

      id = R.id.radio_custom;
      RadioButton radioCustom = rootView.findViewById(id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.radio_divider;
      // Looked up as a View, matching the field's type; any widget carrying this id is accepted.
      View radioDivider = rootView.findViewById(id);
      if (radioDivider == null) {
        break missingId;
      }

      id = R.id.radiogroup_gender;
      RadioGroup radiogroupGender = rootView.findViewById(id);
      if (radiogroupGender == null) {
        break missingId;
      }

      id = R.id.switch_wechat_share;
      SwitchCompat switchWechatShare = rootView.findViewById(id);
      if (switchWechatShare == null) {
        break missingId;
      }

      id = R.id.tv_attr;
      TextView tvAttr = rootView.findViewById(id);
      if (tvAttr == null) {
        break missingId;
      }

      id = R.id.tv_attr_edit;
      TextView tvAttrEdit = rootView.findViewById(id);
      if (tvAttrEdit == null) {
        break missingId;
      }

      id = R.id.tv_category_tag;
      TextView tvCategoryTag = rootView.findViewById(id);
      if (tvCategoryTag == null) {
        break missingId;
      }

      id = R.id.tv_category_value;
      TextView tvCategoryValue = rootView.findViewById(id);
      if (tvCategoryValue == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_edit;
      TextView tvDescEdit = rootView.findViewById(id);
      if (tvDescEdit == null) {
        break missingId;
      }

      // This id and tvDisableWord1 are camel-cased in the layout, unlike most ids here, and the
      // field names follow them unchanged.
      id = R.id.tvDisableWord0;
      TextView tvDisableWord0 = rootView.findViewById(id);
      if (tvDisableWord0 == null) {
        break missingId;
      }

      id = R.id.tvDisableWord1;
      TextView tvDisableWord1 = rootView.findViewById(id);
      if (tvDisableWord1 == null) {
        break missingId;
      }

      id = R.id.tv_publish_image_title;
      TextView tvPublishImageTitle = rootView.findViewById(id);
      if (tvPublishImageTitle == null) {
        break missingId;
      }

      id = R.id.tv_rate_remark;
      TextView tvRateRemark = rootView.findViewById(id);
      if (tvRateRemark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      TextView tvTitleCount = rootView.findViewById(id);
      if (tvTitleCount == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout; a root of another type that passes
      // every lookup fails here with a ClassCastException.
      return new GoodsPublishBinding((FrameLayout) rootView, btnSubmitBottom, etPrice, etStock,
          etTitle, gridviewPublishImage, layoutAttr, layoutCategory, binding_layoutClearCoverHint,
          layoutDesc, layoutSubmitBottom, binding_layoutTransparentCover, lvService,
          nestedScrollView, radioAvailable, radioCustom, radioDivider, radiogroupGender,
          switchWechatShare, tvAttr, tvAttrEdit, tvCategoryTag, tvCategoryValue, tvDesc,
          tvDescEdit, tvDisableWord0, tvDisableWord1, tvPublishImageTitle, tvRateRemark, tvTitle,
          tvTitleCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing tv_title_count, for instance, produces a message ending in id/tv_title_count.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
