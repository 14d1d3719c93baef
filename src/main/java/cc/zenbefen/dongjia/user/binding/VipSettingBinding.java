/*
 * Binds the VIP settings layout: three rows, each with a title, a subtitle, a switch and a
 * container layout, plus a background view, a rule button and a StatusLayout under a LinearLayout
 * root. The inflate overloads inflate the layout unattached, attach it on request, and call bind.
 * bind looks up all sixteen children in order and passes them to the private constructor, or
 * throws a NullPointerException naming the first missing id. Every field is final and set once.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class VipSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView bindingRuleButton;

  @NonNull
  public final ConstraintLayout anonymousLayout;

  @NonNull
  public final ConstraintLayout proxyBidingLayout;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final SwitchCompat anonymousSwitch;

  @NonNull
  public final SwitchCompat proxyBidingSwitch;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView anonymousSubtitleText;

  @NonNull
  public final TextView proxyBidingSubtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView anonymousTitleText;

  @NonNull
  public final TextView proxyBidingTitleText;

  private VipSettingBinding(@NonNull LinearLayout rootView, @NonNull View backgroundView,
      @NonNull ImageView bindingRuleButton, @NonNull ConstraintLayout anonymousLayout,
      @NonNull ConstraintLayout proxyBidingLayout, @NonNull ConstraintLayout vipLayout,
      @NonNull StatusLayout statusLayout, @NonNull SwitchCompat switchButton,
      @NonNull SwitchCompat anonymousSwitch, @NonNull SwitchCompat proxyBidingSwitch,
      @NonNull TextView subtitleText, @NonNull TextView anonymousSubtitleText,
      @NonNull TextView proxyBidingSubtitleText, @NonNull TextView titleText,
      @NonNull TextView anonymousTitleText, @NonNull TextView proxyBidingTitleText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bindingRuleButton = bindingRuleButton;
    this.anonymousLayout = anonymousLayout;
    this.proxyBidingLayout = proxyBidingLayout;
    this.vipLayout = vipLayout;
    this.statusLayout = statusLayout;
    this.switchButton = switchButton;
    this.anonymousSwitch = anonymousSwitch;
    this.proxyBidingSwitch = proxyBidingSwitch;
    this.subtitleText = subtitleText;
    this.anonymousSubtitleText = anonymousSubtitleText;
    this.proxyBidingSubtitleText = proxyBidingSubtitleText;
    this.titleText = titleText;
    this.anonymousTitleText = anonymousTitleText;
    this.proxyBidingTitleText = proxyBidingTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates so both accessors return one LinearLayout instance.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static VipSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.user_activity_vip_setting, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order below, and the first null one breaks out with id still set. For
    // example, if tvTitle is missing, the twelve earlier lookups have succeeded, tvTitleAnonymous
    // and tvTitleProxyBiding are never searched, and the message names tvTitle.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.btnTitleProxyBidingRule;
      // The field is named bindingRuleButton but is looked up by btnTitleProxyBidingRule; a rename
      // of either must keep this pairing.
      ImageView bindingRuleButton = rootView.findViewById(id);
      if (bindingRuleButton == null) {
        break missingId;
      }

      id = R.id.layoutAnonymous;
      ConstraintLayout anonymousLayout = rootView.findViewById(id);
      if (anonymousLayout == null) {
        break missingId;
      }

      id = R.id.layoutProxyBiding;
      ConstraintLayout proxyBidingLayout = rootView.findViewById(id);
      if (proxyBidingLayout == null) {
        break missingId;
      }

      id = R.id.layoutVip;
      ConstraintLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.switchButton;
      // A view under this id that is not a SwitchCompat throws ClassCastException on assignment
      // instead of failing the null check.
      SwitchCompat switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switchButtonAnonymous;
      SwitchCompat anonymousSwitch = rootView.findViewById(id);
      if (anonymousSwitch == null) {
        break missingId;
      }

      id = R.id.switchButtonProxyBiding;
      SwitchCompat proxyBidingSwitch = rootView.findViewById(id);
      if (proxyBidingSwitch == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvSubTitleAnonymous;
      TextView anonymousSubtitleText = rootView.findViewById(id);
      if (anonymousSubtitleText == null) {
        break missingId;
      }

      id = R.id.tvSubTitleProxyBiding;
      TextView proxyBidingSubtitleText = rootView.findViewById(id);
      if (proxyBidingSubtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTitleAnonymous;
      TextView anonymousTitleText = rootView.findViewById(id);
      if (anonymousTitleText == null) {
        break missingId;
      }

      id = R.id.tvTitleProxyBiding;
      TextView proxyBidingTitleText = rootView.findViewById(id);
      if (proxyBidingTitleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new VipSettingBinding((LinearLayout) rootView, backgroundView, bindingRuleButton,
          anonymousLayout, proxyBidingLayout, vipLayout, statusLayout, switchButton, anonymousSwitch,
          proxyBidingSwitch, subtitleText, anonymousSubtitleText, proxyBidingSubtitleText, titleText,
          anonymousTitleText, proxyBidingTitleText);
    }
    // Only reached through a break, so id holds the missing view's id, which is turned into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
