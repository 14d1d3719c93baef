/*
 * Collects the return waybill for a refund: a tracking number that is typed or scanned, a courier
 * company and up to five photos, then submits them. The RefundDetail is read from the intent,
 * first as JSON and then as a Serializable. The courier and the barcode come back through
 * startActivityForResult. Images come from MediaPicker or the preview screen, and each result
 * replaces imagePaths. On submit the input is checked, any images are uploaded, and the returned
 * keys are sent with the waybill through RefundRepository. Success sets RESULT_OK and finishes.
 */
package cc.zenbefen.dongjia.ui.activity.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cc.zenbefen.barcode.CaptureActivity;
import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.ImageGridAdapter;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.refund.datamodel.RefundDetail;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.upload.ImageUploader;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.ordermanager.datamodel.LogisticCompany;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.ordermanager.view.activity.ExpressCompanySelectActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.order.ShippingAddressLayout;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import imagepicker.ImagePreviewBuilder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/refund/fill_postal")
public class FillPostalActivity extends BaseActivity {

    /**
     * The JSON form of the refund, tried first in onCreate.
     */
    public final static String INTENT_KEY_APPLY_JSON = "refundApply_json";
    /**
     * The Serializable form, used by newIntent and as the fallback when the JSON extra is missing
     * or can't be parsed.
     */
    public final static String INTENT_KEY_APPLY = "refundApply";
    public final static int REQUEST_FOR_EXPRESS_COMPANY = 0x101;
    private final static int REQUEST_SCAN_BARCODE = 0x102;
    private static final int REQUEST_RESERVED = 0x201;
    /**
     * Works out to 0x202 and is used as the request code for the image preview screen.
     */
    private static final int REQUEST_PICK_IMAGE = REQUEST_RESERVED + 1;

    ShippingAddressLayout shippingAddressLayout;
    View btnBottom;
    View layoutChooseExpressCompany;
    TextView tvExpressCompany;
    EditText editInput;
    View btnScanBarcode;

    RefundDetail refundDetail;
    LogisticCompany logisticCompany;

    private ImageGridAdapter imageAdapter;
    private GridView gridView;
    /**
     * Holds local image paths and is always an ArrayList, which the cast in getImagePaths relies
     * on.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Opens this screen for the refund's return waybill.
     */
    public static Intent newIntent(android.content.Context context, RefundDetail refundDetail) {
        Intent intent = new Intent(context, FillPostalActivity.class);
        intent.putExtra(INTENT_KEY_APPLY, refundDetail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A parse error is swallowed here so that the Serializable extra can be tried next.
        try {
            refundDetail = new Gson().fromJson(getIntent().getStringExtra(INTENT_KEY_APPLY_JSON), RefundDetail.class);
        } catch (Exception ignored) {
        }
        if (refundDetail == null) {
            refundDetail = (RefundDetail) getIntent().getSerializableExtra(INTENT_KEY_APPLY);
        }
        // refundDetail must be settled before initShippingAddress reads it below.
        setContentView(R.layout.activity_fill_postal);

        new ToolbarHelper(findViewById(R.id.toolbar)).setNavigationClickListener(v -> {
            onBackClicked(v);
        });
        editInput = (EditText) $(R.id.edit_input);
        tvExpressCompany = (TextView) $(R.id.tv_express_company);
        layoutChooseExpressCompany = $(R.id.layout_choose_express_company);
        layoutChooseExpressCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openExpressCompanySelect();
            }
        });

        initShippingAddress();
        btnScanBarcode = $(R.id.btn_scan_barcode);
        btnScanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                scanBarcode();
            }
        });
        btnBottom = $(R.id.btn_bottom);
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                final String id = editInput.getText().toString();
                // The courier is read once, at the moment of the click.
                final LogisticCompany express = logisticCompany;
                // Rejects input that is empty or only whitespace before the format check runs.
                if (null == id || id.trim().equals("")) {
                    showShortToast(R.string.order_manager_item_empty_deliver_id);
                    return;
                }

                // Only letters and digits pass, so "SF123" is accepted and "SF-123" or "SF 123" is
                // refused.
                if (!id.matches("[0-9a-zA-Z]+")) {
                    showShortToast(R.string.order_manager_item_error_deliver_id);
                } else if (null == express) {
                    showShortToast(R.string.order_manager_item_empty_logistics);
                } else if (refundDetail != null) {
                    // The dialog is dismissed later in onFailure or in onSubmitResult.
                    showProgressDialog();
                    ArrayList<String> strings = getImagePaths();
                    if (StringUtils.isEmpty(strings)) {
                        // With no images, null is sent as the image list.
                        submitRefund(null, id, refundDetail.getRefund().getId(), logisticCompany.getId());
                    } else {

                        ImageUploader.getInstance().upload(ImageUploader.createConfig(FillPostalActivity.this), strings, new ImageUploader.UploadCallback() {
                            @Override
                            public void onStart(String key) {

                            }

                            @Override
                            public void onProgress(int index, long count, long total) {

                            }

                            @Override
                            public void onSuccess(List<String> keys) {
                                // The keys returned by the uploader take the place of the local
                                // paths in the submission.
                                submitRefund(keys, id, refundDetail.getRefund().getId(), logisticCompany.getId());
                            }

                            @Override
                            public void onFailure(String msg) {
                                dismissProgressDialog();
                                showShortToast(msg);
                            }
                        });

                    }
                }
            }
        });
        initImageGrid();
    }

    private void onBackClicked(View v) {
        VdsAgent.lambdaOnClick(v);
        this.finish();
    }

    private void submitRefund(List<String> imgs, String deliverId, long refundId, long logisticCompanyId) {
        RefundRepository.create(disposables).submitReturnLogistics(refundId, logisticCompanyId, deliverId, imgs, dest -> onSubmitResult(dest));
    }

    private void onSubmitResult(Result2 dest) {
        // Skips the dialog and result handling once the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        if (dest.success) {
            setResult(RESULT_OK);
            finish();
        } else {
            showShortToast(dest.error.message);
        }
    }

    protected void initShippingAddress() {
        shippingAddressLayout = (ShippingAddressLayout) $(R.id.layout_shipping_address);
        if (refundDetail != null) {
            // Shows the receiver details taken from the refund's logistics record.
            shippingAddressLayout.setReceiver(refundDetail.getLogistics().getReceiverName(), refundDetail.getLogistics().getReceiverMobile(), refundDetail.getLogistics().getReceiverAddress());
        }
    }


    /**
     * A null value clears the field but leaves the previous company name on screen.
     */
    public void setLogistics(LogisticCompany logistics) {
        this.logisticCompany = logistics;
        if (null != logisticCompany) {
            tvExpressCompany.setText(logistics.getName());
        }
    }

    public void scanBarcode() {
        Intent i = new Intent(this, CaptureActivity.class);
        startActivityForResult(i, REQUEST_SCAN_BARCODE);
    }


    private void openExpressCompanySelect() {
        Intent i = new Intent(this, ExpressCompanySelectActivity.class);
        startActivityForResult(i, REQUEST_FOR_EXPRESS_COMPANY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_FOR_EXPRESS_COMPANY) {
                // The courier screen returns a Serializable LogisticCompany under "logistics".
                setLogistics((LogisticCompany) data.getSerializableExtra("logistics"));
            } else if (requestCode == REQUEST_SCAN_BARCODE) {
                String result = data.getStringExtra("result");
                // An empty scan result leaves whatever is already typed in place.
                if (!TextUtils.isEmpty(result)) {
                    editInput.setText(result);
                }
            } else if (requestCode == REQUEST_PICK_IMAGE) {
                // Replaces the whole list with the paths the preview screen returns.
                imagePaths.clear();
                imagePaths.addAll(ImagePreviewBuilder.getPaths(data));
                refreshImageGrid();
            }
        }
    }

    private void refreshImageGrid() {
        imageAdapter.setImages(getImagePaths());
    }

    private ArrayList<String> getImagePaths() {
        // Returns the field itself, not a copy, so callers share the live list.
        return (ArrayList<String>) imagePaths;
    }


    private void initImageGrid() {
        gridView = (GridView) $(R.id.gridview_upload_image);
        imageAdapter = new ImageGridAdapter(this);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // 点击 添加图片
                if (position == gridView.getCount() - 1) {
                    // The limit is five images. With five already chosen, a toast naming 5 appears
                    // and the picker doesn't open.
                    if (imagePaths.size() >= 5) {
                        showShortToast(getString(R.string.gallery_image_photo_count_limit_toast, "" + 5));
                        return;
                    }
                    // The current paths are passed in as preselected, so the picker's result is
                    // the full new set and can replace the list.
                    List<MediaItem> list = new ArrayList<>();

                    for (String path : imagePaths) {
                        list.add(new MediaItem(MediaItem.TYPE_IMAGE, path));
                    }
                    ImageOptions options = new ImageOptions();
                    options.setMaxCount(5);
                    MediaPicker
                            .ofImage(FillPostalActivity.this)
                            .setImageOptions(options)
                            .setPreSelected(list)
                            .setListener(resultList -> onSelectImageResultList(resultList))
                            .start();
                } else {
                    // Other cells open the preview at the tapped image. Its result comes back
                    // through onActivityResult as REQUEST_PICK_IMAGE.
                    ImagePreviewBuilder
                            .create()
                            .max(0)
                            .position(position)
                            .paths(getImagePaths())
                            .build()
                            .start(FillPostalActivity.this, REQUEST_PICK_IMAGE);
                }
            }

            private void onSelectImageResultList(List<MediaItem> resultList) {
                // An empty picker result leaves the existing images unchanged.
                if (resultList.size() > 0) {
                    List<String> paths = new ArrayList<>();
                    for (MediaItem mi : resultList) {
                        paths.add(mi.getPath());
                    }

                    imagePaths.clear();
                    imagePaths.addAll(paths);

                    refreshImageGrid();
                }
            }
        });
    }
}
