package cc.zenbefen.dongjia.homepage.presenter;

import cc.zenbefen.dongjia.data.network.bean.user.ProtocolBean;
import cc.zenbefen.dongjia.homepage.ProtocolContract;
import cc.zenbefen.dongjia.user.datamodel.LinkItem;
import cc.zenbefen.dongjia.user.util.CollectionManager;
import cc.zenbefen.dongjia.user.util.UserContract;

/**
 * The protocols the signed-in craftsman still has to agree to, as CollectionManager keeps them:
 * the first pending one is shown, and agreeing removes it on the server.
 */
public class ProtocolPresenter {

    private static final ProtocolPresenter INSTANCE = new ProtocolPresenter();

    public static ProtocolPresenter getInstance() {
        return INSTANCE;
    }

    /**
     * True when nothing is pending.
     */
    public boolean isProtocolAgreed() {
        return CollectionManager.getInstance().isEmpty();
    }

    /**
     * The first pending protocol, or null.
     */
    public ProtocolBean getProtocol() {
        LinkItem item = CollectionManager.getInstance().getFirstItem();
        return item == null ? null : new ProtocolBean(item.getId(), item.getTitle(), item.getUrl());
    }

    /**
     * Forgets the loaded list, so the next attach loads it again.
     */
    public void reset() {
        CollectionManager.getInstance().clearCache();
    }

    /**
     * Loads the pending protocols of the signed-in user (once per user) for the page.
     */
    public void attach(ProtocolContract.Display display) {
        display.setPresenter(this);
        CollectionManager.getInstance().loadListIfUidChanged();
    }

    /**
     * Agrees to the protocol; the dialog then reloads, or shows the server's message.
     */
    public void agreeProtocol(final ProtocolContract.View view, ProtocolBean protocol) {
        LinkItem item = findItem(protocol);
        if (item == null) {
            view.onReload();
            return;
        }
        CollectionManager.getInstance().deleteItem(new UserContract.ContractView<Object>() {
            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public void hideLoading() {
                view.hideLoading();
            }

            @Override
            public void onFinished() {
                view.onReload();
            }

            @Override
            public boolean isActive() {
                return view.isActive();
            }

            @Override
            public void showData(Object data) {
            }

            @Override
            public void showError(String message) {
                view.showMessage(message);
            }
        }, item);
    }

    private LinkItem findItem(ProtocolBean protocol) {
        LinkItem first = CollectionManager.getInstance().getFirstItem();
        if (protocol != null && first != null && first.getId() == protocol.getId()) {
            return first;
        }
        return null;
    }
}
