package com.brivazo.tt.message.manager;

import android.content.Context;

/**
 * IM 各管理器的生命周期：IMService 启动时 init，登录各阶段回调，退出登录时 reset
 */
public abstract class IMManager {

    protected Context ctx;

    public void init(Context ctx) {
        this.ctx = ctx;
        doOnStart();
    }

    protected void doOnStart() {
    }

    /**
     * 联网登录成功
     */
    public void onNormalLoginOk() {
    }

    /**
     * 本地数据加载成功（还未连上服务器）
     */
    public void onLocalLoginOk() {
    }

    /**
     * 本地登录后又连上了服务器
     */
    public void onLocalNetOk() {
    }

    public void onLoginReady() {
    }

    public abstract void reset();
}
