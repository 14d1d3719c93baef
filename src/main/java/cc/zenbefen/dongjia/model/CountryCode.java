package cc.zenbefen.dongjia.model;

import java.io.Serializable;

/**
 * A country or region with its dialling code, as the country-code list gives it (e.g. 中国, zh,
 * +86).
 */
public class CountryCode implements Serializable {

    private long id;
    private String local;
    private String simplify;
    private String country;
    private String code;

    public long getId() {
        return id;
    }

    public String getLocal() {
        return local;
    }

    public String getSimplify() {
        return simplify;
    }

    public String getCountry() {
        return country;
    }

    public String getCode() {
        return code;
    }
}
