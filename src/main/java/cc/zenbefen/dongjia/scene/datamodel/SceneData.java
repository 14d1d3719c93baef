package cc.zenbefen.dongjia.scene.datamodel;

/**
 * 直播场景页共享的数据（由 SceneDataViewModel 在观察者之间传递）
 */
public class SceneData {
}
