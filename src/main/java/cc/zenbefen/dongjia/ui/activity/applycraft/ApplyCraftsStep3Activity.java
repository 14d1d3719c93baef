/*
 * Third step of the craftsman application, where the user types a short brief. As the text
 * changes, a character counter updates, and the next button is enabled only while the text is
 * non-empty. The brief is loaded from CraftmanManager when the screen opens. It is saved back,
 * trimmed, when the user leaves through the system back key, the title back arrow or the next
 * button. Each load and save passes a flag that is true only when the incoming classify extra is
 * 5. The next button also passes classify on to MenLicenseActivity.
 */
package cc.zenbefen.dongjia.ui.activity.applycraft;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.manager.CraftmanManager;
import cc.zenbefen.dongjia.ui.activity.MenLicenseActivity;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;

/**
 * 功能描述: 申请工匠第三步,工匠简介
 */
public class ApplyCraftsStep3Activity extends BaseActivity {
    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.tv_number)
    TextView mTvNum;
    @Bind(R.id.et_brief)
    EditText mEtBrief;
    @Bind(R.id.tv_next)
    TextView mTvConfirm;

    private int classify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crafts_step3);
        // bindViews must run before initViews, because initViews reads every bound field.
        bindViews();
        // With no extra, classify is 6, so isDraftMode is false.
        classify = getIntent().getIntExtra("classify", 6);
        initViews();
    }

    private void initTitleBar() {
        TitleBarHolder titleBarHolder = new TitleBarHolder(mTitleLayout);
        titleBarHolder.setTitle(getString(R.string.title_apply_crafts)).setBackListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hideSoftware();
                CraftmanManager.getInstance().saveBrief(mEtBrief.getText().toString().trim(), isDraftMode());
                finish();
            }
        }).setRightButton(R.drawable.icon_auction_tips, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CraftmanManager.getInstance().showTips(ApplyCraftsStep3Activity.this);
            }
        });
    }

    private void initViews() {
        initTitleBar();
        // Shows a count of 0 until the first text event arrives.
        mTvNum.setText(getString(R.string.word_number_hint, 0));
        // textChanges emits the current text as soon as it is subscribed, so an empty field
        // disables next at once. The later setText in restoreDraft emits again; a restored brief
        // "abc" gives a count of 3 and enables the button.
        RxTextView.textChanges(mEtBrief).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                onTextChanged(charSequence);
            }

            public void onTextChanged(CharSequence s) {
                mTvConfirm.setEnabled(s.length() != 0);
                mTvNum.setText(getString(R.string.word_number_hint, s.length()));
            }
        });
        // Runs after the subscription so that the counter and button reflect the restored text.
        restoreDraft();
    }

    private void restoreDraft() {
        String content = CraftmanManager.getInstance().getBrief(isDraftMode());
        if (content != null) {
            mEtBrief.setText(content);
            // Puts the cursor after the last restored character.
            mEtBrief.setSelection(content.length());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CraftmanManager.getInstance().saveBrief(mEtBrief.getText().toString().trim(), isDraftMode());
    }

    @OnClick(R.id.tv_next)
    void toProtocol() {
        hideSoftware();
        // Saves before moving on, so coming back to this step restores what was typed.
        CraftmanManager.getInstance().saveBrief(mEtBrief.getText().toString().trim(), isDraftMode());
        // type 1 and the unchanged classify go to the licence screen.
        ActivityRouter.from(this).to(MenLicenseActivity.class).putExtra("type", 1).putExtra("classify", classify).start();
    }

    private boolean isDraftMode() {
        return classify == 5;
    }
}
