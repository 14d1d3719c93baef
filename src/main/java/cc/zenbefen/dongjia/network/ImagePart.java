package cc.zenbefen.dongjia.network;

/**
 * A picture upload part: bytes with their mime type and the file name the server sees.
 */
public class ImagePart extends ByteArrayTypedOutput {

    public ImagePart(String mimeType, byte[] bytes, String filename) {
        super(mimeType, bytes, filename);
    }
}
