/*
 * An unchecked exception for failed network calls that may carry a numeric code. code stays NONE
 * (0) unless the exception is built from an explicit code or from a Bean's code and message. The
 * from factories wrap other inputs, and from(Throwable) returns an existing NetworkException as it
 * is instead of wrapping it again.
 */
package cc.zenbefen.dongjia.http.exception;

import cc.zenbefen.dongjia.http.Bean;

public class NetworkException extends RuntimeException{

    protected final static int NONE = 0;

    protected int code = NONE;

    public NetworkException(int code,String msg){
        super(msg);
        this.code = code;
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }


    public NetworkException(Bean bean) {
        this(bean.getCode(), bean.getMsg());
    }

    /**
     * 网络异常
     */
    public static NetworkException network(){
        // A fixed user-facing message for a network failure, with code left at NONE.
        return new NetworkException("网络异常,请检查您的网络");
    }

    public static NetworkException from(Throwable throwable) {
        if(throwable instanceof NetworkException){
            return (NetworkException) throwable;
        }
        return new NetworkException(throwable);
    }

    public static NetworkException from(Bean bean) {
        return new NetworkException(bean.getCode(),bean.getMsg());
    }

    public static NetworkException from(String msg) {
        return new NetworkException(msg);
    }

    public static NetworkException from(int code,String msg) {
        return new NetworkException(code,msg);
    }

    public int getCode() {
        return code;
    }

}
