package pl.dravenor.fracht.core.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file on a background thread and reports progress and the outcome on the
 * main thread, always after the attempt. The file is replaced only by a complete download.
 */
public class FileDownloader {

    /**
     * Error code for a failure without an HTTP status (no connection, write error...)
     */
    public static final int ERROR_CONNECTION = -1;

    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callbacks, all called on the main thread
     */
    public interface DownloaderListener {
        void onSuccess();

        /**
         * @param progress percent downloaded, reported only when the size is known
         */
        void onProgressUpdate(int progress);

        /**
         * @param errorCode HTTP status of a failed request, or ERROR_CONNECTION
         */
        void onError(int errorCode);
    }

    public void start(final String url, final String filePath, final DownloaderListener listener) {
        // Each call starts its own thread. Do not run two downloads to one path at once, because
        // both write filePath.part.
        new Thread(() -> download(url, filePath, listener)).start();
    }

    private void download(String url, String filePath, DownloaderListener listener) {
        // Writing to the .part file first means a failed or partial download never touches the
        // file at filePath.
        File partFile = new File(filePath + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            final int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                mainHandler.post(() -> listener.onError(responseCode));
                return;
            }

            // This is -1 when the server sends no length; progress is then never reported.
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partFile)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                // Starting at -1 means an unknown size, which also gives -1, never posts a
                // progress update.
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    // total is a long, so total * 100 cannot overflow. For example, 4096 of 8192
                    // bytes gives 4096 * 100 / 8192 = 50.
                    final int progress = length > 0 ? (int) (total * 100 / length) : -1;
                    // Posts only when the whole percent changes, at most about 101 times, not once
                    // per 8 KB buffer.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mainHandler.post(() -> listener.onProgressUpdate(progress));
                    }
                }
            }
            if (!partFile.renameTo(new File(filePath))) {
                throw new IOException("Cannot move download to " + filePath);
            }
            // Posted after the rename, so the file is complete when onSuccess runs. It also queues
            // behind all earlier progress posts on the same handler.
            mainHandler.post(listener::onSuccess);
        } catch (Exception e) {
            // Also handles a failed rename, which leaves only the .part file. Write and rename
            // failures are reported as ERROR_CONNECTION too.
            partFile.delete();
            mainHandler.post(() -> listener.onError(ERROR_CONNECTION));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
