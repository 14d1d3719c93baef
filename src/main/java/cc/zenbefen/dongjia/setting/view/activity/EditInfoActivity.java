/*
 * Shows the user's profile fields as a list and opens an editor for each one. reloadItems rebuilds
 * the shared items list from UserSession and notifies InfoAdapter, which serves that same list.
 * Row taps reach ActionListener, which switches on the item type ID to start an editor screen, the
 * image confirmer or the birthday dialog. Any editor returning RESULT_OK triggers reloadItems; for
 * the avatar request the returned local path is first uploaded and the resulting URL is then saved
 * via UserService.updateUserInfo. Birthday is set here through a date dialog and can be submitted
 * only while none is stored.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.upload.MediaUploader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.InfoCollectPreferences;
import cc.zenbefen.dongjia.setting.datamodel.SettingItem;
import cc.zenbefen.dongjia.setting.datamodel.TitledSettingItem;
import cc.zenbefen.dongjia.setting.view.adapter.AvatarDelegate;
import cc.zenbefen.dongjia.setting.view.adapter.SettingItemDelegate;
import cc.zenbefen.dongjia.setting.view.fragment.DateChooseDialog;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "dj://app/user/editinfo")
public class EditInfoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private InfoAdapter adapter;
    private final String GENDER_MALE = "1";
    private final String GENDER_FEMALE = "2";

    /**
     * Only REQUEST_AVATAR gets its own handling in onActivityResult; the nickname, brief, gender
     * and interest editors all start with REQUEST_NICKNAME, so their results only cause a reload.
     */
    private final int REQUEST_AVATAR = 1;
    private final int REQUEST_NICKNAME = 2;

    /**
     * Type IDs given to each row; ActionListener switches on these values, so each must stay
     * distinct.
     */
    private final int ITEM_AVATAR = 1;
    private final int ITEM_NICKNAME = 2;
    private final int ITEM_BRIEF = 3;
    private final int ITEM_GENDER = 4;
    private final int ITEM_BIRTHDAY = 5;
    private final int ITEM_INTERESTS = 6;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_activity_personal_info);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InfoAdapter();
        // SettingItem rows and the TitledSettingItem avatar row use different delegates, but each
        // delegate gets its own ActionListener instance.
        adapter.registerProvider(SettingItem.class, new SettingItemDelegate(new ActionListener()));
        adapter.registerProvider(TitledSettingItem.class, new AvatarDelegate(new ActionListener()));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreEnabled(false);
        setToolbarTitle("个人设置");
        reloadItems();
    }

    /**
     * Rebuilds all six rows in display order from the current UserSession data, so the list shows
     * whatever the session holds at the time of the call.
     */
    private void reloadItems() {
        items.clear();

        TitledSettingItem item = new TitledSettingItem("头像", ITEM_AVATAR);
        // The avatar row carries the avatar value in its title field rather than in a summary.
        item.setTitle(UserSession.INSTANCE.getUserInfo().getAvatar());
        items.add(item);

        SettingItem item1 = new SettingItem("昵称", ITEM_NICKNAME);
        item1.setSummary(UserSession.INSTANCE.getUserInfo().getUsername());
        items.add(item1);

        SettingItem item2Brief = new SettingItem("简介", ITEM_BRIEF);
        item2Brief.setSummary(UserSession.INSTANCE.getUserInfo().getBrief());
        items.add(item2Brief);

        SettingItem item2 = new SettingItem("性别", ITEM_GENDER);
        item2.setSummary(genderText());
        items.add(item2);

        SettingItem item3 = new SettingItem("生日", ITEM_BIRTHDAY);
        Long birthday = UserSession.INSTANCE.getUserInfo().getBirthday();
        // With no stored birthday the row shows a prompt; its checked flag follows the red-point
        // preference that showBirthdayPicker clears.
        if (birthday == null) {

            if(ServiceFactory.create(UserService.class).getShowBirthDayRedPoint(this)){
                item3.setChecked(true);
            }

            item3.setSummary("完成设置领生日礼");
            item3.setBadgeCount(Color.parseColor("#FE4551"));
        } else {
            // The stored birthday is a millisecond value, shown as yyyy-MM-dd.
            String birthdayText = TimeUtils.format("yyyy-MM-dd", birthday);
            item3.setSummary(birthdayText);
        }
        items.add(item3);

        SettingItem item4 = new SettingItem("职业与兴趣", ITEM_INTERESTS);
        items.add(item4);

        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the session gender string to a label; anything other than "1" or "2", including null,
     * gives an empty summary.
     */
    private String genderText() {
        String gender = UserSession.INSTANCE.getUserInfo().getGender();
        if (GENDER_MALE.equals(gender)) {
            return "男";
        } else if (GENDER_FEMALE.equals(gender)) {
            return "女";
        }
        return "";
    }

    @Override
    protected void initViewEvents() {

    }


    /**
     * Holds no data of its own: it reads the activity's items list, so reloadItems only has to
     * refill that list and notify.
     */
    class InfoAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }

    /**
     * Shared by reloadItems and InfoAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for every successful result before the request code is checked, so every
        // editor refreshes the list the same way.
        if (resultCode == RESULT_OK) {
            reloadItems();
            switch (requestCode) {
                case REQUEST_AVATAR:
                    // ConfirmImageActivity is expected to return the chosen image's local path
                    // under "path".
                    final String path = data.getStringExtra("path");
                    //上传图片
                    LoadingDialog.show3(this);
                    // The loading dialog opened here is closed by saveAvatar on every branch:
                    // after the server answers, or at once if the upload gave no URL.
                    uploadAvatar(path, this::saveAvatar);
                    break;
            }

        }
    }

    private void saveAvatar(String avatarUrl) {
        // A null or empty URL means the upload failed, because uploadAvatar passes null on error.
        if (EmptyUtils.isNotEmpty(avatarUrl)) {
            final HashMap<String, Object> data = new HashMap<>();
            data.put("avatar", avatarUrl);
            ServiceFactory.create(UserService.class).updateUserInfo(data, new Callback2() {
                @Override
                public void callback(Object o) {
                    onSuccess((Bundle) o);
                }

                public void onSuccess(Bundle data) {
                    LoadingDialog.dismiss();
                    reloadItems();
                }
            }, new Callback2() {
                @Override
                public void callback(Object o) {
                    onSuccess((Bundle) o);
                }

                public void onSuccess(Bundle data) {
                    LoadingDialog.dismiss();
                    ToastUtils.showToast(EditInfoActivity.this, data.get("errorMsg").toString());
                }
            });
        } else {
            ToastUtils.showToast(this, "上传图片失败");
            LoadingDialog.dismiss();
        }
    }

    /**
     * Adapts MediaUploader's callback to a single result: the uploaded URL on success and null on
     * error; progress is ignored.
     */
    private void uploadAvatar(String path, final ResultCallback<String> callback) {
        MediaUploader.uploadImage(path, new MediaUploader.MediaUploadCallback() {
            @Override
            public void onSuccess(String url) {
                callback.onResult(url);
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onError(String errorCode) {
                callback.onResult(null);
            }
        });
    }

    /**
     * 年月日-标准时间戳
     *
     * @param date yyyy-MM-dd
     * @return 毫秒
     */
    public static long dateDayStandardToMs(String date) {
        // Parses with the device's default time zone, so "1990-05-20" yields the millisecond value
        // of local midnight on that day; unparseable input returns 0L.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date myBirth;
        try {
            myBirth = sdf.parse(date);
            return myBirth.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Single dispatch point from an item type ID to the matching action; unknown IDs do nothing.
     */
    class ActionListener implements AvatarDelegate.AvatarClickListener,
            SettingItemDelegate.SettingItemClickListener {
        @Override
        public void onAvatarClick(int itemType) {
            switch (itemType) {
                case ITEM_AVATAR:
                    openAvatarEditor();
                    break;
                case ITEM_NICKNAME:
                    openNicknameEditor();
                    break;
                case ITEM_BRIEF:
                    openBriefEditor();
                    break;
                case ITEM_GENDER:
                    openGenderEditor();
                    break;
                case ITEM_BIRTHDAY:
                    showBirthdayPicker();
                    break;
                case ITEM_INTERESTS:
                    openInterestEditor();
                    break;
                default:
                    break;
            }
        }

    }

    void openAvatarEditor() {
        startActivityForResult(new Intent(this, ConfirmImageActivity.class), REQUEST_AVATAR, null);
    }

    void openNicknameEditor() {
        startActivityForResult(new Intent(this, EditNicknameActivity.class), REQUEST_NICKNAME, null);
    }

    void openBriefEditor() {
        startActivityForResult(new Intent(this, EditBriefActivity.class), REQUEST_NICKNAME, null);
    }

    void openGenderEditor() {
        startActivityForResult(new Intent(this, EditGenderActivity.class), REQUEST_NICKNAME, null);
    }

    void showBirthdayPicker() {
        // Opening the picker clears the red-point flag, so the birthday row is unchecked after the
        // next reload.
        ServiceFactory.create(UserService.class).setShowBirthDayRedPoint(this,false);
        String birthdayText;
        if (UserSession.INSTANCE.getUserInfo().getBirthday() != null) {
            birthdayText = TimeUtils.format("yyyy-MM-dd", UserSession.INSTANCE.getUserInfo().getBirthday());
        } else {
            // Date preselected in the dialog when no birthday is stored.
            birthdayText = "1970-01-01";
        }
        new DateChooseDialog(this)
                .setCurrentDate(birthdayText)
                .setCallback(date -> {
                    saveBirthday(date);
                })
                .show();
    }

    private void saveBirthday(String date) {
        // A stored birthday cannot be changed here; the dialog still opens, but its result is
        // rejected with a toast.
        if (UserSession.INSTANCE.getUserInfo().getBirthday() != null) {
            Toast.makeText(this, "提交后不可修改，如需帮助请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        long birthday = dateDayStandardToMs(date);
        // The comparison uses local midnight of the picked day: today passes because its midnight
        // is already past, while tomorrow's midnight lies ahead and is rejected.
        if (birthday >= System.currentTimeMillis()) {
            Toast.makeText(this, "不支持设置未来时间", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("birthdate", birthday);
        ServiceFactory.create(UserService.class).updateUserInfo(data, new Callback2() {
            @Override
            public void callback(Object o) {
                onSuccess((Bundle) o);
            }

            public void onSuccess(Bundle data) {
                // reloadItems reads the session, so the row shows the new birthday once the
                // session holds it.
                reloadItems();
                Toast.makeText(EditInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        },null);
    }

    void openInterestEditor() {
        Intent intent = new Intent(this, InfoCollectEditActivity.class);
        intent.putExtra(InfoCollectEditActivity.INTENT_KEY_FROM_SETTING, true);
        // Passes the plan from InfoCollectPreferences through to the interest editor.
        intent.putExtra(InfoCollectEditActivity.INTENT_KEY_PLAN, InfoCollectPreferences.getInstance(this).getInfoCollectPlan());
        // Uses REQUEST_NICKNAME as well, so a RESULT_OK from the interest editor only reloads the
        // list.
        startActivityForResult(intent, REQUEST_NICKNAME, null);
    }
}
