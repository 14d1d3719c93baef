// Stand-in for Qiyu's event hooks holder (not served).
package com.qiyukf.unicorn.api.event;

public class SDKEvents {

    public EventProcessFactory eventProcessFactory;
}
