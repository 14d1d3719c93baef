/*
 * Opens share helper screens by adding a fragment to the activity's support fragment manager, with
 * the caller's ShareListener handed to that fragment.
 */
package cc.zenbefen.dongjia.djshare.poster;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.view.fragment.ImageDownloaderFragment;
import cc.zenbefen.dongjia.djshare.view.fragment.ShareWeChatLogoFragment;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;

/**
 * 分享入口
 *
 */
public class ShareLauncher {

    /**
     * 下载图片
     *
     * @param url 图片链接
     */
    public static void showImageDownloader(Activity activity, String url, String signature, ShareListener callback) {
        // An empty url fails at once through the listener, and no fragment is added.
        if (EmptyUtils.isEmpty3(url)) {
            callback.onFailure("cover is null");
            return;
        }
        ImageDownloaderFragment fragment = ImageDownloaderFragment.newInstance(url);
        fragment.setCallback(callback);
        // The activity must be an AppCompatActivity for this cast to succeed. The tag includes the
        // signature, while the logo fragment below always uses one fixed tag.
        FragmentUtils.addFragment(((AppCompatActivity) activity).getSupportFragmentManager(), fragment, false, "ImageDownloaderFragment_" + signature);
    }

    /**
     * 生成小程序
     *
     * @param logoType 小程序码类型
     */
    public static void showWeChatLogo(Activity activity, int logoType, ShareListener callback) {
        ShareWeChatLogoFragment fragment = ShareWeChatLogoFragment.newInstance(logoType);
        fragment.setCallback(callback);
        FragmentUtils.addFragment(((AppCompatActivity) activity).getSupportFragmentManager(), fragment, false, "ShareWeChatLogoFragment");
    }
}
