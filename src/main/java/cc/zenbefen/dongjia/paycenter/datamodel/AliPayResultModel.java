package cc.zenbefen.dongjia.paycenter.datamodel;

/**
 * The string the Alipay SDK hands back, "resultStatus={9000};memo={...};result={...}", split into
 * its three parts.
 */
public class AliPayResultModel {

    private String resultStatus;

    private String memo;

    private String result;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

public AliPayResultModel(String rawResult) {
    if (rawResult == null) {
        return;
    }
    for (String part : rawResult.split(";")) {
        if (part.startsWith("resultStatus")) {
            resultStatus = valueOf(part, "resultStatus");
        } else if (part.startsWith("memo")) {
            memo = valueOf(part, "memo");
        } else if (part.startsWith("result")) {
            result = valueOf(part, "result");
        }
    }
}

private static String valueOf(String part, String key) {
    String prefix = key + "={";
    if (!part.startsWith(prefix) || !part.endsWith("}")) {
        return "";
    }
    return part.substring(prefix.length(), part.length() - 1);
}
}
