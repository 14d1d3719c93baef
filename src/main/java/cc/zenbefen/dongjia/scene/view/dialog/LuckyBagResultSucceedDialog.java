/*
 * Shows a successful lucky-bag draw result as a non-cancelable dialog, in either a coupon form or
 * an entity form chosen by the LuckyBagResult type predicates. newInstance packs the bag, the
 * result and two flags into arguments. onCreate reads and checks them, onCreateView binds views
 * and click handlers, and onViewCreated fills the content, plays an entrance animation and then a
 * halo, and sends a show event. Every button dismisses the dialog, and most forward to an
 * OnResultActionListener. luckyBag, luckyBagResult and defaultDraw are shared by rendering, click
 * handling and tracking.
 */
package cc.zenbefen.dongjia.scene.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBag;
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagResult;
import cc.zenbefen.dongjia.scene.viewmodel.EntityViewModel;
import cc.zenbefen.dongjia.widgets.ClickThrottle;

import java.util.concurrent.TimeUnit;

/**
 * 描述：抽奖结果，抽到优惠券或者实体商品的对话框
 */
public class LuckyBagResultSucceedDialog extends DialogFragment {

  /**
   * Argument keys written by newInstance and read back by readArguments; both sides must use the
   * same constants.
   */
  private static final String KEY_LUCKY_BAG = "keyLuckyBag";
  private static final String KEY_LUCKY_BAG_RESULT = "keyLuckyBagResult";
  private static final String KEY_DEFAULT_DRAW = "keyDefaultDraw";
  private static final String KEY_IS_AUCTION_LIVE = "keyIsAuctionLive";

  /**
   * Character cap applied by ellipsizeTitle; a 15-character subtitle is shown as its first 12
   * characters plus "...".
   */
  private static final int MAX_NAME_LENGTH = 12;
  private LuckyBag luckyBag;
  private LuckyBagResult luckyBagResult;
  /**
   * Not stored in the arguments, so a recreated instance holds null until the host sets it again;
   * every forwarding call checks for null.
   */
  private OnResultActionListener listener;

  /**
   * Starts as the passed argument but validateArguments overwrites it with remainingQuota > 0; it
   * selects the event names in the track methods.
   */
  private boolean defaultDraw;
  private boolean isAuctionLive;

  /**
   * Created only when validation passes; used by observeEntityState to fetch the entity tip state.
   */
  private EntityViewModel viewModel;

  private ImageView bgShadowView;
  private ImageView bgHaloView;
  private ImageView bgView;
  private ImageView ruleView;

  private ImageView titleView;
  private ConstraintLayout couponLayout;
  private Guideline couponGuideline;
  private TextView amountView;
  private TextView amountConditionView;
  private TextView couponNameView;
  private TextView couponUseDateView;
  private Button useCouponButton;
  private Button couponContinueButton;

  private TextView entityNameView;
  private ImageView entityCoverView;
  private Button entityContinueButton;
  private Button entityBackButton;
  private TextView entityTipView;

  private TextView leftDrawCountsView;
  private TextView myAwardsView;
  private ImageView closeView;

  /**
   * Fragments are recreated through the no-argument constructor, so all input travels through the
   * arguments Bundle.
   */
  public LuckyBagResultSucceedDialog() {
  }

  /**
   * Puts the inputs in a Bundle so they survive fragment recreation, and applies the dialog style
   * before the fragment is shown.
   */
  public static LuckyBagResultSucceedDialog newInstance(
      LuckyBag luckyBag, LuckyBagResult luckyBagResult, boolean defaultDraw, boolean isAuctionLive) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(KEY_LUCKY_BAG, luckyBag);
    bundle.putParcelable(KEY_LUCKY_BAG_RESULT, luckyBagResult);
    bundle.putBoolean(KEY_DEFAULT_DRAW, defaultDraw);
    bundle.putBoolean(KEY_IS_AUCTION_LIVE, isAuctionLive);

    LuckyBagResultSucceedDialog fragment = new LuckyBagResultSucceedDialog();
    fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.scene_base_dialog);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void setResultActionListener(OnResultActionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // With cancelable off, the back key and outside touches do not close the dialog; only the
    // buttons dismiss it.
    setCancelable(false);
    // Arguments must be read before validation, which checks the fields filled here.
    readArguments(getArguments());
    validateArguments();
  }

  /**
   * A null bundle leaves the fields null or false, which makes validateArguments dismiss.
   */
  private void readArguments(Bundle bundle) {
    if (bundle != null) {
      luckyBag = bundle.getParcelable(KEY_LUCKY_BAG);
      luckyBagResult = bundle.getParcelable(KEY_LUCKY_BAG_RESULT);
      defaultDraw = bundle.getBoolean(KEY_DEFAULT_DRAW, false);
      isAuctionLive = bundle.getBoolean(KEY_IS_AUCTION_LIVE, false);
    }
  }

  /**
   * Dismisses on any missing host or data. The coupon must be non-null even when the result is
   * later shown in entity form.
   */
  private void validateArguments() {
    if (
        getActivity() == null
            || getParentFragment() == null
            || luckyBag == null
            || luckyBagResult == null
            || luckyBagResult.getCoupon() == null
    ) {
      dismiss();
      return;
    }

    // Example: a bag with 2 remaining draws gives defaultDraw true, and with 0 it gives false,
    // whatever the caller passed.
    defaultDraw = luckyBag.getRemainingQuota() > 0;

    // Scoped to this dialog, so the EntityViewModel lives and dies with it.
    viewModel = new ViewModelProvider(this).get(EntityViewModel.class);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(
        R.layout.scene_dialog_fragment_lucky_bag_result_succeed,
        container,
        false
    );

    bindViews(root);
    bindClickListeners();

    // Dialog and window may be absent, so both are checked before changing window settings.
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().setCanceledOnTouchOutside(false);

      // From API 28, short-edges mode lets the dialog window extend into the display cutout area.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(windowLayoutParams);
      }
    }

    return root;
  }

  /**
   * Views were bound in onCreateView, so content and animation can run here; the show event is
   * sent after the content is set.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupMyAwardsText();
    updateContent();
    startEntranceAnimation();

    trackPopShow();
  }

  /**
   * Every id must exist in the inflated layout, because later code dereferences these fields
   * without null checks.
   */
  private void bindViews(View root) {
    bgShadowView = root.findViewById(R.id.iv_bg_shadow);
    bgHaloView = root.findViewById(R.id.iv_bg_halo);
    bgView = root.findViewById(R.id.iv_bg);
    ruleView = root.findViewById(R.id.iv_rule);
    titleView = root.findViewById(R.id.iv_title);
    couponLayout = root.findViewById(R.id.cl_coupon);
    couponGuideline = root.findViewById(R.id.gl_coupon);
    amountView = root.findViewById(R.id.tv_amount);
    amountConditionView = root.findViewById(R.id.tv_amount_condition);
    couponNameView = root.findViewById(R.id.tv_coupon_name);
    couponUseDateView = root.findViewById(R.id.tv_coupon_use_date);
    useCouponButton = root.findViewById(R.id.btn_use_coupon);
    couponContinueButton = root.findViewById(R.id.btn_coupon_continue);
    entityNameView = root.findViewById(R.id.tv_entity_name);
    entityCoverView = root.findViewById(R.id.iv_entity_cover);
    entityContinueButton = root.findViewById(R.id.btn_entity_continue);
    entityBackButton = root.findViewById(R.id.btn_entity_back);
    entityTipView = root.findViewById(R.id.tv_entity_tip);
    leftDrawCountsView = root.findViewById(R.id.tv_left_draw_counts);
    myAwardsView = root.findViewById(R.id.tv_my_awards);
    closeView = root.findViewById(R.id.iv_close);
  }

  /**
   * The two continue buttons go through ClickThrottle with a one-second window; the other buttons
   * use plain click listeners.
   */
  private void bindClickListeners() {
    closeView.setOnClickListener(this::onCloseClick);
    ruleView.setOnClickListener(this::onRuleClick);
    myAwardsView.setOnClickListener(this::onMyAwardsClick);
    useCouponButton.setOnClickListener(this::onUseCouponClick);
    ClickThrottle.throttle(couponContinueButton, 1L, TimeUnit.SECONDS).subscribe(this::onCouponContinueClick);
    ClickThrottle.throttle(entityContinueButton, 1L, TimeUnit.SECONDS).subscribe(this::onEntityContinueClick);
    entityBackButton.setOnClickListener(this::onEntityBackClick);
  }

  private void onCloseClick(View view) {
    dismiss();
  }

  /**
   * Dismisses first, then hands the bag to the listener so the host can open the rules.
   */
  private void onRuleClick(View v) {
    dismiss();
    if (listener != null) {
      listener.onRuleClick(luckyBag);
    }
  }

  private void onMyAwardsClick(View view) {
    dismiss();
    if (listener != null) {
      listener.onMyAwardsClick(luckyBag);
    }
  }

  /**
   * Tracks before dismissing; the event name depends on defaultDraw.
   */
  private void onUseCouponClick(View view) {
    trackUseCouponClick();
    dismiss();
    if (listener != null) {
      listener.onUseCoupon();
    }
  }

  /**
   * Re-reads the quota at click time. With quota 0 the button reads "continue watch" or is hidden,
   * and a click only dismisses, with no event and no listener call.
   */
  private void onCouponContinueClick(View v) {
    if (luckyBag.getRemainingQuota() > 0) {
      trackContinueDrawClick();
      dismiss();
      if (listener != null) {
        listener.onContinueDraw(luckyBag);
      }
    } else {
      dismiss();
    }
  }

  /**
   * Same branching as onCouponContinueClick, for the button in the entity form.
   */
  private void onEntityContinueClick(View view) {
    if (luckyBag.getRemainingQuota() > 0) {
      trackContinueDrawClick();
      dismiss();
      if (listener != null) {
        listener.onContinueDraw(luckyBag);
      }
    } else {
      dismiss();
    }
  }

  private void onEntityBackClick(View view) {
    dismiss();
  }

  /**
   * Underlines the whole localized string, from index 0 to its length.
   */
  private void setupMyAwardsText() {
    String text = getString(R.string.scene_text_lucky_bag_draw_dialog_my_awards);
    SpannableString spannableString = new SpannableString(text);
    spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    myAwardsView.setText(spannableString);
  }

  /**
   * Repeats the validation data check, because validateArguments only requests a dismiss and
   * onViewCreated can still run.
   */
  private void updateContent() {
    if (luckyBag == null || luckyBagResult == null || luckyBagResult.getCoupon() == null) {
      return;
    }

    //优惠券
    if (luckyBagResult.isStatusOneTypeTwo()) {
      showCouponResult();
    } else if (luckyBagResult.isStatusOneTypeOne()) { //实体商品
      showEntityResult();
    }

    // These three updates run for both forms, and also when neither predicate matches; in that
    // case only the coupon/entity visibility is left as the layout has it.
    updateBackgroundSize();
    updateShadowLayout();
    updateLeftDrawCounts();
  }

  /**
   * Visibility is set to VISIBLE first, so updateCouponContinueButton can then hide the continue
   * button for its state; reversing the order would undo that.
   */
  private void showCouponResult() {
    LuckyBagResult.CouponBean coupon = luckyBagResult.getCoupon();

    setCouponVisibility(View.VISIBLE);
    setEntityVisibility(View.GONE);

    setAmountText();
    updateUseCouponButton();
    updateCouponContinueButton();

    titleView.setImageResource(R.drawable.scene_icon_lucky_bag_result_succeed);
    amountConditionView.setText(
        getString(R.string.scene_text_lucky_bag_result_amount_condition, MoneyUtils.format(coupon.getMinAmount()))
    );
    couponNameView.setText(coupon.getName());

    // Start and end times are formatted with the same pattern, e.g. "2024.01.05" style day
    // precision.
    String start = TimeUtils.formatWithPattern("yyyy.MM.dd", coupon.getStartTime());
    String end = TimeUtils.formatWithPattern("yyyy.MM.dd", coupon.getEndTime());
    couponUseDateView.setText(getString(R.string.scene_text_lucky_bag_result_coupon_use_date, start, end));
  }

  /**
   * As in showCouponResult, the blanket VISIBLE comes before updateEntityButtons, which then hides
   * one of the two buttons.
   */
  private void showEntityResult() {
    setCouponVisibility(View.GONE);
    setEntityVisibility(View.VISIBLE);

    updateEntityButtons();
    // The tip text is set later by onEntityStateChanged when the view model reports back.
    observeEntityState();

    titleView.setImageResource(R.drawable.scene_icon_lucky_bag_result_succeed);

    // The result subtitle is used as the entity name and the result content as the cover image
    // source.
    String entityName = luckyBagResult.getSubtitle();
    StringBuilder builder = ellipsizeTitle(entityName);
    entityNameView.setText(builder);

    ImageLoader.with(entityCoverView)
        .placeholder(R.drawable.ic_default)
        .error(R.drawable.ic_default)
        .loadThumbnail(luckyBagResult.getContent(), 136)
        .into(entityCoverView);
  }

  /**
   * Width is fixed at 310dp. The taller 425dp background is used for the TypeOne form; every other
   * result gets 393dp.
   */
  private void updateBackgroundSize() {
    ViewGroup.LayoutParams params = bgView.getLayoutParams();
    params.width = DensityUtils.dp2px(310);

    int drawableRes;
    if (luckyBagResult.isStatusOneTypeOne()) {
      //实体
      drawableRes = R.drawable.scene_bg_lucky_bag_result_big;
      params.height = DensityUtils.dp2px(425);
    } else {
      //优惠券
      drawableRes = R.drawable.scene_bg_lucky_bag_result;
      params.height = DensityUtils.dp2px(393);
    }

    bgView.setLayoutParams(params);
    bgView.setImageResource(drawableRes);
  }

  /**
   * The halo size is the same for both forms; only the shadow height (487dp vs 508dp) and its
   * drawable differ. When neither predicate matches, the params are re-applied unchanged.
   */
  private void updateShadowLayout() {
    ViewGroup.LayoutParams shadowLayoutParams = bgShadowView.getLayoutParams();
    ViewGroup.LayoutParams haloLayoutParams = bgHaloView.getLayoutParams();

    if (luckyBagResult.isStatusOneTypeTwo()) {
      shadowLayoutParams.width = DensityUtils.dp2px(403);
      shadowLayoutParams.height = DensityUtils.dp2px(487);

      haloLayoutParams.width = DensityUtils.dp2px(499);
      haloLayoutParams.height = DensityUtils.dp2px(495);

      bgShadowView.setBackgroundResource(R.drawable.scene_bg_lucky_bag_result_shadow);
    } else if (luckyBagResult.isStatusOneTypeOne()) {
      shadowLayoutParams.width = DensityUtils.dp2px(403);
      shadowLayoutParams.height = DensityUtils.dp2px(508);

      haloLayoutParams.width = DensityUtils.dp2px(499);
      haloLayoutParams.height = DensityUtils.dp2px(495);

      bgShadowView.setBackgroundResource(R.drawable.scene_bg_lucky_bag_result_shadow_big);
    }

    bgShadowView.setLayoutParams(shadowLayoutParams);
    bgHaloView.setLayoutParams(haloLayoutParams);
  }

  private void setAmountText() {
    SpannableStringBuilder amountText = buildAmountText(luckyBagResult.getCoupon().getAmount());
    amountView.setText(amountText);
  }

  /**
   * The 68dp margin case, quota <= 0 and (remaining amount > 0 or not limit-above-total), is
   * exactly the case where updateCouponContinueButton hides the continue button.
   */
  private void updateUseCouponButton() {
    //布局
    ViewGroup.MarginLayoutParams layoutParams =
        (ConstraintLayout.LayoutParams) useCouponButton.getLayoutParams();
    if (luckyBag.getRemainingQuota() <= 0 && (luckyBag.getRemainingAmount() > 0
        || !luckyBag.isLimitAboveTotal())) {
      layoutParams.topMargin = DensityUtils.dp2px(68);
    } else {
      layoutParams.topMargin = DensityUtils.dp2px(24);
    }
    useCouponButton.setLayoutParams(layoutParams);

    //是否是直播间
    if (isAuctionLive) {
      useCouponButton.setText(R.string.scene_text_lucky_bag_result_receive_coupon);
    } else {
      useCouponButton.setText(R.string.scene_text_lucky_bag_result_use_coupon);
    }
  }

  /**
   * Three states: draws left shows "continue draw"; no draws, no remaining amount and
   * limit-above-total shows "continue watch"; anything else hides the button.
   */
  private void updateCouponContinueButton() {
    if (luckyBag.getRemainingQuota() > 0) {
      //是否可以抽奖
      couponContinueButton.setText(R.string.scene_text_lucky_bag_result_continue_draw);
      couponContinueButton.setVisibility(View.VISIBLE);
    } else if (luckyBag.getRemainingAmount() <= 0 && luckyBag.isLimitAboveTotal()) {
      couponContinueButton.setText(R.string.scene_text_lucky_bag_result_continue_watch);
      couponContinueButton.setVisibility(View.VISIBLE);
    } else {
      couponContinueButton.setVisibility(View.GONE);
    }
  }

  /**
   * When the bag can neither be used nor redeemed, the view is hidden only if
   * isFinishedWithSurplus, and otherwise keeps its layout visibility. Example: a usable bag with
   * quota 3 shows the count 3 in the localized string.
   */
  private void updateLeftDrawCounts() {
    if (!luckyBag.canUse() && !luckyBag.canRedeem()) {
      if (luckyBag.isFinishedWithSurplus()) {
        leftDrawCountsView.setVisibility(View.GONE);
      }
    } else if (luckyBag.getRemainingQuota() > 0) {
      leftDrawCountsView.setVisibility(View.VISIBLE);
      leftDrawCountsView.setText(
          getString(R.string.scene_text_lucky_bag_draw_dialog_left_draw_counts, luckyBag.getRemainingQuota())
      );
    } else {
      leftDrawCountsView.setVisibility(View.GONE);
    }
  }

  /**
   * Same three states as the coupon button, except that the third state shows the back button in
   * place of hiding everything.
   */
  private void updateEntityButtons() {
    if (luckyBag.getRemainingQuota() > 0) {
      entityContinueButton.setText(R.string.scene_text_lucky_bag_result_continue_draw);
      entityContinueButton.setVisibility(View.VISIBLE);
      entityBackButton.setVisibility(View.GONE);
    } else if (luckyBag.getRemainingAmount() <= 0 && luckyBag.isLimitAboveTotal()) {
      entityContinueButton.setText(R.string.scene_text_lucky_bag_result_continue_watch);
      entityContinueButton.setVisibility(View.VISIBLE);
      entityBackButton.setVisibility(View.GONE);
    } else {
      entityContinueButton.setVisibility(View.GONE);
      entityBackButton.setVisibility(View.VISIBLE);
    }
  }

  private void observeEntityState() {
    viewModel.requestEntityState(this::onEntityStateChanged);
  }

  /**
   * A successful response shows the normal tip, and any failure shows the empty variant; resp
   * itself is not null-checked.
   */
  private void onEntityStateChanged(Result2 resp) {
    if (resp.success) {
      entityTipView.setText(getString(R.string.scene_text_lucky_bag_result_entity_tip));
    } else {
      entityTipView.setText(getString(R.string.scene_text_lucky_bag_result_entity_tip_empty));
    }
  }

  /**
   * Lengths count Java chars. A name rejected by CollectionUtils.isNotEmpty leaves the builder
   * empty, so the name view shows nothing.
   */
  private StringBuilder ellipsizeTitle(String name) {
    StringBuilder nameText = new StringBuilder();

    if (CollectionUtils.isNotEmpty(name)) {
      if (name.length() > MAX_NAME_LENGTH) {
        nameText.append(name.substring(0, MAX_NAME_LENGTH));
        nameText.append("...");
      } else {
        nameText.append(name);
      }
    }

    return nameText;
  }

  /**
   * Groups the coupon-form views so one call shows or hides them together.
   */
  private void setCouponVisibility(int visibility) {
    couponLayout.setVisibility(visibility);
    useCouponButton.setVisibility(visibility);
    couponContinueButton.setVisibility(visibility);
  }

  /**
   * Groups the entity-form views, including both entity buttons and the tip.
   */
  private void setEntityVisibility(int visibility) {
    entityNameView.setVisibility(visibility);
    entityCoverView.setVisibility(visibility);
    entityContinueButton.setVisibility(visibility);
    entityBackButton.setVisibility(visibility);
    entityTipView.setVisibility(visibility);
  }

  /**
   * Prefix at 19sp, amount at 26sp, dropping to 20sp when the formatted amount has four or more
   * characters. Example: a 3-character amount keeps 26sp, a 4-character one gets 20sp.
   */
  @NonNull
  private SpannableStringBuilder buildAmountText(long amount) {
    SpannableStringBuilder builder = new SpannableStringBuilder();

    String prefix = getString(R.string.scene_text_lucky_bag_result_amount_prefix);
    String text = MoneyUtils.format(amount);
    builder.append(prefix);
    builder.append(text);

    int priceTextSize = 26;
    if (text.length() >= 4) {
      priceTextSize = 20;
    }
    AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(19));
    AbsoluteSizeSpan largeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(priceTextSize));

    builder.setSpan(smallSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The large span runs from index 1 to the end; with a one-character prefix that covers exactly
    // the amount text.
    builder.setSpan(largeSpan, 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return builder;
  }

  /**
   * Cuts names longer than 4 chars to their first 4 plus "..."; null gives an empty builder.
   */
  private StringBuilder ellipsizeEntityName(String entityName) {
    int length = 4;
    StringBuilder text = new StringBuilder();

    if (entityName != null) {
      if (entityName.length() > length) {
        text.append(entityName.substring(0, length));
        text.append("...");
      } else {
        text.append(entityName);
      }
    }

    return text;
  }

  /**
   * Fades the root view from 0 to 1 and scales it from 0.8 to 1 together over 100ms. The close
   * button is made visible only when this animation ends, or after the halo.
   */
  private void startEntranceAnimation() {
    AnimatorSet set = new AnimatorSet();

    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1f);

    alphaAnimator.addUpdateListener(this::updateRootAlpha);
    scaleAnimator.addUpdateListener(this::updateRootScale);

    set.setDuration(100L);
    set.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        //传入的结果是抽中优惠券或者实体
        if (luckyBagResult.isStatusOne()) {
          bgShadowView.setVisibility(View.VISIBLE);
          bgHaloView.setVisibility(View.VISIBLE);
          startHaloAnimation();
        } else {
          //没抽中不播放光圈
          closeView.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    set.playTogether(alphaAnimator, scaleAnimator);
    set.start();
  }

  /**
   * getView can be null if the animation is still ticking after the view is destroyed, so updates
   * are skipped then.
   */
  private void updateRootAlpha(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    if (getView() != null) {
      getView().setAlpha(value);
    }
  }

  private void updateRootScale(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    if (getView() != null) {
      getView().setScaleX(value);
      getView().setScaleY(value);
    }
  }

  /**
   * Over 2800ms with a linear interpolator, the halo fades from 1 to 0 while making one full 360
   * degree turn; its end reveals the close button and then fades the shadow.
   */
  private void startHaloAnimation() {
    AnimatorSet set = new AnimatorSet();

    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
    ValueAnimator rotatingAnimator = ValueAnimator.ofFloat(0, 360f);

    alphaAnimator.addUpdateListener(this::updateHaloAlpha);
    rotatingAnimator.addUpdateListener(this::updateHaloRotation);

    set.setDuration(2800L);
    set.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        closeView.setVisibility(View.VISIBLE);
        fadeOutShadow();
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    set.setInterpolator(new LinearInterpolator());
    set.playTogether(alphaAnimator, rotatingAnimator);
    set.start();
  }

  /**
   * Checked against getView so no halo update happens after the view is torn down.
   */
  private void updateHaloAlpha(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    if (getView() != null) {
      bgHaloView.setAlpha(value);
    }
  }

  private void updateHaloRotation(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    if (getView() != null) {
      bgHaloView.setRotation(value);
    }
  }

  /**
   * Fades only the shadow from 1 to 0 over 200ms; the view stays VISIBLE at alpha 0.
   */
  private void fadeOutShadow() {
    ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
    fadeOutAnimator.addUpdateListener(this::updateShadowAlpha);
    fadeOutAnimator.setDuration(200L);
    fadeOutAnimator.start();
  }

  private void updateShadowAlpha(ValueAnimator valueAnimator) {
    float value = (float) valueAnimator.getAnimatedValue();
    if (getView() != null) {
      bgShadowView.setAlpha(value);
    }
  }

  /**
   * Sends the "pop" event once per view creation; "draw_prize" when draws remained at onCreate and
   * "watch_draw_prize" otherwise.
   */
  private void trackPopShow() {
    if (defaultDraw) {
      EventTracker.create().setPageName("pop")
          .addProperty("position", "draw_prize")
          .send();
    } else {
      EventTracker.create().setPageName("pop")
          .addProperty("position", "watch_draw_prize")
          .send();
    }
  }

  /**
   * Same defaultDraw split as trackPopShow, for the use-coupon click.
   */
  private void trackUseCouponClick() {
    if (defaultDraw) {
      EventTracker.create().setPageName("click")
          .addProperty("position", "use_coupon")
          .send();
    } else {
      EventTracker.create().setPageName("click")
          .addProperty("position", "watch_use_coupon")
          .send();
    }
  }

  /**
   * Sent only from the continue handlers' quota > 0 branch, so "continue watch" clicks produce no
   * event.
   */
  private void trackContinueDrawClick() {
    if (defaultDraw) {
      EventTracker.create().setPageName("click")
          .addProperty("position", "continue_draw")
          .send();
    } else {
      EventTracker.create().setPageName("click")
          .addProperty("position", "watch_continue_draw")
          .send();
    }
  }

  /**
   * Host callbacks; every one is called after dismiss(), and the bag passed is the instance read
   * from the arguments.
   */
  public interface OnResultActionListener {

    /**
     * Called from the use/receive coupon button, without the bag.
     */
    void onUseCoupon();

    void onRuleClick(LuckyBag luckyBag);

    void onMyAwardsClick(LuckyBag luckyBag);

    void onContinueDraw(LuckyBag luckyBag);

  }
}
