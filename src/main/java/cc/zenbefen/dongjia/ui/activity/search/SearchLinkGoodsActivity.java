/*
 * Collects a search term and forwards it to a goods screen. onCreate builds the views first, then
 * prefills the input from the intent: a plain default string, then a saved search record that
 * overrides the text and sets the type label. A flag in the intent can also hide the type switch.
 * Tapping search reads the input, falls back to a default term when empty, picks the target
 * activity from the static searchLinkGoods flag and finishes. The type popup changes searchType
 * and its label; submitSearch does not read it.
 */
package cc.zenbefen.dongjia.ui.activity.search;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ClearButtonBinder;
import cc.zenbefen.dongjia.adapter.TextOptionAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.chat.GoodsListActivity;
import cc.zenbefen.dongjia.model.Search;
import cc.zenbefen.dongjia.model.SearchRecord;
import cc.zenbefen.dongjia.model.enums.SearchType;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.publish.AddLinkedGoodsActivity;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SearchLinkGoodsActivity extends BaseActivity {
	/**
	 * Static, so one value is shared by every instance within the process; true sends searches to
	 * AddLinkedGoodsActivity, false to GoodsListActivity.
	 */
	public static boolean searchLinkGoods = true;
	public final static String INTENT_KEY_SEARCH_RECORD="searchRecord";
	public final static String INTENT_KEY_SEARCH_DEFAULT="search_default";
	public final static String INTENT_KEY_IS_SEARCH_LINKED="is_search_linked";
	private EditText searchInput;

	private Search defaultSearch;

	private TextView typeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_input);
		// Must run before the extras are applied, because it assigns searchInput and typeTextView,
		// which are used just below.
		initViews();
		if(TextUtils.isEmpty(getIntent().getStringExtra(INTENT_KEY_SEARCH_DEFAULT))){}else{
			searchInput.setText(getIntent().getStringExtra(INTENT_KEY_SEARCH_DEFAULT));
		}
		// Read after the default string, so a record's content replaces it; a record with empty
		// content clears the field to "".
		SearchRecord record = (SearchRecord) getIntent().getSerializableExtra(INTENT_KEY_SEARCH_RECORD);
		if(null != record){
			String content = StringUtils.isEmpty(record.content)?"":record.content;
			searchInput.setText(content);
			setSearchType(SearchType.valueOf(record.type));
		}
		if(getIntent().getBooleanExtra(INTENT_KEY_IS_SEARCH_LINKED,false)){
			View btnChangeType = $(R.id.btn_change_type);
			btnChangeType.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(btnChangeType, View.GONE);
		}
	}

	/**
	 * Starts as GOODS; the label keeps its layout text unless a record or the popup calls
	 * setSearchType.
	 */
	private SearchType searchType = SearchType.GOODS;

	public void initViews() {
		typeTextView = $(R.id.tv_type);

		setupSearchInput();


		$(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});

		$(R.id.btn_change_type).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				showTypePopup(v);
			}
		});

		$(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				submitSearch();
			}
		});
	}

	private void setupSearchInput() {
		searchInput = $(R.id.edit_input_search);

		ClearButtonBinder.bind($(R.id.btn_delete_edit), searchInput);


		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			@Instrumented
			public void onFocusChange(View v, boolean hasFocus) {
				VdsAgent.onFocusChange(this, v, hasFocus);
				if (hasFocus) {
					// Moves the cursor to the end of any prefilled text when the field gains
					// focus.
					searchInput.setSelection(searchInput.getText().toString().length());
				}
			}
		});

	}

	private void submitSearch() {
		String searchText = searchInput.getText().toString();

		// The default term is used only when the input is empty and defaultSearch holds a
		// non-empty default; otherwise the typed text, possibly empty, is sent.
		if (StringUtils.isEmpty(searchText) && defaultSearch != null && !StringUtils.isEmpty(defaultSearch._default)) {
			searchText = defaultSearch._default;
		}
		Intent i;
		if(searchLinkGoods){//添加搜索商品
			i = new Intent(this,AddLinkedGoodsActivity.class);
		}else{
			i = new Intent(this, GoodsListActivity.class);
		}
		i.putExtra(INTENT_KEY_SEARCH_RECORD, searchText);
		// CLEAR_TOP brings back an existing target activity by clearing those above it. finish
		// then removes this screen, so pressing back does not return to it.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	private void setSearchType(SearchType type) {
		this.searchType = type;
		if (this.searchType == SearchType.GOODS) {
			typeTextView.setText(getString(R.string.text_search_goods));
		} else {
			typeTextView.setText(getString(R.string.text_search_crafts));
		}
	}

	private void showTypePopup(View v) {
		final ListPopupWindow popup = new ListPopupWindow(this);

		TextOptionAdapter adapter = new TextOptionAdapter(this);

		adapter.setItems(new String[]{getString(R.string.text_search_goods), getString(R.string.text_search_crafts)});

		// The first row is inflated and measured without limits so the popup is as wide as that
		// row's natural width; a longer second label does not widen it.
		View itemView = adapter.getView(0, null, null);

		itemView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(), View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(), View.MeasureSpec.UNSPECIFIED));

		popup.setWidth(itemView.getMeasuredWidth());
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// Positions follow the order of the items array: 0 is goods, and any other
				// position is crafts.
				if (position == 0) {
					setSearchType(SearchType.GOODS);
				} else {
					setSearchType(SearchType.CRAFTS);
				}

				popup.dismiss();
			}
		});
		popup.setModal(true);
		popup.setAnchorView($(R.id.toolbar));
		popup.setAdapter(adapter);
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_popup_window_bg));
		popup.setHorizontalOffset((int) getResources().getDimension(R.dimen.dp_32));
		popup.setVerticalOffset((int) getResources().getDimension(R.dimen.dp_2));
		popup.show();

		// Divider settings come after show because ListPopupWindow creates its list view only once
		// it is shown.
		popup.getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.divider_list)));
		popup.getListView().setDividerHeight(1);
		popup.getListView().setVerticalScrollBarEnabled(false);
	}
}
