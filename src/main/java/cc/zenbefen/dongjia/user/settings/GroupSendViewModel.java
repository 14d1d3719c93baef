package cc.zenbefen.dongjia.user.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.upload.ContentUploader;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.ImageInfo;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief2;
import cc.zenbefen.dongjia.user.datamodel.VideoInfo;
import cc.zenbefen.dongjia.user.util.RequestSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupSendViewModel extends RequestViewModel {

    /**
     * Kind codes passed as the first argument to createGroup: sendText uses the text code,
     * sendMedia the image code and sendGroup the video code.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_MEDIA = 2;
    private static final int TYPE_MIXED = 4;

    /**
     * Kind code used by sendRecord.
     */
    private static final int TYPE_LIST = 10;

    /**
     * Codes chosen by sendByKind from its imageType argument, plus the code that sendTagged uses.
     */
    private static final int TYPE_FOURTEEN = 14;
    private static final int TYPE_THIRTEEN = 13;
    private static final int TYPE_SEVENTEEN= 17;
    private static final int TYPE_SIXTEEN = 16;
    private static final int TYPE_FIFTEEN = 15;
    private static final int TYPE_EIGHTEEN = 18;

    /**
     * Switches how submitRequest builds its recipient lists.
     */
    private boolean anonymous;
    /**
     * Read and written only through its getter and setter; submissions use the code passed to
     * submitRequest, not this field.
     */
    private int type;
    /**
     * Passed on as-is by submitRequest, so it must be set before any send.
     */
    private List<Long> userIds;

    /**
     * Set to true at the start of every send, and to false when an upload fails or the submission
     * replies.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Only ever set to true, on a successful submission.
     */
    private MutableLiveData<Boolean> success = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private UserService repository = UserService.create(disposables);

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getSuccess() {
        return success;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public void sendText(String text) {
        loading.setValue(true);
        submitRequest(TYPE_TEXT, RequestSerializer.serializeName(text));
    }

    public void sendMedia(String imagePath, int imageWidth, int imageHeight) {
        loading.setValue(true);

        // Holds the local path and size; the online URL is added after the upload finishes.
        final ImageInfo image = RequestSerializer.buildQuery(imagePath, imageWidth, imageHeight);

        final ContentUploader.UploadCallback callback = new ContentUploader.UploadCallback() {
            @Override
            public void onProgress(int progress) {
                // no-op
            }

            @Override
            public void onComplete(ArrayList<ContentUploadModel> models) {
                // Must run before toJson so that the serialized image carries the uploaded URL.
                attachUploadUrl(image, models);

                String jsonDataString = RequestSerializer.buildGson().toJson(image);
                // 提交图片
                submitRequest(TYPE_MEDIA, jsonDataString);
            }

            @Override
            public void onError(String error) {
                // An upload failure ends loading and shows a fixed localized message; the
                // uploader's own error text is discarded.
                loading.setValue(false);
                errorMessage.setValue(AppContext.getApplication().getString(R.string.user_group_send_upload_failed));
            }
        };

        final List<ContentUploadModel> uploads = buildTextUploads(image);

        ContentUploader.create(uploads).start(callback);
    }

    public void sendGroup(String videoPath, String videoCoverPath,
                          int videoWidth, int videoHeight, long videoDuration, long videoSize) {
        loading.setValue(true);

        // The duration is cast to int, so values beyond the int range wrap around.
        final VideoInfo video = RequestSerializer.buildDetail(videoPath, videoCoverPath,
                videoSize, videoWidth, videoHeight, (int) videoDuration);

        final ContentUploader.UploadCallback callback = new ContentUploader.UploadCallback() {
            @Override
            public void onProgress(int progress) {
                // no-op
            }

            @Override
            public void onComplete(ArrayList<ContentUploadModel> models) {
                // Fills the cover and video URLs before serializing, in the same order as
                // sendMedia.
                attachGroupUploadUrls(video, models);

                String jsonDataString = RequestSerializer.buildGson().toJson(video);
                // 提交视频
                submitRequest(TYPE_MIXED, jsonDataString);
            }

            @Override
            public void onError(String error) {
                loading.setValue(false);
                errorMessage.setValue(AppContext.getApplication().getString(R.string.user_group_send_upload_failed));
            }
        };

        final List<ContentUploadModel> uploads = buildGroupUploads(video);

        ContentUploader.create(uploads).start(callback);
    }

    public void sendRecord(ItemBrief2 item) {
        loading.setValue(true);
        submitRequest(TYPE_LIST, RequestSerializer.toJsonFromUser(item));
    }

    /**
     * Maps imageType to a kind code: 0 to 14, 1 to 13, 2 to 17, 3 to 15, 4 to 16. Any other value
     * gives -1, which is still submitted. Example: imageType 4 sends kind 16.
     */
    public void sendByKind(int imageType, int itemCount, String price, String lowLimit, String taxRate) {
        int type;
        if (imageType == 0){
            type = TYPE_FOURTEEN;
        }else if (imageType == 1){
            type = TYPE_THIRTEEN;
        }else if (imageType == 2){
            type = TYPE_SEVENTEEN;
        }else if (imageType == 4){
            type = TYPE_SIXTEEN;
        }else if (imageType == 3){
            type = TYPE_FIFTEEN;
        }else {
            type = -1;
        }

        loading.setValue(true);
        submitRequest(type, RequestSerializer.toJsonRequest(itemCount, price, lowLimit, taxRate));
    }

    public void sendTagged(String price, String lowLimit, String taxRate, int itemCount) {
        loading.setValue(true);
        submitRequest(TYPE_EIGHTEEN, RequestSerializer.toJsonPayload(price, lowLimit, taxRate, itemCount));
    }

    // 实际提交
    private void submitRequest(int type, final String jsonDataString) {
        final List<Long> toSendUserFlag;
        final List<Long> notSendUserIds;

        // Anonymous mode sends a one-element list holding -1 as the recipient argument and userIds
        // as the exclusion argument. Otherwise userIds are the recipients and the exclusions are
        // empty. Example: userIds [5, 7] with anonymous set gives ([-1], [5, 7]).
        if (anonymous) {
            toSendUserFlag = Collections.singletonList(-1L);
            notSendUserIds = userIds;
        } else {
            toSendUserFlag = userIds;
            notSendUserIds = Collections.emptyList();

        }

        repository.createGroup(type, toSendUserFlag, notSendUserIds, jsonDataString, this::onSubmitted);
    }

    /**
     * Clears loading before reporting. On failure the server's error message is shown, so a failed
     * result is expected to carry a non-null error.
     */
    private void onSubmitted(Result2<EmptyResult> emptyResult) {
        loading.setValue(false);
        if (emptyResult.success) {
            success.setValue(true);
        } else {
            errorMessage.setValue(emptyResult.error.message);
        }
    }

    private List<ContentUploadModel> buildTextUploads(ImageInfo image) {
        final List<ContentUploadModel> uploads = new ArrayList<>();// 构建提交数据模板
        // A single upload entry for the image's local path.
        final ContentUploadModel item = new ContentUploadModel(0, 1, image.getLocalPath());

        uploads.add(item);
        return uploads;
    }

    private void attachUploadUrl(ImageInfo image, final List<ContentUploadModel> models) {
        // With no upload results, the image URL stays unset and the image is still submitted.
        if (models.isEmpty()) return;
        // 注入url
        final ContentUploadModel item = models.get(0);

        image.setImageUrl(item.getOnlinePath());
    }

    private List<ContentUploadModel> buildGroupUploads(VideoInfo video) {
        final List<ContentUploadModel> uploads = new ArrayList<>();// 构建提交数据模板

        // Cover first, then the video file; attachGroupUploadUrls matches results by type, not by
        // position.
        final ContentUploadModel cover = new ContentUploadModel(0, 0, video.getLocalCoverUrl());
        final ContentUploadModel content = new ContentUploadModel(1, 2, video.getLocalVideoUrl());

        uploads.add(cover);
        uploads.add(content);
        return uploads;
    }

    private void attachGroupUploadUrls(VideoInfo video, final List<ContentUploadModel> models) {
        // 注入url
        for (ContentUploadModel item : models) {
            // Type 0 fills the cover URL and type 2 fills the video URL. Other types are ignored,
            // and a missing result leaves its URL unset.
            if (item.getType() == 0) {
                video.setCoverUrl(item.getOnlinePath());
            } else if (item.getType() == 2) {
                video.setVideoUrl(item.getOnlinePath());
            }
        }
    }
}
