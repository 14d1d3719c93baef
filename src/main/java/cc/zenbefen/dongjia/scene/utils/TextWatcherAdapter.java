/*
 * All three callbacks are empty, so a subclass that overrides only afterTextChanged still
 * satisfies the TextWatcher interface.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，只需覆盖关心的回调
 */
public class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
