/*
 * Holds one piece of input text in memory, starting empty, with a plain getter and setter.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import cc.zenbefen.dongjia.basenew.RequestViewModel;

public class InputTextViewModel extends RequestViewModel {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
