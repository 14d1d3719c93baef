package garbebex.model;

/**
 * One image or video of the device's media store, or the camera tile put in front of a grid.
 */
public class MediaItem {

    private long id;
    private String path;
    private int width;
    private int height;
    /** Video length in milliseconds; 0 for images. */
    private long duration;
    private boolean camera;

    public MediaItem() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }
}
