package pl.dravenor.fracht.core.dataaccess;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import pl.dravenor.fracht.core.util.FileDownloader;
import pl.dravenor.fracht.core.util.XmlParser;

/**
 * Base class for retrieve and cache data from server / assets (original) and return in proper format.
 *
 * @param <T> Type that operate with
 */
public abstract class BaseRepository<T>
{
    /**
     * Source context
     */
    private final Context context;

    /**
     * Get source context
     *
     * @return Context object
     */
    public Context getContext() { return context; }

    /**
     * Callback for load data method. Call onSuccess when data is ready, onError when any error occurred
     *
     * @param <V> Operate with type
     */
    public interface LoadListener<V>
    {
        /**
         * loadData only calls this with non-null data, despite the annotation.
         */
        void onSuccess(@Nullable V data);
        void onError();
    }

    /**
     * Getting URL of the needed source
     *
     * @return URL
     */
    public abstract String getURL();

    /**
     * Getting file name for load or store data in the app data directory
     *
     * @return file name withe extension
     */
    public abstract String getFileName();

    /**
     * Design how data is storing in file or in server
     *
     * @return Serialization Type
     */
    public abstract SerializationType getSerializationType();

    /**
     * Getting the source data type class
     *
     * @return Class of source data
     */
    public abstract Class<T> getType();

    /**
     * Serialization Types
     */
    public enum SerializationType {

        /**
         * XML format
         */
        XML,

        /**
         * GSon JSON format
         */
        JSON
    }

    /**
     * Loading data with listener configuration for information about success or error of load
     *
     * @param loadListener Source configuration for listening methods
     */
    public void loadData(LoadListener<T> loadListener)
    {
        // Each call starts its own download; concurrent calls are not merged.
        FileDownloader fileDownloader = new FileDownloader();

        // The download target is the same file that loadFromFile reads first.
        fileDownloader.start(getURL(), new File(context.getFilesDir(), getFileName()).getPath(), new FileDownloader.DownloaderListener()
        {
            @Override
            public void onSuccess()
            {
                // Data is read back from the file, not from the response, so the asset fallback in
                // loadFromFile also applies after a successful download.
                T data = loadFromFile();

                // Runs before the null check, so overrides must accept null.
                analiseData(data);

                if (data != null)
                {
                    loadListener.onSuccess(data);
                }
                else
                {
                    loadListener.onError();
                }
            }

            @Override
            public void onProgressUpdate(int progress)
            {
            }

            @Override
            public void onError(int errorCode)
            {
                // The error code is ignored. A download failure still yields data when a cached
                // copy or the bundled asset can be parsed.
                T data = loadFromFile();

                if (data != null)
                {
                    loadListener.onSuccess(data);
                }
                else
                {
                    loadListener.onError();
                }
            }
        });
    }

    /**
     * Hook for subclasses; the default does nothing. It receives null when parsing failed or no
     * source had text.
     */
    protected void analiseData(T data)
    {

    }

    /**
     * Load the source data with selected serialization type
     *
     * @return Data from source
     */
    protected T loadFromFile()
    {
        Object result = null;

        try
        {
            File file = new File(context.getFilesDir(), getFileName());

            String fileSrc = null;

            if (file.exists())
            {
                fileSrc = getStringFromFile(file.getPath());
            }

            // Order: the copy in the files directory first, then the asset with the same name. An
            // absent, unreadable or empty file falls through to the asset.
            if (TextUtils.isEmpty(fileSrc))
            {
                // readAssetFile returns an empty string, never null, when the asset is missing, so
                // result stays null.
                fileSrc = readAssetFile(context, getFileName());
            }

            if (!TextUtils.isEmpty(fileSrc))
            {
                if (getSerializationType() == SerializationType.JSON)
                {
                    result = new Gson().fromJson(fileSrc, getType());
                }
                else
                {
                    XmlParser parser = XmlParser.getInstance();
                    result = parser.parse(fileSrc, getType());
                }
            }
        }
        catch (Exception ex)
        {
            // Any read or parse failure, including one from the asset, leaves result null and
            // deletes the cached copy. The next load then starts from the asset rather than the
            // same bad file.
            ex.printStackTrace();

            File file = new File(context.getFilesDir(), getFileName());

            if (file.exists())
            {
                file.delete();
            }
        }

        // Unchecked cast; result is either null or what the parser built for getType().
        return (T)result;
    }

    /**
     * Read text file source from assets
     *
     * @param context  Context
     * @param filePath File path in assets
     * @return String source
     */
    protected String readAssetFile(Context context, String filePath)
    {
        InputStream in = null;
        BufferedReader reader = null;
        StringBuilder buf = new StringBuilder();

        try
        {
            in = context.getAssets().open(filePath);

            String line;
            // Assets are decoded as UTF-8. Every line gets a trailing "\n", so line endings become
            // "\n" and non-empty text always ends with one.
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            while ((line = reader.readLine()) != null)
            {
                buf.append(line).append("\n");
            }

            // Closing the reader also closes in; the finally block covers the case where the
            // reader was never built. Closing a stream twice has no effect.
            reader.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {

                }
            }
        }

        return buf.toString();
    }

    /**
     * Convert input data stream to string
     *
     * @param is Stream with data
     * @return String source
     * @throws Exception
     */
    private String convertStreamToString(InputStream is) throws Exception
    {
        // Uses the platform default charset (UTF-8 on Android), unlike readAssetFile, which names
        // it explicitly.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null)
        {
            sb.append(line).append("\n");
        }

        reader.close();

        return sb.toString();
    }

    /**
     * load file from file system as string
     *
     * @param filePath file path
     * @return text source form file
     */
    protected String getStringFromFile(String filePath)
    {
        File fl = new File(filePath);

        String ret = null;

        FileInputStream fin = null;

        try
        {
            fin = new FileInputStream(fl);
            // Any read error leaves ret null, which loadFromFile handles like an empty file.
            ret = convertStreamToString(fin);
        }
        catch (Exception e)
        {

        }
        finally
        {
            if (fin != null)
            {
                try
                {
                    fin.close();
                }
                catch (IOException e)
                {

                }
            }
        }

        return ret;
    }

    /**
     * Initialize base class for repository access to data with context
     *
     * @param context Android context
     */
    protected BaseRepository(Context context)
    {
        this.context = context;
    }
}
