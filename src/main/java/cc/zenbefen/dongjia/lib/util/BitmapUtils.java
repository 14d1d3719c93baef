/*
 * Loads images from file paths into bitmaps bounded by a maximum width and height.
 * decodeSampledBitmap first decodes with a sample size chosen from the image's bounds. If the file
 * starts with the JPEG marker bytes, it then reads the whole file, walks its segments to the Exif
 * orientation tag and rotates the bitmap. Finally it scales the bitmap proportionally to fit. The
 * scaling and rotating helpers recycle the bitmap they were given once they have made a
 * transformed copy, so callers must not use the passed-in bitmap afterwards.
 */
package cc.zenbefen.dongjia.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class BitmapUtils {

    private static final byte[] JPEG_HEADER = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    /**
     * 根据需要的大小对图片进行缩放和旋转
     *
     * @param fileName  图片路径
     * @param maxWidth  图片的最大宽度
     * @param maxHeight 图片的最大高度
     * @return 图片 Bitmap对象
     */
    public static Bitmap decodeSampledBitmap(int maxWidth, int maxHeight, String fileName) throws IOException {
        //最终位图
        Bitmap bitmap = decodeSampledFile(maxWidth, maxHeight, fileName);

        // The file is opened again and read fully into memory only to check the header and find
        // the orientation. The decode above used its own streams.
        byte[] fileBytes = readAllBytes(openInputStream(fileName));
        // Non-JPEG files skip rotation and are only scaled.
        if (hasJpegHeader(fileBytes)) {
            //获取exif中的旋转角度
            float rotate = readExifRotation(fileBytes);
            //旋转位图数据
            bitmap = rotateBitmap(bitmap, rotate);
        }

        //缩放位图
        bitmap = scaleBitmap(maxWidth, maxHeight, bitmap);

        return bitmap;
    }

    /**
     * 根据需要的大小对位图进行等比缩放
     */
    public static Bitmap scaleBitmap(int maxWidth, int maxHeight, Bitmap bitmap) {
        //缩放图片数据
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        //图像没有超过设置的大小，不需要缩放
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }

        // Example: fitting 4000x3000 into 1080x1920 gives scale = 1080/4000 = 0.27. Since
        // 3000*0.27 = 810 ≤ 1920, the width limits, and the result is 1080x810.
        float scale = ((float) maxWidth) / width;
        // When the width-based scale leaves the height too tall, the height limits instead, so
        // both sides end up within bounds.
        if (height * scale > maxHeight) {
            scale = ((float) maxHeight) / height;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        //生成缩放结果
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap,
                0,
                0,
                width,
                height,
                matrix,
                true);

        // The source is recycled after the copy, so a caller still holding it must not draw it.
        bitmap.recycle();
        return resizeBmp;
    }


    /**
     * build bitmap and scale/rotate at the same time
     */
    public static Bitmap scaleRotateBitmap(int maxWidth, int maxHeight,
                                           Bitmap bitmap, float rotate) {

        Matrix matrix = new Matrix();
        //缩放图片数据
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scale;
        //如果图像大于设置的大小，则开始缩放
        if (width <= maxWidth && height <= maxHeight) {
            // Within bounds the scale stays 1 and only rotation applies. Scale and rotation share
            // one matrix, so a single copy is made.
            scale = 1.0F;
        } else {
            scale = ((float) maxWidth) / width;
            if (height * scale > maxHeight) {
                scale = ((float) maxHeight) / height;
            }
        }

        if (scale != 1.0F) {
            matrix.postScale(scale, scale);
        }
        if (rotate != 0) {
            matrix.postRotate(rotate);
        }

        Bitmap result = Bitmap.createBitmap(bitmap,
                0,
                0,
                width,
                height,
                matrix,
                true);
        // createBitmap can return the source itself when the matrix changes nothing. Recycling is
        // skipped then so the result stays usable.
        if (result != bitmap) {
            bitmap.recycle();
        }

        return result;
    }

    /**
     * 旋转位图
     *
     * @param bitmap 位图数据
     * @param rotate 需要旋转的角度
     * @return 旋转后的位图数据
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotate) {
        Bitmap result = bitmap;
        // Only positive angles rotate. Zero or a negative angle returns the same bitmap untouched.
        if (rotate > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            result = Bitmap.createBitmap(bitmap, 0, 0,
                    width, height, matrix, true);
            if (result != bitmap) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * 以最省内存的方式读取本地资源的图像
     */
    private static Bitmap decodeSampledFile(int maxWidth, int maxHeight, String fileName) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        decodeFileStream(fileName, options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        // Sampling is used only when a side is at least twice its limit. For example, with limits
        // 1080x1920 a 2400x1800 image samples because 2400 ≥ 2160. Smaller images decode at full
        // size and scaleBitmap shrinks them later.
        if ((imageWidth >= maxWidth * 2) || (imageHeight >= maxHeight * 2)) {
            // The sample size depends only on the image's own size, not on the limits.
            int inSampleSize = calculateInSampleSize(imageWidth,
                    imageHeight);
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            //get the final image
            return decodeFileStream(fileName, options);
        } else {
            // Passing null options decodes at full resolution.
            return decodeFileStream(fileName, null);
        }
    }

    private static Bitmap decodeFileStream(String fileName, BitmapFactory.Options options) throws IOException {
        InputStream inputStream = openInputStream(fileName);
        try {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            // The stream is closed even when decoding throws.
            inputStream.close();
        }
    }

    private static int calculateInSampleSize(int w, int h) {
        // Odd sides are rounded up to even before the ratio is taken.
        w = w % 2 == 1 ? w + 1 : w;
        h = h % 2 == 1 ? h + 1 : h;

        //求取最终分辨率
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);

        //关键是shortSide / longSide 如果是 9 / 16
        float scale = ((float) shortSide / longSide);
        int inSampleSize = 1;

        // Near-square images (ratio above 9/16) use fixed steps by long side: under 1664 gives 1,
        // under 4990 gives 2, and above 4990 up to 10240 gives 4. Example: 4000x3000 has ratio
        // 0.75 and long side 4000, so the sample size is 2.
        if (scale <= 1 && scale > 9.0 / 16.0) {
            if (longSide < 1664) {
                //内存占用不大直接使用原大小
                inSampleSize = 1;
            } else if (longSide < 4990) {
                //图像较大，但小于约3倍的话，下降一半
                inSampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                //大图压缩4倍
                inSampleSize = 4;
            } else {
                inSampleSize = longSide / 1280;
                inSampleSize = inSampleSize == 0 ? 1 : inSampleSize;
            }
        } else if (scale <= 9.0 / 16.0 && scale > 0.5) {
            // For ratios above 0.5 up to 9/16, the long side is divided by 1280, with a minimum of
            // 1. Example: 3000x1600 has ratio 0.533, and 3000/1280 gives 2.
            inSampleSize = longSide / 1280;
            inSampleSize = inSampleSize == 0 ? 1 : inSampleSize;
        } else {
            //按短边比例换算到1280计算采样率
            inSampleSize = (int) Math.ceil(longSide / (1280.0 / scale));
        }

        return inSampleSize;
    }

    /**
     * 从exif中读取图片被旋转的角度
     */
    private static float readExifRotation(byte[] data) {
        if (data == null)
            return 0;

        int p = 0;
        // chunkLen ends as the Exif payload length after its 8 header bytes, or 0 when no Exif
        // segment is found.
        int chunkLen = 0;

        // walk the JPEG segments while each starts with 0xFF
        while ((p + 3) < data.length && (data[p++] & 0xff) == 0xff) {
            // data[p++] matched 0xFF, so p now points at the marker byte.
            int marker = data[p] & 0xff;
            // fill byte, read the marker again
            if (marker == 0xff)
                continue;
            // p now points at the segment's two-byte length, which counts itself.
            p++;
            // markers without a segment
            if (marker == 0xd8 || marker == 0x01)
                continue;
            // end of image or start of scan
            if (marker == 0xd9 || marker == 0xda)
                break;

            // JPEG segment lengths are big-endian whatever byte order the TIFF data later uses.
            chunkLen = readBytesValue(data, p, 2, false);

            // illegal skip
            if (chunkLen < 2 || p + chunkLen > data.length)
                return 0;

            // exif segment: "Exif" followed by two zero bytes
            if (marker == 0xe1 && chunkLen >= 8 &&
                    readBytesValue(data, p + 2, 4, false) == 0x45786966 &&
                    readBytesValue(data, p + 6, 2, false) == 0x0000) {
                // skip exif magic bytes, p now points at the tiff header
                p += 8;
                // chunkLen drops the two length bytes and the six magic bytes, leaving the TIFF
                // bytes in this segment.
                chunkLen -= 8;
                break;
            }

            // Skipping by the length lands on the next segment's 0xFF.
            p += chunkLen;
            chunkLen = 0;
        }

        // No Exif segment, or one too short to hold a TIFF header, gives no rotation.
        if (chunkLen <= 8) {
            return 0;
        }
        // start of the tiff header
        int startTiff = p;
        // The TIFF byte-order mark and magic number, read as one big-endian int, decide how every
        // later field is read.
        int endianess = readBytesValue(data, startTiff, 4, false);
        // get endianess
        boolean littleEndian = true;
        if (endianess == 0x49492A00)
            littleEndian = true;
        else if (endianess == 0x4D4D002A)
            littleEndian = false;
        else
            return 0;

        // Offset to the first ifd
        int firstIfd = readBytesValue(data, startTiff + 4, 4, littleEndian);
        // The offset is relative to the TIFF start. Adding 2 moves past the entry count, so the
        // typical offset 8 becomes 10, the smallest value accepted.
        firstIfd += 2; // Plus two since number of entries is 2 bytes long
        // the first ifd must lie inside the segment
        if(firstIfd < 10 || firstIfd > chunkLen)
            return 0;

        // first entry of the first ifd
        int entries = startTiff + firstIfd;
        // bytes left in the segment
        int tiffIfdLen = chunkLen - firstIfd;
        // The entry count sits in the two bytes before the first entry.
        int iteration = readBytesValue(data, entries - 2, 2, littleEndian);

        // Each IFD entry is 12 bytes: tag 2, type 2, count 4, value 4. The loop stops after the
        // counted entries or when fewer than 12 bytes remain in the segment.
        while (iteration > 0 && tiffIfdLen >= 12) {
            // next entry,
            int entryTag = readBytesValue(data, entries, 2, littleEndian);

            if (entryTag == 0x0112) {
                // orientation tag
                int value = readBytesValue(data, entries + 8, 2, littleEndian);
                // Values 3, 6 and 8 become rotations of 180, 90 and 270 degrees. Any other value,
                // including 1, gives 0.
                switch (value) {
                    case 3:
                        return 180;
                    case 6:
                        return 90;
                    case 8:
                        return 270;
                    default:
                        return 0;
                }
            }
            entries += 12;
            tiffIfdLen -= 12;
            iteration--;
        }
        return 0;
    }


    /**
     * 读取指定字节数的整数值
     */
    private static int readBytesValue(byte[] bytes, int start, int len, boolean littleEndian) {
        // Reads len bytes as one number, starting from the last byte when littleEndian so the same
        // shift loop serves both orders. Example: bytes 01 02 give 0x0102 big-endian and 0x0201
        // little-endian. With len 4 a set top bit makes the result negative. Callers must keep
        // start+len inside the array.
        int parse = littleEndian ? start + len - 1 : start;
        int step = littleEndian ? -1 : 1;
        int value = 0;
        while (len > 0) {
            value = (value << 8) | (bytes[parse] & 0xff);
            parse += step;
            len--;
        }
        return value;
    }

    /**
     * 判断是否是JPEG文件
     */
    public static boolean isJpegFile(String fileName) throws IOException {
        File file = new File(fileName);
        byte[] bytes = readAllBytes(new FileInputStream(file));
        return hasJpegHeader(bytes);
    }

    /**
     * True only when the first three bytes are FF D8 FF. Null data or fewer than three bytes gives
     * false.
     */
    private static boolean hasJpegHeader(byte[] dataSource) {
        if (dataSource == null || dataSource.length < 3) {
            return false;
        }

        byte[] header = new byte[3];
        header[0] = dataSource[0];
        header[1] = dataSource[1];
        header[2] = dataSource[2];

        return Arrays.equals(JPEG_HEADER, header);
    }

    /**
     * 根据文件名称 获取一个 文件输入流
     *
     * @param fileName
     * @throws IOException
     */
    private static FileInputStream openInputStream(String fileName) throws IOException {
        File file = new File(fileName);
        return new FileInputStream(file);
    }

    /**
     * Returns an empty array for a null stream or a failed read, so callers simply see no JPEG
     * header. The stream is closed here in every case.
     */
    private static byte[] readAllBytes(InputStream inputStream) {
        if (inputStream == null) {
            return new byte[0];
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int len;
        int bufferSize = 4096;
        byte[] buffer = new byte[bufferSize];
        try {
            while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {
            return new byte[0];
        } finally {
            try {
                os.close();
            } catch (IOException e) {
            }
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return os.toByteArray();
    }

    public static Rect getImageSize(String imagePath) {
        if (imagePath == null) {
            // A null path gives an empty zero-size Rect.
            return new Rect();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the bounds fields of options are filled.
        BitmapFactory.decodeFile(imagePath, options);
        return new Rect(0, 0, options.outWidth, options.outHeight);
    }
}
