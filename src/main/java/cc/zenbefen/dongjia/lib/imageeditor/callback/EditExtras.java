/*
 * Intent extra keys for the editor; EditImageViewModel reads the image list and forced ratio keys.
 */
package cc.zenbefen.dongjia.lib.imageeditor.callback;

public class EditExtras {

    public static final String EXTRA_IMAGE_LIST = "EDIT_IMAGE_LIST";

    public static final String EXTRA_RESULT = "EDIT_RESULT";

    public static final String EXTRA_FORCE_RATIO = "FORCE_RATIO";
}
