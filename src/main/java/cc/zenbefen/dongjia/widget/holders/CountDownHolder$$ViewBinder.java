/*
 * ButterKnife binder for CountDownHolder. bind looks up each of the holder's six TextView fields
 * by view id in the source, casts it and assigns it. unbind sets the same six fields back to null.
 */
package cc.zenbefen.dongjia.widget.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class CountDownHolder$$ViewBinder<T extends CountDownHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from the source, and castView fails if the view has
   * the wrong type. The quoted field description names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_day, "field 'mTvTimeDay'");
    target.mTvTimeDay = finder.castView(view, R.id.tv_time_day, "field 'mTvTimeDay'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
    target.mTvDay = finder.castView(view, R.id.tv_day, "field 'mTvDay'");
    view = finder.findRequiredView(source, R.id.tv_time_hour, "field 'mTvTimeHour'");
    target.mTvTimeHour = finder.castView(view, R.id.tv_time_hour, "field 'mTvTimeHour'");
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'mTvHour'");
    target.mTvHour = finder.castView(view, R.id.tv_hour, "field 'mTvHour'");
    view = finder.findRequiredView(source, R.id.tv_time_minute, "field 'mTvTimeMinute'");
    target.mTvTimeMinute = finder.castView(view, R.id.tv_time_minute, "field 'mTvTimeMinute'");
    view = finder.findRequiredView(source, R.id.tv_time_second, "field 'mTvTimeSecond'");
    target.mTvTimeSecond = finder.castView(view, R.id.tv_time_second, "field 'mTvTimeSecond'");
  }

  /**
   * After this, bindCountDown would dereference null fields, so the holder must not be bound to
   * data again.
   */
  @Override public void unbind(T target) {
    target.mTvTimeDay = null;
    target.mTvDay = null;
    target.mTvTimeHour = null;
    target.mTvHour = null;
    target.mTvTimeMinute = null;
    target.mTvTimeSecond = null;
  }
}
