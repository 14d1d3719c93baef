/*
 * Connects the chat fragment's fields and click handlers to its inflated layout through
 * ButterKnife. bind looks up each required view in source by resource id. Where the field's type
 * is narrower than View, it casts the found view to that type. It then stores the view on the
 * target and attaches debounced click listeners that forward to the target's handler methods.
 * unbind nulls every field that bind assigned, so the two methods must stay paired: a field added
 * to one needs a matching line in the other.
 */
package cc.zenbefen.dongjia.zoo.auction.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

/**
 * Typed on T so the same binder also serves subclasses of the fragment; fields are written
 * directly on target, which is why the fragment's bound fields are package-private rather than
 * private.
 */
public class PureAuctionYardChatFragment$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.auction.fragment.PureAuctionYardChatFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent, and the quoted
   * description names the field (and method) in that error, so the layout must contain every id
   * listed below, including the ones for views that stay hidden.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is stored or given its listener before
    // the next lookup overwrites it.
    View view;
    // Plain View fields take the found view as is, while typed fields go through castView, which
    // checks the type and reports the id and field description on a mismatch.
    view = finder.findRequiredView(source, R.id.layout_status, "field 'mLayoutStatus'");
    target.mLayoutStatus = view;
    view = finder.findRequiredView(source, R.id.layout_user, "field 'mLayoutUser'");
    target.mLayoutUser = view;
    view = finder.findRequiredView(source, R.id.layout_time, "field 'mLayoutTime'");
    target.mLayoutTime = view;
    view = finder.findRequiredView(source, R.id.layout_price, "field 'mLayoutPrice'");
    target.mLayoutPrice = view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish'");
    target.mTvFinish = finder.castView(view, R.id.tv_finish, "field 'mTvFinish'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
    target.mTvUsername = finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    view = finder.findRequiredView(source, R.id.tv_user_status, "field 'mTvUserStatus'");
    target.mTvUserStatus = finder.castView(view, R.id.tv_user_status, "field 'mTvUserStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_auction_doing, "field 'mIvAuctionDoing'");
    target.mIvAuctionDoing = finder.castView(view, R.id.iv_auction_doing, "field 'mIvAuctionDoing'");
    view = finder.findRequiredView(source, R.id.tv_price_label, "field 'mTvPriceLabel'");
    target.mTvPriceLabel = finder.castView(view, R.id.tv_price_label, "field 'mTvPriceLabel'");
    view = finder.findRequiredView(source, R.id.layout_min_add_price, "field 'mLayoutMinAddPrice'");
    target.mLayoutMinAddPrice = view;
    view = finder.findRequiredView(source, R.id.tv_min_add_price, "field 'mTvMinAddPrice'");
    target.mTvMinAddPrice = finder.castView(view, R.id.tv_min_add_price, "field 'mTvMinAddPrice'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    // This container, layout_whole_alarm and simple_layout_whole_status all route to onBlockClick;
    // setOnClickListener also makes each of them clickable, so taps on them are consumed even
    // though the handler body is empty.
    view = finder.findRequiredView(source, R.id.layout_whole_status, "field 'mLayoutWholeStatus' and method 'onBlockClick'");
    target.mLayoutWholeStatus = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so rapid repeated taps on one view reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, so the view keeps a
        // reference to the fragment for as long as it holds this listener.
        target.onBlockClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_whole_alarm, "field 'mLayoutWholeAlarm' and method 'onBlockClick'");
    target.mLayoutWholeAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockClick();
      }
    });
    // Only layout_alarm reaches onAlarmClick; the surrounding layout_whole_alarm container bound
    // above takes its own taps and sends them to the empty onBlockClick.
    view = finder.findRequiredView(source, R.id.layout_alarm, "field 'mLayoutAlarm' and method 'onAlarmClick'");
    target.mLayoutAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_alarm, "field 'mIvAlarm'");
    target.mIvAlarm = finder.castView(view, R.id.iv_alarm, "field 'mIvAlarm'");
    view = finder.findRequiredView(source, R.id.tv_alarm, "field 'mTvAlarm'");
    target.mTvAlarm = finder.castView(view, R.id.tv_alarm, "field 'mTvAlarm'");
    // onSessionClick checks again that a session URL exists, so a tap here does nothing when the
    // detail has no URL.
    view = finder.findRequiredView(source, R.id.layout_enter_session, "field 'mLayoutEnterSession' and method 'onSessionClick'");
    target.mLayoutEnterSession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSessionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    // The cast must succeed before initChatList gives this RecyclerView its layout manager and
    // adapter.
    view = finder.findRequiredView(source, R.id.rv_chat, "field 'rv_chat'");
    target.rv_chat = finder.castView(view, R.id.rv_chat, "field 'rv_chat'");
    // The simple_ views form the compact header that replaces the full one in whole mode; they are
    // looked up even while hidden, so the layout must contain both headers.
    view = finder.findRequiredView(source, R.id.simple_layout_whole_status, "field 'mSimpleLayoutWholeStatus' and method 'onBlockClick'");
    target.mSimpleLayoutWholeStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockClick();
      }
    });
    view = finder.findRequiredView(source, R.id.simple_layout_status, "field 'mSimpleLayoutStatus'");
    target.mSimpleLayoutStatus = view;
    view = finder.findRequiredView(source, R.id.simple_layout_user, "field 'mSimpleLayoutUser'");
    target.mSimpleLayoutUser = view;
    view = finder.findRequiredView(source, R.id.simple_layout_time, "field 'mSimpleLayoutTime'");
    target.mSimpleLayoutTime = view;
    view = finder.findRequiredView(source, R.id.simple_layout_price, "field 'mSimpleLayoutPrice'");
    target.mSimpleLayoutPrice = view;
    view = finder.findRequiredView(source, R.id.simple_tv_status, "field 'mSimpleTvStatus'");
    target.mSimpleTvStatus = finder.castView(view, R.id.simple_tv_status, "field 'mSimpleTvStatus'");
    view = finder.findRequiredView(source, R.id.simple_tv_finish, "field 'mSimpleTvFinish'");
    target.mSimpleTvFinish = finder.castView(view, R.id.simple_tv_finish, "field 'mSimpleTvFinish'");
    view = finder.findRequiredView(source, R.id.simple_tv_username, "field 'mSimpleTvUsername'");
    target.mSimpleTvUsername = finder.castView(view, R.id.simple_tv_username, "field 'mSimpleTvUsername'");
    view = finder.findRequiredView(source, R.id.simple_tv_user_status, "field 'mSimpleTvUserStatus'");
    target.mSimpleTvUserStatus = finder.castView(view, R.id.simple_tv_user_status, "field 'mSimpleTvUserStatus'");
    view = finder.findRequiredView(source, R.id.simple_tv_time, "field 'mSimpleTvTime'");
    target.mSimpleTvTime = finder.castView(view, R.id.simple_tv_time, "field 'mSimpleTvTime'");
    view = finder.findRequiredView(source, R.id.simple_iv_auction_doing, "field 'mSimpleIvAuctionDoing'");
    target.mSimpleIvAuctionDoing = finder.castView(view, R.id.simple_iv_auction_doing, "field 'mSimpleIvAuctionDoing'");
    view = finder.findRequiredView(source, R.id.simple_tv_price_label, "field 'mSimpleTvPriceLabel'");
    target.mSimpleTvPriceLabel = finder.castView(view, R.id.simple_tv_price_label, "field 'mSimpleTvPriceLabel'");
    view = finder.findRequiredView(source, R.id.simple_tv_price, "field 'mSimpleTvPrice'");
    target.mSimpleTvPrice = finder.castView(view, R.id.simple_tv_price, "field 'mSimpleTvPrice'");
  }

  /**
   * Clears the same fields bind assigned, in the same order, so the fragment stops reaching views
   * of a torn-down layout; listeners already set on those views are left on them.
   */
  @Override
  public void unbind(T target) {
    target.mLayoutStatus = null;
    target.mLayoutUser = null;
    target.mLayoutTime = null;
    target.mLayoutPrice = null;
    target.mTvStatus = null;
    target.mTvFinish = null;
    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mTvUserStatus = null;
    target.mTvTime = null;
    target.mIvAuctionDoing = null;
    target.mTvPriceLabel = null;
    target.mLayoutMinAddPrice = null;
    target.mTvMinAddPrice = null;
    target.mTvPrice = null;
    target.mLayoutWholeStatus = null;
    target.mLayoutWholeAlarm = null;
    target.mLayoutAlarm = null;
    target.mIvAlarm = null;
    target.mTvAlarm = null;
    target.mLayoutEnterSession = null;
    target.mLine = null;
    target.rv_chat = null;
    target.mSimpleLayoutWholeStatus = null;
    target.mSimpleLayoutStatus = null;
    target.mSimpleLayoutUser = null;
    target.mSimpleLayoutTime = null;
    target.mSimpleLayoutPrice = null;
    target.mSimpleTvStatus = null;
    target.mSimpleTvFinish = null;
    target.mSimpleTvUsername = null;
    target.mSimpleTvUserStatus = null;
    target.mSimpleTvTime = null;
    target.mSimpleIvAuctionDoing = null;
    target.mSimpleTvPriceLabel = null;
    target.mSimpleTvPrice = null;
  }
}
