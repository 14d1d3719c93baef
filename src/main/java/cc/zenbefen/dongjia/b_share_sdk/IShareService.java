package cc.zenbefen.dongjia.b_share_sdk;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The share module's service as the older screens look it up through ARouter: third-party sign-in,
 * and the activity results the third-party SDKs answer with.
 */
public interface IShareService extends IProvider {

    void login(Activity activity, ShareLoginType type, IOauthListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
