/*
 * Holds one random page hash per ViewModel owner, so the value survives configuration changes.
 */
package cc.zenbefen.dongjia.base.track;

import androidx.lifecycle.ViewModel;

public class PageHashViewModel extends ViewModel {

    private String pageHash = Tracker.randomPageHash();

    public String getPageHash() {
        return pageHash;
    }
}
