/*
 * Lets the user type a label keyword, checks it, and on the first search switches a container from
 * a LabelSearchFragment to a LabelSearchResultFragment. bindData reads the launching intent into
 * the view model. Whenever errorLiveData emits a string, the string is put in the search box and
 * searched for. The first search pushes the result fragment onto the back stack, and clearing the
 * box pops it again once the view model reports a submitted search.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.LabelSelectViewModel;
import cc.zenbefen.dongjia.community.util.FragmentSwitcher;
import cc.zenbefen.dongjia.community.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.community.view.fragment.LabelSearchFragment;
import cc.zenbefen.dongjia.community.view.fragment.LabelSearchResultFragment;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;

public class LabelSearchActivity extends BaseActivity {
    private LabelSelectViewModel viewModel;


    private EditText searchEditText;
    private ImageButton clearButton;
    private Button searchButton;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        this.viewModel = viewModelProvider.get(LabelSelectViewModel.class);
        this.viewModel.readIntent(getIntent());

        // Each emitted string is treated as a keyword: it fills the box, the cursor moves to its
        // end, and search runs as if the user had typed it. The text change also passes through
        // the watcher in initViewEvents.
        this.viewModel.errorLiveData.observe(this, new NonNullObserver<String>() {
            @Override
            public void onValue(String text) {
                searchEditText.setText(text);
                searchEditText.setSelection(text.length());
                search(text);
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_label_search);
        searchEditText = findViewById(R.id.etSearch);
        clearButton = findViewById(R.id.btnClear);
        searchButton = findViewById(R.id.btnSearch);

        // The initial fragment is added without the back stack, so the only entry ever popped is
        // the result fragment pushed by search.
        FragmentSwitcher.replaceFragment(getSupportFragmentManager(), R.id.container, new LabelSearchFragment(), false, "LabelSearchFragment");
    }

    @Override
    protected void initViewEvents() {
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Clearing the text, including through the clear button, returns to the initial
                // fragment only when the view model reports a submitted search. Otherwise only the
                // clear button is hidden.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                    if (viewModel.isSubmitted()) {
                        getSupportFragmentManager().popBackStackImmediate();
                    }
                }
            }
        });

        searchEditText.setOnEditorActionListener(this::onEditorAction);
        clearButton.setOnClickListener(this::onClearClicked);
        searchButton.setOnClickListener(this::onSearchClicked);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action, not only the search key, runs a trimmed search and is reported as
        // handled by returning true.
        search(searchEditText.getText().toString().trim());
        return true;
    }

    private void onClearClicked(View v) {
        searchEditText.setText("");
    }

    private void onSearchClicked(View v) {
        search(searchEditText.getText().toString().trim());
    }

    private void search(String keyword) {
        // Callers trim the text first, so an input of only spaces arrives here empty and gets the
        // enter-a-label toast.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入要搜索的标签", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isValidKeyword(keyword)) {
            Toast.makeText(this, "搜索词只支持字母、数字和汉字", Toast.LENGTH_SHORT).show();
            return;
        }

        // The view model is asked for labels first. The result fragment is pushed only if
        // isSubmitted is still false afterwards; when it is true, no further fragment is added.
        viewModel.searchLabels(keyword);

        if (!viewModel.isSubmitted()) {
            FragmentSwitcher.replaceFragmentWithAnimation(getSupportFragmentManager(), R.id.container, new LabelSearchResultFragment(), true, "LabelSearchResultFragment");
        }
    }

    private boolean isValidKeyword(String keyword) {
        // Accepts one or more ASCII letters, digits or CJK characters from 4E00 to 9FA5. For
        // example, abc汉字12 passes, while a b (inner space) or a_b fails.
        return keyword.matches("^[a-z0-9A-Z\u4e00-\u9fa5]+$");
    }


    @Override
    protected void onBackPressedCompat() {
        // The keyboard is hidden before the base back handling runs.
        hideKeyboard();
        super.onBackPressedCompat();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // Without a focused view there is no window token to pass, and without the input service
        // nothing can hide the keyboard, so both cases just return.
        if (view == null) {
            return;
        }

        if (imm == null) {
            return;
        }


        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
