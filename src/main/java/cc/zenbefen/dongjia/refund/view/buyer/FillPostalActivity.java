/*
 * Collects the return-shipment details a buyer sends back for a refund: a waybill number, typed or
 * filled in from a barcode scan, a logistics company picked on a routed selection screen, and up
 * to five proof images that upload in the background while the form is open. The refund detail
 * comes from the launching intent, as JSON first and as a Serializable second, and supplies the
 * receiver name, phone and address shown on the form. initViews builds the image adapter from the
 * upload view model that bindData obtains, so it depends on bindData having run first.
 * initViewEvents uses the buttons found in initViews. Submitting checks every input, requires all
 * image uploads to be finished, sends the data through RefundRepository and closes with RESULT_OK
 * on success.
 */
package cc.zenbefen.dongjia.refund.view.buyer;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.barcode.CaptureActivity;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.config.shell.AppUtils;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.refund.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.LogisticCompany;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.refund.util.RefundMediaHelper;
import cc.zenbefen.dongjia.refund.view.adapter.ImageUploadAdapter;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/refund/fill_postal")
public class FillPostalActivity extends BaseActivity {
    /**
     * Intent extra key for a RefundDetail passed as a Serializable; it is read only when the JSON
     * extra yields no detail.
     */
    public static final String INTENT_KEY_APPLY = "refundApply";
    /**
     * Intent extra key for the refund detail as a Gson JSON string; it is read first, and the
     * refund list screen launches this route with the same literal key.
     */
    public static final String INTENT_KEY_APPLY_JSON = "refundApply_json";
    public static final int REQUEST_FOR_EXPRESS_COMPANY = 257;
    /**
     * Only the scanner result comes back through onActivityResult; the company picker reports
     * through a Router2 callback instead.
     */
    private static final int REQUEST_FOR_SCAN_BARCODE = 258;

    /**
     * Stays null when neither extra gives a detail; showReceiverInfo and the submit handler then
     * return early.
     */
    RefundDetail refundDetail;

    /**
     * Set only through setLogistics and null until a company is picked, which blocks submission.
     */
    LogisticCompany logisticCompany;

    private RecyclerView imageRecyclerView;
    private ImageUploadAdapter adapter;

    private MediaUploadViewModel uploadViewModel;

    @Override
    protected void bindData(ViewModelProvider viewModel) {
        // A malformed JSON string is swallowed here so that the Serializable fallback below still
        // runs; Gson returns null for a missing (null) string.
        try {
            refundDetail = new Gson().fromJson(getIntent().getStringExtra(INTENT_KEY_APPLY_JSON), RefundDetail.class);
        } catch (Exception ignore) {
        }
        if (refundDetail == null) {
            refundDetail = (RefundDetail) getIntent().getSerializableExtra(INTENT_KEY_APPLY);
        }


        uploadViewModel = viewModel.get(MediaUploadViewModel.class);
        // Any change to the upload task list, such as new progress or a new status, redraws every
        // cell of the adapter, which was given this same view model.
        uploadViewModel.tasks.observeNonNull(this, new NonNullObserver<List<TaskModel>>() {
            @Override
            public void onValue(List<TaskModel> models) {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.refund_activity_fill_postal);
        setToolbarTitle("退货给匠人");

        imageRecyclerView = findViewById(R.id.gridview_upload_image);
        // Four image cells per row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        adapter = new ImageUploadAdapter(uploadViewModel);
        imageRecyclerView.setAdapter(adapter);

        adapter.setListener(new ImageUploadAdapter.Listener() {
            @Override
            public void onAddPicture() {
                ImageOptions options = new ImageOptions();
                // The current images are passed in as preselected, so the picker returns the whole
                // set the user wants and not just additions.
                options.setMaxCount(5);

                MediaPicker.ofImage(FillPostalActivity.this)
                        .setImageOptions(options)
                        .setPreSelected(RefundMediaHelper.toMediaItems(adapter.imagePaths))
                        .setSkipEnabled()
                        .setListener(list -> handleSelectedMedia(list)).start();
            }

            // Diffs the picker's result against adapter.imagePaths. Paths that were dropped have
            // their upload task cancelled, new paths get a fresh upload task, and the adapter list
            // is then replaced by the selection in the picker's order. Example: old [a, b] and
            // picked [b, c] cancels a, uploads c and leaves [b, c].
            private void handleSelectedMedia(List<MediaItem> list) {
                List<String> selectedMedia = new ArrayList<>();
                for (MediaItem mediaItem : list) {
                    selectedMedia.add(RefundMediaHelper.getMediaPath(mediaItem));
                }

                List<String> removedMedia = RefundMediaHelper.subtractList(adapter.imagePaths, selectedMedia);
                for (String path : removedMedia) {
                    TaskModel model = uploadViewModel.getTask(path);
                    if (model != null) {
                        uploadViewModel.cancel(model);
                    }
                }

                // Must be computed before imagePaths is overwritten below; otherwise the added
                // list would always come out empty.
                List<String> addedMedia = RefundMediaHelper.subtractList(selectedMedia, adapter.imagePaths);
                for (String mediaPath : addedMedia) {
                    TaskModel model = RefundMediaHelper.toTaskModel(mediaPath);
                    uploadViewModel.upload(model);
                }

                adapter.imagePaths.clear();
                adapter.imagePaths.addAll(selectedMedia);
            }

            @Override
            public void onPictureClick(int pos, String path) {
            }

            @Override
            public void onRetry(String path) {
                TaskModel model = uploadViewModel.getTask(path);
                if (model != null) {
                    uploadViewModel.restart(model);
                }
            }
        });


        editInput = findViewById(R.id.edit_input);
        tvExpressCompany = findViewById(R.id.tv_express_company);

        layoutChooseExpressCompany = findViewById(R.id.layout_choose_express_company);
        layoutChooseExpressCompany.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseLogisticCompany();
            }
        });


        tvName = findViewById(R.id.tv_name);

        tvPhone = findViewById(R.id.tv_phone);

        tvAddress = findViewById(R.id.tv_address);

        // Needs the three text views found just above, and refundDetail set by bindData.
        showReceiverInfo();
        btnScanBarcode = findViewById(R.id.btn_scan_barcode);

        btnBottom = findViewById(R.id.btn_bottom);
    }

    View layoutChooseExpressCompany;

    /**
     * Passed to RefundRepository for the submit request and disposed in onDestroy along with the
     * activity.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void initViewEvents() {
        btnScanBarcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scanBarcode();
            }
        });

        btnBottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in this order: blank text, then characters, then company, then image
                // uploads, then the refund detail. The first failure shows a toast and stops.
                // matches must cover the whole string, so " AB12" fails on the space while "SF123"
                // passes.
                String postal = editInput.getText().toString();
                LogisticCompany company = logisticCompany;

                if (postal == null || postal.trim().equals("")) {
                    ToastUtils.showToast(FillPostalActivity.this, "运单编号不能为空");
                    return;
                }
                if (!postal.matches("[0-9a-zA-Z]+")) {
                    ToastUtils.showToast(FillPostalActivity.this, "无效运单号");
                    return;
                }
                if (company == null) {
                    ToastUtils.showToast(FillPostalActivity.this, "请选择物流服务商");
                    return;
                }


                List<String> paths = new ArrayList<>();
                // Collects the uploaded paths that getImagePath returns, in adapter order, and
                // aborts at the first image whose task is in a blocking status.
                for (String image : adapter.imagePaths) {
                    TaskModel model = uploadViewModel.getTask(image);
                    // images in status 2 or 0 block the submission
                    if (model.getStatus() != 2 && model.getStatus() != 0) {

                    } else {
                        Toast.makeText(FillPostalActivity.this, "图片未上传完全", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    paths.add(RefundMediaHelper.getImagePath(model));
                }

                // Checked only after every visible input is valid, so a missing detail makes the
                // button do nothing without a message.
                if (refundDetail == null) {
                    return;
                }

                LoadingDialog.show3(FillPostalActivity.this);

                // logisticCompany here is the same object as company, which was checked for null
                // above.
                submitPostal(paths, postal, refundDetail.getRefund().getId(), logisticCompany.getId());
            }
        });
    }

    /**
     * The repository result goes to handleSubmitResult, which dismisses the loading dialog in both
     * the success and the failure case.
     */
    private void submitPostal(List<String> paths, String postal, long refundId, long logisticId) {
        LoadingDialog.show3(FillPostalActivity.this);

        RefundRepository.create(compositeDisposable).submitReturnLogistics(refundId, logisticId, postal, paths, result -> handleSubmitResult(result));
    }

    /**
     * On success, RESULT_OK lets the caller update its row before this screen closes. On failure,
     * the form stays open for another try and shows the server's message.
     */
    private void handleSubmitResult(Result2 result2) {
        LoadingDialog.dismiss();

        if (result2.success) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast(FillPostalActivity.this, result2.error.message);
        }
    }

    /**
     * The phone number is shown in link blue, and tapping it dials through AppUtils.callPhone. The
     * name and the address are filled into format strings.
     */
    protected void showReceiverInfo() {
        if (refundDetail == null) return;

        tvName.setText(getString(R.string.refund_text_receiver_name, refundDetail.getLogistics().getReceiverName()));
        tvPhone.setText(refundDetail.getLogistics().getReceiverMobile());
        tvPhone.setTextColor(Color.parseColor("#357CAE"));
        tvPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.callPhone(FillPostalActivity.this, refundDetail.getLogistics().getReceiverMobile());
            }
        });
        tvAddress.setText(getString(R.string.refund_text_receiver_address, refundDetail.getLogistics().getReceiverAddress()));
    }

    View btnBottom;

    View btnScanBarcode;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    TextView tvExpressCompany;
    EditText editInput;


    /**
     * A null company clears the stored selection but leaves the label text as it was.
     */
    public void setLogistics(LogisticCompany company) {
        logisticCompany = company;
        if (company != null) {
            tvExpressCompany.setText(company.getName());
        }
    }

    public void scanBarcode() {
        startActivityForResult(new Intent(FillPostalActivity.this, CaptureActivity.class), REQUEST_FOR_SCAN_BARCODE);
    }

    private void chooseLogisticCompany() {
        // The "logistics" extra holds a LogisticCompany as JSON. Cancelling does nothing, so the
        // previous choice stays.
        Router2.from(this).goForResult("dj://app/postal/company/select", REQUEST_FOR_EXPRESS_COMPANY, new ActivityResultCallback2() {
            @Override
            public void onResult(int i, int i1, Intent intent) {
                Intent result = intent;
                String json = result.getStringExtra("logistics");
                LogisticCompany company = new Gson().fromJson(json, LogisticCompany.class);
                setLogistics(company);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-empty scan result replaces the waybill text, and it still has to pass the same
        // submit checks as typed input.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_FOR_SCAN_BARCODE) {
                String result = data.getStringExtra("result");

                if (!TextUtils.isEmpty(result)) {
                    editInput.setText(result);
                }
            }
        }
    }

}
