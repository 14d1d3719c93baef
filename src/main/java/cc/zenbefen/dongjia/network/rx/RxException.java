/*
 * Unchecked exception for the rx network layer. Its four constructors pass the message and cause
 * straight to RuntimeException.
 */
package cc.zenbefen.dongjia.network.rx;

public class RxException extends RuntimeException {

    public RxException() {
    }

    public RxException(String message) {
        super(message);
    }

    public RxException(String message, Throwable cause) {
        super(message, cause);
    }

    public RxException(Throwable cause) {
        super(cause);
    }
}
