package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 首页导航的 ABTest 结果（v4/app/ab/check，bizCode 1）。
 */
public class NavigationModel {
}
