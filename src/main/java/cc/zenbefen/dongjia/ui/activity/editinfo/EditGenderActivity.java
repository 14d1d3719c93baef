/*
 * Shows a two-row gender picker for the cached user and sends a new choice to the server as soon
 * as a row is tapped. onCreate marks the current gender from user.gdr. updateGender moves the
 * check icon and records the marked row in mSelectedView. select ignores taps on the marked row.
 * For the other row it calls ApiClient.updateUserInfo, and on success it stores gdr in the cached
 * user, returns RESULT_OK and closes.
 */
package cc.zenbefen.dongjia.ui.activity.editinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class EditGenderActivity extends BaseActivity {

    /**
     * Sent and stored in user.gdr as their decimal strings, "1" and "2".
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;
    @Bind(R.id.ll_male)
    View mViewMale;
    @Bind(R.id.ll_female)
    View mViewFemale;
    @Bind(R.id.iv_male)
    ImageView mIvMale;
    @Bind(R.id.iv_female)
    ImageView mIvFemale;
    @Bind(R.id.title_layout)
    View mTitleLayout;
    /**
     * The row whose check icon is shown; select compares each tapped view against it by reference.
     */
    private View mSelectedView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gender);

        bindViews();

        initTitleBar();
        User user = UserManager.getInstance().getUser();
        // isMale is true only when StringUtils.isEqual matches gdr to "1"; every other case takes
        // the female branch of updateGender.
        boolean isMale = StringUtils.isEqual(String.valueOf(GENDER_MALE), user.gdr);
        updateGender(isMale);
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.text_gender))
          .setOnBackClickListener(new View.OnClickListener() {
              @Override
              @Instrumented
              public void onClick(View v) {
                  VdsAgent.onClick(this, v);
                  finish();
              }
          });
    }

    private void updateGender(boolean isMale) {
        if (isMale) {
            mSelectedView = mViewMale;
            mIvMale.setVisibility(View.VISIBLE);
            mIvFemale.setVisibility(View.GONE);
        } else {
            mSelectedView = mViewFemale;
            mIvMale.setVisibility(View.GONE);
            mIvFemale.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_male, R.id.ll_female})
    void select(final View view) {
         // A tap on the row that is already marked sends no request and leaves the screen open.
         if (view == mSelectedView) {
             return;
         }

        // mViewMale maps to "1". Any other view maps to "2", and only mViewFemale is also wired to
        // select.
        final String gender = view == mViewMale ? String.valueOf(GENDER_MALE) : String.valueOf(GENDER_FEMALE);
        ApiClient.updateUserInfo(null, null, null, gender)
                .compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer())
                .subscribe(new ApiSubscriber<Void>(this) {
                    @Override public void onNext(Void data) {
                        saveGender(data);
                    }

                    // The check icon does not move until the server call succeeds. updateGender
                    // runs just before finish, and EditInfoActivity redraws its gender row when it
                    // gets RESULT_OK.
                    private void saveGender(Void data) {
                        User user = UserManager.getInstance().getUser();
                        user.gdr = gender;
                        UserManager.getInstance().saveUser(user);
                        updateGender(view == mViewMale);
                        showToast(R.string.text_modify_success);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
