package cc.zenbefen.dongjia.scene.datamodel;

/**
 * Pairs an int type with a long value; the constructor's parameters flashSale and flashDeposit go
 * into type and value respectively.
 */
public class TypedValue2 {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private int type;
    private long value;


    /**
     * The type argument is not checked against TYPE_ONE to TYPE_THREE, so any int is stored.
     */
    public TypedValue2(int flashSale, long flashDeposit) {
        this.type = flashSale;
        this.value = flashDeposit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

}
