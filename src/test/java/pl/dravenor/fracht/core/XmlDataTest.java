package pl.dravenor.fracht.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

import pl.dravenor.fracht.core.model.ContainerItem;
import pl.dravenor.fracht.core.model.ContainerXMLData;
import pl.dravenor.fracht.core.model.DictionaryAbbreviationsXMLData;
import pl.dravenor.fracht.core.model.DictionaryGeneralXMLData;
import pl.dravenor.fracht.core.model.IncotermItem;
import pl.dravenor.fracht.core.model.IncotermXMLData;
import pl.dravenor.fracht.core.util.XmlParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class XmlDataTest {

    private static <T> T parse(String asset, Class<T> type) throws Exception {
        String xml = new Scanner(RuntimeEnvironment.getApplication().getAssets().open(asset), "UTF-8").useDelimiter("\\A").next();
        return XmlParser.getInstance().parse(xml, type);
    }

    @Test
    public void shippedFilesMapOntoTheModels() throws Exception {
        IncotermXMLData incoterms = parse("fracht_inco.xml", IncotermXMLData.class);
        assertEquals(11, incoterms.getIncontermItems().size());
        IncotermItem cfr = incoterms.getIncontermItems().get(4);
        assertEquals("5 CFR Cost and Freight", cfr.getId() + " " + cfr.getNameIncoterm() + " " + cfr.getTextIncoterm());

        ContainerXMLData containers = parse("fracht_cont.xml", ContainerXMLData.class);
        assertEquals(6, containers.getContainerItems().size());
        ContainerItem flatRack = containers.getContainerItems().get(5);
        assertEquals("40' FR container_flat_rack_40ft.png", flatRack.getSizeCode() + " " + flatRack.getPictureBig());
        assertEquals("[Internal length, Internal width, Internal height, Tare weight, Max. payload]",
                flatRack.getParamsSet().keySet().toString());

        DictionaryGeneralXMLData general = parse("fracht_dictionary_general.xml", DictionaryGeneralXMLData.class);
        assertEquals("2018-01-15", general.getMetaData().getUpdateDate());
        DictionaryGeneralXMLData.Translations last = general.getTranslations().get(5);
        assertEquals(Integer.valueOf(6), last.getId());
        assertEquals("Mercancías peligrosas", last.getPhraseSp());

        DictionaryAbbreviationsXMLData abbreviations = parse("fracht_dictionary_abbreviations.xml", DictionaryAbbreviationsXMLData.class);
        DictionaryAbbreviationsXMLData.AbbreviationTranslations teu = abbreviations.getTranslations().get(0);
        assertEquals("EVP Équivalent vingt pieds", teu.getAbreviationFr() + " " + teu.getFullFormFr());
    }

    /** A phrase that went through a Parcel, as in a Bundle, still finds its row. */
    @Test
    public void dictionaryLookupsTakeACopiedPhrase() throws Exception {
        DictionaryGeneralXMLData general = parse("fracht_dictionary_general.xml", DictionaryGeneralXMLData.class);
        general.prepareTranslations();
        DictionaryGeneralXMLData.ParcelableString phrase = copy(general.getDeSortedTranslationList("zollab").get(0),
                DictionaryGeneralXMLData.ParcelableString.CREATOR);
        assertEquals("Customs clearance", general.getTranslation(DictionaryGeneralXMLData.TranslationEnum.DE, phrase).getPhraseEn());

        DictionaryAbbreviationsXMLData abbreviations = parse("fracht_dictionary_abbreviations.xml", DictionaryAbbreviationsXMLData.class);
        abbreviations.prepareTranslations();
        DictionaryAbbreviationsXMLData.AbbreviationsParcelableString entry = copy(abbreviations.getFrSortedTranslationList("EVP").get(0),
                DictionaryAbbreviationsXMLData.AbbreviationsParcelableString.CREATOR);
        assertEquals("TEU", abbreviations.getTranslation(DictionaryAbbreviationsXMLData.TranslationEnum.FR, entry).getAbreviationEn());
    }

    private static <T extends Parcelable> T copy(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void oneElementIsAListItemUnknownOnesAreSkippedEmptyTextIsNull() throws Exception {
        ContainerXMLData data = XmlParser.getInstance().parse("<containers><container><id> 7 </id><colour><x>1</x></colour>"
                + "<name></name><line1text>1 m</line1text></container><note/></containers>", ContainerXMLData.class);
        assertEquals(1, data.getContainerItems().size());
        assertEquals("7", data.getContainerItems().get(0).getId());
        assertNull(data.getContainerItems().get(0).getName());
        assertEquals("1 m", data.getContainerItems().get(0).getLine1text());

        assertThrows(Exception.class, () -> XmlParser.getInstance().parse("<containers><container>", ContainerXMLData.class));
    }
}
