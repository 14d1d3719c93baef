/*
 * Keeps one SQLite message table per login id behind a single shared SQLiteOpenHelper. open
 * switches databases by closing the old helper first, and every public method is synchronized on
 * the same instance, so they all see the same helper. Before open has run, or after close, saves
 * are dropped and loads return an empty list. Each row is rebuilt as an AudioMessage, ImageMessage
 * or TextMessage according to its stored display type.
 */
package com.brivazo.tt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.message.entity.AudioMessage;
import com.brivazo.tt.message.entity.ImageMessage;
import com.brivazo.tt.message.entity.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个 IM 账号一个本地库（im_&lt;loginId&gt;.db），保存聊天消息
 */
public class DbHelper {

    private static final DbHelper INSTANCE = new DbHelper();

    private static final String TABLE = "message";

    private SQLiteOpenHelper openHelper;

    public static DbHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void open(Context ctx, int loginId) {
        close();
        // Building the helper does not create the file; onCreate runs on the first
        // getWritableDatabase or getReadableDatabase call. Login id 7, for example, uses the file
        // im_7.db.
        openHelper = new SQLiteOpenHelper(ctx, "im_" + loginId + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The _id column is the local key that MessageEntity.id mirrors; msg_id is a
                // separate int column, stored exactly as given.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
                        + " from_id INTEGER, to_id INTEGER, session_key TEXT, content TEXT, msg_type INTEGER,"
                        + " display_type INTEGER, status INTEGER, created INTEGER, updated INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    public synchronized boolean isOpen() {
        return openHelper != null;
    }

    /**
     * 新消息插入，已有 id 的消息更新
     */
    public synchronized void saveMessage(MessageEntity message) {
        if (openHelper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getMsgId());
        values.put("from_id", message.getFromId());
        values.put("to_id", message.getToId());
        values.put("session_key", message.getSessionKey());
        values.put("content", message.getContent());
        values.put("msg_type", message.getMsgType());
        values.put("display_type", message.getDisplayType());
        values.put("status", message.getStatus());
        values.put("created", message.getCreated());
        values.put("updated", message.getUpdated());
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // A null id means the message has never been stored, so it is inserted and the returned
        // row id is written back onto the object; saving that same object again then updates its
        // row instead of inserting.
        if (message.getId() == null) {
            message.setId(db.insert(TABLE, null, values));
        } else {
            db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(message.getId())});
        }
    }

    /**
     * 按时间倒序取一页（比 beforeId 更早的消息；beforeId 为 null 时从最新开始），返回时按时间正序
     */
    public synchronized List<MessageEntity> loadMessages(String sessionKey, Long beforeId, int count) {
        List<MessageEntity> list = new ArrayList<>();
        if (openHelper == null) {
            return list;
        }
        // Paging example: with beforeId 120 and count 20, the query returns the 20 highest _id
        // values below 120 in the session, highest first.
        String selection = beforeId == null ? "session_key = ?" : "session_key = ? AND _id < ?";
        String[] args = beforeId == null ? new String[]{sessionKey} : new String[]{sessionKey, String.valueOf(beforeId)};
        Cursor cursor = openHelper.getReadableDatabase().query(TABLE, null, selection, args, null, null,
                "_id DESC", String.valueOf(count));
        try {
            while (cursor.moveToNext()) {
                // Adding each row at index 0 reverses the descending cursor, so the returned list
                // runs from oldest to newest.
                list.add(0, read(cursor));
            }
        } finally {
            // The cursor is closed in finally, so a failure while reading a row still releases it.
            cursor.close();
        }
        return list;
    }

    private MessageEntity read(Cursor c) {
        int displayType = c.getInt(c.getColumnIndexOrThrow("display_type"));
        MessageEntity message;
        // The display type picks the subclass. For audio and image rows the content column also
        // fills the path; any other value reads as a TextMessage.
        if (displayType == AudioMessage.DISPLAY_TYPE) {
            AudioMessage audio = new AudioMessage();
            audio.setAudioPath(c.getString(c.getColumnIndexOrThrow("content")));
            message = audio;
        } else if (displayType == ImageMessage.DISPLAY_TYPE) {
            ImageMessage image = new ImageMessage();
            image.setPath(c.getString(c.getColumnIndexOrThrow("content")));
            message = image;
        } else {
            message = new TextMessage();
        }
        message.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
        message.setMsgId(c.getInt(c.getColumnIndexOrThrow("msg_id")));
        message.setFromId(c.getInt(c.getColumnIndexOrThrow("from_id")));
        message.setToId(c.getInt(c.getColumnIndexOrThrow("to_id")));
        message.setSessionKey(c.getString(c.getColumnIndexOrThrow("session_key")));
        message.setContent(c.getString(c.getColumnIndexOrThrow("content")));
        message.setMsgType(c.getInt(c.getColumnIndexOrThrow("msg_type")));
        message.setDisplayType(displayType);
        message.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
        message.setCreated(c.getInt(c.getColumnIndexOrThrow("created")));
        message.setUpdated(c.getInt(c.getColumnIndexOrThrow("updated")));
        return message;
    }
}
