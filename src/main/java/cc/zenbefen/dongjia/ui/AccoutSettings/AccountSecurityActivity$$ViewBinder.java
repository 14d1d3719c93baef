/*
 * Connects AccountSecurityActivity's layout to its fields and click handlers. bind looks up each
 * view by id from source through the ButterKnife finder. It stores the title bar and the
 * login-management row in the activity. It then attaches debounced click listeners that call the
 * activity's three handler methods. unbind clears only the two stored fields; the listeners stay
 * on their views.
 */
package cc.zenbefen.dongjia.ui.AccoutSettings;

import android.view.View;

import cc.zenbefen.dongjia.R;

public class AccountSecurityActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.AccoutSettings.AccountSecurityActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and the string is
        // the description used in that error.
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
        view = finder.findRequiredView(source, R.id.item_manage_login, "field 'mAccountManagerView' and method 'toAuthLoginManager'");
        target.mAccountManagerView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.toAuthLoginManager();
            }
        });

        // The password and phone rows are not kept in fields, so only their listeners are set here
        // and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.item_change_pwd, "method 'changePwd'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.changePwd();
            }
        });

        view = finder.findRequiredView(source, R.id.item_change_phone, "method 'changePhone'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.changePhone();
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.mTitleLayout = null;
        target.mAccountManagerView = null;
    }
}
