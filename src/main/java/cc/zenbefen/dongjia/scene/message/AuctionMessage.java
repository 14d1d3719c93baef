/*
 * Holds one auction chat message: its ids, sender, text, result fields, several UI flags and an
 * optional 10-second send timer. Stores create messages through a mapper and start the timer when
 * a message is sent. Later updates are applied to shallow copies made by copy(), which then
 * replace the list entry instead of changing it in place. Because the copy is shallow, a copy and
 * its source share the same timer Disposable, so disposing the timer through either one stops it
 * for both. The int fields state and status take values from the two constant sets declared below.
 */
package cc.zenbefen.dongjia.scene.message;

import androidx.annotation.IntDef;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

/**
 * 联拍实体类
 */
public class AuctionMessage implements Cloneable {

    /**
     * Primary lookup key for the stores; their searches never match a value of 0 or less, so a
     * message without a server id is found only through auctionId.
     */
    private long messageId; // 联拍消息id
    /**
     * Secondary key: stores fall back to it when messageId finds nothing, and remove by it before
     * resending.
     */
    private long auctionId; // 联拍id
    private long createTime; // 消息创建时间
    private String username; // 发送人用户名
    private String nickname; // 发送人昵称
    private String content; // 联拍文本内容
    private long sendTime; // 发送时间
    /**
     * Starts at 1 so that a new message counts as normal in isNormal(); the stores set it to 0
     * after a timeout or result text, and to -1 when a send fails.
     */
    private int code = 1; // 消息code类型
    /**
     * Starts empty rather than null; getErrorMessage() returns this same field.
     */
    private String info = ""; // 消息的描述
    private String extraInfo;
    private int errorCode; // 错误码
    /**
     * Takes TYPE_* values. The IntDef has SOURCE retention, so only lint checks it and any int is
     * accepted at runtime.
     */
    @MessageType
    private int status;
    /**
     * Takes STATE_* values; the default 0 is outside that set until setState is called.
     */
    @MessageStatus
    private int state;
    private boolean selected = false; // UI绘制选中标志
    private boolean enabled = false; // UI绘制开关标志
    private boolean visible = false;
    private boolean finished = false; // 是否是已经完成的消息
    private boolean sentByMe = false; // 降价记录（state 6）中当前有效的那条，见 markFirstComment
    private boolean read = false;
    /**
     * Shared by reference with any copy made through clone() or copy().
     */
    private Disposable timerDisposable; // 计时器

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so a failed clone returns null instead of throwing.
        return copy();
    }

    /**
     * 消息的状态
     */
    @IntDef({AuctionMessage.STATE_IDLE,
            AuctionMessage.STATE_PENDING,
            AuctionMessage.STATE_COUNTDOWN,
            AuctionMessage.STATE_SUCCESS,
            AuctionMessage.STATE_FAILED,
            AuctionMessage.STATE_CANCELLED,
            AuctionMessage.STATE_TIMEOUT,
            AuctionMessage.STATE_CLOSED,
            AuctionMessage.STATE_RETRY,
            AuctionMessage.STATE_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageStatus {

    }

    /**
     * 消息的类型
     */
    @IntDef({AuctionMessage.TYPE_DEFAULT,
            AuctionMessage.TYPE_SECONDARY,
            AuctionMessage.TYPE_TERTIARY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {

    }

    /**
     * Values for the state field; isTerminal() tests 5 and 2, and the stores' invalid-bid path
     * writes 5 directly.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_PENDING = 2;
    public static final int STATE_COUNTDOWN = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_FAILED = 5;
    public static final int STATE_CANCELLED = 6;
    public static final int STATE_TIMEOUT = 7;
    public static final int STATE_CLOSED = 8;
    public static final int STATE_RETRY = 9;
    public static final int STATE_OTHER = 10;


    /**
     * Values for the status field; timeout handlers write TYPE_TERTIARY and the send-failure path
     * writes the literal 2, which equals TYPE_SECONDARY.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_SECONDARY = 2;
    public static final int TYPE_TERTIARY = 3;

    public AuctionMessage() {

    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @MessageStatus
    public int getState() {
        return state;
    }

    public void setState(@MessageStatus int state) {
        this.state = state;
    }

    @MessageType
    public int getStatus() {
        return status;
    }

    public void setStatus(@MessageType int status) {
        this.status = status;
    }

    public boolean isNormal() {
        // True only while code is still its default 1; any timeout, result text or failure mark
        // written by the stores turns it false.
        return code == 1;
    }

    /**
     * 发送消息10s延迟
     */
    public void startCountdown(Runnable onTimeOut) {
        // Fires once after 10 s on RxJava's computation scheduler, so onTimeOut runs off the main
        // thread. A second call disposes the earlier timer before replacing the field.
        disposeTimer();
        timerDisposable = Completable.timer(10, TimeUnit.SECONDS)
                .subscribe(onTimeOut::run);
    }

    /**
     * 获得计时消息定时器接口，用于调度取消
     */
    public Disposable getTimerDisposable() {
        return timerDisposable;
    }

    /**
     * 清理计时器
     */
    public void disposeTimer() {
        // The null check covers messages that never started a timer, and the isDisposed check
        // makes repeated calls do nothing. The field is not cleared, so getTimerDisposable() still
        // returns the disposed instance.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 是否处于失败或等待中状态
     *
     * @return state in (STATE_FAILED, STATE_PENDING)
     */
    public boolean isTerminal() {
        // For example, a message with state 5 (failed) or 2 (pending) returns true, and state 4
        // (success) returns false.
        return getState() == STATE_FAILED || getState() == STATE_PENDING;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isSentByMe() {
        return sentByMe;
    }

    public void setSentByMe(boolean sentByMe) {
        this.sentByMe = sentByMe;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * 浅拷贝当前消息
     *
     * @return 新的对象实例，拷贝失败时为null
     */
    public AuctionMessage copy() {
        AuctionMessage cloned = null;
        try {
            // Object.clone copies fields one by one, so the Strings and timerDisposable are shared
            // with the original.
            cloned = (AuctionMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here and the null
            // return is not reached for this class or its subclasses.
            e.printStackTrace();
        }
        return cloned;
    }

    @Override
    public String toString() {
        return "ChatMessageBean{" +
                "zmid=" + messageId +
                ", username='" + username + '\'' +
                ", content='" + content + '\'' +
                ", code=" + code +
                ", info='" + info + '\'' +
                ", status=" + status +
                '}';
    }

    // region 按用途取值

    public String getErrorMessage() {
        // Another name for info, used where the text is an error.
        return info;
    }

    /**
     * 本地发送时生成的 id，服务端确认前用它找到这条消息
     */
    public long getLocalId() {
        // Returns sendTime, so whatever is stored as send time is also the key that markSendFailed
        // matches against.
        return sendTime;
    }

    public long getUserId() {
        // Returns createTime; no separate user id field exists.
        return createTime;
    }

    // endregion
}
