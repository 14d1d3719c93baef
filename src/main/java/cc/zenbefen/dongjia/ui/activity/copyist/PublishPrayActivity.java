/*
 * Lets the user write a text and pick two images, a pray picture and an inscribed picture, then
 * publishes them for the pray id passed in the launching intent. Images are chosen through
 * ImagePicker under the request codes PIC_TYPE and INSCRIBED_TYPE. onActivityResult stores the
 * returned paths in prayPicPath and inscribedPicPath, which both the exit check and the submit
 * validation read. Submitting uploads the two images first, then flatMaps the uploaded list into
 * the publishPray API call together with the text. On success the activity returns RESULT_OK and
 * finishes; the back key and the title bar's back button both go through confirmExit.
 */
package cc.zenbefen.dongjia.ui.activity.copyist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.api.ApiService;
import cc.zenbefen.dongjia.http.Bean;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.libmodule.rxjava.RxEvent;
import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;
import cc.zenbefen.dongjia.Utils.ImageUploader;
import cc.zenbefen.dongjia.Utils.SpanUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import imagepicker.ImagePicker;
import imagepicker.ImagePreviewBuilder;
import imagepicker.ui.GalleryPickActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import litesuits.common.utils.DialogUtil;

import rx.functions.Func1;
import rx.Observable;

public class PublishPrayActivity extends BaseActivity implements TextWatcher {
    /**
     * Intent extra key read by loadPrayId. An intent without it, or with an empty value, closes
     * the activity.
     */
    public static final String EXTRA_PRAY_ID = "prayId";
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_FAIL = "fail";

    /**
     * Used as ImagePicker request codes and matched again in onActivityResult, so each must stay
     * distinct. A picked result under any other code is ignored.
     */
    private static final int PIC_TYPE = 1;
    private static final int INSCRIBED_TYPE = 2;
    private static final int THIRD_TYPE = 3;
    private static final int FOURTH_TYPE = 4;
    private static final int FIFTH_TYPE = 5;

    private static final int SIXTEEN_CODE = 0x11;
    public static final int REQUEST_CODE = 0x1001;

    /**
     * Only shown as the denominator of the counter in tvHint; this class does not cut the text to
     * it.
     */
    private static final int MAX_CONTENT_LENGTH = 1000;


    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.tv_input_hint)
    TextView tvHint;
    @Bind(R.id.edittext_content)
    EditText editContent;

    @Bind(R.id.tv_upload_pray_pic)
    TextView tvPrayPic;
    @Bind(R.id.tv_upload_pray_inscribed)
    TextView tvPrayInscribed;

    @Bind(R.id.iv_upload_pray_pic_example)
    ImageView ivPrayPicExample;
    @Bind(R.id.iv_upload_pray_pic)
    ImageView ivPrayPic;

    @Bind(R.id.iv_upload_pray_inscribed_example)
    ImageView ivPrayInscribedExample;
    @Bind(R.id.iv_upload_pray_inscribed)
    ImageView ivPrayInscribed;

    private GalleryPickActivity imagePicker;
    /**
     * Null until a picture is picked for that slot. A cancelled pick leaves the earlier path in
     * place.
     */
    private String prayPicPath;
    private String inscribedPicPath;
    private String prayId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pray);
        bindViews();

        // finish() inside loadPrayId does not return from onCreate, so initViews still runs when
        // the id is missing; the activity closes after onCreate.
        loadPrayId();
        initViews();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void loadPrayId() {
        prayId = getIntent().getStringExtra(EXTRA_PRAY_ID);
        if (TextUtils.isEmpty(prayId)) {
            showToast(R.string.toast_publish_pray_id_error);
            finish();
        }
    }

    private void initViews() {
        initTitleBar();
        bindContentWatcher();

        // Both labels get the same span, given by 3 and 4, in app_red. These offsets apply to
        // whatever text the string resources hold, so they must change with those strings.
        tvPrayPic.setText(SpanUtils.highlight(getString(R.string.text_upload_pray_pic), 3, 4, getResources().getColor(R.color.app_red)));
        tvPrayInscribed.setText(SpanUtils.highlight(getString(R.string.text_upload_pray_inscribed), 3, 4, getResources().getColor(R.color.app_red)));
    }

    private void initTitleBar() {
        // The title bar's back button goes through confirmExit like the hardware back key, and the
        // right button labelled text_publish starts submitPray.
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.title_publish_pray)).setOnBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirmExit();
            }
        }).setRightTextColor(getResources().getColor(R.color.main_white)).setRightButton(getString(R.string.text_publish), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitPray();
            }
        });
    }

    private void bindContentWatcher() {
        editContent.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts characters after each edit, e.g. 12 typed characters show "12/1000".
        tvHint.setText(s.toString().length() + "/" + MAX_CONTENT_LENGTH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
        // space hides the keyboard on ACTION_DOWN. The event still goes on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftware();
        }
        return super.onTouchEvent(event);
    }


    private void confirmExit() {
        // Leaves without asking only when the text is blank and neither image has been picked.
        // Otherwise the dialog asks first, and cancel keeps the user on the page with all input
        // intact.
        if (StringUtils.isBlank(editContent.getText().toString()) &&
                StringUtils.isBlank(prayPicPath) &&
                StringUtils.isBlank(inscribedPicPath)) {
            finish();
            return;
        }
        DialogUtil
                .dialogBuilder(this, R.string.dialog_title_notice, R.string.dialog_message_publish_pray_finish)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null).show();
    }

    @OnClick({R.id.iv_upload_pray_pic_example, R.id.iv_upload_pray_inscribed_example})
    void onExamplePicClick(View v) {
        // The preview receives a drawable resource id as a string, e.g.
        // String.valueOf(R.drawable.eg_pray_pic), with setLocal(true). An unexpected id leaves the
        // path empty.
        String path = "";
        switch (v.getId()) {
            case R.id.iv_upload_pray_pic_example:
                path = String.valueOf(R.drawable.eg_pray_pic);
                break;

            case R.id.iv_upload_pray_inscribed_example:
                path = String.valueOf(R.drawable.eg_pray_inscribed);
                break;

        }

        ImagePreviewBuilder.create()
                .setLocal(true)
                .setMode(2)
                .setImages(new ArrayList<>(Collections.singletonList(path)))
                .build()
                .show(this);
    }

    @OnClick({R.id.iv_upload_pray_pic, R.id.iv_upload_pray_inscribed})
    public void onChoosePhotoGallery(View v) {
        // The chosen code comes back as requestCode in onActivityResult and selects which slot is
        // filled; the picker allows one image and no cropping. An unmatched id keeps -1, which
        // onActivityResult ignores.
        int code = -1;
        switch (v.getId()) {
            case R.id.iv_upload_pray_pic:
                code = PIC_TYPE;
                break;

            case R.id.iv_upload_pray_inscribed:
                code = INSCRIBED_TYPE;
                break;

        }

        ImagePicker
                .create()
                .multiSelect(false)
                .crop(false)
                .build()
                .start(this, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // getFirstPath takes the single picked path. Any result other than RESULT_OK changes
            // nothing.
            String path = ImagePicker.getFirstPath(data);

            ImageView view = null;
            switch (requestCode) {
                case PIC_TYPE:
                    view = ivPrayPic;
                    prayPicPath = path;
                    break;
                case INSCRIBED_TYPE:
                    view = ivPrayInscribed;
                    inscribedPicPath = path;
                    break;

            }

            // view stays null for an unknown request code, so no path is stored and no image is
            // loaded.
            if (view != null) {
                Glide.with(this)
                        .load(path)
                        .into(view);
            }
        }
    }

    private ArrayList<String> getPicPaths() {
        // The order is fixed, pray picture first and inscribed picture second, and this list is
        // what ImageUploader uploads.
        ArrayList<String> psths = new ArrayList<>();
        psths.add(prayPicPath);
        psths.add(inscribedPicPath);
        return psths;
    }

    private void submitPray() {
        final String content = editContent.getText().toString();
        // The checks run in this order, and the first failure shows its toast and stops, so empty
        // text is reported before missing images.
        if (StringUtils.isBlank(content)) {
            showToast(R.string.toast_publish_pray_empty_content);
            return;
        }

        if (TextUtils.isEmpty(prayPicPath)) {
            showToast(R.string.toast_publish_pray_empty_pray_pic);
            return;
        }

        if (TextUtils.isEmpty(inscribedPicPath)) {
            showToast(R.string.toast_publish_pray_empty_pray_inscribed);
            return;
        }

        // When this check returns true the upload starts at once. Otherwise the dialog below must
        // be confirmed first, and cancel leaves everything unchanged.
        if (com.a.a.a.a_2.m(this)) {
            publishPray(content);
            return;
        }

        // Ask for confirmation before uploading when not on Wi-Fi
        DialogUtil
                .dialogBuilder(this, R.string.dialog_title_notice, R.string.dialog_message_publish_pray_wifi)
                .setPositiveButton(R.string.dialog_title_publish_pray_wifi_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        publishPray(content);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null).show();

    }

    public void publishPray(final String content) {
        // Each step waits for the one before: the images upload, the resulting string list goes to
        // uploadPray, results arrive on the main thread, and the subscription ends when the
        // activity reaches DESTROY. No onError is overridden here, so errors are left to
        // ApiSubscriber.
        ImageUploader.from(getPicPaths())
                .with(this)
                .tag((Object) this)
                .upload().flatMap(buildUploadFunc(prayId, content))
                .compose(new RxMainThreadTransformer<Void>())
                .compose(bindUntilEvent(RxEvent.DESTROY))
                .subscribe(new ApiSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Void) o);
                    }

                    public void handleResult(Void aVoid) {
                        // The activity may already be closing, e.g. after the user confirmed exit
                        // during the upload; then no toast is shown and no result is set.
                        if (isFinishing()) {
                            return;
                        }

                        showToast(R.string.toast_publish_success);
                        // Returns the launching intent unchanged, so the caller gets the same
                        // prayId extra back with RESULT_OK.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                });
    }

    private Func1<List<String>, Observable<Void>> buildUploadFunc(final String prayId, final String content) {
        // Adapts uploadPray for flatMap by fixing prayId and content, so only the uploaded list
        // varies.
        return new Func1<List<String>, Observable<Void>>() {
            @Override
            public Observable<Void> call(List<String> strings) {
                return uploadPray(prayId, content, strings);
            }
        };
    }

    public Observable<Void> uploadPray(String prayId, String content, List<String> imagePaths) {
        // The image list is sent as one JSON array string, e.g. two entries become ["p1","p2"].
        // Each Bean is reduced to its getRes value, a Void, so success carries no data.
        return ApiService.publishPray(prayId, content, new Gson().toJson(imagePaths))
                .with(this)
                .toObservable()
                .map(new Func1<Bean<Void>, Void>() {
                    @Override
                    public Void call(Bean<Void> aVoidBean) {
                        return aVoidBean.getRes();
                    }
                });
    }

}
