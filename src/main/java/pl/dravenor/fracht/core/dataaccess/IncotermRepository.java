/*
 * Configures BaseRepository for Incoterm data: the XML is downloaded to fracht_inco.xml, falling
 * back to the asset of that name, and parsed into IncotermXMLData.
 */
package pl.dravenor.fracht.core.dataaccess;

import android.content.Context;

import pl.dravenor.fracht.core.model.IncotermXMLData;

public class IncotermRepository extends BaseRepository<IncotermXMLData>
{
    private static IncotermRepository ourInstance;

    @Override
    public String getURL()
    {
        return "http://app.cargo-intranet.example/fracht_inco.xml";
    }

    @Override
    public String getFileName()
    {
        return "fracht_inco.xml";
    }

    @Override
    public Class<IncotermXMLData> getType()
    {
        return IncotermXMLData.class;
    }

    @Override
    public SerializationType getSerializationType()
    {
        return SerializationType.XML;
    }

    public static IncotermRepository getInstance(Context context)
    {
        if (ourInstance == null)
        {
            ourInstance = new IncotermRepository(context);
        }

        return ourInstance;
    }

    /**
     * Protected rather than private, so subclasses or same-package code can create instances
     * besides the one held by getInstance.
     */
    protected IncotermRepository(Context context)
    {
        super(context);
    }
}
