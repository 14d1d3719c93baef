/*
 * Holds one EVENT_ENTITY row: a Long uuid key, which EventEntityDao fills from the row id after an
 * insert made with it null, and a nullable data string.
 */
package cc.zenbefen.dongjia.database.greendao;

/**
 * Entity mapped to table "EVENT_ENTITY".
 */
public class EventEntity {

    private Long uuid;
    private String data;

    public EventEntity() {
    }

    public EventEntity(Long uuid) {
        this.uuid = uuid;
    }

    public EventEntity(Long uuid, String data) {
        this.uuid = uuid;
        this.data = data;
    }

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
