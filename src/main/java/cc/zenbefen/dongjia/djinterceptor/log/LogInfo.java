/*
 * One exchange's log record: the URL, general facts, request and response header maps, readable
 * bodies and any error message. It is serialized to JSON with Gson.
 */
package cc.zenbefen.dongjia.djinterceptor.log;

import java.io.Serializable;
import java.util.HashMap;

public class LogInfo implements Serializable {


    public String url;

    public HashMap<String, String> normal = new HashMap<>();

    public HashMap<String, String> request = new HashMap<>();

    public String requestBody;

    public HashMap<String, String> response = new HashMap<>();

    public String responseBody;

    public String errorMessage;


}
