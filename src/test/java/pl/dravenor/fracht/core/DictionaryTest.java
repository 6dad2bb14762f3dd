/*
 * Tests both dictionary tabs, phrases and abbreviations. A test opens a tab, expands one language
 * group and taps an entry. It then checks that each of the four group headers shows that entry in
 * its language, and that the search bar filters. A third test corrupts the stored phrases file and
 * checks that the screen survives. The last test calls the data models' search directly on the
 * bundled XML assets.
 */
package pl.dravenor.fracht.core;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import pl.dravenor.fracht.core.dataaccess.DictionaryGeneralRepository;
import pl.dravenor.fracht.core.model.DictionaryAbbreviationsXMLData;
import pl.dravenor.fracht.core.model.DictionaryAbbreviationsXMLData.AbbreviationsParcelableString;
import pl.dravenor.fracht.core.model.DictionaryGeneralXMLData;
import pl.dravenor.fracht.core.model.DictionaryGeneralXMLData.ParcelableString;
import pl.dravenor.fracht.core.util.XmlParser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /** The four group rows (EN, DE, FR, SP) as "shown phrase|shown abbreviation". */
    private static List<String> groups(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.flag) != null) {
                texts.add(((TextView) row.findViewById(R.id.edit_phrase)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.abbreviation)).getText());
            }
        }
        return texts;
    }

    /** Scrolls the list to the row showing the text and taps it. */
    private static void tap(RecyclerView list, String text) {
        // Scrolls one position at a time, laying out after each step, until the text is attached.
        View view = null;
        for (int position = 0; view == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppDriver.layout(list);
            view = AppDriver.findText(list, text);
        }
        // Climbs from the text view to the nearest ancestor that takes clicks.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle();
    }

    private static RecyclerView open(AppCompatActivity activity, int tab, int listId) {
        AppDriver.openSection(activity, R.string.nav_dictionary);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
        AppDriver.idle();
        RecyclerView list = activity.findViewById(listId);
        // Waits until the adapter is set and all four group rows are laid out.
        AppDriver.waitUntil("groups", () -> list.getAdapter() != null && list.getChildCount() == 4);
        return list;
    }

    /** Opens the search bar from the menu, types the phrase and opens one group. */
    private static void search(AppCompatActivity activity, RecyclerView list, int searchId, String phrase, int group) {
        shadowOf(activity).clickMenuItem(R.id.show_search_bar);
        AppDriver.idle();
        ((EditText) activity.findViewById(searchId)).setText(phrase);
        AppDriver.idle();
        // group picks the language group to open among the search results: 0 EN, 1 DE, 2 FR, 3 SP.
        list.getChildAt(group).performClick();
        AppDriver.idle();
    }

    @Test
    public void pickedPhraseIsTranslatedInEveryGroupAndSearchFilters() {
        AppCompatActivity activity = AppDriver.launch().get();
        RecyclerView list = open(activity, 0, R.id.recyclerView);
        // Child 1 is the DE group.
        list.getChildAt(1).performClick();
        AppDriver.idle();
        tap(list, "Gefahrgut");
        // The phrases tab has no abbreviations, so each entry ends in an empty part after '|'.
        assertEquals(Arrays.asList("Dangerous goods|", "Gefahrgut|", "Marchandises dangereuses|", "Mercancías peligrosas|"),
                groups(list));

        // Lowercase "fracht" still finds "Frachtkosten" in the DE group.
        search(activity, list, R.id.searchEdittext, "fracht", 1);
        assertEquals(Arrays.asList("Frachtkosten"), AppDriver.visibleTexts(list));
    }

    @Test
    public void pickedAbbreviationIsShownInEveryLanguageAndSearchFilters() {
        AppCompatActivity activity = AppDriver.launch().get();
        RecyclerView list = open(activity, 1, R.id.recycler_view);
        // Child 0 is the EN group.
        list.getChildAt(0).performClick();
        AppDriver.idle();
        tap(list, "VAT");
        assertEquals(Arrays.asList("Value Added Tax|VAT", "Mehrwertsteuer|MwSt.", "Taxe sur la valeur ajoutée|TVA",
                "Impuesto sobre el valor añadido|IVA"), groups(list));

        // In the FR group the match gives the full form followed by its abbreviation.
        search(activity, list, R.id.search_edittext, "ETA", 2);
        assertEquals(Arrays.asList("Heure d'arrivée prévue", "ETA"), AppDriver.visibleTexts(list));
    }

    /** A damaged stored copy of the phrases is dropped; the screen and its other tab go on working. */
    @Test
    public void damagedStoredCopyLeavesTheOtherTabWorking() throws Exception {
        AppCompatActivity activity = AppDriver.launch().get();
        // The repository keeps the context it was first made with (Robolectric keeps statics).
        File stored = new File(DictionaryGeneralRepository.getInstance(activity).getContext().getFilesDir(),
                "fracht_dictionary_general.xml");
        // An unclosed document that cannot be parsed.
        Files.write(stored.toPath(), "<dictionary><translations>".getBytes(StandardCharsets.UTF_8));
        RecyclerView list = open(activity, 1, R.id.recycler_view);
        // Waits until the unparsable copy has been deleted.
        AppDriver.waitUntil("the damaged copy dropped", () -> !stored.exists());
        AppDriver.idle();
        // The abbreviations tab (tab 1) still lays out its four groups.
        assertEquals(4, list.getChildCount());
    }

    private static <T> T parse(String asset, Class<T> type) throws Exception {
        // The "\\A" delimiter makes Scanner return the whole asset as a single token.
        String xml = new Scanner(RuntimeEnvironment.getApplication().getAssets().open(asset), "UTF-8").useDelimiter("\\A").next();
        return XmlParser.getInstance().parse(xml, type);
    }

    @Test
    public void searchIgnoresCaseAndSpacesAndMatchesAbbreviationOrFullForm() throws Exception {
        DictionaryGeneralXMLData general = parse("fracht_dictionary_general.xml", DictionaryGeneralXMLData.class);
        // The sorted lists are only read after prepareTranslations.
        general.prepareTranslations();
        // An empty query returns all six German entries.
        assertEquals(6, general.getDeSortedTranslationList("").size());
        List<String> found = new ArrayList<>();
        // With case and spaces ignored, "OF L" becomes "ofl", which occurs in both "billoflading"
        // and "portofloading".
        for (ParcelableString phrase : general.getEnSortedTranslationList("OF L")) {
            found.add(phrase.getValue());
        }
        assertEquals(Arrays.asList("Bill of lading", "Port of loading"), found);

        DictionaryAbbreviationsXMLData abbreviations = parse("fracht_dictionary_abbreviations.xml", DictionaryAbbreviationsXMLData.class);
        abbreviations.prepareTranslations();
        found.clear();
        // "mwst" matches the abbreviation "MwSt." and yields the full form. "vingt" matches a
        // French full form and yields its abbreviation.
        for (AbbreviationsParcelableString entry : abbreviations.getDeSortedTranslationList("mwst")) {
            found.add(entry.getValue());
        }
        for (AbbreviationsParcelableString entry : abbreviations.getFrSortedTranslationList("vingt")) {
            found.add(entry.getAbbreviations());
        }
        assertEquals(Arrays.asList("Mehrwertsteuer", "EVP"), found);
    }
}
