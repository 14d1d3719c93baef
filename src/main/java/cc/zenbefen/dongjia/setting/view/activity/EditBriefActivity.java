/*
 * Edits the user's profile brief. initViews preloads the current brief from UserSession, places
 * the cursor at its end and keeps a live "n/140" character counter. The save button calls
 * saveBrief, which sends the text to UserService only when it differs from the stored brief and
 * shows a loading dialog until one of two callbacks runs. On success it shows a toast, sets
 * RESULT_OK and finishes; on failure it shows the errorMsg from the returned Bundle and stays
 * open. An unchanged brief just finishes without a result.
 */
package cc.zenbefen.dongjia.setting.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.setting.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EditBriefActivity extends BaseActivity {

    EditText briefInput;
    TextView countText;
    TextView saveButton;


    @Override
    protected void initViews() {
        setContentView(R.layout.setting_activity_edit_brief);
        briefInput = findViewById(R.id.et_brief);
        saveButton = findViewById(R.id.btn_right);
        countText = findViewById(R.id.tv_number);
        setToolbarTitle("个人简介");
        //显示原来的
        String userBrief = UserSession.INSTANCE.getUserInfo().getBrief();
        // A null or empty stored brief leaves the field blank.
        if (null != userBrief && userBrief.length() >0)
        {
            briefInput.setText(userBrief);
        }
        // The cursor goes to the end of the existing text, for example position 12 for a
        // 12-character brief.
        briefInput.setSelection(briefInput.getText().toString().length());
        // Initial count, for example "12/140" for a 12-character brief and "0/140" when the brief
        // is null.
        countText.setText(String.format(Locale.CHINA,"%d/140",userBrief == null ? 0 : userBrief.length()));
        briefInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Recomputed from the full text length on every change, so pasting and deleting
                // keep the count right.
                countText.setText(String.format(Locale.CHINA,"%d/140",s.length()));
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

    }

    @Override
    protected void initViewEvents() {
        //提交
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                saveBrief();
            }
        });
    }

    private void saveBrief()
    {
        KeyboardUtils.hideKeyboard(this);
        String brief =  briefInput.getText().toString();
        // TextUtils.equals treats two nulls as equal, but the field text is never null, so
        // clearing a field whose stored brief is null still counts as a change and is sent as an
        // empty string.
        if (!TextUtils.equals(brief, UserSession.INSTANCE.getUserInfo().getBrief()))
        {
            LoadingDialog.show(this);
            // The update map carries only the brief key.
            HashMap<String,Object> userInfo = new HashMap<>();
            userInfo.put("brief",brief);
            ServiceFactory.create(UserService.class).updateUserInfo(userInfo, new Callback2<Bundle>()
            {
                @Override
                public void callback(Bundle data)
                {
                    LoadingDialog.dismiss();
                    ToastUtils.showToast(EditBriefActivity.this,"修改成功!");
                    setResult(RESULT_OK);
                    finish();
                }
            }, new Callback2<Bundle>()
            {
                @Override
                public void callback(Bundle data)
                {
                    // The dialog is dismissed before the error toast, and the page stays open so
                    // the user can edit and save again.
                    LoadingDialog.dismiss();
                    ToastUtils.showToast(EditBriefActivity.this,data.getString("errorMsg"));
                }
            });
        }else {
            finish();
        }

    }
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }


    @Override
    protected void onBackPressedCompat()
    {
        // The keyboard is hidden after the base back handling has run.
        super.onBackPressedCompat();
        KeyboardUtils.hideKeyboard(this);
    }
}
