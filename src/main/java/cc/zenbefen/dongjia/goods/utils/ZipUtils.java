/*
 * Extracts a zip archive into a directory, then hands the archive path to FileUtils2.deleteFile.
 * Each entry is written to tempDir followed by its name, after checking that the name has no "../"
 * and that its canonical path stays under tempDir. A failing entry is printed and skipped, while a
 * failure to open or walk the archive ends the method before the delete call.
 */
package cc.zenbefen.dongjia.goods.utils;

import cc.zenbefen.dongjia.lib.util.FileUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip代码
 */
public class ZipUtils {

    /**
     * tempDir is joined to entry names by plain string concatenation, so it needs a trailing
     * separator for files to land inside it.
     */
    public static void unzip(String zipFile, String tempDir) {
        //创建到压缩包的输入流
        try (FileInputStream fis = new FileInputStream(zipFile);
             //creating an zip stream to read from
             ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fis))) {
            //遍历出所有压缩的实体内容，存在本地
            ZipEntry entry = null;

            // Each entry has its own try, so one bad entry does not stop the rest.
            while ((entry = zipInputStream.getNextEntry()) != null) {
                try {
                    byte data[] = new byte[4096];
                    //根据实体子文件名字作为路径除去
                    String currentFileName = entry.getName();
                    if (entry.getName() != null && entry.getName().contains("../")) {
                        throw new IOException("发现不安全的 zip 文件解压路径!");
                    }
                    //建立输出文件
                    File file = new File(tempDir + currentFileName);
                    if (!isInsideDir(file, tempDir)) {
                        throw new IOException("发现不安全的 zip 文件解压路径!");
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Creates the parent directories, because a file entry can arrive without a
                    // directory entry before it.
                    File temp = new File(file.getParent());
                    if (!temp.exists()) {//如果路径不存在,则创建
                        temp.mkdirs();
                    }
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file);
                         //建立BufferedOutputStream管道
                         BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 4096)) {
                        int size = 0;
                        //读取数据的内容
                        while ((size = zipInputStream.read(data, 0, 4096)) != -1) {
                            //写出去data,0,到size
                            bufferedOutputStream.write(data, 0, size);
                        }
                        //管道内容立即提交，缓冲区内容提交到文件
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            zipInputStream.close();
            //解压完成后删除压缩包
            FileUtils2.deleteFile(zipFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares canonical paths, which resolves "." and ".." segments. When dir ends with a
     * separator the prefix gets one too, so for dir "/data/out/" the file "/data/out/a.txt" passes
     * but "/data/outx/a.txt" fails.
     */
    private static boolean isInsideDir(File file, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath();
        boolean endsWithSeparator = dir.endsWith("/") || dir.endsWith(File.separator);
        String prefix = endsWithSeparator && !base.endsWith(File.separator) ? base + File.separator : base;
        return file.getCanonicalPath().startsWith(prefix);
    }
}
