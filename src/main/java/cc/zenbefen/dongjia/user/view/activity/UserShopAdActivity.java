/*
 * Edits a shop's ad slot: a cover image plus one optional linked goods item. The profile in
 * ProfileViewModel2 holds the banner URL, item id and item cover. The view model's keyword holds
 * the local path of a newly picked cover, and that path is also the id of the MediaUploadViewModel
 * task uploading it; once the upload is done, its online path becomes the banner. refreshViews
 * redraws from this state after each change. While isCached() is true the screen edits and submits
 * through unfollow(); otherwise it offers only a confirmed take-down through follow(), after which
 * editing is possible again.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.uitoy.widget.ProgressImageView;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.BannerItem;
import cc.zenbefen.dongjia.user.settings.ProfileViewModel2;

import java.util.Arrays;
import java.util.List;

@Route(path = "dj://app/user/shop/ad")
public class UserShopAdActivity extends BaseActivity {

    private final int adType = 1;

    private ProfileViewModel2 viewModel;

    private MediaUploadViewModel uploadManager;

    private ProgressImageView coverImage;
    private ImageView goodsImage;
    private TextView submitButton;
    private View contentLayout;

    private View coverTipLayout;
    private View deleteGoodsButton;
    private ImageView addGoodsImage;

    private View uploadFailLayout;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        this.viewModel = viewModelProvider.get(ProfileViewModel2.class);
        this.viewModel.getProfileData().observe(this, new NonNullObserver<Result2<BannerItem>>() {
            @Override
            public void onValue(Result2<BannerItem> bannerItemResult2) {
                LoadingDialog.dismiss();
                // A failed result whose error code is 0 is handled like success and still shows
                // the editor; any other failure shows its message and closes the screen.
                if (bannerItemResult2.success ||
                        (!bannerItemResult2.success && bannerItemResult2.error.code == 0)) {
                    UserShopAdActivity.this.contentLayout.setVisibility(View.VISIBLE);
                    UserShopAdActivity.this.submitButton.setVisibility(View.VISIBLE);
                    refreshViews();
                } else {
                    ToastUtils.showToast(UserShopAdActivity.this, bannerItemResult2.error.message);
                    finish();
                }
            }
        });

        // follow() is the take-down call here. On success the ad becomes editable again, so the
        // views are redrawn with the edit controls.
        this.viewModel.getFollowData().observe(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2Result2) {
                LoadingDialog.dismiss();
                if (emptyResult2Result2.success) {
                    ToastUtils.showToast(UserShopAdActivity.this, "下架成功, 可重新编辑");
                    refreshViews();
                } else {
                    ToastUtils.showToast(UserShopAdActivity.this, emptyResult2Result2.error.message);
                }
            }
        });

        // unfollow() is the publish call made by submitShop, and success closes the screen.
        this.viewModel.getUnfollowData().observe(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(Result2<EmptyResult> emptyResult2Result2) {
                LoadingDialog.dismiss();
                if (emptyResult2Result2.success) {
                    ToastUtils.showToast(UserShopAdActivity.this, "上架成功");
                    finish();
                } else {
                    ToastUtils.showToast(UserShopAdActivity.this, emptyResult2Result2.error.message);
                }
            }
        });

        this.uploadManager = viewModelProvider.get(MediaUploadViewModel.class);
        this.uploadManager.tasks.observe(this, new NonNullObserver<List<TaskModel>>() {
            @Override
            public void onValue(List<TaskModel> taskModels) {
                // An empty task list is skipped; otherwise only the task whose id is the current
                // local cover path is read. Status 0 shows upload progress, 1 copies the online
                // path into the banner, and 2 reveals the retry layout.
                if (taskModels.size() > 0) {
                    TaskModel task = uploadManager.getTask(viewModel.getKeyword());
                    if (task.getStatus() == 0) {
                        coverImage.setShowProgress(true);
                        coverImage.setProgress(task.getProgress());
                    } else if (task.getStatus() == 1) {
                        coverImage.setShowProgress(false);
                        // Only the first entry is read, matching the single image each cover task
                        // is built with in applyCoverImage.
                        viewModel.getProfile().setBannerImg(task.getContentUploadList().get(0).getOnlinePath());
                    } else if (task.getStatus() == 2) {
                        coverImage.setShowProgress(false);
                        uploadFailLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_shop_ad);
        coverImage = findViewById(R.id.iv_cover);
        goodsImage = findViewById(R.id.iv_goods);
        submitButton = findViewById(R.id.tv_submit);
        contentLayout = findViewById(R.id.layoutContent);
        coverTipLayout = findViewById(R.id.layout_cover_tip);
        deleteGoodsButton = findViewById(R.id.iv_delete_goods);
        addGoodsImage = findViewById(R.id.iv_goods_add);
        uploadFailLayout = findViewById(R.id.layout_upload_fail);
        setToolbarTitle("广告位");
    }

    @Override
    protected void initViewEvents() {
        coverImage.setOnClickListener(this::onCoverClick);
        goodsImage.setOnClickListener(this::onAddGoodsClick);
        uploadFailLayout.setOnClickListener(this::onRetryUploadClick);
        deleteGoodsButton.setOnClickListener(this::onDeleteGoodsClick);

        // The loading dialog stays up until the profile observer dismisses it.
        LoadingDialog.show3(this);
        this.viewModel.loadProfile();
    }

    private void onCoverClick(View view) {
        launchImagePicker();
    }

    private void onAddGoodsClick(View view) {
        openGoodsSearch();
    }

    private void onRetryUploadClick(View view) {
        uploadFailLayout.setVisibility(View.GONE);
        // Finds the task by the local cover path, which doubles as its task id, and restarts it.
        TaskModel task = this.uploadManager.getTask(this.viewModel.getKeyword());
        this.uploadManager.restart(task);
    }

    private void onDeleteGoodsClick(View view) {
        // Clearing both the id and the cover makes refreshViews show the add-goods placeholder
        // again.
        viewModel.getProfile().setItemId(0L);
        viewModel.getProfile().setItemCover("");
        refreshViews();
    }

    private void launchImagePicker() {
        // When isCached() is false the ad is live, and editing is refused until it is taken down.
        if (!viewModel.isCached()) {
            ToastUtils.showToast(this, "请下架后再进行编辑");
            return;
        }

        uploadFailLayout.setVisibility(View.GONE);
        ImageOptions options = new ImageOptions();
        // Allows exactly one image, editable and cropped to 3:2.
        options.setMaxCount(1);
        options.setEditEnabled(true);
        options.setForceCropRatio("3:2");
        // Each picked item replaces the cover in turn, so with a maximum of one only a single
        // upload starts.
        MediaPicker.ofImage(this).setImageOptions(options).setListener(mediaItems -> {
            for (MediaItem item : mediaItems) {
                applyCoverImage(item);
            }
        }).start();
    }

    private void openGoodsSearch() {
        if (!viewModel.isCached()) {
            ToastUtils.showToast(this, "请下架后再进行编辑");
            return;
        }
        Intent intent = new Intent(this, ShopGoodsSearchActivity.class);
        // Passes the current item id (0 when none is linked); the result comes back in
        // onActivityResult.
        intent.putExtra("itemId", viewModel.getProfile().getItemId());
        startActivityForResult(intent, 1);
    }

    private void submitShop() {
        // A cover counts as present if there is either an uploaded banner URL or a local path
        // awaiting upload.
        if (EmptyUtils.isEmpty3(viewModel.getProfile().getBannerImg()) &&
                EmptyUtils.isEmpty3(viewModel.getKeyword())) {
            ToastUtils.showToast(this, "请上传1张图片");
            return;
        }

        TaskModel task = uploadManager.getTask(viewModel.getKeyword());
        // No task means no local upload was started, so the existing banner is used. An upload
        // still in progress (0) or failed (2) blocks submission, while a finished one (1) lets it
        // through.
        if (task != null) {
            if (task.getStatus() == 0) {
                ToastUtils.showToast(this, "封面图上传中，请耐心等待");
                return;
            } else if (task.getStatus() == 2) {
                ToastUtils.showToast(this, "封面图上传失败, 点击重新上传");
                return;
            }
        }

        LoadingDialog.show3(this);
        viewModel.unfollow();
    }

    /**
     * Redraws the cover, goods area and button from the profile and keyword; it is called after
     * each change to them.
     */
    private void refreshViews() {

        // A local path wins over the remote banner, so a just-picked image shows at once from
        // disk, before its upload finishes.
        if (!EmptyUtils.isEmpty3(viewModel.getKeyword())) {
            coverImage.setImageBitmap(BitmapFactory.decodeFile(this.viewModel.getKeyword()));
            coverTipLayout.setVisibility(View.GONE);
        } else if (!EmptyUtils.isEmpty3(viewModel.getProfile().getBannerImg())) {
            ImageLoader.with((View) coverImage)
                    .load(viewModel.getProfile().getBannerImg())
                    .fitCenter()
                    .into(coverImage);
            coverTipLayout.setVisibility(View.GONE);
        } else {
            coverTipLayout.setVisibility(View.VISIBLE);
        }

        if (!EmptyUtils.isEmpty3(viewModel.getProfile().getItemCover())) {
            ImageLoader.with((View) goodsImage)
                    .load(viewModel.getProfile().getItemCover())
                    .fitCenter()
                    .into(goodsImage);
            deleteGoodsButton.setVisibility(View.VISIBLE);
            addGoodsImage.setVisibility(View.GONE);
        } else {
            goodsImage.setImageBitmap(null);
            deleteGoodsButton.setVisibility(View.GONE);
            addGoodsImage.setVisibility(View.VISIBLE);
        }

        // In edit mode the button submits and looks dimmed when no cover exists, but it stays
        // clickable so submitShop can say why. In live mode it offers take-down, and the goods
        // delete control is hidden.
        if (viewModel.isCached()) {
            submitButton.setText("完成");
            if (EmptyUtils.isEmpty3(viewModel.getProfile().getBannerImg()) &&
                    EmptyUtils.isEmpty3(viewModel.getKeyword())) {
                // 未上传图片, 显示不可用
                submitButton.setBackgroundResource(R.drawable.ui_btn_bg_un_available);
            } else {
                submitButton.setBackgroundResource(R.drawable.ui_btn_bg_available);
            }
            submitButton.setOnClickListener(this::onSubmitClick);
        } else {
            deleteGoodsButton.setVisibility(View.GONE);
            submitButton.setText("下架");
            submitButton.setBackgroundResource(R.drawable.ui_btn_bg_available);
            submitButton.setOnClickListener(this::onOffShelfClick);
        }
    }

    private void onSubmitClick(View view) {
        submitShop();
    }

    private void onOffShelfClick(View v) {
        showOffShelfConfirm();
    }

    private void showOffShelfConfirm() {
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setTitle("确认下架？")
                .setPositiveButton("确定", this::onOffShelfConfirmed)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Shows the loading dialog and asks the view model to take the ad down; the result arrives on
     * the follow observer.
     */
    private void onOffShelfConfirmed(DialogInterface dialogInterface, int i) {
        LoadingDialog.show3(this);
        viewModel.follow();
    }

    private void applyCoverImage(MediaItem item) {
        // The old banner URL is cleared, so the only banner that can be submitted is the new
        // image's online path, set when its upload finishes.
        this.viewModel.getProfile().setBannerImg("");
        this.viewModel.setKeyword(item.getCompressedPath());
        refreshViews();

        TaskModel task = new TaskModel();
        // The compressed path is both the keyword and the task id, which is how the task observer,
        // retry and submit find this upload.
        task.setTaskId(item.getCompressedPath());
        ContentUploadModel upload = ContentUploadModel.image(item.getCompressedPath());
        upload.setWidth(item.getWidth());
        upload.setHeight(item.getHeight());
        task.setContentUploadList(Arrays.asList(upload));
        this.uploadManager.upload(task);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Any OK result is applied whatever the request code, and a missing itemId reads as 0.
            long itemId = data.getLongExtra("itemId", 0L);
            String itemCover = data.getStringExtra("itemCover");
            this.viewModel.getProfile().setItemCover(itemCover);
            this.viewModel.getProfile().setItemId(itemId);
            refreshViews();
        }
    }
}
