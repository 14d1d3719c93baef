/*
 * Runs the screen for creating a new goods item or editing an existing one. The form's state lives
 * in a PublishGoods object, while loading and submitting go through a PublishContract presenter.
 * The mode is fixed in onCreate from the intent: with no pid extra the screen creates and loads
 * goods data through the presenter, and with a pid it edits and first asks the presenter to remove
 * the item from share. Results for photos, category, attributes and description arrive in
 * onActivityResult, which updates goods and the matching labels. Submitting validates the form,
 * copies the text fields into goods, builds GoodsParams with the selected services and passes them
 * to the presenter; its onPublishSuccess callback may open the product page before finishing.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.adapter.ServiceListAdapter;
import cc.zenbefen.dongjia.event.GoodsRefreshEvent;
import cc.zenbefen.dongjia.data.network.params.GoodsParams;
import cc.zenbefen.dongjia.data.network.bean.Services;
import cc.zenbefen.dongjia.model.utils.GoodsHelper;
import cc.zenbefen.dongjia.network.ShelfApi;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.publish.contract.PublishContract;
import cc.zenbefen.dongjia.publish.inject.PublishBinder;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;
import cc.zenbefen.dongjia.publish.model.data.PublishGoods;
import cc.zenbefen.dongjia.publish.view.adapter.PhotoGridAdapter;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.ui.activity.WebExActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.usercenter.ForceProtocolFragmentDialog;
import cc.zenbefen.dongjia.ui.usercenter.UserCenterUrls;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;
import cc.zenbefen.dongjia.widget.LoadingDialogs;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenbefen.snakbar.SnackbarEnabled;

import de.greenrobot.event.EventBus;

import imagepicker.ImagePicker;
import imagepicker.ImagePreviewBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import litesuits.common.utils.DialogUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Also acts as the PublishContract view. The presenter calls back into showGoods, showServices,
 * dismissLoading and onPublishSuccess.
 */
@SnackbarEnabled
public class GoodsPublishActivity extends BaseActivity implements
        PublishContract.View {

    /**
     * This field and the other view fields below are filled by the matching ViewBinder during
     * bindViews(). Nothing may touch them before that call in onCreate.
     */
    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    @Bind(R.id.layout_category)
    View mLayoutCategory;

    @Bind(R.id.tv_category_tag)
    TextView mTvCategoryTag;

    @Bind(R.id.tv_category_value)
    TextView mTvCategoryValue;

    @Bind(R.id.tv_publish_image_title)
    TextView mTvPublishImageTitle;

    @Bind(R.id.gridview_publish_image)
    GridView mPhotoGridView;

    @Bind(R.id.radiogroup_gender)
    RadioGroup mRadioGroup;

    @Bind(R.id.radio_available)
    RadioButton mRadioAvailable;

    @Bind(R.id.radio_custom)
    RadioButton mRadioCustom;

    @Bind(R.id.layout_attr)
    View mLayoutAttr;

    @Bind(R.id.tv_attr_edit)
    TextView mTvAttrEdit;

    @Bind(R.id.layout_desc)
    View mLayoutDesc;

    @Bind(R.id.tv_desc_edit)
    TextView mTvDescEdit;

    @Bind(R.id.et_title)
    EditText mEtTitle;

    @Bind(R.id.et_price)
    EditText mEtPrice;

    @Bind(R.id.et_stock)
    EditText mEtStock;

    @Bind(R.id.lv_service)
    ListView mLvService;

    @Bind(R.id.switch_wechat_share)
    SwitchCompat mSwitchWechatShare; // 是否分享到微信

    @Bind(R.id.btn_submit_bottom)
    TextView mBtnSubmitBottom;

    /**
     * These are request codes for the image picker and the preview screen. onActivityResult tells
     * the results apart by these values, so they must stay distinct from each other and from the
     * codes below.
     */
    private static final int REQUEST_PIC_FROM_CAMERA = 0x100;
    private static final int REQUEST_PIC_FROM_GALLERY = 0x101;
    private static final int REQUEST_PIC_CHANGE = 0x102;

    /**
     * These request codes are matched in onActivityResult for the category, attribute and
     * description results.
     */
    private static final int REQUEST_CATEGORY = 0x103;
    private static final int REQUEST_ATTRIBUTE = 0x104;
    private static final int REQUEST_DESCRIPTION = 0x106;

    /**
     * isCreating is true when the intent carries no pid extra. It chooses the title, whether the
     * type radios get a listener, whether submit confirms first, and whether finish() may call the
     * off-shelf API.
     */
    private boolean isCreating;
    private boolean hasCategory;
    private boolean isDay7Forced; // 是否7天保
    /**
     * isSelling tracks whether the available type is chosen. Together with isDay7Forced it is
     * handed to the service list whenever either of them changes.
     */
    private boolean isSelling;
    /**
     * originalStatus comes from startForEdit and is 0 when absent. The value 1 makes finish() send
     * the off-shelf request and makes a successful publish open the product page.
     */
    private int originalStatus;

    private PhotoGridAdapter photoAdapter;
    private ServiceListAdapter serviceAdapter;

    private PublishContract.Presenter presenter;
    /**
     * goods is the working copy of the form. showGoods replaces it, onPublishSuccess may replace
     * it, and onActivityResult and submitGoods change it in place.
     */
    private PublishGoods goods;
    private Dialog loadingDialog;

    /**
     * This delegates to bindPresenter, so the presenter is attached to this view as soon as it is
     * set.
     */
    @Override
    public void setPresenter(PublishContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GoodsPublishActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens in create mode with a category already chosen. initIntentData reads the three extras
     * back under the same keys.
     */
    public static void startWithCategory(Context context, long categoryId, String category, boolean d7ForceSaving) {
        Intent intent = new Intent(context, GoodsPublishActivity.class);

        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", category);
        intent.putExtra("day_7_forced", d7ForceSaving);

        context.startActivity(intent);
    }

    /**
     * Opens in edit mode. initIntentData parses shareId with Long.valueOf, so it must be a decimal
     * number; status becomes originalStatus.
     */
    public static void startForEdit(Context context, String shareId, int status) {
        Intent intent = new Intent(context, GoodsPublishActivity.class);
        intent.putExtra("goods_pid", shareId);
        intent.putExtra("goods_original_status", status);
        context.startActivity(intent);
    }

    /**
     * Order matters here. Views are bound before initIntentData writes the category label. The
     * intent is read before initViews because the title and radio group depend on isCreating.
     * initByMode calls the presenter, which in this class only setPresenter and bindPresenter
     * assign.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_publish);

        bindViews();
        PublishBinder.bind(this, PublishModelProvider.create());

        initIntentData();
        initViews();
        initByMode();

        // Shows the protocol dialog with no callback, so this screen does nothing with its
        // outcome.
        ForceProtocolFragmentDialog.show(getSupportFragmentManager(), (ForceProtocolFragmentDialog.Callback) null);
    }

    @Override
    protected void onDestroy() {
        // photoAdapter is released after the views are unbound. photoAdapter is created in
        // initViews.
        super.onDestroy();
        unbindViews();
        photoAdapter.release();
    }

    /**
     * Any exception in these steps is printed and swallowed, so the screen still opens. Fields
     * assigned before the failing step keep their values.
     */
    private void initIntentData() {
        try {
            originalStatus = getIntent().getIntExtra("goods_original_status", 0);
            String shareId = getIntent().getStringExtra("goods_pid");
            isCreating = shareId == null;
            String categoryName = getIntent().getStringExtra("category_name");
            long categoryId = getIntent().getLongExtra("category_id", 0); // 默认没有分类
            isDay7Forced = getIntent().getBooleanExtra("day_7_forced", false); // 默认非7天
            mTvCategoryValue.setText(categoryName);

            goods = new PublishGoods();
            goods.setCategoryId(categoryId);
            goods.setShareId(Long.valueOf(shareId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        initTitleBar();
        initRadioGroup();
        initLoadingDialog();
        initPhotoGrid();
        initServiceList();
        bindClickListeners();
        initPriceStockWatchers();
    }

    private void initRadioGroup() {
        // 仅新发布时显示物品类型选择
        mRadioGroup.setVisibility(isCreating ? View.VISIBLE : View.GONE);
        // The listener is attached only when creating. showGoods later shows the group in edit
        // mode too, but with one option hidden, so the type cannot be switched there.
        if (isCreating) {
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Any checked id other than radio_available counts as not selling. The service
                    // list is refreshed at once because ServiceListAdapter.refresh takes this
                    // flag.
                    isSelling = checkedId == R.id.radio_available;
                    serviceAdapter.refresh(isDay7Forced, isSelling);// 刷新服务
                }
            });
        }
    }

    /**
     * Back in the title bar goes through the exit confirmation rather than finishing directly. The
     * right-hand text opens the protocol URL in WebExActivity.
     */
    private void initTitleBar() {
        String title = isCreating ? getString(R.string.title_goods_publish) : getString(R.string.title_goods_edit);
        new TitleBarHolder(mTitleLayout)
              .setTitle(title)
              .setBackClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      showExitConfirm();
                  }
              })
              .setTextColor(getResources().getColor(R.color.main_white))
              .setRightText(getString(R.string.item_rate_explain), new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      ActivityRouter.from(GoodsPublishActivity.this)
                            .with("URL", UserCenterUrls.PROTOCOL)
                            .to(WebExActivity.class)
                            .go();
                  }
              });
    }

    private void initLoadingDialog() {
        loadingDialog = LoadingDialogs.create(this, getString(R.string.loading));
    }

    /**
     * This listener is shared by the four views registered in bindClickListeners and dispatches on
     * the clicked view's id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.layout_category :
                    GoodsCategory1Activity.launchForResult(GoodsPublishActivity.this);
                    break;
                case R.id.layout_attr :
                    // The attribute screen is given the category id, so with a category id of 0 or
                    // less only a toast is shown.
                    if(goods.getCategoryId() > 0) {
                        GoodsAttributeActivity.launch(GoodsPublishActivity.this, goods.getCategoryId(), goods.getAttributes());
                    }else {
                        showToast(getString(R.string.toast_no_category));
                    }
                    break;
                case R.id.layout_desc :
                    // goods is null-checked here, and an empty description is passed when no form
                    // object exists.
                    GoodsDescriptionActivity.start(GoodsPublishActivity.this, goods == null ? "" : goods.getDesc());
                    break;
                case R.id.btn_submit_bottom :
                    // New items get a confirmation dialog showing price and stock, while edits are
                    // submitted straight after validation.
                    if (isCreating) {
                        checkAndConfirm();
                    } else {
                        checkAndSubmit();
                    }
                    break;
            }
        }
    };

    private void bindClickListeners() {
        mLayoutCategory.setOnClickListener(clickListener);
        mLayoutAttr.setOnClickListener(clickListener);
        mLayoutDesc.setOnClickListener(clickListener);
        mBtnSubmitBottom.setOnClickListener(clickListener);

        // Any touch that starts in the scroll area hides the keyboard. Returning false leaves the
        // event unconsumed, so scrolling still works.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(GoodsPublishActivity.this);
                }
                return false;
            }
        });
    }

    private void initPhotoGrid() {
        // The grid holds nine photos at most, so the title starts at 0 out of 9.
        mTvPublishImageTitle.setText(getString(R.string.text_photo_choose_title, 0, 9));
        photoAdapter = new PhotoGridAdapter(this, true);
        mPhotoGridView.setAdapter(photoAdapter);
        mPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> pics = new ArrayList<>(goods.getPics());
                // The last cell is treated as the add cell. Every other position opens the preview
                // at that index.
                if (position == mPhotoGridView.getCount() - 1) {
                    // More than 8 photos means all nine slots are full, so only the limit toast
                    // appears. For example, 9 photos give the toast while 8 still open the picker.
                    if (pics.size() > 8) {
                        Toast.makeText(GoodsPublishActivity.this, R.string.photo_count_limit, Toast.LENGTH_SHORT).show();
                    } else {
                        // With no photos yet, one image is picked without the camera option. It
                        // returns under REQUEST_PIC_FROM_CAMERA, which onActivityResult stores as
                        // the cover.
                        if(pics.size() == 0) {
                            ImagePicker
                                    .create()
                                    .showCamera(false)
                                    .single(true)
                                    .build()
                                    .start(GoodsPublishActivity.this, REQUEST_PIC_FROM_CAMERA);
                        } else {
                            // The first entry is left out of the preselection, and
                            // onActivityResult puts goods' cover back at the front. Example, with
                            // c as the cover: [c, a, b] preselects [a, b]; picking [a, b, d] then
                            // gives [c, a, b, d].
                            pics.remove(0);
                            ImagePicker
                                    .create()
                                    .limit(8)
                                    .showCamera(true)
                                    .selectedPaths(pics)
                                    .multiSelect(true)
                                    .build()
                                    .start(GoodsPublishActivity.this, REQUEST_PIC_FROM_GALLERY);
                        }
                    }
                } else {
                    // The preview gets the full list, including the cover. Its result replaces the
                    // whole list under REQUEST_PIC_CHANGE.
                    ImagePreviewBuilder
                            .create()
                            .from(0)
                            .position(position)
                            .max(2)
                            .paths(pics)
                            .build()
                            .start(GoodsPublishActivity.this, REQUEST_PIC_CHANGE);
                }
            }
        });
    }

    /**
     * Does nothing when goods has no photo list. Otherwise it formats the title with the current
     * count and the maximum of 9, for example 3 and 9 for three photos, and pushes the list to the
     * adapter.
     */
    private void refreshPhotos() {
        if (goods.getPics() == null) {
            return;
        }
        mTvPublishImageTitle.setText(getString(R.string.text_photo_choose_title, goods.getPics().size(), 9));
        if (photoAdapter != null) {
            photoAdapter.setData(goods.getPics());
        }
    }

    private void initServiceList() {
        serviceAdapter = new ServiceListAdapter(this);
        mLvService.setAdapter(serviceAdapter);
    }

    /**
     * Each change to price or stock is passed, with its field, to StringUtils.checkPrice or
     * checkStock. The before and after hooks do nothing.
     */
    private void initPriceStockWatchers() {
        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                StringUtils.checkPrice(mEtPrice, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                StringUtils.checkStock(mEtStock, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Create mode shows the loading dialog and asks the presenter for goods data. Edit mode asks
     * the presenter to remove the item from share, and skips that when the share id is not
     * positive.
     */
    private void initByMode() {
        if (isCreating) {
            loadGoodsData();
        } else {
            removeFromShare();
        }
    }

    /**
     * Cancel only closes the dialog. OK calls finish(), which also runs the off-shelf step.
     */
    private void showExitConfirm() {
        DialogUtil.dialogBuilder(this, R.string.mp_dialog_title, R.string.mp_dialog_msg)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Every exit goes through here, including the one after a successful publish. The off-shelf
     * request is sent before the activity closes, and its result arrives asynchronously.
     */
    @Override
    public void finish() {
        offShelfBeforeExit();
        super.finish();
    }

    private void offShelfBeforeExit() {
        // Only edited items whose original status is 1 are taken off shelf, so create mode never
        // calls this API.
        if (!isCreating && originalStatus == 1) {
            ShelfApi.offShelf(String.valueOf(goods.getGoodsId()), new Callback<BaseResponse>() {
                @Override
                public void success(BaseResponse baseResponse, Response response) {
                    // A non-zero response code counts as failure. On code 0 a sticky refresh event
                    // is posted, so a subscriber registering later still receives it.
                    if (baseResponse.code != 0) {
                        showToast(getString(R.string.mp_text_shelf_on_failure));
                    } else {
                        EventBus.getDefault().postSticky(new GoodsRefreshEvent(true));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showToast(getString(R.string.mp_text_shelf_on_failure));
                }
            });
        }
    }

    private void removeFromShare() {
        if (goods.getShareId() > 0) {
            presenter.removeFromShare(0, 0, goods.getShareId());
        }
    }

    /**
     * The dialog stays up until dismissLoading closes it.
     */
    private void loadGoodsData() {
        loadingDialog.show();
        presenter.loadGoods();
    }

    public void bindPresenter(PublishContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Fills the form from the presenter's goods and makes that object the working copy. A null
     * argument leaves the screen unchanged.
     */
    @Override
    public void showGoods(PublishGoods goods) {
        if (goods == null)
            return;

        this.goods = goods;

        hasCategory = goods.getCategoryId() > 0;
        isDay7Forced = goods.getNewCategory() != null && goods.getNewCategory().isDay7Forced();
        // This works only because bindClickListeners ran earlier. setOnClickListener marks a view
        // clickable, and this later call turns that off once a category is set.
        mLayoutCategory.setClickable(hasCategory ? false : true);                                                   // 有分类时不可点击
        mTvCategoryTag.setTextColor(hasCategory                                                                     // 有分类时标签显示灰色
                ? getResources().getColor(R.color.secondary_black)
                : getResources().getColor(R.color.main_black));
        mTvCategoryValue.setTextColor(hasCategory                                                                   // 有分类时分类名称显示灰色
                ? getResources().getColor(R.color.secondary_grey)
                : getResources().getColor(R.color.main_black));
        List<String> categoryNames = goods.getCategoryNameList();
        // Shows the last name in the list, so ["A", "B", "C"] shows "C". A null or empty list
        // shows an empty label.
        String categoryName = categoryNames == null || categoryNames.isEmpty() ? "" : categoryNames.get(categoryNames.size() - 1);
        mTvCategoryValue.setText(categoryName);

        mEtTitle.setText(goods.getTitle());
        mEtPrice.setText(goods.getPrice());
        // The stock int is turned into text first, because passing an int to setText would be read
        // as a string resource id.
        mEtStock.setText(String.valueOf(goods.getStock()));

        // Attribute and description labels show the write hint in grey when empty and the edit
        // hint in black otherwise. onActivityResult applies the same rule.
        mTvAttrEdit.setText(goods.getAttributes() == null || goods.getAttributes().isEmpty() ? R.string.hint_click_write : R.string.hint_click_edit);
        mTvAttrEdit.setTextColor(goods.getAttributes() == null || goods.getAttributes().isEmpty()
                ? getResources().getColor(R.color.secondary_grey)
                : getResources().getColor(R.color.main_black));
        mTvDescEdit.setText(StringUtils.isEmpty(goods.getDesc()) ? R.string.hint_click_write : R.string.hint_click_edit);
        mTvDescEdit.setTextColor(StringUtils.isEmpty(goods.getDesc())
                ? getResources().getColor(R.color.secondary_grey)
                : getResources().getColor(R.color.main_black));

        // The group is shown even in edit mode, but the option not matching the stored type is
        // hidden.
        isSelling = GoodsHelper.isSellingItem(goods.getType()) ? true : false;
        mRadioGroup.setVisibility(View.VISIBLE);
        if (isSelling) {
            mRadioGroup.check(R.id.radio_available);
            mRadioCustom.setVisibility(View.GONE);
        } else {
            mRadioGroup.check(R.id.radio_custom);
            mRadioAvailable.setVisibility(View.GONE);
        }

        refreshPhotos();

        loadGoodsData();
    }

    @Override
    public void showServices(List<Services> serviceList) {
        // It reads the goods field, so the services chosen in the current form object decide which
        // rows start selected.
        serviceAdapter.setData(serviceList, goods.getServices(), isDay7Forced, isSelling); // 设置商品服务数据和选中状态
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onPublishSuccess(PublishGoods goods) {
        // 发布成功，刷新上一个界面，并退出当前界面
        EventBus.getDefault().postSticky(new GoodsRefreshEvent(true));
        // A null result keeps the current form object, whose share id is used below.
        if (goods != null) {
            this.goods = goods;
        }
        // New items, and edited items with original status 1, open the product page with pid set
        // to the share id. editable is true only for new items.
        if (isCreating || originalStatus == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("pid", String.valueOf(this.goods.getShareId()));
            bundle.putBoolean("editable", isCreating);
            // Share arguments are added only when the share switch is on.
            if (mSwitchWechatShare.isChecked()) {
                ProductActivity.putShareArgs(bundle, 1, this.goods.toGoods());
            }
            openActivity(ProductActivity.class, bundle);
        }
        showToast(isCreating ? R.string.toast_publish_success : R.string.text_modify_success);
        finish();
    }

    private void checkAndConfirm() {
        if (validateInput()) {
            showConfirmDialog();
        }
    }

    private void checkAndSubmit(){
        if (validateInput()){
            submitGoods();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast. The
     * radio check also writes the type into goods (1 for available, 2 for custom) as a side
     * effect, and submitGoods relies on that having happened.
     */
    private boolean validateInput() {
        if (goods.getCategoryId() <= 0) {
            showToast(getString(R.string.toast_no_category));
            return false;
        }

        if (goods.getPics() == null || goods.getPics().isEmpty()) {
            showToast(getString(R.string.toast_no_pics));
            return false;
        }

        if (mEtTitle.getText().toString().equals("")) {
            showToast(getString(R.string.toast_no_title));
            return false;
        }

        if (goods.getAttributes() == null || goods.getAttributes().isEmpty()) {
            showToast(getString(R.string.toast_no_attribute));
            return false;
        }

        if(TextUtils.isEmpty(goods.getDesc())) {
            showToast(getString(R.string.toast_no_desc));
            return false;
        }

        if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_available) {
            goods.setType(1);
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.radio_custom) {
            goods.setType(2);
        } else {
            showToast(getString(R.string.toast_no_type));
            return false;
        }

        if (mEtPrice.getText().toString().equals("")) {
            showToast(getString(R.string.toast_no_price));
            return false;
        }

        // Float parsing reads "0.00" as 0, which fails the positive-price rule, while "0.01"
        // passes.
        if (Float.valueOf(mEtPrice.getText().toString()) <= 0) {
            showToast(getString(R.string.toast_price_error));
            return false;
        }

        if (mEtStock.getText().toString().equals("")) {
            showToast(getString(R.string.toast_no_stock));
            return false;
        }

        // BigDecimal compares exact values, so "0" and "000" are both rejected here.
        if (new BigDecimal(mEtStock.getText().toString()).compareTo(BigDecimal.ZERO) <= 0) {
            showToast(getString(R.string.toast_stock_error));
            return false;
        }

        // This catches values that exceed the limit, for example "1000000000".
        // The field is cleared so the user re-enters it.
        if (new BigDecimal(mEtStock.getText().toString()).compareTo(new BigDecimal(999999999)) > 0) {
            showToast(getString(R.string.toast_stock_error_too_big));
            mEtStock.setText("");
            return false;
        }

        // This check runs last: photos still uploading block submission even when every field is
        // valid.
        if(!photoAdapter.isAllUploaded()){
            showToast(R.string.toast_pics_uploading);
            return false;
        }

        return true;
    }

    /**
     * Price and stock are formatted into a string resource that is then parsed as HTML for the
     * dialog body. Only the OK button submits.
     */
    private void showConfirmDialog() {
        String price = mEtPrice.getText().toString();
        String stock = mEtStock.getText().toString();

        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .content(Html.fromHtml(getString(R.string.dialog_product_conform, price, stock)))
                .positiveText(R.string.dialog_ok).negativeText(R.string.dialog_cancel)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        submitGoods();
                    }
                }).show();
    }

    /**
     * Copies the text fields into goods right before building params. Integer.valueOf fits because
     * validateInput caps stock at 999999999, below the int maximum of 2147483647.
     */
    private void submitGoods() {
        goods.setTitle(mEtTitle.getText().toString());
        goods.setPrice(mEtPrice.getText().toString());
        goods.setStock(Integer.valueOf(mEtStock.getText().toString()));
        // photoAdapter.toSubmitPics converts the current photo list into the list that is
        // submitted.
        goods.setPics(photoAdapter.toSubmitPics(goods.getPics()));
        GoodsParams goodsParams = goods.toParamGoods();
        // Services are read from the adapter at submit time rather than stored in goods.
        goodsParams.setServices(serviceAdapter.getSelectedServices());
        presenter.submitGoods(goodsParams, isCreating);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and leave goods untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC_FROM_CAMERA:
                case REQUEST_PIC_FROM_GALLERY:
                    // With the camera code, the single picked image becomes the new cover. With
                    // the gallery code, the existing cover is kept and put back at the front of
                    // the list.
                    String cover = requestCode == REQUEST_PIC_FROM_CAMERA
                            ? ImagePicker.getFirstPath(data)
                            : goods.getCover();
                    List<String> firstPics = goods.getPics() != null ? goods.getPics() : new ArrayList<String>();
                    // The list from goods is reused and cleared in place. The cover string was
                    // read first, so clearing does not lose it.
                    firstPics.clear();
                    firstPics.add(cover);
                    if (requestCode == REQUEST_PIC_FROM_CAMERA) {
                        goods.setCover(cover);
                    }
                    if (requestCode == REQUEST_PIC_FROM_GALLERY) {
                        firstPics.addAll(ImagePicker.getAllPaths(data));
                    }
                    goods.setPics(firstPics);
                    refreshPhotos();
                    break;
                case REQUEST_PIC_CHANGE:
                    List<String> picChanged = goods.getPics() != null ? goods.getPics() : new ArrayList<String>();
                    picChanged.clear();
                    picChanged.addAll(ImagePreviewBuilder.getPaths(data));
                    // An empty preview result leaves the cover as it was, while the photo list
                    // becomes empty.
                    if (!picChanged.isEmpty()) {
                        goods.setCover(picChanged.get(0));
                    }
                    goods.setPics(picChanged);
                    refreshPhotos();
                    break;
                case REQUEST_CATEGORY:
                    long categoryId = data.getLongExtra("category_id", 0);
                    String categoryName = data.getStringExtra("category_name");
                    isDay7Forced = data.getBooleanExtra("day_7_forced", false); // 默认非7天保
                    mTvCategoryValue.setText(categoryName);
                    serviceAdapter.refresh(isDay7Forced, isSelling);
                    goods.setCategoryId(categoryId);
                    // Attributes are cleared on a category change, so they must be chosen again;
                    // validateInput rejects an empty set.
                    goods.setAttributes(null);
                    break;
                case REQUEST_ATTRIBUTE:
                    List attributeList = (List) data.getSerializableExtra("attribute_list");
                    goods.setAttributes(attributeList);
                    // Updates the label by the same empty-or-not rule showGoods uses.
                    mTvAttrEdit.setText(attributeList == null || attributeList.isEmpty() ? R.string.hint_click_write : R.string.hint_click_edit);
                    mTvAttrEdit.setTextColor(attributeList == null || attributeList.isEmpty()
                            ? getResources().getColor(R.color.secondary_grey)
                            : getResources().getColor(R.color.main_black));
                    break;
                case REQUEST_DESCRIPTION:
                    String description = data.getStringExtra("description");
                    // The description is stored as returned. An empty or missing value shows the
                    // write hint, and validateInput will reject it.
                    goods.setDesc(description);
                    mTvDescEdit.setText(StringUtils.isEmpty(description) ? R.string.hint_click_write : R.string.hint_click_edit);
                    mTvDescEdit.setTextColor(StringUtils.isEmpty(description)
                            ? getResources().getColor(R.color.secondary_grey)
                            : getResources().getColor(R.color.main_black));
                    break;
            }
        }
    }
}
