package cc.zenbefen.dongjia.basenew;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Page fragment whose argument hooks always get a bundle (an empty one when the fragment has no
 * arguments). Pages usually build their own view in onCreateView.
 */
public abstract class BaseFragmentV2 extends BaseFragment {

    @NonNull
    @Override
    Bundle hookArguments() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments : new Bundle();
    }
}
