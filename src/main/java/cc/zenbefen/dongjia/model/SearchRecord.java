/*
 * A recent search entry keyed by type and content. equals compares both, while hashCode uses type
 * alone, so equal records share a hash and all records of one type collide.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;

/**
 * 最近搜索记录
 */
public class SearchRecord implements Serializable {
    public int type;
    public String content;

    public SearchRecord(int type, String content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public boolean equals(Object obj) {
        SearchRecord sr = (SearchRecord) obj;
        return this.content.equals(sr.content) && this.type == sr.type;
    }

    @Override
    public int hashCode() {
        return this.type;
    }

    @Override
    public String toString() {
        return "[type:" + type + " content:" + content + "]";
    }

}
