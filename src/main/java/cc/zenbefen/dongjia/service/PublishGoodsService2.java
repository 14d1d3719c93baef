package cc.zenbefen.dongjia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.database.greendao.Goods;
import cc.zenbefen.dongjia.eventbus.PublishDoneEvent;
import cc.zenbefen.dongjia.eventbus.PublishResultEvent;
import cc.zenbefen.dongjia.network.ApiService2;
import cc.zenbefen.dongjia.network.ImagePart;
import cc.zenbefen.dongjia.network.RequestParams;
import cc.zenbefen.dongjia.network.TfsUploader;
import cc.zenbefen.dongjia.network.response.PublishResponse;
import cc.zenbefen.dongjia.network.response.UploadResponse;
import cc.zenbefen.dongjia.Utils.ImageUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Publishes new goods in three stages. It compresses all pictures in parallel, uploads them all at
 * once, then submits with the names in the original picture order.
 */
public class PublishGoodsService2 extends Service {
    public static final String PATH_LIST_KEY = "path_list";
    public static final String ICID_KEY = "icid";
    public static final String TITLE_KEY = "title";
    public static final String DESC_KEY = "desc";
    public static final String TYPE_KEY = "type";
    public static final String PRICE_KEY = "price";
    public static final String PICTURES_KEY = "pictures";
    public static final String STOCK_KEY = "stock";
    public static final String WEEK_CHANGE_KEY = "week_change";
    public static final String SERVICES_KEY = "services";
    private static final int THREAD_POOL_SIZE = 10;
    private static final int MSG_START_UPLOAD = 1;
    private static final int MSG_UPLOAD_FAILED = 2;

    /** The compressed pictures waiting for upload, by position. */
    private HashMap<Integer, ImagePart> pendingFiles;
    /** The names of uploaded files, using TreeMap to keep order. */
    private Map<Integer, String> uploadedNames;
    private ExecutorService executor;
    private Handler handler;

    private int picIndex;
    private List<String> picPaths;
    private String icid, title, desc, type, price, stock, services;
    private boolean started;

    @Override
    public void onCreate() {
        super.onCreate();
        // This Handler is created in onCreate on the main thread, so upload start and failure
        // handling run there, not on the worker threads.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START_UPLOAD:
                        uploadPics();
                        break;

                    case MSG_UPLOAD_FAILED:
                        EventBus.getDefault().postSticky(new PublishResultEvent(false, null, getString(R.string.get_pic_failed)));
                        stopSelf();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && !started) {
            // The path list must be present. With an empty list no task runs, so the upload never
            // starts.
            picPaths = intent.getStringArrayListExtra(PATH_LIST_KEY);
            pendingFiles = new HashMap<>();
            icid = intent.getStringExtra(ICID_KEY);
            title = intent.getStringExtra(TITLE_KEY);
            desc = intent.getStringExtra(DESC_KEY);
            type = intent.getStringExtra(TYPE_KEY);
            price = intent.getStringExtra(PRICE_KEY);
            stock = intent.getStringExtra(STOCK_KEY);
            services = intent.getStringExtra(SERVICES_KEY);
            uploadedNames = new TreeMap<>();
            startPublish();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    private void startPublish() {
        started = true;
        encodePicsInParallel();
    }

    private void encodePicsInParallel() {
        try {
            // Up to THREAD_POOL_SIZE (10) pictures are compressed at the same time.
            executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
            for (int i = 0; i < picPaths.size(); i++) {
                IndexedTask task = new IndexedTask(i) {

                    @Override
                    public void run() {
                        ImagePart part;
                        try {
                            part = buildPicFile(new File(picPaths.get(index)));
                        } catch (Exception e) {
                            handler.obtainMessage(MSG_UPLOAD_FAILED).sendToTarget();
                            return;
                        }
                        // Worker threads share the map; the last one to finish starts the upload.
                        synchronized (pendingFiles) {
                            pendingFiles.put(this.index, part);
                            // Each index is put once, so the size reaches the count only after the
                            // last task. Exactly one task sends MSG_START_UPLOAD.
                            if (pendingFiles.size() == picPaths.size()) {
                                handler.obtainMessage(MSG_START_UPLOAD).sendToTarget();
                            }
                        }
                    }
                };
                executor.submit(task);
            }
        } catch (Exception e) {
            handler.obtainMessage(MSG_UPLOAD_FAILED).sendToTarget();
        }
    }

    private void uploadPics() {
        // All uploads start together and may complete in any order, so each callback keeps its own
        // index.
        for (int i = 0; i < picPaths.size(); i++) {
            final int index = i;
            TfsUploader.api.upload(pendingFiles.get(i), new retrofit.Callback() {
                @Override
                public void success(Object response, Response response2) {
                    handleUploadResponse((UploadResponse) response, response2);
                }

                public void handleUploadResponse(UploadResponse uploadResponse, Response response2) {
                    if (!TextUtils.isEmpty(uploadResponse.TFS_FILE_NAME)) {
                        // Keying by index lets the TreeMap return names in picture order whatever
                        // the completion order.
                        uploadedNames.put(index, uploadResponse.TFS_FILE_NAME + ".jpeg");
                        // Submitting happens once, when the last name arrives.
                        if (uploadedNames.size() == picPaths.size()) {
                            submitGoods();
                        }
                    } else {
                        EventBus.getDefault().postSticky(new PublishResultEvent(false, null, getString(R.string.upload_pic_failed)));
                        stopSelf();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Each failed upload posts its own failure event, so several can be posted for
                    // one publish.
                    EventBus.getDefault().postSticky(new PublishResultEvent(false, null, getString(R.string.upload_pic_failed)));
                    stopSelf();
                }
            });
        }
        // The parts were already handed to the upload calls, so clearing the map only drops its
        // references.
        pendingFiles.clear();
    }

    private void submitGoods() {
        HashMap<String, String> params = RequestParams.create();
        params.put("icid", icid);
        params.put("title", title);
        params.put("desc", desc);
        params.put("type", type);
        params.put("price", price);
        params.put("stock", stock);
        params.put("services", services);
        params.put("pictures", buildPicturesJson());
        ApiService2.publish.submit(RequestParams.build(params), new retrofit.Callback() {
            @Override
            public void success(Object response, Response response2) {
                handlePublishResponse((PublishResponse) response, response2);
            }

            public void handlePublishResponse(PublishResponse publishResponse, Response response2) {
                stopSelf();
                if (publishResponse.code == 0) {
                    EventBus.getDefault().postSticky(new PublishResultEvent(true, Goods.fromModel(publishResponse.res), ""));
                    // The returned goods is posted first, then stored with the current user's
                    // fields, then PublishDoneEvent is sent.
                    saveDraft(Goods.fromModel(publishResponse.res));
                    EventBus.getDefault().post(new PublishDoneEvent(false));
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

    private String buildPicturesJson() {
        // For example, {0:"a.jpeg", 1:"b.jpeg"} becomes ["a.jpeg","b.jpeg"].
        List<String> picPaths = new ArrayList<>(uploadedNames.values());
        return new Gson().toJson(picPaths);
    }

    private ImagePart buildPicFile(File file) {
        byte[] compressedBytes = ImageUtils.compress(file.getPath(), 1280, 1280);
        return new ImagePart("application/x-www-form-urlencoded", compressedBytes, "pic.jpg");
    }

    private void saveDraft(Goods goods) {
        // getUser() must not return null. The goods JSON is written under "post", and commit()
        // writes synchronously.
        goods.setCtf(UserManager.getInstance().getUser().ctf);
        goods.setAf(UserManager.getInstance().getUser().af);
        goods.setRmd("");
        goods.setUid(String.valueOf(UserManager.getInstance().getUser().uid));
        goods.setUsername(UserManager.getInstance().getUser().un);
        goods.setAvatar(UserManager.getInstance().getUser().avt);
        ZenbeFenApplication.prefs.edit().putString("post", new Gson().toJson(goods)).commit();
    }

    /**
     * Carries the picture position into the anonymous subclass. The base run() does nothing.
     */
    static class IndexedTask implements Runnable {
        public int index;

        public IndexedTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
        }
    }
}
