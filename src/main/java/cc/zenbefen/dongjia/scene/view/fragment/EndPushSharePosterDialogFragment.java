/*
 * A full-screen dialog that previews a saved poster image and offers four actions: save it to the
 * gallery, share it through InnerMiddleware with channel 10 or 11 as a mini-program preview with
 * the poster as thumbnail, or share an auction link built from the item id and hide-price flag.
 * Callers build it with newInstance, which packs everything into the arguments bundle. onCreate
 * unpacks the bundle before onCreateView inflates the layout and wires the buttons. Each action
 * passes the optional extra log data along and then dismisses the dialog.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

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

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.djshare.middleware.InnerMiddleware;
import cc.zenbefen.dongjia.djshare.poster.FileNames;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.poster.ShareTracker;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.permission.PermissionGroups;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.MediaUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.share.ShareParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class EndPushSharePosterDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String KEY_ITEM_ID = "key_item_id";
    private static final String KEY_HIDE_PRICE = "key_hide_price";
    private static final String KEY_POSTER_PATH = "key_poster_path";
    private static final String KEY_LOG_ADDITIONAL = "key_log_additional";

    private long itemId;
    private boolean hidePrice;
    private String posterPath;

    private View rootView;
    private View albumView;
    private View wechatView;
    private View wecircleView;
    private View copyView;
    private ImageView posterView;
    private HashMap<String, Object> logAdditional;

    /**
     * This overload passes no extra log data.
     */
    public static EndPushSharePosterDialogFragment newInstance(long itemId, boolean hidePrice, String posterPath) {
        return newInstance(itemId, hidePrice, posterPath, null);
    }

    public static EndPushSharePosterDialogFragment newInstance(long itemId, boolean hidePrice, String posterPath, HashMap<String, Object> logAdditional) {
        Bundle args = new Bundle();
        args.putLong(KEY_ITEM_ID, itemId);
        args.putBoolean(KEY_HIDE_PRICE, hidePrice);
        args.putString(KEY_POSTER_PATH, posterPath);
        // The log map is stored only when present; onCreate checks containsKey and otherwise
        // leaves it null.
        if (logAdditional != null) {
            args.putSerializable(KEY_LOG_ADDITIONAL, logAdditional);
        }
        EndPushSharePosterDialogFragment fragment = new EndPushSharePosterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            itemId = args.getLong(KEY_ITEM_ID, 0);
            hidePrice = args.getBoolean(KEY_HIDE_PRICE, false);
            // If no path was passed, the empty default leads to a failed decode and an empty
            // preview.
            posterPath = args.getString(KEY_POSTER_PATH, "");
            logAdditional = args.containsKey(KEY_LOG_ADDITIONAL) ? (HashMap<String, Object>) args.getSerializable(KEY_LOG_ADDITIONAL) : null;
        }
        // The full-screen style is set in onCreate so it applies when the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DJShare_DialogFragment_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scene_dialog_end_push_share_poster, container, false);

        initViews();
        return rootView;
    }

    private void initViews() {
        albumView = rootView.findViewById(R.id.layout_album);
        wechatView = rootView.findViewById(R.id.layout_wechat);
        wecircleView = rootView.findViewById(R.id.layout_wecircle);
        copyView = rootView.findViewById(R.id.layout_copy);
        posterView = rootView.findViewById(R.id.iv_poster);

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToAlbum();
            }
        });
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat();
            }
        });
        wecircleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWecircle();
            }
        });
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLink();
            }
        });

        updatePosterSize();
    }

    private void updatePosterSize() {
        posterView.setImageBitmap(BitmapFactory.decodeFile(posterPath));

        // The file is decoded a second time to read its dimensions; if decoding fails, the view
        // keeps its layout size.
        Bitmap bitmap = BitmapFactory.decodeFile(posterPath);
        if (bitmap == null) {
            return;
        }
        // The poster fits the screen width minus 80dp at its own aspect ratio. If that is taller
        // than the screen height minus 240dp, the height is capped and the width shrunk. For
        // example, a 750×1334 poster on a 1080×1920 screen at density 3 gets 840 wide and 1494
        // high, which is capped to 1200 high and 674 wide.
        float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
        float targetWidth = ScreenUtil.getScreenWidth() - DensityUtils.dpToPx(80f);
        float targetHeight = targetWidth * ratio;
        float maxHeight = ScreenUtil.getScreenHeight() - DensityUtils.dpToPx(240f);
        if (targetHeight > maxHeight) {
            targetHeight = maxHeight;
            targetWidth = (int) (targetHeight / ratio);
        }

        ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
        layoutParams.width = (int) targetWidth;
        layoutParams.height = (int) targetHeight;
        posterView.setLayoutParams(layoutParams);
    }

    private void saveToAlbum() {
        if (getActivity() == null) {
            return;
        }

        // The report uses the poster id parsed from the file name when the name matches the poster
        // pattern; otherwise it uses the current time in milliseconds.
        final long id = System.currentTimeMillis();
        // The application context is captured because dismiss() runs right after the permission
        // request starts, before any result arrives. The listener also re-checks getActivity
        // before each toast.
        final Context appContext = getActivity().getApplicationContext();
        ShareTracker.reportShare(9,
                2,
                PosterUtils.isPosterFileName(posterPath) ? PosterUtils.parsePosterId(posterPath) : id,
                logAdditional);

        PermissionRequest.create20(getActivity())
                .addPermissionGroups(new String[][]{PermissionGroups.STORAGE})
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // The poster is decoded again from the path at the moment permission is
                        // granted.
                        Bitmap poster = BitmapFactory.decodeFile(posterPath);
                        boolean success = saveBitmapToAlbum(appContext, poster);
                        if (success) {
                            if (getActivity() != null) {
                                ToastUtils.showToast(getActivity(), "保存相册成功");
                            }
                        } else {
                            if (getActivity() != null) {
                                ToastUtils.showToast(getActivity(), "保存相册失败");
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (getActivity() != null) {
                            PermissionRequest.showSettingsDialog(getActivity(), "保存图片需要使用您的存储权限");
                        }
                    }
                })
                .start();

        // The dialog closes at once, without waiting for the permission result or the save.
        dismiss();
    }

    private void shareToWechat() {
        ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                .asMiniProgramPreview()
                .setThumb(posterPath)
                .build();
        InnerMiddleware.create().share(getActivity(), 10, shareParams, null, logAdditional);
        dismiss();
    }

    private void shareToWecircle() {
        ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                .asMiniProgramPreview()
                .setThumb(posterPath)
                .build();
        InnerMiddleware.create().share(getActivity(), 11, shareParams, null, logAdditional);
        dismiss();
    }

    private void copyLink() {
        ShareParams shareParams = new ShareParams.ShareParamsBuilder()
                .asLink()
                .setUrl(WebUrls.getAuctionShareUrl(itemId, hidePrice))
                .build();
        // The link share goes through the same middleware with channel 7 and a URL built from the
        // item id and hide-price flag.
        InnerMiddleware.create().share(getActivity(), 7, shareParams, null, logAdditional);
        dismiss();
    }

    private static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The bitmap is encoded as JPEG at quality 100 into memory, then written out in one
            // call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            // Each save gets a new file name in the DCIM directory.
            File file = new File(FileUtils.getDcimDir(), FileNames.newFileName(".jpg"));
            FileOutputStream stream = new FileOutputStream(file);
            // The finally block closes the file stream even if the write or flush throws.
            try {
                stream.write(output.toByteArray());
                stream.flush();
            } finally {
                stream.close();
            }
            output.close();

            // The media scan makes the new file show up in the gallery.
            MediaUtils.scanMedia(context, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
