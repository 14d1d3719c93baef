// Stand-in server (stands in for the app's backend API): an error answer with a non-zero code and a msg.
package cc.zenbefen.dongjia.standin;

/**
 * Thrown by a handler; the server writes it as {"code":code,"msg":message,"res":null}. The app's
 * code has no fixed values for these cases, so the numbers are this server's own.
 */
public class ApiError extends Exception {

    public static final int BAD_REQUEST = 400;
    public static final int NOT_LOGGED_IN = 401;
    public static final int NOT_FOUND = 404;
    public static final int SERVER = 500;
    /**
     * A banned user's request: the app's LogoutInterceptor signs out on 4000–4999 and
     * LoginServiceImpl shows 4001 as the ban notice.
     */
    public static final int BANNED = 4001;
    /** Following someone already followed: UserServiceImpl and FollowViewModel read -210 as followed. */
    public static final int FOLLOWED = -210;

    public final int code;
    /**
     * The HTTP status it goes out with: a caller that reads the bare body (a Retrofit Call typed
     * with the model) sees only a status outside 2xx as a failure.
     */
    public final int status;

    public ApiError(int code, String message) {
        this(code, message, 200);
    }

    public ApiError(int code, String message, int status) {
        super(message);
        this.code = code;
        this.status = status;
    }
}
