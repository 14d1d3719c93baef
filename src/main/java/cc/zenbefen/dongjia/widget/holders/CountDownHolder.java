/*
 * A list item holder that shows a countdown split into days, hours, minutes and seconds. The
 * constructor fills the @Bind fields through ButterKnife. bindCountDown then writes each unit as
 * at least two digits and hides leading units that are zero.
 */
package cc.zenbefen.dongjia.widget.holders;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.libmodule.model.CountDownTime;

public class CountDownHolder extends BaseViewHolder{
    @Bind(R.id.tv_time_day)
    TextView mTvTimeDay;
    @Bind(R.id.tv_day)
    TextView mTvDay;
    @Bind(R.id.tv_time_hour)
    TextView mTvTimeHour;
    @Bind(R.id.tv_hour)
    TextView mTvHour;
    @Bind(R.id.tv_time_minute)
    TextView mTvTimeMinute;
    @Bind(R.id.tv_time_second)
    TextView mTvTimeSecond;

    public CountDownHolder(View itemView) {
        super(itemView);
        // The annotated fields stay null until this call fills them from itemView.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Days show only when greater than zero. Hours show when hours or days are positive, so days
     * never appear beside hidden hours. Minutes and seconds always show. For example, 0d 0h 5m 7s
     * shows "05" and "07" only, and 1d 0h shows "01" and "00". Formatting uses the default locale.
     */
    @SuppressLint("DefaultLocale")
    public void bindCountDown(CountDownTime countDownTime) {
        if (countDownTime.getDays() > 0) {
            mTvTimeDay.setVisibility(View.VISIBLE);
            mTvDay.setVisibility(View.VISIBLE);
            mTvTimeDay.setText(String.format("%02d", countDownTime.getDays()));
        } else {
            mTvTimeDay.setVisibility(View.GONE);
            mTvDay.setVisibility(View.GONE);
        }
        if (countDownTime.getHours() > 0 || countDownTime.getDays() > 0) {
            mTvTimeHour.setVisibility(View.VISIBLE);
            mTvHour.setVisibility(View.VISIBLE);
            mTvTimeHour.setText(String.format("%02d", countDownTime.getHours()));

        } else {
            mTvTimeHour.setVisibility(View.GONE);
            mTvHour.setVisibility(View.GONE);

        }
        mTvTimeMinute.setText(String.format("%02d", countDownTime.getMinutes()));
        mTvTimeSecond.setText(String.format("%02d", countDownTime.getSeconds()));
    }

}
