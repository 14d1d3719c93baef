/*
 * Holds one upload's type code, its local file and the address returned once the upload finishes,
 * plus three numeric upload type constants.
 */
package com.brivazo.tt.utils.upload;

import java.io.File;
import java.io.Serializable;

public class UploadModel implements Serializable {


  public int type;
  public File file;
  public String file_url;  //  上传后得到的地址

  public UploadModel() {
  }

  /**
   * 上传类型
   */
  public interface UploadType {

    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;
    int TYPE_THIRD = 3;
  }
}
