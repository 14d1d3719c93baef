package cc.zenbefen.dongjia.basenew.model;

/**
 * Outcome of a load for a page: success with its data, or failure with the message to show.
 */
public class LoadResult<T> {

    public boolean success;
    public T data;
    public String message;

    public LoadResult() {
    }

    public LoadResult(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static <T> LoadResult<T> success(T data) {
        return new LoadResult<>(true, data, null);
    }

    public static <T> LoadResult<T> failure(String message) {
        return new LoadResult<>(false, null, message);
    }
}
