package cc.zenbefen.dongjia.community.repository;

// SKELETON
public class GroupRepository {
}
