/*
 * Integer channel codes shared by PortalManager, the dispatcher, ServiceRegistry and
 * ServiceCallback. Only some are bound to service classes in ServiceRegistry; a code without a
 * binding still works as an event channel for post and register but makes the dispatch methods
 * fail.
 */
package cc.zenbefen.dongjia.portal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 服务编码, 这里会统一定义
 */
public class ServiceCode {

    /**
     * Constants are not kept in numeric order, so check the whole list for a value before adding
     * one to avoid a duplicate.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_10000 = 10000;
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10003 = 10003;
    public static final int CODE_10004 = 10004;
    public static final int CODE_10007 = 10007;
    public static final int CODE_10008 = 10008;
    public static final int CODE_10009 = 10009;
    public static final int CODE_10010 = 10010;
    public static final int CODE_10015 = 10015;
    public static final int CODE_10011 = 10011;
    public static final int CODE_10012 = 10012;
    public static final int CODE_10016 = 10016;
    public static final int CODE_10017 = 10017;
    public static final int CODE_10018 = 10018;
    public static final int CODE_10019 = 10019;
    public static final int CODE_10020 = 10020;
    public static final int CODE_20001 = 20001;
    public static final int CODE_30000 = 30000;
    public static final int CODE_40000 = 40000;
    public static final int CODE_40001 = 40001;
    public static final int CODE_40002 = 40002;
    public static final int CODE_40003 = 40003;
    public static final int CODE_40004 = 40004;
    public static final int CODE_40005 = 40005;
    public static final int CODE_40008 = 40008;
    public static final int CODE_40009 = 40009;
    public static final int CODE_40010 = 40010;
    public static final int CODE_40020 = 40020;
    public static final int CODE_45000 = 45000;
    public static final int CODE_45001 = 45001;
    public static final int CODE_45002 = 45002;
    public static final int CODE_45003 = 45003;
    public static final int CODE_50001 = 50001;


    /**
     * With SOURCE retention this marker is dropped at compile time and declares no allowed values,
     * so any int is accepted where it appears.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceCodeDef {}
}
