/*
 * Shows a comment input dialog that collects text and up to nine images, uploads each image as
 * soon as it is picked, and publishes the comment. The draft text lives in an activity-scoped
 * InputTextViewModel, so it outlives this fragment and is cleared only after a successful publish.
 * selectedImages backs a grid adapter that always ends with one extra "add image" cell. Any change
 * in the upload view model's tasks refreshes the grid. Sending and opening the picker both require
 * every selected image's task to have status 1 and a non-empty content list.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.CommentPublishModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.util.BaseViewHolder;
import cc.zenbefen.dongjia.community.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.community.util.picture.PicDiffCallback;
import cc.zenbefen.dongjia.community.util.picture.PicItem;
import cc.zenbefen.dongjia.community.viewmodel2.CommentPublishViewModel;
import cc.zenbefen.dongjia.community.viewmodel2.InputTextViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Hosts three view models: draft text (activity scope), publishing and uploads (both fragment
 * scope); their LiveData observers are registered in onCreate, before any view exists.
 */
public class CommentInputDialog extends BaseDialogFragment {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 8;
    public static final int TYPE_LINK = 10;
    public static final int TYPE_VOICE = 11;

    private static final String TAG = "CommentInputDialog";
    /**
     * Caps the selection: the picker is asked only for the remaining slots, and the add cell is
     * hidden once the count reaches this value.
     */
    private static final int MAX_IMAGE_COUNT = 9;

    /**
     * 图片item
     */
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * 添加图片的item
     */
    private static final int VIEW_TYPE_ADD = 2;

    /**
     * Creates a plain comment: extId is not put in the arguments, so onCreate falls back to -1, no
     * reply hint is shown and no extId is sent.
     */
    public static CommentInputDialog newInstance(int commentType, long pid) {
        CommentInputDialog dialog = new CommentInputDialog();
        Bundle args = new Bundle();
        args.putInt("commentType", commentType);
        args.putLong("pid", pid);
        dialog.setArguments(args);
        return dialog;
    }

    public static CommentInputDialog newInstance(int commentType, long pid, long extId, String tUserName) {
        CommentInputDialog dialog = new CommentInputDialog();
        Bundle args = new Bundle();
        args.putInt("commentType", commentType);
        args.putLong("pid", pid);
        args.putLong("extId", extId);
        args.putString("tUserName", tUserName);
        dialog.setArguments(args);
        return dialog;
    }

    private int commentType;
    private long pid;
    /**
     * Only values greater than zero count as a reply target; 0 and the -1 default both mean a
     * plain comment.
     */
    private long extId = -1;
    private String tUserName = "";

    private View rootView;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private EditText editText;
    private ImageButton imageButton;
    private Button sendButton;

    private DialogInterface.OnDismissListener dismissListener;
    private CommentPublishViewModel publishViewModel;
    private InputTextViewModel draftViewModel;
    private MediaUploadViewModel uploadViewModel;

    /**
     * Images occupy adapter positions 0 to size-1 in this order, and the add cell sits at position
     * size; each item's path is also its upload task id.
     */
    private List<PicItem> selectedImages = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments fall back to 0 for type and pid, -1 for extId and an empty name.
            commentType = getArguments().getInt("commentType", 0);
            pid = getArguments().getLong("pid", 0);
            extId = getArguments().getLong("extId", -1);
            tUserName = getArguments().getString("tUserName", "");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Community_Dialog_Comment_Input);

        // Scoped to the activity rather than this fragment, so text typed before a dismiss is
        // restored the next time the dialog opens.
        draftViewModel = new ViewModelProvider(getNonNullActivity()).get(InputTextViewModel.class);
        publishViewModel = new ViewModelProvider(this).get(CommentPublishViewModel.class);
        // On success the draft is cleared before the listener runs and the dialog closes; on
        // failure the error message is toasted and the dialog stays open, so the user can send
        // again.
        publishViewModel.getResult().observeNonNull(this, new NonNullObserver<Result2<CommentItemModel>>() {
            @Override
            public void onValue(@NonNull Result2<CommentItemModel> result) {
                if (result.success) {
                    // 清空缓存
                    draftViewModel.setText("");
                    if (sendListener != null) {
                        sendListener.onCommentSend(result.data);
                    }
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        uploadViewModel = new ViewModelProvider(this).get(MediaUploadViewModel.class);
        // Fires for every change to the task list, such as progress or status updates, and rebinds
        // the grid so each image cell shows its current state.
        uploadViewModel.tasks.observe(CommentInputDialog.this, this::onImagesChanged);
    }

    private void onImagesChanged(List<TaskModel> tasks) {
        DebugLog.debug(TAG, "on data changed");
        // Old and new are the same list, so the diff reports no insertions, removals or moves.
        // Only changes judged by PicDiffCallback are dispatched, and the trailing add-cell refresh
        // in updateImageList still runs.
        updateImageList(selectedImages, selectedImages);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        StatusBarUtils.setStatusBarColor(dialog.getWindow(), Color.TRANSPARENT);
        dialog.setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_dialog_comment_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view.findViewById(R.id.rootView);
        recyclerView = view.findViewById(R.id.recycleView);
        editText = view.findViewById(R.id.editText);
        imageButton = view.findViewById(R.id.btnImage);
        sendButton = view.findViewById(R.id.btnSend);

        // Four columns, so nine images plus the add cell fill at most three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);

        // Uses the overridden dismiss, which hides the keyboard before the dialog closes.
        rootView.setOnClickListener(this::onRootClick);
        imageButton.setOnClickListener(this::onImageButtonClick);

        // The draft is restored before the text watcher is attached, and the cursor is placed at
        // its end.
        if (!TextUtils.isEmpty(draftViewModel.getText())) {
            editText.setText(draftViewModel.getText());
            editText.setSelection(draftViewModel.getText().length());
        }
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every edit is copied to the activity-scoped draft, so closing the dialog without
                // sending keeps the text.
                draftViewModel.setText(s.toString());
            }
        });
        if (extId > 0) {
            // For example, a tUserName of "abc" gives the hint "回复 @abc".
            editText.setHint(String.format(Locale.CHINA, "回复 @%s", tUserName));
        }
        sendButton.setOnClickListener(this::onSendClick);
    }

    private void onRootClick(View view) {
        dismiss();
    }

    /**
     * Toggles the image grid; the keyboard is hidden only when the grid is being shown.
     */
    private void onImageButtonClick(View view) {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            hideKeyboard();
        }
    }

    /**
     * Images take priority: with images, text is optional; without images, text is required. Both
     * paths then set pid, an optional extId and the content.
     */
    private void onSendClick(View view) {
        CommentPublishModel publishModel = new CommentPublishModel(commentType);
        String content = editText.getText().toString();
        if (selectedImages.size() > 0) {
            List<CommonImageModel> imageList = new ArrayList<>();
            for (PicItem item : selectedImages) {
                TaskModel task = uploadViewModel.getTask(item.getPath());
                // Only the first content entry is read, because toTaskModel builds each task with
                // exactly one entry.
                if (task != null && task.getStatus() == 1 && !task.getContentUploadList().isEmpty()) {
                    ContentUploadModel contentModel = task.getContentUploadList().get(0);
                    imageList.add(new CommonImageModel(contentModel.getOnlinePath(), contentModel.getHeight(), contentModel.getWidth()));
                } else {
                    // 还有图片没有上传完
                    break;
                }
            }
            // The loop stops at the first unfinished image, so any shortfall means an upload is
            // pending. For example, with three images and the second still uploading, imageList
            // holds 1, 1 != 3, and the send is aborted.
            if (imageList.size() != selectedImages.size()) {
                Toast.makeText(getActivity(), "图片正在上传中,请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            publishModel.setImageList(imageList);
            if (!TextUtils.isEmpty(content)) {
                publishModel.setContent(content);
            }
        } else {
            // TextUtils.isEmpty checks only null and zero length, so whitespace-only text passes.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getActivity(), "评论不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        publishModel.setPid(pid);
        if (extId > 0) {
            publishModel.setExtId(extId);
        }
        // Runs on every path, so an image-only comment carries an empty string as its content.
        publishModel.setContent(content);
        publishViewModel.publish(publishModel);
    }

    /**
     * 判断当前图片列表是否全部上传完毕
     *
     * @return 图片列表全部上传完毕返回true, 否则返回false
     */
    private boolean areAllImagesUploaded() {
        // Applies the same readiness rule as onSendClick and returns true for an empty selection.
        // Failed uploads also count as not uploaded, so they block the picker until they are
        // retried or removed.
        for (PicItem item : selectedImages) {
            TaskModel task = uploadViewModel.getTask(item.getPath());
            if (task == null || task.getStatus() != 1 || task.getContentUploadList().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * oldList must be a copy taken before selectedImages is changed, or the diff sees two
     * identical lists. Diff positions map straight onto adapter positions because images come
     * first and the add cell follows.
     */
    private void updateImageList(List<PicItem> oldList, List<PicItem> newList) {
        // 更新当前图片列表
        DiffUtil.calculateDiff(new PicDiffCallback(oldList, newList)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                adapter.notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                adapter.notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                adapter.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                // DiffUtil's payload is replaced with a fixed non-null one, so bindItemWithPayload
                // refreshes only the progress and does not reload the image.
                adapter.notifyItemRangeChanged(position, count, "refreshProgress");
            }
        });
        // 刷新最后一项(添加图片按钮)
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Uses a fixed fragment tag, so the dialog can be found through the FragmentManager under
        // that name.
        show(fragmentManager, "CommentInputDialog");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    /**
     * Returns quietly when the fragment is detached or before onViewCreated has set editText, so
     * dismiss is callable at any stage.
     */
    private void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        if (editText == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 用于监听评论发布
     */
    public interface CommentSendListener {
        /**
         * @param item 刚发表的评论数据
         */
        void onCommentSend(CommentItemModel item);
    }

    private CommentSendListener sendListener;

    public void setOnCommentSendListener(CommentSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * Raw adapter whose item count is always one more than the number of selected images; the
     * extra item is the add cell.
     */
    class ImageAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Both holder types extend BaseViewHolder<PicItem>, so the cast holds for every holder
            // this adapter creates.
            bindItem((BaseViewHolder<PicItem>) holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            bindItemWithPayload((BaseViewHolder<PicItem>) holder, position, payloads);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position from selectedImages.size() upward is the add cell; with the count
            // fixed at size+1, that is exactly one position.
            if (position >= selectedImages.size()) {
                return VIEW_TYPE_ADD;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        @NonNull
        public BaseViewHolder<PicItem> createHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ADD) {
                return new AddImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_comment_input_image_add, parent, false));
            } else {
                return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_comment_input_image, parent, false));
            }
        }

        public void bindItem(@NonNull BaseViewHolder<PicItem> holder, int position) {
            if (position < selectedImages.size()) {
                holder.bind(getActivity(), selectedImages.get(position));
            } else {
                holder.bind(getActivity(), null);
            }
        }

        public void bindItemWithPayload(@NonNull BaseViewHolder<PicItem> holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            if (position < selectedImages.size()) {
                // A position below size is always VIEW_TYPE_ITEM, so the cast to ImageViewHolder
                // holds; a non-empty payload updates progress only.
                if (payloads.size() > 0) {
                    ((ImageViewHolder) holder).showProgress(selectedImages.get(position));
                } else {
                    holder.bind(getActivity(), selectedImages.get(position));
                }
            } else {
                holder.bind(getActivity(), null);
            }
        }

        @Override
        public int getItemCount() {
            // The add cell is counted even at the maximum; it is hidden with GONE rather than left
            // out of the count.
            return selectedImages.size() + 1;
        }
    }

    /**
     * item的数据为null则为添加图片的item
     */
    class AddImageViewHolder extends BaseViewHolder<PicItem> {

        AddImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Activity activity, @Nullable PicItem data) {
            // With the picker limited to the remaining slots, the count stops at MAX_IMAGE_COUNT,
            // so equality is enough to detect a full grid.
            if (selectedImages.size() == MAX_IMAGE_COUNT) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            // The click listener is set again on each bind and uses the activity passed to that
            // bind.
            itemView.setOnClickListener(v -> openImagePicker(activity, v));
        }

        private void openImagePicker(Activity activity, View view) {
            // Blocks new picks while any selected image is still uploading or has failed.
            if (!areAllImagesUploaded()) {
                Toast.makeText(getActivity(), "图片正在上传中,请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (MAX_IMAGE_COUNT - selectedImages.size() <= 0) {
                return;
            }
            ImageOptions imageOptions = new ImageOptions();
            // For example, with six images selected, the picker allows at most three more.
            imageOptions.setMaxCount(MAX_IMAGE_COUNT - selectedImages.size());
            MediaPicker.ofImage(activity).setImageOptions(imageOptions).setListener(this::onImagesPicked).start();
        }

        private void onImagesPicked(List<MediaItem> result) {
            // 更换图片上传的图标
            imageButton.setImageResource(R.drawable.community_ic_comment_image_checked);
            // 添加至当前图片列表中
            List<PicItem> newList = new ArrayList<>();
            // Each picked image is wrapped as a PicItem, and its upload starts at once under its
            // local path as the task id.
            for (MediaItem mediaModel : result) {
                PicItem item = new PicItem(mediaModel.getPath(), mediaModel.getWidth(), mediaModel.getHeight());
                newList.add(item);
                // 直接插入到暂存列表中并开始上传
                uploadViewModel.upload(toTaskModel(item));
            }
            // 更新当前图片列表
            List<PicItem> oldList = new ArrayList<>(selectedImages);
            // The snapshot is taken before addAll, so the diff reports the new images as inserted
            // at the end.
            selectedImages.addAll(newList);
            updateImageList(oldList, selectedImages);
        }
    }

    /**
     * The task id is the local path, which lets getTask(item.getPath()) find this task elsewhere;
     * the content list is a fixed-size list with one image entry.
     */
    private TaskModel toTaskModel(PicItem item) {
        TaskModel task = new TaskModel();
        // 以本地图片路径作为taskId
        task.setTaskId(item.getPath());
        ContentUploadModel contentModel = ContentUploadModel.image(item.getPath());
        contentModel.setWidth(item.getWidth());
        contentModel.setHeight(item.getHeight());
        task.setContentUploadList(Arrays.asList(contentModel));
        return task;
    }

    /**
     * Cell for one selected image, with its thumbnail, upload progress, a retry area and a remove
     * button.
     */
    class ImageViewHolder extends BaseViewHolder<PicItem> {

        private ImageView imageView;
        private TextView progressText;
        private View retryLayout;
        private AppCompatImageButton removeButton;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            progressText = itemView.findViewById(R.id.tvProgress);
            retryLayout = itemView.findViewById(R.id.layoutRetry);
            removeButton = itemView.findViewById(R.id.btnRemove);
        }

        @Override
        public void bind(Activity activity, @Nullable PicItem data) {
            // data is non-null here because only positions below selectedImages.size() create this
            // holder; the cast selects the View overload of ImageLoader.with.
            ImageLoader.with((View) imageView).load(data.getPath()).into(imageView);
            showProgress(data);
            // The listeners capture this bind's item, so retry and remove act on that image even
            // after its position shifts.
            retryLayout.setOnClickListener(v -> onRetryClick(data, v));
            removeButton.setOnClickListener(v -> onRemoveClick(data, v));
        }

        private void onRetryClick(PicItem item, View view) {
            // Restarts the existing upload task; if no task exists for the path, a toast asks the
            // user to delete the image and try again.
            TaskModel task = uploadViewModel.getTask(item.getPath());
            if (task != null) {
                // 重新上传
                uploadViewModel.restart(task);
            } else {
                ToastUtils.showToast(requireActivity(), "数据异常，请删除图片充实重试");
            }
        }

        private void onRemoveClick(PicItem item, View view) {
            TaskModel task = uploadViewModel.getTask(item.getPath());
            // 移除选中图片
            List<PicItem> oldList = new ArrayList<>(selectedImages);
            // Removes the first element equal to item according to PicItem's equals; cancelling
            // the upload and running the diff against the snapshot follow.
            selectedImages.remove(item);
            // 中断上传
            uploadViewModel.cancel(task);
            // 更新当前上传列表
            updateImageList(oldList, selectedImages);
        }

        /**
         * Maps task state to the cell: no task or an unknown status shows retry, status 1 hides
         * both views, and status 0 shows the percentage. For example, a progress of 45 shows
         * "45%...". INVISIBLE keeps the views' space, so the cell layout does not shift.
         */
        void showProgress(PicItem item) {
            TaskModel task = uploadViewModel.getTask(item.getPath());
            if (task == null) {
                // 也没在上传，默认为失败状态，就是需要重试字样
                retryLayout.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.INVISIBLE);
            } else {
                if (task.getStatus() == 1) {
                    // 上传成功，隐藏进度条
                    progressText.setVisibility(View.INVISIBLE);
                    retryLayout.setVisibility(View.INVISIBLE);
                } else if (task.getStatus() == 0) {
                    // 正在上传，显示进度
                    retryLayout.setVisibility(View.INVISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(String.format(Locale.CHINA, "%d%%...", task.getProgress()));
                } else {
                    progressText.setVisibility(View.INVISIBLE);
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
