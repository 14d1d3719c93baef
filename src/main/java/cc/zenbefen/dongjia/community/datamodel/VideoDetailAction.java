/*
 * String constants naming video actions: resume, pause, and scroll to the next item.
 */
package cc.zenbefen.dongjia.community.datamodel;

public class VideoDetailAction {
    public static final String RESUME_VIDEO = "resumeVideo";
    public static final String PAUSE_VIDEO = "pauseVideo";
    public static final String SCROLL_TO_NEXT = "scrollToNext";
}
