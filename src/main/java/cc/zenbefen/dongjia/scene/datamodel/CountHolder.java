/*
 * Wraps one int count, which is fixed at construction because there is no setter.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
