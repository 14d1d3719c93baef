/*
 * Collects the second step of a craftsman application and saves it before opening step three. The
 * data is team size, start time, skill categories, work property, a title, six work pictures, one
 * studio picture, and certificates whose add button hides at four. onCreate binds the views and
 * starts loadCategories. Only after the categories arrive does showUploadHints call
 * loadCraftmanData to prefill from CraftmanManager, because saved skill ids are matched against
 * that list. Pickers and choosers return through onActivityResult, which writes the chosen path or
 * text into the field and view keyed by request code. cleanInvalidPaths runs on resume, after
 * prefill and before validation, blanking rejected paths and restoring add placeholders.
 */
package cc.zenbefen.dongjia.ui.activity.applycraft;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.SpanUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.bean.publish.CategoryBean;
import cc.zenbefen.dongjia.http.schedulers.RxSchedulers;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.manager.CraftmanManager;
import cc.zenbefen.dongjia.model.Category;
import cc.zenbefen.dongjia.model.Craftman;
import cc.zenbefen.dongjia.network.rx.NetworkSubscriber;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.DateChooseActivity;
import cc.zenbefen.dongjia.ui.activity.SkillCategorySelectActivity;
import cc.zenbefen.dongjia.ui.activity.WorkPropertySelectActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import imagepicker.ImagePicker;
import imagepicker.ImagePreviewBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

public class ApplyCraftsStep2Activity extends BaseActivity {

    /**
     * Request codes must stay distinct because onActivityResult dispatches on them. REQUEST_AWARD
     * appends a new certificate, while REQUEST_CERTIFICATE replaces the one at
     * selectedCertificateIndex.
     */
    private static final int REQUEST_DATE = 0;
    private static final int REQUEST_SKILL = 1;
    private static final int REQUEST_PROPERTY = 2;
    private static final int REQUEST_PIC1 = 3;
    private static final int REQUEST_PIC2 = 4;
    private static final int REQUEST_PIC3 = 5;
    private static final int REQUEST_PIC4 = 11;
    private static final int REQUEST_PIC5 = 12;
    private static final int REQUEST_PIC6 = 13;
    private static final int REQUEST_STUDIO = 6;
    private static final int REQUEST_AWARD = 7;
    private static final int REQUEST_CERTIFICATE = 8;

    /**
     * Read from the "classify" extra, with 6 when it is absent, and passed unchanged to step
     * three. isBusinessMode is true only when it is 5.
     */
    private int classifyType;

    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.tv_upload_work_pic)
    TextView mTvUploadWork;
    @Bind(R.id.tv_upload_work_studio)
    TextView mTvUploadStudio;
    @Bind(R.id.tv_scale)
    TextView mTvScale;
    @Bind(R.id.tv_establish_time)
    TextView mTvEstablish;
    @Bind(R.id.et_people_num)
    EditText mEtPeopleNum;
    @Bind(R.id.et_establish_time)
    EditText mEtEstablish;
    @Bind(R.id.et_skill_category)
    EditText mEtSkillCategory;
    @Bind(R.id.et_work_property)
    EditText mEtWorkProperty;
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.iv_work_pic1)
    ImageView mIvWorkPic1;
    @Bind(R.id.iv_work_pic2)
    ImageView mIvWorkPic2;
    @Bind(R.id.iv_work_pic3)
    ImageView mIvWorkPic3;
    @Bind(R.id.iv_work_pic4)
    ImageView mIvWorkPic4;
    @Bind(R.id.iv_work_pic5)
    ImageView mIvWorkPic5;
    @Bind(R.id.iv_work_pic6)
    ImageView mIvWorkPic6;
    @Bind(R.id.iv_work_studio)
    ImageView mIvWorkStudio;
    @Bind(R.id.iv_award1)
    ImageView mIvAddAward;
    @Bind(R.id.ll_certificate_pic_container)
    LinearLayout mLlContainer;

    /**
     * An empty string marks a slot with no picture. validateInput and showEmptyPicPlaceholders
     * test for it, and cleanInvalidPaths resets rejected paths back to it.
     */
    private String workPic1Path = "";
    private String workPic2Path = "";
    private String workPic3Path = "";
    private String workPic4Path = "";
    private String workPic5Path = "";
    private String workPic6Path = "";
    private String studioPicPath = "";
    /**
     * List order matches the child order of mLlContainer, whose child tags index into this list.
     */
    private List<String> certificatePaths = new ArrayList<>();//最多4个
    private ArrayList<Category> selectedCategories = new ArrayList<>();//工种
    /**
     * The full list from the server. setSkillCategories and selectSkill both need it filled first.
     */
    private ArrayList<Category> allCategories = new ArrayList<>();
    /**
     * Position of the certificate child last tapped, read from its tag. A REQUEST_CERTIFICATE
     * result overwrites this entry.
     */
    int selectedCertificateIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crafts_step2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before anything reads the @Bind fields.
        bindViews();
        classifyType = getIntent().getIntExtra("classify", 6);
        initTitleBar();
        // Prefill waits for this request; onCategoriesLoaded continues the setup.
        loadCategories();
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.title_apply_crafts)).setOnBackClickListener(new View.OnClickListener() {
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
                        CraftmanManager.getInstance().showTips(ApplyCraftsStep2Activity.this);
                    }
                });

    }

    /**
     * Passes characters 2 to 3 of each upload hint to SpanUtils.highlight with app red. For
     * personal mode it relabels the scale and time rows, and it prefills last.
     */
    private void showUploadHints() {
        mTvUploadWork.setText(SpanUtils.highlight(getString(R.string.text_upload_work_pic), 2, 3,
                getResources().getColor(R.color.app_red)));
        mTvUploadStudio.setText(SpanUtils.highlight(getString(R.string.text_upload_work_studio_pic),
                2, 3, getResources().getColor(R.color.app_red)));
        if (!isBusinessMode()) {
            mTvScale.setText(R.string.text_personal_scale);
            mTvEstablish.setText(R.string.text_work_time);
        }
        loadCraftmanData();

    }

    /**
     * Nothing is prefilled when getCraftman returns null for the current mode. cleanInvalidPaths
     * runs after the loads, so stored paths that fail isPathValid turn into placeholders.
     */
    private void loadCraftmanData() {
        Craftman craftman = CraftmanManager.getInstance().getCraftman(isBusinessMode());
        if (craftman != null) {
            setPeopleNum(craftman);
            setEstablishTime(craftman);
            setSkillCategories(craftman);
            setWorkProperty(craftman);
            mEtTitle.setText(craftman.getTitle());
            loadWorkPics(craftman);
            loadStudioPic(craftman);
            loadCertificates(craftman);
            cleanInvalidPaths();
        }
    }

    /**
     * certificatePaths is replaced only when the saved list is non-empty; otherwise the initial
     * empty list stays.
     */
    private void loadCertificates(Craftman craftman) {
        if (!StringUtils.isEmptyList(craftman.getCertificate())) {
            this.certificatePaths = craftman.getCertificate();
            rebuildCertificateViews();
        }
    }

    /**
     * Rebuilds the certificate views and then sets the add button's visibility from the current
     * count.
     */
    private void refreshCertificates(){
        rebuildCertificateViews();
        updateAddButton();
    }

    /**
     * Tags each child with its position so a tap knows which entry to replace. It must run again
     * after the children change, which addCertificate and rebuildCertificateViews both do.
     */
    private void bindCertificateClicks() {
        for (int i=0;i<mLlContainer.getChildCount();i++) {
            final View child = mLlContainer.getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The index is read from the tag at click time rather than captured from the
                    // loop.
                    selectedCertificateIndex = (Integer) child.getTag();
                    openPicker(REQUEST_CERTIFICATE);
                }
            });
        }
    }

    /**
     * Opens the picker for a single image with no cropping. The result comes back to
     * onActivityResult under the given request code and is read with ImagePicker.getFirstPath.
     */
    private void openPicker(int requestCertificate) {
        ImagePicker.create()
                .multiSelect(false)
                .crop(false)
                .build()
                .start(ApplyCraftsStep2Activity.this, requestCertificate);
    }

    /**
     * Only the first saved workphoto is used as the studio picture.
     */
    private void loadStudioPic(Craftman craftman) {
        if (!StringUtils.isEmptyList(craftman.getWorkphotos())) {
            studioPicPath = CraftmanManager.resolvePath(craftman.getWorkphotos().get(0));
            Glide.with(this).load(studioPicPath).into(mIvWorkStudio);
        }
    }

    /**
     * The first three pictures load whenever the list is non-null; the last three load only when
     * it holds exactly six. For example, with five saved pictures only slots 1 to 3 are filled,
     * and slots 4 to 6 get placeholders from cleanInvalidPaths.
     */
    private void loadWorkPics(Craftman craftman) {
        if (craftman.getPictures() != null) {
            workPic1Path = CraftmanManager.resolvePath(craftman.getPictures().get(0));
            workPic2Path = CraftmanManager.resolvePath(craftman.getPictures().get(1));
            workPic3Path = CraftmanManager.resolvePath(craftman.getPictures().get(2));
            Glide.with(this).load(workPic1Path).into(mIvWorkPic1);
            Glide.with(this).load(workPic2Path).into(mIvWorkPic2);
            Glide.with(this).load(workPic3Path).into(mIvWorkPic3);
            if (craftman.getPictures().size()==6) {
                workPic4Path = CraftmanManager.resolvePath(craftman.getPictures().get(3));
                workPic5Path = CraftmanManager.resolvePath(craftman.getPictures().get(4));
                workPic6Path = CraftmanManager.resolvePath(craftman.getPictures().get(5));
                Glide.with(this).load(workPic4Path).into(mIvWorkPic4);
                Glide.with(this).load(workPic5Path).into(mIvWorkPic5);
                Glide.with(this).load(workPic6Path).into(mIvWorkPic6);
            }
        }
    }

    /**
     * Maps the stored code to display text: "1" is design, "2" is make, "3" is design and make,
     * and anything else is blank. getWorkPropertyCode maps the text back to the code.
     */
    private void setWorkProperty(Craftman craftman) {
        if (craftman.getParticipation() != null) {
            mEtWorkProperty.setText(craftman.getParticipation().equals("1") ?
                    getString(R.string.text_property_design) : craftman.getParticipation()
                    .equals("2") ? getString(R.string.text_property_make) : craftman
                    .getParticipation().equals("3") ? getString(R.string.text_property_design_make)
                    : "");
        }

    }

    /**
     * Each saved id is matched against allCategories, and only the first match is added; ids
     * missing from the loaded list are dropped. Names are joined with single spaces and the
     * trailing space removed, so "Wood" and "Lacquer" become "Wood Lacquer". With no names the
     * field is left untouched.
     */
    private void setSkillCategories(Craftman craftman) {
        for (String catId : craftman.getCatids()) {
            for (Category category : allCategories) {
                if (category.icid.equals(catId)) {
                    selectedCategories.add(category);
                    break;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Category category : selectedCategories) {
            sb.append(category.name).append(" ");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            mEtSkillCategory.setText(sb);
        }
    }

    private void setEstablishTime(Craftman craftman) {
        if (craftman.getWorktm() != null) {
            mEtEstablish.setText(craftman.getWorktm());
        }
    }

    private void setPeopleNum(Craftman craftman) {
        if (!StringUtils.isEmpty(craftman.getScale())) {
            mEtPeopleNum.setText(craftman.getScale());
            // Moves the cursor to the end so typing continues after the prefilled text.
            mEtPeopleNum.setSelection(craftman.getScale().length());
        }
    }

    /**
     * Fetches categories with argument 0L on an IO thread and delivers them on the main thread.
     * ActivityLoadingTransformer shows loading meanwhile, and categoryMapper turns the beans into
     * Category objects.
     */
    public void loadCategories() {
        PublishModelProvider.getInstance().getCategories(0L).compose(RxSchedulers.subscribeOnIo()).compose(RxSchedulers.observeOnMain())
                .compose(ActivityLoadingTransformer.create(this)).map(categoryMapper())
                .subscribe(new NetworkSubscriber(this) {
                    @Override
                    public void onNext(Object data) {
                        // The upstream map(categoryMapper()) emits a List<Category>, which matches
                        // this cast.
                        List<Category> categories = (List<Category>) data;
                        onCategoriesLoaded(categories);
                    }

                    public void onCategoriesLoaded(List<Category> categories) {
                        ApplyCraftsStep2Activity.this.hideLoading();
                        // The ArrayList cast matches what categoryMapper builds. selectSkill later
                        // passes this list as a parcelable ArrayList.
                        allCategories = (ArrayList<Category>) categories;
                        // Prefill starts only after the list is stored, since setSkillCategories
                        // looks ids up in it.
                        showUploadHints();
                    }

                    @Override
                    protected void onNetworkError(NetworkException e) {
                        super.onNetworkError(e);
                        ApplyCraftsStep2Activity.this.showToast(e.getMessage());
                    }

                });
    }

    /**
     * Converts each bean's id and name with String.valueOf and keeps the server order; an id of
     * 12, for example, becomes icid "12".
     */
    public Func1<List<CategoryBean>, List<Category>> categoryMapper() {
        return new Func1<List<CategoryBean>, List<Category>>() {
            @Override
            public List<Category> call(List<CategoryBean> categoryBeen) {
                List<Category> categories = new ArrayList<>();
                for (CategoryBean bean : categoryBeen) {
                    Category category = new Category();
                    category.icid = String.valueOf(bean.id);
                    category.name = String.valueOf(bean.name);
                    categories.add(category);
                }
                return categories;
            }
        };
    }

    @OnClick(R.id.tv_next)
    void goNext() {
        // Nothing happens when validation fails. Otherwise the data is saved through
        // CraftmanManager before step three starts, with the same classify value.
        if (validateInput()) {
            submitData();
            ActivityRouter.from(this).to(ApplyCraftsStep3Activity.class)
                    .putInt("classify", classifyType).start();
        }
    }

    /**
     * Saves the trimmed field texts, skill ids, the six picture paths in slot order, the studio
     * path wrapped in a one-item list, and the certificate paths, all for the current mode.
     */
    private void submitData() {
        String workProperty = getWorkPropertyCode();
        List<String> skills = collectSkillIds();
        List<String> allWorkPics = collectWorkPicPaths();
        CraftmanManager.getInstance().saveWorkInfo(mEtPeopleNum.getText().toString().trim(), mEtEstablish.getText()
                        .toString().trim(), skills, workProperty, mEtTitle.getText().toString().trim(),
                allWorkPics, Collections.singletonList(studioPicPath), certificatePaths, isBusinessMode());
    }

    @NonNull
    private List<String> collectWorkPicPaths() {
        // Always six entries in slot order; empty slots contribute "".
        List<String> allWorkPics = new ArrayList<>();
        allWorkPics.add(workPic1Path);
        allWorkPics.add(workPic2Path);
        allWorkPics.add(workPic3Path);
        allWorkPics.add(workPic4Path);
        allWorkPics.add(workPic5Path);
        allWorkPics.add(workPic6Path);
        return allWorkPics;
    }

    @NonNull
    private List<String> collectSkillIds() {
        List<String> skills = new ArrayList<>();
        for (Category category : selectedCategories) {
            skills.add(category.icid);
        }
        return skills;
    }

    /**
     * Compares the trimmed text with three display strings. Text equal to text_property_make, for
     * example, yields "2", and text matching none of them yields "0".
     */
    @NonNull
    private String getWorkPropertyCode() {
        String workProperty = "0";
        if (mEtWorkProperty.getText().toString().trim()
                .equals(getString(R.string.text_property_design))) {
            workProperty = "1";
        } else if (mEtWorkProperty.getText().toString().trim()
                .equals(getString(R.string.text_property_make))) {
            workProperty = "2";
        } else if (mEtWorkProperty.getText().toString().trim()
                .equals(getString(R.string.text_property_design_make))) {
            workProperty = "3";
        }
        return workProperty;
    }

    private boolean validateInput() {
        // Cleans paths first, so a path that isPathValid rejects counts as missing. The first
        // failing check shows its toast and stops.
        cleanInvalidPaths();
        if (StringUtils.isEmpty(mEtPeopleNum.getText().toString().trim())) {
            showToast(R.string.toast_input_scale);
            return false;
        } else if (StringUtils.isEmpty(mEtEstablish.getText().toString().trim())) {
            showToast(isBusinessMode() ? R.string.toast_choose_establish_business
                    : R.string.toast_choose_establish_personal);
            return false;
        } else if (StringUtils.isEmpty(mEtSkillCategory.getText().toString().trim())) {
            showToast(R.string.toast_choose_skill);
            return false;
        } else if (mEtSkillCategory.getText().toString().trim().split(" ").length > 2) {
            showToast(R.string.toast_skill_max);
            return false;
        } else if (StringUtils.isEmpty(mEtWorkProperty.getText().toString().trim())) {
            showToast(R.string.toast_choose_work_property);
            return false;
        } else if (StringUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            showToast(R.string.toast_input_title);
            return false;
        } else if (StringUtils.isEmpty(workPic1Path) || StringUtils.isEmpty(workPic2Path)
                || StringUtils.isEmpty(workPic3Path)|| StringUtils.isEmpty(workPic4Path)
                || StringUtils.isEmpty(workPic5Path)|| StringUtils.isEmpty(workPic6Path)) {
            showToast(R.string.toast_upload_work_pic);
            return false;
        } else if (StringUtils.isEmpty(studioPicPath)) {
            showToast(R.string.toast_upload_work_studio_pic);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the stored paths each time the screen comes back to the foreground.
        cleanInvalidPaths();
    }

    /**
     * Resets each rejected picture path to "" and removes rejected certificates through the
     * iterator, which keeps the loop valid while the list shrinks. It then restores placeholders
     * and rebuilds the certificate views.
     */
    private void cleanInvalidPaths() {
        if (!CraftmanManager.isPathValid(workPic1Path)) {
            workPic1Path = "";
        }
        if (!CraftmanManager.isPathValid(workPic2Path)) {
            workPic2Path = "";
        }
        if (!CraftmanManager.isPathValid(workPic3Path)) {
            workPic3Path = "";
        }
        if (!CraftmanManager.isPathValid(workPic4Path)) {
            workPic4Path = "";
        }
        if (!CraftmanManager.isPathValid(workPic5Path)) {
            workPic5Path = "";
        }
        if (!CraftmanManager.isPathValid(workPic6Path)) {
            workPic6Path = "";
        }
        if (!CraftmanManager.isPathValid(studioPicPath)) {
            studioPicPath = "";
        }
        Iterator<String> iterator = certificatePaths.iterator();
        while (iterator.hasNext()) {
            if (!CraftmanManager.isPathValid(iterator.next())) {
                iterator.remove();
            }
        }
        showEmptyPicPlaceholders();
        refreshCertificates();
    }

    /**
     * Only empty slots get the add icon; filled slots keep their loaded image.
     */
    private void showEmptyPicPlaceholders() {
        if (StringUtils.isEmpty(workPic1Path)) {
            showAddPlaceholder(mIvWorkPic1);
        }
        if (StringUtils.isEmpty(workPic2Path)) {
            showAddPlaceholder(mIvWorkPic2);
        }
        if (StringUtils.isEmpty(workPic3Path)) {
            showAddPlaceholder(mIvWorkPic3);
        }
        if (StringUtils.isEmpty(workPic4Path)) {
            showAddPlaceholder(mIvWorkPic4);
        }
        if (StringUtils.isEmpty(workPic5Path)) {
            showAddPlaceholder(mIvWorkPic5);
        }
        if (StringUtils.isEmpty(workPic6Path)) {
            showAddPlaceholder(mIvWorkPic6);
        }
        if (StringUtils.isEmpty(studioPicPath)) {
            showAddPlaceholder(mIvWorkStudio);
        }
    }

    private void showAddPlaceholder(ImageView imageView) {
        Glide.with(this).load(Integer.valueOf(R.drawable.icon_add_pic)).into(imageView);
    }

    @OnClick({R.id.et_establish_time, R.id.ll_establish_time})
    void chooseData() {
        // Passes the current text as "date" and reads the chosen value back from the "date" extra.
        ActivityRouter.from(this).to(DateChooseActivity.class)
                .putString("date", mEtEstablish.getText().toString())
                .startForResult(REQUEST_DATE);
    }

    @OnClick({R.id.et_skill_category, R.id.ll_skill_category})
    void selectSkill() {
        // Sends the full list as "skill" and the current selection as "selected". The result
        // replaces selectedCategories.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("skill",
                allCategories);
        bundle.putParcelableArrayList("selected",
                selectedCategories);
        ActivityRouter.from(this).to(SkillCategorySelectActivity.class).putExtras(bundle)
                .startForResult(REQUEST_SKILL);
    }

    @OnClick({R.id.ll_work_property, R.id.et_work_property})
    void selectWorkPro() {
        ActivityRouter.from(this).to(WorkPropertySelectActivity.class)
                .putString("property", mEtWorkProperty.getText().toString())
                .startForResult(REQUEST_PROPERTY);
    }

    @OnClick({R.id.iv_work_pic1, R.id.iv_work_pic2, R.id.iv_work_pic3, R.id.iv_work_studio,
            R.id.iv_award1, R.id.iv_work_pic4, R.id.iv_work_pic5, R.id.iv_work_pic6})
    void choosePic(View view) {
        // The request code stays -1 only for an id outside this chain, and none of the bound ids
        // falls outside it.
        int requestCode = -1;
        if (view.getId() == R.id.iv_work_pic1) {
            requestCode = REQUEST_PIC1;
        } else if (view.getId() == R.id.iv_work_pic2) {
            requestCode = REQUEST_PIC2;
        } else if (view.getId() == R.id.iv_work_pic3) {
            requestCode = REQUEST_PIC3;
        } else if (view.getId() == R.id.iv_work_studio) {
            requestCode = REQUEST_STUDIO;
        } else if (view.getId() == R.id.iv_award1) {
            requestCode = REQUEST_AWARD;
        } else if (view.getId() == R.id.iv_work_pic4) {
            requestCode = REQUEST_PIC4;
        } else if (view.getId() == R.id.iv_work_pic5) {
            requestCode = REQUEST_PIC5;
        } else if (view.getId() == R.id.iv_work_pic6) {
            requestCode = REQUEST_PIC6;
        }
        openPicker(requestCode);
    }

    @OnClick({R.id.iv_work_pic_example, R.id.iv_work_studio_example})
    void preview(View view) {
        // Chooses a drawable id as a string: pic_work_example for the work example, eg_man_big for
        // the studio example. It passes the id to the previewer with setFromResource(true).
        String studioExample = view.getId() == R.id.iv_work_studio_example ? String.valueOf(R.drawable.eg_man_big) : "";
        String img = view.getId() == R.id.iv_work_pic_example ? String.valueOf(R.drawable.pic_work_example) : studioExample;
        ImagePreviewBuilder.newBuilder().setFromResource(true).setType(2).setImages(new ArrayList(Collections.singletonList(img))).build().show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave every field unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Read once for every result but used only by the picture cases.
        String selectedPath = ImagePicker.getFirstPath(data);
        switch (requestCode) {
            case REQUEST_DATE:
                mEtEstablish.setText(data.getStringExtra("date"));
                break;
            case REQUEST_SKILL:
                ArrayList<Category> tempSks = data
                        .getParcelableArrayListExtra("skill");
                // Replaces the whole selection with the returned list and joins the names as
                // setSkillCategories does. An empty result clears the field, so validation then
                // asks for a skill.
                selectedCategories = tempSks;
                if (tempSks.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (Category category : tempSks) {
                        sb.append(category.name).append(" ");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    mEtSkillCategory.setText(sb);
                } else {
                    mEtSkillCategory.setText("");
                }
                break;
            case REQUEST_PROPERTY:
                mEtWorkProperty.setText(data.getStringExtra("property"));
                break;
            case REQUEST_PIC1:
                workPic1Path = selectedPath;
                Glide.with(this).load(selectedPath).into(mIvWorkPic1);
                break;
            case REQUEST_PIC2:
                workPic2Path = selectedPath;
                Glide.with(this).load(selectedPath).into(mIvWorkPic2);
                break;
            case REQUEST_PIC3:
                workPic3Path = selectedPath;
                Glide.with(this).load(selectedPath).into(mIvWorkPic3);
                break;
            case REQUEST_PIC4:
                workPic4Path = selectedPath;
                Glide.with(this).load(selectedPath).into(mIvWorkPic4);
                break;
            case REQUEST_PIC5:
                workPic5Path = selectedPath;
                Glide.with(this).load(selectedPath).into(mIvWorkPic5);
                break;
            case REQUEST_PIC6:
                workPic6Path = selectedPath;
                Glide.with(this).load(selectedPath).into(mIvWorkPic6);
                break;
            case REQUEST_STUDIO:
                studioPicPath = selectedPath;
                Glide.with(this).load(selectedPath).into(mIvWorkStudio);
                break;
            case REQUEST_AWARD:
                // Appends a new certificate; replacing an existing one goes through
                // REQUEST_CERTIFICATE.
                addCertificate(selectedPath);
                break;
            case REQUEST_CERTIFICATE:
               // Overwrites the tapped entry in place, then rebuilds every view so the new image
               // shows at the same position.
               certificatePaths.set(selectedCertificateIndex, selectedPath);
                rebuildCertificateViews();
                break;
        }
    }


    /**
     * Adds a single view instead of rebuilding, then rebinds the clicks so the new child gets its
     * index tag. For example, going from 3 to 4 certificates hides the add button.
     */
    private void addCertificate(String path){
        certificatePaths.add(path);
        addCertificateView(path);
        updateAddButton();
        bindCertificateClicks();
    }

    private void addCertificateView(String imgPath) {
        ImageView imageView = (ImageView) LayoutInflater.from(ApplyCraftsStep2Activity.this)
                .inflate(R.layout.item_apply_imageview, mLlContainer, false);
        Glide.with(this).load(imgPath).into(imageView);
        mLlContainer.addView(imageView);
    }


    private void updateAddButton(){
        // With 3 certificates the button stays visible; with 4 or more it is hidden.
        mIvAddAward.setVisibility(certificatePaths.size() > 3 ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears the container and inflates one view per path in list order, keeping each child index
     * equal to its list index for bindCertificateClicks.
     */
    private void rebuildCertificateViews() {
        mLlContainer.removeAllViews();
        for (String path : certificatePaths) {
            addCertificateView(path);
        }
        bindCertificateClicks();
    }

    private boolean isBusinessMode() {
        return classifyType == 5;
    }
}
