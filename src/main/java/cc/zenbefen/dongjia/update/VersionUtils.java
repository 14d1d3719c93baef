package cc.zenbefen.dongjia.update;

/**
 * Compares dotted version names ("3.10.2").
 */
public class VersionUtils {

    /**
     * True when remote is a later version than local, part by part as numbers ("3.10" is later
     * than "3.9"); a missing part counts as 0 and a part that is no number as 0.
     */
    public static boolean isNewer(String local, String remote) {
        if (remote == null) {
            return false;
        }
        String[] l = local == null ? new String[0] : local.split("\\.");
        String[] r = remote.split("\\.");
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            int a = i < l.length ? toInt(l[i]) : 0;
            int b = i < r.length ? toInt(r[i]) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
