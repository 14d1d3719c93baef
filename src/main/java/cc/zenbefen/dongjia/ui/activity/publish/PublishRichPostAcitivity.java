/*
 * Edits a rich post: a cover, a title, tags, an ordered column of text, image and video blocks in
 * richGroupLayout, and, for sellers, linked goods. onCreate binds the publish service, wires every
 * view through initToolbar, then loadDraft either restores a draft passed in the intent or starts
 * a new one with a random cid and a first-run guide. saveDraft rebuilds a RichPostDraft from the
 * views and persists it on each pause unless the static skipAutoSave flag is set. Publishing goes
 * through PostPublisher, which first obtains a server pid, then hands the draft to
 * PublishRichPostService and opens the preview. A cover uploads as soon as it is picked, and
 * coverUrl stays empty until that upload succeeds.
 */
package cc.zenbefen.dongjia.ui.activity.publish;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.StatusBarUtils;
import cc.zenbefen.dongjia.Utils.ClearButtonBinder;
import cc.zenbefen.dongjia.Utils.FileUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.MediaScanUtils;
import cc.zenbefen.dongjia.Utils.PermissionRequester;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.database.greendao.RichPostDraft;
import cc.zenbefen.dongjia.events.DraftUpdateEvent;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.GuideBean;
import cc.zenbefen.dongjia.model.LinkedGoods;
import cc.zenbefen.dongjia.model.RecordResult;
import cc.zenbefen.dongjia.model.RichPostItem;
import cc.zenbefen.dongjia.model.TagItem2;
import cc.zenbefen.dongjia.network.PostDetailApi;
import cc.zenbefen.dongjia.network.ProgressTypedFile;
import cc.zenbefen.dongjia.network.RichPostApi;
import cc.zenbefen.dongjia.network.UploadApi;
import cc.zenbefen.dongjia.network.response.GoodsStatusResponse;
import cc.zenbefen.dongjia.network.response.RichPostResponse;
import cc.zenbefen.dongjia.network.response.UploadResponse;
import cc.zenbefen.dongjia.service.PublishRichPostService;
import cc.zenbefen.dongjia.service.UploadRichPostTask;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.ui.activity.AddTagActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.GuideActivity;
import cc.zenbefen.dongjia.ui.activity.VideoPreviewActivity;
import cc.zenbefen.dongjia.ui.activity.richpost.RichPostPreviewActivity;
import cc.zenbefen.dongjia.ui.util.DensityUtil;
import cc.zenbefen.dongjia.widget.LoadingDialogs;
import cc.zenbefen.dongjia.widget.ProgressImageView;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;
import cc.zenbefen.dongjia.widget.richedit.ImageBlockItem;
import cc.zenbefen.dongjia.widget.richedit.RichBlockItem;
import cc.zenbefen.dongjia.widget.richedit.TextBlockItem;
import cc.zenbefen.dongjia.widget.richedit.VideoBlockItem;
import cc.zenbefen.dongjia.widget.tagview.OnTagDeleteListener;
import cc.zenbefen.dongjia.widget.tagview.Tag;
import cc.zenbefen.dongjia.widget.tagview.TagGroupView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.Glide;
import com.common.network.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zenbefen.snakbar.SnackbarEnabled;

import imagepicker.ImagePicker;
import imagepicker.ImagePreviewBuilder;
import imagepicker.ui.VideoGalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements Runnable so that run() can be posted to the decor view and build the guide steps once
 * the views have been laid out.
 */
@SnackbarEnabled
public class PublishRichPostAcitivity extends BaseActivity implements Runnable {
    /**
     * Request code for each GuideActivity step; an OK result advances the guide queue by one.
     */
    private static final int GUIDE_REQUEST_CODE = 8;
    /**
     * Request code for AddLinkedGoodsActivity; an OK result replaces the whole linked goods list.
     */
    private static final int LINKED_GOODS_REQUEST_CODE = 9;
    /**
     * Set to true once the guide queue has been run to the end, after which showGuideIfNeeded no
     * longer posts the guide.
     */
    private static final String GUIDE_PREF_KEY = "sp_guide_publish_post";
    private static final int FLAG_NONE = 0;
    private static final int DEFAULT_STATE = 0;
    private static final int NOTICE_CODE = 17;
    /**
     * Upper bound on the summed characters of the text blocks, enforced in checkPublishConditions;
     * for example 5001 characters blocks publishing with a toast.
     */
    private static final int CONTENT_LIMIT = 5000;

    public static final String EXTRA_PID = "pid";

    public static final String EXTRA_TITLE = "title"; //帖子名称
    public static final String EXTRA_ADDR = "addr";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_DRAFT = "draft"; //草稿
    public static final String EXTRA_GOODS = "goods"; //关联商品
    public static final String EXTRA_CID = "cid";  //草稿 cid

    private static final String APP_TAG = "appshop";
    /**
     * Static, so the flag outlives this activity instance. onCreate and the save branch of the
     * back dialog set it back to false.
     */
    private static boolean skipAutoSave = false;

    /**
     * Used for cover picking from both the cover view and the gallery button; its OK result goes
     * to setCoverFromPath.
     */
    private static final int REQUEST_GALLERY_IMAGE = 1;
    private static final int REQUEST_GALLERY_MULTI = 2;
    private static final int REQUEST_PICK_VIDEO = 3;
    private static final int REQUEST_PREVIEW = 4;
    private static final int REQUEST_TAG = 5;
    private static final int REQUEST_IMAGE_PREVIEW = 7;
    /**
     * Same value as Activity.RESULT_OK (-1), and compared against resultCode throughout
     * onActivityResult.
     */
    private static final int RESULT_OK_CODE = -1;
    private static final int REQUEST_GALLERY_COVER =3;

    @Bind(R.id.title_layout)
    View mTitleLayout;
    private TagGroupView tagGroupView;
    private LinearLayout richGroupLayout;
    private ImageView coverView;
    private EditText titleEdit;
    private TextView textImgHint;
    private ScrollView scrollView;

    private Dialog dialog;
    private PublishRichPostService publishService;

    private LinearLayout linkedGoodsLayout;
    private TextView linkedTitleView;
    private TextView addLinkButton;

    /**
     * coverPath holds the local path of the picked cover, or the stored cover value when a draft
     * is restored. coverUrl holds the server file name after upload and is emptied at the start of
     * every upload, so an empty coverUrl means the upload has not finished yet.
     */
    private String coverPath = "";
    private String coverUrl = "";
    private ArrayList<TagItem2> tags = new ArrayList<>();
    private List<LinkedGoods> linkedGoods = new ArrayList<>();

    private ProgressImageView progressView;
    /**
     * Replaced with a fresh object on every saveDraft, so a reference taken earlier does not see
     * later edits.
     */
    private RichPostDraft draft;
    private Goods goods;

    /**
     * cid and pid come from a restored draft; saveDraft prefers them over the draft's own values,
     * and pid is also updated once publishing starts.
     */
    private String cid;
    private String pid;
    private int state;

    /**
     * A single listener shared by every block, so that delete, move, change and media-tap actions
     * from any block reach ContentEditListener.
     */
    private RichBlockItem.OnBlockActionListener contentListener = new ContentEditListener();

    private PermissionRequester permissionHelper = new PermissionRequester();
    private static final String DCIM_DIR = Environment.getExternalStorageDirectory() + "/DCIM";
    private Uri coverUri;
    /**
     * Filled by run() with the guide steps; showNextGuide takes one step each time the guide
     * activity returns OK.
     */
    private Queue<GuideBean> guideQueue;

    /**
     * Set only by the connection callbacks; bindPublishService and unbindPublishService consult it
     * before acting.
     */
    private boolean serviceBound = false;

    /**
     * Wraps a draft with a context and makes sure the draft has a server pid before the service
     * publishes its content.
     */
    public static class PostPublisher {
        Context context;
        RichPostDraft draft;


        public PostPublisher(Context context, RichPostDraft draft) {
            this.context = context;
            this.draft = draft;
        }

        public Context getContext() {
            return context;
        }

        public RichPostDraft getDraft() {
            return draft;
        }

        /**
         * A draft that already has a pid skips the network call and reports started at once.
         * Otherwise it shows a loading dialog and sends the cover, title, tag-id JSON and linked
         * goods iids to createPost. A response with a result stores the returned pid, saves the
         * draft and reports started. A null response or result sets state 1, saves, and reports
         * rejected, passing the possibly null response. A network failure also sets state 1 and
         * reports an error.
         */
        public void publish(final PublishCallback callback) {
            if (!StringUtils.isEmptyText(draft.getPid())) {
                callback.onPublishStarted(this);
                return;
            }

            final Dialog loadingDialog = LoadingDialogs.create(context, context.getString(R.string.loading), true);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog(loadingDialog);
            }
            // Tags are sent as a JSON array of tag ids from buildTagIds, for example "[3,7]",
            // rather than as the stored tag objects.
            HashMap<String, String> map = ParamBuilder.create()
                    .addParam("cover", draft.getCover())
                    .addParam("title", draft.getTitle())
                    .addParam("tags", buildTagIds(draft.getTags()))
                    .addParam("iids", draft.getLinkedGoodsIIds())
                    .build(true);

            RichPostApi.api.createPost(map, new Callback<RichPostResponse>() {
                @Override
                public void success(RichPostResponse richPostResponse, Response response) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (richPostResponse == null || richPostResponse.res == null) {
                        draft.setState(1);
                        saveDraft(draft);
                        callback.onPublishRejected(PostPublisher.this, richPostResponse);
                    } else {
                        // Saving the pid here means that a later publish call on the same draft
                        // takes the early-return branch at the top.
                        draft.setPid(richPostResponse.res.getPid());
                        saveDraft(draft);
                        callback.onPublishStarted(PostPublisher.this);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    draft.setState(1);
                    saveDraft(draft);
                    callback.onPublishError(PostPublisher.this);
                }
            });
        }

        /**
         * Parses the stored tag JSON into TagItem2 objects and returns the JSON of their tids. For
         * example, tags with tids 3 and 7 give "[3,7]". When StringUtils.isEmpty reports the
         * parsed list empty, it returns an empty string.
         */
        private String buildTagIds(String draftTags) {
            List<TagItem2> tagList = new Gson().fromJson(draftTags, new TypeToken<List<TagItem2>>() {
            }.getType());

            if (StringUtils.isEmpty(tagList)) {
                return "";
            }

            List<Integer> tagIds = new ArrayList<>();
            for (TagItem2 tagItem2 : tagList) {
                tagIds.add(tagItem2.getTid());
            }

            return new Gson().toJson(tagIds);
        }

        /**
         * Sets skipAutoSave so that the activity's next onPause does not overwrite the draft,
         * marks the draft with state 2 and saves it, then starts the service with the draft as an
         * extra.
         */
        private void startPublishService(RichPostDraft draft) {
            //由Service完成发布
            skipAutoSave = true;
            draft.setState(2);
            saveDraft(draft);
            Intent intent = new Intent(context, PublishRichPostService.class);
            intent.putExtra(EXTRA_DRAFT, draft);
            context.startService(intent);
        }

        /**
         * Persists through insertOrReplace under the current user's uid, which assumes UserManager
         * has a logged-in user.
         */
        public void saveDraft(RichPostDraft draft) {
            RichPostDraft.insertOrReplace(context, String.valueOf(UserManager.getInstance().getUser().uid), draft);
        }
    }

    /**
     * Each publish call invokes exactly one of these methods: started when a pid exists or is
     * obtained, rejected when the response has no result, and error on a network failure.
     */
    public interface PublishCallback {
        void onPublishStarted(PostPublisher publisher);

        void onPublishRejected(PostPublisher publisher, RichPostResponse response);

        void onPublishError(PostPublisher publisher);
    }

    /**
     * Stores the service instance taken from the binder; publish() reads publishService to pause
     * running upload tasks before showing the network dialog.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            PublishRichPostService.ServiceBinder serialPortBinder = (PublishRichPostService.ServiceBinder) service;// 绑定成功后，取得去SERVICE的接口
            publishService = serialPortBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            publishService = null;
        }
    };

    /**
     * Binds with BIND_AUTO_CREATE, so the service is created if it is not already running.
     */
    public void bindPublishService() {
        if (!serviceBound) {
            Intent intent = new Intent(this, PublishRichPostService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindPublishService() {
        if (serviceBound) {
            unbindService(serviceConnection);
        }
    }

    /**
     * The order matters: the layout must be set before initToolbar finds views, and initToolbar
     * must run before loadDraft, because loadDraft adds blocks to richGroupLayout and fills the
     * linked goods views that initToolbar looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static flag, which an earlier instance may have left true after publishing,
        // deleting or discarding.
        skipAutoSave = false;

        bindPublishService();

        setContentView(R.layout.activity_publish_rich_post);
        StatusBarUtils.setTransparentStatusBar(getWindow());
        initToolbar();
        // Because initLinkedGoods runs inside initToolbar while draft is still null, restored
        // linked goods reach the screen through setLinkedGoods and fillViews here.
        loadDraft();
    }

    /**
     * The restore branch copies ids, state, cover and linked goods from the intent draft, then
     * rebuilds the views. The new-draft branch creates a draft with a random cid and one trailing
     * text block with btn_more hidden, and it is the only branch that may show the first-run
     * guide.
     */
    private void loadDraft() {
        RichPostDraft draftExsit = (RichPostDraft) getIntent().getSerializableExtra(EXTRA_DRAFT);

        if (draftExsit != null) {
            draft = draftExsit;
            cid = draft.getCid();
            pid = draft.getPid();
            state = draft.getState();
            coverUrl = draft.getCover();
            // Setting both cover fields to the stored value lets a restored draft pass the cover
            // checks in checkPublishConditions without a new upload.
            coverPath = draft.getCover();
            setLinkedGoods(draft.getLinkedGoods());
            fillViews(draft.getTitle(), ImageUrlUtils2.getOriginalUrl(draft.getCover()),draft.getContent(),draft.getTags());

        } else {
            draft = new RichPostDraft();
            draft.setCid(UUID.randomUUID().toString());
            TextBlockItem holder = new TextBlockItem(PublishRichPostAcitivity.this);
            holder.findViewById(R.id.btn_more).setVisibility(View.INVISIBLE);
            holder.setupParent(richGroupLayout);
            richGroupLayout.addView(holder);
            showGuideIfNeeded();
        }

    }

    private void fillViews(String title, String cover, String content,String tags) {
        titleEdit.setText(title);
        if (!TextUtils.isEmpty(cover)) {
            findViewById(R.id.cover_hint).setVisibility(View.INVISIBLE);
            findViewById(R.id.text_img).setVisibility(View.INVISIBLE);
            // A random signature gives Glide a new cache key on every load, so the current file is
            // read again rather than a cached bitmap for the same path.
            Glide.with(this)
                    .load(cover)
                    .signature(new ObjectKey(UUID.randomUUID().toString()))
                    .into(coverView);
        }
        restoreTags(tags);
        restoreContent(content);
        refreshLinkedGoodsViews();
        refreshGoodsStatus();
    }
    /**
     * Sends the iids of the linked goods. On success it replaces each entry with the server entry
     * whose iid matches, keeping its position and leaving unmatched entries untouched, then
     * redraws the rows. On failure the list stays as it was.
     */
    private void refreshGoodsStatus() {
        if (getLinkedGoods().size() > 0) {
            PostDetailApi.checkGoodsStatus(buildLinkedGoodsIdsJson(), new Callback<GoodsStatusResponse>() {
                @Override
                public void success(GoodsStatusResponse goodsStatusResponse, Response response) {
                    if (!StringUtils.isEmpty(goodsStatusResponse.res) && !StringUtils.isEmpty(getLinkedGoods())) {
                        int index = 0;
                        for (LinkedGoods linkedGoods : getLinkedGoods()) {
                            LinkedGoods goods = findMatchingGoods(linkedGoods, goodsStatusResponse.res);
                            if (goods != null) {
                                getLinkedGoods().set(index, goods);
                            }
                            index++;
                        }
                    }

                    refreshLinkedGoodsViews();
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }
    /**
     * Returns the first entry in newGoodsList with an equal iid, or null when there is none or the
     * list is empty.
     */
    public LinkedGoods findMatchingGoods(LinkedGoods previousGoods, List<LinkedGoods> newGoodsList) {
        if (!StringUtils.isEmpty(newGoodsList)) {
            for (LinkedGoods goods : newGoodsList) {
                if (StringUtils.isEqual(previousGoods.getIid(), goods.getIid())) {
                    return goods;
                }
            }
        }

        return null;
    }
    /**
     * Serialises only the iids in list order; for example, goods with iids "a" and "b" give
     * ["a","b"].
     */
    private String buildLinkedGoodsIdsJson() {
        List<String> ids = new ArrayList<>();

        for (LinkedGoods linkedGoods : getLinkedGoods()) {
            ids.add(linkedGoods.getIid());
        }
        return new Gson().toJson(ids);
    }
    /**
     * Replaces the tags field with the parsed list and adds one deletable tag view per item in the
     * same order, which the index-based delete listener relies on. The tag container is shown only
     * when the list is non-empty.
     */
    private void restoreTags(String tagJsons) {
        tags = new Gson().fromJson(tagJsons, new TypeToken<ArrayList<TagItem2>>() {
        }.getType());
        if (!StringUtils.isEmpty(tags)) {
            ((View) tagGroupView.getParent()).setVisibility(View.VISIBLE);

            for (TagItem2 tagItem : tags) {
                Tag tagView = buildTagView(tagItem.getName(), true);
                tagGroupView.addTag(tagView);
            }
        }
    }
    /**
     * Rebuilds the blocks in stored order by type: "txt" becomes a text block, "video" a video
     * block with thumbnail and path, and "img" an image block with its caption. Any other type is
     * skipped. An empty trailing text block is always appended afterwards, and its btn_more is
     * hidden only when nothing was restored.
     */
    private void restoreContent(String contentJson) {
        ArrayList<RichPostItem> richPostItemList = new Gson().fromJson(contentJson, new TypeToken<ArrayList<RichPostItem>>() {
        }.getType());
        if(!StringUtils.isEmpty(richPostItemList)){
            for(RichPostItem item : richPostItemList){
                if(item.type.equals("txt")){
                    TextBlockItem blockItem = new TextBlockItem(PublishRichPostAcitivity.this);
                    blockItem.setupParent(richGroupLayout);
                    blockItem.setOnClickListener(contentListener);
                    blockItem.setText(item.getContent());
                    richGroupLayout.addView(blockItem);
                } else if (item.type.equals("video")) {
                    VideoBlockItem item_video = new VideoBlockItem(PublishRichPostAcitivity.this);
                    item_video.setImage(item.getSrc());
                    item_video.setVideoPath(item.getAddr());
                    item_video.setupParent(richGroupLayout);
                    item_video.setText(item.getContent());
                    item_video.setOnClickListener(contentListener);
                    richGroupLayout.addView(item_video);
                } else if (item.type.equals("img")) {
                    ImageBlockItem itemImg = new ImageBlockItem(PublishRichPostAcitivity.this);
                    itemImg.setImage(item.getSrc());
                    itemImg.setupParent(richGroupLayout);
                    itemImg.setText(item.getContent());
                    itemImg.setOnClickListener(contentListener);
                    richGroupLayout.addView(itemImg);
                }
            }

        }
        // Keeps the rule that the last child is a TextBlockItem, which prepareLastItem and
        // ContentEditListener depend on when they cast it.
        TextBlockItem trailingItem = new TextBlockItem(PublishRichPostAcitivity.this);
        if(StringUtils.isEmpty(richPostItemList)){
            trailingItem.findViewById(R.id.btn_more).setVisibility(View.INVISIBLE);
        }
        trailingItem.setupParent(richGroupLayout);
        richGroupLayout.addView(trailingItem);

    }

    /**
     * Runs on every pause, including trips to the pickers, the guide and the preview, so each of
     * those leaves a saved draft behind unless skipAutoSave is set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!skipAutoSave) {
            saveDraft();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindPublishService();
    }

    /**
     * The publish button saves and validates through validateBeforePublish before publishing; the
     * back button shares handleBackRequest with the system back key. Every other view is also
     * initialised from here.
     */
    private void initToolbar() {
        TitleBarHolder titleBarHolder = new TitleBarHolder(mTitleLayout);
        titleBarHolder
                .setTitle(getString(R.string.title_post_rich_title))
                .setRightText(getString(R.string.text_publish), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this,v);
                        if (validateBeforePublish()) {
                            publish();
                        }
                    }
                })
                .setOnBackClickListener(new View.OnClickListener(){
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this,v);
                        handleBackRequest();
                    }
                });

        initCover();
        initRichGroup();
        initTagView();
        initPreviewButton();
        initAddButtons();
        initImgHint();
        initTitleEdit();
        initScrollView();
        initProgressView();
        initGalleryButtons();
        initLinkedGoods();
    }

    /**
     * For non-sellers the section is hidden and linkedTitleView and linkedGoodsLayout stay null,
     * which makes refreshLinkedGoodsViews return early.
     */
    private void initLinkedGoods() {
        if (!UserManager.getInstance().isSeller()) {
            findView(R.id.layout_linked_goods).setVisibility(View.GONE);
        } else {
            if (draft != null && draft.getLinked() != null) {
                setLinkedGoods(new Gson().<List<LinkedGoods>>fromJson(draft.getLinked(), new TypeToken<ArrayList<LinkedGoods>>() {
                }.getType()));
                refreshLinkedGoodsViews();
            }

            // All three views must be found before refreshLinkedGoodsViews can draw anything;
            // until then it exits at its null checks.
            initLinkedTitle();
            initAddLinkButton();
            initLinkedGoodsLayout();
        }
    }

    private void initLinkedGoodsLayout() {
        linkedGoodsLayout = (LinearLayout) findView(R.id.layout_goods);
    }

    /**
     * Passes the current list as JSON so the picker starts from the existing selection; the title
     * row opens the same screen with the same request code.
     */
    private void initAddLinkButton() {
        addLinkButton = (TextView) findView(R.id.tv_add_link);
        addLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                Bundle bundle = new Bundle();
                bundle.putString("intent_key_linked_goods", new Gson().toJson(getLinkedGoods()));
                turnToActivity(AddLinkedGoodsActivity.class, bundle, LINKED_GOODS_REQUEST_CODE);
            }
        });
    }

    /**
     * Rebuilds every row from the list and updates the count title. The add button is hidden at
     * exactly 3 goods; at 0 it shows the add text, and at 1 or 2 it shows the add-more text.
     */
    private void refreshLinkedGoodsViews() {
        if (linkedTitleView == null) {
            return;
        }

        if (linkedGoodsLayout == null) {
            return;
        }

        linkedTitleView.setText(getString(R.string.add_link_goods_count, String.valueOf(getLinkedGoods().size())));
        linkedGoodsLayout.removeAllViews();

        for (LinkedGoods linkedGoods : getLinkedGoods()) {
            View linkItem = View.inflate(this, R.layout.item_linked_goods, null);
            bindGoodsItem(linkItem, linkedGoods);
            linkedGoodsLayout.addView(linkItem);
        }

        if (getLinkedGoods().size() == 3) {
            addLinkButton.setVisibility(View.GONE);
        } else if (getLinkedGoods().size() == 0) {
            addLinkButton.setVisibility(View.VISIBLE);
            addLinkButton.setText(R.string.add_link_goods);
        } else {
            addLinkButton.setVisibility(View.VISIBLE);
            addLinkButton.setText(R.string.add_link_more_goods);
        }
    }

    /**
     * Fills one row. Status -1, status 0 and zero stock each show their own notice, checked in
     * that order, so status 0 with zero stock shows the status-0 notice. Only goods passing all
     * three checks get the active title colour, price icon and red price, with the notice hidden.
     */
    private void bindGoodsItem(View linkItem, final LinkedGoods goods) {
        ImageView coverView = ClearButtonBinder.findChild(linkItem, R.id.iv_link_goods_cover);
        TextView titleView = ClearButtonBinder.findChild(linkItem, R.id.link_goods_title);
        TextView priceView = ClearButtonBinder.findChild(linkItem, R.id.link_goods_price);
        TextView tv_stock = ClearButtonBinder.findChild(linkItem, R.id.tv_link_goods_stock);
        ImageView priceIcon=  ClearButtonBinder.findChild(linkItem,R.id.imageview_price);
        Glide.with(this).load(ImageUrlUtils2.getThumbnailUrl(goods.getCover())).centerCrop().placeholder(R.drawable.ic_default).into(coverView);
        titleView.setText(goods.getTitle());
        priceView.setText(StringUtils.formatPrice(goods.getPrice()));
        tv_stock.setText(getString(R.string.link_goods_stock, String.valueOf(goods.getStock())));
        ClearButtonBinder.findChild(linkItem, R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                confirmRemoveGoods(goods);
            }
        });

        // The plain colours and price icon are applied first as the default, and only the last
        // branch below replaces them.
        TextView notice = ClearButtonBinder.findChild(linkItem, R.id.id_link_notice);
        titleView.setTextColor(Color.parseColor("#999999"));
        priceView.setTextColor(Color.parseColor("#999999"));
        priceIcon.setImageResource(R.drawable.icon_product_price);
        if (goods.getStatus() == -1) {
            notice.setVisibility(View.VISIBLE);
            notice.setText(R.string.notice_link_del);
        } else if (goods.getStatus() == 0) {
            notice.setVisibility(View.VISIBLE);
            notice.setText(R.string.notice_link_down);
        } else if (goods.getStock() == 0) {
            notice.setVisibility(View.VISIBLE);
            notice.setText(R.string.notice_link_lack);
        } else {
            titleView.setTextColor(Color.parseColor("#1A1A1A"));
            priceIcon.setImageResource(R.drawable.icon_product_price_on);
            priceView.setTextColor(getResources().getColor(R.color.app_red));
            notice.setVisibility(View.GONE);
        }

        // Tapping the cover opens ProductActivity for this goods' iid.
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                Bundle bundle = new Bundle();
                bundle.putString("iid", goods.getIid());
                turnToActivity(ProductActivity.class, bundle);
            }
        });
    }

    /**
     * After confirmation, removes the first list element equal to goods and redraws the rows;
     * cancelling only dismisses the dialog.
     */
    private void confirmRemoveGoods(final LinkedGoods goods) {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .content(getString(R.string.dialog_link_goods_del_title))
                .positiveText(R.string.dilaog_del_link_ok).negativeText(R.string.dilaog_del_link_cancel)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        getLinkedGoods().remove(goods);
                        refreshLinkedGoodsViews();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void initLinkedTitle() {
        linkedTitleView = (TextView) findView(R.id.title_linked);
        linkedTitleView.setText(getString(R.string.add_link_goods_count, String.valueOf(getLinkedGoods().size())));
        ((View) linkedTitleView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                Bundle bundle = new Bundle();
                bundle.putString("intent_key_linked_goods", new Gson().toJson(getLinkedGoods()));
                turnToActivity(AddLinkedGoodsActivity.class, bundle, LINKED_GOODS_REQUEST_CODE);
            }
        });
    }

    /**
     * The gallery text picks a single 16:9 cover with the same request code as the cover view. The
     * reload text retries uploading the current coverPath after a failed upload.
     */
    private void initGalleryButtons() {
        findViewById(R.id.text_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                ImagePicker
                        .create()
                        .multiSelect(false)
                        .aspectRatio(16, 9)
                        .build()
                        .start(PublishRichPostAcitivity.this, REQUEST_GALLERY_IMAGE);
            }
        });

        findViewById(R.id.text_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                uploadCover(coverPath);
            }
        });
    }

    /**
     * Validation saves the draft first, so the draft field handed to the preview reflects the
     * current views.
     */
    private void initPreviewButton() {
        findViewById(R.id.btn_add_preview).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (!validateBeforePublish()) {
                    return;
                }
                openPreview(draft);
            }
        });
    }


    /**
     * An OK result from the preview is handled in handleActivityResult, which closes this editor.
     */
    private void openPreview(RichPostDraft draft) {
        Intent intent = new Intent(PublishRichPostAcitivity.this, RichPostPreviewActivity.class);
        intent.putExtra(EXTRA_DRAFT, draft);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * When cover, title, content and linked goods are all empty, it deletes the draft by cid and
     * finishes without asking; skipAutoSave stops the following onPause from saving it again.
     * Otherwise a dialog offers two choices. Save leaves autosave on, so the actual save happens
     * in the onPause that finish triggers. Discard deletes the draft and sets skipAutoSave.
     */
    private void handleBackRequest() {
        String coverCache = coverPath;
        String title = titleEdit.getText().toString().trim();
        String content = buildContentJson();
        // The concatenation is empty only when all three parts are empty; for example a cover path
        // with an empty title and content still counts as content.
        if (TextUtils.isEmpty(coverCache + title + content) && getLinkedGoods().isEmpty()) {
            // 返回时如果封面、标题、正文内容、链接地址都为空，则删除草稿
            skipAutoSave = true;
            RichPostDraft.delete(this, draft.getCid());
            finish();
            return;
        }
        new MaterialDialog.Builder(PublishRichPostAcitivity.this)
                .title(R.string.dialog_title)
                .content(getString(R.string.rich_edit_dialog_draft))
                .positiveText(R.string.dialog_save).negativeText(R.string.dialog_not_save)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        skipAutoSave = false;
                        de.greenrobot.event.EventBus.getDefault().post(new DraftUpdateEvent());
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        skipAutoSave = true;
                        if (draft != null && !TextUtils.isEmpty(draft.getCid())) {
                            RichPostDraft.delete(PublishRichPostAcitivity.this, draft.getCid());
                            de.greenrobot.event.EventBus.getDefault().post(new DraftUpdateEvent());

                        }
                        finish();
                    }
                }).show();
    }


    /**
     * Starts at 100; uploadCover resets it to 0 and then follows the upload's progress callbacks.
     */
    private void initProgressView() {
        progressView = (ProgressImageView) findView(R.id.id_progress_imageview);
        progressView.setProgress(100);

    }

    /**
     * Any touch on the scroll area hides the keyboard; returning false lets the scroll view still
     * handle the event and scroll.
     */
    private void initScrollView() {
        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //自定义onTouch方法
                hideKeyboard();
                return false;
            }
        });
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initImgHint() {
        textImgHint = findViewById(R.id.text_img);
    }

    private void initTitleEdit() {
        titleEdit = findViewById(R.id.id_title);
    }


    /**
     * On a non-Wi-Fi network it pauses the service's running upload tasks and asks for
     * confirmation. Confirming passes the paused tasks to startPublish so that the service
     * receives them, and cancelling only dismisses the dialog. The dismiss listener clears the
     * dialog field so that the next tap can build a new dialog. On Wi-Fi it publishes directly
     * with no paused list.
     */
    private void publish() {
        //提示使用2/3/4G网络发布
        if (dialog == null && !NetworkUtils.isWifi(this)) {
            final List<UploadRichPostTask> pausedTasks = publishService.pauseAllTasks();
            dialog = PublishRichPostService.createDialog(
                    this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this,dialog,which);
                            startPublish(pausedTasks);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this,dialog,which);
                            //do nothing but only dismiss the dialog
                        }
                    });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PublishRichPostAcitivity.this.dialog = null;
                }
            });
            if (dialog instanceof Dialog) {
                VdsAgent.showDialog(dialog);
            } else {
                dialog.show();
            }

        } else {
            startPublish(null);
        }
    }

    /**
     * Once a pid exists, it records the pid, marks the draft with state 2, and starts the service
     * with the draft and the paused tasks. It then posts DraftUpdateEvent, opens the preview and
     * finishes this editor. Rejection shows the server message, or a network error when there is
     * no response.
     */
    private void startPublish(final List<UploadRichPostTask> pausedTasks) {

        PostPublisher publisher = new PostPublisher(PublishRichPostAcitivity.this, draft);
        publisher.publish(new PublishCallback() {
            @Override
            public void onPublishStarted(PostPublisher publisher) {

                pid = publisher.getDraft().getPid();
                RichPostDraft draft = publisher.getDraft();
                draft.setState(2);
                Intent intent = new Intent(PublishRichPostAcitivity.this, PublishRichPostService.class);
                intent.putExtra(EXTRA_DRAFT, draft);
                // pausedTasks is null when publishing did not go through the network dialog.
                intent.putExtra("intent_key_pauselist", (ArrayList) pausedTasks);
                startService(intent);

                de.greenrobot.event.EventBus.getDefault().post(new DraftUpdateEvent());
                openPreview(draft);
                finish();
            }

            @Override
            public void onPublishRejected(PostPublisher publisher, RichPostResponse response) {
                if (response != null) {
                    showToast(response.msg);
                } else {
                    showToastRes(R.string.network_error);
                }
            }

            @Override
            public void onPublishError(PostPublisher publisher) {
                showToastRes(R.string.network_error);
            }
        });
    }


    /**
     * Saves first so that draft.getContent reflects the current blocks. It returns true only when
     * checkPublishConditions found nothing to report.
     */
    private boolean validateBeforePublish() {
        saveDraft();
        boolean cover = !StringUtils.isEmptyText(coverPath);
        boolean title = !titleEdit.getText().toString().trim().equals("");
        // Content is non-empty when buildContentJson produced at least one item: an image, a video
        // or a non-empty text block.
        boolean content = !TextUtils.isEmpty(draft.getContent());
        boolean text = hasTextContent();
        return !checkPublishConditions(cover, title, content, text);
    }

    /**
     * Returns true after showing exactly one toast for the first failing rule, and false when
     * every rule passes. Missing field combinations are checked first, then a cover upload still
     * in progress, then whether any text exists, then the length limit. For example, with cover,
     * title and only image blocks, content is true but text is false, so the no-content toast
     * appears.
     */
    private boolean checkPublishConditions(boolean cover, boolean title, boolean content, boolean text) {
        if (cover == false && title == true && content == true) {
            showToast(getString(R.string.rich_edit_toast_no_cover));
        } else if (cover == false && title == false && content == false) {
            showToast(getString(R.string.rich_edit_toast_no_cover));
        } else if (cover == true && content == false && title == false) {
            showToast(getString(R.string.rich_edit_toast_no_content_title));
        } else if (title == true && cover == false && content == false) {
            showToast(getString(R.string.rich_edit_toast_no_content_cover));
        } else if (content == true && title == false && cover == false) {
            showToast(getString(R.string.rich_edit_toast_no_cover_title));
        } else if(title == false && content == true && cover==true) {
            showToast(getString(R.string.rich_edit_toast_no_title));
        }else if (StringUtils.isEmptyText(coverUrl)) {
            showToast(getString(R.string.rich_edit_toast_uploading_cover));
        } else if (title == true && cover == true && content == false) {
            showToastRes(R.string.rich_edit_toast_no_content);
        } else if (!text) {
            showToastRes(R.string.rich_edit_toast_no_content);
        } else if (getContentLength() > CONTENT_LIMIT) {
            showToastRes(R.string.rich_edit_toast_content_limits);
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Sums the getText lengths of the children that are TextBlockItem, starting from child 1 like
     * the other block scans.
     */
    private long getContentLength() {
        long length = 0;
        for (int i = 1; i < richGroupLayout.getChildCount(); i++) {
            View view = richGroupLayout.getChildAt(i);
            if (view instanceof TextBlockItem) {
                length += ((TextBlockItem) view).getText().length();
            }
        }
        return length;
    }

    private void initCover() {
        coverView = findViewById(R.id.id_cover);
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                ImagePicker
                        .create()
                        .aspectRatio(16, 9)
                        .multiSelect(false)
                        .build()
                        .start(PublishRichPostAcitivity.this, REQUEST_GALLERY_IMAGE);
            }
        });
    }

    /**
     * A deleted tag removes the item at the same index from tags, which works because tag views
     * and items are added in the same order. The container starts hidden and hides again when the
     * list empties.
     */
    private void initTagView() {
        tagGroupView = findViewById(R.id.tagview);
        tagGroupView.setOnTagDeleteListener(new OnTagDeleteListener() {

            @Override
            public void onTagDeleted(Tag tag, int index) {
                tags.remove(index);
                if (StringUtils.isEmpty(tags)) {
                    ((View) tagGroupView.getParent()).setVisibility(View.GONE);
                }
            }
        });
        ((View) tagGroupView.getParent()).setVisibility(View.GONE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Images are capped at 50 in total: with 50 or more a toast is shown, otherwise the picker
     * limit is 50 minus the current count, so 47 images allow 3 more. Only one video is allowed.
     * The tag screen receives the current tags as JSON when there are any.
     */
    private void initAddButtons() {
        findViewById(R.id.btn_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (collectImagePaths().size() > 49) {
                    showToastRes(R.string.toast_publish_pray_image_limit);
                } else {
                    prepareLastItem();
                    ImagePicker.create()
                            .showCamera(true)
                            .columns(3)
                            .limit(50 - collectImagePaths().size())
                            .multiSelect(true)
                            .build()
                            .start(PublishRichPostAcitivity.this, REQUEST_GALLERY_MULTI);
                }
            }
        });
        findViewById(R.id.btn_add_video).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (hasVideo()) {
                    showToast(getString(R.string.rich_video_limit));
                } else {
                    prepareLastItem();
                    turnToActivity(VideoGalleryActivity.class, null, REQUEST_PICK_VIDEO);
                }
            }
        });
        findViewById(R.id.btn_add_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                Bundle bundle = new Bundle();
                if (!StringUtils.isEmpty(tags)) {
                    bundle.putString("tagList", new Gson().toJson(tags));
                }

                turnToActivity(AddTagActivity.class, bundle, REQUEST_TAG);
            }
        });
    }

    /**
     * Casts the last child to TextBlockItem, relying on the trailing-editor rule. A blank trailing
     * editor is collapsed; a filled one shows btn_more. Either way, new media goes after it.
     */
    private void prepareLastItem() {
        TextBlockItem blockItem = (TextBlockItem) richGroupLayout.getChildAt(richGroupLayout.getChildCount() - 1);
        if (blockItem.getText().trim().equals("")) {
            blockItem.collapse();
        } else {
            blockItem.findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
        }
    }

    /**
     * FLAG_NONE (0) gives the tag a zero border size.
     */
    private Tag buildTagView(String text, boolean clear) {
        Tag tagView = new Tag(text);
        tagView.radius = 5.0f;
        tagView.isDeletable = clear;
        tagView.layoutBorderSize = FLAG_NONE;
        tagView.layoutColor = Color.parseColor("#4D4E4F");

        return tagView;
    }


    private void initRichGroup() {
        richGroupLayout = (LinearLayout) findView(R.id.layout_rich_group);
        setupLayoutTransition();
    }

    /**
     * The 100 ms transition animates block insertion and removal; onBlockMoved waits 500 ms before
     * checking positions, so it reads them after this animation.
     */
    private void setupLayoutTransition() {
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(100);
        richGroupLayout.setLayoutTransition(transition);
    }

    private void openVideoPreview(String video) {
        Intent intent = new Intent(PublishRichPostAcitivity.this, VideoPreviewActivity.class);
        intent.putExtra("url", video);
        startActivity(intent);
    }

    /**
     * Opens a view-only preview of all image paths, starting at the first path equal to current;
     * indexOf gives -1 when no path matches. The OK result is applied in restoreImages.
     */
    private void openImagePreview(String current) {
        List<String> list = getImagePaths();
        int currentImage = list.indexOf(current);
        ImagePreviewBuilder.create()
                .images(list)
                .position(currentImage)
                .previewType(1)
                .maxCount(1)
                .showDelete(false)
                .build()
                .start(this, REQUEST_IMAGE_PREVIEW);
    }

    /**
     * After a multi-image or video pick, whatever the result code, ensureTrailingEditor runs so
     * the column ends with a text block again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
        if (REQUEST_GALLERY_MULTI == requestCode || REQUEST_PICK_VIDEO == requestCode) {
            ensureTrailingEditor();
        }

        if (GUIDE_REQUEST_CODE == requestCode && RESULT_OK_CODE == resultCode) {
            showNextGuide();
        }

        if (LINKED_GOODS_REQUEST_CODE == requestCode && RESULT_OK_CODE == resultCode) {
            handleLinkedGoodsResult(data);
        }
    }

    /**
     * Replaces the list with the one returned by the picker and redraws; a JSON null makes
     * getLinkedGoods fall back to an empty list.
     */
    private void handleLinkedGoodsResult(Intent data) {
        String linkedGoods = data.getStringExtra("intent_key_linked_goods");
        setLinkedGoods(new Gson().<List<LinkedGoods>>fromJson(linkedGoods, new TypeToken<ArrayList<LinkedGoods>>() {
        }.getType()));
        refreshLinkedGoodsViews();
    }

    /**
     * Dispatches each OK result by request code: single image to the cover, multi image to
     * appended blocks, video to a video block, image preview to restoreImages, and tags to
     * handleTagResult.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_GALLERY_IMAGE == requestCode && resultCode == RESULT_OK_CODE) {
            setCoverFromPath(ImagePicker.getFirstPath(data));
        } else if (REQUEST_GALLERY_MULTI == requestCode && RESULT_OK_CODE == resultCode) {
            appendImages(ImagePicker.getAllPaths(data));
        } else if (resultCode == RESULT_OK_CODE && REQUEST_PICK_VIDEO == requestCode) {
            handleVideoResult(data);
        } else if (resultCode == RESULT_OK_CODE && requestCode == REQUEST_IMAGE_PREVIEW) {
            ArrayList<String> result = ImagePreviewBuilder.getPaths(data);
            restoreImages(result);
        } else if (resultCode == RESULT_OK_CODE && requestCode == REQUEST_TAG){
            handleTagResult(data);
        }else if (REQUEST_PREVIEW == requestCode && RESULT_OK_CODE == resultCode) {
            // The preview returned OK, so this editor closes with RESULT_OK, and skipAutoSave
            // keeps the closing onPause from saving the draft again.
            skipAutoSave = true;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Appends a new text block with btn_more hidden when the last child is media. When the last
     * child is already a text block, it only hides that block's btn_more.
     */
    private void ensureTrailingEditor() {
        View view1 = richGroupLayout.getChildAt(richGroupLayout.getChildCount() - 1);
        if (!(view1 instanceof TextBlockItem)) {
            TextBlockItem blockItem = new TextBlockItem(PublishRichPostAcitivity.this);
            blockItem.findViewById(R.id.btn_more).setVisibility(View.INVISIBLE);
            blockItem.setupParent(richGroupLayout);
            blockItem.setOnClickListener(contentListener);
            richGroupLayout.addView(blockItem);
        } else {
            ((TextBlockItem) richGroupLayout.getChildAt(richGroupLayout.getChildCount() - 1)).findViewById(R.id.btn_more).setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A non-null list replaces both the tag views and the tags field. A missing extra clears the
     * tags and hides the container.
     */
    private void handleTagResult(Intent data) {
        String result = data.getStringExtra("tagList");
        if(result!=null) {
            ((View) tagGroupView.getParent()).setVisibility(View.VISIBLE);
            tagGroupView.removeAllTags();
            tags = new Gson().fromJson(result, new TypeToken<ArrayList<TagItem2>>() {
            }.getType());
            for (TagItem2 tagItem : tags) {
                Tag tagView = buildTagView(tagItem.getName(), true);
                tagGroupView.addTag(tagView);
            }
        } else {
            tags.clear();
            ((View) tagGroupView.getParent()).setVisibility(View.GONE);
        }

    }

    /**
     * When the recorded path contains spaces, it renames the file to the same path without spaces
     * and tells the media scanner about the removal and the addition; for example "/x/my clip.mp4"
     * becomes "/x/myclip.mp4". If the rename fails, the original file is kept. The block uses the
     * first thumbnail as its image.
     */
    private void handleVideoResult(Intent data) {
        RecordResult rr = new RecordResult(data);
        File fixFile = new File(rr.getPath());
        if (!StringUtils.isEmptyText(rr.getPath()) && rr.getPath().contains(" ")) {
            String newPathWithoutSpace = rr.getPath().replace(" ", "");
            fixFile = new File(newPathWithoutSpace);
            File oldFile = new File(rr.getPath());
            if (oldFile.renameTo(fixFile)) {
                MediaScanUtils.notifyRemoved(PublishRichPostAcitivity.this, oldFile);
                MediaScanUtils.notifyAdded(PublishRichPostAcitivity.this, fixFile);
            } else {
                fixFile = oldFile;
            }
        }
        String[] thumbnails = rr.getThumbnail();
        VideoBlockItem blockItem = new VideoBlockItem(PublishRichPostAcitivity.this);
        blockItem.setImage(thumbnails[0]);
        blockItem.setVideoPath(fixFile.getAbsolutePath());
        blockItem.setupParent(richGroupLayout);
        blockItem.setOnClickListener(contentListener);
        richGroupLayout.addView(blockItem);
        // Child 1 is the first content block the scans consider; when the new block sits there,
        // its up button is hidden.
        if (blockItem == richGroupLayout.getChildAt(1)) {
            blockItem.findViewById(R.id.btn_up).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the picked file immediately from the local path and starts the upload; coverUrl stays
     * empty until that upload succeeds.
     */
    private void setCoverFromPath(String cover) {
        coverPath = new File(cover).getPath();
        Glide.with(this)
                .load(ImageUrlUtils2.getOriginalUrl(coverPath))
                .signature(new ObjectKey(UUID.randomUUID().toString()))
                .into(coverView);
        uploadCover(coverPath);
        findViewById(R.id.cover_hint).setVisibility(View.INVISIBLE);
        findViewById(R.id.text_img).setVisibility(View.INVISIBLE);
    }

    private void appendImages(List<String> images) {
        for (String path : images) {
            ImageBlockItem blockItem = new ImageBlockItem(PublishRichPostAcitivity.this);
            blockItem.setImage(path);
            blockItem.setupParent(richGroupLayout);
            blockItem.setOnClickListener(contentListener);
            richGroupLayout.addView(blockItem);
            if (blockItem == richGroupLayout.getChildAt(1)) {
                blockItem.findViewById(R.id.btn_up).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Clears the error view, empties coverUrl, resets the progress to 0 and uploads the file.
     * Progress callbacks are posted to the UI thread because setProgress changes a view. On
     * failure the error view is shown and coverUrl stays empty, so publishing keeps showing the
     * uploading toast until a retry succeeds.
     */
    private void uploadCover(final String coverUrl) {
        findViewById(R.id.post_error_view).setVisibility(View.INVISIBLE); // 清除上次的失败错误框
        this.coverUrl = "";//上次未完成上传前,点击发布需要提示正在上传图片
        progressView.setProgress(0);
        UploadApi.service.uploadImage(FileUtils.toTypedFile(new File(coverUrl), new ProgressTypedFile.ProgressListener() {
            @Override
            public void onProgress(final long progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setProgress((int) progress);
                    }
                });
            }
        }), new Callback<UploadResponse>() {
            @Override
            public void success(UploadResponse uploadResponse, Response response) {
                // The parameter shadows the field and holds the path this upload started with. If
                // the user picked cover A and then B before A finished, A's callback compares A
                // with coverPath B and is ignored.
                if (!TextUtils.equals(coverUrl, coverPath)) {
                    return;
                }
                textImgHint.setVisibility(View.GONE);
                // The server file name becomes both coverUrl and the current draft's cover, so
                // saveDraft stores it instead of the local path.
                PublishRichPostAcitivity.this.coverUrl = uploadResponse.TFS_FILE_NAME;
                draft.setCover(PublishRichPostAcitivity.this.coverUrl);
            }

            @Override
            public void failure(RetrofitError error) {
                showUploadError();
                progressView.setProgress(0);
            }
        });
    }

    private void showUploadError() {
        findViewById(R.id.post_error_view).setVisibility(View.VISIBLE);
        findViewById(R.id.text_img).setVisibility(View.INVISIBLE);
    }


    /**
     * Assigns the returned paths to the image blocks in column order, matching the order
     * getImagePaths gave the preview; the preview has delete disabled.
     */
    private void restoreImages(ArrayList<String> result) {
        int index = 0;
        for (int i = 1; i < richGroupLayout.getChildCount(); i++) {
            View view = richGroupLayout.getChildAt(i);
            if (view instanceof ImageBlockItem) {
                ((ImageBlockItem) view).setImage(result.get(index));
                index++;
            }
        }
    }

    private List<String> getImagePaths() {
        return collectImagePaths();
    }

    /**
     * Walks the children from index 1 and returns each image block's path in display order.
     */
    private List<String> collectImagePaths() {
        List<String> imagePaths = new ArrayList<>();
        for (int i = 1; i < richGroupLayout.getChildCount(); i++) {
            View view = richGroupLayout.getChildAt(i);
            if (view instanceof ImageBlockItem) {
                String currentImage = ((ImageBlockItem) view).getImage();
                imagePaths.add(currentImage);
            }
        }
        return imagePaths;
    }

    /**
     * Builds a fresh draft. Its cid is the cid field if set, otherwise the current draft's cid,
     * otherwise a random UUID. It copies the previous draft's state value, and its cover is the
     * server name once uploaded, otherwise the local path. The new draft becomes this.draft even
     * when nothing is written, but it is persisted only when some cover, title, content or linked
     * goods exist.
     */
    private void saveDraft() {
        String lastCid = cid != null ? cid : (draft != null ? draft.getCid() : UUID.randomUUID().toString());
        String pid = this.pid == null ? "" : this.pid;

        RichPostDraft draft = new RichPostDraft();
        draft.setCid(lastCid);
        draft.setState(this.draft.getStateValue());
        draft.setPid(pid);
        draft.setCover(StringUtils.isEmptyText(coverUrl) ? coverPath : coverUrl);
        draft.setTitle(titleEdit.getText().toString());
        draft.setContent(buildContentJson());
        // Relies on Gson's compact output, which writes the type field as "type":"video" with no
        // spaces.
        draft.setHasvedio(draft.getContent() != null && draft.getContent().contains("\"type\":\"video\""));
        draft.setTags(new Gson().toJson(tags));
        draft.setLinked(new Gson().toJson(getLinkedGoods()));
        this.draft = draft;
        String coverCache = coverPath;
        String title = titleEdit.getText().toString().trim();
        String content = buildContentJson();
        if (TextUtils.isEmpty(coverCache + title + content) && getLinkedGoods().isEmpty()) {
            // 如果封面、标题、正文内容、关联商品都为空，则不保存草稿
            return;
        }

        RichPostDraft.insertOrReplace(this, String.valueOf(UserManager.getInstance().getUser().uid), draft);
    }

    /**
     * Walks the blocks from child 1 in display order. An image gives an img item with caption and
     * path, a text block gives a txt item only when non-empty, and a video gives an item from
     * caption, path and thumbnail. It returns an empty string rather than "[]" when there are no
     * items, so the emptiness checks can use TextUtils.isEmpty.
     */
    private String buildContentJson() {
        ArrayList<RichPostItem> richPostItems = new ArrayList<>();
        for (int i = 1; i < richGroupLayout.getChildCount(); i++) {
            View view = richGroupLayout.getChildAt(i);
            if (view instanceof ImageBlockItem) {
                ImageBlockItem blockItem = (ImageBlockItem) view;
                String text = blockItem.getText();
                String src = blockItem.getImage();
                RichPostItem item = RichPostItem.createImg(text, src);
                richPostItems.add(item);
            } else if (view instanceof TextBlockItem) {
                TextBlockItem blockItem = (TextBlockItem) view;
                if (!TextUtils.isEmpty(blockItem.getText())) {
                    RichPostItem item = RichPostItem.createTXT(blockItem.getText());
                    richPostItems.add(item);
                }
            } else if (view instanceof VideoBlockItem) {
                VideoBlockItem blockItem = (VideoBlockItem) view;
                String text = blockItem.getText();
                String src = blockItem.getVideoPath();
                String addr = blockItem.getThumbnail();
                RichPostItem item = RichPostItem.createVideo(text, src, addr);
                richPostItems.add(item);
            }
        }

        if (richPostItems.size() > 0) {
            return new Gson().toJson(richPostItems);
        }
        return "";
    }

    /**
     * Returns true at the first text block with non-empty text; image and video items do not
     * count.
     */
    private boolean hasTextContent() {
        for (int i = 1; i < richGroupLayout.getChildCount(); i++) {
            View view = richGroupLayout.getChildAt(i);
            if (view instanceof TextBlockItem) {
                TextBlockItem item = (TextBlockItem) view;
                if (!TextUtils.isEmpty(item.getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Used to allow at most one video block in the column.
     */
    private boolean hasVideo() {
        for (int i = 1; i < richGroupLayout.getChildCount(); i++) {
            View view = richGroupLayout.getChildAt(i);
            if (view instanceof VideoBlockItem) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces a null list, such as one set from a JSON null, with an empty list, so callers can
     * iterate without null checks.
     */
    public List<LinkedGoods> getLinkedGoods() {
        if (linkedGoods == null) {
            linkedGoods = new ArrayList<>();
        }
        return linkedGoods;
    }

    public void setLinkedGoods(List<LinkedGoods> linkedGoods) {
        this.linkedGoods = linkedGoods;
    }

    /**
     * Does not call super; leaving always goes through the same empty check and dialog as the
     * toolbar back button.
     */
    @Override
    public void onBackPressed() {
        handleBackRequest();
    }

    /**
     * Posting to the decor view delays run() until after layout, so the rects of the views it
     * reads are measurable.
     */
    private void showGuideIfNeeded() {
        if (!ZenbeFenApplication.mPrefrence.getBoolean(GUIDE_PREF_KEY, false)) {
            getWindow().getDecorView().post(this);
        }

    }

    /**
     * Builds four guide steps from on-screen rects: the cover progress view, the title, the first
     * content block (child 1) and the bottom buttons. Each step's float pair places its guide
     * image at a dp-based x. The first two sit 30 px below the rect's bottom. The last two sit
     * above the rect's top by a dp offset plus 30 px.
     */
    @Override
    public void run() {
        guideQueue = new LinkedList<>();
        Rect rect = DensityUtil.getViewRect(this, progressView);
        GuideBean guide1 = new GuideBean(R.drawable.guide_publish_post_cover, rect,
                new float[]{DensityUtil.dp2px(this, 63), rect.bottom + 30});

        rect = DensityUtil.getViewRect(this, titleEdit);
        GuideBean guide2 = new GuideBean(R.drawable.guide_publish_post_title, rect,
                new float[]{DensityUtil.dp2px(this, 63), rect.bottom + 30});

        rect = DensityUtil.getViewRect(this, richGroupLayout.getChildAt(1));
        // Extends the first block's highlight rect upward by 10 dp.
        rect.top -= DensityUtil.dp2px(this, 10);
        GuideBean guide3 = new GuideBean(R.drawable.guide_publish_post_content, rect,
                new float[]{DensityUtil.dp2px(this, 61),
                        rect.top - DensityUtil.dp2px(this, 86) - 30});

        rect = DensityUtil.getViewRect(this, findView(R.id.bottom_buttons_layout));
        GuideBean guide4 = new GuideBean(R.drawable.guide_publish_post_bottom, rect,
                new float[]{DensityUtil.dp2px(this, 37),
                        rect.top - DensityUtil.dp2px(this, 103) - 30});

        guideQueue.offer(guide1);
        guideQueue.offer(guide2);
        guideQueue.offer(guide3);
        guideQueue.offer(guide4);


        showNextGuide();
    }

    /**
     * When the queue is exhausted, or was never built, it records in preferences that the guide
     * was shown. Since this only runs on an OK result, a guide step closed any other way ends the
     * chain without writing the flag, so the guide appears again for the next new draft.
     */
    private void showNextGuide() {
        if (guideQueue == null || guideQueue.isEmpty()) {
            SharedPreferences.Editor editor = ZenbeFenApplication.mPrefrence.edit();
            editor.putBoolean(GUIDE_PREF_KEY, true);
            editor.commit();
            return;
        }
        GuideBean guide = guideQueue.poll();
        showGuide(guide);
    }

    private void showGuide(GuideBean guide) {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("id", guide.id);
        intent.putExtra("rect", guide.rect);
        intent.putExtra("floats", guide.floats);
        startActivityForResult(intent, GUIDE_REQUEST_CODE);
    }

    /**
     * Each callback compares the reported id or index with the index of the last child, keeping a
     * text block at the end of the column.
     */
    class ContentEditListener implements RichBlockItem.OnBlockActionListener {
        @Override
        public void onBlockDeleted(int id) {
            // When the deleted block was the last child, it clears the text of the new last child,
            // casting it to TextBlockItem.
            if (id == richGroupLayout.getChildCount() - 1) {
                ((TextBlockItem) richGroupLayout.getChildAt(richGroupLayout.getChildCount() - 1)).setText("");
            }
        }

        @Override
        public void onBlockChanged(int id, int height) {
            if (id == richGroupLayout.getChildCount() - 1) {
                TextBlockItem blockItem = new TextBlockItem(PublishRichPostAcitivity.this);
                blockItem.setupParent(richGroupLayout);
                blockItem.setOnClickListener(contentListener);
                richGroupLayout.addView(blockItem);
            }
        }

        @Override
        public void onBlockMoved(final int id, final int index) {
            richGroupLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (index == richGroupLayout.getChildCount() - 1) {
                        TextBlockItem blockItem = new TextBlockItem(PublishRichPostAcitivity.this);
                        blockItem.findViewById(R.id.btn_more).setVisibility(View.INVISIBLE);
                        blockItem.setupParent(richGroupLayout);
                        blockItem.setOnClickListener(contentListener);
                        richGroupLayout.addView(blockItem);
                    }
                }
            }, 500);

            if (index == 2) {
                RichBlockItem item = (RichBlockItem) richGroupLayout.getChildAt(1);
                item.findViewById(R.id.btn_up).setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onMediaClick(String src, boolean isVideo) {
            if (isVideo) {
                openVideoPreview(src);
            } else {
                openImagePreview(src);
            }
        }
    }

}
