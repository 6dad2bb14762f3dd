package pl.dravenor.fracht.core.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the URL passed to execute(url) with a GET request in the background and turns the body
 * into a result with parseResult. The result is null when the request or the parsing fails.
 *
 * @param <T> Result type
 */
public abstract class JsonLoader<T> extends AsyncTask<String, Void, T> {

    private static final int TIMEOUT_MS = 15000;

    private final Context context;

    public JsonLoader(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Runs on the background thread.
     *
     * @param response Response body, null when the server answered with an error status
     * @return Parsed result
     */
    protected abstract T parseResult(String response);

    @Override
    protected T doInBackground(String... urls) {
        try {
            // Only urls[0] is used. Calling execute() without a URL throws here, and the catch
            // turns that into a null result.
            return parseResult(load(urls[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The body is read as UTF-8 whatever charset the server states. Line breaks come back as '\n',
     * and a trailing '\n' is added.
     */
    private String load(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // getResponseCode sends the request, so both timeouts must be set before it.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } finally {
            // Runs on every path, including the early null return and exceptions.
            connection.disconnect();
        }
    }
}
