package cc.zenbefen.dongjia.auction;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus of the older auction screens: the auction socket's pushes (my-auction red spot and
 * list pushes) are sent here and each screen subscribes to what it shows.
 */
public enum RxBus {
    INSTANCE;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObserverable() {
        return bus;
    }
}
