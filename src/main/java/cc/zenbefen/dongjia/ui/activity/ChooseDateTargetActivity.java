/*
 * Lets the user pick a gender and a count on two wheels, then returns both as 1-based integers in
 * the result intent. The back button closes without setting a result.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.spinnerwheel.AbstractWheel;
import cc.zenbefen.dongjia.widget.spinnerwheel.adapters.ArrayWheelAdapter;
import cc.zenbefen.dongjia.widget.spinnerwheel.adapters.NumericWheelAdapter;

import java.sql.Timestamp;

public class ChooseDateTargetActivity extends BaseActivity {

    public static final String EXTRA_DATE = "date";
    public static final String EXTRA_GENDER = "gender";
    public static final String EXTRA_COUNT = "count";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_target);

        final AbstractWheel hourWheel = findViewById(R.id.hour_horizontal);
		ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<>(this, getResources()
				.getStringArray(R.array.gender));
		arrayWheelAdapter.setItemResource(R.layout.wheel_text_centered_dark_back);
		arrayWheelAdapter.setItemTextResource(R.id.text);
		hourWheel.setViewAdapter(arrayWheelAdapter);

        final AbstractWheel minWheel = findViewById(R.id.min_horizontal);
        // The wheel shows 1 to 20 as two digits, so index 0 displays "01".
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, 20, "%02d");
        numericWheelAdapter.setItemResource(R.layout.wheel_text_centered_dark_back);
        numericWheelAdapter.setItemTextResource(R.id.text);
        minWheel.setViewAdapter(numericWheelAdapter);

        ((TextView) findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Both values are the wheel index plus one. For the count wheel this equals the
                // number shown: index 4 shows "05" and returns 5.
                int gender = hourWheel.getCurrentItem() + 1;
                int count = minWheel.getCurrentItem() + 1;
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_GENDER, gender).putExtra(EXTRA_COUNT, count));
				finish();
			}
		});

		initBackButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Parses s with Timestamp.valueOf and returns its toString form, which adds a
	 * fractional-seconds part. If parsing fails, it falls back to the current time.
	 */
	private String normalizeDate(String s) {
		Timestamp timestamp = new Timestamp(System.currentTimeMillis());
		try {
			timestamp = Timestamp.valueOf(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return timestamp.toString();
	}

	private void initBackButton() {
		findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

}
