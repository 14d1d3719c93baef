/*
 * Shows chat images full-screen in a swipeable pager and lets the user save one to the pictures
 * directory. The static show method adds the fragment over the activity content with a back-stack
 * entry and a start index. Each emission of IMMessageViewModel.membersLiveData replaces the shared
 * image list, refreshes the pager and jumps back to that index. Each page loads the local file
 * when it still exists and otherwise the resolved remote URL; a tap goes back and a long press
 * offers saving. Saving first asks for storage permissions, then either copies the local file or
 * downloads the remote image, and toasts the destination folder.
 */
package cc.zenbefen.dongjia.im.view.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.util.FileCopyUtils;
import cc.zenbefen.dongjia.im.viewmodel.IMMessageViewModel;
import cc.zenbefen.dongjia.im.datamodel.ImageMessage;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.common.MediaScanner;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewFragment extends BaseFragment {

    private static final String KEY_POSITION = "position";

    /**
     * The same tag names both the fragment and its back-stack entry, so a back press pops it.
     * commitAllowingStateLoss keeps the call from throwing after the activity has saved its state,
     * but the add may then be lost on restore.
     */
    public static void show(FragmentManager fm, String tag, int position) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        fm.beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    private ViewPager viewPager;
    /**
     * Start page index taken from the bundle in parseArguments; it stays 0 when that bundle is
     * null.
     */
    private int position;
    /**
     * Written by the LiveData observer and read by index in PreviewAdapter. It is always the same
     * list instance, so the adapter never needs a new reference.
     */
    private final List<ImageMessage> images = new ArrayList<>();
    private PreviewAdapter adapter;

    @Override
    protected void observeViewModels(ViewModelProvider viewModelProvider) {
        IMMessageViewModel viewModel = viewModelProvider.get(IMMessageViewModel.class);
        viewModel.membersLiveData.observe(this, new NonNullObserver<List<ImageMessage>>() {
            @Override
            public void onValue(@NonNull List<ImageMessage> imageMessages) {
                // The list is cleared and refilled in place before notifyDataSetChanged, so
                // getCount and instantiateItem already see the new data when the pager rebuilds.
                images.clear();
                images.addAll(imageMessages);
                adapter.notifyDataSetChanged();
                // Every list update moves back to the start index. For example, with position 2
                // and five images, the third image is shown again even if the user had swiped
                // away.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        position = savedInstanceState.getInt(KEY_POSITION);
    }

    @Override
    protected void createViewModels(ViewModelProvider viewModelProvider) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_image_preview;
    }

    @Override
    protected void bindViews(View view) {
        // The fullscreen flag added here is cleared in onDestroyView, so the host window leaves
        // fullscreen when the preview closes.
        hostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hostActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        viewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    protected void setupViews() {
        this.adapter = new PreviewAdapter();
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        hostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view.equals(o);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View item = LayoutInflater.from(container.getContext()).inflate(R.layout.im_item_image_preview, container, false);
            PhotoView photoView = item.findViewById(R.id.photoView);
            ImageMessage imageMessage = images.get(position);

            //图片预览加载本地图片
            String url;
            String localPath = imageMessage.getLocalPath();
            // Falls back to the remote URL when the path is empty or the file has since been
            // deleted.
            if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
                url = ImageUrlHelper.resolveUrl(imageMessage.getImageUrl());
            } else {
                url = localPath;
            }

            item.setOnClickListener(this::onPhotoClick);
            item.setOnLongClickListener(v -> onPhotoLongClick(container, imageMessage, v));

            ImageLoader.with(photoView).load(url).into(photoView);

            // The inflated page view is also the key object returned here. isViewFromObject
            // compares by equality and destroyItem removes that same view, so all three must stay
            // in step.
            container.addView(item);
            return item;
        }

        private void onPhotoClick(View v) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }

        /**
         * Returning true consumes the long press, so the page's click listener does not also fire
         * and close the preview.
         */
        private boolean onPhotoLongClick(ViewGroup container, ImageMessage imageMessage, View v) {
            new AlertDialog.Builder(container.getContext())
                    .setItems(new String[]{"保存图片"},
                            (dialog, which) -> onSaveSelected(imageMessage, dialog, which))
                    .show();
            return true;
        }

        private void onSaveSelected(ImageMessage imageMessage, DialogInterface dialog, int which) {
            // The dialog has a single entry, so only index 0 (save) does anything.
            if (which != 0) {
                return;
            }

            // When there is no remote URL, the local path is used. saveLocalImage then does
            // nothing if that path is empty too.
            if (TextUtils.isEmpty(imageMessage.getImageUrl())) {
                // 已发送未上传成功
                saveLocalImage(imageMessage.getLocalPath());
            } else {
                // 已上传成功
                String relImageUrl = ImageUrlHelper.resolveUrl(imageMessage.getImageUrl());
                downloadImage(relImageUrl);
            }
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        // 数据刷新时重建所有页面
        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
            // notifyDataSetChanged, so each page rebinds to the entry now at its index.
            return POSITION_NONE;
        }
    }

    /**
     * Both storage permissions must be granted before downloading. A denial opens the settings
     * prompt instead.
     */
    private void downloadImage(String url) {
        PermissionRequest.create20(hostActivity())
                .addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        downloadAndSave(url);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        PermissionRequest.showSettingsDialog(hostActivity(), "保存图片需要使用您的存储权限");
                    }
                })
                .start();
    }

    private void saveLocalImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        PermissionRequest.create20(hostActivity())
                .addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setListener(new PermissionResultListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        copyLocalImage(path);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        PermissionRequest.showSettingsDialog(hostActivity(), "保存图片需要使用您的存储权限");
                    }
                })
                .start();
    }

    private void copyLocalImage(String path) {
        // The name is "djfile" plus the current milliseconds plus ".jpg", placed in the pictures
        // directory.
        File file = new File(FileUtils.getPicturesDir().getPath(), "djfile" + System.currentTimeMillis() + ".jpg");

        // The copy runs on the calling thread; the third argument is a callback that here always
        // returns false.
        FileCopyUtils.copyFile(new File(path), file, () -> alwaysFalse());

        // Success is judged only by the destination file existing afterwards; otherwise the method
        // returns without any message.
        if (!file.exists()) {
            return;
        }

        Toast.makeText(hostActivity(), String.format("图片已保存到\"%s\"", file.getParent()), Toast.LENGTH_SHORT).show();
    }

    private static boolean alwaysFalse() {
        return false;
    }

    private void downloadAndSave(String url) {
        FileDownloader.create().downloadToFile(
                url,
                FileUtils.getPicturesDir().getPath(),
                "djfile" + System.currentTimeMillis() + ".jpg",
                new FileDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // The media scan runs before the isAdded check, using the application
                        // context, so the saved image is indexed even if the user has already left
                        // the preview.
                        MediaScanner.scanFile(AppContext.getApplication(), path);

                        // After the fragment is detached there is no host to show a toast, so only
                        // the scan happens.
                        if (!isAdded()) {
                            return;
                        }

                        Toast.makeText(hostActivity(),
                                String.format("图片已保存到\"%s\"", new File(path).getParent()),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String message) {
                        if (!isAdded()) {
                            return;
                        }

                        Toast.makeText(hostActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }
                }
        );

    }
}
