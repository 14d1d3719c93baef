/*
 * Public int counters for a user, each zero until assigned.
 */
package cc.zenbefen.dongjia.model;

public class UserStatistics {
    public int clcnt; // 收藏数
    public int fnscnt; // 粉丝数
    public int flwcnt; // 关注数
    public int itmcnt;
    public int dtcnt;  // 动态数
    public int pstcnt;
    public int jndcnt;
}
