/*
 * Lets the user build a bulk message from typed text or from an image, video, goods item, activity
 * or promotion chosen in a four-column action grid, and hands each piece to GroupSendViewModel.
 * initViewModel copies the intent extras into the view model and wires its loading, success and
 * error LiveData to a loading dialog, a success toast with navigation, and error toasts. initView
 * then reads the stored count for the header, so it depends on initViewModel having run first.
 * Picker results come back through MediaPicker listeners or router result callbacks, are parsed
 * here, and are forwarded with one send call per item.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief2;
import cc.zenbefen.dongjia.user.settings.GroupSendViewModel;
import cc.zenbefen.dongjia.user.view.adapter.GroupSendChoiceAdapter;
import cc.zenbefen.dongjia.user.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "dj://app/user/groupSend")
public class GroupSendActivity extends BaseActivityX {
    /**
     * Intent extra keys: a boolean passed to setAnonymous, an int passed to setType and shown in
     * the header, and a serializable ArrayList of ids.
     */
    private final static String KEY_ALL_SELECTED = "allSelected";
    private final static String KEY_SELECTED_COUNTS = "selectedCounts";
    private final static String KEY_IDS = "ids";

    /**
     * Preference file and key under which a soft-keyboard height in pixels may be stored;
     * DEFAULT_KEYBOARD_HEIGHT is in dp and is converted before use.
     */
    private final static String PREFS_EMOTION_KEYBOARD = "EmotionKeyBoard";
    private final static String KEY_SOFT_INPUT_HEIGHT = "soft_input_height";
    private final static int DEFAULT_KEYBOARD_HEIGHT = 300;

    /**
     * Upper bound on String.length() of the typed text, counted in UTF-16 units and checked in
     * sendMessage.
     */
    private final static int MAX_MESSAGE_LENGTH = 500;
    private TextView sendCountsText;
    private EditText messageInput;
    private ImageButton sendButton;

    /**
     * Panel whose height applyKeyboardHeight sets; it holds the grid of pick actions.
     */
    private ConstraintLayout actionLayout;
    private RecyclerView actionList;
    private GroupSendChoiceAdapter actionAdapter;

    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    private GroupSendViewModel viewModel;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(GroupSendViewModel.class);

        // Extras are applied only when at least one is present; otherwise the view model keeps
        // whatever values it already has.
        if (getIntent() != null && getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            viewModel.setAnonymous(getIntent().getBooleanExtra(KEY_ALL_SELECTED, false));
            viewModel.setType(getIntent().getIntExtra(KEY_SELECTED_COUNTS, 0));
            // A missing ids extra, or one that is not an ArrayList, becomes an empty list instead
            // of null.
            viewModel.setUserIds(getIntent().getSerializableExtra(KEY_IDS) instanceof ArrayList ? (ArrayList) getIntent().getSerializableExtra(KEY_IDS) : new ArrayList());
        }

        // These observers are tied to this activity's lifecycle, so updates reach the handlers
        // only while it is started.
        viewModel.getLoading().observe(this, this::onLoadingChanged);
        viewModel.getSuccess().observe(this, this::onSendSuccess);
        viewModel.getErrorMessage().observe(this, this::showToast);
    }

    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void onSendSuccess(Boolean success) {
        // Only a true value acts: the toast uses the application context, and the done route is
        // opened from this activity.
        if (success) {
            ToastUtils.showToastRes(getApplicationContext(), R.string.user_group_send_success);
            Router.getInstance().groupSendDone().open(this);
        }
    }

    private void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void initView() {
        // Pan mode moves the window instead of resizing it, so the keyboard does not shrink the
        // panel sized below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.user_activity_group_send);
        setToolbarTitle(getString(R.string.user_group_send_title));

        sendCountsText = findViewById(R.id.tv_send_counts);
        messageInput = findViewById(R.id.et_message);
        sendButton = findViewById(R.id.ib_send);
        actionLayout = findViewById(R.id.cl_action);
        actionList = findViewById(R.id.rv_action);

        // Reads the int set from the selectedCounts extra, which is 0 when no extras were passed.
        sendCountsText.setText(getString(R.string.user_group_send_counts, viewModel.getType()));
        actionAdapter = new GroupSendChoiceAdapter(this);

        // Runs right after inflation, before the first layout pass, so editing the existing layout
        // params in place is enough.
        applyKeyboardHeight();
    }

    @Override
    protected void initEvent() {
        // Four columns; createItemDecoration derives row and column from the adapter position with
        // the same count of 4.
        actionList.setLayoutManager(new GridLayoutManager(this, 4));
        actionList.addItemDecoration(createItemDecoration());
        actionList.setAdapter(actionAdapter);
        actionAdapter.setListener(this::onActionSelected);

        loadActionItems();

        sendButton.setOnClickListener(this::onSendClicked);
    }

    private void onActionSelected(final GroupSendChoiceAdapter adapter, final int position) {
        // The cases match the codes added in loadActionItems; any other value, such as 2, does
        // nothing.
        switch (position) {
            case 0:
                pickMedia();
                break;
            case 1:
                pickVideo();
                break;
            case 3:
                pickGoods();
                break;
            case 4:
                pickImActivity();
                break;
            case 5:
                pickPromotions();
                break;
        }
    }

    private void onSendClicked(View view) {
        sendMessage();
    }

    private void applyKeyboardHeight() {
        // The stored height is used when present; otherwise 300 dp in pixels, e.g. 900 px at
        // density 3.
        actionLayout.getLayoutParams().height = getSharedPreferences(PREFS_EMOTION_KEYBOARD, MODE_PRIVATE).getInt(KEY_SOFT_INPUT_HEIGHT, DensityUtils.dp2px(DEFAULT_KEYBOARD_HEIGHT));
    }

    private void loadActionItems() {
        // 依次为：图片、视频、商品、活动、优惠
        List<Integer> pickerItems = new ArrayList<>();
        // Code 2 is not offered; these values must stay in step with the cases in
        // onActionSelected.
        pickerItems.add(0);
        pickerItems.add(1);
        pickerItems.add(3);
        pickerItems.add(4);
        pickerItems.add(5);
        actionAdapter.setItems(pickerItems);
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Splits the free width into five equal gaps around four columns. width is the screen width
     * minus 4 × 60 dp. Each column's left and right offsets add up to width/4, and each pair of
     * facing offsets adds up to width/5, the same as each outer margin. Example: a 1080 px screen
     * at density 3 gives 60 dp = 180 px and width = 360, so the offsets are 72/18, 54/36, 36/54
     * and 18/72, and every gap is 72 px. Integer division can lose a pixel on other widths.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        int horizontalPadding = DensityUtils.dp2px(60.0F);
        final int width = ScreenUtil.getScreenWidth() - horizontalPadding * 4;

        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);

                // 行距
                int rowInterval = 20;
                // Items from index 4 onward, i.e. every row after the first, get a 20 dp top gap;
                // the first row gets none.
                if (index / 4 > 0) {
                    outRect.top = DensityUtils.dp2px(rowInterval);
                }

                // 列距
                switch (index % 4) {
                    case 0:
                        outRect.left = width / 5;
                        outRect.right = width / 20;
                        break;
                    case 1:
                        outRect.left = width * 3 / 20;
                        outRect.right = width / 10;
                        break;
                    case 2:
                        outRect.left = width / 10;
                        outRect.right = width * 3 / 20;
                        break;
                    default:
                        outRect.left = width / 20;
                        outRect.right = width / 5;
                        break;
                }
            }
        };
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        // The guard covers both a dialog never created and one already dismissed, so a false
        // loading value that arrives before any true is harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void sendMessage() {
        String messageInfo = messageInput.getText().toString();

        if (TextUtils.isEmpty(messageInfo)) {
            return;
        }

        // Too-long text is rejected with a toast naming the limit, and it stays in the box for
        // editing.
        if (messageInfo.length() > MAX_MESSAGE_LENGTH) {
            ToastUtils.showToast(this, getString(R.string.user_group_send_message_too_long, MAX_MESSAGE_LENGTH));
            return;
        }
        // The box is cleared as soon as the text is handed to the view model, before any send
        // result arrives.
        messageInput.setText("");
        viewModel.sendText(messageInfo);
    }

    private void pickMedia() {
        ImageOptions imageOptions = new ImageOptions();
        // One image at a time, with the picker's editing turned off.
        imageOptions.setMaxCount(1);
        imageOptions.setEditEnabled(false);
        MediaPicker.ofImage(this)
                .setImageOptions(imageOptions)
                .setListener(this::onMediaPicked)
                .start();
    }

    private void onMediaPicked(List<MediaItem> items) {
        // Each picked item is sent with its own call. A width or height reported as 0 is replaced
        // by 400, so 0×720 is sent as 400×720.
        if (items.isEmpty()) {
            return;
        }
        for (MediaItem item : items) {
            int imageWidth = item.getWidth() == 0 ? 400 : item.getWidth();
            int imageHeight = item.getHeight() == 0 ? 400 : item.getHeight();

            viewModel.sendMedia(item.getPath(), imageWidth, imageHeight);
        }
    }

    private void pickVideo() {
        VideoOptions videoOptions = new VideoOptions();
        // Only videos whose duration falls between 1 and 180, in VideoOptions' units, can be
        // picked.
        videoOptions.setMinDuration(1L);
        videoOptions.setMaxDuration(180L);
        MediaPicker.ofVideo(this)
                .setVideoOptions(videoOptions)
                .setListener(this::onVideoPicked)
                .start();
    }

    private void onVideoPicked(List<MediaItem> videos) {
        // 只取第一个
        if (videos.size() > 0) {
            // Sends the edited path and the original path together with size and duration; zero
            // dimensions become 400, as for images.
            MediaItem item = videos.get(0);
            int videoWidth = item.getWidth() == 0 ? 400 : item.getWidth();
            int videoHeight = item.getHeight() == 0 ? 400 : item.getHeight();
            viewModel.sendGroup(item.getEditedPath(), item.getPath(), videoWidth, videoHeight, item.getSize(), item.getDuration());
        }
    }

    private void pickGoods() {
        // Request code 0. The item is sent only for RESULT_OK and when parseGoods returns
        // non-null; cancellation does nothing.
        Router2.from(this).goForResult("dj://app/goods/list", 0, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    ItemBrief2 itemBrief = parseGoods(data);
                    if (itemBrief == null) {
                        return;
                    }
                    viewModel.sendRecord(itemBrief);
                }
            }
    
            @Override
            public void onCancel() {
    
            }
        });
    }
    
    /**
     * Returns null for a null intent, for an empty or missing intent_key_goods extra, or for JSON
     * that fails to parse or holds a wrongly typed value (the exception is printed). Absent keys
     * fall back to 0 or an empty string, so {"id":12,"title":"Cup"} yields item 12 titled Cup,
     * with an empty cover and unit price 0.
     */
    private ItemBrief2 parseGoods(Intent data) {
        if (data == null) {
            return null;
        }
        String goodsIntentKey = "intent_key_goods";
        String json = data.getStringExtra(goodsIntentKey);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ItemBrief2 result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            long goodsId = jsonObject.has("id") ? jsonObject.getLong("id") : 0L;
            String goodsTitle = jsonObject.has("title") ? jsonObject.getString("title") : "";
            String coverPath = jsonObject.has("cover") ? jsonObject.getString("cover") : "";
            long price = jsonObject.has("price") ? jsonObject.getLong("price") : 0L;

            result = new ItemBrief2();
            result.setItemId(goodsId);
            result.setTitle(goodsTitle);
            result.setCover(coverPath);
            result.setUnitPrice(price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void pickImActivity() {
        Router2.from(this).goForResult("dj://app/im/activity/list", 0, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // Anything but RESULT_OK, including RESULT_CANCELED, is dropped here.
                if (!(resultCode == Activity.RESULT_OK)) return;

                onImActivityResult(data);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void onImActivityResult(Intent data) {
        // Absent int extras arrive as -1 and absent strings as null; all are passed to sendByKind
        // unchanged, activity type first.
        int addrType = data.getIntExtra("addrType", -1);
        String addr = data.getStringExtra("addr");
        String title = data.getStringExtra("title");
        String cover = data.getStringExtra("cover");
        int activityType = data.getIntExtra("activityType", -1);
        viewModel.sendByKind(activityType, addrType, addr, title, cover);
    }

    private void pickPromotions() {
        // Uses request code 0x64 where the other pickers use 0; only RESULT_OK reaches
        // onPromotionsResult.
        Router.getInstance().promotionPicker().openForResult(this, 0x64, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    onPromotionsResult(data);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Expects the result extra to hold an ArrayList of HashMap, one per promotion, and sends each
     * with sendTagged in list order. Any exception inside the loop, such as a cast failure or a
     * missing addrType failing to unbox, is swallowed and ends the loop. Maps before the bad one
     * are already sent and the rest are dropped.
     */
    @SuppressWarnings("unchecked")
    private void onPromotionsResult(Intent result) {
        if (result == null) {
            return;
        }
        if (result.getExtras() == null) {
            return;
        }
        ArrayList<HashMap> data = (ArrayList<HashMap>) result.getExtras().getSerializable("result");
        if (data == null) {
            return;
        }
        try {
            for (HashMap map : data) {
                String typeStyleName = (String) map.get("title");
                String typeDesc = (String) map.get("discountText");
                String addr = (String) map.get("addr");
                int addrType = (Integer) map.get("addrType");
                viewModel.sendTagged(typeStyleName, typeDesc, addr, addrType);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
