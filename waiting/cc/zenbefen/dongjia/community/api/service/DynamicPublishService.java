package cc.zenbefen.dongjia.community.api.service;

// SKELETON
public class DynamicPublishService {
}
