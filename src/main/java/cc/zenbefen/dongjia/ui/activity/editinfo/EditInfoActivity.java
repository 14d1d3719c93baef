/*
 * Shows the signed-in user's avatar, nickname, brief and gender from the cached user in
 * UserManager, and opens a separate edit screen for each. Each edit screen is started for a result
 * with its own request code. When any of them returns RESULT_OK, onActivityResult rereads the
 * cache through refreshInfo. For the avatar it also takes the picked image path and passes it
 * through ImageOps.CompressFunc and ImageOps.ToUrlFunc. It sends the result to
 * ApiClient.updateUserInfo, and on success it redraws the avatar, saves it in the cached user and
 * marks the user's own contact details stale.
 */
package cc.zenbefen.dongjia.ui.activity.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.ImageOps;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.rx.ApiSubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.SettingItemView;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivazo.tt.message.manager.ContactDetailManager;
import com.brivazo.tt.message.manager.IMLoginManager;

import de.hdodenhof.circleimageview.CircleImageView;

import imagepicker.ui.ConfirmImageActivity;

import java.util.ArrayList;
import java.util.UUID;

import rx.functions.Func1;
import rx.Observable;

public class EditInfoActivity extends BaseActivity{

    /**
     * One distinct code per edit screen. Only REQUEST_CODE_AVATAR gets extra handling in
     * onActivityResult; the others only trigger a refresh.
     */
    private static final int REQUEST_CODE_AVATAR = 1;
    private static final int REQUEST_CODE_NICKNAME = 2;
    private static final int REQUEST_CODE_BRIEF = 3;
    private static final int REQUEST_CODE_GENDER = 4;

    /**
     * Public aliases of the avatar and nickname request codes, so they equal 1 and 2.
     */
    public static final int REQUEST_AVATAR = REQUEST_CODE_AVATAR;
    public static final int REQUEST_NICKNAME = REQUEST_CODE_NICKNAME;

    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.item_nickname)
    SettingItemView mItemNickname;
    @Bind(R.id.item_brief)
    SettingItemView mItemIntroduction;
    @Bind(R.id.item_gender)
    SettingItemView mItemGender;
    @Bind(R.id.civ_avatar)
    CircleImageView mCivAvatar;

    /**
     * Set inside the upload chain just before the update request and read back in
     * onAvatarUploaded, so it holds the last value produced by ToUrlFunc.
     */
    private String avatarUrl;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        bindViews();

        initTitleBar();
        refreshInfo();
    }

    private void initTitleBar() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.title_personal_setting))
                .setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
    }

    private void refreshInfo() {
        // This local shadows the avatarUrl field; refreshInfo never writes the field.
        String avatarUrl = ImageUrlUtils.getFullUrl(UserManager.getInstance().getUser().avt);
        // Placeholder and error both use the default avatar, so a failing load still shows an
        // image.
        Glide.with(this)
          .load(avatarUrl)
          .placeholder(R.drawable.icon_default_avatar)
          .error(R.drawable.icon_default_avatar)
          .centerCrop()
          .into(mCivAvatar);
        // Nickname and brief appear as row hints, shortened by StringUtils.ellipsize with a limit
        // of 12.
        mItemNickname.setHint(StringUtils.ellipsize(UserManager.getInstance().getUser().un, 12));
        mItemIntroduction.setHint(StringUtils.ellipsize(UserManager.getInstance().getUser().brf, 12));
        // A gdr of 1 shows male. Any other value shows female.
        mItemGender.setHint(getString(isMaleGender(UserManager.getInstance().getUser().gdr) ?
                R.string.text_male : R.string.text_female));
    }

    /**
     * null, "", " 1" and "x" all throw NumberFormatException and return false. "01" parses to 1
     * and counts as male.
     */
    private static boolean isMaleGender(String gdr) {
        try {
            return Integer.parseInt(gdr) == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @OnClick(R.id.item_avatar)
    void avatar() {
        // This screen's result is read from the "path" extra in onActivityResult.
        ActivityRouter.with(this).target(ConfirmImageActivity.class).startForResult(REQUEST_CODE_AVATAR);
    }

    @OnClick(R.id.item_nickname)
    void editNickname() {
        ActivityRouter.with(this).target(EditNicknameActivity.class).startForResult(REQUEST_CODE_NICKNAME);
    }

    @OnClick(R.id.item_brief)
    void editBrief() {
        ActivityRouter.with(this).target(EditBriefActivity.class).startForResult(REQUEST_CODE_BRIEF);
    }

    @OnClick(R.id.item_gender)
    void editGender() {
        ActivityRouter.with(this).target(EditGenderActivity.class).startForResult(REQUEST_CODE_GENDER);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. An OK from any of the four screens redraws all rows from
        // the cached user, which each edit screen has already saved. For the avatar this redraw
        // runs before the upload, so the old image stays until onAvatarUploaded replaces it.
        if (resultCode == RESULT_OK) {
            refreshInfo();
            if (requestCode == REQUEST_CODE_AVATAR) {
                // The picked image's location arrives as the "path" string extra.
                String path = data.getStringExtra("path");
                // The chain compresses the file, turns it into the value passed on as avatarPath,
                // and then sends that value to the server. Each step is a flatMap, so a step
                // starts only after the one before it emits.
                Observable.just(path)
                        .flatMap(new ImageOps.CompressFunc())
                        .flatMap(new ImageOps.ToUrlFunc())
                        .flatMap(new Func1<String, Observable<Void>>() {
                            @Override public Observable<Void> call(String avatarPath) {
                                // Kept in the field because onAvatarUploaded receives only a Void
                                // and needs this value to load and cache the avatar.
                                avatarUrl = avatarPath;
                                return ApiClient.updateUserInfo(null, null, avatarPath, null)
                                        .compose(new ResponseTransformer())
                                        .compose(new RxMainThreadTransformer());
                            }
                        })
                        .subscribe(new ApiSubscriber<Void>(this) {
                            @Override public void onNext(Void result) {
                                onAvatarUploaded(result);
                            }

                            private void onAvatarUploaded(Void result) {

                                // The new random signature on each load stops Glide from reusing a
                                // cached image for the same url, so a new avatar stored at an
                                // unchanged url is fetched again.
                                Glide.with(EditInfoActivity.this)
                                        .load(ImageUrlUtils.getFullUrl(EditInfoActivity.this.avatarUrl))
                                        .centerCrop()
                                        .error(R.drawable.icon_set_avatar)
                                        .placeholder(R.drawable.icon_set_avatar)
                                        .signature(new ObjectKey(UUID.randomUUID().toString()))
                                        .into(mCivAvatar);

                                // 更新头像实体类缓存
                                User user = UserManager.getInstance().getUser();
                                // Stores the same value that was sent to the server; refreshInfo
                                // later turns it into a full url with ImageUrlUtils.getFullUrl.
                                user.avt = EditInfoActivity.this.avatarUrl;
                                UserManager.getInstance().saveUser(user);

                                // Builds a one-element list holding the current IM login id and
                                // passes it to ContactDetailManager.markDetailsStale, so only the
                                // user's own entry is marked.
                                ArrayList<Integer> list = new ArrayList<Integer>();
                                list.add(IMLoginManager.getInstance().getLoginId());
                                ContactDetailManager.getInstance().markDetailsStale(list);
                            }
                        });
            }
        }
    }
}
