package cc.zenbefen.dongjia.manager;

import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.address.view.activity.DeliverAddressManagerActivity;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.model.Address;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets the shipping address of a won lot's order. Without an address the address list opens for
 * picking one (request code 1000, answered to the caller's onActivityResult); with one the order
 * gets it and the listener hears of it.
 */
public class ShippingManager {

    public static final int REQUEST_CODE_ADDRESS = 1000;

    public interface OnCompleteListener {
        void onComplete();
    }

    private static ShippingManager instance;

    private OnCompleteListener listener;
    private final SceneApiRepository repository = SceneApiRepository.create(new CompositeDisposable());

    public static synchronized ShippingManager getInstance() {
        if (instance == null) {
            instance = new ShippingManager();
        }
        return instance;
    }

    public ShippingManager setListener(OnCompleteListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(final ActivityRouter router, String orderId, Address address) {
        if (address == null) {
            router.to(DeliverAddressManagerActivity.class)
                    .putExtra("chooseItem", true)
                    .startForResult(REQUEST_CODE_ADDRESS);
            return;
        }
        final OnCompleteListener current = listener;
        repository.updateOrderAddress(address.uaid, orderId, result -> {
            if (result.success) {
                if (current != null) {
                    current.onComplete();
                }
            } else if (result.error != null) {
                ToastUtils.show(ZenbeFenApplication.getIns(), result.error.message);
            }
        });
    }
}
