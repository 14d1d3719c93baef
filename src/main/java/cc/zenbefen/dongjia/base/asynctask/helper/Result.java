package cc.zenbefen.dongjia.base.asynctask.helper;

/**
 * The outcome of a background task: whether it succeeded and the value it produced.
 */
public class Result<T> {

    private boolean success;
    private T value;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
