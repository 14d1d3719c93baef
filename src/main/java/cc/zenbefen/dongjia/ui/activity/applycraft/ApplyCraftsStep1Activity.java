/*
 * Runs the first step of an application form for a personal or company applicant, collecting
 * contact details, name, ID or organization code, a region, an address and pictures. craftType
 * decides which labels, fields and checks apply, and it comes from the intent or from a server
 * response. The form is filled from a cached draft when there is one; otherwise a confirmation
 * dialog explains the steps. Picked image paths are kept in fields, checked again on every resume
 * and before validation. goNext validates the form, saves a draft through CraftmanManager and
 * opens step 2. The qualification images are rebuilt as container children whose index must match
 * their position in the qualifications list.
 */
package cc.zenbefen.dongjia.ui.activity.applycraft;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.bean.Region;
import cc.zenbefen.dongjia.database.dao.RegionDao;
import cc.zenbefen.dongjia.manager.CraftmanManager;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.Craftman;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.CraftmanResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.shop.LocationPicker;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 申请成为工匠-第一步 基本信息
 */
public class ApplyCraftsStep1Activity extends BaseActivity {

    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_wechat)
    EditText mEtWechat;
    @Bind(R.id.tv_name_hint)
    TextView mTvNameHint;
    @Bind(R.id.tv_legal)
    TextView mTvLegal;
    @Bind(R.id.et_legal)
    EditText mEtLegal;
    @Bind(R.id.view_company)
    View mViewCompany;
    @Bind(R.id.ll_company_name)
    LinearLayout mLlCompanyName;
    @Bind(R.id.et_company)
    EditText mEtCompany;
    @Bind(R.id.et_location)
    EditText mEtLocation;
    @Bind(R.id.et_address)
    EditText mEtAddress;

    /**
     * This label is switched to the personal ID upload text in setupForm when the applicant is not
     * a company.
     */
    @Bind(R.id.tv_idcard) // 身份证件上传 or 法人身份证件
            TextView mTvIdcard;
    @Bind(R.id.ll_business_photo)
    LinearLayout mLlBusinessPhoto;
    @Bind(R.id.iv_idcard1)
    ImageView mIvIdcard1;
    @Bind(R.id.iv_idcard2)
    ImageView mIvIdcard2;
    @Bind(R.id.iv_business)
    ImageView mIvBusiness;
    /**
     * Add button for qualification images; updateAddButtonVisibility hides it once the list holds
     * more than three entries.
     */
    @Bind(R.id.iv_cer1)
            ImageView mIvAddQualification;
    @Bind(R.id.ll_qualification_container)
    LinearLayout mLlContainer;
    @Bind(R.id.tv_organization_code)
    TextView mTvOrganizationCode;
    @Bind(R.id.et_organization_code)
    EditText mEtOrganizationCode;
    /**
     * Request codes are passed to ImagePicker and matched in onActivityResult, so each one must
     * stay distinct.
     */
    private static final int REQUEST_IDCARD1 = 0;
    /**
     * Index in qualifications of the picture being replaced; the container children's click
     * listeners set it, and onActivityResult reads it when REQUEST_QUALIFICATION_REPLACE returns.
     */
    int clickedPosition;
    private static final int REQUEST_IDCARD2 = 1;
    private static final int REQUEST_BUSINESS = 2;
    private static final int REQUEST_QUALIFICATION = 7;
    private static final int REQUEST_QUALIFICATION_REPLACE = 8;
    /**
     * Intent extras: CLASSIFY_EXTRA carries craftType to this screen and on to step 2; when
     * NETWORK_EXTRA is true, the applicant's data is fetched before the form is shown.
     */
    public static final String CLASSIFY_EXTRA = "classify";
    public static final String NETWORK_EXTRA = "network";

    public static final int TYPE_COMPANY = 5; // 企业
    public static final int TYPE_PERSONAL = 6; // 个人

    /**
     * Defaults to TYPE_PERSONAL when the intent has no classify extra; loadCraftmanInfo may
     * overwrite it from the server's nature value.
     */
    private int craftType; // 入驻类型的值  5: 企业 6: 个人

    /**
     * Null until a region is picked or restored from a draft; saveDraft then stores an empty code.
     */
    private Region region;

    /**
     * An empty string means no picture; refreshPictures resets to empty any path that
     * CraftmanManager.isPathValid rejects.
     */
    private String idcardFrontPath = "";
    private String idcardBackPath = "";
    private String businessLicensePath = "";
    private List<String> qualifications = new ArrayList<>();

    /**
     * Called by the shared LocationPicker; a null selection keeps the text field as it was but
     * still clears region.
     */
    LocationPicker.OnRegionSelectedListener regionListener = new LocationPicker.OnRegionSelectedListener() {
        @Override
        public void onRegionSelected(Region region_) {
            region = region_;
            if (region != null) {
                mEtLocation.setText(region.prefix + region.name);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crafts_step1);

        bindViews();

        // Read before the title bar and form are set up, because setupForm and every isCompany
        // check depend on it.
        craftType = getIntent().getIntExtra(CLASSIFY_EXTRA, TYPE_PERSONAL);

        initTitleBar();

        // With the network flag the form is set up only after the fetch succeeds; a failed fetch
        // leaves it unset.
        if (getIntent().getBooleanExtra(NETWORK_EXTRA, false)){
            loadCraftmanInfo();
        }else{
            setupForm();
        }

    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_apply_crafts))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                })
                .setRightButton(R.drawable.icon_auction_tips, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        CraftmanManager.getInstance().showTips(ApplyCraftsStep1Activity.this);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so a picture just picked is checked by
        // refreshPictures here as well.
        LocationPicker.getInstance().setOnRegionSelectedListener(regionListener);

        refreshPictures();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleared so the shared LocationPicker holds no reference to this screen; set again in
        // onResume.
        LocationPicker.getInstance().setOnRegionSelectedListener(null);
    }


    /**
     * Shown by loadCachedCraftman only when no cached draft exists; OK just dismisses it.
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
     * 配置界面上除了“下一步”外所有的控件
     */
    private void setupForm() {

        showContent();

        // Company mode keeps the layout's own labels and views; personal mode relabels the name
        // and number fields and hides the company name, business license and company-only views.
        if (!isCompany()) {
            mTvLegal.setText(R.string.text_real_name);
            mTvNameHint.setText(R.string.hint_text_real_name);
            mLlCompanyName.setVisibility(View.GONE);
            mTvIdcard.setText(R.string.text_upload_personal_idcard);
            mLlBusinessPhoto.setVisibility(View.GONE);
            mViewCompany.setVisibility(View.GONE);
            mEtLegal.setHint(R.string.hint_input_name);

            mTvOrganizationCode.setText(R.string.text_id_card_num);
            mEtOrganizationCode.setHint(R.string.hint_input_id_card_num);
        }

        // 设置手机号
        mEtPhone.setText(UserManager.getInstance().getUser().mbl);

        loadCachedCraftman();
    }


    private void loadCachedCraftman() {
        // The cache is loaded first, then the draft is looked up for the current type, so company
        // and personal drafts are kept apart.
        CraftmanManager.loadCache();
        Craftman craftman = CraftmanManager.getInstance().getCraftman(isCompany());

        // 如果没有缓存，提示说明入驻步骤
        if (craftman == null) {
            showConfirmDialog();
            return;
        }

        fillTextFields(craftman);

        fillLocation(craftman);

        fillIdcards(craftman);

        fillCompany(craftman);

        fillQualifications(craftman);

        // The pictures are checked again after the paths are restored, so paths that no longer
        // pass isPathValid are dropped and get placeholders.
        refreshPictures();
    }

    private void fillTextFields(Craftman craftman) {
        mEtPhone.setText(craftman.getMobile());
        mEtWechat.setText(craftman.getWechat());
        // Moves the cursor to the end of the restored WeChat id.
        mEtWechat.setSelection(craftman.getWechat().length());
        // The one number field holds the business code for a company or the ID card number for a
        // person; a null value is shown as empty text.
        mEtOrganizationCode.setText(isCompany() ? craftman.getBusinesscode() == null ? "" : craftman.getBusinesscode() :
                craftman.getIdcard() == null ? "" : craftman.getIdcard());
        mEtLegal.setText(isCompany() ? craftman.getLegalmen() : craftman.getRealname());
    }

    private void fillLocation(Craftman craftman) {
        RegionDao dao = new RegionDao(this);
        // The most specific stored code is used: district, else town, else province.
        String code = craftman.getDistrict() != null ? craftman.getDistrict() :
                craftman.getTown() != null ? craftman.getTown() : craftman.getProvince();
        region = dao.queryByCode(code);

        mEtLocation.setText(region.prefix + region.name);
        mEtAddress.setText(craftman.getAddr());
    }

    private void fillCompany(Craftman craftman) {
        if(isCompany()){
            mEtCompany.setText(craftman.getBusiness());
            // Only the first license entry is used, matching the single-item list that saveDraft
            // writes.
            businessLicensePath = CraftmanManager.resolvePath(craftman.getBizlicense().get(0));
        }
    }

    private void fillIdcards(Craftman craftman) {
            // Entry 0 is taken as the front of the ID card and entry 1 as the back.
            if (!StringUtils.isEmptyList(craftman.getIdcards()) ) {
                    idcardFrontPath = CraftmanManager.resolvePath(craftman.getIdcards().get(0));
                    idcardBackPath = CraftmanManager.resolvePath(craftman.getIdcards().get(1));
                    Glide.with(this).load(idcardFrontPath).into(mIvIdcard1);
                    Glide.with(this).load(idcardBackPath).into(mIvIdcard2);
            }
    }

    private void fillQualifications(Craftman craftman) {
        if (!StringUtils.isEmptyList(craftman.getQualifications()) ) {
             // The draft's list is used directly, so later additions and removals change that same
             // list.
             qualifications = craftman.getQualifications();
            rebuildQualificationViews();
        }
    }

    @OnClick(R.id.tv_next)
    void goNext() {

        if (!validateInput())
            return;

        // The draft is saved only after validation passes; step 2 is then started with the same
        // craftType.
        saveDraft();

        ActivityRouter.from(this).to(ApplyCraftsStep2Activity.class)
                .putInt(CLASSIFY_EXTRA, craftType).start();
    }

    private void saveDraft() {
        // For a personal applicant the company name and license list are passed as null, and a
        // missing region is saved as an empty code.
        CraftmanManager.getInstance().saveStep1Draft(mEtOrganizationCode.getText().toString().trim(),
                 mEtPhone.getText().toString().trim(),
                 mEtWechat.getText().toString()
                        .trim(),
                mEtLegal.getText().toString()
                        .trim(),
                isCompany() ? mEtCompany.getText().toString().trim() : null,
                region == null ? "" : region.code,
                mEtAddress.getText().toString().trim(),
                idcardFrontPath,
                idcardBackPath,
                isCompany() ? Collections.singletonList(businessLicensePath) : null,
                qualifications,
                isCompany());
    }

    /*对图片进行预检查*/
    private void refreshPictures() {
        // 清除无效的图片
        if (!CraftmanManager.isPathValid(idcardFrontPath))
            idcardFrontPath = "";
        if (!CraftmanManager.isPathValid(idcardBackPath))
            idcardBackPath = "";
        if (isCompany() && !CraftmanManager.isPathValid(businessLicensePath))
            businessLicensePath = "";

        // 移除无效的资质
        Iterator<String> it = qualifications.iterator();
        while (it.hasNext()) {
            String path = it.next();
            if (!CraftmanManager.isPathValid(path)) {
                it.remove();
            }
        }

        // Slots whose path was just cleared get the add icon; slots that still hold a path keep
        // their loaded image.
        showEmptyPlaceholders();

        refreshQualifications();
    }


    private void showEmptyPlaceholders() {
        if (StringUtils.isEmpty(idcardFrontPath)) {
            setAddPlaceholder(mIvIdcard1);
        }
        if (StringUtils.isEmpty(idcardBackPath)) {
            setAddPlaceholder(mIvIdcard2);
        }
        if (isCompany() && StringUtils.isEmpty(businessLicensePath)) {
            setAddPlaceholder(mIvBusiness);
        }
    }

    private boolean validateInput() {
        // Pictures are checked first, so a path that is no longer valid counts as missing below.
        refreshPictures();

        // Checks run in a fixed order; the first one that fails shows its toast and the rest are
        // skipped.
        if (StringUtils.isEmpty(mEtWechat.getText().toString().trim())) {
            showToast(R.string.toast_input_wechat);
            return false;
        }

        if(!StringUtils.isValidWechat(mEtWechat.getText().toString().trim())){
            showToast(R.string.toast_input_correct_wechat);
            return false;
        }

        if (StringUtils.isEmpty(mEtLegal.getText().toString().trim())) {
            showToast(isCompany() ? R.string.toast_input_legal : R.string.toast_input_realname);
            return false;
        }

        if (StringUtils.isEmpty(mEtOrganizationCode.getText().toString().trim())) {
            showToast(isCompany() ? R.string.toast_input_organization_code : R.string.toast_input_idcard_num);
            return false;
        }

        if(isCompany()) {
            if (!StringUtils.isValidOrganizationCode(mEtOrganizationCode.getText().toString().trim())) {
                showToast(R.string.toast_input_right_organization_code);
                return false;
            }
        }else {
            if (!StringUtils.isValidIdCard(mEtOrganizationCode.getText().toString().trim())) {
                showToast(R.string.toast_input_right_id_card_num);
                return false;
            }
        }

        if(StringUtils.containsDigit(mEtLegal.getText().toString().trim())){
            showToast(R.string.toast_name_has_digit);
            return false;
        }

        if (isCompany() && StringUtils.isEmpty(mEtCompany.getText().toString().trim())) {
            showToast(R.string.toast_input_company);
            return false;
        }

        if (StringUtils.isEmpty(mEtLocation.getText().toString().trim())) {
            showToast(R.string.toast_choose_location);
            return false;
        }

        if (StringUtils.isEmpty(mEtAddress.getText().toString().trim())) {
            showToast(R.string.toast_input_address);
            return false;
        }

        // At least five characters after trimming: "abcd" (4) is rejected, "abcde" (5) passes.
        if (mEtAddress.getText().toString().trim().length()<5) {
            showToast(R.string.toast_addr_too_short);
            return false;
        }

        // Both sides missing and one side missing get different messages: no front and no back
        // asks for an upload, while only a back asks for the ID card to be completed.
        if (StringUtils.isEmpty(idcardFrontPath) && StringUtils.isEmpty(idcardBackPath)) {
            showToast(isCompany() ? R.string.toast_upload_legal_idcard : R.string.toast_upload_idcard);
            return false;
        }

        if (StringUtils.isEmpty(idcardFrontPath) || StringUtils.isEmpty(idcardBackPath)) {
            showToast(isCompany() ? R.string.toast_upload_legal_idcard_correct : R.string.toast_upload_idcard_correct);
            return false;
        }

        if (isCompany() && StringUtils.isEmpty(businessLicensePath)) {
            showToast(R.string.toast_upload_business);
            return false;
        }

        return true;
    }

    private void setAddPlaceholder(ImageView iv) {
        Glide.with(ApplyCraftsStep1Activity.this).load(R.drawable.icon_add_pic).into(iv);
    }

    /**
     * 阅读帮助文档-入住条例
     */
    @OnClick(R.id.iv_certificate_help)
    void goHelp() {
        // The router carries is_from_apply_craft=true to the page that WebLauncher opens.
        new WebLauncher(ApplyCraftsStep1Activity.this)
                .withRouter(ActivityRouter.from(this).putBoolean("is_from_apply_craft",true))
                .openUrl("http://html.example/h5-License");
    }

    @OnClick({R.id.ll_location, R.id.et_location})
    void chooseLocation() {
        // The current region is passed so the picker can start from it; the result comes back
        // through regionListener.
        LocationPicker.getInstance().show(ApplyCraftsStep1Activity.this, getWindow().getDecorView().getRootView(), region);
    }

    @OnClick({R.id.iv_idcard1, R.id.iv_idcard2, R.id.iv_business, R.id.iv_cer1})
    void choosePic(View view) {
        // An id outside these four cases leaves -1, which onActivityResult does not handle.
        int requestCode = -1;
        switch (view.getId()) {
            case R.id.iv_idcard1:
                requestCode = REQUEST_IDCARD1;
                break;
            case R.id.iv_idcard2:
                requestCode = REQUEST_IDCARD2;
                break;
            case R.id.iv_business:
                requestCode = REQUEST_BUSINESS;
                break;
            case R.id.iv_cer1:
                // 添加资质证书
                requestCode = REQUEST_QUALIFICATION;
                break;
        }

        openImagePicker(requestCode);
    }

    private void openImagePicker(int requestCode) {
        ImagePicker.create()
                .crop(false)
                .multiSelect(false)
                .build()
                .start(ApplyCraftsStep1Activity.this, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Only the first selected path is used, since the picker is started with single selection.
        String path = ImagePicker.getFirstPath(data);
        if (StringUtils.isEmpty(path)) {
            return;
        }

        switch (requestCode) {
            case REQUEST_IDCARD1:
                idcardFrontPath = path;
                Glide.with(this).load(path).into(mIvIdcard1);
                break;
            case REQUEST_IDCARD2:
                idcardBackPath = path;
                Glide.with(this).load(path).into(mIvIdcard2);
                break;
            case REQUEST_BUSINESS:
                businessLicensePath = path;
                Glide.with(this).load(path).into(mIvBusiness);
                break;
            case REQUEST_QUALIFICATION:
                addQualification(path);
                break;
            // Replaces the entry at clickedPosition and rebuilds every view, so the new image
            // shows in the same slot.
            case REQUEST_QUALIFICATION_REPLACE:
                qualifications.set(clickedPosition, path);
                rebuildQualificationViews();
                break;
            default:
        }
    }

    /**
     * A single view is appended instead of a full rebuild; clicks are then rebound so the new
     * child also gets its index tag.
     */
    private void addQualification(String path) {
        qualifications.add(path);
        addQualificationView(path);
        updateAddButtonVisibility();

        bindQualificationClicks();
    }

    private void addQualificationView(String path) {
        // Inflated without attaching, so the container's layout params apply; addView attaches it
        // on the next line.
        ImageView qualification = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_apply_imageview, mLlContainer, false);
        Glide.with(this).load(path).into(qualification);
        mLlContainer.addView(qualification);
    }

    private void bindQualificationClicks() {
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            View child = mLlContainer.getChildAt(i);
            // The tag is the child's index; tapping the third child sets clickedPosition to 2 and
            // opens the picker in replace mode.
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    clickedPosition = (int) child.getTag();
                    openImagePicker(REQUEST_QUALIFICATION_REPLACE);
                }
            });
        }
    }

    private void updateAddButtonVisibility() {
        // With three entries the button stays visible; after the fourth is added (size 4 > 3) it
        // is hidden.
        mIvAddQualification.setVisibility( qualifications.size() > 3 ? View.GONE : View.VISIBLE);
    }

    private void refreshQualifications() {
        rebuildQualificationViews();
        updateAddButtonVisibility();
    }

    /**
     * Views are re-added in list order, so child index i shows qualifications[i], which the click
     * tags and replace mode rely on.
     */
    private void rebuildQualificationViews() {
        mLlContainer.removeAllViews();
        for (String qualification : qualifications) {
            addQualificationView(qualification);
        }

        bindQualificationClicks();
    }

    private boolean isCompany() {
        return craftType == TYPE_COMPANY;
    }

    /**
     * 加载工匠信息
     */
    public void loadCraftmanInfo() {
        new ApiClient(this).craftmanService().fetchCraftman(new Callback<CraftmanResponse>() {
            @Override
            public void success(CraftmanResponse craftmanResponse, Response response) {
                handleCraftmanResponse(craftmanResponse, response);
            }
            public void handleCraftmanResponse(CraftmanResponse craftmanResponse, Response response) {
                if (craftmanResponse.isSuccess()) {
                    //根据后台返回的数据，设定craftType
                    craftType = craftmanResponse.res.getNature().equals("1") ? TYPE_PERSONAL : TYPE_COMPANY;
                    // The server copy is cached only when the step 1, step 2 or step 3 draft is
                    // missing for this type; otherwise the local drafts are kept.
                    if (CraftmanManager.getInstance().getCraftman(isCompany()) == null
                            || CraftmanManager.getInstance().getStep2Draft(isCompany()) == null
                            || CraftmanManager.getInstance().getStep3Draft(isCompany()) == null) {
                        CraftmanManager.getInstance().cacheCraftman(craftmanResponse.res);
                    }
                    // setupForm runs after craftType is set, so the labels and the cached draft
                    // lookup use the server's type.
                    setupForm();
                } else {
                    showMessages(new String[]{craftmanResponse.msg});
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only a toast is shown and setupForm is never called.
                showErrorToast(R.string.network_error);
            }
        });
    }
}
