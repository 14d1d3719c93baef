/*
 * Shows a saved poster image full screen, with buttons to save it to the album or share it to two
 * channels through InnerMiddleware. onCreate reads the image path from the arguments, and
 * onCreateView finds the views and sizes the poster. Each action button runs its own action, which
 * dismisses the dialog, and then notifies the optional PosterActionListener. Every save and share
 * outcome goes through shareListener to the ShareCallback given to setResultCallback.
 */
package cc.zenbefen.dongjia.djshare.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.djshare.R;
import cc.zenbefen.dongjia.djshare.ShareCallback;
import cc.zenbefen.dongjia.djshare.ShareResult;
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.poster.ShareTracker;
import cc.zenbefen.dongjia.lib.permission.PermissionCallback;
import cc.zenbefen.dongjia.lib.permission.PermissionDialogs;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MediaUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.share.ShareParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * 分享海报 DialogFragment
 */
public class SharePosterDialogFragment extends DialogFragment {

    private View rootView;
    private View wechatButton;
    private View wecircleButton;
    private View albumButton;
    private ImageView posterView;
    private ImageView closeButton;
    private String imagePath;
    private PosterActionListener actionListener;
    /**
     * Passed unchanged to ShareTracker and to each InnerMiddleware share call; it stays null
     * unless setExtras is called.
     */
    private HashMap<String, Object> extras;

    /**
     * A no-op listener for callers that need a PosterActionListener but ignore the clicks.
     */
    public static class EmptyPosterActionListener implements PosterActionListener {
        @Override
        public void onAlbumClick() {

        }

        @Override
        public void onWechatClick() {

        }

        @Override
        public void onWecircleClick() {

        }
    }

    public interface PosterActionListener {
        void onAlbumClick();

        void onWechatClick();

        void onWecircleClick();
    }

    private ShareCallback<ShareResult> resultCallback;

    /**
     * Reads resultCallback when a result arrives, not when this object is created, so a callback
     * set later is still used; with none set, results are dropped.
     */
    private InnerMiddleware.Callback shareListener = new InnerMiddleware.Callback() {
        @Override
        public void onResult(ShareResult result) {
            if (resultCallback != null) {
                resultCallback.onResult(result);
            }
        }
    };

    /**
     * Used when the system re-creates the fragment, which restores the saved arguments; callers
     * should use newInstance, because onCreate reads the thumb argument.
     */
    public SharePosterDialogFragment() {
    }

    /**
     * thumb is a local file path, kept in the arguments so a re-created dialog shows it again. It
     * is decoded for display and saving, and passed as the share thumbnail.
     */
    public SharePosterDialogFragment(String thumb) {
        Bundle args = new Bundle();
        args.putString("thumb", thumb);
        setArguments(args);
    }

    public static SharePosterDialogFragment newInstance(String thumb) {
        return new SharePosterDialogFragment(thumb);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getArguments().getString("thumb");
        // setStyle has to run before the dialog is built, which DialogFragment does after
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DJShare_DialogFragment_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.djshare_dialog_poster, container, false);
        bindViews();

        return rootView;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // show throws IllegalStateException when called after the host's state is saved; that
        // exception is swallowed here, so the dialog just does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignore) {
        }
    }

    private void bindViews() {
        albumButton = rootView.findViewById(R.id.layout_album);
        wechatButton = rootView.findViewById(R.id.layout_wechat);
        wecircleButton = rootView.findViewById(R.id.layout_wecircle);
        posterView = rootView.findViewById(R.id.iv_poster);
        closeButton = rootView.findViewById(R.id.iv_cancel);

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveToAlbum dismisses the dialog before actionListener is told, so the listener
                // runs after dismiss; the share buttons follow the same order.
                saveToAlbum();
                if (actionListener != null) {
                    actionListener.onAlbumClick();
                }
            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat();
                if (actionListener != null) {
                    actionListener.onWechatClick();
                }
            }
        });
        wecircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWecircle();
                if (actionListener != null) {
                    actionListener.onWecircleClick();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        loadPoster();
    }

    private void loadPoster() {
        // imagePath must name a decodable image: BitmapFactory.decodeFile returns null otherwise,
        // and the ratio below would throw.
        posterView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        float ratio = (float) bitmap.getHeight() / bitmap.getWidth();

        // The width starts as the screen width less 80dp, and the height follows the image ratio.
        // The height is capped at the screen height less 240dp, and then the width is recomputed
        // from the cap. On a 1080 by 1920 screen where 80dp is 240 px and 240dp is 720 px, a 1000
        // by 2000 image (ratio 2) first gets 840 by 1680. That exceeds 1200, so it becomes 600 by
        // 1200.
        float width = ScreenUtil.getScreenWidth() - DensityUtils.dpToPx(80);
        float height = width * ratio;
        float maxHeight = ScreenUtil.getScreenHeight() - DensityUtils.dpToPx(240);
        if (height > maxHeight) {
            height = maxHeight;
            width = (int) (maxHeight / ratio);
        }

        ViewGroup.LayoutParams params = posterView.getLayoutParams();
        params.height = (int) height;
        params.width = (int) width;
        posterView.setLayoutParams(params);
    }

    private void saveToAlbum() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        long timestamp = System.currentTimeMillis();
        // For a path that PosterUtils recognizes, the id is parsed from it; otherwise the current
        // time is used.
        long posterId = PosterUtils.isPosterFileName(imagePath) ? PosterUtils.parsePosterId(imagePath) : timestamp;
        // Reported before the permission request, so the share is tracked whether or not saving
        // later succeeds.
        ShareTracker.reportShare(9, 2, posterId, extras);

        // The dismiss below runs right after start() returns, without waiting for the result; the
        // listener uses the activity captured here and the shareListener field.
        PermissionRequest.create20(activity)
                .addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setInterceptor((permissions, callback) -> showPermissionRationale(permissions, callback))
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        // The file is decoded again when permission is granted. A decode or write
                        // failure makes saveBitmapToAlbum return false. Success reports 1 and both
                        // failure branches report -1, all with the same second value 9.
                        if (saveBitmapToAlbum(activity, BitmapFactory.decodeFile(imagePath))) {
                            // Any exception from the toast or from result delivery is printed here
                            // rather than thrown out of the permission callback.
                            try {
                                ToastUtils.showToast(activity, "保存相册成功");
                                shareListener.onResult(new ShareResult(1, 9, null));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                ToastUtils.showToast(activity, "保存相册失败");
                                shareListener.onResult(new ShareResult(-1, 9, null));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        try {
                            PermissionRequest.showSettingsDialog(activity, "保存图片需要使用您的存储权限");
                            shareListener.onResult(new ShareResult(-1, 9, "没有权限"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .start();

        dismiss();
    }

    /**
     * Shows the permissions and the callback that the request hands to its interceptor in a
     * rationale dialog.
     */
    private void showPermissionRationale(String[] permissions, PermissionCallback callback) {
        PermissionDialogs.showRationaleDialog(requireActivity(), R.style.UiToy_AlertDialog_Theme_Left,
                "请您允许以下权限", "为了正常保存海报，需要您开启:\n", null, permissions, callback);
    }

    private void shareToWechat() {
        ShareParams.ShareParamsBuilder builder = new ShareParams.ShareParamsBuilder();
        ShareParams params = builder.asMiniProgramPreview()
                .setThumb(imagePath)
                .build();
        // Both share buttons build the same preview parameters with the poster as thumb; they
        // differ only in the channel value, 10 here and 11 in shareToWecircle.
        InnerMiddleware.create().share(getActivity(), 10, params, shareListener, extras);

        dismiss();
    }

    private void shareToWecircle() {
        ShareParams.ShareParamsBuilder builder = new ShareParams.ShareParamsBuilder();
        ShareParams params = builder.asMiniProgramPreview()
                .setThumb(imagePath)
                .build();
        InnerMiddleware.create().share(getActivity(), 11, params, shareListener, extras);

        dismiss();
    }

    private static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Encodes the whole image to JPEG in memory at quality 100, then writes those bytes to
            // a new file in the DCIM folder.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            //创建图片文件
            File dcimFile = new File(FileUtils.getDcimDir(), FileNames.newFileName(".jpg"));
            FileOutputStream fileOutputStream = new FileOutputStream(dcimFile);
            fileOutputStream.write(stream.toByteArray());
            fileOutputStream.flush();

            fileOutputStream.close();
            stream.close();

            //刷新媒体
            MediaUtils.scanMedia(context, dcimFile.getAbsolutePath());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * These setters only store fields, so a dialog re-created by the system comes back without the
     * callback, extras or action listener.
     */
    public SharePosterDialogFragment setResultCallback(ShareCallback<ShareResult> resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    public SharePosterDialogFragment setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
        return this;
    }

    public SharePosterDialogFragment setActionListener(PosterActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }
}
