/*
 * Single-field search prompt that returns the typed text to its caller as the "searchText" result
 * extra with RESULT_OK, then closes. The hint and initial text come from the "hintText" and
 * "defaultText" extras. The clear icon shows only while the box has text, and both the search
 * button and the keyboard's search action submit.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.R;

public class GoodsSearchInputActivity extends BaseActivity {

    private String hintText = "";
    /**
     * Defaults to an empty string so that the selection step has a length to use when the extra is
     * absent.
     */
    private String defaultText = "";

    private TextView searchButton;
    private EditText searchEditText;
    private ImageView clearButton;

    @Override
    protected void initArguments(@Nullable Intent intent) {
        super.initArguments(intent);

        if (intent == null) {
            return;
        }

        if (intent.hasExtra("hintText")) {
            this.hintText = intent.getStringExtra("hintText");
        }

        if (intent.hasExtra("defaultText")) {
            this.defaultText = intent.getStringExtra("defaultText");
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.goods_activity_goods_search_input);

        this.searchButton = findViewById(R.id.tvSearch);
        this.searchEditText = findViewById(R.id.etSearch);
        this.clearButton = findViewById(R.id.ivClear);
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {
        this.searchButton.setOnClickListener(this::onSearchClick);

        // Registered before the setText below, so prefilling also runs afterTextChanged and the
        // clear icon matches the initial text.
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        this.searchEditText.setHint(this.hintText);
        this.searchEditText.setText(this.defaultText);
        // Places the cursor after the prefilled text.
        this.searchEditText.setSelection(this.defaultText.length());

        this.clearButton.setOnClickListener(this::onClearClick);
        this.searchEditText.setOnEditorActionListener(this::onEditorAction);
    }

    private void onClearClick(View view) {
        // Clearing fires the watcher, which hides the clear icon.
        this.searchEditText.setText("");
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false leaves every other action to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }

        return false;
    }

    private void onSearchClick(View view) {
        submitSearch();
    }

    private void submitSearch() {
        // The box content is sent as typed, including an empty string; nothing is trimmed or
        // checked.
        Intent intent = new Intent();
        intent.putExtra("searchText", this.searchEditText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
