package imagepicker.bean;

import java.io.Serializable;

/**
 * One image of the device gallery: its file path, display name and the time it was added (seconds,
 * as MediaStore gives it). Two infos are the same photo when their paths are.
 */
public class PhotoInfo implements Serializable {

  public String path;
  public String name;
  public long time;

  public PhotoInfo(String path, String name, long time) {
    this.path = path;
    this.name = name;
    this.time = time;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PhotoInfo)) return false;
    return path != null && path.equalsIgnoreCase(((PhotoInfo) o).path);
  }

  @Override
  public int hashCode() {
    return path == null ? 0 : path.toLowerCase().hashCode();
  }
}
