/*
 * Holds update details, force_update and update_log, both as strings.
 */
package cc.zenbefen.dongjia.model;

public class UpdateInfo {

    public String force_update;

    public String update_log;
}
