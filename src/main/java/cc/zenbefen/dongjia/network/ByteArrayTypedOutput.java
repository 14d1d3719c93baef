package cc.zenbefen.dongjia.network;

import retrofit.mime.TypedByteArray;

/** A {@link TypedByteArray} that reports a file name for multipart uploads. */
public class ByteArrayTypedOutput extends TypedByteArray {

    private String mFilename;

    public ByteArrayTypedOutput(String mimeType, byte[] bytes,String filename) {
        super(mimeType, bytes);
        mFilename=filename;
    }

    @Override
    public String fileName() {
        return mFilename;
    }
}
