/*
 * Connects PersonalInformationActivity's inflated views to its fields and click handlers through
 * ButterKnife's Finder. bind looks up each view by id in source, casts it to the field's type and
 * stores it on the target. For ids tied to a handler it installs a DebouncingOnClickListener that
 * forwards the click to target.onClick or target.jump. unbind later clears every field bind set,
 * so bind has to run once the layout is inflated and before the activity reads any of these
 * fields.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.TabView;

import ru.noties.scrollable.ScrollableLayout;

/**
 * Typed on T so the same binder serves PersonalInformationActivity and any subclass of it.
 */
public class PersonalInformationActivity$$ViewBinder<T extends PersonalInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each id is looked up, assigned and wired before
    // the next, so a missing view stops binding at that point and leaves the later fields unset.
    View view;
    // findRequiredView fails with an exception when the id is absent; the quoted description names
    // the expected field and method, so the failure message points at what was missing.
    view = (View) finder.findRequiredView(source, R.id.tab_crafts_work, "field 'mTabCraftsWorks' and method 'onClick'");
    target.mTabCraftsWorks = finder.castView(view, R.id.tab_crafts_work, "field 'mTabCraftsWorks'");
    // The debouncing listener drops a further click that arrives before the main thread has run
    // again after the first, so a double tap does not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_crafts_share, "field 'mTabCraftsShare' and method 'onClick'");
    target.mTabCraftsShare = finder.castView(view, R.id.tab_crafts_share, "field 'mTabCraftsShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_crafts_live, "field 'mTabCraftsLive' and method 'onClick'");
    target.mTabCraftsLive = finder.castView(view, R.id.tab_crafts_live, "field 'mTabCraftsLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tab_share gets a field but no listener; unlike the three craft tabs, the activity only shows
    // or hides it.
    view = (View) finder.findRequiredView(source, R.id.tab_share, "field 'mTabShare'");
    target.mTabShare = finder.castView(view, R.id.tab_share, "field 'mTabShare'");
    // No listener here: the activity attaches its own plain click listener to
    // rl_craftsman_container when the user has PGC data.
    view = (View) finder.findRequiredView(source, R.id.rl_craftsman_container, "field 'mRlCraftsContainer'");
    target.mRlCraftsContainer = finder.castView(view, R.id.rl_craftsman_container, "field 'mRlCraftsContainer'");
    // The debounced onClick listener set here on iv_avatar is replaced once user info arrives,
    // when bindUserInfo installs its own listener that opens the introduction dialog.
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarView' and method 'onClick'");
    target.mAvatarView = finder.castView(view, R.id.iv_avatar, "field 'mAvatarView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_flag_crafts, "field 'mIvFlagCrafts'");
    target.mIvFlagCrafts = finder.castView(view, R.id.iv_flag_crafts, "field 'mIvFlagCrafts'");
    view = (View) finder.findRequiredView(source, R.id.tv_rankname, "field 'mTvRankName'");
    target.mTvRankName = finder.castView(view, R.id.tv_rankname, "field 'mTvRankName'");
    // The fans and follow counts route to jump rather than onClick, and jump opens the matching
    // list only after user info has loaded.
    view = (View) finder.findRequiredView(source, R.id.tv_center_fans, "field 'mTvFans' and method 'jump'");
    target.mTvFans = finder.castView(view, R.id.tv_center_fans, "field 'mTvFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_center_follow, "field 'mTvFollow' and method 'jump'");
    target.mTvFollow = finder.castView(view, R.id.tv_center_follow, "field 'mTvFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    // The classify row forwards to onClick, which starts the works sort screen; bindUserInfo hides
    // the row when showCategory is false.
    view = (View) finder.findRequiredView(source, R.id.ll_classify, "field 'mLlClassify' and method 'onClick'");
    target.mLlClassify = finder.castView(view, R.id.ll_classify, "field 'mLlClassify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_follow, "field 'mTvWatch'");
    target.mTvWatch = finder.castView(view, R.id.tv_follow, "field 'mTvWatch'");
    view = (View) finder.findRequiredView(source, R.id.iv_change_state, "field 'mIvChangeState'");
    target.mIvChangeState = finder.castView(view, R.id.iv_change_state, "field 'mIvChangeState'");
    view = (View) finder.findRequiredView(source, R.id.iv_center_background, "field 'mIvCenterBg' and method 'onClick'");
    target.mIvCenterBg = finder.castView(view, R.id.iv_center_background, "field 'mIvCenterBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_location, "field 'mLlLocation'");
    target.mLlLocation = finder.castView(view, R.id.ll_location, "field 'mLlLocation'");
    view = (View) finder.findRequiredView(source, R.id.tv_chat, "field 'mTvChat'");
    target.mTvChat = finder.castView(view, R.id.tv_chat, "field 'mTvChat'");
    view = (View) finder.findRequiredView(source, R.id.iv_follow, "field 'mIvFollow'");
    target.mIvFollow = finder.castView(view, R.id.iv_follow, "field 'mIvFollow'");
    view = (View) finder.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout'");
    target.mHeadLayout = finder.castView(view, R.id.head_layout, "field 'mHeadLayout'");
    view = (View) finder.findRequiredView(source, R.id.scrollable_layout, "field 'mScrollableLayout'");
    target.mScrollableLayout = finder.castView(view, R.id.scrollable_layout, "field 'mScrollableLayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_chat_crafts, "field 'mLlChat' and method 'onClick'");
    target.mLlChat = finder.castView(view, R.id.ll_chat_crafts, "field 'mLlChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    // The field is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.mTitleLayout = view;
    // ll_change_state, btn_follow and ll_follow only need the click forwarded; they have no field,
    // so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ll_change_state, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_follow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the fields; the listeners stay on the views and still hold the target
    // until the views themselves are released.
    target.mTabCraftsWorks = null;
    target.mTabCraftsShare = null;
    target.mTabCraftsLive = null;
    target.mTabShare = null;
    target.mRlCraftsContainer = null;
    target.mAvatarView = null;
    target.mIvFlagCrafts = null;
    target.mTvRankName = null;
    target.mTvFans = null;
    target.mTvFollow = null;
    target.mTvLocation = null;
    target.mTvNickname = null;
    target.mLlClassify = null;
    target.mTvWatch = null;
    target.mIvChangeState = null;
    target.mIvCenterBg = null;
    target.mLlLocation = null;
    target.mTvChat = null;
    target.mIvFollow = null;
    target.mHeadLayout = null;
    target.mScrollableLayout = null;
    target.mLlChat = null;
    target.mTitleLayout = null;
  }
}
