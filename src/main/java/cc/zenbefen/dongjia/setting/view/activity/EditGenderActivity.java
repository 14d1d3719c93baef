/*
 * Lets the user choose one of two genders on a two-row screen and submit the choice. initViews
 * reads the session's gender string and marks the matching row through showGenderSelection, which
 * also records that row in selectedView. Both row clicks go to changeGender, which ignores a tap
 * on the row already chosen and otherwise sends 1 or 2 through UserService.updateUserInfo. On
 * success the screen returns RESULT_OK and finishes; on failure it shows the server's message and
 * stays open.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.setting.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑性别
 */
public class EditGenderActivity extends BaseActivity {

    /**
     * Session gender codes compared against the stored string; any other value, including null,
     * leaves both check marks hidden.
     */
    private static final String GENDER_MALE = "1";
    private static final String GENDER_FEMALE = "2";
    ImageView maleImage;
    ImageView femaleImage;
    View femaleLayout;
    View maleLayout;
    /**
     * Row currently shown as chosen; it stays null when the session gender matches neither code,
     * so the first tap on either row submits.
     */
    private View selectedView;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_activity_edit_gender);
        maleImage = findViewById(R.id.iv_male);
        femaleImage = findViewById(R.id.iv_female);
        femaleLayout = findViewById(R.id.ll_female);
        maleLayout = findViewById(R.id.ll_male);
        setToolbarTitle("性别");
        String gender = UserSession.INSTANCE.getUserInfo().getGender();
        if (GENDER_MALE.equals(gender)) {
            showGenderSelection(true);
        } else if (GENDER_FEMALE.equals(gender)) {
            showGenderSelection(false);
        } else {
            femaleImage.setVisibility(View.GONE);
            maleImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewEvents() {
        maleLayout.setOnClickListener(this::onMaleClicked);
        femaleLayout.setOnClickListener(this::onFemaleClicked);
    }

    private void onFemaleClicked(View view) {
        changeGender(view);
    }

    private void onMaleClicked(View view) {
        changeGender(view);
    }

    /**
     * Keeps selectedView and both check-mark images in step; callers pass true for the male row.
     */
    private void showGenderSelection(boolean isMale) {
        if (isMale) {
            selectedView = maleLayout;
            maleImage.setVisibility(View.VISIBLE);
            femaleImage.setVisibility(View.GONE);
        } else {
            selectedView = femaleLayout;
            maleImage.setVisibility(View.GONE);
            femaleImage.setVisibility(View.VISIBLE);
        }
    }


    void changeGender(final View toView) {
        // A tap on the row already marked as chosen sends no request.
        if (toView == selectedView) {
            return;
        }
        //提交修改
        final int gender = toView == maleLayout ? 1 : 2;
        LoadingDialog.show3(this);
        HashMap<String, Object> data = new HashMap<>();
        data.put("gender", gender);
        ServiceFactory.create(UserService.class).updateUserInfo(data, new Callback2() {
            @Override
            public void callback(Object o) {
                onSuccess((Bundle) o);
            }

            public void onSuccess(Bundle data) {
                LoadingDialog.dismiss();
                showGenderSelection(toView == maleLayout);
                ToastUtils.showToast(EditGenderActivity.this, "修改成功!");
                // RESULT_OK is what tells the calling screen to rebuild its list.
                setResult(RESULT_OK);
                finish();
            }
        }, new Callback2() {
            @Override
            public void callback(Object o) {
                onSuccess((Bundle) o);
            }

            public void onSuccess(Bundle data) {
                LoadingDialog.dismiss();
                // The failure callback expects a Bundle carrying an "errorMsg" string.
                ToastUtils.showToast(EditGenderActivity.this, data.getString("errorMsg"));
            }
        });
    }
}
