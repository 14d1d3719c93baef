package cc.zenbefen.dongjia.community.datamodel;

// SKELETON
public class TagModel {
}
