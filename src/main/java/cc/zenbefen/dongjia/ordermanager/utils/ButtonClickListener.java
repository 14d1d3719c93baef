package cc.zenbefen.dongjia.ordermanager.utils;

/**
 * Receives the buttons of the seller order rows and of the detail headers: position is the
 * adapter row (-1 for a header), buttonType the code the adapter sends.
 */
public interface ButtonClickListener {
    void onButtonClick(int position, int buttonType);
}
