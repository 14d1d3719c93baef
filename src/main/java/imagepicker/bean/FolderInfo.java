/*
 * Describes one image folder by path, name, cover photo and photo list, with equality based on the
 * folder path ignoring case.
 */
package imagepicker.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件夹类
 */

public class FolderInfo implements Serializable{

  public String path;     //文件夹路径
  public String name;   //文件夹名称
  public PhotoInfo coverInfo;    //封面
  public List<PhotoInfo> photoInfoList;

  /**
   * Two folders match when their paths are equal ignoring case, so list contains and indexOf can
   * find an existing folder; a non-FolderInfo argument logs the cast failure and falls back to
   * identity comparison.
   */
  @Override
  public boolean equals(Object object) {
    try {
      FolderInfo info = (FolderInfo) object;
      return this.path.equalsIgnoreCase(info.path);
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
    return super.equals(object);
  }

  @Override
  public String toString() {
    return "FolderInfo{" +
        "path='" + path + '\'' +
        ", name='" + name + '\'' +
        ", coverInfo=" + coverInfo +
        ", photoInfoList=" + photoInfoList +
        '}';
  }
}
