/*
 * Records each HTTP exchange in a LogInfo and writes it as a JSON file under the app's files
 * directory. intercept fills the record in order. First come the URL, method and protocol, then
 * the request headers and a readable request body. After proceeding it adds the status, duration,
 * response headers and a readable response body. The write happens in a finally block, so a record
 * is saved even when the call throws, together with the error message.
 */
package cc.zenbefen.dongjia.djinterceptor.log;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.lib.util.AppContext;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public class LogInterceptor implements Interceptor {

    /**
     * Guards the one-time setup of cacheDir in getLogDir.
     */
    final Object lock = new Object();

    private File cacheDir;


    /**
     * The first call creates httplog under the files directory and names a subdirectory from the
     * current date using the given pattern. It then deletes every other entry in httplog: plain
     * files directly, and directories whose name differs from the new one recursively. Later calls
     * return the cached directory, so this cleanup runs once per interceptor instance and the date
     * is fixed at that first call.
     */
    public File getLogDir() {
        if (cacheDir == null) {
            synchronized (lock) {
                if (cacheDir == null) {
                    File  file = new File(AppContext.getApplication().getFilesDir(), "httplog");
                    file.mkdirs();
                    SimpleDateFormat sd = new SimpleDateFormat("YY_MM_DD");
                    String dirName = sd.format(new Date());
                    cacheDir = new File(file, dirName);

                    File[] files = file.listFiles();
                    if (files != null){
                        for (File oldFile : files) {
                            if (oldFile.exists()) {
                                if (!oldFile.isDirectory()) {
                                    oldFile.delete();
                                    continue;
                                }
                                if (!dirName.equals(oldFile.getName())) {
                                    deleteRecursively(oldFile);
                                }
                            }
                        }
                    }
                }
            }
        }
        return cacheDir;
    }

    /**
     * Deletes a directory's contents depth-first, then the directory itself. It returns true for a
     * path that does not exist and false for null or a non-directory. It stops at the first child
     * that cannot be deleted and returns false, leaving the remaining entries in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        if (!file.isDirectory()) return false;
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            for (File sonFile : files) {
                if (sonFile.isFile()) {
                    // 删除文件
                    boolean suc = sonFile.delete();
                    if (!suc) {
                        return false;
                    }
                } else if (sonFile.isDirectory()) {
                    // 递归删除文件夹
                    boolean suc = deleteRecursively(sonFile);
                    if (!suc) {
                        return false;
                    }
                }
            }
        }

        return file.delete();
    }

    private Gson gson = new Gson();

    /**
     * Header names in this set are logged with a placeholder instead of their value. The lookup is
     * exact and case-sensitive, and the set starts empty.
     */
    private volatile Set<String> maskedHeaders = new HashSet<>();

    /**
     * i indexes into headers, and request selects which map of the record receives the pair. If a
     * header name repeats, the later value overwrites the earlier one, so only the last value is
     * kept.
     */
    public void logHeader(boolean request, LogInfo info, Headers headers, int i) {
        String value = maskedHeaders.contains(headers.name(i)) ? "██" : headers.value(i);
        if (request) {
            info.request.put(headers.name(i), value);
        } else {
            info.response.put(headers.name(i), value);
        }
    }


    /**
     * True when the body uses an encoding this class cannot read, which is any Content-Encoding
     * other than identity or gzip, for example br. gzip counts as readable because intercept
     * decompresses it.
     */
    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        if (contentEncoding == null) return false;
        contentEncoding = contentEncoding.toLowerCase();
        return !contentEncoding.equals("identity") && !contentEncoding.equals("gzip");
    }

    /**
     * Follows HTTP body rules. A HEAD response has no body. A 1xx, 204 or 304 response has one
     * only if it declares a Content-Length or chunked transfer encoding; a 204 with neither header
     * gives false. Every other response is treated as having a body.
     */
    private boolean hasBody(Response response) {
        if ("HEAD".equals(response.request().method()))
            return false;
        int responseCode = response.code();
        if (((responseCode >= 100) && (responseCode < 200)) ||
                (responseCode == 204) || (responseCode == 304)) {
            String transferEncoding = response.header("Transfer-Encoding");
            return (contentLength(response) != -1) ||
                    ("chunked".equals(transferEncoding == null ? transferEncoding : transferEncoding.toLowerCase()));
        }
        return true;
    }

    /**
     * Returns -1 when the header is absent, which is the same value OkHttp uses for an unknown
     * length.
     */
    public long contentLength(Response response) {
        String contentLengthString = response.header("Content-Length");
        return contentLengthString != null ? Long.valueOf(contentLengthString) : -1;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {

        LogInfo logInfo = new LogInfo();
        Response response;
        try{
            Request  request = chain.request();
            logInfo.url = request.url().toString();
            logInfo.normal.put("url", request.url().toString());
            logInfo.normal.put("method", request.method());


            RequestBody body = request.body();
            Connection connection = chain.connection();
            if (connection != null) {
                logInfo.normal.put("protocol", connection.protocol().toString());
            }

            Headers headers = request.headers();
            // Content-Type and Content-Length may exist only on the body, so they are taken from
            // it when the header list lacks them. Because they are skipped when the header is
            // present, the header loop below never records them twice.
            if (body != null) {
                if (body.contentType() != null) {
                    String header = headers.get("Content-Type");
                    if (header == null) {
                        logInfo.request.put("Content-Type", body.contentType().toString());
                    }
                }
                if (body.contentLength() != -1) {
                    String header = headers.get("Content-Length");
                    if (header == null) {
                        logInfo.request.put("Content-Length", body.contentLength() + "");
                    }
                }
            }

            for (int i = 0, count = headers.size(); i < count; i++) {
                logHeader(true, logInfo, headers, i);
            }


            // Bodies with an unreadable encoding are not logged. The body is written into a
            // separate buffer, so reading it here does not change what is sent.
            if (body == null || isEncoded(request.headers())) {
                //no log
            } else {

                Buffer buffer = new Buffer();
                body.writeTo(buffer);

                // Uses the platform default charset when the media type names none.
                Charset charset = Charset.defaultCharset();
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }

                if (BufferUtils.isPlainText(buffer)) {
                    logInfo.requestBody = buffer.readString(charset);
                }
            }

            // The measured duration covers only chain.proceed, which is everything after this
            // interceptor.
            long startNs = System.nanoTime();
            try{
                response = chain.proceed(request);
            }catch(Exception e){
                logInfo.errorMessage = e.getMessage();
                throw e;
            }

            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);


            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();

            logInfo.response.put("code", response.code()+ "");

            if (!response.message().isEmpty()) {
                logInfo.response.put("message", response.message());
            }
            logInfo.normal.put("Total Duratoin", tookMs + "ms");
            headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logHeader(false, logInfo, headers, i);
            }



            // Returning here still runs the finally block, so the status and headers are written
            // without a body.
            if (!hasBody(response) || isEncoded(response.headers())) {
                return response;
            }

            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE loads the whole body into the source's buffer without
            // consuming it, so the caller can still read the response afterwards.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            String contentEncoding = response.headers().get("Content-Encoding");
            if (contentEncoding != null && "gzip".equals(contentEncoding.toLowerCase())) {
                // A gzip body is decompressed from a clone into a new buffer, so the compressed
                // bytes stay in the source buffer for the caller. The GzipSource is closed on both
                // success and failure.
                GzipSource gzippedResponseBody = null;
                try {
                    gzippedResponseBody = new GzipSource(
                            buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzippedResponseBody);
                } catch ( Throwable e) {
                    if (gzippedResponseBody != null)
                        gzippedResponseBody.close();
                    throw e;
                }
                gzippedResponseBody.close();
            }
            Charset charset = Charset.defaultCharset();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }

            // Binary responses are returned without their body being logged.
            if (!BufferUtils.isPlainText(buffer)) {
                return response;
            }

            // A declared length of 0 skips the body. A length of -1, which means unknown (for
            // example a chunked body), still gets logged. The clone is the one read, so the buffer
            // shared with the response stays intact.
            if (contentLength != 0) {
                logInfo.responseBody = buffer.clone().readString(charset);
                return response;
            }
        }finally {
            try {
                // Serialization and file errors are printed and swallowed, so a logging failure
                // does not replace the real response or exception.
                writeLog(System.nanoTime() + "", gson.toJson(logInfo));
            }catch(Exception e){
                e.printStackTrace();
            }

        }

        // Reached only when the response declares a zero length.
        return response;
    }

    /**
     * Returns without writing if no directory is available. FileWriter opens the file without
     * appending, so an existing file with the same name is overwritten. The writer is flushed and
     * closed in finally, even when the write fails.
     */
    public void writeLog(String fileName, String content) throws Exception {
        File folder = getLogDir();
        if (folder == null) {
            return;
        }
        folder.mkdirs();
        File file = new File(folder, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }

        BufferedWriter bw = null;

        try {
            FileWriter writer = new FileWriter(file);
            bw = new BufferedWriter(writer, 1024);
            bw.write(content);

        } finally {
            if (bw != null) {
                try {
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
