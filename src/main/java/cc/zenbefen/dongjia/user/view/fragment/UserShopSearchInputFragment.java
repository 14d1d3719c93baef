/*
 * Search box screen for shop works. Typing shows or hides the clear button, and the search button
 * or the keyboard's search action stores the keyword in ShopSearchViewModel, requests page 1, and
 * shows the results fragment in the container. Whenever the view model's keyword changes, the
 * input is overwritten with it and the cursor moves to the end.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.viewmodel.ShopSearchViewModel;

public class UserShopSearchInputFragment extends BaseFragment {

    private EditText searchInput;
    private ImageView clearButton;
    private View searchButton;

    private ShopSearchViewModel viewModel;

    @Override
    protected void initSharedViewModel(@NonNull ViewModelProvider provider) {
        // Obtains the same ViewModel class that the results fragment reads its keyword and
        // searchState from.
        viewModel = provider.get(ShopSearchViewModel.class);
        viewModel.keyword.observeNonNull(this, new NonNullObserver<String>() {
            @Override
            public void onValue(@NonNull String value) {
                searchInput.setText(value);
                // setText leaves the cursor at the start, so it is moved to the end to let the
                // user keep typing.
                searchInput.setSelection(value.length());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_shop_search_input;
    }

    @Override
    protected void initView(View rootView) {
        searchInput = rootView.findViewById(R.id.etSearchInput);
        clearButton = rootView.findViewById(R.id.btnToolbarClear);
        searchButton = rootView.findViewById(R.id.btnToolbarSearch);

        searchInput.setHint("请输入您想要搜索的作品");
    }

    @Override
    protected void initListener() {
        searchButton.setOnClickListener(this::onSearchClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires on programmatic text changes, so clearing the text or receiving an
                // empty keyword hides the button.
                clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(this::onEditorAction);
        clearButton.setOnClickListener(this::onClearClick);
    }

    private void onSearchClick(View v) {
        doSearch();
    }

    private void onClearClick(View v) {
        searchInput.setText("");
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes only the keyboard search action. Any other action returns false so the default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        String keyword = searchInput.getText().toString();
        // An empty keyword does nothing. The text is not trimmed, so a keyword of spaces alone
        // still searches.
        if (keyword.length() > 0) {
            // The keyword is stored before the request, so the results fragment reads it when it
            // requests later pages.
            viewModel.setKeyword(keyword);
            viewModel.search(keyword, 1);
            FragmentUtils.showFragment(getFragmentManager(), R.id.container, new UserShopSearchOutputFragment(), true, "ShopSearchOutputFragment");
        }
    }

    /**
     * Left empty because the view model is obtained in initSharedViewModel.
     */
    @Override
    protected void initViewModel(@NonNull ViewModelProvider provider) {
    }
}
