package imagepicker.bean;

/**
 * The first cell of the gallery grid, which opens the camera.
 */
public class CameraItem {
}
