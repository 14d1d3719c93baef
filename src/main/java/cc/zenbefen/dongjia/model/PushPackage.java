/*
 * Wraps a single PushMessage body behind a getter and setter, and the body starts null.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.model2.PushMessage;

public class PushPackage {
    PushMessage body;

    public PushMessage getBody() {
        return body;
    }

    public void setBody(PushMessage body) {
        this.body = body;
    }
}
