/*
 * Manages the login screen's fragments inside a FragmentManager. initLoginFragments adds the
 * phone-code, password and third-party login fragments once, all hidden and tagged by their class
 * simple names; the show methods look them up by those tags and toggle visibility, so
 * initLoginFragments must run first on the same manager. The bind-phone page is added over the
 * hidden login pages and later removed by tag, while the edit-user-info page replaces whatever
 * sits in a separate container. Each transaction commits synchronously with
 * commitNowAllowingStateLoss, so the change is in place when the method returns, even after state
 * was saved.
 */
package cc.zenbefen.dongjia.login.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.view.fragment.EditUserInfoFragment;
import cc.zenbefen.dongjia.login.view.fragment.OAuthBindPhoneFragment;
import cc.zenbefen.dongjia.login.view.fragment.OAuthLoginFragment;
import cc.zenbefen.dongjia.login.view.fragment.PasswordLoginFragment;
import cc.zenbefen.dongjia.login.view.fragment.PhoneCodeLoginFragment;

/**
 * 登录相关页面显示的封装
 */
public class LoginFragments
{
    /**
     * 初始化登录相关fragment，添加后全部先隐藏
     */
    public static void initLoginFragments(@NonNull Context context, @NonNull FragmentManager fm)
    {
        Fragment phoneCodeLoginFragment = Fragment.instantiate(context, PhoneCodeLoginFragment.class.getName());
        Fragment passwordLoginFragment = Fragment.instantiate(context, PasswordLoginFragment.class.getName());
        Fragment oauthLoginFragment = Fragment.instantiate(context, OAuthLoginFragment.class.getName());
        // The two login pages share containerLogin while the third-party page sits in
        // containerOAuth; all three are hidden in the same transaction, so none appears until a
        // show method picks one.
        fm.beginTransaction()
                .add(R.id.containerLogin, phoneCodeLoginFragment, phoneCodeLoginFragment.getClass().getSimpleName())
                .add(R.id.containerLogin, passwordLoginFragment, passwordLoginFragment.getClass().getSimpleName())
                .add(R.id.containerOAuth, oauthLoginFragment, oauthLoginFragment.getClass().getSimpleName())
                .hide(oauthLoginFragment)
                .hide(phoneCodeLoginFragment)
                .hide(passwordLoginFragment)
                .setReorderingAllowed(true)
                .commitNowAllowingStateLoss();
    }

    /**
     * 显示手机号验证码登录
     */
    public static void showPhoneCodeLogin(@NonNull FragmentManager fm)
    {
        // The tags match because each fragment was added under getClass().getSimpleName(), which
        // equals the simple class name looked up here.
        Fragment phoneCodeLoginFragment = fm.findFragmentByTag(PhoneCodeLoginFragment.class.getSimpleName());
        Fragment passwordLoginFragment = fm.findFragmentByTag(PasswordLoginFragment.class.getSimpleName());
        Fragment oauthLoginFragment = fm.findFragmentByTag(OAuthLoginFragment.class.getSimpleName());

        // The assert only runs when Java assertions are enabled; otherwise a missing fragment
        // reaches hide or show as null.
        assert phoneCodeLoginFragment != null
                && passwordLoginFragment != null
                && oauthLoginFragment != null;

        // Hides the password page and shows the phone-code page with the third-party entry; making
        // it the primary navigation fragment offers back presses to its child fragment manager
        // first.
        fm.beginTransaction()
                .hide(passwordLoginFragment)
                .show(phoneCodeLoginFragment)
                .show(oauthLoginFragment)
                .setPrimaryNavigationFragment(phoneCodeLoginFragment)
                .setReorderingAllowed(true)
                .commitNowAllowingStateLoss();

    }

    /**
     * 显示密码登录
     */
    public static void showPasswordLogin(@NonNull FragmentManager fm)
    {
        Fragment phoneCodeLoginFragment = fm.findFragmentByTag(PhoneCodeLoginFragment.class.getSimpleName());
        Fragment passwordLoginFragment = fm.findFragmentByTag(PasswordLoginFragment.class.getSimpleName());
        Fragment oauthLoginFragment = fm.findFragmentByTag(OAuthLoginFragment.class.getSimpleName());

        assert phoneCodeLoginFragment != null
                && passwordLoginFragment != null
                && oauthLoginFragment != null;

        // 调整第三方认证登录入口显示
        fm.beginTransaction()
                .hide(phoneCodeLoginFragment)
                .show(oauthLoginFragment)
                .show(passwordLoginFragment)
                .setPrimaryNavigationFragment(passwordLoginFragment)
                .setReorderingAllowed(true)
                .commitNowAllowingStateLoss();

    }

    /**
     * 显示第三方认证绑定手机号页面
     */
    public static void showOAuthBindPhone(@NonNull Context ctx, @NonNull FragmentManager fm, int loginType)
    {
        // The chosen login type reaches the bind-phone page under the "loginType" argument key.
        Bundle args = new Bundle();
        args.putInt("loginType", loginType);
        Fragment bindPhoneFragment = Fragment.instantiate(ctx, OAuthBindPhoneFragment.class.getName(), args);

        Fragment phoneCodeLoginFragment = fm.findFragmentByTag(PhoneCodeLoginFragment.class.getSimpleName());
        Fragment passwordLoginFragment = fm.findFragmentByTag(PasswordLoginFragment.class.getSimpleName());
        Fragment oauthLoginFragment = fm.findFragmentByTag(OAuthLoginFragment.class.getSimpleName());

        assert phoneCodeLoginFragment != null
                && passwordLoginFragment != null
                && oauthLoginFragment != null;

        // Adds the bind-phone page to containerLogin, where the login pages live, and hides all
        // three login pages so only it is visible; hideOAuthBindPhone later finds it by the same
        // simple-name tag.
        fm.beginTransaction()
                .add(R.id.containerLogin, bindPhoneFragment, bindPhoneFragment.getClass().getSimpleName())
                .show(bindPhoneFragment)
                // 隐藏其他登录页面
                .hide(phoneCodeLoginFragment)
                .hide(passwordLoginFragment)
                .hide(oauthLoginFragment)
                .setPrimaryNavigationFragment(bindPhoneFragment)
                .setReorderingAllowed(true)
                .commitNowAllowingStateLoss();
    }

    /**
     * 移除第三方认证绑定手机号页面
     */
    public static void hideOAuthBindPhone(@NonNull FragmentManager fm)
    {
        Fragment fragment = fm.findFragmentByTag(OAuthBindPhoneFragment.class.getSimpleName());
        // Returns quietly when no bind-phone page was added.
        if (fragment == null) return;

        // Remove takes the fragment out of the manager along with its tag. The login pages hidden by
        // showOAuthBindPhone stay hidden here.
        fm.beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss();
    }

    /**
     * Replaces every fragment in fragmentContainer, a different container from the login pages,
     * with a new edit-user-info page and makes it the primary navigation fragment.
     */
    public static void showEditUserInfo(@NonNull Context ctx, @NonNull FragmentManager fm)
    {
        Fragment editUserFragment = Fragment.instantiate(ctx, EditUserInfoFragment.class.getName());
        fm.beginTransaction()
                .replace(R.id.fragmentContainer, editUserFragment, editUserFragment.getClass().getSimpleName())
                .setPrimaryNavigationFragment(editUserFragment)
                .commitNowAllowingStateLoss();
    }
}
