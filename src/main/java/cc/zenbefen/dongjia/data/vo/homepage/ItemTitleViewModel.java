/*
 * Holds a mutable Type for a homepage item title; the only constant,
 * HOMEPAGE_RECOMMEND_TOPIC_FOOTER, carries the integer code 2, which get() returns.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

public class ItemTitleViewModel {

    private Type type;

    public ItemTitleViewModel(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        HOMEPAGE_RECOMMEND_TOPIC_FOOTER(2);

        private final Integer code;

        Type(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return this.code;
        }

    }

}
