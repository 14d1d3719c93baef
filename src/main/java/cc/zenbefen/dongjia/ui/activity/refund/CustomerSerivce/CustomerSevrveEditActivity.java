/*
 * Runs the form for requesting customer-service intervention on a refund. It takes the refund id,
 * the maximum amount and the freight amount, in cents, from the intent, and lets the user enter an
 * amount and a reason and attach up to nine photos. Picked photos are added to the adapter's photo
 * list and queued as upload tasks in UploadViewModel, and any change to the task list redraws the
 * grid. The adapter's list is the shared state: picking, preview, delete and submit all change or
 * read it. On submit each photo gives either its URL or its finished upload's URL, and the amount,
 * reason and id go to RefundRepository.
 */
package cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.config.util.EmptyChecker;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.upload.UploadViewModel;
import cc.zenbefen.dongjia.lib.upload.model.UploadTask;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.adapter.EditPhotoAdapter;
import cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.datamodel.PhotoModel;
import cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.helper.PhotoModelConverter;
import cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.helper.PhotoPreviewHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户介入-发起申请
 *
 */
@Route(path = "dj://app/trade/order/refund/cutomeredit")
public class CustomerSevrveEditActivity extends BaseActivity {
    /**
     * Intent extra keys; the amounts arrive as longs in cents.
     */
    public static final String INTENT_KEY_RID = "rid";
    public static final String INTENT_KEY_MONEY = "max_money";
    public static final String INTENT_KEY_FreightRefundAmount = "freightRefundAmount";
    /**
     * Counts the photos the user may attach; the picker's limit is derived from it.
     */
    public static final String TAG_ADD = "tag_add";
    /*控件*/
    EditText etPrice;

    EditText etReason;
    RecyclerView rvRefundPics;
    TextView tvPicsNum;
    /*最大金额-分*/
    private long maxMoney;
    /*运费 分*/
    private long freightRefundAmount;
    private long rid;

    private static final int unusedCount16 = 16;
    private static final int photoPickRequestCode = 0b10_00_00_01;
    private static final int previewRequestCode = 0b10_00_00_10;
    private static final int maxPicCount = 9;

    private EditPhotoAdapter picAdapter;
    private UploadViewModel uploadViewModel;

    private RefundRepository orderRepository;
    List<String> picUrls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadViewModel = new ViewModelProvider(this).get(UploadViewModel.class);
        // The observer uses picAdapter, which is only created later in onCreate by initPicAdapter.
        // This works because LiveData delivers to an observer only once the activity has started,
        // which is after onCreate returns.
        uploadViewModel.tasks.observe(this, new LiveDataObserver<List<UploadTask>>() {
            @Override
            public void onChanged(@NonNull List<UploadTask> uploadTasks) {
                picAdapter.notifyDataSetChanged();
            }
        });
        orderRepository = RefundRepository.create(disposables);
        setContentView(R.layout.activity_customer_server_edit);
        etPrice = findViewById(R.id.et_price);
        etReason = findViewById(R.id.et_reason);
        rvRefundPics = findViewById(R.id.rv_refund_pics);
        tvPicsNum = findViewById(R.id.tv_pics_num);
        findViewById(R.id.id_btn).setOnClickListener(v -> onSubmitClick(v));
        // Missing extras fall back to 0, so an absent max amount makes any positive entry fail
        // checkInput.
        rid = getIntent().getLongExtra(INTENT_KEY_RID, 0);
        maxMoney = getIntent().getLongExtra(INTENT_KEY_MONEY, 0);
        freightRefundAmount = getIntent().getLongExtra(INTENT_KEY_FreightRefundAmount, 0);

        // Must run before initRecyclerView and updatePicsCount, because both use picAdapter.
        initPicAdapter();

        initRecyclerView();

        updatePicsCount();

        updateHint();

        initToolbar();

        initPriceWatcher();
    }

    private void onSubmitClick(View v) {
        VdsAgent.lambdaOnClick(v);
        submit();
    }

    private void initPicAdapter() {
        picAdapter = new EditPhotoAdapter(maxPicCount, uploadViewModel);
        // A null photo stands for the add tile. It opens the picker, while a real photo opens the
        // preview screen.
        picAdapter.setOnPhotoClickListener(new EditPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int positon, PhotoModel photo) {
                if (photo == null) {
                    ImageOptions options = new ImageOptions();
                    // The picker may only fill the free slots. For example, with 3 photos already
                    // attached it allows 9 - 3 = 6 more.
                    options.setMaxCount(maxPicCount - picAdapter.getPhotos().size());
                    MediaPicker.ofImage(CustomerSevrveEditActivity.this)
                            .setImageOptions(options)
                            .setListener(items -> {
                                onMediaPicked(items);
                            })
                            .start();
                } else {
                    // The preview opens at the tapped position over all current paths. The user
                    // may remove images there, and the remaining paths come back in the result.
                    PhotoPreviewHelper.preview(CustomerSevrveEditActivity.this, 0, positon, PhotoModelConverter.toPaths(picAdapter.getPhotos()))
                            .startForResult("dj://app/preview/photo", previewRequestCode, new ActivityResultCallback2() {
                                @Override
                                public void onResult(int requestCode, int resultCode, Intent data) {
                                    if (resultCode == RESULT_OK) {
                                        try {
                                            // Rebuilds the list from the returned paths, keeping
                                            // only existing models that match. Photos dropped in
                                            // the preview therefore disappear, and the order
                                            // follows the result. Paths with no matching model are
                                            // skipped.
                                            List<String> images = PhotoPreviewHelper.getResultImages(data);
                                            List<PhotoModel> photos = new ArrayList<>();
                                            for (String path : images) {
                                                PhotoModel pmodel;

                                                // Uploaded images are identified by their URL, local
                                                // ones by their file path.
                                                if (ImageUrlHelper.isHttpUrl(path)) {
                                                    pmodel = PhotoModelConverter.findByUrl(picAdapter.getPhotos(), path);
                                                    if (pmodel != null) {
                                                        photos.add(pmodel);
                                                    }
                                                } else {
                                                    pmodel = PhotoModelConverter.findByLocalPath(picAdapter.getPhotos(), path);
                                                    if (pmodel != null) {
                                                        photos.add(pmodel);
                                                    }
                                                }
                                            }
                                            // The adapter's own list is cleared and refilled in
                                            // place rather than replaced, because the adapter
                                            // keeps that list instance.
                                            picAdapter.getPhotos().clear();
                                            picAdapter.getPhotos().addAll(photos);
                                            picAdapter.notifyDataSetChanged();
                                            updatePicsCount();
                                        } catch (Exception e) {
                                            ToastUtils.show(CustomerSevrveEditActivity.this, "对不起,访问不到您的sd卡,请检测sd卡是否正常,或是否提供访问sd卡权限");
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }

            private void onMediaPicked(List<MediaItem> items) {
                // Each picked item becomes a PhotoModel and also an upload task. Later lookups
                // find that task by the photo's local path.
                List<PhotoModel> photos = new ArrayList<>();
                for (MediaItem item : items) {
                    PhotoModel photoModel = PhotoModelConverter.fromMediaItem(item);
                    photos.add(photoModel);
                    UploadTask task = PhotoModelConverter.toUploadTask(photoModel);
                    uploadViewModel.addTask(task);
                }
                picAdapter.getPhotos().addAll(photos);
                picAdapter.notifyDataSetChanged();
                updatePicsCount();
            }


            @Override
            public void onPhotoDelete(int position, PhotoModel photo) {
                // Only photos with a local path have an upload task, so the task is removed from
                // the view model only in that case.
                if (EmptyChecker.isNotEmpty(photo.getLocalPath())) {
                    UploadTask task = uploadViewModel.findTask(photo.getLocalPath());
                    if (task != null) {
                        uploadViewModel.removeTask(task);
                    }
                }
                // The photo itself is removed in every case, whether it is remote or local.
                picAdapter.getPhotos().remove(photo);
                picAdapter.notifyDataSetChanged();
                updatePicsCount();
            }

            @Override
            public void onPhotoRetry(int position, PhotoModel photo) {
                // Looks up the task by local path. Nothing happens if no task is found.
                UploadTask task = uploadViewModel.findTask(photo.getLocalPath());
                if (task != null) {
                    uploadViewModel.retryTask(task);
                }
            }
        });
    }

    private void initPriceWatcher() {

        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is passed to StringUtils.limitPriceInput together with the field, so
                // the input rules for the amount field live there.
                StringUtils.limitPriceInput(etPrice, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initToolbar() {
        new ToolbarHelper(findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        VdsAgent.lambdaOnClick(v);
        finish();
    }

    private void updateHint() {
        String hint = "最多¥" + MoneyUtils.format(maxMoney);
        // The freight part is appended only when there is freight. A value of 0 leaves just the
        // maximum amount.
        if (freightRefundAmount > 0) {
            hint += "，含运费¥" + MoneyUtils.format(freightRefundAmount);
        }
        etPrice.setHint(hint);
    }

    private void updatePicsCount() {
        // Fills the string resource with the number of photos in the adapter's list, so every add,
        // delete or preview result must call this to keep the label in step.
        tvPicsNum.setText(getString(R.string.customer_edit_pics, picAdapter.getPhotos().size()));
    }

    void submit() {
        if (checkInput()) {
            ArrayList<String> picUrls = new ArrayList<>();
            // Photos that already have a URL are sent as they are. Local photos are resolved
            // through their upload task.
            for (PhotoModel photo : picAdapter.getPhotos()) {
                if (EmptyChecker.isNotEmpty(photo.getUrl())) {
                    picUrls.add(photo.getUrl());
                } else {
                    UploadTask task = uploadViewModel.findTask(photo.getLocalPath());
                    // 2: failed, 0: uploading, 1: done
                    if (task.getStatus() == 2) {
                        ToastUtils.show(this, "您有上传失败的图片，请重新选择");
                        return;
                    } else if (task.getStatus() == 0) {
                        ToastUtils.show(this, "您有未上传完成的图片，请耐心等待图片上传完成");
                        return;
                    } else if (task.getStatus() == 1) {
                        // Uses the URL from the task's first result.
                        picUrls.add(task.getResults().get(0).getUrl());
                    }
                }
            }
            // Converts the entered yuan into cents, so "12.5" gives 1250.
            long price = Math.round(Double.valueOf(etPrice.getText().toString()) * 100);
            // On success the caller receives RESULT_OK and this screen closes. On failure the
            // server's message is shown and the form stays open.
            orderRepository.applyCustomerService(price, picUrls, etReason.getText().toString(), rid, new ResultCallback<EmptyResult>() {
                @Override
                public void callback(Result2<EmptyResult> response) {
                    if (response.success) {
                        showShortToast(R.string.submit_customer_success);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(CustomerSevrveEditActivity.this, response.error.message);
                    }
                }
            });
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, which shows its toast and returns
     * false.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(etPrice.getText().toString())) {
            showShortToast(R.string.toast_money_blank);
            return false;
        }
        float price = Float.valueOf(etPrice.getText().toString());
        // Compares in yuan. For example, maxMoney 5000 gives a limit of 50.0, so 50.01 is rejected
        // and 50 passes.
        if (price > maxMoney / 100f) {
            showShortToast(getString(R.string.toast_money_limit, maxMoney / 100f));
            return false;
        }
        if (StringUtils.isEmpty(etReason.getText().toString())) {
            showShortToast(R.string.toast_reason_blank);
            return false;
        }
        // The reason must be at least 10 characters long, so a 9-character reason is rejected.
        if (etReason.getText().toString().length() < 10) {
            showShortToast(R.string.toast_reason_limit);
            return false;
        }
        // At least one photo is required. Photos still uploading pass here and are caught in
        // submit.
        if (picAdapter.getPhotos().size() < 1) {
            showShortToast(R.string.toast_pic_limit);
            return false;
        }
        return true;
    }


    private void initRecyclerView() {
        // Shows the photos in a grid four columns wide.
        rvRefundPics.setLayoutManager(new GridLayoutManager(this, 4));
        rvRefundPics.setAdapter(picAdapter);
    }


}
