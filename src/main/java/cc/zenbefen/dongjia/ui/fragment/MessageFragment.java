/*
 * Hosts the private-message conversation list inside a plain FrameLayout. onCreateView builds that
 * container, then onViewCreated adds the list as a child fragment under a fixed tag, so the view
 * must exist before the add runs.
 */
package cc.zenbefen.dongjia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.im.view.fragment.IMConversationListFragment;

/**
 * 消息 tab：承载私信会话列表。进入前 MainActivity 已要求登录。
 */
public class MessageFragment extends Fragment {
    private static final String TAG_CONVERSATIONS = "IMConversationListFragment";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The id lets the child transaction in onViewCreated find this view as its container.
        root.setId(R.id.container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A list restored with the fragment state is kept instead of being added twice.
        if (getChildFragmentManager().findFragmentByTag(TAG_CONVERSATIONS) == null) {
            // commitNow runs the add at once, so the list is attached before onViewCreated
            // returns.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, new IMConversationListFragment(), TAG_CONVERSATIONS)
                    .commitNow();
        }
    }
}
