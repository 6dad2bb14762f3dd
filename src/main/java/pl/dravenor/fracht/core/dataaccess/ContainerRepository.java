/*
 * Configures BaseRepository for container data: loadData downloads the XML into fracht_cont.xml in
 * the app files directory, then parses that file, or the same-named asset, into ContainerXMLData
 * through XmlParser.
 */
package pl.dravenor.fracht.core.dataaccess;

import android.content.Context;

import pl.dravenor.fracht.core.model.ContainerXMLData;

public class ContainerRepository extends BaseRepository<ContainerXMLData>
{
    private static ContainerRepository ourInstance;

    @Override
    public String getURL()
    {
        return "http://app.cargo-intranet.example/fracht_cont.xml";
    }

    @Override
    public String getFileName()
    {
        return "fracht_cont.xml";
    }

    @Override
    public Class<ContainerXMLData> getType()
    {
        return ContainerXMLData.class;
    }

    /**
     * Creates the single instance on the first call; later calls return it and ignore their
     * context argument.
     */
    public static ContainerRepository getInstance(Context context)
    {
        if (ourInstance == null)
        {
            ourInstance = new ContainerRepository(context);
        }

        return ourInstance;
    }

    @Override
    public SerializationType getSerializationType()
    {
        return SerializationType.XML;
    }

    private ContainerRepository(Context context)
    {
        super(context);
    }
}
