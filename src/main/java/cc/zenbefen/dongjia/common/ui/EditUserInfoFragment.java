package cc.zenbefen.dongjia.common.ui;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;

import java.io.File;

/**
 * Avatar and nickname after signing up. In reset mode the account is already signed in and the
 * page is not on the back stack.
 */
public class EditUserInfoFragment extends LoginStepFragment {

    private boolean resetMode;
    private String avatarPath;

    public void setResetMode(boolean resetMode) {
        this.resetMode = resetMode;
    }

    /**
     * The photo picked (and cropped) for the avatar; null when nothing was picked.
     */
    public void setImageResult(String path) {
        if (path == null) {
            return;
        }
        avatarPath = path;
        if (getView() != null) {
            ((ImageView) getView().findViewById(R.id.ivAvatar)).setImageURI(Uri.fromFile(new File(path)));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_edit_user_info;
    }

    @Override
    protected void bindViews(View view) {
        view.findViewById(R.id.ivAvatar).setOnClickListener(v -> getListener().onAvatarClick());
        view.findViewById(R.id.tvSkip).setOnClickListener(v -> requireActivity().finish());
        view.findViewById(R.id.btnComplete).setOnClickListener(v -> requireActivity().finish());
    }
}
