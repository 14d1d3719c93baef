/*
 * Keyword input screen for goods search. It prefills the box from the SEARCH_TEXT extra. When the
 * search icon is tapped, it passes the typed text to GoodsListActivity under the same key and
 * closes itself.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.user.R;

/**
 * 关联商品搜索
 */
public class SearchLinkGoodsActivity extends BaseActivity {

	public final static String SEARCH_TEXT = "search_text";

	private EditText editText;
	private ImageView ivDelete;

	@Override
	protected void bindData(ViewModelProvider viewModelProvider) {
	}

	@Override
	protected void initViews() {
		this.setContentView(R.layout.user_goods_search_input);
		editText = findViewById(R.id.edit_input_search);
		ivDelete = findViewById(R.id.btn_delete_edit);

		String searchText = getIntent().getStringExtra(SEARCH_TEXT);
		if(!TextUtils.isEmpty(searchText)) {
			editText.setText(searchText);
		}
	}

	@Override
	protected void initViewEvents() {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					// When the box gains focus, the cursor moves to the end of any prefilled text.
					editText.setSelection(editText.getText().toString().length());
				}
			}
		});
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
		this.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchGoods();
			}
		});
	}

	private void searchGoods(){
		String keyword = editText.getText().toString();
		Intent intent = new Intent(this, GoodsListActivity.class);
		intent.putExtra(SEARCH_TEXT, keyword);
		// CLEAR_TOP clears the activities above an existing GoodsListActivity in the task rather
		// than stacking a new one on top. finish then removes this input screen, so it is not left
		// behind.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
