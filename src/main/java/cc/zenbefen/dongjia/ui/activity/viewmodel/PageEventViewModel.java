package cc.zenbefen.dongjia.ui.activity.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Page-switch requests of the main screen, shared by its tab fragments through the activity's
 * ViewModelProvider: each tab observes the events and acts on those of its own type.
 */
public class PageEventViewModel extends ViewModel {

    private final MutableLiveData<PageEvent> events = new MutableLiveData<>();

    public LiveData<PageEvent> getEvents() {
        return events;
    }

    /**
     * A request to show the page at position inside the tab of the given type.
     */
    public static class PageEvent {
        public final int type;
        public final int position;

        public PageEvent(int type, int position) {
            this.type = type;
            this.position = position;
        }
    }
}
