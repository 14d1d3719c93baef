/*
 * Wraps a list of upcoming sessions, converted from their DTOs on construction, so the whole list
 * sits as one feed entry.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import java.util.List;

/**
 * description:
 * <p/>
 * 预告场次数据装饰器
 *
 */
public class PreviewWrapper {
    private List<SceneFeed.PreviewSession> previews;

    /**
     * A null DTO list leaves previews null, because fromDtos returns null for null.
     */
    public PreviewWrapper(List<SceneResponse.PreviewSessionDto> p) {
        previews = SceneFeed.PreviewSession.fromDtos(p);
    }

    public List<SceneFeed.PreviewSession> getPreviews() {
        return previews;
    }

    public void setPreviews(List<SceneFeed.PreviewSession> previews) {
        this.previews = previews;
    }
}
