/*
 * Configures BaseRepository for general dictionary data. The download is stored as
 * fracht_dictionary_general.xml, and that same name is used to find the asset fallback. The result
 * is parsed as XML into DictionaryGeneralXMLData.
 */
package pl.dravenor.fracht.core.dataaccess;

import android.content.Context;

import pl.dravenor.fracht.core.model.DictionaryGeneralXMLData;

public class DictionaryGeneralRepository extends BaseRepository<DictionaryGeneralXMLData>
{
    private static DictionaryGeneralRepository ourInstance;

    @Override
    public String getURL()
    {
        return "http://app.cargo-intranet.example/dictionaries_general_phases.xml";
    }

    @Override
    public String getFileName()
    {
        return "fracht_dictionary_general.xml";
    }

    @Override
    public Class<DictionaryGeneralXMLData> getType() { return DictionaryGeneralXMLData .class; }

    /**
     * Creates the single instance on the first call; later calls return it and ignore their
     * context argument.
     */
    public static DictionaryGeneralRepository getInstance(Context context)
    {
        if (ourInstance == null)
        {
            ourInstance = new DictionaryGeneralRepository(context);
        }

        return ourInstance;
    }

    @Override
    public SerializationType getSerializationType()
    {
        return SerializationType.XML;
    }

    private DictionaryGeneralRepository(Context context)
    {
        super(context);
    }
}
