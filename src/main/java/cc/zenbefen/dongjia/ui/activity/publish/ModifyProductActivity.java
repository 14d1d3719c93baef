/*
 * Edits an existing product. It fetches the goods by the pid extra, fills the form, and seeds the
 * shared SelectionManager path list with the product's image URLs. It then loads the after-sale
 * service list and marks the product's current choices. Saving validates the fields and hands them
 * to ModifyGoodsService as intent extras; the outcome returns as a PublishResultEvent over
 * EventBus, which closes the loading dialog and, on success, calls shelfOn for an online product
 * and may open its detail page. The category comes from the preference written by
 * ChooseCategoryActivity and is reread on each resume, and finish empties the shared image
 * selection that fillForm appends to.
 */
package cc.zenbefen.dongjia.ui.activity.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import cc.zenbefen.dongjia.Utils.PreferenceHelper;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.adapter.ImageGridAdapter;
import cc.zenbefen.dongjia.adapter.ServiceAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.statistics.StatisticsHelper;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.eventbus.GoodsShelvedEvent;
import cc.zenbefen.dongjia.eventbus.PublishResultEvent;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.ApiService2;
import cc.zenbefen.dongjia.network.GoodsApi;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.GoodsDetailResponse;
import cc.zenbefen.dongjia.network.response.SaleServiceResponse;
import cc.zenbefen.dongjia.service.ModifyGoodsService;
import cc.zenbefen.dongjia.ui.activity.ImageViewerActivity;
import cc.zenbefen.dongjia.ui.activity.ProductActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.LoadingDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import garbebex.selection.SelectionManager;
import garbebex.ui.GalleryActivity;
import garbebex.ui.MutilPickActivity;

import java.util.ArrayList;
import java.util.HashMap;

import litesuits.common.utils.DialogUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 修改商品信息
 */
public class ModifyProductActivity extends BaseActivity {

    /**
     * These are request codes for turnToActivity; only REQUEST_PICK_IMAGE and REQUEST_GALLERY lead
     * to a refresh in onActivityResult.
     */
    private static final int REQUEST_CATEGORY = 0X01;
    private static final int REQUEST_PICK_IMAGE = 0X02;
    private static final int REQUEST_VIEW_IMAGE = 0X03;
    private static final int REQUEST_GALLERY = 0X04;

    private static final String PAGE_MODE_KEY = "page_mode";
    public static final String STATUS_KEY = "status";
    public static final String PID_KEY = "pid";
    public static final String IMAGE_INDEX_KEY = "INTENT_KEY_IMAGE_INDEX";

    private String pid;
    /**
     * Status is taken from the STATUS_KEY extra; only STATUS_ONLINE makes shelveGoods call the
     * server and makes a successful save open the detail page.
     */
    private int status;

    private static final int STATUS_ONLINE = 0X01;
    private static final int STATUS_NONE = 0X00;

    private GridView imageGrid;
    private RadioGroup genderGroup;
    private TextView titleLabel;
    private TextView categoryLabel;
    private View categoryButton;
    private EditText titleEdit;
    private EditText descEdit;
    private EditText priceEdit;
    private EditText stockEdit;
    private CheckBox wxCheck;
    private CheckBox weiboCheck;
    private TextView saveButton;
    private View cancelButton;
    private ListView serviceList;
    private ToggleButton toggleButton;
    private TextView titleView;
    private TextView hintView;

    //图片adatper
    private ImageGridAdapter imageAdapter;

    /**
     * This is the sub category id read from preferences in onResume and sent as the icid extra on
     * submit.
     */
    private String subCategoryId;
    /**
     * goods is null until the detail request succeeds; submit and shelveGoods check for null,
     * while fillForm and the services callback expect it to be set.
     */
    private Goods goods;
    //提交Loading dialog
    private Dialog loadingDialog;
    private ServiceAdapter serviceAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_product);
        readStatus();
        initViews();
        sync();
        // This pairs with unRegisterEventBus in onDestroy; while registered, onEvent receives the
        // save result.
        registerEventBus();
    }

    private void addStockWatcher() {
        // The check runs in onTextChanged, so it sees every edit, including the setText call made
        // by fillForm.
        stockEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                KeyboardUtil.checkNumberInput(stockEdit, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * 读取状态
     */
    private void readStatus() {
        status = getIntent().getIntExtra(STATUS_KEY, STATUS_NONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取品类
        subCategoryId = PreferenceHelper.getInstance(this).getString(ChooseCategoryActivity.SUB_CATEGORY_ID_KEY);
        // The pickers edit SelectionManager's shared list, so the grid is rebound on return;
        // before fillForm has built the adapter, this does nothing.
        refreshImages();
    }


    /***
     * 修改提交完毕的结果回调
     */
    public void onEvent(PublishResultEvent event) {
        // Removing the sticky event keeps it from being delivered again on a later registration,
        // such as the next time this screen opens.
        EventBus.getDefault().removeStickyEvent(event);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // On success the screen calls shelveGoods and closes, and for an online product it opens
        // the detail page; on failure the form stays open with the server message so the user can
        // retry.
        if (event.success) {

            shelveGoods();

            // finish does not end this method, so the detail page is still started below; by then
            // finish has already cleared the shared image list.
            finish();
            if (status == STATUS_ONLINE) {
                // 已经上架直接进入详情页面
                Bundle bundle = new Bundle();
                bundle.putString(PID_KEY, event.goods.getPid());
                // The share mode passed to ProductActivity is 3 when both wxCheck and weiboCheck
                // are ticked, 1 for wxCheck alone and 2 for weiboCheck alone; when neither is
                // ticked, no share arguments are added.
                if (wxCheck.isChecked() && weiboCheck.isChecked()) {
                    ProductActivity.putShareArgs(bundle, 3, event.goods);
                } else if (wxCheck.isChecked()) {
                    ProductActivity.putShareArgs(bundle, 1, event.goods);
                } else if (weiboCheck.isChecked()) {
                    ProductActivity.putShareArgs(bundle, 2, event.goods);
                }
                turnToActivity(ProductActivity.class, bundle);
            }
            StatisticsHelper.onGoodsModified(this, event.goods.getPid(), status);
            showShortToast(R.string.text_modify_success);
        } else {
            showShortToast(event.message);
        }

    }

    /**
     * 加载数据，需要填充视图
     */
    @Override
    public void sync() {
        // The pid extra is sent as the pids parameter; a null or failed reply leaves goods null,
        // which submit later reports as a network error.
        pid = getIntent().getStringExtra(PID_KEY);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("pids", pid);
        ApiService2.goodsDetailApi.getGoodsDetail(NetUtils.getLoginedSignedMap(params), new Callback<GoodsDetailResponse>() {

            @Override
            public void success(GoodsDetailResponse goodsdetailResponse, Response response) {
                handleResponse(goodsdetailResponse, response);
            }

            public void handleResponse(GoodsDetailResponse goodsdetailResponse, Response response) {
                if (goodsdetailResponse != null && goodsdetailResponse.getRes() != null) {
                    goods = Goods.fromModel(goodsdetailResponse.getRes());
                    fillForm();
                } else {
                    showShortToast(getString(R.string.network_error));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showShortToast(getString(R.string.network_error));
            }
        });
    }


    private void fillForm() {
        categoryLabel.setText(goods.getCategory());
        titleEdit.setText(goods.getTitle());
        descEdit.setText(goods.getDesc());
        priceEdit.setText(goods.getPrice());
        stockEdit.setText(goods.getStock());

        // A type of 1 selects radio_available, and anything else selects radio_custom. The other
        // button is hidden so the type cannot be switched while editing, and submit maps the
        // checked button back to 1 or 2.
        if (goods.getType().equals("1")) {
            genderGroup.check(R.id.radio_available);
            findViewById(R.id.radio_custom).setVisibility(View.GONE);
        } else {
            genderGroup.check(R.id.radio_custom);
            findViewById(R.id.radio_available).setVisibility(View.GONE);
        }

        // pictures holds a JSON array of paths; an array holding a.jpg and b.jpg adds two entries,
        // each being AppConfig.IMAGE_HOST followed by that name.
        ArrayList<String> pics = new Gson().fromJson(goods.getPictures(), new TypeToken<ArrayList<String>>() {
        }.getType());

        if (!StringUtils.isEmpty(pics)) {
            for (String pic : pics
                    ) {
                // Paths are appended to the shared list rather than replacing it, so correct
                // contents depend on finish having cleared the list when the previous screen
                // closed.
                SelectionManager.getInstance().getSelectedPaths().add(AppConfig.IMAGE_HOST + pic);
            }
        }
        // The adapter is built over SelectionManager's list and rebound to it in refreshImages.
        imageAdapter = new ImageGridAdapter(this, SelectionManager.getInstance().getSelectedPaths(), true);
        imageGrid.setAdapter(imageAdapter);

        // Services load only after goods is set, because their reply marks goods.getServices() as
        // selected.
        loadServices();
    }

    /**
     * 加载售后服务的列表
     */
    private void loadServices() {
        //显示loading dialog
        loadingDialog.show();
        // The list is bound to an adapter without services before the request returns; the dialog
        // shown just above is dismissed in both callbacks.
        serviceAdapter = new ServiceAdapter(this, null);
        serviceList.setAdapter(serviceAdapter);

        HashMap<String, String> params = NetUtils.getVersionedParams();
        ApiService2.saleServiceApi.getSaleServices(NetUtils.getLoginedSignedMap(params),
                new Callback<SaleServiceResponse>() {

                    @Override
                    public void success(SaleServiceResponse saleServiceResponse, Response response) {
                        handleResponse(saleServiceResponse, response);
                    }

                    public void handleResponse(SaleServiceResponse saleServiceResponse, Response response) {
                        loadingDialog.dismiss();
                        // A nonzero code shows the server's msg and leaves the service list empty.
                        if (saleServiceResponse.code == 0) {
                            serviceAdapter.setServices(saleServiceResponse.res);
                            serviceAdapter.setSelectedServices(goods.getServices());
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
        // The dialog is created first because loadServices and submit show it, and both run only
        // after initViews.
        loadingDialog = LoadingDialog.create(this, getString(R.string.loading));

        titleView = findViewById(R.id.title_publish);

        initTitleBar();
        initCancelButton();
        initCategory();
        initSaveButton();

        //编辑模式下 分类 不可点击
        findViewById(R.id.icon_click).setVisibility(View.GONE);
        // setOnClickListener in initCategory makes the view clickable, so this must run after
        // initCategory to keep the category fixed while editing.
        findViewById(R.id.btn_category).setClickable(false);


        descEdit = (EditText) $(R.id.edittext_desc);
        titleEdit = (EditText) $(R.id.edittext_title);
        priceEdit = (EditText) $(R.id.edittext_price);
        stockEdit = (EditText) $(R.id.edittext_stock);
        serviceList = (ListView) $(R.id.listview_service);
        categoryLabel = (TextView) $(R.id.icic_name);

        initImageGrid();
        initGender();
        initPlatformChecks();
        addStockWatcher();
    }


    /**
     * 初始化平台选择
     */
    private void initPlatformChecks() {
        wxCheck = findViewById(R.id.imageview_wx);
        weiboCheck = findViewById(R.id.imageview_weibo);
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ((TextView) $(R.id.title_publish))
                .setText(R.string.text_modify_product);
        findViewById(R.id.top_publish_btn).setVisibility(View.INVISIBLE);

    }


    /**
     * 初始化商品类型选择
     */
    private void initGender() {
        genderGroup = (RadioGroup) $(R.id.radiogroup_gender);
    }

    /**
     * 初始化图像列表
     */
    private void initImageGrid() {
        imageGrid = (GridView) $(R.id.gridview_publish_image);

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 加号
                if (position == imageGrid.getCount() - 1) {
                    // More than 8 paths, meaning 9 or more images, blocks the picker with a toast;
                    // with exactly 8 it still opens.
                    if (SelectionManager.getInstance().getSelectedPaths().size() > 8) {
                        Toast.makeText(ModifyProductActivity.this,
                                R.string.photo_count_limit, Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("choose_mode", 7);
                        b.putInt("action", 5);
                        b.putBoolean("has_cover", true);
                        turnToActivity(MutilPickActivity.class, b, REQUEST_PICK_IMAGE);
                    }
                } else {
                    // 跳转到图片预览界面
                    Bundle b = new Bundle();
                    // The tapped grid position is passed under IMAGE_INDEX_KEY.
                    b.putInt(IMAGE_INDEX_KEY, position);
                    b.putInt("type", 0);
                    turnToActivity(ImageViewerActivity.class, b, REQUEST_VIEW_IMAGE);
                }

            }
        });
    }


    /**
     * 初始化保存按钮
     */
    private void initSaveButton() {
        saveButton = (TextView) $(R.id.btn_submit_bottom);
        saveButton.setText(R.string.text_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 初始化取消按钮
     */
    private void initCancelButton() {
        cancelButton = $(R.id.imageview_cancle);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
    }

    /**
     * 显示退出确认对话框
     */
    private void showCancelDialog() {
        DialogUtil.dialogBuilder(this,
                R.string.mp_dialog_title,
                R.string.mp_dialog_msg)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming leaves without saving, but an online product is still passed
                        // to shelfOn first; the negative button only closes the dialog.
                        shelveGoods();
                        finish();
                    }
                }).show();
    }

    /**
     * 上架商品
     */
    private void shelveGoods() {
        // This does nothing unless the product was online and its details have loaded.
        if (status == STATUS_ONLINE && goods != null) {
            GoodsApi.shelfOn(goods.getIid(), new Callback<BaseResponse>() {

                @Override
                public void success(BaseResponse baseResponse, Response response) {
                    handleResponse(baseResponse, response);
                }

                public void handleResponse(BaseResponse baseResponse, Response response) {
                    if (baseResponse.code != 0) {
                        showShortToast(getString(R.string.mp_text_shelf_on_failure, ModifyProductActivity.this.goods.getTitle()));
                    } else {
                        // The event is posted sticky so subscribers that register after this
                        // screen closes still receive it.
                        EventBus.getDefault().postSticky(new GoodsShelvedEvent());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showShortToast(getString(R.string.mp_text_shelf_on_failure));
                }
            });
        }
    }

    /**
     * 初始化点击品类按钮
     */
    private void initCategory() {
        categoryButton = $(R.id.btn_category);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(ChooseCategoryActivity.IS_MODIFY_KEY, true);
                turnToActivity(ChooseCategoryActivity.class, null, REQUEST_CATEGORY);
            }
        });
    }

    /**
     * 提交修改
     */
    private void submit() {

        // Empty checks come first so the number parsing below never sees an empty string; each
        // failure shows a toast and keeps the form open.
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

        // Price must be above zero, so 0 or -1 is rejected and 12.5 passes; stock must be a
        // positive integer, so 0 is rejected.
        if (Float.valueOf(priceEdit.getText().toString()) <= 0) {
            showShortToast(getString(R.string.toast_price_error));
            return;
        }

        if (Integer.valueOf(stockEdit.getText().toString()) <= 0) {
            showShortToast(getString(R.string.toast_stock_error));
            return;
        }

        String type;
        if (genderGroup.getCheckedRadioButtonId() == R.id.radio_available) {
            type = "1";
        } else {
            type = "2";
        }
        // goods stays null when the detail request failed, leaving no pid or iid to send.
        if (goods == null) {
            showShortToast(getString(R.string.network_error));
            return;
        }
        LogUtils.debug("选择分类:" + subCategoryId);
        // Every value is passed as a string intent extra; services are the adapter's selection
        // serialized to JSON with Gson.
        Intent i = new Intent(this, ModifyGoodsService.class);
        i.putExtra("icid", subCategoryId);
        i.putExtra("pid", goods.getPid());
        i.putExtra("iid", goods.getIid());
        i.putExtra("title", titleEdit.getText().toString());
        i.putExtra("desc", descEdit.getText().toString());
        i.putExtra("type", type);
        i.putExtra("price", priceEdit.getText().toString());
        i.putExtra("stock", stockEdit.getText().toString());
        i.putExtra("services", new Gson().toJson(serviceAdapter.getSelectedServices()));
        startService(i);
        // The dialog stays up until onEvent receives the PublishResultEvent for this save.
        loadingDialog.show();
    }


    /**
     * 刷新图片展示
     */
    private void refreshImages() {
        // imageAdapter is only created in fillForm, so a resume before the detail reply arrives
        // skips the refresh.
        if (imageAdapter != null) {
            imageAdapter.setData(SelectionManager.getInstance().getSelectedPaths());
        }
    }

    /**
     * 挑选图片资源
     */
    private void pickImages() {
        Bundle b = new Bundle();
        b.putInt("choose_mode", 7);
        b.putInt("action", 4);
        turnToActivity(GalleryActivity.class, b, REQUEST_GALLERY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK
                || resultCode != 1) {
            // Only an OK result from the multi-picker or the gallery refreshes the grid; other
            // requests and results change nothing here.
            if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
                refreshImages();
            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GALLERY) {
                refreshImages();
            }
        }

    }

    @Override
    public void finish() {
        // Clearing the shared selection here keeps these images out of the next screen that uses
        // SelectionManager and stops fillForm's append from duplicating them on the next edit.
        SelectionManager.getInstance().getSelectedPaths().clear();
        super.finish();
    }


}
