package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cc.zenbefen.dongjia.R;

/**
 * Location picker of the older publishing screens: the user names the place; it goes back as
 * "location" (and "gps", the coordinates, when known: none here, so callers get null).
 */
public class LocationActivity extends BaseActivity {

    private EditText locationEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        locationEdit = new EditText(this);
        locationEdit.setHint(R.string.notice_location);
        Button confirmButton = new Button(this);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        content.addView(locationEdit);
        content.addView(confirmButton);
        setContentView(content);
    }

    private void confirm() {
        String location = locationEdit.getText().toString().trim();
        if (TextUtils.isEmpty(location)) {
            showShortToast(R.string.notice_location);
            return;
        }
        Intent data = new Intent();
        data.putExtra("location", location);
        setResult(RESULT_OK, data);
        finish();
    }
}
