// Stand-in for the old Umeng Social SDK's log switch (not served).
package com.umeng.socialize.utils;

public class Log {

    public static boolean LOG;
}
