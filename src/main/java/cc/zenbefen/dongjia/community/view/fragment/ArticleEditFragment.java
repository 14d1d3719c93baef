/*
 * Runs the article editor screen: a RecyclerView whose rows mirror the block list held by
 * ArticleEditViewModel, with the cover-and-title header at row 0 followed by text, image, goods,
 * video and divider blocks, plus bottom toolbars for text style, bold and inserting media. Toolbar
 * and picker actions find the focused row, stage new blocks in the view model's extra-content list
 * and send a string payload to that row with notifyItemChanged. The TextViewHolder bound there
 * reads the payload, splits or clears its own text at the cursor, inserts the staged blocks into
 * the view model and posts the matching insert notification to the main thread. A one-minute
 * timer, the preview button and the exit dialog save drafts on an IO thread. Publishing checks
 * cover, title and body length, submits, and then either finishes or shows a follow-up group
 * fragment, while the boldEnabled flag is shared state written by both the bold button and every
 * text holder's selection observer.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.ArticleContentGoodsModel;
import cc.zenbefen.dongjia.community.datamodel.ArticleEditContentModel;
import cc.zenbefen.dongjia.community.datamodel.ArticlePublishModel;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.util.ImageSizeUtil;
import cc.zenbefen.dongjia.community.util.SafeObservableFactory;
import cc.zenbefen.dongjia.community.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.community.view.activity.ArticleCombineActivity;
import cc.zenbefen.dongjia.community.viewmodel.ArticleEditViewModel;
import cc.zenbefen.dongjia.community.widget.ArticleEditText;
import cc.zenbefen.dongjia.community.widget.CoverSelectDialog;
import cc.zenbefen.dongjia.community.widget.ListDialog;
import cc.zenbefen.dongjia.community.widget.SafeLinearLayoutManager;
import cc.zenbefen.dongjia.community.widget.TypedViewHolder;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.imageeditor.ImageCropBuilder;
import cc.zenbefen.dongjia.lib.imageeditor.callback.ObserverAdapter;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 发布文章
 */

public class ArticleEditFragment extends BaseFragment {

    /**
     * Payload strings sent with notifyItemChanged to the focused row. TextViewHolder.bind switches
     * on them, and ACTION_REFRESH, which bindHolder also passes as a literal string, means a full
     * rebind of the block.
     */
    private final static String ACTION_REFRESH = "ACTION_REFRESH";
    private final static String ACTION_REFRESH_STYLE = "ACTION_REFRESH_STYLE";
    private final static String ACTION_INSERT_IMAGE = "ACTION_INSERT_IMAGE";
    private final static String ACTION_INSERT_GOODS = "ACTION_INSERT_GOODS";
    private final static String ACTION_INSERT_VIDEO = "ACTION_INSERT_VIDEO";
    private final static String ACTION_INSERT_DIVIDER = "ACTION_INSERT_DIVIDER";
    private final static String ACTION_SET_BOLD = "ACTION_SET_BOLD";
    private final static String ACTION_REMOVE_BOLD = "ACTION_REMOVE_BOLD";
    private final static String ACTION_SHOW_SOFT_INPUT = "ACTION_SHOW_SOFT_INPUT";
    private final static String ACTION_DISABLE_SOFT_INPUT = "ACTION_DISABLE_SOFT_INPUT";

    /**
     * Body text limits checked by validatePublish against the view model's plain-text length: with
     * these values 9 characters is rejected, 10 through 5000 pass and 5001 is rejected.
     */
    private final static int MIN_TEXT_LENGTH = 10;
    private final static int MAX_TEXT_LENGTH = 5000;
    /**
     * Title limit in characters; validatePublish rejects any title of 35 characters or more.
     */
    private final static int MAX_TITLE_LENGTH = 34;
    private final static int MAX_VIDEO_COUNT = 1;
    /**
     * Cap shared by goods and image picks: openGoodsPicker passes 99 minus the current image count
     * as the picker's maxCount, and openImageCombine turns off goods combining once that count
     * reaches it.
     */
    private final static int MAX_GOODS_COUNT = 99;
    /**
     * Used as both the initial delay and the period of the auto-save interval, so the first save
     * attempt comes one minute after initListeners runs, not at once.
     */
    private final static int AUTO_SAVE_INTERVAL_MS = 60000;

    private View layoutInsertVideo;
    private View layoutInsertGoods;
    private View layoutBold;
    private View layoutText;

    private Button btnTextStyleComplete;
    private Button btnH1;
    private Button btnH2;
    private View layoutQuote;
    private AppCompatImageView ivQuote;
    private TextView tvQuote;
    private Button btnText;
    private Button btnDivider;

    private ImageView ivBold;

    /**
     * Current bold mode for typed text. The bold button flips it, every text holder's selection
     * observer overwrites it from the style under the cursor, and onInputFilter reads it to decide
     * whether new input gets a bold span.
     */
    private boolean boldEnabled = false;
    private LoadingDialog loadingDialog;
    /**
     * Created on first need and kept, so a later call to showPublishGroup shows the same instance
     * instead of adding another.
     */
    private ArticlePublishGroupFragment groupFragment;

    private RecyclerView recyclerView;
    /**
     * Kept as a field because getFocusedPosition asks it for the focused child.
     */
    private LinearLayoutManager layoutManager;
    private ArticleEditViewModel editorViewModel;
    private ContentAdapter contentAdapter;

    private Button btnPreview;
    private Button btnPost;
    private View layoutBottom;
    private View layoutBottomTool;
    private View layoutTextStyle;
    private View layoutInsertImage;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // The page id is set before the page-view event so that event is recorded under this page.
        EventTracker.setPageId("shequ.publish.article");
        EventTracker.create().setPageName("view").send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_article_edit;
    }

    @Override
    protected void onViewModelProvided(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initActivityViewModel(ViewModelProvider viewModelProvider) {
        // The observer dereferences contentAdapter, so it relies on initViews having created the
        // adapter before the first value arrives. Any change to the block list triggers a full
        // notifyDataSetChanged rather than item-level updates.
        editorViewModel = viewModelProvider.get(ArticleEditViewModel.class);
        editorViewModel.contentsLiveData.observeNonNull(this, new NonNullObserver<List<ArticleEditContentModel>>() {
            @Override
            public void onValue(List<ArticleEditContentModel> contentModels) {
                contentAdapter.notifyDataSetChanged();
            }
        });
        // Starts loading the blocks; rows appear once contentsLiveData emits and the observer
        // above refreshes the adapter.
        editorViewModel.loadContents();
    }

    @Override
    protected void initViews(View view) {
        btnPreview = view.findViewById(R.id.btnPreview);
        btnPost = view.findViewById(R.id.btnPost);
        btnTextStyleComplete = view.findViewById(R.id.btnTextStyleComplete);
        btnH1 = view.findViewById(R.id.btnH1);
        btnH2 = view.findViewById(R.id.btnH2);
        layoutQuote = view.findViewById(R.id.layoutQuote);
        tvQuote = view.findViewById(R.id.tvQuote);
        ivQuote = view.findViewById(R.id.ivQuote);
        btnText = view.findViewById(R.id.btnText);
        btnDivider = view.findViewById(R.id.btnDivider);
        layoutBottom = view.findViewById(R.id.layoutBottom);
        layoutBottomTool = view.findViewById(R.id.layoutBottomTool);
        layoutTextStyle = view.findViewById(R.id.layoutTextStyle);
        layoutInsertImage = view.findViewById(R.id.layoutInsertImage);
        layoutInsertVideo = view.findViewById(R.id.layoutInsertVideo);
        layoutInsertGoods = view.findViewById(R.id.layoutInsertGoods);
        layoutText = view.findViewById(R.id.layoutText);
        layoutBold = view.findViewById(R.id.layoutBold);
        ivBold = view.findViewById(R.id.ivBold);

        recyclerView = view.findViewById(R.id.recyclerView);
        // The same manager does the layout and, through the layoutManager field, reports which row
        // holds focus.
        layoutManager = new SafeLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        contentAdapter = new ContentAdapter();
        recyclerView.setAdapter(contentAdapter);

        setTitle("编辑主题");
    }

    @Override
    protected void initListeners() {
        // 隐藏键盘
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //隐藏键盘
                    hideKeyboard();
                }
            }
        });
        // Every toolbar handler below acts on whichever row holds focus at the moment of the tap.
        btnPreview.setOnClickListener(view -> onPreviewClick(view));
        btnPost.setOnClickListener(view -> onPostClick(view));
        btnTextStyleComplete.setOnClickListener(view -> onTextStyleCompleteClick(view));
        btnH1.setOnClickListener(view -> onH1Click(view));
        btnH2.setOnClickListener(view -> onH2Click(view));
        btnText.setOnClickListener(view -> onTextClick(view));
        layoutQuote.setOnClickListener(view -> onQuoteClick(view));
        btnDivider.setOnClickListener(view -> onDividerClick(view));
        layoutInsertVideo.setOnClickListener(view -> onInsertVideoClick(view));
        layoutInsertImage.setOnClickListener(view -> onInsertImageClick(view));
        layoutInsertGoods.setOnClickListener(view -> onInsertGoodsClick(view));
        layoutText.setOnClickListener(view -> onTextLayoutClick(view));
        layoutBold.setOnClickListener(view -> onBoldClick(view));
        // Uses editorViewModel, so this must run after initActivityViewModel has fetched it.
        startAutoSaveTimer();
        // One dialog is reused for every publish attempt; doPublish shows it and onPublishResult
        // dismisses it on success and failure alike.
        loadingDialog = new LoadingDialog(getHostActivity());
        loadingDialog.setMessage("请稍等...");
    }

    private void onPreviewClick(View view) {
        onPreview();
    }

    private void onPostClick(View view) {
        onPublishClick();
    }

    private void onTextStyleCompleteClick(View view) {
        hideTextStylePanel();
    }

    private void onH1Click(View view) {
        // applyH1Style returns early when no body row has focus, but the button colors below still
        // change: red marks the chosen style, dark grey the others, and the quote icon loses its
        // tint.
        applyH1Style();
        // 清空所有按钮点击态
        btnH1.setTextColor(Color.parseColor("#F24646"));
        btnH2.setTextColor(Color.parseColor("#333333"));
        tvQuote.setTextColor(Color.parseColor("#333333"));
        ImageViewCompat.setImageTintMode(ivQuote, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(ivQuote, null);
        btnText.setTextColor(Color.parseColor("#333333"));
    }


    private void onH2Click(View view) {
        // Same pattern as onH1Click, with H2 marked red.
        applyH2Style();
        // 清空所有按钮点击态
        btnH1.setTextColor(Color.parseColor("#333333"));
        btnH2.setTextColor(Color.parseColor("#F24646"));
        tvQuote.setTextColor(Color.parseColor("#333333"));
        ImageViewCompat.setImageTintMode(ivQuote, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(ivQuote, null);
        btnText.setTextColor(Color.parseColor("#333333"));
    }

    private void onTextClick(View view) {
        // Marks the body-text button red and returns the others to dark grey after the focused
        // block is set to body style.
        applyPlainStyle();
        // 清空所有按钮点击态
        btnH1.setTextColor(Color.parseColor("#333333"));
        btnH2.setTextColor(Color.parseColor("#333333"));
        tvQuote.setTextColor(Color.parseColor("#333333"));
        ImageViewCompat.setImageTintMode(ivQuote, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(ivQuote, null);
        btnText.setTextColor(Color.parseColor("#F24646"));
    }

    private void onQuoteClick(View view) {
        // Quote is the only option with an icon, so selecting it also tints ivQuote red through a
        // ColorStateList while the text buttons go dark grey.
        applyQuoteStyle();
        // 清空所有按钮点击态
        btnH1.setTextColor(Color.parseColor("#333333"));
        btnH2.setTextColor(Color.parseColor("#333333"));
        tvQuote.setTextColor(Color.parseColor("#F24646"));
        ImageViewCompat.setImageTintMode(ivQuote, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(ivQuote, ColorStateList.valueOf(Color.parseColor("#F24646")));
        btnText.setTextColor(Color.parseColor("#333333"));
    }

    private void onDividerClick(View view) {
        insertDivider();
    }

    private void onInsertVideoClick(View view) {
        openVideoPicker();
    }

    private void onInsertImageClick(View view) {
        openImagePicker();
    }

    private void onInsertGoodsClick(View view) {
        openGoodsPicker();
    }

    /**
     * The text layout button opens the text-style panel through hideTextStyleBar.
     */
    private void onTextLayoutClick(View view) {
        hideTextStyleBar();
    }

    private void onBoldClick(View view) {
        // Row 0 is the header and -1 means nothing has focus; both leave bold untouched.
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        // 这里只允许正文最加粗
        if (!editorViewModel.getContent2(currentPosition).isNormalText()) {
            Toast.makeText(getHostActivity(), "只有正文可以加粗", Toast.LENGTH_SHORT).show();
            return;
        }
        // The icon and the span change follow the state before the flip: if bold was on, it is
        // removed from the selection and the flag ends false. With a collapsed selection the span
        // change does nothing and only the flag changes, which onInputFilter then applies to new
        // input.
        if (boldEnabled) {
            ivBold.setImageResource(R.drawable.community_ic_article_bold);
            removeBoldFromCurrent();
        } else {
            ivBold.setImageResource(R.drawable.community_ic_article_bold_selected);
            applyBoldToCurrent();
        }
        boldEnabled = !boldEnabled;
    }

    /**
     * Same coloring as onTextClick without touching the model; the insert helpers call it after
     * they reset the current block to body text so the toolbar matches.
     */
    private void highlightPlainText() {
        // 清空所有按钮点击态
        btnH1.setTextColor(Color.parseColor("#333333"));
        btnH2.setTextColor(Color.parseColor("#333333"));
        tvQuote.setTextColor(Color.parseColor("#333333"));
        ImageViewCompat.setImageTintMode(ivQuote, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(ivQuote, null);
        btnText.setTextColor(Color.parseColor("#F24646"));
    }

    /**
     * 从相册选择封面
     */
    private void openCoverPicker() {
        // One image, editing allowed and a forced 16:9 crop, the same ratio the in-body cover path
        // crops to.
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setMaxCount(1);
        imageOptions.setEditEnabled(true);
        imageOptions.setForceCropRatio("16:9");
        MediaPicker.ofImage(getHostActivity())
                .setImageOptions(imageOptions)
                .setListener(items -> onCoverPicked(items))
                .start();
    }

    private void onCoverPicked(List<MediaItem> items) {
        // An empty result leaves the cover unchanged.
        if (items.size() <= 0) {
            return;
        }
        // 封面成功
        editorViewModel.setCover(items.get(0).getCompressedPath(), false);
        contentAdapter.notifyItemChanged(0);
    }

    private void openGoodsPicker() {
        EventTracker.create().setPageName("click_add_work").send();
        // 判断是否已经用完了
        int images = editorViewModel.countImages();
        if (images >= 99) {
            Toast.makeText(getHostActivity(), "已达到99件关联作品上限", Toast.LENGTH_SHORT).show();
            return;
        }
        // Request code 100 is checked again in onResult; multiple choice lets several goods come
        // back in one result.
        Router2.from(getHostActivity())
                .putInt("maxCount", (MAX_GOODS_COUNT - images))
                .putBoolean("enableMultipleChoice", true)
                .goForResult("dj://app/community/linked/item", 100, new ActivityResultCallback2() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // A result with another request code, a non-OK result, or an absent or
                        // empty selectResult list inserts nothing.
                        if (requestCode != 100 || resultCode != Activity.RESULT_OK) {
                            return;
                        }
                        // Each entry is a JSON string that insertGoodsItems decodes into a
                        // GoodsModel.
                        ArrayList<String> selectResult = data.getStringArrayListExtra("selectResult");
                        if (selectResult == null || selectResult.size() <= 0) {
                            return;
                        }
                        insertGoodsItems(selectResult);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void insertGoodsItems(ArrayList<String> selectResult) {
        EventTracker.create().setPageName("selected_work").send();
        // Without a focused body row nothing is staged, though the tracking event above has
        // already been sent.
        int currentPosition = getFocusedPosition();
        if (currentPosition > 0) {
            // 先清空，再追加
            editorViewModel.clearExtraContents();

            for (int i = 0; i < selectResult.size(); i++) {
                // A malformed entry makes fromJson throw, which leaves the loop before the notify
                // at the end runs.
                GoodsModel goodsModel = new Gson().fromJson(selectResult.get(i), GoodsModel.class);
                // 6: 商品
                ArticleEditContentModel item = new ArticleEditContentModel(6);
                item.setSrc(goodsModel.getGoodsCover());
                // Goods blocks get a fixed 400 by 400 size rather than a measured one.
                item.setWidth(400);
                item.setHeight(400);
                item.setAddrType(goodsModel.getAddrType());
                item.setAddr(goodsModel.getAddr());

                // 商品信息
                ArticleContentGoodsModel articleContentGoodsModel = new ArticleContentGoodsModel();
                articleContentGoodsModel.setPrice(goodsModel.getGoodsPrice());
                articleContentGoodsModel.setTitle(goodsModel.getGoodsName());
                articleContentGoodsModel.setDesc(goodsModel.getGoodsDesc());
                articleContentGoodsModel.setType(goodsModel.getGoodsType());
                articleContentGoodsModel.setAddr(goodsModel.getAddr());
                articleContentGoodsModel.setCover(goodsModel.getGoodsCover());
                articleContentGoodsModel.setAddrType(goodsModel.getAddrType());

                item.setGoods(articleContentGoodsModel);
                editorViewModel.addExtraContent(item);

                // 如果还有，则插入一段文本
                if (i < selectResult.size() - 1) {
                    // 追加文本（2: 文本）
                    ArticleEditContentModel textItem = new ArticleEditContentModel(2);
                    editorViewModel.addExtraContent(textItem);
                }
            }
            // 使用带payload的方式
            contentAdapter.notifyItemChanged(currentPosition, ACTION_INSERT_GOODS);
        }
    }

    /**
     * 图片选择器
     */
    private void openImagePicker() {
        EventTracker.create().setPageName("click_add_image").send();
        // A single image with a skip option; the picked file's path, not a compressed copy, goes
        // on to the combine screen.
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setMaxCount(1);
        MediaPicker.ofImage(getHostActivity())
                .setImageOptions(imageOptions)
                .setNotice("为了更好的阅读体验，不建议使用长图")
                .setSkipEnabled()
                .setListener(items -> onImagesPicked(items))
                .start();
    }

    private void onImagesPicked(List<MediaItem> items) {
        // Nothing chosen means nothing is inserted.
        if (items.size() <= 0) {
            return;
        }
        String image = items.get(0).getPath();
        openImageCombine(image);
    }

    private void openImageCombine(String image) {
        // The combine screen is told whether goods may still be linked, which is false once
        // countImages reaches MAX_GOODS_COUNT.
        Intent intent = new Intent(getActivity(), ArticleCombineActivity.class);
        intent.putExtra("imagePath", image);
        intent.putExtra("enableCombineGoods", editorViewModel.countImages() < MAX_GOODS_COUNT);
        cn.jack.activitycallback.a.a(getActivity())
                .a(intent)
                .a((requestCode, resultCode, data) -> onImageCombined(image, requestCode, resultCode, data))
                .a();
    }

    private void onImageCombined(String image, int requestCode, int resultCode, Intent data) {
        // Only an OK result inserts; the request code is not inspected here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String addr = data.getStringExtra("addr");
        // Absent extras fall back to -1 for the address type and 0 for the goods type; a type of 0
        // later hides the sale tag in GoodsViewHolder.
        int imageAddrType = data.getIntExtra("addrType", -1);
        // The measured size is passed on as width then height, the first two array entries, so
        // ImageViewHolder can size the row by ratio.
        int imageSize[] = ImageSizeUtil.getImageSize(image);

        String goodsName = data.getStringExtra("goodsName");
        String goodsPrice = data.getStringExtra("goodsPrice");
        String goodsCover = data.getStringExtra("goodsCover");
        String goodsDesc = data.getStringExtra("goodsDesc");
        int goodsType = data.getIntExtra("goodsType", 0);

        EventTracker.create().setPageName("selected_image").send();
        // insertImageItem decides from goodsName whether this becomes an image block or a goods
        // block.
        insertImageItem(image, imageSize[0], imageSize[1], imageAddrType, addr, goodsName, goodsCover, goodsDesc, goodsPrice, goodsType);
    }

    /**
     * 视频选择器
     */
    private void openVideoPicker() {
        EventTracker.create().setPageName("click_add_video").send();
        // At most one video per article: any existing video blocks the picker before it opens.
        int videoCount = editorViewModel.countVideos();
        if (videoCount >= 1) {
            Toast.makeText(getContext(), "只能插入1个视频", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoOptions videoOptions = new VideoOptions();
        // Duration and size bounds are passed to VideoOptions as written; the notice repeats the
        // one-video rule to the user.
        videoOptions.setMinDuration(3L);
        videoOptions.setMaxDuration(1800L);
        videoOptions.setMaxSize(512000L);
        MediaPicker.ofVideo(getHostActivity())
                .setVideoOptions(videoOptions)
                .setNotice("文章仅可插入1个视频大小需500M以内")
                .setListener(items -> onVideoPicked(items))
                .start();

    }

    private void onVideoPicked(List<MediaItem> items) {
        if (items.size() <= 0) {
            return;
        }
        // Only the first item is used; its path is the video and its edited path becomes the
        // block's preview source.
        MediaItem mediaItem = items.get(0);
        insertVideoItem(mediaItem.getPath(), mediaItem.getEditedPath(), mediaItem.getWidth(), mediaItem.getHeight());
    }

    /**
     * 插入图片，有商品名时作为商品插入
     */
    private void insertImageItem(String image, int pw, int ph, int addrType, String addr, String goodsName, String goodsCover,
                                 String goodsDesc, String goodsPrice, int goodType) {
        // Requires a focused row below the header; otherwise the combined image is dropped.
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        // 3: 图片
        ArticleEditContentModel contentModel = new ArticleEditContentModel(3);
        contentModel.setSrc(image);
        contentModel.setWidth(pw);
        contentModel.setHeight(ph);
        contentModel.setAddrType(addrType);
        contentModel.setAddr(addr);

        // A non-empty goods name is what turns the block into a goods card; the price is copied
        // only when present, so setPrice is never called with null.
        if (EmptyUtils.isNotEmpty(goodsName)) {
            // 设置成商品
            contentModel.setType(6);
            ArticleContentGoodsModel articleContentGoodsModel = new ArticleContentGoodsModel();
            if (goodsPrice != null) {
                articleContentGoodsModel.setPrice(goodsPrice);
            }
            articleContentGoodsModel.setType(goodType);
            articleContentGoodsModel.setTitle(goodsName);
            articleContentGoodsModel.setDesc(goodsDesc);

            articleContentGoodsModel.setAddrType(addrType);
            articleContentGoodsModel.setAddr(addr);
            articleContentGoodsModel.setCover(goodsCover);

            contentModel.setGoods(articleContentGoodsModel);
            // 插入到目前光标的位置
            editorViewModel.clearExtraContents();
            editorViewModel.addExtraContent(contentModel);
            contentAdapter.notifyItemChanged(currentPosition, ACTION_INSERT_GOODS);
        } else {
            // 先清空，再追加
            editorViewModel.clearExtraContents();
            editorViewModel.addExtraContent(contentModel);
            // ACTION_INSERT_IMAGE inserts only the first staged block at the cursor.
            contentAdapter.notifyItemChanged(currentPosition, ACTION_INSERT_IMAGE);
        }
    }

    private void insertVideoItem(String path, String image, int pw, int ph) {
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        // 4: 视频
        ArticleEditContentModel contentModel = new ArticleEditContentModel(4);
        // The video path and the preview image go into separate fields; VideoViewHolder displays
        // only src.
        contentModel.setVideo(path);
        contentModel.setSrc(image);
        contentModel.setWidth(pw);
        contentModel.setHeight(ph);

        // 先清空，再追加
        editorViewModel.clearExtraContents();
        editorViewModel.addExtraContent(contentModel);
        // Same staging-then-payload flow as images, handled by insertVideoAtCursor.
        contentAdapter.notifyItemChanged(currentPosition, ACTION_INSERT_VIDEO);
    }

    /**
     * Sends ACTION_SET_BOLD so the focused TextViewHolder bolds its current selection; the row and
     * body-text checks from onBoldClick are repeated here.
     */
    private void applyBoldToCurrent() {
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        ArticleEditContentModel model = editorViewModel.getContent2(currentPosition);
        // 只有正文支持加粗
        if (!model.isNormalText()) {
            return;
        }
        contentAdapter.notifyItemChanged(currentPosition, ACTION_SET_BOLD);
    }

    /**
     * Mirror of applyBoldToCurrent that sends ACTION_REMOVE_BOLD.
     */
    private void removeBoldFromCurrent() {
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        ArticleEditContentModel model = editorViewModel.getContent2(currentPosition);
        // 只有正文支持去除加粗
        if (!model.isNormalText()) {
            return;
        }
        contentAdapter.notifyItemChanged(currentPosition, ACTION_REMOVE_BOLD);
    }

    /**
     * The style is written to the model first and only the style is refreshed on the row, so the
     * editor keeps its text and cursor.
     */
    private void applyH1Style() {
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        editorViewModel.setH1Style(currentPosition);
        contentAdapter.notifyItemChanged(currentPosition, ACTION_REFRESH_STYLE);
    }

    /**
     * Same flow as applyH1Style with the H2 style.
     */
    private void applyH2Style() {
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        editorViewModel.setH2Style(currentPosition);
        contentAdapter.notifyItemChanged(currentPosition, ACTION_REFRESH_STYLE);
    }

    /**
     * Same flow as applyH1Style, resetting the focused block to body text.
     */
    private void applyPlainStyle() {
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        editorViewModel.setNormalStyle(currentPosition);
        contentAdapter.notifyItemChanged(currentPosition, ACTION_REFRESH_STYLE);
    }

    /**
     * Same flow as applyH1Style with the quote style.
     */
    private void applyQuoteStyle() {
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        editorViewModel.setQuoteStyle(currentPosition);
        contentAdapter.notifyItemChanged(currentPosition, ACTION_REFRESH_STYLE);
    }

    /**
     * Unlike the media inserts nothing is staged; insertDividerAtCursor creates the divider itself
     * through the view model.
     */
    private void insertDivider() {
        int currentPosition = getFocusedPosition();
        if (currentPosition <= 0) {
            return;
        }
        contentAdapter.notifyItemChanged(currentPosition, ACTION_INSERT_DIVIDER);
    }

    private void startAutoSaveTimer() {
        // 每分钟自动保存一次
        Disposable disposable = Observable.interval(AUTO_SAVE_INTERVAL_MS, AUTO_SAVE_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> onAutoSaveTick(aLong));
        editorViewModel.addDisposable(disposable);
    }

    private void onAutoSaveTick(Long aLong) {
        autoSaveDraft();
    }

    /**
     * 自动保存草稿
     */
    private void autoSaveDraft() {
        // A blank editor is never saved, and no save happens while the fragment is not resumed,
        // such as while the preview page or a picker covers it.
        if (editorViewModel.isBlank()) {
            // 空的就不保存了
            return;
        }

        // 判断当前页面，如果不是resumed，则不自动保存
        if (!isResumed()) {
            return;
        }
        saveDraft(new ObserverAdapter<String>() {
            @Override
            public void handleValue(String s) {
                super.handleValue(s);
                // The save completes later on the main thread, so resumed state is checked again
                // before the toast.
                if (isResumed()) {
                    Toast.makeText(getHostActivity(), "已自动保存草稿", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveDraft(ObserverAdapter<String> observer) {
        // Draft building runs on an IO thread through SafeObservableFactory and its string result
        // reaches the given observer on the main thread; preview uses that string as the draft id.
        SafeObservableFactory.getInstance()
                .toObservable(() -> buildDraftContent())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private String buildDraftContent() throws Exception {
        return editorViewModel.saveDraft();
    }

    /**
     * 预览文章
     */
    private void onPreview() {
        EventTracker.create().setPageName("click_preview").send();
        // Preview is held to the same rules as publishing, so an article that cannot be posted
        // cannot be previewed either.
        if (!validatePublish()) {
            return;
        }
        saveDraft(new ObserverAdapter<String>() {
            @Override
            public void handleValue(String s) {
                super.handleValue(s);
                // The detail page opens only after the save has delivered the draft id.
                Router2.from(getHostActivity())
                        .putString("draftId", s)
                        .go("dj://app/community/article/detail");
            }
        });
    }

    private void onPublishClick() {
        if (!validatePublish()) {
            return;
        }
        doPublish();
    }

    private void doPublish() {
        // The dialog stays up until onPublishResult runs.
        loadingDialog.show();
        editorViewModel.submitRequest(result -> onPublishResult(result));
    }

    private void onPublishResult(Result2 result) {
        loadingDialog.dismiss();
        if (result.success) {
            // A publish model is built only after the submit request succeeds; with a topic it is
            // published at once, without one the group fragment collects tags and group first.
            ArticlePublishModel publishModel = editorViewModel.buildPublishModel();
            // 如果不是从主题进入，发布的时候需要走后续的，如果是从主题，直接走完成
            if (editorViewModel.hasTopic()) {
                // 主题信息
                publishModel.setTopicId(editorViewModel.getTopicId());
                publishModel.setTopicType(editorViewModel.getTopicType());
                finishPublish(publishModel);
            } else {
                // 要求输入标签、和群组信息
                showPublishGroup();
            }
        } else {
            // Failure leaves the editor open and shows the message from the result.
            Toast.makeText(getHostActivity(), result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void finishPublish(ArticlePublishModel model) {
        // Records which parts were filled in before handing the model to publish and closing with
        // RESULT_OK.
        EventTracker.create().setPageName("click_publish")
                .addProperty("hasContent", editorViewModel.hasAnyContent())
                .addProperty("hasCover", editorViewModel.hasCoverImage())
                .addProperty("hasTitle", editorViewModel.hasLeadingText())
                .send();

        editorViewModel.publish(model);
        getHostActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    private void showPublishGroup() {
        // Needs an attached activity for its fragment manager; when detached, nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (groupFragment == null) {
            groupFragment = new ArticlePublishGroupFragment();
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.community_fragment_in, R.anim.community_fragment_out, R.anim.community_fragment_pop_in, R.anim.community_fragment_pop_out);
        // A kept fragment that is already added is shown again instead of being added a second
        // time into R.id.container.
        if (groupFragment.isAdded()) {
            transaction.show(groupFragment);
        } else {
            transaction.add(R.id.container, groupFragment);
        }
        // Commits synchronously and tolerates a saved instance state, so the group fragment can
        // still appear when the publish result arrives after the activity saved its state.
        transaction.commitNowAllowingStateLoss();
    }

    private boolean validatePublish() {
        // Checks stop at the first failure and each shows its own toast, in this order: cover,
        // title presence, title length, then body length.
        if (!editorViewModel.hasCoverImage()) {
            Toast.makeText(getContext(), "您还没有添加文章封面", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!editorViewModel.hasLeadingText()) {
            Toast.makeText(getContext(), "您还没有添加标题", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editorViewModel.getTitle2().length() > MAX_TITLE_LENGTH) {
            Toast.makeText(getContext(), "标题最多只支持" + MAX_TITLE_LENGTH + "字", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 文章中所有的文字判断
        int textLength = editorViewModel.getPlainText().length();
        if (textLength < MIN_TEXT_LENGTH) {
            Toast.makeText(getContext(), "正文最低不少于" + MIN_TEXT_LENGTH + "字", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (textLength > MAX_TEXT_LENGTH) {
            Toast.makeText(getContext(), "正文最大限制" + MAX_TEXT_LENGTH + "字", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showCoverActionSheet() {
        // Index 0 picks from the album; index 1 reuses images already in the body.
        final String[] actions = {"从相册中选择", "正文图片中选择"};
        ListDialog dialog = new ListDialog(getHostActivity());
        dialog.setItems(actions);
        dialog.setCancelable(true);
        dialog.setItemClickListener(position -> onCoverSourceSelected(position));
        dialog.show();
    }

    private boolean onCoverSourceSelected(int position) {
        // Returns false only when the body has no images, after telling the user; the other two
        // paths return true once their picker has been opened.
        if (position == 0) {
            openCoverPicker();
            return true;
        }
        List<String> images = editorViewModel.getImageUrls();
        if (images.size() > 0) {
            showCoverCropPicker(images);
            return true;
        }
        Toast.makeText(getHostActivity(), "当前正文暂无可用图片～", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void showCoverCropPicker(List<String> images) {
        // onSelected is left empty; only onConfirm acts, cropping the chosen body image to 16:9
        // before it becomes the cover.
        CoverSelectDialog coverSelectDialog = new CoverSelectDialog(getHostActivity());
        coverSelectDialog.setItems(images);
        coverSelectDialog.setSelectListener(new CoverSelectDialog.CoverSelectListener() {
            @Override
            public void onSelected(String imagePath) {

            }

            @Override
            public void onConfirm(String imagePath) {
                // 需要进行图片裁剪
                ImageCropBuilder.from(getHostActivity())
                        .setImagePath(imagePath)
                        .setCropRatio("16:9")
                        .setCallback(cropImage -> setCover(cropImage))
                        .start();
            }

            // Same cover update as onCoverPicked: store the cropped path and refresh row 0.
            private void setCover(String image) {
                // 封面成功
                editorViewModel.setCover(image, false);
                contentAdapter.notifyItemChanged(0);
            }
        });
        coverSelectDialog.show();
    }

    /**
     * 展示工具
     */
    private void showToolbar() {
        // show bottom
        layoutBottomTool.setVisibility(View.VISIBLE);
        layoutTextStyle.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * TextViewHolder calls this when a text block loses focus, so all three bottom layers go.
     */
    private void hideAllToolbars() {
        layoutBottom.setVisibility(View.GONE);
        layoutBottomTool.setVisibility(View.GONE);
        layoutTextStyle.setVisibility(View.GONE);
    }

    /**
     * Swaps the tool row for the text-style panel: the tool row is hidden, the panel is pushed
     * down by its own height, its buttons are colored from the focused block's style, the row is
     * told to drop the keyboard, and after a 500 ms delay the panel slides up over 300 ms.
     */
    private void hideTextStyleBar() {
        layoutBottomTool.setVisibility(View.GONE);
        // Starting fully offset keeps the panel out of view until its animation begins.
        layoutTextStyle.setTranslationY(layoutTextStyle.getHeight());

        // 这里需要处理响应的逻辑
        int currentItemPosition = getFocusedPosition();
        // Buttons are synced and the keyboard disabled only when a body row has focus; the panel
        // animates in either way.
        if (currentItemPosition > 0) {
            ArticleEditContentModel editContentModel = editorViewModel.getContent2(currentItemPosition);
            // Each case marks one button red; a style outside the four listed leaves the buttons
            // as they were.
            switch (editContentModel.getTextStyle()) {
                case 8738: // H1
                    btnH1.setTextColor(Color.parseColor("#F24646"));
                    btnH2.setTextColor(Color.parseColor("#333333"));
                    tvQuote.setTextColor(Color.parseColor("#333333"));
                    ImageViewCompat.setImageTintMode(ivQuote, PorterDuff.Mode.SRC_IN);
                    ImageViewCompat.setImageTintList(ivQuote, null);
                    btnText.setTextColor(Color.parseColor("#333333"));
                    break;
                case 13107: // H2
                    btnH1.setTextColor(Color.parseColor("#333333"));
                    btnH2.setTextColor(Color.parseColor("#F24646"));
                    tvQuote.setTextColor(Color.parseColor("#333333"));
                    ImageViewCompat.setImageTintMode(ivQuote, PorterDuff.Mode.SRC_IN);
                    ImageViewCompat.setImageTintList(ivQuote, null);
                    btnText.setTextColor(Color.parseColor("#333333"));
                    break;
                case 17476: // 引用
                    btnH1.setTextColor(Color.parseColor("#333333"));
                    btnH2.setTextColor(Color.parseColor("#333333"));
                    tvQuote.setTextColor(Color.parseColor("#F24646"));
                    ImageViewCompat.setImageTintMode(ivQuote, PorterDuff.Mode.SRC_IN);
                    ImageViewCompat.setImageTintList(ivQuote, ColorStateList.valueOf(Color.parseColor("#F24646")));
                    btnText.setTextColor(Color.parseColor("#333333"));
                    break;
                case 4369: // 正文
                    btnH1.setTextColor(Color.parseColor("#333333"));
                    btnH2.setTextColor(Color.parseColor("#333333"));
                    tvQuote.setTextColor(Color.parseColor("#333333"));
                    ImageViewCompat.setImageTintMode(ivQuote, PorterDuff.Mode.SRC_IN);
                    ImageViewCompat.setImageTintList(ivQuote, null);
                    btnText.setTextColor(Color.parseColor("#F24646"));
                    break;
            }
            // 通知输入框隐藏键盘
            contentAdapter.notifyItemChanged(currentItemPosition, ACTION_DISABLE_SOFT_INPUT);
        }

        // 延迟启动动画，并在动画开始时显示layoutTextStyle
        layoutTextStyle.animate()
                .translationY(0)
                .setDuration(300)
                .setStartDelay(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // 显示
                        layoutBottom.setVisibility(View.VISIBLE);
                        layoutTextStyle.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        layoutTextStyle.setTranslationY(0);
                    }
                }).start();
    }

    /**
     * Slides the style panel down by its height in 300 ms; only at the end is it hidden, its
     * offset reset for the next opening, the tool row restored and the focused body row told to
     * show the keyboard again.
     */
    private void hideTextStylePanel() {
        layoutTextStyle.animate()
                .setDuration(300)
                .translationY(layoutTextStyle.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        layoutTextStyle.setVisibility(View.GONE);
                        layoutTextStyle.setTranslationY(0);
                        layoutBottomTool.setVisibility(View.VISIBLE);
                        layoutBottom.setVisibility(View.VISIBLE);
                        // 恢复键盘状态
                        int currentItemPosition = getFocusedPosition();
                        if (currentItemPosition > 0) {
                            // 通知输入框显示键盘
                            contentAdapter.notifyItemChanged(currentItemPosition, ACTION_SHOW_SOFT_INPUT);
                        }
                    }
                }).start();
    }

    /**
     * Layout position of the child that holds focus, or -1 when nothing in the list has focus.
     * Callers treat 0 like -1 because row 0 is the header with the title field.
     */
    private int getFocusedPosition() {
        View focusChild = layoutManager.getFocusedChild();
        if (focusChild != null) {
            return recyclerView.getChildLayoutPosition(focusChild);
        } else {
            // 找不到焦点
            return -1;
        }
    }

    /**
     * Insert notifications are posted to the main looper instead of being sent at once because
     * they are triggered from inside onBindViewHolder, and RecyclerView rejects adapter change
     * notifications while it is binding or computing a layout.
     */
    private void postRangeInserted(final int position, final int itemCount) {
        new Handler(Looper.getMainLooper())
                .post(() -> notifyRangeInserted(position, itemCount));
    }

    private void notifyRangeInserted(int position, int itemCount) {
        contentAdapter.notifyItemRangeInserted(position, itemCount);
    }

    /**
     * Single-item form of postRangeInserted, posted for the same reason.
     */
    private void postInserted(final int position) {
        new Handler(Looper.getMainLooper())
                .post(() -> notifyInserted(position));
    }

    private void notifyInserted(int position) {
        contentAdapter.notifyItemInserted(position);
    }

    /**
     * Inflates a row layout against the list without attaching it, as RecyclerView requires for
     * item views.
     */
    private View inflateItem(@NonNull ViewGroup viewgroup, int layoutId) {
        return LayoutInflater.from(viewgroup.getContext()).inflate(layoutId, viewgroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracking page id is set again on every resume, not only at creation.
        EventTracker.setPageId("shequ.publish.article");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the keyboard whenever the screen leaves view.
        hideKeyboard();
    }

    @Override
    protected void onBackPressed() {
        // Sends the exit event with what was filled in, then leaves at once when needsSave reports
        // nothing pending; otherwise the user must confirm in the dialog.
        EventTracker.create().setPageName("click_dialog_exit")
                .addProperty("hasContent", editorViewModel.hasAnyContent())
                .addProperty("hasCover", editorViewModel.hasCoverImage())
                .addProperty("hasTitle", editorViewModel.hasLeadingText())
                .send();
        if (!editorViewModel.needsSave()) {
            finish();
            return;
        }
        showExitDialog();
    }

    private void showExitDialog() {
        // The positive button has no listener and only dismisses the dialog, so the user keeps
        // editing; the negative button leaves.
        new AlertDialog.Builder(getHostActivity(), R.style.Community_Dialog_Center)
                .setMessage("已为您保存至草稿箱，确认不继续编辑吗？")
                .setNegativeButton("离开", (dialog, which) -> onExitConfirmed(dialog, which))
                .setPositiveButton("继续编辑", null)
                .show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // The screen closes only after the draft save delivers a value, so finish does not run
        // before the save completes.
        saveDraft(new ObserverAdapter<String>() {
            @Override
            public void handleValue(String s) {
                super.handleValue(s);
                finish();
            }
        });
    }

    private void hideKeyboard() {
        // Does nothing when detached or when no view in the activity has focus, since hiding needs
        // the focused view's window token.
        if (getActivity() == null) {
            return;
        }
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    protected boolean interceptBackPressed() {
        return true;
    }

    /**
     * Raw adapter over the view model's block list; every holder it creates extends
     * TypedViewHolder, which is what makes the casts in both bind overloads hold.
     */
    class ContentAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((TypedViewHolder<ArticleEditContentModel>) viewHolder, i);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i, @NonNull List payloads) {
            // RecyclerView calls this overload when payloads may be present; it chooses between a
            // full bind and a targeted action.
            bindHolderWithPayload((TypedViewHolder<ArticleEditContentModel>) holder, i, payloads);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public int getItemViewType(int position) {
            // The block type doubles as the view type, so createHolder receives the same codes
            // listed there.
            return editorViewModel.getContent2(position).getType();
        }

        @NonNull
        public TypedViewHolder<ArticleEditContentModel> createHolder(@NonNull ViewGroup viewGroup, int i) {
            TypedViewHolder<ArticleEditContentModel> holder;
            // 1: 头部, 3: 图片, 6: 商品, 2: 文本, 4: 视频, 5: 分割线
            if (i == 1) {
                holder = new HeaderViewHolder(inflateItem(viewGroup, R.layout.community_item_article_edit_header));
            } else if (i == 3) {
                holder = new ImageViewHolder(inflateItem(viewGroup, R.layout.community_item_article_edit_image));
            } else if (i == 6) {
                holder = new GoodsViewHolder(inflateItem(viewGroup, R.layout.community_item_article_edit_goods));
            } else if (i == 2) {
                holder = new TextViewHolder(inflateItem(viewGroup, R.layout.community_item_article_edit_text));
            } else if (i == 4) {
                holder = new VideoViewHolder(inflateItem(viewGroup, R.layout.community_item_article_edit_video));
            } else if (i == 5) {
                holder = new DividerViewHolder(inflateItem(viewGroup, R.layout.community_item_article_edit_divider));
            } else {
                holder = new TextViewHolder(inflateItem(viewGroup, R.layout.community_item_article_edit_text));
            }
            return holder;
        }

        public void bindHolder(@NonNull TypedViewHolder<ArticleEditContentModel> viewHolder, int i) {
            // Full binds pass the ACTION_REFRESH string, which every holder treats as bind
            // everything.
            viewHolder.bind(getActivity(), editorViewModel.getContent2(i), "ACTION_REFRESH");
        }

        public void bindHolderWithPayload(@NonNull TypedViewHolder<ArticleEditContentModel> viewHolder, int i, @NonNull List<Object> payloads) {
            // An empty payload list means a full rebind, as from notifyDataSetChanged or the
            // payload-free refresh of row 0 after a cover change.
            if (payloads.isEmpty()) {
                bindHolder(viewHolder, i);
                return;
            }
            // Only the first payload is read; when RecyclerView delivers several pending payloads
            // for one row together, the later ones get no action here.
            String action = (String) payloads.get(0);
            viewHolder.bind(getActivity(), editorViewModel.getContent2(i), action);
        }

        @Override
        public int getItemCount() {
            // Counts every block, the header row included.
            return editorViewModel.getContents().size();
        }
    }

    /**
     * Divider rows show a static layout, so bind has nothing to set.
     */
    private class DividerViewHolder extends TypedViewHolder<ArticleEditContentModel> {

        DividerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Activity activity, ArticleEditContentModel data, String action) {

        }
    }

    /**
     * Goods card row: cover thumbnail, sale-type tag, title and either price or description, with
     * a tap that opens the goods and a confirmed delete.
     */
    private class GoodsViewHolder extends TypedViewHolder<ArticleEditContentModel> {
        private final ImageView ivCover;
        private final TextView tvTag;
        private final TextView tvTitle;
        private final TextView tvPrice;
        private final TextView tvDesc;
        private final ImageView ivClose;
        private final View layoutPrice;
        private final TextView tvCurrentTag;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivClose = itemView.findViewById(R.id.iv_close);
            layoutPrice = itemView.findViewById(R.id.layoutPrice);
            tvCurrentTag = itemView.findViewById(R.id.tv_current_tag);
        }


        @Override
        public void bind(Activity activity, ArticleEditContentModel data, String action) {
            // A 50 by 50 thumbnail of src is fitted inside the cover view.
            ImageLoader.with(ivCover)
                    .loadThumbnail(data.getSrc(), 50, 50)
                    .fitCenter()
                    .into(ivCover);
            tvTag.setVisibility(View.VISIBLE);
            // The sale type picks the tag label; types other than 1, 2, 3, 4 and 7 hide the tag.
            switch (data.getGoods().getType()) {
                case 1:
                    tvTag.setText("一口价");
                    break;
                case 3:
                    tvTag.setText("伙拼");
                    break;
                case 2:
                    tvTag.setText("拍卖");
                    break;
                case 4:
                    tvTag.setText("众筹");
                    break;
                case 7:
                    tvTag.setText("押窑");
                    break;
                default:
                    tvTag.setVisibility(View.GONE);
                    break;
            }
            tvTitle.setText(data.getGoods().getTitle());
            // 初始化一下字段
            tvDesc.setVisibility(View.GONE);
            layoutPrice.setVisibility(View.GONE);
            // Price wins over description: with a price only the price row shows, with only a
            // description the description shows, with neither both stay hidden. The current-price
            // tag appears only for auction goods, type 2.
            if (EmptyUtils.isNotEmpty(data.getGoods().getPrice())) {
                layoutPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(data.getGoods().getPrice());
                // 2: 拍卖
                tvCurrentTag.setVisibility(data.getGoods().getType() == 2 ? View.VISIBLE : View.GONE);
            } else if (EmptyUtils.isNotEmpty(data.getGoods().getDesc())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(data.getGoods().getDesc());
            }

            // Listeners are set on every bind so they capture this row's data.
            itemView.setOnClickListener(view -> onGoodsClick(data, view));

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(getHostActivity(), R.style.Community_Dialog_Center)
                            .setMessage("确定删除该作品吗？")
                            .setNegativeButton("确定删除", (dialog, which) -> onDeleteConfirmed(dialog, which))
                            .setPositiveButton("取消", null)
                            .show();
                }

                private void onDeleteConfirmed(DialogInterface dialog, int which) {
                    // The position is read at confirm time, since the row may have moved between
                    // bind and the user's answer.
                    editorViewModel.removeContent(getAdapterPosition(), false);
                    contentAdapter.notifyItemRemoved(getAdapterPosition());
                }
            });
        }

        private void onGoodsClick(ArticleEditContentModel data, View view) {
            try {
                // Any exception from building or following the route is printed and swallowed, so
                // an unusable address does nothing.
                Router.getInstance().build(data.getAddrType(), data.getAddr()).navigate(getHostActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Video row showing the preview image with a confirmed delete.
     */
    private class VideoViewHolder extends TypedViewHolder<ArticleEditContentModel> {

        private ImageView ivVideo;
        private AppCompatImageButton btnVideoDelete;

        VideoViewHolder(View itemView) {
            super(itemView);
            ivVideo = itemView.findViewById(R.id.ivArticleVideo);
            btnVideoDelete = itemView.findViewById(R.id.btnVideoDelete);
        }

        @Override
        public void bind(Activity activity, ArticleEditContentModel data, String action) {
            // The delete button is rebound each time so it acts on the row currently shown.
            btnVideoDelete.setOnClickListener(view -> onDeleteClick(view));
            // src holds the edited path set by insertVideoItem and is shown as the video's
            // preview.
            String image = ImageUrlHelper.resolveUrl(data.getSrc());
            ImageLoader.with(activity)
                    .load(image)
                    .fitCenter()
                    .into(ivVideo);
        }

        private void onDeleteClick(View view) {
            new AlertDialog.Builder(getHostActivity(), R.style.Community_Dialog_Center)
                    .setMessage("确定删除该视频吗？")
                    .setNegativeButton("确定删除", (dialog, which) -> onDeleteConfirmed(dialog, which))
                    .setPositiveButton("取消", null)
                    .show();
        }

        /**
         * Removes by the position read at confirm time and notifies the same index.
         */
        private void onDeleteConfirmed(DialogInterface dialog, int which) {
            editorViewModel.removeContent(getAdapterPosition(), false);
            contentAdapter.notifyItemRemoved(getAdapterPosition());
        }

    }

    /**
     * Image row sized by the stored width and height, with a confirmed delete and, when the image
     * carries an address, a button that opens that goods page.
     */
    private class ImageViewHolder extends TypedViewHolder<ArticleEditContentModel> {

        private ConstraintLayout constraintLayout;
        private ImageView ivArticle;
        private ImageButton btnImageDelete;
        private Button btnImageGoodsDetail;

        ImageViewHolder(View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            ivArticle = itemView.findViewById(R.id.ivArticle);
            btnImageDelete = itemView.findViewById(R.id.btnImageDelete);
            btnImageGoodsDetail = itemView.findViewById(R.id.btnImageGoodsDetail);
        }

        @Override
        public void bind(Activity activity, ArticleEditContentModel data, String action) {
            // 有宽高时按比例展示图片
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning first keeps the layout's other constraints; only ivArticle's height rule
            // changes before the set is applied back.
            constraintSet.clone(constraintLayout);
            // With a known size the height follows the width through a ratio: 1080 by 720 gives
            // the string 1080:720, so the row keeps the image's shape before it loads. Without a
            // size the view wraps its content.
            if (data.getWidth() > 0 && data.getHeight() > 0) {
                constraintSet.constrainHeight(ivArticle.getId(), ConstraintSet.MATCH_CONSTRAINT);
                constraintSet.setDimensionRatio(ivArticle.getId(), data.getWidth() + ":" + data.getHeight());
            } else {
                constraintSet.constrainHeight(ivArticle.getId(), ConstraintSet.WRAP_CONTENT);
            }
            constraintSet.applyTo(constraintLayout);
            // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
            // address.
            if (TextUtils.isEmpty(data.getAddr())) {
                btnImageGoodsDetail.setVisibility(View.INVISIBLE);
            } else {
                btnImageGoodsDetail.setVisibility(View.VISIBLE);
                btnImageGoodsDetail.setOnClickListener(view -> onGoodsDetailClick(data, view));
            }
            btnImageDelete.setOnClickListener(view -> onDeleteClick(view));
            String image = ImageUrlHelper.resolveUrl(data.getSrc());
            // Loading is capped at a 1000 by 1000 target size.
            ImageLoader.with(activity)
                    .override(1000, 1000)
                    .load(image)
                    .into(ivArticle);
        }

        private void onGoodsDetailClick(ArticleEditContentModel data, View view) {
            try {
                // addr must parse as a long goods id; a non-numeric address throws inside the try
                // and is only printed.
                Router.getInstance().goodsDetail(Long.parseLong(data.getAddr())).navigate(getHostActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onDeleteClick(View view) {
            new AlertDialog.Builder(getHostActivity(), R.style.Community_Dialog_Center)
                    .setMessage("确定删除该照片吗？")
                    .setNegativeButton("确定删除", (dialog, which) -> onDeleteConfirmed(dialog, which))
                    .setPositiveButton("取消", null)
                    .show();
        }

        private void onDeleteConfirmed(DialogInterface dialog, int which) {
            editorViewModel.removeContent(getAdapterPosition(), false);
            contentAdapter.notifyItemRemoved(getAdapterPosition());
        }
    }

    /**
     * Row 0: the cover image or its guide line, and the title field whose edits are written to the
     * view model.
     */
    private class HeaderViewHolder extends TypedViewHolder<ArticleEditContentModel> {

        View layoutCoverGuideLine;
        ImageView ivCover;
        EditText etTitle;
        SimpleTextWatcher titleWatcher;


        HeaderViewHolder(View itemView) {
            super(itemView);
            layoutCoverGuideLine = itemView.findViewById(R.id.layoutArticleCoverGuideLine);
            ivCover = itemView.findViewById(R.id.ivArticleCover);
            etTitle = itemView.findViewById(R.id.tvArticleTitle);
        }

        @Override
        public void bind(Activity activity, ArticleEditContentModel data, String action) {
            // An empty resolved URL means no cover yet: the guide line stays visible and no image
            // is loaded.
            String image = ImageUrlHelper.resolveUrl(data.getSrc());
            // 如果为空，则不展示图片
            if (TextUtils.isEmpty(image)) {
                layoutCoverGuideLine.setVisibility(View.VISIBLE);
            } else {
                layoutCoverGuideLine.setVisibility(View.INVISIBLE);
                ImageLoader.with(activity)
                        .load(image)
                        .into(ivCover);
            }
            // The earlier watcher is removed before setText, so the text written here is not fed
            // back into setTitle and watchers do not pile up across rebinds.
            if (titleWatcher != null) {
                etTitle.removeTextChangedListener(titleWatcher);
            }
            etTitle.setText(data.getText());
            etTitle.setOnClickListener(view -> onTitleClick(view));
            ivCover.setOnClickListener(view -> onCoverClick(view));

            etTitle.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));
            // Every later edit stores the title in the view model as a SpannableString copy of the
            // editable.
            titleWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    editorViewModel.setTitle(new SpannableString(s));
                }
            };
            etTitle.addTextChangedListener(titleWatcher);

        }

        private void onCoverClick(View view) {
            // Tracking records whether a cover already existed before the cover choice opens.
            EventTracker.create().setPageName("click_cover")
                    .addProperty("hasCover", editorViewModel.hasCoverImage())
                    .send();
            showCoverActionSheet();
        }

        private static void onTitleClick(View view) {
            EventTracker.create().setPageName("click_title").send();
        }

        private static boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Consumes Enter key events so the title field does not act on them; other editor
            // actions are passed on.
            return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
    }

    /**
     * 文本类型的view holder
     */
    private class TextViewHolder extends TypedViewHolder<ArticleEditContentModel> {

        /**
         * ArticleEditText supplies the span helpers and the observer hooks this holder installs in
         * bindModel.
         */
        private ArticleEditText editText;
        private View quoteTag;

        TextViewHolder(View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.editText);
            quoteTag = itemView.findViewById(R.id.quoteTag);
        }

        /**
         * 加粗选中的文字
         */
        private void applyBoldToSelection() {
            // Bolding needs a real range: with a collapsed cursor, where end equals start, nothing
            // changes.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            if (end > start) {
                editText.boldSelection(start, end);
            }
        }

        /**
         * 去除加粗
         */
        private void removeBoldFromSelection() {
            // Same range rule as applyBoldToSelection.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            if (end > start) {
                editText.clearBoldRange(start, end);
            }
        }

        private void showSoftInput() {
            // The enable flag is restored before the activity check, so it is set even when the
            // activity is gone and the explicit show request is skipped.
            editText.setSoftInputEnable(true);
            if (getActivity() == null) {
                return;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

        /**
         * Hides the keyboard for whichever view has focus, then keeps it from reopening on this
         * field until onFocusChanged or showSoftInput allow it again.
         */
        private void hideSoftInput() {
            hideKeyboard();
            editText.setSoftInputEnable(false);
        }

        private void onFocusChanged(boolean isFocused) {
            // Gaining focus shows the tool row and losing it hides every bottom layer, so the
            // toolbars follow whichever text block is active.
            if (isFocused) {
                showToolbar();
            } else {
                hideAllToolbars();
                // 失去焦点时重新允许弹出键盘
                editText.setSoftInputEnable(true);
            }
        }

        private void onTextChanged(SpannableString content) {
            // The view model is updated on every change at the holder's current adapter position.
            editorViewModel.setText2(getAdapterPosition(), content);
        }

        private CharSequence onInputFilter(CharSequence source) {
            // In bold mode each piece of new input is wrapped whole in a bold span before it
            // reaches the editor; otherwise the bold run at the cursor is split so new input does
            // not extend it.
            if (boldEnabled) {
                SpannableString sp = new SpannableString(source);
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return sp;
            }
            // 输入后去除加粗
            editText.splitBoldAtCursor();
            return source;
        }

        /**
         * 选择范围改变
         */
        private void onSelectionChanged(int selStart, int selEnd) {
            // 判断光标的位置是否处于加粗，如果有则加粗按钮需要变色
            if (editText.isSelectionBold()) {
                boldEnabled = true;
                ivBold.setImageResource(R.drawable.community_ic_article_bold_selected);
            } else {
                boldEnabled = false;
                ivBold.setImageResource(R.drawable.community_ic_article_bold);
            }
        }

        private void applyTextStyle(int textStyle) {
            // Headings and quotes clear inline bold and use a whole-field typeface, while the
            // default body style keeps existing bold runs. Sizes: H1 20sp, H2 18sp, quote 14sp in
            // grey with the quote tag, body 16sp.
            switch (textStyle) {
                case 8738: // H1
                    quoteTag.setVisibility(View.GONE);
                    editText.clearBold();
                    editText.setTextColor(Color.parseColor("#333333"));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 13107: // H2
                    quoteTag.setVisibility(View.GONE);
                    editText.clearBold();
                    editText.setTextColor(Color.parseColor("#333333"));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 17476: // 引用
                    quoteTag.setVisibility(View.VISIBLE);
                    editText.clearBold();
                    editText.setTextColor(Color.parseColor("#A1A1A1"));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                default:
                    quoteTag.setVisibility(View.GONE);
                    editText.setTextColor(Color.parseColor("#535353"));
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }
        }

        private void bindModel(ArticleEditContentModel data) {
            // Text and style are applied before the observers are attached; each bind replaces all
            // observers so they refer to this row's data.
            editText.setText(data.getText());
            applyTextStyle(data.getTextStyle());
            editText.setSelectionObserver((selStart, selEnd) -> onSelectionChanged(selStart, selEnd));
            editText.setFocusObserver(isFocused -> onFocusChanged(isFocused));
            editText.setTextObserver(content -> onTextChanged(content));
            editText.setInputObserver(source -> onInputFilter(source));
            editText.setKeyObserver(new ArticleEditText.KeyObserver() {
                @Override
                public void onDeleteKey() {
                    // Acts only when the block above is text, which is merged in, or a divider,
                    // which is removed; any other block above is left alone.
                    int itemPosition = getAdapterPosition();
                    if (editorViewModel.isTextAt(itemPosition - 1)) {
                        // 前面是文字，那么后面的文字则需要合并过来
                        int requestPosition = editText.getText().length();
                        ArticleEditContentModel revised = editorViewModel.mergeWithPrevious(itemPosition);
                        // The row above leaves the list while this holder takes the merged text
                        // and the merged block's style.
                        contentAdapter.notifyItemRemoved(itemPosition - 1);
                        editText.setText(revised.getText());
                        editText.setSelection(revised.getText().length() - requestPosition);
                        applyTextStyle(revised.getTextStyle());
                    } else if (editorViewModel.isDividerAt(itemPosition - 1)) {
                        // 前一个是分割线，
                        editorViewModel.removeContent(itemPosition - 1, false);
                        contentAdapter.notifyItemRemoved(itemPosition - 1);
                    }
                }

                @Override
                public void onEnterKey() {
                    int itemPosition = getAdapterPosition();
                    int end = editText.getSelectionEnd();
                    Editable editable = editText.getText();
                    // 去除hint
                    editText.setHint("");
                    // Three cases by cursor position, an empty field taking the first. At 0, an
                    // empty block with the same style is inserted above. At the end, the whole
                    // text moves to a new block above with its earlier style and this block
                    // becomes an empty body paragraph, so Enter after a heading starts plain text.
                    // In the middle, hello split at 2 leaves llo here and inserts he above.
                    if (end == 0) {
                        // 光标在开头
                        editorViewModel.insertText(itemPosition, new SpannableString(""), data.getTextStyle());
                    } else if (end == editable.length()) {
                        // 光标在末尾，创建一个新的对象，并设置成正文格式
                        // 记住原来的格式
                        int style = data.getTextStyle();
                        // 清空目前的输入框，并设置当前样式为正文
                        editText.setText("");
                        editorViewModel.setText2(itemPosition, new SpannableString(""));
                        editorViewModel.setNormalStyle(itemPosition);
                        applyTextStyle(4369);
                        // 插入一段新的文本。
                        editorViewModel.insertText(itemPosition, new SpannableString(editable), style);
                    } else {
                        // 光标在中间，需要拆分
                        editText.setText(editable.subSequence(end, editable.length()));
                        editorViewModel.insertText(itemPosition, new SpannableString(editable.subSequence(0, end)), data.getTextStyle());
                    }
                    // 通知属性已变化
                    postInserted(itemPosition);
                }
            });
        }

        @Override
        public void bind(Activity activity, ArticleEditContentModel data, String action) {
            // ACTION_REFRESH and any unknown action do a full bind; the others act on the current
            // editor state without rebinding the text.
            switch (action) {
                case ACTION_REFRESH:
                    bindModel(data);
                    break;
                case ACTION_REFRESH_STYLE:
                    applyTextStyle(data.getTextStyle());
                    break;
                case ACTION_INSERT_IMAGE:
                    insertImageAtCursor(data);
                    break;
                case ACTION_INSERT_GOODS:
                    insertGoodsAtCursor(data);
                    break;
                case ACTION_INSERT_VIDEO:
                    insertVideoAtCursor(data);
                    break;
                case ACTION_INSERT_DIVIDER:
                    insertDividerAtCursor(data);
                    break;
                case ACTION_SET_BOLD:
                    applyBoldToSelection();
                    break;
                case ACTION_REMOVE_BOLD:
                    removeBoldFromSelection();
                    break;
                case ACTION_SHOW_SOFT_INPUT:
                    showSoftInput();
                    break;
                case ACTION_DISABLE_SOFT_INPUT:
                    hideSoftInput();
                    break;
                default:
                    bindModel(data);
                    break;
            }
            // The empty-body hint shows only while the list holds exactly two blocks, the header
            // and this one.
            if (editorViewModel.getContents().size() == 2) {
                // 此时正文是为空，则需要展示编辑提示
                editText.setHint("开始编辑正文内容");
            } else {
                editText.setHint("");
            }
        }

        /**
         * Inserts the first staged block relative to the cursor, keeping a text block before and
         * after the media so there is always somewhere to type around it.
         */
        private void insertImageAtCursor(ArticleEditContentModel contentData) {
            List<ArticleEditContentModel> extraContents = editorViewModel.getExtraContents();
            // With nothing staged, nothing is inserted, so a stray payload has no effect.
            if (extraContents == null || extraContents.size() == 0) {
                return;
            }

            int currentPosition = getAdapterPosition();
            int position = editText.getSelectionStart();
            // Snapshot of the text with its spans, taken before any branch changes the editor.
            SpannableString ss = new SpannableString(editText.getEditableText());
            // Cursor at the start: the media goes at this row's index, pushing this block down.
            // When the block above is not text, an empty block with this style is inserted above
            // the media, giving two new rows; otherwise one.
            if (position == 0) {
                // 光标在0，直接插入图片和文字。
                // 插入图片
                editorViewModel.insertContent(currentPosition, extraContents.get(0));
                ArticleEditContentModel previous = editorViewModel.getContent2(currentPosition - 1);
                if (!previous.isText()) {
                    // 如果前面的不是文本，就需要在后面插入一个文本
                    // 插入空白文字
                    editorViewModel.insertText(currentPosition, new SpannableString(""), contentData.getTextStyle());
                    // 通知属性已变化
                    postRangeInserted(currentPosition, 2);
                } else {
                    // 通知属性已变化
                    postInserted(currentPosition);
                }
            } else if (position < editText.getText().length()) {
                // 逻辑是一样的，添加完之后，就会产生多行的文本输入了。
                // 清空文字
                editText.setText(ss.subSequence(position, ss.length()));
                editText.setSelection(0);
                // 插入图片
                editorViewModel.insertContent(currentPosition, extraContents.get(0));
                // 插入文字
                editorViewModel.insertText(currentPosition, new SpannableString(ss.subSequence(0, position)), contentData.getTextStyle());
                // 通知位置的变化
                postRangeInserted(currentPosition, 2);
            } else {
                // 不是中间，直接看位置要不2个离现在的位置，如果不跟着2个就插入2个
                // 几种场景：
                // 1. 插入的图片位置不是最后；无需插入文字。
                // 2. 插入的图片位置后就是文字；直接把图片插在后面。
                // 3. 插入的位置是最后的位置；先插入一个文本段，再插入2个图文。
                int lastPosition = currentPosition + 1;
                // 如果插入的位置不是最后，则直接添加图片即可
                if (lastPosition < editorViewModel.getContents().size()) {
                    // 分2种：
                    ArticleEditContentModel lastEditContentModel = editorViewModel.getContent2(lastPosition);
                    if (lastEditContentModel.isText()) {
                        editorViewModel.insertContent(lastPosition, extraContents.get(0));
                        // 通知位置的变化
                        postInserted(lastPosition);
                    } else {
                        // 记住原来的格式
                        // 3种场景最后是图片或是分割线
                        int style = contentData.getTextStyle();
                        // 清空目前的输入框，并设置当前样式为正文
                        editText.setText("");
                        editText.setSelection(0);
                        editorViewModel.setText2(currentPosition, new SpannableString(""));
                        editorViewModel.setNormalStyle(currentPosition);
                        applyTextStyle(4369);
                        // Keeps the style buttons in step with the reset to body text.
                        highlightPlainText();
                        editorViewModel.insertContent(currentPosition, extraContents.get(0));
                        // 插入一段新的文本。
                        editorViewModel.insertText(currentPosition, ss, style);
                        // 通知位置的变化
                        postRangeInserted(currentPosition, 2);
                    }
                } else {
                    // 插入的图片位置是末尾，需要添加文本
                    // 记住原来的格式
                    int style = contentData.getTextStyle();
                    // 清空目前的输入框，并设置当前样式为正文
                    editText.setText("");
                    editText.setSelection(0);
                    editorViewModel.setText2(currentPosition, new SpannableString(""));
                    editorViewModel.setNormalStyle(currentPosition);
                    applyTextStyle(4369);
                    highlightPlainText();
                    editorViewModel.insertContent(currentPosition, extraContents.get(0));
                    // 插入一段新的文本。
                    editorViewModel.insertText(currentPosition, ss, style);
                    // 通知位置的变化
                    postRangeInserted(currentPosition, 2);
                }
            }
        }

        /**
         * Same cursor cases and row counts as insertImageAtCursor, with the staged video as the
         * inserted block.
         */
        private void insertVideoAtCursor(ArticleEditContentModel contentData) {
            List<ArticleEditContentModel> extraContents = editorViewModel.getExtraContents();
            if (extraContents == null || extraContents.size() == 0) {
                return;
            }
            int currentPosition = getAdapterPosition();
            int position = editText.getSelectionStart();
            SpannableString ss = new SpannableString(editText.getEditableText());
            if (position == 0) {
                // 光标在0，直接插入图片和文字。
                // 插入图片
                editorViewModel.insertContent(currentPosition, extraContents.get(0));
                ArticleEditContentModel previous = editorViewModel.getContent2(currentPosition - 1);
                if (!previous.isText()) {
                    // 如果前面的不是文本，就需要在后面插入一个文本
                    // 插入空白文字
                    editorViewModel.insertText(currentPosition, new SpannableString(""), contentData.getTextStyle());
                    // 通知属性已变化
                    postRangeInserted(currentPosition, 2);
                } else {
                    // 通知属性已变化
                    postInserted(currentPosition);
                }
            } else if (position < editText.getText().length()) {
                // 逻辑是一样的，添加完之后，就会产生多行的文本输入了。
                // 清空文字
                editText.setText(ss.subSequence(position, ss.length()));
                editText.setSelection(0);
                // 插入图片
                editorViewModel.insertContent(currentPosition, extraContents.get(0));
                // 插入文字
                editorViewModel.insertText(currentPosition, new SpannableString(ss.subSequence(0, position)), contentData.getTextStyle());
                // 通知位置的变化
                postRangeInserted(currentPosition, 2);
            } else {
                // 不是中间，直接看位置要不2个离现在的位置，如果不跟着2个就插入2个
                // 几种场景：
                // 1. 插入的图片位置不是最后；无需插入文字。
                // 2. 插入的图片位置后就是文字；直接把图片插在后面。
                // 3. 插入的位置是最后的位置；先插入一个文本段，再插入2个图文。
                int lastPosition = currentPosition + 1;
                // 如果插入的位置不是最后，则直接添加图片即可
                if (lastPosition < editorViewModel.getContents().size()) {
                    // 分2种：
                    ArticleEditContentModel lastEditContentModel = editorViewModel.getContent2(lastPosition);
                    if (lastEditContentModel.isText()) {
                        editorViewModel.insertContent(lastPosition, extraContents.get(0));
                        // 通知位置的变化
                        postInserted(lastPosition);
                    } else {
                        // 记住原来的格式
                        // 3种场景最后是图片或是分割线
                        int style = contentData.getTextStyle();
                        // 清空目前的输入框，并设置当前样式为正文
                        editText.setText("");
                        editText.setSelection(0);
                        editorViewModel.setText2(currentPosition, new SpannableString(""));
                        editorViewModel.setNormalStyle(currentPosition);
                        applyTextStyle(4369);
                        highlightPlainText();
                        editorViewModel.insertContent(currentPosition, extraContents.get(0));
                        // 插入一段新的文本。
                        editorViewModel.insertText(currentPosition, ss, style);
                        // 通知位置的变化
                        postRangeInserted(currentPosition, 2);
                    }
                } else {
                    // 插入的图片位置是末尾，需要添加文本
                    // 记住原来的格式
                    int style = contentData.getTextStyle();
                    // 清空目前的输入框，并设置当前样式为正文
                    editText.setText("");
                    editText.setSelection(0);
                    editorViewModel.setText2(currentPosition, new SpannableString(""));
                    editorViewModel.setNormalStyle(currentPosition);
                    applyTextStyle(4369);
                    highlightPlainText();
                    editorViewModel.insertContent(currentPosition, extraContents.get(0));
                    // 插入一段新的文本。
                    editorViewModel.insertText(currentPosition, ss, style);
                    // 通知位置的变化
                    postRangeInserted(currentPosition, 2);
                }
            }
        }

        /**
         * Same cursor cases as insertImageAtCursor, but every staged block is inserted through
         * insertContents and the notified count follows the staged size: five staged blocks with
         * non-text above at cursor 0 give six inserted rows.
         */
        private void insertGoodsAtCursor(ArticleEditContentModel contentData) {
            List<ArticleEditContentModel> extraContents = editorViewModel.getExtraContents();
            if (extraContents == null || extraContents.size() == 0) {
                return;
            }
            int currentPosition = getAdapterPosition();
            int position = editText.getSelectionStart();
            SpannableString ss = new SpannableString(editText.getEditableText());
            if (position == 0) {
                // 光标在0，直接插入图片和文字。
                // 插入图片
                editorViewModel.insertContents(currentPosition, extraContents);
                ArticleEditContentModel previous = editorViewModel.getContent2(currentPosition - 1);
                if (!previous.isText()) {
                    // 如果前面的不是文本，就需要在后面插入一个文本
                    // 插入空白文字
                    editorViewModel.insertText(currentPosition, new SpannableString(""), contentData.getTextStyle());
                    // 通知属性已变化
                    postRangeInserted(currentPosition, extraContents.size() + 1);
                } else {
                    // 通知属性已变化
                    postRangeInserted(currentPosition, extraContents.size());
                }
            } else if (position < editText.getText().length()) {
                // 逻辑是一样的，添加完之后，就会产生多行的文本输入了。
                // 清空文字
                editText.setText(ss.subSequence(position, ss.length()));
                editText.setSelection(0);
                // 插入图片
                editorViewModel.insertContents(currentPosition, extraContents);
                // 插入文字
                editorViewModel.insertText(currentPosition, new SpannableString(ss.subSequence(0, position)), contentData.getTextStyle());
                // 通知位置的变化
                postRangeInserted(currentPosition, extraContents.size() + 1);
            } else {
                // 不是中间，直接看位置要不2个离现在的位置，如果不跟着2个就插入2个
                // 几种场景：
                // 1. 插入的图片位置不是最后；无需插入文字。
                // 2. 插入的图片位置后就是文字；直接把图片插在后面。
                // 3. 插入的位置是最后的位置；先插入一个文本段，再插入2个图文。
                int lastPosition = currentPosition + 1;
                // 如果插入的位置不是最后，则直接添加图片即可
                if (lastPosition < editorViewModel.getContents().size()) {
                    // 分2种：
                    ArticleEditContentModel lastEditContentModel = editorViewModel.getContent2(lastPosition);
                    if (lastEditContentModel.isText()) {
                        editorViewModel.insertContents(lastPosition, extraContents);
                        // 通知位置的变化
                        postRangeInserted(lastPosition, extraContents.size());
                    } else {
                        // 记住原来的格式
                        // 3种场景最后是图片或是分割线
                        int style = contentData.getTextStyle();
                        // 清空目前的输入框，并设置当前样式为正文
                        editText.setText("");
                        editText.setSelection(0);
                        editorViewModel.setText2(currentPosition, new SpannableString(""));
                        editorViewModel.setNormalStyle(currentPosition);
                        applyTextStyle(4369);
                        highlightPlainText();
                        editorViewModel.insertContents(currentPosition, extraContents);
                        // 插入一段新的文本。
                        editorViewModel.insertText(currentPosition, ss, style);
                        // 通知位置的变化
                        postRangeInserted(currentPosition, extraContents.size() + 1);
                    }
                } else {
                    // 插入的图片位置是末尾，需要添加文本
                    // 记住原来的格式
                    int style = contentData.getTextStyle();
                    // 清空目前的输入框，并设置当前样式为正文
                    editText.setText("");
                    editText.setSelection(0);
                    editorViewModel.setText2(currentPosition, new SpannableString(""));
                    editorViewModel.setNormalStyle(currentPosition);
                    applyTextStyle(4369);
                    highlightPlainText();
                    editorViewModel.insertContents(currentPosition, extraContents);
                    // 插入一段新的文本。
                    editorViewModel.insertText(currentPosition, ss, style);
                    // 通知位置的变化
                    postRangeInserted(currentPosition, extraContents.size() + 1);
                }
            }
        }

        /**
         * Same cursor cases as insertImageAtCursor, but the divider is created by insertDivider
         * instead of being read from the staged list, so there is no staging check.
         */
        private void insertDividerAtCursor(ArticleEditContentModel contentData) {
            int currentPosition = getAdapterPosition();
            int position = editText.getSelectionStart();
            SpannableString ss = new SpannableString(editText.getEditableText());
            if (position == 0) {
                // 光标在0，直接插入分割线和文字。
                // 插入分割线
                editorViewModel.insertDivider(currentPosition);
                ArticleEditContentModel previous = editorViewModel.getContent2(currentPosition - 1);
                if (!previous.isText()) {
                    // 如果前面的不是文本，就需要在后面插入一个文本
                    // 插入空白文字
                    editorViewModel.insertText(currentPosition, new SpannableString(""), contentData.getTextStyle());
                    // 通知属性已变化
                    postRangeInserted(currentPosition, 2);
                } else {
                    // 通知属性已变化
                    postInserted(currentPosition);
                }
            } else if (position < editText.getText().length()) {
                // 逻辑是一样的，添加完之后，就会产生多行的文本输入了。
                // 清空文字
                editText.setText(ss.subSequence(position, ss.length()));
                editText.setSelection(0);
                // 插入分割线
                editorViewModel.insertDivider(currentPosition);
                // 插入文字
                editorViewModel.insertText(currentPosition, new SpannableString(ss.subSequence(0, position)), contentData.getTextStyle());
                // 通知位置的变化
                postRangeInserted(currentPosition, 2);
            } else {
                // 不是中间，直接看位置要不2个离现在的位置，如果不跟着2个就插入2个
                // 几种场景：
                // 1. 插入的分割线位置不是最后；无需插入文字。
                // 2. 插入的分割线位置后就是文字；直接把图片插在后面。
                // 3. 插入的位置是最后的位置；先插入一个文本段，再插入2个图文。
                int lastPosition = currentPosition + 1;
                // 如果插入的位置不是最后，则直接添加图片即可
                if (lastPosition < editorViewModel.getContents().size()) {
                    // 分2种：
                    ArticleEditContentModel lastEditContentModel = editorViewModel.getContent2(lastPosition);
                    if (lastEditContentModel.isText()) {
                        editorViewModel.insertDivider(lastPosition);
                        // 通知位置的变化
                        postInserted(lastPosition);
                    } else {
                        // 记住原来的格式
                        // 3种场景最后是图片或是分割线
                        int style = contentData.getTextStyle();
                        // 清空目前的输入框，并设置当前样式为正文
                        editText.setText("");
                        editText.setSelection(0);
                        editorViewModel.setText2(currentPosition, new SpannableString(""));
                        editorViewModel.setNormalStyle(currentPosition);
                        applyTextStyle(4369);
                        highlightPlainText();
                        editorViewModel.insertDivider(currentPosition);
                        // 插入一段新的文本。
                        editorViewModel.insertText(currentPosition, ss, style);
                        // 通知位置的变化
                        postRangeInserted(currentPosition, 2);
                    }
                } else {
                    // 插入的图片位置是末尾，需要添加文本
                    // 记住原来的格式
                    int style = contentData.getTextStyle();
                    // 清空目前的输入框，并设置当前样式为正文
                    editText.setText("");
                    editText.setSelection(0);
                    editorViewModel.setText2(currentPosition, new SpannableString(""));
                    editorViewModel.setNormalStyle(currentPosition);
                    applyTextStyle(4369);
                    highlightPlainText();
                    editorViewModel.insertDivider(currentPosition);
                    // 插入一段新的文本。
                    editorViewModel.insertText(currentPosition, ss, style);
                    // 通知位置的变化
                    postRangeInserted(currentPosition, 2);
                }
            }
        }

    }
}
