/*
 * Wraps the inflated setting_activity_im layout and resolves its views once, so callers reach them
 * as typed fields instead of repeated findViewById calls. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up 30 views by id in a fixed order and passes
 * them, with the root cast to LinearLayout, to the private constructor. A binding is built only if
 * every lookup succeeds; the first id that finds no view stops the process and is reported by
 * resource name in a NullPointerException. All fields are final, so a binding keeps the same view
 * instances for as long as it exists.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; instances come only
 * from bind, since the constructor is private.
 */
public final class ActivityImBinding implements ViewBinding {
  /**
   * Root of the bound layout, typed LinearLayout because bind casts the view it is given; it is
   * reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.chatSwitchButton; field names here do not always match their ids, so check
   * bind before renaming an id in the layout.
   */
  @NonNull
  public final SwitchCompat chatSwitch;

  @NonNull
  public final SwitchCompat expressMessageSwitch;

  /**
   * The nine ConstraintLayout fields come from ids that mix camel and snake case, e.g. layout_chat
   * and layoutExpress, so a field name is no reliable guide to its id.
   */
  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final ConstraintLayout expressLayout;

  @NonNull
  public final ConstraintLayout groupExternalLayout;

  @NonNull
  public final ConstraintLayout marketingLayout;

  @NonNull
  public final ConstraintLayout nightSmsLayout;

  @NonNull
  public final ConstraintLayout offerPushLayout;

  @NonNull
  public final ConstraintLayout subscriptionLayout;

  @NonNull
  public final ConstraintLayout systemMessageLayout;

  @NonNull
  public final ConstraintLayout tastingRemindLayout;

  @NonNull
  public final SwitchCompat marketMessageSwitch;

  /**
   * Looked up as R.id.sc_night_sms, one of several switches whose id uses an sc_ prefix rather
   * than the SwitchButton suffix used by chatSwitch.
   */
  @NonNull
  public final SwitchCompat nightSmsSwitch;

  @NonNull
  public final SwitchCompat offerExceedPushSwitch;

  @NonNull
  public final SwitchCompat tastingRemindSwitch;

  @NonNull
  public final SwitchCompat subscriptionMessageSwitch;

  @NonNull
  public final SwitchCompat sysMessageSwitch;

  /**
   * Each of the thirteen TextView fields is assigned from a generic findViewById, so a view with
   * one of these ids that is not a TextView fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView autoReplyText;

  @NonNull
  public final TextView chatTitleText;

  @NonNull
  public final TextView expressMessageTitleText;

  @NonNull
  public final TextView marketMessageTitleText;

  @NonNull
  public final TextView nightSmsDescText;

  @NonNull
  public final TextView nightSmsTitleText;

  @NonNull
  public final TextView offerExceedPushDescText;

  @NonNull
  public final TextView offerExceedPushTitleText;

  @NonNull
  public final TextView subscriptionMessageTitleText;

  @NonNull
  public final TextView sysMessageDescText;

  @NonNull
  public final TextView sysMessageTitleText;

  @NonNull
  public final TextView tastingRemindDescText;

  @NonNull
  public final TextView tastingRemindTitleText;

  /**
   * Only stores the references and performs no checks; it relies on bind to supply a non-null view
   * for each of its 31 parameters, and its parameter order must match the argument order in bind's
   * return statement.
   */
  private ActivityImBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat chatSwitch,
      @NonNull SwitchCompat expressMessageSwitch, @NonNull ConstraintLayout chatLayout,
      @NonNull ConstraintLayout expressLayout, @NonNull ConstraintLayout groupExternalLayout,
      @NonNull ConstraintLayout marketingLayout, @NonNull ConstraintLayout nightSmsLayout,
      @NonNull ConstraintLayout offerPushLayout, @NonNull ConstraintLayout subscriptionLayout,
      @NonNull ConstraintLayout systemMessageLayout,
      @NonNull ConstraintLayout tastingRemindLayout,
      @NonNull SwitchCompat marketMessageSwitch, @NonNull SwitchCompat nightSmsSwitch,
      @NonNull SwitchCompat offerExceedPushSwitch, @NonNull SwitchCompat tastingRemindSwitch,
      @NonNull SwitchCompat subscriptionMessageSwitch, @NonNull SwitchCompat sysMessageSwitch,
      @NonNull TextView autoReplyText, @NonNull TextView chatTitleText,
      @NonNull TextView expressMessageTitleText, @NonNull TextView marketMessageTitleText,
      @NonNull TextView nightSmsDescText, @NonNull TextView nightSmsTitleText,
      @NonNull TextView offerExceedPushDescText, @NonNull TextView offerExceedPushTitleText,
      @NonNull TextView subscriptionMessageTitleText, @NonNull TextView sysMessageDescText,
      @NonNull TextView sysMessageTitleText, @NonNull TextView tastingRemindDescText,
      @NonNull TextView tastingRemindTitleText) {
    this.rootView = rootView;
    this.chatSwitch = chatSwitch;
    this.expressMessageSwitch = expressMessageSwitch;
    this.chatLayout = chatLayout;
    this.expressLayout = expressLayout;
    this.groupExternalLayout = groupExternalLayout;
    this.marketingLayout = marketingLayout;
    this.nightSmsLayout = nightSmsLayout;
    this.offerPushLayout = offerPushLayout;
    this.subscriptionLayout = subscriptionLayout;
    this.systemMessageLayout = systemMessageLayout;
    this.tastingRemindLayout = tastingRemindLayout;
    this.marketMessageSwitch = marketMessageSwitch;
    this.nightSmsSwitch = nightSmsSwitch;
    this.offerExceedPushSwitch = offerExceedPushSwitch;
    this.tastingRemindSwitch = tastingRemindSwitch;
    this.subscriptionMessageSwitch = subscriptionMessageSwitch;
    this.sysMessageSwitch = sysMessageSwitch;
    this.autoReplyText = autoReplyText;
    this.chatTitleText = chatTitleText;
    this.expressMessageTitleText = expressMessageTitleText;
    this.marketMessageTitleText = marketMessageTitleText;
    this.nightSmsDescText = nightSmsDescText;
    this.nightSmsTitleText = nightSmsTitleText;
    this.offerExceedPushDescText = offerExceedPushDescText;
    this.offerExceedPushTitleText = offerExceedPushTitleText;
    this.subscriptionMessageTitleText = subscriptionMessageTitleText;
    this.sysMessageDescText = sysMessageDescText;
    this.sysMessageTitleText = sysMessageTitleText;
    this.tastingRemindDescText = tastingRemindDescText;
    this.tastingRemindTitleText = tastingRemindTitleText;
  }

  /**
   * Returns the exact view the binding was built from; after inflate this is the top view of
   * setting_activity_im.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout attributes are resolved for it, optionally adds
   * the root to parent, then binds.
   */
  @NonNull
  public static ActivityImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so LayoutInflater returns the layout's own root rather than
    // parent; attaching is done explicitly below so bind still receives that root.
    View root = inflater.inflate(R.layout.setting_activity_im, parent, false);
    // With attachToParent true, parent must be non-null, since a null parent makes the addView
    // call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout edit that drops any required id makes this call throw, so the failure shows up at
    // inflation time rather than at first use of a field.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view that is itself a LinearLayout and whose subtree holds every
   * id below, not only a root produced by inflate.
   */
  @NonNull
  public static ActivityImBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: every failed lookup breaks out to the lines after it, while a complete set
    // returns from inside, so reaching those lines always means id holds the id that found no
    // view.
    missingId: {
      // Lookups run in this order and stop at the first null, so only the earliest missing id is
      // reported; e.g. if both layout_chat and tvAutoReply are absent, the message names
      // layout_chat.
      id = R.id.chatSwitchButton;
      SwitchCompat chatSwitch = rootView.findViewById(id);
      if (chatSwitch == null) {
        break missingId;
      }

      id = R.id.expressMessageSwitchButton;
      SwitchCompat expressMessageSwitch = rootView.findViewById(id);
      if (expressMessageSwitch == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      ConstraintLayout chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.layoutExpress;
      ConstraintLayout expressLayout = rootView.findViewById(id);
      if (expressLayout == null) {
        break missingId;
      }

      id = R.id.layoutGroupExternal;
      ConstraintLayout groupExternalLayout = rootView.findViewById(id);
      if (groupExternalLayout == null) {
        break missingId;
      }

      id = R.id.layoutMarketing;
      ConstraintLayout marketingLayout = rootView.findViewById(id);
      if (marketingLayout == null) {
        break missingId;
      }

      id = R.id.layout_night_sms;
      ConstraintLayout nightSmsLayout = rootView.findViewById(id);
      if (nightSmsLayout == null) {
        break missingId;
      }

      id = R.id.layout_offer_push;
      ConstraintLayout offerPushLayout = rootView.findViewById(id);
      if (offerPushLayout == null) {
        break missingId;
      }

      id = R.id.layoutSubscription;
      ConstraintLayout subscriptionLayout = rootView.findViewById(id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.layoutSystemMessage;
      ConstraintLayout systemMessageLayout = rootView.findViewById(id);
      if (systemMessageLayout == null) {
        break missingId;
      }

      id = R.id.layout_tasting_remind;
      ConstraintLayout tastingRemindLayout = rootView.findViewById(id);
      if (tastingRemindLayout == null) {
        break missingId;
      }

      id = R.id.marketMessageSwitchButton;
      SwitchCompat marketMessageSwitch = rootView.findViewById(id);
      if (marketMessageSwitch == null) {
        break missingId;
      }

      id = R.id.sc_night_sms;
      SwitchCompat nightSmsSwitch = rootView.findViewById(id);
      if (nightSmsSwitch == null) {
        break missingId;
      }

      id = R.id.sc_offer_exceed_push;
      SwitchCompat offerExceedPushSwitch = rootView.findViewById(id);
      if (offerExceedPushSwitch == null) {
        break missingId;
      }

      id = R.id.sc_tasting_remind;
      SwitchCompat tastingRemindSwitch = rootView.findViewById(id);
      if (tastingRemindSwitch == null) {
        break missingId;
      }

      id = R.id.subscriptionMessageSwitchButton;
      SwitchCompat subscriptionMessageSwitch = rootView.findViewById(id);
      if (subscriptionMessageSwitch == null) {
        break missingId;
      }

      id = R.id.sysMessageSwitchButton;
      SwitchCompat sysMessageSwitch = rootView.findViewById(id);
      if (sysMessageSwitch == null) {
        break missingId;
      }

      id = R.id.tvAutoReply;
      TextView autoReplyText = rootView.findViewById(id);
      if (autoReplyText == null) {
        break missingId;
      }

      id = R.id.tv_chat_title;
      TextView chatTitleText = rootView.findViewById(id);
      if (chatTitleText == null) {
        break missingId;
      }

      id = R.id.tvExpressMessageTitle;
      TextView expressMessageTitleText = rootView.findViewById(id);
      if (expressMessageTitleText == null) {
        break missingId;
      }

      id = R.id.tvMarketMessageTitle;
      TextView marketMessageTitleText = rootView.findViewById(id);
      if (marketMessageTitleText == null) {
        break missingId;
      }

      id = R.id.tv_night_sms_desc;
      TextView nightSmsDescText = rootView.findViewById(id);
      if (nightSmsDescText == null) {
        break missingId;
      }

      id = R.id.tv_night_sms_title;
      TextView nightSmsTitleText = rootView.findViewById(id);
      if (nightSmsTitleText == null) {
        break missingId;
      }

      id = R.id.tv_offer_exceed_push_desc;
      TextView offerExceedPushDescText = rootView.findViewById(id);
      if (offerExceedPushDescText == null) {
        break missingId;
      }

      id = R.id.tv_offer_exceed_push_title;
      TextView offerExceedPushTitleText = rootView.findViewById(id);
      if (offerExceedPushTitleText == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionMessageTitle;
      TextView subscriptionMessageTitleText = rootView.findViewById(id);
      if (subscriptionMessageTitleText == null) {
        break missingId;
      }

      id = R.id.tvSysMessageDesc;
      TextView sysMessageDescText = rootView.findViewById(id);
      if (sysMessageDescText == null) {
        break missingId;
      }

      id = R.id.tvSysMessageTitle;
      TextView sysMessageTitleText = rootView.findViewById(id);
      if (sysMessageTitleText == null) {
        break missingId;
      }

      id = R.id.tv_tasting_remind_desc;
      TextView tastingRemindDescText = rootView.findViewById(id);
      if (tastingRemindDescText == null) {
        break missingId;
      }

      id = R.id.tv_tasting_remind_title;
      TextView tastingRemindTitleText = rootView.findViewById(id);
      if (tastingRemindTitleText == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all 30 lookups have already succeeded.
      return new ActivityImBinding((LinearLayout) rootView, chatSwitch, expressMessageSwitch,
          chatLayout, expressLayout, groupExternalLayout, marketingLayout, nightSmsLayout,
          offerPushLayout, subscriptionLayout, systemMessageLayout, tastingRemindLayout,
          marketMessageSwitch, nightSmsSwitch, offerExceedPushSwitch, tastingRemindSwitch,
          subscriptionMessageSwitch, sysMessageSwitch, autoReplyText, chatTitleText,
          expressMessageTitleText, marketMessageTitleText, nightSmsDescText, nightSmsTitleText,
          offerExceedPushDescText, offerExceedPushTitleText, subscriptionMessageTitleText,
          sysMessageDescText, sysMessageTitleText, tastingRemindDescText, tastingRemindTitleText);
    }
    // getResourceName gives the full package:type/entry form, e.g. a name ending in
    // id/tv_chat_title, which pins down the id even when several packages use the same entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException means callers are not forced to handle it, so a layout
    // lacking a required view surfaces as a crash at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
