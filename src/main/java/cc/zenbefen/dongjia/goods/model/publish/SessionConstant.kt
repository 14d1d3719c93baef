package cc.zenbefen.dongjia.goods.model.publish

/**
 * States of the seller's auction sessions: the status the server sends, and the tab a session is
 * shown under (sent as tabStatus when listing).
 */
object SessionConstant {

    enum class SessionStatus(val value: Int) {
        AUDIT_WAIT(1),
        AUDITED(2),
        REFUSE(3),
        ONLINE(4),
        UPDATING(5)
    }

    enum class SessionTabStatus(val value: Int) {
        UNKNOWN(0),
        PENDING(1),
        DATING(2),
        DATED(3),
        REJECT(4)
    }
}
