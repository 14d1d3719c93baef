package imagepicker.bean;

import java.io.Serializable;

/**
 * Aspect ratio of the crop frame, passed from the picker to the crop screen.
 */
public class CropOptions implements Serializable {

  private int aspectX;
  private int aspectY;

  public CropOptions(int aspectX, int aspectY) {
    this.aspectX = aspectX;
    this.aspectY = aspectY;
  }

  public int getAspectX() {
    return aspectX;
  }

  public int getAspectY() {
    return aspectY;
  }
}
