package cc.zenbefen.dongjia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.eventbus.PublishResultEvent;
import cc.zenbefen.dongjia.network.ApiService2;
import cc.zenbefen.dongjia.network.ImagePart;
import cc.zenbefen.dongjia.network.RequestParams;
import cc.zenbefen.dongjia.network.TfsUploader;
import cc.zenbefen.dongjia.network.response.ModifyGoodsResponse;
import cc.zenbefen.dongjia.network.response.UploadResponse;
import cc.zenbefen.dongjia.Utils.ImageUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sends edits to an existing goods item. Pictures are handled one at a time in list order, then
 * the modify request is sent. Every outcome is posted as a PublishResultEvent, and the service
 * stops itself after a failure or a publish response.
 */
public class ModifyGoodsService extends Service {
    public static final String PATH_LIST_KEY = "path_list";
    public static final String ICID_KEY = "icid";
    public static final String TITLE_KEY = "title";
    public static final String DESC_KEY = "desc";
    public static final String TYPE_KEY = "type";
    public static final String PRICE_KEY = "price";
    public static final String PICTURES_KEY = "pictures";
    public static final String STOCK_KEY = "stock";
    public static final String WEEK_CHANGE_KEY = "week_change";
    public static final String PHOTOS_KEY = "photos";
    public static final String IID_KEY = "iid";
    public static final String PID_KEY = "pid";
    public static final String SERVICES_KEY = "services";

    private int picIndex;
    private List<String> picPaths;
    private List<String> uploadedPics;

    private String pid, iid, icid, title, desc, type, price, stock, services;
    private boolean started;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start command with an intent does work in this instance. Later commands,
        // and a null intent, are ignored. START_NOT_STICKY keeps the system from recreating the
        // service with a null intent.
        if (intent != null && !started) {
            picPaths = new ArrayList<>();
            // The entries are copied into a new list, so this run works on its own list.
            picPaths.addAll(garbebex.selection.SelectionManager.getInstance().getSelectedPaths());
            pid = intent.getStringExtra(PID_KEY);
            iid = intent.getStringExtra(IID_KEY);
            icid = intent.getStringExtra(ICID_KEY);
            title = intent.getStringExtra(TITLE_KEY);
            desc = intent.getStringExtra(DESC_KEY);
            type = intent.getStringExtra(TYPE_KEY);
            price = intent.getStringExtra(PRICE_KEY);
            stock = intent.getStringExtra(STOCK_KEY);
            services = intent.getStringExtra(SERVICES_KEY);
            uploadedPics = new ArrayList<>();
            startUpload();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void startUpload() {
        started = true;
        // picIndex starts at 0, so picPaths needs at least one entry; get(0) on an empty list
        // throws IndexOutOfBoundsException.
        uploadPicture(picPaths.get(picIndex));
    }

    // Remote pictures are reduced to their file name and reused; local paths are uploaded first.
    private void uploadPicture(String imagePath) {
        if (StringUtils.isUrl(imagePath)) {
            // For example, ".../abc.jpeg" becomes "abc.jpeg". It no longer starts with "/", so it
            // is kept below without an upload.
            imagePath = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
        }
        // Only paths starting with "/" are uploaded. Anything else is sent as an existing picture
        // name.
        if (!imagePath.startsWith("/")) {
            uploadedPics.add(imagePath);
            if (picIndex < picPaths.size() - 1) {
                // Remote entries are chained here in the same call, and local ones are chained
                // from the upload callback. Either way uploadedPics keeps picPaths order.
                uploadPicture(picPaths.get(++picIndex));
            } else {
                publish();
            }
        } else {
            TfsUploader.api.upload(buildPicFile(new File(imagePath)), new retrofit.Callback() {
                @Override
                public void success(Object response, Response response2) {
                    handleUploadResponse((UploadResponse) response, response2);
                }

                public void handleUploadResponse(UploadResponse uploadResponse, Response response2) {
                    if (!TextUtils.isEmpty(uploadResponse.TFS_FILE_NAME)) {
                        // ".jpeg" is added to the returned name before it goes into the picture
                        // list.
                        uploadedPics.add(uploadResponse.TFS_FILE_NAME + ".jpeg");
                        if (picIndex < picPaths.size() - 1) {
                            uploadPicture(picPaths.get(++picIndex));
                        } else {
                            publish();
                        }
                    } else {
                        EventBus.getDefault().postSticky(new PublishResultEvent(false, null, getString(R.string.upload_pic_failed)));
                        stopSelf();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // One failed upload ends the whole edit. Names gathered so far are not sent.
                    EventBus.getDefault().postSticky(new PublishResultEvent(false, null, getString(R.string.upload_pic_failed)));
                    stopSelf();
                }
            });
        }
    }

    /**
     * type and pid are not sent. The pictures go as a JSON array string in list order, e.g.
     * ["a.jpeg","b.jpeg"].
     */
    private void publish() {
        HashMap<String, String> params = RequestParams.create();
        params.put("iid", iid);
        params.put("title", title);
        params.put("desc", desc);
        params.put("price", price);
        params.put("stock", stock);
        params.put("services", services);
        params.put("pictures", new Gson().toJson(uploadedPics));
        ApiService2.modify.submit(RequestParams.build(params), new retrofit.Callback() {
            @Override
            public void success(Object response, Response response2) {
                handlePublishResponse((ModifyGoodsResponse) response, response2);
            }

            public void handlePublishResponse(ModifyGoodsResponse modifyGoodsResponse, Response response2) {
                stopSelf();
                if (modifyGoodsResponse.code == 0) {
                    // The event carries a Goods keyed by pid with the submitted title, desc, stock
                    // and pictures. Price and services are not set on it.
                    Goods goods = new Goods(pid);
                    goods.setTitle(title);
                    goods.setDesc(desc);
                    goods.setStock(stock);
                    goods.setIid(iid);
                    goods.setPictures(new Gson().toJson(uploadedPics));
                    EventBus.getDefault().postSticky(new PublishResultEvent(true, goods, ""));
                } else {
                    EventBus.getDefault().postSticky(new PublishResultEvent(false, null, getString(R.string.toast_publish_error)));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                stopSelf();
                EventBus.getDefault().postSticky(new PublishResultEvent(false, null, getString(R.string.toast_publish_error)));
            }
        });
    }


    private ImagePart buildPicFile(File file) {
        // Both bounds passed to compress are 1280. Every part is sent under the same file name
        // "pic.jpg".
        byte[] compressedBytes = ImageUtils.compress(file.getPath(), 1280, 1280);
        return new ImagePart("application/x-www-form-urlencoded", compressedBytes, "pic.jpg");
    }

    private void saveDraft(Goods goods) {
        // getUser() must not return null here. The goods JSON is written under "post", and
        // commit() writes synchronously.
        goods.setCtf(UserManager.getInstance().getUser().ctf);
        goods.setAf(UserManager.getInstance().getUser().af);
        goods.setRmd("");
        goods.setUid(String.valueOf(UserManager.getInstance().getUser().uid));
        goods.setUsername(UserManager.getInstance().getUser().un);
        goods.setAvatar(UserManager.getInstance().getUser().avt);
        ZenbeFenApplication.prefs.edit().putString("post", new Gson().toJson(goods)).commit();
    }
}
