/*
 * Maps the two selection scopes to the integer codes that SelectRequest sends in its type field.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

public enum  SelectType {
    PART(0),
    ALL(1);

    private Integer code;

    SelectType(Integer code) {
        this.code = code;
    }

    public Integer get ( ) {
        return code;
    }
}
