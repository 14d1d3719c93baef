/*
 * Serializable holder of an integer code and four boolean chat permission flags.
 */
package com.brivazo.tt.message.entity;

import java.io.Serializable;

public class ChatPermissionEntity implements Serializable {
    public int code;
    public boolean chat;
    public boolean blocked_by_oppsite;
    public boolean send_video;
    public boolean normal_users_chat;
}
