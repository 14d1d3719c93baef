/*
 * Represents one upload batch: header fields describing the device and app, plus a list of events.
 * build() fills the header from a SharedPreferences cache, computing and saving it on first use,
 * then appends every event stored in the EVENT_ENTITY table and deletes those rows. saveEvent does
 * the reverse and writes the events back as JSON rows in one transaction. The context is needed
 * for the preferences and database calls but is transient, so it is carried neither in an Intent
 * nor in the uploaded JSON.
 */
package cc.zenbefen.dongjia.log.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import cc.zenbefen.dongjia.Utils.PreferenceUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.EventEntity;
import cc.zenbefen.dongjia.database.greendao.EventEntityDao;
import cc.zenbefen.dongjia.log.LogField;

import com.device.info.util.DeviceInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.umeng.analytics.AnalyticsConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class LogRecord implements Serializable {
    public static final String FILE_NAME = "LogRecord";

    /**
     * transient excludes this field from Java serialization, and Gson skips transient fields by
     * default.
     */
    private transient Context context;

    @LogField
    @SerializedName("systemVersion")
    protected String systemVersion;

    @LogField
    @SerializedName("appVersion")
    protected String appVersion;

    @LogField
    @SerializedName("mobile")
    protected String mobile;

    @LogField
    @SerializedName("platform")
    protected int platform;

    @LogField
    @SerializedName("deviceNumber")
    protected String deviceNumber;

    @LogField
    @SerializedName("macSerial")
    protected String macSerial;

    @LogField
    @SerializedName("channel")
    protected String channel;

    @LogField
    @SerializedName("locale")
    protected String locale;

    @LogField
    @SerializedName("timeZone")
    protected String timeZone;

    @LogField
    @SerializedName("resolution")
    protected String resolution;

    @LogField
    @SerializedName("idfa")
    protected String identifierForIdentifier;

    @LogField
    @SerializedName("mobileOperator")
    protected String mobileOperator;

    @LogField
    @SerializedName("appName")
    protected String appName;

    @SerializedName("events")
    protected List<Event> events = new ArrayList<>();

    public LogRecord(Context context) {
        this.context = context;
    }

    /**
     * 添加事件
     */
    public LogRecord addEvent(Event event) {
        // Returns this so calls can be chained.
        events.add(event);
        return this;
    }

    public LogRecord addEvent(List<Event> events) {
        // queryEvents returns an empty list rather than null, so this addAll is safe in build().
        this.events.addAll(events);
        return this;
    }

    public List<Event> getEvents() {
        return events;
    }

    /**
     * 只获取一次的属性
     */
    public void buildCommons() {
        // Each device value passes through StringUtils.safeString before it is cached.
        systemVersion = StringUtils.safeString((Object) DeviceInfo.getSystemVersion());
        // This value is cached, but on every load buildDynamic overwrites it with
        // AppConfig.VERSION_NAME.
        appVersion = StringUtils.safeString(Integer.valueOf(4220));
        mobile = StringUtils.safeString((Object) DeviceInfo.getModel());
        platform = 2;

        deviceNumber = StringUtils.safeString((Object) DeviceInfo.getDeviceId(context));
        macSerial = StringUtils.safeString((Object) DeviceInfo.getMacAddress(context));
        locale = StringUtils.safeString((Object) DeviceInfo.getLocale());
        timeZone = StringUtils.safeString((Object) TimeZone.getDefault().getID());
        resolution = StringUtils.safeString((Object) DeviceInfo.getResolution(context));
        mobileOperator = StringUtils.safeString((Object) DeviceInfo.getOperator(context));

        identifierForIdentifier = "";
        appName = "dj";
    }

    /**
     * 不能保证每次启动都不变的属性
     */
    public void buildDynamic() {
        // Read fresh on every load, overriding the stored values.
        mobileOperator = StringUtils.safeString((Object) DeviceInfo.getOperator(context));
        appVersion = AppConfig.VERSION_NAME;
        channel = StringUtils.safeString((Object) AnalyticsConfig.getChannel(context));
    }

    public void loadCommonFields() {
        SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The flag is written only after saveFields, so if the first save is interrupted, the next
        // load recomputes everything.
        boolean valid = prefs.getBoolean("_valid", false);
        if (valid) {
            PreferenceUtils.loadFields(prefs, this);
            // The cached values are reused, but the operator, version and channel are refreshed on
            // every load.
            buildDynamic();
        } else {
            buildCommons();
            buildDynamic();
            PreferenceUtils.saveFields(prefs, this);
            // commit() writes synchronously, so the flag is on disk before build() continues.
            prefs.edit().putBoolean("_valid", true).commit();
        }
    }

    /**
     * 一些初始化方法
     */
    public void build() {
        loadCommonFields();
        // The header is filled first; the drained events are then appended after any events
        // already in the list.
        addEvent(queryEvents());
    }

    public void clearDB() {
        EventEntityDao eventEntityDao = DatabaseManager.getDefaultSession(context).getEventEntityDao();
        eventEntityDao.deleteAll();
    }

    protected void remove(List<EventEntity> entities) {
        // Returns early on an empty or null list, before opening a DAO session.
        if( StringUtils.isEmpty(entities)) return;
        EventEntityDao eventEntityDao = DatabaseManager.getDefaultSession(context).getEventEntityDao();
        // Deletes all the given rows in a single transaction.
        eventEntityDao.deleteInTx(entities);
    }

    public void saveEvent() {
        List<Event> events = getEvents();
        saveEvent(events);
    }

    protected void saveEvent(List<Event> events) {
        EventEntityDao eventEntityDao = DatabaseManager.getDefaultSession(context).getEventEntityDao();
        SQLiteDatabase database = eventEntityDao.getDatabase();
        // All inserts share one transaction; if anything throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch.
        database.beginTransaction();
        try {
            for (Event event : events) {
                ContentValues contentValues = new ContentValues();
                // Each event is stored as its Gson JSON, using the @SerializedName keys, in the
                // Data column.
                contentValues.put(EventEntityDao.Properties.Data.columnName, new Gson().toJson(event));
                database.insert("EVENT_ENTITY", null, contentValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    protected List<EventEntity> queryEventEntities() {
        // Returns every stored row, with no filter or limit.
        return DatabaseManager.getDefaultSession(context).getEventEntityDao().queryBuilder().list();
    }

    public List<Event> queryEvents() {
        List<EventEntity> entities = queryEventEntities();
        // The rows are deleted before parsing, so from here the events exist only in the returned
        // list until saveEvent stores them again.
        remove(entities);
        List<Event> events = new ArrayList<>();
        for( EventEntity entity : entities ){
            events.add(new Gson().fromJson(entity.getData(), Event.class));
        }
        return events;
    }


    @Override
    public String toString() {
        // The events list is printed using Event.toString for each element.
        return "LogRecord{" +
                ", systemVersion='" + systemVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", mobile='" + mobile + '\'' +
                ", platform='" + platform + '\'' +
                ", deviceNumber='" + deviceNumber + '\'' +
                ", macSerial='" + macSerial + '\'' +
                ", channel='" + channel + '\'' +
                ", locale='" + locale + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", resolution='" + resolution + '\'' +
                ", identifierForIdentifier='" + identifierForIdentifier + '\'' +
                ", mobileOperator='" + mobileOperator + '\'' +
                ", appName='" + appName + '\'' +
                ", events=" + events +
                '}';
    }
}
