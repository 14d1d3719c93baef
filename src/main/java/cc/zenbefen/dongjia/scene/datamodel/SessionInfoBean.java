package cc.zenbefen.dongjia.scene.datamodel;

public class SessionInfoBean {
}
