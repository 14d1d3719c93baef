package imagepicker.bean;

/**
 * One video of the video picker's grid, or the camera tile put in front of it. duration is the
 * media store's value (milliseconds) as text.
 */
public class CategoryItemBinder {

    private String path;
    private String duration;
    private boolean cameraItem;

    public CategoryItemBinder() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isCameraItem() {
        return cameraItem;
    }

    public void setCameraItem(boolean cameraItem) {
        this.cameraItem = cameraItem;
    }
}
