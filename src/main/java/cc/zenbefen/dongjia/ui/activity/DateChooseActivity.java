/*
 * Date picker opened through the router. It starts at the date in the "date" extra and returns the
 * picked date under the same key with RESULT_OK. A tap on the root layout closes the picker with
 * no result set.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.TimeFormatter;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.widget.DateChooseLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

@Route(path = "dj://app/widget/datepicker")
public class DateChooseActivity extends BaseActivity {

    DateChooseLayout chooseLayout;
    public static final String INTENT_KEY_DATE = "date";
    public static final String INTENT_KEY_CAN_AFTER_CURRENT = "after_current";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_choose);
        chooseLayout = findViewById(R.id.date_choose_layout);
        findViewById(R.id.root_layout).setOnClickListener(this::onBackClick);
        // Passes the "date" extra unchanged; it may be null when the caller gave no date.
        chooseLayout.setCurrent(getIntent().getStringExtra(INTENT_KEY_DATE));
        chooseLayout.setOnDateSelectedListener(new DateChooseLayout.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                // If after_current is missing or false, a date after now in yyyy-MM-dd is refused
                // with a toast and the picker stays open. With after_current true, any date is
                // returned.
                if (getIntent().getBooleanExtra(INTENT_KEY_CAN_AFTER_CURRENT,false) == false &&
                        TimeFormatter.isAfterNow(date, "yyyy-MM-dd")){
                    showShortToast(R.string.toast_choose_correct_time);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_KEY_DATE, date);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets zero enter and exit animations for this screen's transition.
        overridePendingTransition(0,0);
    }
}
