/*
 * Lets the user edit a goods description on its own screen and returns the text to the launching
 * activity as a result. start passes the current text, which onCreate reads from the intent and
 * puts in the edit field, while a counter shows the length against 1000 on every change. The title
 * bar's left button closes without a result, and the right button returns the trimmed text under
 * the same key used for input.
 */
package cc.zenbefen.dongjia.publish.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.rx.BaseSubscriber;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;

public class GoodsDescriptionActivity extends BaseActivity{

    /**
     * Key for both the incoming text and the returned result, so callers read the result with the
     * same key they passed in.
     */
    private static final String KEY_DESCRIPTION = "description";

    @Bind(R.id.title_layout) View mTitleLayout;
    @Bind(R.id.et_desc) EditText mEtDesc;
    @Bind(R.id.tv_limit) TextView mTvLimit;

    private String description;

    public static void start(Activity activity, String description) {
        // 262 is the request code the result is delivered with
        ActivityRouter.with(activity).to(GoodsDescriptionActivity.class)
                .put(KEY_DESCRIPTION, description)
                .forResult(262);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_description);
        // View setup comes after setContentView and bindViews, because initViews uses
        // mTitleLayout, mEtDesc and mTvLimit.
        bindViews();
        loadDescription();
        initViews();
    }

    private void loadDescription() {
        Intent intent = getIntent();
        description = intent.getStringExtra(KEY_DESCRIPTION);
        // A missing extra becomes an empty string, so setText and the counter always get a
        // non-null value.
        description = description == null ? "" : description;
    }

    private void initViews() {
        setupTitleBar();
        setupWordCounter();
        mEtDesc.setText(description);
    }

    private void setupTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_goods_description))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        cancel();
                    }
                })
                .setBackgroundColor(getResources().getColor(R.color.main_white))
                .setRightButton(getString(R.string.text_ok), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        submitDescription();
                    }
                });


    }

    private void setupWordCounter() {
        // Initial count taken from the field; mEtDesc.setText runs later in initViews, so the
        // subscription below updates the count again once the loaded text is set.
        mTvLimit.setText(getString(R.string.hint_number_of_word, mEtDesc.length(), 1000));
        RxTextView.textChanges(mEtDesc).subscribe(new BaseSubscriber<CharSequence>() {
            @Override
            public void onNext(CharSequence charSequence) {
                updateCount(charSequence);
            }

            private void updateCount(CharSequence content) {
                mTvLimit.setText(getString(R.string.hint_number_of_word, content.length(), 1000));
            }
        });
    }

    private void cancel() {
        finish();
    }

    private void submitDescription() {
        Intent result = new Intent();
        // Whitespace at both ends is dropped, so "  vase  " comes back as "vase", delivered with
        // RESULT_OK under KEY_DESCRIPTION.
        result.putExtra(KEY_DESCRIPTION, mEtDesc.getText().toString().trim());
        setResult(RESULT_OK, result);
        finish();
    }

}
