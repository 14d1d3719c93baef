/*
 * Screen for entering a new product's pictures, title, description, price, stock, type and
 * after-sale services, then handing them to a background publish service. On create it builds the
 * views and fetches the service list from the API. On every resume it rereads the picture
 * selection from the SelectionManager singleton and the category name from preferences. Submitting
 * validates the fields, asks for confirmation, and starts PublishGoodsService2 with the values as
 * intent extras while a loading dialog shows. The outcome comes back as a PublishResultEvent,
 * which closes the dialog and, on success, opens the product page with share arguments taken from
 * the two check boxes.
 */
package cc.zenbefen.dongjia.ui.activity.publish;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.Utils.PreferenceHelper;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.adapter.ImageGridAdapter;
import cc.zenbefen.dongjia.adapter.ServiceAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.eventbus.PublishResultEvent;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.network.ApiService2;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.SaleServiceResponse;
import cc.zenbefen.dongjia.service.PublishGoodsService2;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.ImageViewerActivity;
import cc.zenbefen.dongjia.ui.activity.ProductActivity;
import cc.zenbefen.dongjia.widget.LoadingDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import garbebex.selection.SelectionManager;
import garbebex.ui.GalleryActivity;
import garbebex.ui.MutilPickActivity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PublishProductActivity extends BaseActivity {

	/**
	 * Intent extra that initViews compares with MODE_NEW and MODE_MODIFY; when the extra is
	 * missing the page is treated as MODE_NEW.
	 */
	private static final String PAGE_MODE_KEY = "page_mode";
	/**
	 * Share modes 1, 2 and 3 match the numbers onEvent passes to ProductActivity.putShareArgs;
	 * MODE_MODIFY reuses the value 1 but is only ever compared with the page mode.
	 */
	private static final int MODE_WEIXIN = 1;
	private static final int MODE_WEIBO = 2;
	private static final int MODE_WEIXIN_WEIBO = 3;
	private static final int MODE_SHARE_RESULT = 4;
	private static final int MODE_NEW = 0;
	private static final int MODE_MODIFY = 1;

	private TextView publishButton;
	/**
	 * Shown while the service list loads and while the publish service runs; dismissed in the API
	 * callbacks and in onEvent.
	 */
	private Dialog loadingDialog;
	private Dialog shareDialog;
	private GridView imageGrid;
	private View cancelButton;
	private View topPublishButton;
	private View submitButton;
	private View categoryButton;

	private ServiceAdapter serviceAdapter;
	/**
	 * Set to "1" or "2" by submitProduct from the type radio group just before the confirm dialog,
	 * then read when the service intent is built.
	 */
	private String productType;

    private ImageGridAdapter imageAdapter;

    // 分享服务接口
    public UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Their checked state decides the share mode passed on after a successful publish, and the
     * share targets in shareGoods.
     */
    private CheckBox weixinCheckBox, weiboCheckBox;

	private TextView titleView;
	private TextView categoryNameView;
	private RadioGroup genderGroup;
	private EditText titleEdit;
	private EditText descEdit;
	private EditText priceEdit;
	private EditText stockEdit;
	private ListView serviceList;
	private ToggleButton toggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_product);

		// initViews must run first, because loadServices shows loadingDialog and sets an adapter
		// on serviceList, and both are created there.
		initViews();
		loadServices();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The photo selection lives in the SelectionManager singleton and the category name in
		// preferences. Other screens change both, so they are read again on every resume.
		refreshImageGrid();
		refreshCategoryName();
	}
	private void refreshCategoryName(){
		if(categoryNameView!=null){
			categoryNameView.setText(PreferenceHelper.getInstance(this).getString("category_name"));
		}
	}
	public void onEvent(PublishResultEvent result) {
		// Removing the sticky event keeps it from being delivered again to a later subscriber.
		EventBus.getDefault().removeStickyEvent(result);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// Example: both boxes checked gives share mode 3, only WeChat gives 1, only Weibo gives 2,
		// and with neither checked no share arguments are added.
		if (result != null && result.success) {
			Bundle b = new Bundle();
			b.putString("pid", result.goods.getPid());
			b.putBoolean("editable", true);
			if (weixinCheckBox.isChecked() && weiboCheckBox.isChecked()) {
				ProductActivity.putShareArgs(b, 3, result.goods);
			} else if (weixinCheckBox.isChecked()) {
				ProductActivity.putShareArgs(b, 1, result.goods);
			} else if (weiboCheckBox.isChecked()) {
				ProductActivity.putShareArgs(b, 2, result.goods);
			}

			turnToActivity(ProductActivity.class, b);
			showShortToast(getString(R.string.toast_publish_success));
			// Finishing also clears the shared picture selection; see finish.
			finish();
		} else {
			showShortToast(result.message);
		}
	}

	private void loadServices() {
		loadingDialog.show();
		// The list starts with no data and stays empty until the request returns; setData fills it
		// only when the response code is 0.
		serviceAdapter = new ServiceAdapter(this, null);
		serviceList.setAdapter(serviceAdapter);

		HashMap<String, String> paras = NetUtils.getVersionedParams();
		// The versioned parameters are signed together with the login details before the call.
		ApiService2.api.getSaleServices(NetUtils.getLoginedSignedMap(paras), new Callback<SaleServiceResponse>() {
			@Override
			public void success(SaleServiceResponse saleServiceResponse, Response response) {
				loadingDialog.dismiss();
				if (saleServiceResponse.code == 0) {
					serviceAdapter.setData(saleServiceResponse.res);
				} else {
					showShortToast(saleServiceResponse.msg);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				showShortToast(getString(R.string.network_error));
				loadingDialog.dismiss();
			}
		});
	}

	private void initViews() {
		loadingDialog = LoadingDialog.create(this, getString(R.string.loading));

		titleView = findViewById(R.id.title_publish);
		// Must come before updateTitleForMode, which sets publishButton's visibility;
		// initSubmitButtons later sets a listener on the same top_publish_btn view, so that
		// listener is the one that stays.
		initPublishButton();
		updateTitleForMode(getIntent().getIntExtra(PAGE_MODE_KEY, MODE_NEW));

		initCancelButton();
		initCategory();
		initSubmitButtons();

		descEdit = (EditText) $(R.id.edittext_desc);
		titleEdit = (EditText) $(R.id.edittext_title);
		priceEdit = (EditText) $(R.id.edittext_price);
		stockEdit = (EditText) $(R.id.edittext_stock);

		serviceList = (ListView) $(R.id.listview_service);
		// On each text change, the price and stock fields are passed to KeyboardUtil, which
		// formats the field text.
		bindPriceWatcher();
		bindStockWatcher();

		initImageGrid();
		initGenderGroup();
		initShareChecks();
	}
	
	private void bindPriceWatcher() {
		priceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				KeyboardUtil.formatPrice(priceEdit, s);
			}
		});
	}
	
	private void bindStockWatcher() {
		stockEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				KeyboardUtil.formatStock(stockEdit, s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initShareChecks() {
        weixinCheckBox = findViewById(R.id.imageview_wx);
        weiboCheckBox = findViewById(R.id.imageview_weibo);
	}

	private void initGenderGroup() {
		genderGroup = (RadioGroup) $(R.id.radiogroup_gender);
	}

	private void initImageGrid() {
		imageGrid = (GridView) $(R.id.gridview_publish_image);
		// The adapter gets its own copy of the current selection; refreshImageGrid replaces it
		// with a new adapter.
		imageAdapter = new ImageGridAdapter(this, getSelectedPaths(), true);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last cell opens the multi-picker with request code 2; any other cell opens
				// the image viewer at that index with request code 3.
				if (position == (imageGrid.getCount() - 1)) {
					// With 9 or more paths already selected, the picker is not opened and a limit
					// toast shows instead.
					if (SelectionManager.getInstance().getSelectedPaths().size() > 8) {
						Toast.makeText(PublishProductActivity.this, R.string.photo_count_limit, Toast.LENGTH_SHORT).show();
					} else {
						Bundle b = new Bundle();
						b.putInt("choose_mode", 7);
						b.putInt("action", 5);
						b.putBoolean("has_cover",true);
						turnToActivity(MutilPickActivity.class, b, 2);
					}
				} else {
					Bundle b = new Bundle();
					b.putInt("INTENT_KEY_IMAGE_INDEX", position);
					turnToActivity(ImageViewerActivity.class, b, 3);
				}
			}
		});
	}

	private void initSubmitButtons() {
		topPublishButton = $(R.id.top_publish_btn);
		topPublishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitProduct();
			}
		});
		submitButton = $(R.id.btn_submit_bottom);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitProduct();
			}
		});
	}

	private void initCancelButton() {
		cancelButton = $(R.id.imageview_cancle);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
	}

	private void initCategory(){
		categoryButton = $(R.id.btn_category);
		categoryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putBoolean("is_modify", true);
				// Request code 1 has no branch in onActivityResult; the chosen category name is
				// picked up from preferences in onResume.
				turnToActivity(ChooseCategoryActivity.class, b,1);
			}
		});
		categoryNameView = (TextView) $(R.id.icic_name);
		categoryNameView.setText(PreferenceHelper.getInstance(this).getString("category_name"));
	}

	private void submitProduct() {
		// Checks run in order and stop at the first failure, each with its own toast: empty title,
		// description, price, stock, then a non-positive price or stock, then no type chosen.
		if (titleEdit.getText().toString().equals("")) {
			showShortToast(getString(R.string.toast_no_title));
			return;
		}

		if (descEdit.getText().toString().equals("")) {
			showShortToast(getString(R.string.toast_no_desc));
			return;
		}

		if (priceEdit.getText().toString().equals("")) {
			showShortToast(getString(R.string.toast_no_price));
			return;
		}

		if (stockEdit.getText().toString().equals("")) {
			showShortToast(getString(R.string.toast_no_stock));
			return;
		}

		// Example: price "0" passes the empty check but is rejected here, since 0 <= 0.
		if (Float.valueOf(priceEdit.getText().toString()) <= 0) {
			showShortToast(getString(R.string.toast_price_error));
			return;
		}

		// Stock is parsed as an integer, so "0" is rejected here while "5" passes.
		if (Integer.valueOf(stockEdit.getText().toString()) <= 0) {
			showShortToast(getString(R.string.toast_stock_error));
			return;
		}

		if (genderGroup.getCheckedRadioButtonId() == R.id.radio_available) {
			productType = "1";
		} else if (genderGroup.getCheckedRadioButtonId() == R.id.radio_custom) {
			productType = "2";
		} else {
			showShortToast(getString(R.string.toast_no_type));
			return;
		}

		// Publishing starts only from the confirm dialog's positive button.
		showConfirmDialog();
	}

	private void showConfirmDialog() {
		String price = priceEdit.getText().toString();
		String stock = stockEdit.getText().toString();

		// Price and stock are inserted into an HTML string resource and rendered with
		// Html.fromHtml.
		new MaterialDialog.Builder(this).title(R.string.dialog_title)
				.content(Html.fromHtml(getString(R.string.dialog_product_conform, price, stock)))
				.positiveText(R.string.dialog_ok).negativeText(R.string.dialog_cancel)
				.positiveColor(getResources().getColor(R.color.app_red))
				.negativeColor(getResources().getColor(R.color.app_red))
				.titleColor(getResources().getColor(R.color.app_red))
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						startPublishService();
					}

				}).show();
	}

	private void startPublishService() {
		// The dialog stays up until onEvent receives the PublishResultEvent.
		loadingDialog.show();
		// The category id comes from preferences, not from this screen's views.
		String icic = PreferenceHelper.getInstance(this).getString("choose_sub_category_id");
		LogUtils.log("选择分类:"+icic);

		Intent service = new Intent(this, PublishGoodsService2.class);
		service.putExtra("path_list", getSelectedPaths());
		service.putExtra("icid", icic);
		service.putExtra("title", titleEdit.getText().toString());
		service.putExtra("desc", descEdit.getText().toString());
		service.putExtra("type", productType);
		service.putExtra("price", priceEdit.getText().toString());
		service.putExtra("stock", stockEdit.getText().toString());
		// The chosen services are sent as a JSON string built by Gson.
		service.putExtra("services", new Gson().toJson(serviceAdapter.getChosen()));
		startService(service);
	}

	private void refreshImageGrid() {
		// A new adapter over a fresh copy of the selection, rather than an update of the old one.
		imageAdapter = new ImageGridAdapter(this, getSelectedPaths(), true);
		imageGrid.setAdapter(imageAdapter);
	}

	private void openGallery() {
		Bundle b = new Bundle();
		b.putInt("choose_mode", 7);
		b.putInt("action", 4);
		// Like request code 2, request code 4 rebuilds the grid on RESULT_OK in onActivityResult.
		turnToActivity(GalleryActivity.class, b, 4);
	}

	/**
	 * Always returns a new list, so clearing SelectionManager in finish does not empty lists already
	 * handed to the adapter or put in the service intent.
	 */
	private ArrayList<String> getSelectedPaths() {
		ArrayList<String> paths = new ArrayList<String>();
		if (SelectionManager.getInstance().getSelectedPaths().size() != 0) {
			paths.addAll(SelectionManager.getInstance().getSelectedPaths());
		}
		return paths;
	}

	
	private void initPublishButton() {
		publishButton = findViewById(R.id.top_publish_btn);
		publishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPublishClicked();
			}
		});
	}
	
	private void onPublishClicked() {
		NetUtils.getVersionedParams();
	}
	
	private void updateTitleForMode(int mode) {
		// Any mode other than 0 or 1 leaves the title and the publish button as laid out.
		if (mode == MODE_NEW) {
			titleView.setText(R.string.title_new_product);
			publishButton.setVisibility(View.VISIBLE);
		} else if (mode == MODE_MODIFY) {
			titleView.setText(R.string.text_modify_product);
			publishButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || resultCode != RESULT_FIRST_USER) {
			// Request codes 2 and 4 are the picker screens; on RESULT_OK the grid is rebuilt from
			// the selection, and onResume rebuilds it again right after.
			if (resultCode == RESULT_OK && requestCode == 2) {
				refreshImageGrid();
			} else if (resultCode == RESULT_OK && requestCode == 4) {
				refreshImageGrid();
			}
		}
		/** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}

	private void showExitDialog() {
		new MaterialDialog.Builder(this).title(R.string.dialog_title).content(R.string.dialog_publish_back)
				.positiveText(R.string.dialog_ok).negativeText(R.string.dialog_cancel)
				.positiveColor(getResources().getColor(R.color.app_red))
				.negativeColor(getResources().getColor(R.color.app_red))
				.titleColor(getResources().getColor(R.color.app_red)).callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						finish();
					}

				}).show();
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; it asks first, the same as the cancel button.
		showExitDialog();
	}
	
	@Override
	public void finish() {
		// Every exit (confirmed back, confirmed cancel or successful publish) reaches this, so the
		// shared selection is empty for the next publish.
		SelectionManager.getInstance().clear();
		super.finish();
	}

    /**
     * Shares a published product to WeChat Moments, Sina Weibo or both, following the two check
     * boxes; with neither checked nothing is shared.
     */
    private void shareGoods(final Goods it) {
        // The goods must have at least one picture, because the share content below reads index 0
        // of the picture array.
        shareDialog = LoadingDialog.create(this, "等待分享中...");
        // Only the first picture is used as the share image, prefixed with AppConfig.IMAGE_HOST.
        final ShareContent content = new ShareContent(it.getTitle(), it.getDesc(), AppConfig.IMAGE_HOST + NetUtils.getStringArray(it.getPictures())[0], it.getPid());
        // shareService is configured before any share call below.
        ShareUtils.configure(this, shareService);
        // 选择两种
        if(weixinCheckBox.isChecked() && weiboCheckBox.isChecked()){
            // 微信分享
            ShareUtils.share(this, shareService, SHARE_MEDIA.WEIXIN_CIRCLE, content, new ShareUtils.ShareListener() {
                @Override
                public void onSuccess() {
                    // Weibo is tried only after WeChat succeeds; a WeChat failure ends the chain
                    // without sharing to Weibo.
                    ShareUtils.share(PublishProductActivity.this, shareService, SHARE_MEDIA.SINA, content, new ShareUtils.ShareListener() {
                        @Override
                        public void onSuccess() {
                            if(shareDialog.isShowing()){
                                shareDialog.dismiss();
                            }
                        }
                        @Override
                        public void onFailure() {
                            if(shareDialog.isShowing()){
                                shareDialog.dismiss();
                            }
                        }
                    });
                }
                @Override
                public void onFailure() {
                    if(shareDialog.isShowing()){
                        shareDialog.dismiss();
                    }
                }
            });
        }
        // 微信
        else if(weixinCheckBox.isChecked()){
            ShareUtils.share(this, shareService, SHARE_MEDIA.WEIXIN_CIRCLE, content, new ShareUtils.ShareListener() {
                @Override
                public void onSuccess() {
                    if(shareDialog.isShowing()){
                        shareDialog.dismiss();
                    }
                }
                @Override
                public void onFailure() {
                    if(shareDialog.isShowing()){
                        shareDialog.dismiss();
                    }
                }
            });
        }
        // 微博
        else if(weiboCheckBox.isChecked()){
            ShareUtils.share(this, shareService, SHARE_MEDIA.SINA, content, new ShareUtils.ShareListener() {
                @Override
                public void onSuccess() {
                    // Only the Weibo-only path shows a success toast.
                    Toast.makeText(PublishProductActivity.this, "分享成功.", Toast.LENGTH_SHORT).show();
                    if(shareDialog.isShowing()){
                        shareDialog.dismiss();
                    }
                }

                @Override
                public void onFailure() {
                    if(shareDialog.isShowing()){
                        shareDialog.dismiss();
                    }
                }
            });
        }
    }
}
