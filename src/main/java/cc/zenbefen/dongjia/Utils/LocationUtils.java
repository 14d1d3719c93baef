package cc.zenbefen.dongjia.Utils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Location requests of the older publishing screens.
 */
public class LocationUtils {

    /**
     * One fix with its address (province, city, district), in Baidu coordinates, GPS allowed.
     */
    public static void setDefaultOption(LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
    }
}
