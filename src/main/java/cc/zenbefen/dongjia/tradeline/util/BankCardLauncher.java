/*
 * Opens the bank-card binding and card-selection screens through the router and turns their
 * activity results into callbacks. A caller makes one instance per activity with create, attaches
 * callbacks with the chaining setters, and then calls launchBindCard or launchSelectCard. The
 * callback fields are read only when a result arrives, so a callback set after launching but
 * before the result is still used. Binding reports a Boolean, and selection rebuilds a BankCard
 * from the result Intent's extras.
 */
package cc.zenbefen.dongjia.tradeline.util;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard;

/**
 * 选卡、绑卡
 */
public class BankCardLauncher {

    /**
     * This activity starts both screens and receives their results, and both launches use request
     * code 0.
     */
    private Activity activity;
    private ResultCallback<Boolean> resultCallback;
    private ResultCallback<BankCard> cardCallback;

    private BankCardLauncher(Activity activity) {
        this.activity = activity;
    }

    public static BankCardLauncher create(Activity activity) {
        return new BankCardLauncher(activity);
    }

    public BankCardLauncher setResultCallback(ResultCallback<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    public BankCardLauncher setCardCallback(ResultCallback<BankCard> cardCallback) {
        this.cardCallback = cardCallback;
        return this;
    }

    public void launchBindCard() {
        // RESULT_OK gives true and any other result code gives false. Nothing is reported when no
        // result callback is set. onCancel is empty, so that path never reaches the callback.
        Router.getInstance().bindBankCard(null).startForResult(activity, 0, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCallback == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    resultCallback.onResult(true);
                } else {
                    resultCallback.onResult(false);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void launchSelectCard(String bankCardNo) {

        Router.getInstance().selectBankCard(bankCardNo).startForResult(activity, 0, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (cardCallback == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK with a null Intent, no callback is made at all. Any other
                    // result code sends null, so callers must treat null as meaning no card was
                    // chosen.
                    if (data != null) {
                        String cardId = data.getStringExtra("id");
                        String cardIcon = data.getStringExtra("icon");
                        String cardName = data.getStringExtra("name");
                        String cardNO = data.getStringExtra("no");
                        // Missing extras come back as null strings, status -1 and isTlBindCard 0,
                        // and these values are copied into the card as they are.
                        int status = data.getIntExtra("status", -1);
                        int isTLBind = data.getIntExtra("isTlBindCard", 0);
                        BankCard bankCard = new BankCard();
                        bankCard.setId(cardId);
                        bankCard.setIcon(cardIcon);
                        bankCard.setName(cardName);
                        bankCard.setCardNo(cardNO);
                        bankCard.setStatus(status);
                        bankCard.setTlBind(isTLBind);
                        cardCallback.onResult(bankCard);
                    }
                } else {
                    cardCallback.onResult(null);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
