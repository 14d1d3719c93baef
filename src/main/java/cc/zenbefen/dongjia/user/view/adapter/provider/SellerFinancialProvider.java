/*
 * Fills a seller finance card with a remaining amount, an income figure whose color and size
 * depend on its text, and a time label relative to today. onBindViewHolder reads getAccountId for
 * the amount, getAccountName for the income text and getAccountBalance as a millisecond timestamp.
 * The two tappable areas forward to FinancialClickListener. formatTime turns the timestamp into a
 * clock time, a yesterday label, a weekday name or a date, and returns an empty string when
 * anything inside it throws.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.AccountInfo;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SellerFinancialProvider extends ViewHolderProvider<AccountInfo, SellerFinancialProvider.FinancialViewHolder> {

    public interface FinancialClickListener {
        void onWithdrawClick();
        void onMoreIncomeClick();
    }

    private FinancialClickListener listener;

    public SellerFinancialProvider(FinancialClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_center_seller_financial, parent, false);
        return new FinancialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FinancialViewHolder holder, AccountInfo item) {
        // Both click handlers call the listener with no null check, so a non-null listener is
        // required whenever these areas can be tapped.
        holder.withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWithdrawClick();
            }
        });

        holder.moreIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreIncomeClick();
            }
        });

        // The amount text is MoneyUtils.fenToYuanString applied to getAccountId.
        holder.amount.setText(MoneyUtils.fenToYuanString(item.getAccountId()));
        String income;
        // An empty account name is shown as 0, which also picks the dark text color below; any
        // other value is shown in red.
        if (EmptyUtils.isEmpty(item.getAccountName())) {
            income = "0";
        } else {
            income = item.getAccountName();
        }
        holder.income.setText(income);
        if (income.equals("0")) {
            holder.income.setTextColor(Color.parseColor("#222222"));
        } else {
            holder.income.setTextColor(Color.parseColor("#F24646"));
        }
        // Nine or more characters drop the size from 21sp to 18sp, so a string such as 123456.78
        // uses 18sp and 12345.67 uses 21sp.
        if (income.length() >= 9) {
            holder.income.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            holder.income.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        }
        // A zero timestamp clears the label instead of formatting it.
        if (item.getAccountBalance() == 0) {
            holder.time.setText("");
        } else {
            holder.time.setText(formatTime(item.getAccountBalance()));
        }
    }

    class FinancialViewHolder extends RecyclerView.ViewHolder {
        private TextView amount;
        private TextView income;
        private TextView time;
        private ConstraintLayout withdrawLayout;
        private ConstraintLayout moreIncomeLayout;
        public FinancialViewHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.remainAmount);
            income = itemView.findViewById(R.id.tvIncomeAmount);
            time = itemView.findViewById(R.id.tvTime);
            withdrawLayout = itemView.findViewById(R.id.layoutWithdrawCash);
            moreIncomeLayout = itemView.findViewById(R.id.layoutMoreIncome);
        }
    }

    /**
     * Any exception from parsing is caught here and turned into a null result.
     */
    private Date parseDate(String value, String formatter) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(formatter);
        try {
            return df.parse(value);
        } catch (Exception e) {
        }
        return null;
    }


    // 日期转换所用函数
    private String formatTime ( long timeStamp){
        // Compares calendar days, not elapsed hours. Both now and the timestamp are cut to
        // midnight of their own day, and l is the whole number of days between those midnights.
        // Example: a timestamp from late last night, seen early this morning, gives l 1 and the
        // yesterday label, even though fewer than 24 hours have passed.
        try {
            Calendar cal = Calendar.getInstance();
            Date currentTime = new Date();//当前时间
            cal.setTime(currentTime);
            int year=cal.get(Calendar.YEAR);//获取年份
            int day=cal.get(Calendar.DAY_OF_YEAR);//获取这一天是一年中的第几天
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
            String date=simpleDateFormat.format(currentTime);
            Date dateS = parseDate(date + " 00:00:00", "yyyy-MM-dd HH:mm:ss");//当前时间零点 s

            Date timeStampDate = new Date(timeStamp);//截取时间 s1
            cal.setTime(timeStampDate);
            int yearS1 = cal.get(Calendar.YEAR);//获取 s1 年份
            int dayS1 = cal.get(Calendar.DAY_OF_YEAR);//获取 s1 这一天是一年中的第几天

            SimpleDateFormat simpleDateFormatTimeStamp = new SimpleDateFormat("yyyy-MM-dd");
            String dateTimeStamp = simpleDateFormatTimeStamp.format(timeStampDate);
            Date dateS1 = parseDate(dateTimeStamp + " 00:00:00", "yyyy-MM-dd HH:mm:ss");//截取时间当天零点 s1
            // A null from parseDate makes getTime throw, and the outer catch turns that into an
            // empty string.
            long l = (dateS.getTime() - dateS1.getTime()) / (3600 * 24 * 1000);
            // The same year and the same day of year mean today, which is shown as HH:mm.
            if ((year == yearS1) && ((day - dayS1) == 0)) {
                SimpleDateFormat simpleDateFormatTimeStampS1 = new SimpleDateFormat("HH:mm");
                return simpleDateFormatTimeStampS1.format(timeStampDate); //今天显示小时和分钟
            } else if (l == 1) {
                return "昨天";  //昨天显示“昨天”
            } else if (l < 7) { //七天以内只显示星期
                int dayStamp = cal.get(Calendar.DAY_OF_WEEK); //判断是星期几
                String weekDay = "";
                switch (dayStamp) {
                    case Calendar.MONDAY:
                        weekDay = "星期一";
                        break;
                    case Calendar.TUESDAY:
                        weekDay = "星期二";
                        break;
                    case Calendar.WEDNESDAY:
                        weekDay = "星期三";
                        break;
                    case Calendar.THURSDAY:
                        weekDay = "星期四";
                        break;
                    case Calendar.FRIDAY:
                        weekDay = "星期五";
                        break;
                    case Calendar.SATURDAY:
                        weekDay = "星期六";
                        break;
                    case Calendar.SUNDAY:
                        weekDay = "星期日";
                        break;
                    default:
                        weekDay = "星期";
                        break;
                }
                return weekDay;
            } else if (year == yearS1) {  //七天以后的加日期显示
                SimpleDateFormat simpleDateFormatTimeStampS1 = new SimpleDateFormat("MM-dd");
                return simpleDateFormatTimeStampS1.format(timeStampDate);
            } else {
                SimpleDateFormat simpleDateFormatTimeStampS1 = new SimpleDateFormat("yyyy-MM-dd");
                return simpleDateFormatTimeStampS1.format(timeStampDate);
            }
        } catch (Exception e) {
            return "";
        }
    }
}
