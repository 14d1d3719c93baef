/*
 * Binds work rows whose note asks the user to log in. On each tap it checks the login state at
 * that moment and calls either onWorkClick or onWorkLogin.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.View;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.user.datamodel.WorkItem;

/**
 * 登录后才能看的作品：未登录时点击先登录（onWorkLogin），已登录时直接打开
 */
public class WorkLockedBinder extends WorkBinder {

    /**
     * Kept apart from WorkBinder's private listener because it needs the wider Listener type that
     * has onWorkLogin.
     */
    private final Listener listener;

    public WorkLockedBinder(Listener listener) {
        super(listener);
        this.listener = listener;
    }

    /**
     * Replaces WorkBinder's bind entirely; createHolder is inherited, so the row layout is the
     * same.
     */
    @Override
    public void bindHolder(@NonNull WorkHolder holder, final WorkItem data) {
        holder.bind(data, "登录后查看");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ServiceFactory.create(LoginService.class).isLogin()) {
                    listener.onWorkClick(data);
                } else {
                    listener.onWorkLogin(data);
                }
            }
        });
    }

    public interface Listener extends WorkBinder.Listener {
        void onWorkLogin(WorkItem work);
    }
}
