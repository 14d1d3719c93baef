/*
 * Shows a paged list of account records with pull-down refresh and pull-up load more. sync reloads
 * page 1 and replaces the adapter's data, while loadMore asks for the page after pageIndex and
 * appends it. Both share pageIndex and the refresh layout's mode. Load more stays off until a
 * first page arrives and is switched off again whenever a request fails.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.base.decoration.DividerDecoration;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.tradeline.datamodel.RecordListItem;
import cc.zenbefen.dongjia.network.api.ApiService;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.RefreshBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collection;
import java.util.List;

@Interceptors(interceptors = LoginRequiredInterceptor.class)
@Route(path = "dj://app/trade/payment/detail")
public class AccountBalanceActivity extends BaseActivity {

	RefreshLayout ptrFrameLayout;
	RecyclerView  recyclerView;

	/**
	 * Built during field initialisation from the inherited disposables, so that field must already
	 * be set when this one is.
	 */
	private ApiService recordService = ApiService.create(disposables);

	/**
	 * Last page loaded successfully; sync resets it to 1.
	 */
	int pageIndex;
	private RecordAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_balance);
		ptrFrameLayout = findViewById(R.id.ptr_frame_layout);
		recyclerView = findViewById(R.id.list);
		ToolbarHelper helper = new ToolbarHelper(findViewById(R.id.toolbar));
		helper.setNavigationClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				finish();
			}
		});

		ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				loadMore();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				sync();
			}
		});

		// Sets REFRESH mode, turning pull-up loading off until a first page succeeds.
		disableLoadMore();
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.addItemDecoration(new DividerDecoration(this, 1, 1, getResources().getColor(R.color.divider_normal)));

		adapter = new RecordAdapter(this);
		recyclerView.setAdapter(adapter);

		// 下拉刷新代码封装
		new RefreshBinder(ptrFrameLayout, recyclerView);

		doRefresh();
		// Starts the first load right away; the refresh layout's handler drives later ones.
		sync();
	}


	private void disableLoadMore() {
		ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void sync() {
		pageIndex = 1;
		recordService.getRecordList(pageIndex, new ResultCallback<List<RecordListItem>>() {
			@Override
			public void callback(Result2<List<RecordListItem>> res) {
				// Callbacks that arrive after finish are dropped, so the views of a closing screen
				// are not touched.
				if (isFinishing()){
					return;
				}
				ptrFrameLayout.refreshComplete();
				if (res.success) {
					refreshSuccess();
					adapter.setData(res.data);
					ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
					// An empty first page still counts as success: the empty-account message is
					// shown but pull-up stays enabled.
					if (res.data == null || res.data.size() == 0) {
						refreshFailed(R.string.text_empty_account);
					}
				} else {
					refreshFailed(R.string.text_empty_account);
					disableLoadMore();
				}
			}
		});
	}


	@Override
	public void loadMore() {
		// pageIndex advances only once the page arrives. After sync it is 1, so this asks for 2
		// and sets 2 on success; on failure it stays 1 and the next attempt asks for 2 again.
		recordService.getRecordList(pageIndex + 1, new ResultCallback<List<RecordListItem>>() {
			@Override
			public void callback(Result2<List<RecordListItem>> res) {
				if (isFinishing()){
					return;
				}
				ptrFrameLayout.refreshComplete();
				if (res.success) {
					pageIndex++;
					adapter.addData((Collection) res.data);
					ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
				} else {
					// A failed page turns pull-up off until the next successful sync or page.
					disableLoadMore();
				}
			}
		});
	}
}
