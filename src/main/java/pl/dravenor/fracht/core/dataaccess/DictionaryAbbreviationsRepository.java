/*
 * Configures BaseRepository for abbreviation dictionary data. The download is saved as
 * fracht_dictionary_abbreviations.xml, which differs from the remote file name, and the bundled
 * asset fallback must use this local name. The result is parsed as XML into
 * DictionaryAbbreviationsXMLData.
 */
package pl.dravenor.fracht.core.dataaccess;

import android.content.Context;

import pl.dravenor.fracht.core.model.DictionaryAbbreviationsXMLData;

public class DictionaryAbbreviationsRepository extends BaseRepository<DictionaryAbbreviationsXMLData>
{
    private static DictionaryAbbreviationsRepository ourInstance;

    @Override
    public String getURL()
    {
        return "http://app.cargo-intranet.example/dictionaries_abbreviations.xml";
    }

    @Override
    public String getFileName()
    {
        return "fracht_dictionary_abbreviations.xml";
    }

    @Override
    public Class<DictionaryAbbreviationsXMLData> getType()
    {
        return DictionaryAbbreviationsXMLData.class;
    }

    /**
     * Creates the single instance on the first call; later calls return it and ignore their
     * context argument.
     */
    public static DictionaryAbbreviationsRepository getInstance(Context context)
    {
        if (ourInstance == null)
        {
            ourInstance = new DictionaryAbbreviationsRepository(context);
        }

        return ourInstance;
    }

    @Override
    public SerializationType getSerializationType()
    {
        return SerializationType.XML;
    }

    private DictionaryAbbreviationsRepository(Context context)
    {
        super(context);
    }
}
