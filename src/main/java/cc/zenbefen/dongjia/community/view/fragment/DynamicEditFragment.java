/*
 * Lets the user write a community post with text, up to nine images or one video, and an optional
 * related goods item, then validates it and publishes it. The activity view model holds the post
 * state. Its previewLiveData is copied into previewResources, and that list drives the media grid
 * adapter. A publish click runs checkPublishValid, shows the loading dialog and calls
 * viewModel.requestRepository. onUploadResult then either calls doPublish directly when a topic is
 * set, or stores a publish model and opens DynamicPublishGroupFragment. doPublish saves or updates
 * a draft, hands a PublishTask to TaskManager and finishes with RESULT_OK. The agreement checkbox
 * state is persisted per user id.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.DynamicPreviewResourceModel;
import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.datamodel.PicModel;
import cc.zenbefen.dongjia.community.viewmodel.PublishDraftViewModel;
import cc.zenbefen.dongjia.community.util.DynamicDraftStore;
import cc.zenbefen.dongjia.community.util.FragmentSwitcher;
import cc.zenbefen.dongjia.community.util.ImageSizeUtil;
import cc.zenbefen.dongjia.community.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.community.widget.NestedEditText;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions;
import cc.zenbefen.dongjia.lib.permission.PermissionCallback;
import cc.zenbefen.dongjia.lib.permission.PermissionDialogs;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class DynamicEditFragment extends BaseFragment {

    /**
     * Obtained in initActivityViewModel. It holds the text, media items, previews, goods, topic
     * and draft state that this fragment reads and writes.
     */
    private PublishDraftViewModel viewModel;

    private NestedEditText contentEditText;
    private TextView textCountView;
    private TextView combineStatusView;
    private AppCompatImageView combineStatusIcon;
    private ImageView combineGoodsImage;
    private RecyclerView mediaRecyclerView;
    private MaterialCardView goodsCardView;

    /**
     * Local mirror of viewModel.previewLiveData, replaced in place on each emission. Picker
     * callbacks never write it directly; they go through viewModel.setMediaPreviews, so the list
     * only changes when the LiveData emits.
     */
    private List<DynamicPreviewResourceModel> previewResources = new ArrayList<>();

    private MaterialCardView guideCardView;
    private ImageView agreementCheckIcon;
    private TextView agreementText;
    private View agreementArea;
    private Button publishButton;

    private MediaAdapter mediaAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Created lazily and reused, so a second openPublishGroup shows the existing instance instead
     * of adding another one.
     */
    private DynamicPublishGroupFragment publishGroupFragment;

    /**
     * Checked against the trimmed text at publish time. The live counter turns red above it.
     */
    private static final int MAX_TEXT_LENGTH = 1000;
    /**
     * Enforced only when a goods item is related; without one, a single character or any media is
     * enough.
     */
    private static final int MIN_TEXT_LENGTH = 10;
    /**
     * Bounds the full picker, the remaining-count image picker and the grid size. At nine images
     * the add cell disappears.
     */
    private static final int MAX_PIC_COUNT = 9;
    /**
     * Used as the grid item count while a video preview exists, which leaves no room for the add
     * cell.
     */
    private static final int MAX_VIDEO_COUNT = 1;
    private static final int VIDEO_PUBLISH_TYPE = 1;

    private static final String AGREEMENT_STORE_ID = "COMMUNITY_AGREEMENT_USER_LIST";
    /**
     * Key-value store whose keys are the user id as a string and whose values are the agreement
     * checkbox state.
     */
    private final MMKV agreementStore = MMKV.mmkvWithID(AGREEMENT_STORE_ID);

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_dynamic_edit;
    }

    @Override
    protected void initActivityViewModel(ViewModelProvider provider) {
        super.initActivityViewModel(provider);

        this.viewModel = provider.get(PublishDraftViewModel.class);
    }

    @Override
    protected void observeData(ViewModelProvider provider) {
        // The page id is set here and again in onResume, so events sent after returning from
        // another screen are attributed to this page.
        EventTracker.setPageId("shequ.publish.moment");
        EventTracker.create()
                .setPageName("view")
                .send();

        // The list is cleared and refilled rather than reassigned, because the adapter reads the
        // previewResources field directly. The goods card is refreshed too, because choosing goods
        // can also change the previews through setSinglePreview.
        viewModel.previewLiveData.observe(this, new NonNullObserver<List<DynamicPreviewResourceModel>>() {
            @Override
            public void onValue(@NonNull List<DynamicPreviewResourceModel> value) {
                previewResources.clear();
                previewResources.addAll(value);
                mediaAdapter.notifyDataSetChanged();
                refreshGoodsCard();
            }
        });
    }

    @Override
    protected void initView(View root) {
        contentEditText = root.findViewById(R.id.etDynamic);
        textCountView = root.findViewById(R.id.tvTextCount);
        combineGoodsImage = root.findViewById(R.id.ivDynamicCombineGoods);
        combineStatusView = root.findViewById(R.id.tvDynamicCombineStatus);
        combineStatusIcon = root.findViewById(R.id.ivDynamicCombineStatus);
        goodsCardView = root.findViewById(R.id.goodsCardView);

        mediaRecyclerView = root.findViewById(R.id.recyclerView);
        guideCardView = root.findViewById(R.id.guideCardView);

        agreementCheckIcon = root.findViewById(R.id.iv_agreement);
        agreementText = root.findViewById(R.id.tv_agreement);
        agreementArea = root.findViewById(R.id.view_agreement);
        publishButton = root.findViewById(R.id.btn_publish);

        // Three-column grid. Nested scrolling is disabled so the enclosing scroll container
        // handles scrolling instead of the grid.
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mediaRecyclerView.setNestedScrollingEnabled(false);
        // The adapter field is assigned here so the LiveData observer can notify it.
        mediaRecyclerView.setAdapter(mediaAdapter = new MediaAdapter());

        // Restores saved text and puts the cursor after it. The counter is updated directly
        // instead of relying on the text watcher.
        if (viewModel.hasContent()) {
            contentEditText.setText(viewModel.getContent());
            contentEditText.setSelection(viewModel.getContent().length());
            updateTextCount(viewModel.getContent().length());
        }

        refreshGoodsCard();

        setTitle("发布手记");

        initAgreement();

        // Seeds the previews from a fill-target path if the view model has one.
        loadDraftMedia();
    }

    @Override
    protected void initListeners() {
        // Only craftsman users see the guide card. INVISIBLE keeps its layout space for everyone
        // else.
        if (UserSession.INSTANCE.isCraftsman()) {
            guideCardView.setVisibility(View.VISIBLE);
        } else {
            guideCardView.setVisibility(View.INVISIBLE);
        }

        publishButton.setOnClickListener(this::onPublishClick);
        goodsCardView.setOnClickListener(this::onRelateGoodsClick);
        guideCardView.setOnClickListener(this::onHelpClick);

        // Every edit is written back to the view model, so the draft, isDraftEmpty and the
        // tracking flags see the latest text.
        contentEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                final String content = s.toString();
                viewModel.setContent(content);

                updateTextCount(content.length());
            }
        });

        agreementArea.setOnClickListener(this::onAgreementClick);

        // When the view model asks for it, permissions are requested and the media picker opens on
        // entry, then disableMediaCenter is called right after the request.
        if (viewModel.isShowMediaCenter()) {
            requestPermissions();
            viewModel.disableMediaCenter();
        }

        // Shown by uploadAndPublish and dismissed in onUploadResult.
        loadingDialog = new LoadingDialog(getHostActivity());
        loadingDialog.setMessage("请稍等...");
    }

    private void onPublishClick(View view) {
        publish();
    }

    /**
     * Opens goods selection in single-choice mode, passing the current goods as a one-element list
     * of JSON. In the result, a non-empty list sets the first goods; with no media yet, its cover
     * also becomes a single 100 by 100 preview. An empty list clears the goods, and a null list or
     * another request code changes nothing.
     */
    private void onRelateGoodsClick(View view) {
        EventTracker.create()
                .setPageName("click_relate_works")
                .addProperty("isRelWork", viewModel.hasRelatedItems())
                .send();

        ArrayList<String> selectedGoods = new ArrayList<>();
        if (viewModel.hasRelatedItems()) {
            GoodsModel goodsModel = viewModel.getGoodsModel();
            selectedGoods.add(new Gson().toJson(goodsModel));
        }

        Router2.from(getHostActivity())
                .putBoolean("enableMultipleChoice", false)
                .putStringArrayList("selectedGoods", selectedGoods)
                .goForResult("dj://app/community/linked/item", 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                            ArrayList<String> result = data.getStringArrayListExtra("selectResult");
                            if (result != null) {
                                if (result.size() > 0) {
                                    GoodsModel goodsModel = new Gson().fromJson(result.get(0), GoodsModel.class);

                                    viewModel.setGoods(goodsModel);
                                    if (previewResources.size() == 0) {
                                        viewModel.setSinglePreview(goodsModel.getGoodsCover(), 100, 100);
                                    }
                                } else {
                                    viewModel.clearGoods();
                                }

                                refreshGoodsCard();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void onHelpClick(View view) {
        Router2.from(getHostActivity())
                .putString("URL", "https://m.community.example/114597")
                .go("dj://app/web");
    }

    private void onAgreementClick(View view) {
        toggleAgreement();
    }

    /**
     * Restores the checkbox from the store for the current uid, defaulting to unchecked.
     * LinkMovementMethod is needed for the appended span to receive clicks, and the transparent
     * highlight hides the press background. The clickable part is appended after the plain prefix.
     */
    private void initAgreement() {
        String uid = String.valueOf(UserSession.INSTANCE.getUserInfo().getUid());
        boolean checked = agreementStore.decodeBool(uid, false);
        agreementCheckIcon.setSelected(checked);

        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText("同意 示例APP");
        agreementText.append(buildClickableText("《社区服务协议》与《交流规范》", new ColorClickableSpan(Color.parseColor("#3F97C1")) {
            @Override
            public void onClick(View view) {
                Router.getInstance().build(WebUrls.getBaseTaskUrl()).navigation(getActivity());
            }
        }));
    }

    /**
     * The icon's selected flag is the source of truth, and checkPublishValid reads it too. The
     * inverse is written to the store first, then to the icon.
     */
    private void toggleAgreement() {
        String uid = String.valueOf(UserSession.INSTANCE.getUserInfo().getUid());
        boolean checked = agreementCheckIcon.isSelected();
        checked = !checked;
        agreementStore.encode(uid, checked);
        agreementCheckIcon.setSelected(checked);
    }

    /**
     * The span covers the whole string and is exclusive on both ends, so text appended later to
     * the TextView doesn't inherit the click target.
     */
    private SpannableString buildClickableText(String text, ClickableSpan clickableSpan) {
        final SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Checks run in order and stop at the first failure: the agreement, the maximum length, then
     * rules that depend on whether goods are related. Example: trimmed text of 5 characters with
     * one image fails when goods are related (5 < 10) but passes without goods. Text of only
     * spaces trims to 0 and counts as empty.
     */
    private boolean checkPublishValid() {
        if (!agreementCheckIcon.isSelected()) {
            ToastUtils.showToast(getContext(), "请查看并同意相关协议方可发布");
            return false;
        }

        // Trimmed here, while buildPublishModel sends the untrimmed text and updateTextCount
        // counts untrimmed characters.
        String content = contentEditText.getText().toString().trim();
        int textCount = content.length();
        if (textCount > MAX_TEXT_LENGTH) {
            Toast.makeText(getContext(), "您已超出" + MAX_TEXT_LENGTH + "字限制，请精简文字哦～", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (viewModel.hasRelatedItems()) {
            if (previewResources.size() == 0) {
                Toast.makeText(getContext(), "请添加" + MIN_TEXT_LENGTH + "字以上文字描述，并配上图片或视频哦~", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (textCount < MIN_TEXT_LENGTH) {
                Toast.makeText(getContext(), "请添加" + MIN_TEXT_LENGTH + "字以上的文字描述哦~", Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        if (previewResources.size() == 0 && textCount < 1) {
            Toast.makeText(getContext(), "手记不能为空，写点什么吧", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Builds the request from the current text and previews. A type-1 resource sets the video path
     * and a duration divided by 1000 (15000 gives 15), and its cover image is also added as a
     * picture. Type-0 resources are added as pictures, and any other type is skipped. The related
     * items come from the view model and the post type is fixed at 4.
     */
    private DynamicPublishModel buildPublishModel() {
        final DynamicPublishModel publishModel = new DynamicPublishModel();
        publishModel.setSourceType(viewModel.getSourceType());

        final List<PicModel> picModels = new ArrayList<>();
        final String text = contentEditText.getText().toString();
        publishModel.setContent(text);
        for (DynamicPreviewResourceModel resource : previewResources) {
            if (resource.getType() == 1) {
                publishModel.setVideo(resource.getVideoPath());
                publishModel.setVideoLengthOfTime(resource.getVideoDuration() / 1000L);
                final PicModel picModel = new PicModel();
                picModel.setMediaUrl(resource.getImagePath());
                picModel.setWidth(resource.getImageWidth());
                picModel.setHeight(resource.getImageHeight());
                picModels.add(picModel);
            }

            if (resource.getType() == 0) {
                final PicModel picModel = new PicModel();
                picModel.setMediaUrl(resource.getImagePath());
                picModel.setWidth(resource.getImageWidth());
                picModel.setHeight(resource.getImageHeight());
                picModels.add(picModel);
            }
        }

        publishModel.setPic(picModels);

        publishModel.setItems(viewModel.getRelatedItems());
        publishModel.setType(4);

        return publishModel;
    }

    /**
     * Requests camera, microphone and storage permissions. Ungranted ones first go through the
     * rationale dialog via the interceptor. Opens the full media picker once they are granted, or
     * shows a settings dialog listing the denied ones.
     */
    private void requestPermissions() {
        PermissionRequest
                .create20(requireActivity())
                .addPermissions(
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .setInterceptor((ungrantedPermissions, callback) -> {
                    showPermissionRationale(ungrantedPermissions, callback);
                })
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        openMediaPicker();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        PermissionDialogs.showSettingsDialog(
                                requireActivity(),
                                R.style.UiToy_AlertDialog_Theme_Left,
                                deniedPermissions,
                                null,
                                null
                        );
                    }
                })
                .start();
    }

    /**
     * Shows a rationale dialog for the ungranted permissions and passes the library callback
     * through, so the user's choice continues the request flow.
     */
    private void showPermissionRationale(
            String[] permissions,
            PermissionCallback callback
    ) {
        String message = "为了正常使用手记发布功能，需要您开启:\n";
        PermissionDialogs.showRationaleDialog(
                requireActivity(),
                R.style.UiToy_AlertDialog_Theme_Left,
                "请您允许以下权限",
                message,
                null,
                permissions,
                callback
        );
    }

    /**
     * Mixed image and video picker: up to nine editable images, or a video whose duration is
     * bounded by the options. Current media center items are preselected so reopening keeps the
     * earlier choice. The result goes to onVideoPicked, which handles both images and videos.
     */
    private void openMediaPicker() {
        final ImageOptions imageOptions = new ImageOptions();
        imageOptions.setMaxCount(MAX_PIC_COUNT);
        imageOptions.setEditEnabled(true);

        final VideoOptions videoOptions = new VideoOptions();
        videoOptions.setMinDuration(3L);
        videoOptions.setMaxDuration(180L);
        MediaPicker.ofAll(getHostActivity())
                .setImageOptions(imageOptions)
                .setVideoOptions(videoOptions)
                .setPreSelected(viewModel.getMediaCenterItems())
                .setSkipEnabled()
                .setListener(this::onVideoPicked)
                .start();
    }

    /**
     * The raw picked items are always stored. If the first item is a video, one type-1 preview is
     * built: the edited path is the cover, sized with ImageSizeUtil, the compressed path is the
     * video, and the duration comes from getSize. Otherwise every item becomes a type-0 preview
     * from its compressed path, measured the same way. An empty result stores the items but leaves
     * the previews unchanged.
     */
    private void onVideoPicked(List<MediaItem> result) {
        viewModel.setMediaCenterItems(result);
        if (result.size() > 0) {
            final ArrayList<DynamicPreviewResourceModel> resources = new ArrayList<>();
            final MediaItem mediaItem = result.get(0);
            if (mediaItem.isVideo()) {
                int[] metadata = ImageSizeUtil.getImageSize(mediaItem.getEditedPath());
                DynamicPreviewResourceModel resourceModel = new DynamicPreviewResourceModel(1, mediaItem.getEditedPath(), metadata[0], metadata[1]);
                resourceModel.setVideoPath(mediaItem.getCompressedPath());
                resourceModel.setVideoDuration(mediaItem.getSize());
                resources.add(resourceModel);
                viewModel.setMediaPreviews(resources);
            } else {
                for (MediaItem item : result) {
                    int[] metadata = ImageSizeUtil.getImageSize(item.getCompressedPath());
                    resources.add(new DynamicPreviewResourceModel(0, item.getCompressedPath(), metadata[0], metadata[1]));
                }
            }

            viewModel.setMediaPreviews(resources);
        }
    }

    /**
     * Does nothing without a fill target. Otherwise the path becomes the only media center item
     * and a single type-0 preview, using the item's own width and height.
     */
    private void loadDraftMedia() {
        String fillTarget = viewModel.getFillTarget();
        if (TextUtils.isEmpty(fillTarget)) {
            return;
        }

        final List<MediaItem> mediaItems = new ArrayList<>();
        final MediaItem mediaItem = new MediaItem(2, fillTarget);
        mediaItem.setCompressedPath(fillTarget);
        mediaItems.add(mediaItem);
        viewModel.setMediaCenterItems(mediaItems);

        final ArrayList<DynamicPreviewResourceModel> resources = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            resources.add(new DynamicPreviewResourceModel(0, item.getCompressedPath(), item.getWidth(), item.getHeight()));
        }

        viewModel.setMediaPreviews(resources);
    }

    /**
     * Image-only picker used by the add cell once images exist. The caller passes the remaining
     * slots, and existing items are preselected.
     */
    private void pickImages(int maxCount) {
        final ImageOptions imageOptions = new ImageOptions();
        imageOptions.setMaxCount(maxCount);
        imageOptions.setEditEnabled(true);
        MediaPicker.ofImage(getHostActivity())
                .setPreSelected(viewModel.getMediaCenterItems())
                .setImageOptions(imageOptions)
                .setSkipEnabled()
                .setListener(this::onImagesPicked)
                .start();
    }

    /**
     * Replaces all previews with the picked list, which includes the preselected items. Sizes come
     * from the MediaItem fields instead of being measured from the file.
     */
    private void onImagesPicked(List<MediaItem> result) {
        viewModel.setMediaCenterItems(result);

        final ArrayList<DynamicPreviewResourceModel> resources = new ArrayList<>();
        for (MediaItem item : result) {
            resources.add(new DynamicPreviewResourceModel(
                    0,
                    item.getCompressedPath(),
                    item.getWidth(),
                    item.getHeight()
            ));
        }

        viewModel.setMediaPreviews(resources);
    }

    /**
     * Three colour bands: 0 characters is light grey, 1 to 1000 is darker grey, and above 1000 is
     * red (1001 turns red). The number shown is the untrimmed length.
     */
    private void updateTextCount(int count) {
        if (count == 0) {
            textCountView.setTextColor(Color.parseColor("#999999"));
        } else if (count <= MAX_TEXT_LENGTH) {
            textCountView.setTextColor(Color.parseColor("#666666"));
        } else {
            textCountView.setTextColor(Color.parseColor("#F24646"));
        }

        textCountView.setText(String.valueOf(count));
    }

    /**
     * With related goods, loads the goods cover and tints the status icon red. Without goods, it
     * clears the image and tints the icon dark. Called from initView, the preview observer and the
     * goods selection result.
     */
    private void refreshGoodsCard() {
        if (viewModel.hasRelatedItems()) {
            String url = ImageUrlHelper.resolveUrl(viewModel.getGoodsCover());

            ImageLoader.with(this)
                    .load(url)
                    .fitCenter()
                    .into(combineGoodsImage);
            combineStatusView.setText("已关联匠人作品");
            ImageViewCompat.setImageTintMode(combineStatusIcon, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(combineStatusIcon, ColorStateList.valueOf(Color.parseColor("#F24646")));
        } else {
            combineStatusView.setText("关联匠人作品");
            combineGoodsImage.setImageBitmap(null);
            ImageViewCompat.setImageTintMode(combineStatusIcon, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(combineStatusIcon, ColorStateList.valueOf(Color.parseColor("#333333")));
        }
    }

    /**
     * The draft counts as empty only when there is no text, no media preview and no related goods.
     * A topic alone does not make it non-empty.
     */
    private boolean isDraftEmpty() {
        // 文本
        if (viewModel.hasContent()) {
            return false;
        }

        // 图片或视频
        if (previewResources.size() > 0) {
            return false;
        }

        // 关联作品信息
        if (viewModel.hasRelatedItems()) {
            return false;
        }

        return true;
    }

    /**
     * Upload and publish start only after every validation check passes.
     */
    private void publish() {
        if (checkPublishValid()) {
            uploadAndPublish();
        }
    }

    /**
     * Returns quietly when the fragment is detached. Shows the cached fragment if it is already
     * added, otherwise adds it to the container. commitNowAllowingStateLoss applies the change
     * immediately and does not throw after the state has been saved.
     */
    private void openPublishGroup() {
        if (getActivity() == null) {
            return;
        }

        if (publishGroupFragment == null) {
            publishGroupFragment = new DynamicPublishGroupFragment();
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.community_fragment_in, R.anim.community_fragment_out,
                R.anim.community_fragment_pop_in, R.anim.community_fragment_pop_out);

        if (publishGroupFragment.isAdded()) {
            transaction.show(publishGroupFragment);
        } else {
            transaction.add(R.id.container, publishGroupFragment);
        }

        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Sends the click event, then saves a new draft or updates the existing one. The returned key
     * is attached to the task, linking the background publish to that draft. Topic id, topic type
     * and task sign are copied only when present. The screen closes right after
     * TaskManager.publishDynamic, so nothing here waits for the publish outcome.
     */
    private void doPublish() {
        EventTracker.create()
                .setPageName("click_publish")
                .addProperty("hasImages", viewModel.hasImagePreview())
                .addProperty("hasRelWorks", viewModel.hasRelatedItems())
                .addProperty("hasVideo", viewModel.hasVideoPreview())
                .addProperty("hasTopic", viewModel.hasTopic())
                .addProperty("hasWords", viewModel.hasContent())
                .send();

        String userKey;
        DynamicDraftStore dynamicDraftStore = DynamicDraftStore.getInstance();
        if (viewModel.isDraft()) {
            userKey = dynamicDraftStore.updateDraft(viewModel.getDraftId(), viewModel.toDraft());
        } else {
            userKey = dynamicDraftStore.saveDraft(viewModel.toDraft());
        }

        final DynamicPublishModel publishModel = buildPublishModel();
        if (viewModel.hasTopic()) {
            publishModel.setTopicId(viewModel.getTopicId());
            publishModel.setTopicType(viewModel.getTopicType());
        }

        PublishTask task = PublishTask.createDynamicPublishTask(publishModel);
        task.setUserKey(userKey);

        if (viewModel.hasTaskSign()) {
            task.setSubject(viewModel.getTaskSign());
        }
        TaskManager.publishDynamic(task);

        getHostActivity().setResult(Activity.RESULT_OK);

        finish();
    }

    /**
     * The dialog blocks further input until onUploadResult dismisses it.
     */
    private void uploadAndPublish() {
        loadingDialog.show();
        viewModel.requestRepository(this::onUploadResult);
    }

    /**
     * The dialog is dismissed first on every path. On success, a topic already chosen publishes
     * directly. Without a topic, the built model is stored in the view model and the group picker
     * opens to finish the flow. On failure, the error message is shown as a toast.
     */
    private void onUploadResult(Result2 result) {
        loadingDialog.dismiss();

        if (result.success) {
            if (viewModel.hasTopic()) {
                doPublish();
            } else {
                final DynamicPublishModel publishModel = buildPublishModel();
                viewModel.setPublishModel(publishModel);
                openPublishGroup();
            }
        } else {
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        EventTracker.setPageId("shequ.publish.moment");
    }

    /**
     * Returning true routes back presses to onBackPressed below.
     */
    @Override
    protected boolean shouldInterceptBack() {
        return true;
    }

    /**
     * An empty draft closes at once. Otherwise a dialog asks for confirmation: the negative button
     * leaves through onExitConfirmed, and the positive button has no listener, so it only
     * dismisses the dialog.
     */
    @Override
    protected void onBackPressed() {
        if (isDraftEmpty()) {
            finish();
        } else {
            new AlertDialog.Builder(getHostActivity(), R.style.Community_Dialog_Center)
                    .setMessage("已编辑内容将不会保留，确认离开吗？")
                    .setNegativeButton("离开", this::onExitConfirmed)
                    .setPositiveButton("继续发布", null).show();
        }
    }

    /**
     * Sends the exit event with the content flags, then closes. Nothing is saved on this path.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        EventTracker.create()
                .setPageName("click_dialog_exit")
                .addProperty("hasImages", viewModel.hasImagePreview())
                .addProperty("hasRelWorks", viewModel.hasRelatedItems())
                .addProperty("hasVideo", viewModel.hasVideoPreview())
                .addProperty("hasWords", viewModel.hasContent())
                .send();

        finish();
    }

    private View inflateView(ViewGroup parent, @LayoutRes int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /**
     * One grid cell. Each bind resets the badge visibility and the click listener in every branch,
     * so a recycled holder never keeps the previous item's state.
     */
    private class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView videoBadgeView;

        MediaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivDynamic);
            videoBadgeView = itemView.findViewById(R.id.ivDynamicVideo);
        }

        /**
         * Type 2 is the add-button placeholder and type 1 is a video cover with the badge shown.
         * Any other type is bound as a plain image.
         */
        void bindItem(Activity activity, DynamicPreviewResourceModel resourceModel) {

            if (resourceModel.getType() == 2) {
                videoBadgeView.setVisibility(View.INVISIBLE);
                ImageLoader.with(activity)
                        .load(R.drawable.community_ic_dynamic_add)
                        .into(imageView);

                imageView.setOnClickListener(this::onAddClick);
            } else if (resourceModel.getType() == 1) {
                videoBadgeView.setVisibility(View.VISIBLE);
                String imageUrl = ImageUrlHelper.resolveUrl(resourceModel.getImagePath());
                ImageLoader.with(activity)
                        .load(imageUrl)
                        .fitCenter()
                        .into(imageView);

                imageView.setOnClickListener(this::onVideoClick);
            } else {
                videoBadgeView.setVisibility(View.INVISIBLE);
                String imageUrl = ImageUrlHelper.resolveUrl(resourceModel.getImagePath());
                ImageLoader.with(activity)
                        .load(imageUrl)
                        .fitCenter()
                        .into(imageView);

                imageView.setOnClickListener(this::onImageClick);
            }
        }

        /**
         * With a video present, only a toast is shown. With images present, the image picker opens
         * with the remaining slots (4 images gives 9 - 4 = 5). With no media at all, the full
         * mixed picker opens.
         */
        private void onAddClick(View view) {
            if (previewResources.size() > 0) {
                if (viewModel.hasVideoPreview()) {
                    Toast.makeText(getContext(), "只能添加" + MAX_VIDEO_COUNT + "个视频", Toast.LENGTH_SHORT).show();
                } else {
                    int maxCount = MAX_PIC_COUNT - viewModel.getImagePreviewCount();
                    pickImages(maxCount);
                }
            } else {
                openMediaPicker();
            }
        }

        /**
         * Opens the video preview on the back stack, replacing the container's current fragment.
         */
        private void onVideoClick(View view) {
            FragmentSwitcher.of("DynamicImagePreviewFragment")
                    .beginWith(getFragmentManager())
                    .setContainerId(R.id.container)
                    .setFragment(new DynamicVideoPreviewFragment())
                    .addToBackStack()
                    .replace();
        }

        /**
         * Passes the cell position as the preview index. This works because the add cell is always
         * last, so image positions match list indices.
         */
        private void onImageClick(View view) {
            FragmentSwitcher.of("DynamicImagePreviewFragment")
                    .beginWith(getFragmentManager())
                    .setContainerId(R.id.container)
                    .setFragment(DynamicImagePreviewFragment.newInstance(getLayoutPosition()))
                    .addToBackStack()
                    .replace();
        }
    }

    /**
     * Grid adapter over previewResources, with an optional trailing add cell.
     */
    class MediaAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((MediaViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public MediaViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new MediaViewHolder(inflateView(parent, R.layout.community_item_dynamic_edit_image));
        }

        /**
         * Positions past the end of the list get a type-2 placeholder, which renders as the add
         * cell.
         */
        public void bindItemHolder(MediaViewHolder holder, int position) {
            if (position < previewResources.size()) {
                holder.bindItem(getActivity(), previewResources.get(position));
            } else {
                DynamicPreviewResourceModel resourceModel = new DynamicPreviewResourceModel(2, "", 0, 0);
                holder.bindItem(getActivity(), resourceModel);
            }
        }

        /**
         * A video preview gives exactly one cell and no add cell. Fewer than nine images give one
         * extra add cell (3 images give 4 cells), and nine images give nine cells.
         */
        @Override
        public int getItemCount() {
            if (viewModel.hasVideoPreview()) {
                return MAX_VIDEO_COUNT;
            }

            if (previewResources.size() < MAX_PIC_COUNT) {
                return previewResources.size() + 1; // +1代表添加按钮
            } else {
                return previewResources.size();
            }
        }
    }

    /**
     * Base for coloured link text: subclasses supply onClick. updateDrawState calls super first,
     * then overrides the colour and removes the underline.
     */
    abstract static class ColorClickableSpan extends ClickableSpan {
        private final int spanColor;

        public ColorClickableSpan(@ColorInt int spanColor) {
            this.spanColor = spanColor;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(spanColor);
            ds.setUnderlineText(false);
        }
    }
}
