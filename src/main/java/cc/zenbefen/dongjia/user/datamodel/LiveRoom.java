/*
 * Holds the state of a live room as Gson reads it, with nested ChatMessage and SaleItem lists for
 * the chat lines and the goods on sale. Every field except living has only a getter, so living is
 * the one value that can change after deserialization. LiveResource declares no fields and is not
 * referenced by any field here.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveRoom implements Serializable {

    @SerializedName("living")
    private boolean living;

    @SerializedName("roomId")
    private long roomId;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    /**
     * hot is kept as a String, so it is passed on as received and needs parsing before any numeric
     * comparison.
     */
    @SerializedName("hot")
    private String hot;

    /**
     * Null when the messages key is missing; callers should check before iterating.
     */
    @SerializedName("messages")
    private List<ChatMessage> messages;

    /**
     * startTime and status are primitives, so absent keys read as 0.
     */
    @SerializedName("startTime")
    private long startTime;

    @SerializedName("status")
    private int status;

    @SerializedName("booked")
    private boolean booked;

    @SerializedName("saleItems")
    private List<SaleItem> saleItems;

    public boolean isLiving() {
        return living;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getHot() {
        return hot;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isBooked() {
        return booked;
    }

    public List<SaleItem> getSaleItems() {
        return saleItems;
    }

    /**
     * The only setter in the class, letting code change the living flag in place after Gson has
     * filled the object.
     */
    public void setLiving(boolean living) {
        this.living = living;
    }

    /**
     * One chat line: its content and the name shown with it.
     */
    public static class ChatMessage implements Serializable {

        @SerializedName("content")
        private String content;

        @SerializedName("name")
        private String name;

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Declares no fields, so Gson maps any JSON object to an empty instance and drops its keys.
     */
    public static class LiveResource implements Serializable {
    }

    /**
     * One goods entry on sale in the room: its cover and a long price, 0 when the key is missing.
     */
    public static class SaleItem implements Serializable {

        @SerializedName("cover")
        private String cover;

        @SerializedName("price")
        private long price;

        public String getCover() {
            return cover;
        }

        public long getPrice() {
            return price;
        }
    }
}
