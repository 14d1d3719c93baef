package cc.zenbefen.dongjia.usermessage.datamodel;

// SKELETON
public class PraiseMessageBean {
}
