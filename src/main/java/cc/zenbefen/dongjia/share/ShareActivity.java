/*
 * Shares a web page, image or mini program to the platform named by "SocialType" and reports back
 * in the same status/data form as AuthActivity. onCreate ends at once if restored from saved
 * state. Otherwise it sets up the SDK, rejects unknown platforms and QQ without its client, then
 * builds the media from intent extras by content type and hands it to ShareAction. ShareListener
 * routes the SDK's callbacks to success, fail or cancel, and onActivityResult passes screen
 * results on to UMShareAPI.
 */
package cc.zenbefen.dongjia.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.List;

public class ShareActivity extends Activity {

    private static final String TAG = "ShareActivity";

    /**
     * Set in onSaveInstanceState, so a recreated instance ends instead of starting a second share.
     */
    private static final String onBackgroundKey = "KEY_ON_BACKGROUND";

    /**
     * Scans the installed-package list for QQ's package name; returns false when the list is null.
     */
    public static boolean isQQClientAvailable(Context context) {

        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {

                if (pInfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance finishes with no result, which ShareFragment reports as a cancel.
        if(savedInstanceState != null) {
            if(savedInstanceState.getBoolean(onBackgroundKey, false)) {
                Log.d(TAG, "onCreate: onRestore just kill");
                finish();
                return;
            }
        }
        SocialSdkInitializer.ensureInitialized(getApplication());

        SHARE_MEDIA platform;
        platform = getPlatform();
        // An unknown type finishes with no result, and the caller sees a cancel.
        if (platform == null) {
            finish();
            return;
        }

        // Only QQ is checked; Qzone goes ahead without the client check.
        if (platform == SHARE_MEDIA.QQ && !isQQClientAvailable(this)) {
            fail("对不起，检测到您未安装QQ");
            return;
        }

        int contentType = getContentType();
        // A content type other than 0, 1 or 2 shares nothing and leaves the activity open until a
        // tap finishes it with no result.
        if(contentType == 0) {
            UMWeb web = buildWebMedia();
            new ShareAction(this).
                    setPlatform(getPlatform()).
                    withMedia(web).
                    setCallback(new ShareListener()).
                    share();
        } else if(2 == contentType) {
            UMImage umImage = getThumbImage();
            // An image share needs a thumb string or a resource id; without one the activity ends
            // with no result.
            if (umImage == null) {
                finish();
                return;
            }
            umImage.compressStyle = UMImage.CompressStyle.SCALE;
            umImage.compressFormat = Bitmap.CompressFormat.JPEG;
            umImage.setThumb(getThumbImage());
            new ShareAction(this).setPlatform(getPlatform()).
                    withMedia(umImage).
                    setCallback(new ShareListener()).
                    share();
        } else if(1 == contentType) {
            UMMin mini = new UMMin(getUrl());
            mini.setThumb(getThumbImage());
            mini.setUserName(getProgramId());
            mini.setTitle(getShareTitle());
            mini.setDescription(getDescription());
            mini.setPath(getPath());
            new ShareAction(this).setPlatform(getPlatform()).
                    withMedia(mini).
                    setCallback(new ShareListener()).
                    share();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(onBackgroundKey, true);
        Log.d(TAG, "onSaveInstanceState: ");
    }

    private int getContentType() {
        return getIntent().getIntExtra(IntentKeys.SHARE_CONTENT_TYPE, 0);
    }

    private String getProgramId(){
        return getIntent().getStringExtra(IntentKeys.SHARE_PROGRAM_ID);
    }

    private String getUrl() {
        return getIntent().getStringExtra(IntentKeys.SHARE_URL);
    }

    /**
     * Worked example: "/sdcard/a.jpg" starts with "/" and is loaded as a File; any other non-empty
     * string, such as a web address, is passed as is; with no string, a resource id above 0 is
     * used; otherwise the result is null.
     */
    private UMImage getThumbImage() {
        String thumb = getIntent().getStringExtra(IntentKeys.SHARE_THUMB);
        int res = getIntent().getIntExtra(IntentKeys.SHARE_THUMB_RESOURCE, 0);
        return EmptyUtils.isNotEmpty(thumb) ?
                (thumb.startsWith("/") ? new UMImage(this, new File(thumb)) : new UMImage(this, thumb)) :
                res > 0 ?
                        new UMImage(this, res) :
                        null;
    }

    private String getPath(){
        return getIntent().getStringExtra(IntentKeys.SHARE_PATH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    private UMWeb buildWebMedia() {
        UMWeb web = new UMWeb(getUrl());
        web.setTitle(getShareTitle());
        web.setDescription(getDescription());
        web.setThumb(getThumbImage());
        return web;
    }

    private String getDescription() {
        return getIntent().getStringExtra(IntentKeys.SHARE_DESCRIPTION);
    }

    private String getShareTitle() {
        return getIntent().getStringExtra(IntentKeys.SHARE_TITLE);
    }

    /**
     * Turns the SDK's share callbacks into the three finish methods that set the result.
     */
    private class ShareListener implements UMShareListener{

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart: ");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d(TAG, "onResult: ");
            success();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d(TAG, "onError: " + throwable);
            fail(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d(TAG, "onCancel: ");
            cancel();
        }
    }



    /**
     * Puts only "status", so ShareFragment passes null as the onSuccess data.
     */
    public  void success(){
        Intent result = new Intent();
        result.putExtra("status", "success");
        setResult(RESULT_OK, result);
        finish();
    }

    public void cancel(){
        if (isFinishing()) {
            return;
        }
        // No intent is attached, so ShareFragment sees null data and calls onCancel.
        setResult(RESULT_OK);
        finish();
    }

    public  void fail(String data){
        if (isFinishing()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("status", "fail");
        result.putExtra("data", data);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Accepts two more types than AuthActivity: "Qzone" maps to QZONE and "WeChatCircle" to
     * WEIXIN_CIRCLE; anything else is null.
     */
    private SHARE_MEDIA getPlatform() {
        String types = getIntent().getStringExtra("SocialType");
        SHARE_MEDIA media = null;
        if ("QQ".equals(types)) {
            media = SHARE_MEDIA.QQ;
        } else if ("WeiBo".equals(types)) {
            media = SHARE_MEDIA.SINA;
        } else if ("WeChat".equals(types)) {
            media = SHARE_MEDIA.WEIXIN;
        } else if("Qzone".equals(types)) {
            media = SHARE_MEDIA.QZONE;
        } else if("WeChatCircle".equals(types)) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        return media;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the Umeng SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
