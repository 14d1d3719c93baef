/*
 * Lets a buyer apply for customer-service intervention on a refund. The intent supplies the refund
 * id, the maximum amount and the refundable freight, all in fen. The user types an amount, limited
 * to two decimals, and a reason, and picks images that start uploading at once through
 * MediaUploadViewModel. Any change in the upload tasks redraws the grid. Submitting validates the
 * form, requires every image to have finished uploading, converts the yuan text to fen and calls
 * the repository. On success the screen returns RESULT_OK and closes.
 */
package cc.zenbefen.dongjia.refund.view.buyer;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.refund.util.RefundMediaHelper;
import cc.zenbefen.dongjia.refund.view.adapter.ImageUploadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请客服介入
 */

@Route(path = "dj://app/trade/order/refund/cutomeredit")
public class CustomerSevrveEditActivity extends BaseActivity {

    public static final String INTENT_KEY_RID = "rid";//退款id
    public static final String INTENT_KEY_MONEY = "max_money";//最大退款金额
    public static final String INTENT_KEY_FreightRefundAmount = "freightRefundAmount";//可退运费

    /**
     * Amounts are in fen and come from the intent, and a missing extra defaults to 0.
     */
    private long rid, maxMoney, freightRefundAmount;
    private RefundRepository refundRepository;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private MediaUploadViewModel uploadViewModel;

    EditText etPrice;
    EditText etReason;
    RecyclerView rvRefundPics;
    TextView tvPicsNum;

    private ImageUploadAdapter imageAdapter;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        this.uploadViewModel = viewModelProvider.get(MediaUploadViewModel.class);
        // Any change to the upload task list redraws the whole grid so that progress and failure
        // states stay current. This needs imageAdapter, which setupAdapter creates, to exist
        // before the first value arrives.
        uploadViewModel.tasks.observe(this, new NonNullObserver<List<TaskModel>>() {
            @Override
            public void onValue(List<TaskModel> taskModels) {
                imageAdapter.notifyDataSetChanged();
            }
        });
        // The repository shares the disposable container that onDestroy clears.
        refundRepository = RefundRepository.create(disposables);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.refund_activity_customer_server_edit);
        setToolbarTitle("申请客服介入");
        etPrice = findViewById(R.id.et_price);
        etReason = findViewById(R.id.et_reason);
        rvRefundPics = findViewById(R.id.rv_refund_pics);
        tvPicsNum = findViewById(R.id.tv_pics_num);
        findViewById(R.id.id_btn).setOnClickListener(this::onSubmitClick);

        rid = getIntent().getLongExtra(INTENT_KEY_RID, 0);
        maxMoney = getIntent().getLongExtra(INTENT_KEY_MONEY, 0);
        freightRefundAmount = getIntent().getLongExtra(INTENT_KEY_FreightRefundAmount, 0);

        // setupAdapter needs uploadViewModel from bindData, and updatePicsNum reads the adapter,
        // so this call must come first.
        setupAdapter();
        setupRecyclerView();
        updatePicsNum();
        updateHint();
        setupPriceWatcher();

    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void setupRecyclerView() {
        rvRefundPics.setLayoutManager(new GridLayoutManager(this, 4));
    }

    private void setupAdapter() {
        this.imageAdapter = new ImageUploadAdapter(uploadViewModel);
        rvRefundPics.setAdapter(imageAdapter);
        imageAdapter.setListener(new ImageUploadAdapter.Listener() {

            @Override
            public void onAddPicture() {
                ImageOptions imageOptions = new ImageOptions();
                imageOptions.setMaxCount(9);
                // The current paths are passed as preselected, so the picker returns the whole new
                // selection of up to 9 images rather than only the additions.
                MediaPicker.ofImage(CustomerSevrveEditActivity.this)
                        .setImageOptions(imageOptions)
                        .setPreSelected(RefundMediaHelper.toMediaItems(imageAdapter.imagePaths))
                        .setSkipEnabled()
                        .setListener(this::onPicturesSelected)
                        .start();
            }

            private void onPicturesSelected(List<MediaItem> models) {
                List<String> newPaths = new ArrayList<>();
                for (MediaItem model : models) {
                    newPaths.add(RefundMediaHelper.getMediaPath(model));
                }

                //取消已移除图片的上传
                for (String path : RefundMediaHelper.subtractList(imageAdapter.imagePaths, newPaths)) {
                    TaskModel task = uploadViewModel.getTask(path);
                    if (task != null) {
                        uploadViewModel.cancel(task);
                    }
                }

                //上传新选的图片
                for (String path : RefundMediaHelper.subtractList(newPaths, imageAdapter.imagePaths)) {
                    TaskModel task = RefundMediaHelper.toTaskModel(path);
                    uploadViewModel.upload(task);
                }

                // The list is replaced in place because the adapter's field is final and shared
                // with it.
                imageAdapter.imagePaths.clear();
                imageAdapter.imagePaths.addAll(newPaths);

                updatePicsNum();
            }

            @Override
            public void onPictureClick(int i, String path) {

            }

            @Override
            public void onRetry(String path) {
                // This restarts the existing task. A path with no task, which the adapter also
                // shows as failed, is left unchanged.
                TaskModel task = uploadViewModel.getTask(path);
                if (task != null) {
                    uploadViewModel.restart(task);
                }
            }
        });
    }

    private void setupPriceWatcher() {
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke; see limit2Fraction for the rewriting.
                limit2Fraction(etPrice, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds the amount hint from the fen values, and adds the freight part only when some freight
     * is refundable.
     */
    private void updateHint() {
        String freightTip = "";
        String hint = "最多¥" + MoneyUtils.fenToYuanString(maxMoney);
        if (freightRefundAmount > 0)
            freightTip = "，含运费¥" + MoneyUtils.fenToYuanString(freightRefundAmount);
        etPrice.setHint(hint + freightTip);
    }

    private void updatePicsNum() {
        tvPicsNum.setText(getString(R.string.refund_customer_edit_pics, imageAdapter.imagePaths.size()));
    }

    /**
     * Sends the request only after validation passes and after every picked image has finished
     * uploading.
     */
    void submit() {
        if (!validateInput()) {
            return;
        }

        // Collects the uploaded image paths in selection order. A single image that failed or is
        // still uploading aborts the whole submit, so a partial list is never sent.
        final List<String> imgList = new ArrayList<>();
        for (String e : imageAdapter.imagePaths) {
            TaskModel task = uploadViewModel.getTask(e);
            int status = task.getStatus();
            //2: 上传失败, 0: 上传中
            if (status != 2 && status != 0) {
                imgList.add(RefundMediaHelper.getImagePath(task));
            } else {
                Toast.makeText(this, "图片未上传完全", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The loading dialog is dismissed in the callback on both success and failure.
        LoadingDialog.show(this);
        // The yuan text is converted to fen, e.g. "12.5" becomes 1250.
        refundRepository.applyCustomerService(Math.round(Double.valueOf(etPrice.getText().toString()) * 100), imgList, etReason.getText().toString(), rid,
                new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result2) {
                LoadingDialog.dismiss();
                if (result2.success) {
                    ToastUtils.showToast(CustomerSevrveEditActivity.this, "已申请客服介入！");
                    // RESULT_OK tells the caller that an application was made.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(CustomerSevrveEditActivity.this, result2.error.message);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: amount present, amount not
     * above maxMoney, reason present, reason at least 10 characters, and at least one image.
     */
    private boolean validateInput() {

        if (EmptyUtils.isEmpty(etPrice.getText().toString())) {
            ToastUtils.showToast(this, "请填写金额");
            return false;
        }
        // maxMoney is in fen, so it is compared in yuan. For example, 1250 fen allows an amount up
        // to 12.5.
        if (Float.valueOf(etPrice.getText().toString()) > maxMoney / 100f) {
            ToastUtils.showToast(this, getString(R.string.refund_toast_money_limit, maxMoney / 100f));
            return false;
        }

        if (EmptyUtils.isEmpty(etReason.getText().toString())) {
            ToastUtils.showToast(this, "请填写理由");
            return false;
        }
        if (etReason.getText().toString().length() < 10) {
            ToastUtils.showToast(this, "输入详细理由，至少10个字");
            return false;
        }

        if (imageAdapter.imagePaths.size() < 1) {
            ToastUtils.showToast(this, "请至少上传一张凭证");
            return false;
        }
        return true;

    }

    /**
     * Keeps the typed amount to at most two decimals and a valid leading zero by rewriting the
     * EditText. setText fires the watcher again with the rewritten text, which already passes
     * these checks, so the recursion stops there.
     */
    public static void limit2Fraction(EditText editText, CharSequence s) {
        //判断是否有"."
        if (s.toString().contains(".")) {
            //如果".后面输入超过2个的话"
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                // Example: "12.345" has its dot at index 2 and 6 - 1 - 2 = 3 digits after it. It
                // is cut to 2 + 3 = 5 characters, giving "12.34".
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }


        //如果只有一个"."，前面补0
        if (s.toString().trim().equals(".")) {
            // Example: "." becomes "0.", with the cursor placed after the dot.
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        //只能1--9 或 . 打头
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // Example: "05" is cut back to "0", while "0.5" is kept because its second character
            // is the dot.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }

    }

    @Override
    protected void initViewEvents() {
    }

    @Override
    protected void onDestroy() {
        // Disposes the repository work tied to this container before the activity goes away.
        disposables.clear();
        super.onDestroy();
    }

}
