/*
 * Base of the login pages. onCreateView inflates getLayoutId() without attaching it to the
 * container, then onViewCreated hands the finished view to bindViews for wiring. getListener casts
 * the host activity, so a host that is not a LoginListener fails with ClassCastException on first
 * use. getViewModel looks up the view model scoped to that activity, so all pages share one
 * instance.
 */
package cc.zenbefen.dongjia.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A page of the older login screen: inflates its layout and reports to the hosting LoginListener.
 * The login view model is the one LoginActivity created.
 */
public abstract class LoginStepFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void bindViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    protected LoginListener getListener() {
        return (LoginListener) requireActivity();
    }

    protected LoginViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
    }

    protected static String textOf(View view, int id) {
        // Throws NullPointerException when the id is not in the view. The text is trimmed, so
        // input of only spaces reads as an empty string.
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }
}
