/*
 * Collects a shop or studio certification application and sends it to the server as one multipart
 * upload. bindViews wires the text fields, the region picker and eleven image slots; each gallery
 * pick returns through onActivityResult into a matching path field. submitApply checks the fields
 * in a fixed order and stops at the first failure with a toast. Once they pass, uploadApplication
 * runs a pre-upload check, then UploadTask compresses the images off the main thread and
 * sendUpload posts the result. loadingDialog is shown before the check and dismissed on every path
 * that ends the attempt.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityLauncher;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.eventbus.PublishSuccessEvent;
import cc.zenbefen.dongjia.data.network.bean.Region;
import cc.zenbefen.dongjia.network.Api;
import cc.zenbefen.dongjia.network.ByteArrayTypedOutput;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.UserInfoResponse;
import cc.zenbefen.dongjia.ui.activity.shop.RegionPicker;
import cc.zenbefen.dongjia.widget.LoadingDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import garbebex.selection.SelectionManager;
import garbebex.ui.GalleryActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

public class ApplyActivity extends BaseActivity {

    /**
     * Accepts exactly 11 digits: a three-digit prefix from 130–139, 150–159 except 154, 180–189,
     * 170–179 or 140–149, then eight more digits. For example, "13812345678" matches ("138" then
     * "12345678"), while "15412345678" fails on the 154 prefix. The `[^4,\D]` class allows any
     * digit except 4.
     */
    public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$";

    private EditText editName;
    private EditText editPhone;
    private EditText editWechat;
    private EditText editCity;
    private EditText editType;
    private EditText editAddress;
    private EditText editInfo;

    private ImageView picView1;
    private ImageView picView2;
    private ImageView picView3;
    private ImageView picView4;
    private ImageView picView5;
    private ImageView picView6;
    private ImageView picView7;
    private ImageView picView8;
    private ImageView picView9;
    private ImageView picView10;
    private ImageView picView11;
    private ImageView picViewSpare;

    /**
     * Each code is one less than its slot number: picViewN starts the gallery with
     * PIC_REQUEST_(N-1), and onActivityResult stores that code's result in picPathN. For example,
     * picView4 uses PIC_REQUEST_3 and fills picPath4.
     */
    private static final int PIC_REQUEST_0 = 0;
    private static final int PIC_REQUEST_1 = 1;
    private static final int PIC_REQUEST_2 = 2;
    private static final int PIC_REQUEST_3 = 3;
    private static final int PIC_REQUEST_4 = 4;
    private static final int PIC_REQUEST_5 = 5;
    private static final int PIC_REQUEST_6 = 6;
    private static final int PIC_REQUEST_7 = 7;
    private static final int PIC_REQUEST_8 = 8;
    private static final int PIC_REQUEST_9 = 9;
    private static final int PIC_REQUEST_10 = 10;

    private Dialog loadingDialog;

    private String contactName;
    private String contactPhone;
    private String contactWechat;
    private String fullAddress;
    private String shopType;
    private String shopInfo;

    /**
     * Set only by the region picker callback; submitApply requires it to be non-null and builds
     * fullAddress from it, not from editCity's text.
     */
    private Region selectedRegion;

    /**
     * An empty string means no image has been picked for that slot. submitApply and UploadTask
     * compare against "" to decide whether a slot is filled, so the initial value matters.
     */
    private String picPath1 = "";
    private String picPath2 = "";
    private String picPath3 = "";
    private String picPath4 = "";
    private String picPath5 = "";
    private String picPath6 = "";
    private String picPath7 = "";
    private String picPath8 = "";
    private String picPath9 = "";
    private String picPath10 = "";
    private String picPath11 = "";

    /**
     * When a region is chosen, it is stored and its prefix plus name is shown in editCity. A null
     * region clears selectedRegion but leaves the city text as it was.
     */
    private RegionPicker regionPicker = new RegionPicker(new RegionPicker.OnRegionSelectedListener() {

        @Override
        public void onRegionSelected(Region region) {
            selectedRegion = region;
            if (selectedRegion != null) {
                editCity.setText(selectedRegion.prefix + selectedRegion.name);
            }
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_certify);
        initViews();

        // The notice dialog appears on every creation of the activity, before the user touches the
        // form.
        showConfirmDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private View verifyHelperButton;

    private void initViews() {

        loadingDialog = LoadingDialog.create(this, getString(R.string.loading));

        findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The OK button and the apply button both run the same validation and submit path.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
            }
        });

        // bindViews also fills in the account phone number, so it needs a logged-in user to be
        // available.
        bindViews();

        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApply();
            }
        });

        initVerifyHelper();

        findViewById(R.id.btn_user_license).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("from", 2);
                mBundle.putInt("type", 1);
                turnToActivity(MenLicenseActivity.class, mBundle);
            }
        });
    }

    /**
     * Asks the user API for the profile of a fixed user id, then opens a chat with that user. This
     * uses the base class progress dialog, not loadingDialog, so it does not affect the upload
     * dialog.
     */
    private void initVerifyHelper() {
        verifyHelperButton = $(R.id.btn_verify_helper);
        verifyHelperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = NetUtils.getVersionedParams();
                params.put("id", "105311");
                showProgressDialog();
                Api.userApi.request(NetUtils.getLoginedSignedMap(params), new Callback<UserInfoResponse>() {
                    @Override
                    public void success(UserInfoResponse userInfoResponse, Response response) {
                        dismissProgressDialog();
                        // The chat starts only when the server returns code 0 with a profile. Any
                        // other reply shows the server's message.
                        if (userInfoResponse.res != null && userInfoResponse.code == 0) {
                            ActivityLauncher.startChat(ApplyActivity.this, String.valueOf(userInfoResponse.res.uid),
                                    userInfoResponse.res.un, userInfoResponse.res.avt, "");
                        } else {
                            showShortToast(userInfoResponse.msg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        showShortToast(R.string.network_error);
                    }
                });
            }
        });
    }

    /**
     * Reads all fields into the shared contact and shop fields that UploadTask later reads on a
     * background thread. The checks run in order: name, Chinese name, phone, phone format, WeChat,
     * region, address, type, info, then the required images. Only the first failed check gets a
     * toast.
     */
    private void submitApply() {
        contactName = editName.getEditableText().toString();
        contactPhone = editPhone.getEditableText().toString();
        contactWechat = editWechat.getEditableText().toString();
        shopType = editType.getEditableText().toString();
        String address = editAddress.getEditableText().toString();
        shopInfo = editInfo.getEditableText().toString();

        // not fill
        if (StringUtils.isEmpty(contactName)) {
            showShortToast(getString(R.string.applay_toast_name));
        } else if (!StringUtils.isChinese(contactName)) {
            showShortToast(getString(R.string.applay_toast_name_chinese));
        } else if (contactPhone.equals("")) {
            showShortToast(getString(R.string.applay_toast_phone));
        } else if (!Pattern.compile(PHONE_PATTERN).matcher(contactPhone).matches()) {
            showShortToast(getString(R.string.notice_error_phone));
        } else if (contactWechat.equals("")) {
            showShortToast(getString(R.string.applay_toast_wechat));
        } else if (selectedRegion == null) {
            showShortToast(getString(R.string.applay_toast_city));
        } else if (address.equals("")) {
            showShortToast(getString(R.string.applay_toast_addr));
        } else {
            // Built here, before the type, info and image checks, so it holds the region prefix
            // and name followed by the typed address even when a later check fails.
            fullAddress = selectedRegion.prefix + selectedRegion.name + address;

            if (shopType.equals("")) {
                showShortToast(getString(R.string.applay_toast_type));
            } else if (shopInfo.equals("")) {
                showShortToast(getString(R.string.applay_toast_info));
            } else if (picPath1.equals("") || picPath2.equals("")) {
                showShortToast(getString(R.string.applay_toast_id_pic));
            } else if (picPath4.equals("")) {
                showShortToast(getString(R.string.toast_empty_studio_pic));
            } else if (picPath5.equals("") || picPath6.equals("") || picPath7.equals("")) {
                showShortToast(getString(R.string.applay_toast_pic));
            } else {
                uploadApplication();
            }
        }
    }

    /**
     * Only a positive button is set. Its callback just dismisses the dialog, so the notice is
     * informational.
     */
    private void showConfirmDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .content(getString(R.string.text_apply_conform))
                .positiveText(R.string.dialog_ok)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Each path after this point must dismiss loadingDialog. A transport failure of the pre-check
     * dismisses it here, while a success hands over to UploadTask, which dismisses it on its own
     * outcomes. Only the success or failure callback decides which path runs; the pre-check
     * response body is not read.
     */
    private void uploadApplication() {
        loadingDialog.show();
        Api.preUploadCheck(new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse mainResponse, Response response) {
                new UploadTask().execute();
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * If the account has a mobile number, the phone field is filled and locked. If not, the field
     * stays editable.
     */
    private void fillPhoneFromAccount() {
        String phone = UserManager.getInstance().getUser().mbl;
        if (phone != null) {
            editPhone.setText(phone);
            // The text is set before the lock filter is installed, because the filter would
            // otherwise reject this insertion as well.
            makeReadOnly(editPhone);

        }
    }

    /**
     * Replaces any existing input filters with one that blocks all edits, and hides the cursor so
     * the field looks fixed.
     */
    private void makeReadOnly(EditText editText) {
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // An empty source means a deletion. Returning the original span from dest
                        // puts the deleted text back, and any insertion is replaced with "".
                        // Together these keep the text unchanged.
                        if (source.length() < 1) return dest.subSequence(dstart, dend);
                        return "";
                    }
                }
        });
        editText.setCursorVisible(false);
    }

    public void bindViews() {
        editName = findViewById(R.id.edit_name);
        editPhone = findViewById(R.id.edit_phone);
        editWechat = findViewById(R.id.edit_wechat);
        editType = findViewById(R.id.edit_type);

        editAddress = findViewById(R.id.edit_addr);
        editCity = findViewById(R.id.edit_city);
        editCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regionPicker.show(ApplyActivity.this, getWindow().getDecorView().getRootView());
            }
        });

        editInfo = findViewById(R.id.edit_info);

        // Every picker slot opens the gallery with the same mode-5, no-crop options. Only the
        // request code differs, and it decides which path field receives the result.
        picView1 = findViewById(R.id.imageview_pic1);
        picView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_0);
            }
        });

        picView2 = findViewById(R.id.imageview_pic2);
        picView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_1);
            }
        });

        // Slot 3 opens the image viewer on a bundled drawable. It passes the resource id as a
        // string with path_type 2, and it starts no request for a result.
        picView3 = findViewById(R.id.imageview_pic3);
        picView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putStringArray("images", new String[]{String.valueOf(R.drawable.eg_man_big)});
                mBundle.putInt("path_type", 2);
                mBundle.putInt("position", 0);
                turnToActivity(ItemImageViewrAcitivty.class, mBundle);
            }
        });

        picView4 = findViewById(R.id.imageview_pic4);
        picView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_3);
            }
        });

        picView5 = findViewById(R.id.imageview_pic5);
        picView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_4);
            }
        });

        picView6 = findViewById(R.id.imageview_pic6);
        picView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_5);
            }
        });

        picView7 = findViewById(R.id.imageview_pic7);
        picView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_6);
            }
        });

        picView8 = findViewById(R.id.imageview_pic8);
        picView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_7);
            }
        });

        picView9 = findViewById(R.id.imageview_pic9);
        picView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_8);
            }
        });

        picView10 = findViewById(R.id.imageview_pic10);
        picView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_9);
            }
        });

        picView11 = findViewById(R.id.imageview_pic11);
        picView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("choose_mode", 5);
                mBundle.putBoolean("not_crop", true);
                turnToActivity(GalleryActivity.class, mBundle, PIC_REQUEST_10);
            }
        });

        // Runs last, after editPhone has been bound above.
        fillPhoneFromAccount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks change nothing, so an earlier choice for that slot is kept. On success,
        // the "path" extra becomes the slot's path, and Glide loads the same path into its
        // preview.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PIC_REQUEST_0:
                    picPath1 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView1);
                    break;
                case PIC_REQUEST_1:
                    picPath2 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView2);
                    break;
                case PIC_REQUEST_2:
                    picPath3 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView3);
                    break;
                case PIC_REQUEST_3:
                    picPath4 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView4);
                    break;
                case PIC_REQUEST_4:
                    picPath5 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView5);
                    break;
                case PIC_REQUEST_5:
                    picPath6 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView6);
                    break;
                case PIC_REQUEST_6:
                    picPath7 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView7);
                    break;
                case PIC_REQUEST_7:
                    picPath8 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView8);
                    break;
                case PIC_REQUEST_8:
                    picPath9 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView9);
                    break;
                case PIC_REQUEST_9:
                    picPath10 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView10);
                    break;
                case PIC_REQUEST_10:
                    picPath11 = data.getStringExtra("path");
                    Glide.with(this).load(data.getStringExtra("path")).into(picView11);
                    break;

            }
        }
    }

    /**
     * Compresses the file with 1280 by 1280 bounds and wraps the bytes as a JPEG part named
     * bg.jpg. It returns null when compression yields no data.
     */
    private ByteArrayTypedOutput buildImagePart(String path) {
        byte[] data = ImageUtils.compress(path, 1280, 1280);
        if (data != null) {
            return new ByteArrayTypedOutput("image/jpeg", data, "bg.jpg");
        }
        return null;
    }

    /**
     * Returns false without adding anything when the image could not be built. The callers use
     * this to stop the whole upload.
     */
    private boolean addImagePart(MultipartTypedOutput output, String name, String path) {
        ByteArrayTypedOutput part = buildImagePart(path);
        if (part == null) {
            return false;
        }
        output.addPart(name, part);
        return true;
    }

    /**
     * Builds the multipart body on a background thread because image compression is slow. It reads
     * the fields that submitApply filled. A null result means at least one image failed.
     */
    class UploadTask extends AsyncTask<Void, Void, MultipartTypedOutput> {

        @Override
        protected MultipartTypedOutput doInBackground(Void... p1) {
            HashMap<String, String> params = NetUtils.getVersionedParams();
            params.put("reln", contactName);
            params.put("mbl", contactPhone);
            params.put("addr", fullAddress);
            params.put("wect", contactWechat);
            params.put("type", shopType);
            params.put("title", shopInfo);
            MultipartTypedOutput data = new MultipartTypedOutput();

            // Only the text parameters are signed. The image parts are not part of the signed map.
            HashMap<String, TypedString> resout = NetUtils.getMutilpartLoginedSignedMap(params);

            // Identity images come from slots 1, 2 and 4, in that order. Studio images come from
            // slots 5 to 7. A failure in any of them stops the upload.
            if (!addImagePart(data, "idts[0]", picPath1)) return null;
            if (!addImagePart(data, "idts[1]", picPath2)) return null;
            if (!addImagePart(data, "idts[2]", picPath4)) return null;

            if (!addImagePart(data, "pics[0]", picPath5)) return null;
            if (!addImagePart(data, "pics[1]", picPath6)) return null;
            if (!addImagePart(data, "pics[2]", picPath7)) return null;

            // Optional slots 8 to 11 are numbered densely, in slot order, with gaps skipped. For
            // example, if only picPath9 and picPath11 are set, they are sent as ctfy[0] and
            // ctfy[1].
            int i = 0;
            if (!picPath8.equals("")) {
                if (!addImagePart(data, "ctfy[" + i + "]", picPath8)) return null;
                i++;
            }
            if (!picPath9.equals("")) {
                if (!addImagePart(data, "ctfy[" + i + "]", picPath9)) return null;
                i++;
            }
            if (!picPath10.equals("")) {
                if (!addImagePart(data, "ctfy[" + i + "]", picPath10)) return null;
                i++;
            }
            if (!picPath11.equals("")) {
                if (!addImagePart(data, "ctfy[" + i + "]", picPath11)) return null;
            }

            // The signed text fields are added after all image parts.
            for (Map.Entry<String, TypedString> entry : resout.entrySet()) {
                data.addPart(entry.getKey(), entry.getValue());
            }

            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(MultipartTypedOutput result) {
            // A null result means an image failed to compress. This path shows the same toast as a
            // network failure and dismisses the dialog, so the user can try again.
            if (result == null) {
                showShortToast(getString(R.string.upload_pic_failed));
                loadingDialog.dismiss();
                return;
            }
            sendUpload(result);
        }

        /**
         * Code -107 gets the deny_word toast, and the screen stays open for editing. Any other
         * nonzero code shows the server message and the screen also stays open. Code 0 posts
         * PublishSuccessEvent and ends with the success toast, RESULT_OK, finish and a
         * SelectionManager clear.
         */
        protected void sendUpload(MultipartTypedOutput application) {
            Api.applyApi.upload(application, new Callback<BaseResponse>() {

                @Override
                public void success(BaseResponse mainResponse, Response response) {
                    if (mainResponse.code == -107) {
                        showShortToast(getString(R.string.deny_word));
                        loadingDialog.dismiss();
                        return;
                    }

                    if (mainResponse.code != 0) {
                        showShortToast(mainResponse.msg);
                        loadingDialog.dismiss();
                        return;
                    }

                    // The sticky event stays posted after this screen finishes, so a subscriber
                    // that registers later still receives it.
                    EventBus.getDefault().postSticky(new PublishSuccessEvent());
                    showShortToast(getString(R.string.dialog_publish_success));
                    loadingDialog.dismiss();
                    ApplyActivity.this.setResult(RESULT_OK);
                    ApplyActivity.this.finish();
                    // The shared selection is cleared only on success. A failed or rejected upload
                    // keeps it.
                    SelectionManager.getInstance().clear();
                }

                @Override
                public void failure(RetrofitError error) {
                    showShortToast(getString(R.string.upload_pic_failed));
                    loadingDialog.dismiss();
                }
            });
        }

    }

}
