/*
 * Gson-mapped country calling-code record with value-based equality. Its getters and setters are
 * plain field accessors, except that getCode turns a null code into an empty string. The nested
 * subclass is a ready-made default entry for China with code +86.
 */
package cc.zenbefen.dongjia.login.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryCodeBean implements Serializable {


    @SerializedName("id")
    public long id;
    @SerializedName("country")
    public String country;
    @SerializedName("local")
    public String local;
    @SerializedName("simplify")
    public String simplify;

    @SerializedName("code")
    public String code;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getSimplify() {
        return simplify;
    }

    public void setSimplify(String simplify) {
        this.simplify = simplify;
    }

    /**
     * Only this getter hides null, so a code left null reads as "" here, while toString prints
     * null and equals and hashCode treat null and "" as different.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "CountryCode{" +
                "id=" + id +
                ", country='" + country + '\'' +
                ", local='" + local + '\'' +
                ", simplify='" + simplify + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CountryCodeBean that = (CountryCodeBean) o;

        // All five fields take part in equality, so two entries with the same id but different
        // text are unequal.
        if (id != that.id) return false;
        if (country != null ? !country.equals(that.country) : that.country != null) return false;
        if (local != null ? !local.equals(that.local) : that.local != null) return false;
        if (simplify != null ? !simplify.equals(that.simplify) : that.simplify != null) return false;
        return code != null ? code.equals(that.code) : that.code == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves; id 1 gives 1, and
        // each field is then mixed in with the usual multiplier 31.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (local != null ? local.hashCode() : 0);
        result = 31 * result + (simplify != null ? simplify.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }
    /**
     * Because equals compares getClass(), an instance of this subclass never equals a plain
     * CountryCodeBean holding the same five values.
     */
    public static class NullCountryCode extends CountryCodeBean{

        public NullCountryCode() {
            super();
            this.id = 1;
            this.local = "中国";
            this.simplify = "zh";
            this.country = "中国";
            this.code = "+86";
        }

    }
}
