/*
 * Lets the user publish a goods post built from the images in the shared SelectionManager, where
 * the first path is the cover and the rest fill the grid, together with a description, tags, a
 * location and optional sharing. Tags arrive from AddTagActivity through EventBus, the location
 * comes from a one-shot Baidu fix or from LocationActivity, and the other picks return through
 * onActivityResult. Sending runs PublishTask, which compresses every selected image off the main
 * thread into a multipart body and uploads it with Retrofit. On success it posts PublishDoneEvent,
 * caches the goods in preferences, and then either finishes or passes control to shareGoods, which
 * decides when the screen closes.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.Utils.LocationUtils;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.adapter.ImageGridAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.eventbus.PublishDoneEvent;
import cc.zenbefen.dongjia.eventbus.TagSelectEvent;
import cc.zenbefen.dongjia.eventbus.TagsEvent;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.TagItem;
import cc.zenbefen.dongjia.network.ApiService3;
import cc.zenbefen.dongjia.network.ByteArrayTypedOutput;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.PublishResponse;
import cc.zenbefen.dongjia.widget.LoadingDialog;
import cc.zenbefen.dongjia.refund.widget.ScrollGridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import garbebex.selection.SelectionManager;
import garbebex.ui.GalleryActivity;
import garbebex.ui.MutilPickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

/**
 * 发布商品页面
 */
public class PublishActivity extends BaseActivity {

    /**
     * Request codes passed to turnToActivity so onActivityResult can tell which screen returned;
     * they must stay distinct from each other.
     */
    private static final int requestLocation = 1;

    private static final int requestImages = 2;

    private static final int requestImageViewer = 3;

    private static final int requestGallery = 4;

    private LocationClient locationClient;

    private BDAbstractLocationListener locationListener;

    private View sendButton;

    private ImageView backButton;

    private ImageGridAdapter imageAdapter;

    private ScrollGridView imageGrid;

    private TextView locationText;

    private EditText contentEdit;

    public UMSocialService socialService;

    private CheckBox weiboCheck;

    private CheckBox wxCheck;

    /**
     * Stays empty until a location fix or LocationActivity fills it; the value is sent as
     * "address" even when empty, and locationGps is sent as "location" the same way.
     */
    private String locationAddress = "";

    private String locationGps = "";

    /**
     * Holds the current tag selection; each TagsEvent replaces it wholesale, and it is handed to
     * AddTagActivity as the starting selection.
     */
    private ArrayList<TagItem> tags = new ArrayList<TagItem>();

    private TextView tagText;

    private Handler handler = new Handler();

    /**
     * Set when a WEIXIN_CIRCLE share starts and cleared when that share completes; while it is
     * set, coming back to this screen closes it (see onResume).
     */
    private boolean finishPending = false;

    private ImageView coverImage;

    private Dialog loadingDialog;

    private Dialog shareDialog;

    private ScrollView scrollWrapper;

    public static final String imageListKey = "INTENT_KEY_IMAGE_LIST";

    public static final String imageIndexKey = "INTENT_KEY_IMAGE_INDEX";

    public static final String removeKey = "remove";

    public PublishActivity() {
        // The Umeng share controller is created at construction, so it exists before onCreate runs
        // and before onActivityResult forwards SSO results to it.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initSocialSDK();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume so edits to the shared SelectionManager made in
        // other screens show up in the grid.
        initImageGrid();

        // After control comes back from a share app, the screen closes 300 ms later unless the
        // share callback has cleared finishPending in the meantime; the second check inside the
        // runnable covers that window.
        if (finishPending) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finishPending) {
                        finish();
                    }
                }
            }, 300);
        }
    }

    @Override
    protected void onPause() {
        // Dismissed here so the waiting dialog does not stay over the screen once the user has
        // left for the share app; shareDialog is null until shareGoods runs.
        if (shareDialog != null)
            shareDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // The image selection is a shared singleton, so it is emptied when this screen is
        // destroyed to keep the next publish from starting with these images.
        SelectionManager.getInstance().clear();
        EventBus.getDefault().unregister(this);
    }

    //tag的event
    public void onEventMainThread(TagsEvent event) {
        // Runs on the main thread with the tags chosen in AddTagActivity; each title is followed
        // by three spaces for display, so tags A and B show as "A   B   ".
        this.tags = event.getTags();
        StringBuilder tagBuilder = new StringBuilder();
        for(TagItem item : tags) {
            tagBuilder.append(item.getTitle()).append("   ");;
        }
        tagText.setText(tagBuilder.toString());
        // Clears every sticky event, including the TagSelectEvent posted when the tag screen was
        // opened, so an old selection is not delivered again.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private void initViews() {
        initImageGrid();
        initCoverView();
        initLocationView();
        initContentView();
        initLocation();
        initShareChecks();
        initBackButton();
        initSendButton();
        initTagView();
    }

    private void initTagView() {
        tagText = findViewById(R.id.tag_text);
        findViewById(R.id.layout_add_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted as sticky so AddTagActivity can still read the current tags if it
                // registers after this post.
                EventBus.getDefault().postSticky(new TagSelectEvent(tags));
                turnToActivity(AddTagActivity.class, null);
            }
        });
    }

    private void initCoverView() {
        coverImage = findViewById(R.id.imageview_cover);
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(PublishActivity.this).title(R.string.dialog_title)
                        .content(R.string.dialog_change_cover_content).positiveText(R.string.dialog_ok)
                        .positiveColor(getResources().getColor(R.color.app_red))
                        .negativeColor(getResources().getColor(R.color.app_red))
                        .titleColor(getResources().getColor(R.color.app_red)).negativeText(R.string.dialog_cancel).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        openCoverPicker();
                    }
                }).show();

            }
        });

        // Index 0 of the shared selection is the cover, so the selection must hold at least one
        // path when the screen opens. A random signature makes Glide treat every load as new, so a
        // changed file at the same path is not served from its cache.
        Glide.with(this).load(new File(SelectionManager.getInstance().getSelectedPaths().get(0))).dontAnimate().centerCrop()
                .signature(new ObjectKey(UUID.randomUUID().toString())).placeholder(R.drawable.ic_default).into(coverImage);

    }

    private void openCoverPicker() {
        Bundle bundle = new Bundle();
        bundle.putInt("choose_mode", 7);
        bundle.putInt("action", 4);
        turnToActivity(GalleryActivity.class, bundle, requestGallery);
    }

    private void initContentView() {
        scrollWrapper = (ScrollView) $(R.id.scroll_wrapper);
        contentEdit = findViewById(R.id.edittext_publish_text);
        contentEdit.setText(getIntent().getStringExtra("publish_text"));

        // While a finger is down on the description field, the parent ScrollView is told not to
        // intercept, so vertical drags scroll the text instead of the page. Returning false leaves
        // normal EditText touch handling in place.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.edittext_publish_text) {
                    switch (motionEvent.getAction() & motionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_DOWN:
                            scrollWrapper.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            scrollWrapper.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    private void initSendButton() {
        //发布商品
        sendButton = findViewById(R.id.btn_send);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndPublish();
            }
        });
    }

    private void checkAndPublish() {
        // Publishing needs at least the cover image; publish then checks the description.
        if (SelectionManager.getInstance().getSelectedPaths().size() == 0)
            showShortToast(getString(R.string.nitce_no_pic));
        else
            publish();
    }

    /**
     * Called from onCreate, from onResume and after picker or viewer results; each call builds a
     * new adapter from the current selection, so the grid mirrors SelectionManager.
     */
    private void initImageGrid() {
        imageGrid = findViewById(R.id.gridview_publish_image);
        imageAdapter = new ImageGridAdapter(this, getImagePaths());
        imageGrid.setAdapter(imageAdapter);

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The last grid position is handled as the add tile and all others as images. A
                // grid position i maps to selection index i + 1 because the grid leaves out the
                // cover.
                if (i == imageGrid.getCount() - 1) {
                    // The picker opens only while 8 or fewer paths are selected, counting the
                    // cover; at 9 or more a limit toast is shown instead.
                    if (SelectionManager.getInstance().getSelectedPaths().size() > 8)
                        Toast.makeText(PublishActivity.this, R.string.photo_count_limit, Toast.LENGTH_SHORT).show();
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("choose_mode", 7);
                        bundle.putInt("action", 5);
                        bundle.putBoolean("has_cover", true);
                        turnToActivity(MutilPickActivity.class, bundle, requestImages);
                    }
                } else {
                    // Any other cell opens the viewer at grid position i with deletion enabled;
                    // when it returns, the grid is rebuilt from the selection.
                    Bundle bundle = new Bundle();
                    bundle.putInt(imageIndexKey, i);
                    bundle.putBoolean(removeKey,true);
                    bundle.putBoolean("onlyDelete",true);
                    turnToActivity(ImageViewerActivity.class, bundle, requestImageViewer);
                }
            }
        });
    }

    /**
     * Copies the selection and drops index 0, the cover, which has its own ImageView. For example,
     * [c, a, b] yields [a, b], and an empty selection yields an empty list.
     */
    private ArrayList<String> getImagePaths() {
        ArrayList<String> pathList = new ArrayList<String>();
        if (SelectionManager.getInstance().getSelectedPaths().size() != 0) {
            pathList.addAll(SelectionManager.getInstance().getSelectedPaths());
            pathList.remove(0);
        }
        return pathList;
    }

    private void initLocationView() {
        locationText = findViewById(R.id.loction_textview);
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnToActivity(LocationActivity.class, null, requestLocation);
            }
        });
    }

    private void initLocation() {
        //获取当前位置
        locationClient = new LocationClient(getApplicationContext());
        LocationUtils.setDefaultOption(locationClient);
        locationListener = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The address shown and the one sent are province, city and district joined.
                // The GPS value is sent as "latitude,longitude".
                locationText.setText(bdLocation.getProvince() + bdLocation.getCity() + bdLocation.getDistrict());
                locationAddress = bdLocation.getProvince() + bdLocation.getCity() + bdLocation.getDistrict();
                locationGps = bdLocation.getLatitude() + "," + bdLocation.getLongitude();
                // Stopping after the first fix makes this a one-shot lookup; later changes come
                // only from LocationActivity.
                locationClient.stop();
            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    private void initBackButton() {
        backButton = findViewById(R.id.imageview_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
    }

    private void initShareChecks() {
        wxCheck = findViewById(R.id.imageview_wx);
        weiboCheck = findViewById(R.id.imageview_weibo);
    }

    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Leaving by either the back key or the back button needs confirmation; confirming empties the
     * shared selection before finishing.
     */
    private void showExitDialog () {
        new MaterialDialog.Builder(this).title(R.string.dialog_title)
                .content(R.string.dialog_publish_back).positiveText(R.string.dialog_ok)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red)).negativeText(R.string.dialog_cancel).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                SelectionManager.getInstance().clear();
                finish();
            }
        }).show();
    }

    //分享至微信朋友圈或微博
    private void shareGoods(Goods goods) {
        // The picture URL is IMAGE_HOST joined with the first entry of the goods' picture list,
        // and the description is used as both title and text.
        shareDialog = LoadingDialog.create(this, "等待分享中...");
        shareDialog.show();
        final ShareContent content = new ShareContent(goods.getDesc(), goods.getDesc(),
                AppConfig.IMAGE_HOST + NetUtils.getStringArray(goods.getPictures())[0], goods.getPid());
        ShareUtils.init(this, socialService);

        // With both boxes checked, WEIXIN_CIRCLE runs first and SINA starts only from its
        // onComplete; the screen then finishes when the SINA share reports either success or
        // failure.
        if (wxCheck.isChecked() && weiboCheck.isChecked()) {
            ShareUtils.shareWithCallback(this, socialService, SHARE_MEDIA.WEIXIN_CIRCLE, content, new ShareUtils.ShareCallback() {
                @Override
                public void onStart() {
                    finishPending = true;
                }

                @Override
                public void onComplete() {
                    finishPending = false;
                    shareDialog.dismiss();
                    ShareUtils.shareWithListener(PublishActivity.this, socialService,
                            SHARE_MEDIA.SINA, content, new ShareUtils.ShareListener() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }

                        @Override
                        public void onFailure() {
                            finish();
                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        }
        else if (wxCheck.isChecked()) {
            // With only WEIXIN_CIRCLE checked, nothing in these callbacks finishes the screen; the
            // finishPending flag set in onStart lets onResume close it once the user returns.
            ShareUtils.shareWithCallback(this, socialService, SHARE_MEDIA.WEIXIN_CIRCLE, content, new ShareUtils.ShareCallback() {
                @Override
                public void onStart() {
                    finishPending = true;
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError() {

                }
            });
        }
        else if (weiboCheck.isChecked()) {
            // With only SINA checked, the screen finishes on either result, and a toast is shown
            // only on success.
            ShareUtils.shareWithListener(this, socialService,
                    SHARE_MEDIA.SINA, content, new ShareUtils.ShareListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(PublishActivity.this, "分享成功.", Toast.LENGTH_SHORT).show();
                    shareDialog.dismiss();
                    finish();
                }

                @Override
                public void onFailure() {
                    shareDialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Joins tag ids with commas and cuts off the trailing comma, so tids 3 and 7 give "3,7"; it is
     * called only when tags is non-empty.
     */
    private String getTagIds() {
        StringBuilder builder = new StringBuilder();
        for(TagItem item : tags) {
            builder.append(item.getTid()).append(",");
        }
        return builder.toString().substring(0, builder.length() - 1);
    }

    private void publish() {
        // An empty description stops publishing with a toast; otherwise building and uploading
        // happen in PublishTask.
        if(contentEdit.getText().toString().equals("")) {
            showShortToast(getString(R.string.comment_toast));
        } else {
            PublishTask task = new PublishTask();
            task.execute();
        }
    }

    /**
     * onPreExecute shows the loading dialog and reads the description on the main thread.
     * doInBackground compresses the images and builds the body off that thread, and onPostExecute
     * starts the asynchronous upload back on the main thread. loadingDialog is dismissed in every
     * upload outcome.
     */
    class PublishTask extends AsyncTask<Void, Integer, MultipartTypedOutput> {

        String desp;

        @Override
        protected MultipartTypedOutput doInBackground(Void... v) {
            return buildRequest(v);
        }

        @Override
        protected void onPostExecute(MultipartTypedOutput output) {
            uploadRequest(output);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = LoadingDialog.create(PublishActivity.this,
                    getString(R.string.updating_pics));
            loadingDialog.show();
            desp = contentEdit.getText().toString();
        }

        /**
         * Fields start from the versioned base params and are then signed as a logged-in map.
         * "resulttype" is always "mixed", and "tags" is added only when tags were chosen.
         */
        protected MultipartTypedOutput buildRequest(Void... v) {
            HashMap<String, String> obj = NetUtils.getVersionedParams();
            obj.put("address", locationAddress);
            obj.put("location", locationGps);
            obj.put("desc", desp);
            obj.put("resulttype", "mixed");
            if(tags.size() != 0)
                obj.put("tags", getTagIds());

            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            HashMap<String, TypedString> fields = NetUtils.getMutilpartLoginedSignedMap(obj);

            // Each selected path becomes a part named pic[0], pic[1] and so on, in selection
            // order, so the cover is sent as pic[0].
            List<String> paths = SelectionManager.getInstance().getSelectedPaths();
            for (int i = 0; i < paths.size(); i++) {
                multipartTypedOutput.addPart("pic[" + i + "]",
                        createImagePart(new File(paths.get(i))));
            }

            for (Map.Entry<String, TypedString> entry : fields.entrySet()) {
                multipartTypedOutput.addPart(entry.getKey(), entry.getValue());
            }

            return multipartTypedOutput;
        }

        protected void uploadRequest(MultipartTypedOutput output) {
            ApiService3.publishService.publishGoods(output, new Callback<PublishResponse>() {
                @Override
                public void success(PublishResponse publishResponse, Response response) {
                    // Code -107 shows the deny_word message and leaves the screen open for
                    // editing; any other nonzero code shows the server's msg.
                    if (publishResponse.code == -107) {
                        showShortToast(getString(R.string.deny_word));
                        loadingDialog.dismiss();
                    } else if(publishResponse.code == 0) {
                            showShortToast(getString(R.string.dialog_publish_success));
                            EventBus.getDefault().post(new PublishDoneEvent(false));
                            loadingDialog.dismiss();
                            shareGoods(Goods.fromModel(publishResponse.res));
                            cacheGoods(Goods.fromModel(publishResponse.res));
                            if ((!wxCheck.isChecked())
                                    && (!weiboCheck.isChecked())) {
                                finish();
                            }
                        } else {
                        showShortToast(publishResponse.msg);
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    showShortToast(getString(R.string.upload_pic_failed));
                    loadingDialog.dismiss();
                }
            });
        }
    }

    // 将图片压缩为上传用的ImagePart
    private ByteArrayTypedOutput createImagePart(File file) {
        // Passes 1280 and 1280 as the size limits to the compressor; each part is sent as
        // image/jpeg named "pic.jpg".
        byte[] bytes = ImageUtils.compressToBytes(file.getPath(), 1280, 1280);
        return new ByteArrayTypedOutput("image/jpeg", bytes, "pic.jpg");
    }

    // 缓存上传的商品
    private void cacheGoods(Goods goods) {
        // Author fields come from the logged-in user. The goods is then rendered as JSON with Gson
        // and stored under the "post" key, replacing any earlier cached post; commit writes
        // synchronously.
        goods.setCtf(UserManager.getInstance().getUser().ctf);
        goods.setAf(UserManager.getInstance().getUser().af);
        goods.setRmd("");
        goods.setUid(String.valueOf(UserManager.getInstance().getUser().uid));
        goods.setUsername(UserManager.getInstance().getUser().un);
        goods.setAvatar(UserManager.getInstance().getUser().avt);
        ZenbeFenApplication.preferences.edit().putString("post", new Gson().toJson(goods)).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A location picked in LocationActivity replaces only the address text; locationGps keeps
        // the value from the earlier automatic fix.
        if (RESULT_OK == resultCode && requestCode == requestLocation) {
            locationAddress = data.getStringExtra("location");
            locationText.setText(locationAddress);
        }
        else if (RESULT_OK == resultCode && requestCode == requestImages) {
            initImageGrid();
        }
        else if (RESULT_OK == resultCode && requestCode == requestImageViewer) {
            initImageGrid();
        } else if (RESULT_OK == resultCode && requestCode == requestGallery) {
            // The cover is reloaded from index 0 of the selection, and the random signature skips
            // Glide's cache.
            Glide.with(this).load(new File(SelectionManager.getInstance().getSelectedPaths().get(0))).dontAnimate()
                    .signature(new ObjectKey(UUID.randomUUID().toString())).placeholder(R.drawable.ic_default).into(coverImage);
        }

        // Runs for every result, whatever the request code, so the Umeng SSO handler registered
        // for that code receives authorization results from sharing.
        UMSsoHandler ssoHandler = socialService
                .getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }
}
