/*
 * Holds the abbreviation dictionary as read from JSON: a metadata block and a list of records,
 * each giving one id with an abbreviation and a full form in up to four languages.
 * prepareTranslations must run after deserialization. It splits the records into one id-to-entry
 * BiMap per language and one sorted list per language, and every other lookup reads those derived
 * collections. The list getters return copies, optionally filtered by a search phrase through
 * getSubList. getTranslation goes back from an entry to its id through the inverse BiMap and
 * rebuilds a record spanning all languages.
 */
package pl.dravenor.fracht.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.gson.annotations.SerializedName;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DictionaryAbbreviationsXMLData {

    @SerializedName("metadata")
    private MetaData metaData;

    @SerializedName("translations")
    protected List<AbbreviationTranslations> translations;

    /**
     * Per-language maps from record id to entry, empty until prepareTranslations fills them. As
     * BiMaps they also allow the reverse lookup from an entry to its id that getTranslation uses.
     */
    private final BiMap<Integer, AbbreviationsParcelableString> enTranslation = HashBiMap.create();
    private final BiMap<Integer, AbbreviationsParcelableString> deTranslation = HashBiMap.create();
    private final BiMap<Integer, AbbreviationsParcelableString> frTranslation = HashBiMap.create();
    private final BiMap<Integer, AbbreviationsParcelableString> spTranslation = HashBiMap.create();

    /**
     * Per-language entries in abbreviation order as defined by compareTo; prepareTranslations
     * rebuilds them and they are only handed out as copies.
     */
    private final List<AbbreviationsParcelableString> enSortedTranslationList = new ArrayList<>();
    private final List<AbbreviationsParcelableString> deSortedTranslationList = new ArrayList<>();
    private final List<AbbreviationsParcelableString> frSortedTranslationList = new ArrayList<>();
    private final List<AbbreviationsParcelableString> spSortedTranslationList = new ArrayList<>();


    public List<AbbreviationTranslations> getTranslations() {
        return translations;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public enum TranslationEnum {
        EN, DE, FR, SP;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller alter the lookups of
     * getTranslation.
     */
    public BiMap<Integer, AbbreviationsParcelableString> getDeTranslation() {
        return deTranslation;
    }

    public BiMap<Integer, AbbreviationsParcelableString> getEnTranslation() {
        return enTranslation;
    }

    public BiMap<Integer, AbbreviationsParcelableString> getFrTranslation() {
        return frTranslation;
    }

    public BiMap<Integer, AbbreviationsParcelableString> getSpTranslation() {
        return spTranslation;
    }

    /**
     * Returns a new list on each call, so callers can sort or trim it without touching the stored
     * order.
     */
    public List<AbbreviationsParcelableString> getDeSortedTranslationList() {
        return new ArrayList<>(deSortedTranslationList);
    }

    public List<AbbreviationsParcelableString> getEnSortedTranslationList() {
        return new ArrayList<>(enSortedTranslationList);
    }

    public List<AbbreviationsParcelableString> getFrSortedTranslationList() {
        return new ArrayList<>(frSortedTranslationList);
    }

    public List<AbbreviationsParcelableString> getSpSortedTranslationList() {
        return new ArrayList<>(spSortedTranslationList);
    }

    /**
     * A null or empty phrase returns a copy of the whole list; any other phrase is filtered by
     * getSubList.
     */
    public List<AbbreviationsParcelableString> getDeSortedTranslationList(final String phrase) {
        return TextUtils.isEmpty(phrase) ? new ArrayList<>(deSortedTranslationList) : getSubList(deSortedTranslationList, phrase);
    }

    public List<AbbreviationsParcelableString> getEnSortedTranslationList(final String phrase) {
        return TextUtils.isEmpty(phrase) ? new ArrayList<>(enSortedTranslationList) : getSubList(enSortedTranslationList, phrase);
    }

    public List<AbbreviationsParcelableString> getFrSortedTranslationList(final String phrase) {
        return TextUtils.isEmpty(phrase) ? new ArrayList<>(frSortedTranslationList) : getSubList(frSortedTranslationList, phrase);
    }

    public List<AbbreviationsParcelableString> getSpSortedTranslationList(final String phrase) {
        return TextUtils.isEmpty(phrase) ? new ArrayList<>(spSortedTranslationList) : getSubList(spSortedTranslationList, phrase);
    }

    /**
     * Keeps the entries, in their sorted order, whose full form or abbreviation contains the
     * phrase after spaces are removed and case is lowered on both sides. For example, the phrase
     * "bill of" becomes "billof" and matches the full form "Bill of Lading", which becomes
     * "billoflading".
     */
    private List<AbbreviationsParcelableString> getSubList(final List<AbbreviationsParcelableString> list, final String phrase) {
        final List<AbbreviationsParcelableString> subList = new ArrayList<>();
        for (final AbbreviationsParcelableString parcelableString : list) {
            if (parcelableString.getValue().replace(" ", "").toLowerCase().contains(phrase.toLowerCase().replace(" ", "")) ||
                    parcelableString.getAbbreviations().replace(" ", "").toLowerCase().contains(phrase.toLowerCase().replace(" ", ""))) {
                subList.add(parcelableString);
            }
        }
        return subList;
    }

    /**
     * Clears the target before refilling it, so repeated calls do not duplicate entries. The
     * source is sorted in place, which is why callers pass a fresh copy of the map values.
     */
    private void sortList(final List<AbbreviationsParcelableString> toList, final List<AbbreviationsParcelableString> fromList) {
        toList.clear();
        Collections.sort(fromList);
        toList.addAll(fromList);
    }

    /**
     * Requires translations to be set, as Gson does from the "translations" key. A record adds an
     * entry to a language's map only when that language's full form is non-empty, so an id can be
     * present in some languages and absent in others. The maps are not cleared first: a repeated
     * id replaces its earlier entry, and HashBiMap.put throws IllegalArgumentException if an equal
     * entry is already bound to a different id.
     */
    public void prepareTranslations() {
        for (final AbbreviationTranslations translation : translations) {
            if (!TextUtils.isEmpty(translation.getFullFormEn())) {
                enTranslation.put(translation.getId(), new AbbreviationsParcelableString(translation.getFullFormEn(), translation.getAbreviationEn(), TranslationEnum.EN));
            }
            if (!TextUtils.isEmpty(translation.getFullFormDe())) {
                deTranslation.put(translation.getId(), new AbbreviationsParcelableString(translation.getFullFormDe(), translation.getAbreviationDe(), TranslationEnum.DE));
            }
            if (!TextUtils.isEmpty(translation.getFullFormFr())) {
                frTranslation.put(translation.getId(), new AbbreviationsParcelableString(translation.getFullFormFr(), translation.getAbreviationFr(), TranslationEnum.FR));
            }
            if (!TextUtils.isEmpty(translation.getFullFormSp())) {
                spTranslation.put(translation.getId(), new AbbreviationsParcelableString(translation.getFullFormSp(), translation.getAbreviationSp(), TranslationEnum.SP));
            }
        }

        // The sorted lists are built only after all records are in the maps, so each list holds
        // exactly its map's entries.
        sortList(enSortedTranslationList, new ArrayList<>(enTranslation.values()));
        sortList(deSortedTranslationList, new ArrayList<>(deTranslation.values()));
        sortList(frSortedTranslationList, new ArrayList<>(frTranslation.values()));
        sortList(spSortedTranslationList, new ArrayList<>(spTranslation.values()));
    }

    /**
     * Looks up the id of fromPhrase in the inverse of the chosen language's map. This works
     * because entries compare by value, abbreviation and language; a phrase not in that map gives
     * null. Otherwise the method builds a new record with each language's abbreviation and full
     * form for that id, using null for languages where the id has no entry. For example, an id
     * with only EN and DE entries yields null FR and SP fields.
     */
    public AbbreviationTranslations getTranslation(final TranslationEnum fromLanguageEnum, final AbbreviationsParcelableString fromPhrase) {
        BiMap<AbbreviationsParcelableString, Integer> findingMap = null;
        switch (fromLanguageEnum) {
            case DE:
                findingMap = deTranslation.inverse();
                break;
            case EN:
                findingMap = enTranslation.inverse();
                break;
            case FR:
                findingMap = frTranslation.inverse();
                break;
            case SP:
                findingMap = spTranslation.inverse();
                break;
        }
        Integer id = findingMap != null ? findingMap.get(fromPhrase) : null;

        // For each language the constructor takes the abbreviation before the full form, the
        // reverse of the entry's value/abbreviations order.
        return id == null ? null : new AbbreviationTranslations(id,
                enTranslation.get(id) == null ? null : enTranslation.get(id).getAbbreviations(), enTranslation.get(id) == null ? null : enTranslation.get(id).getValue(),
                deTranslation.get(id) == null ? null : deTranslation.get(id).getAbbreviations(), deTranslation.get(id) == null ? null : deTranslation.get(id).getValue(),
                frTranslation.get(id) == null ? null : frTranslation.get(id).getAbbreviations(), frTranslation.get(id) == null ? null : frTranslation.get(id).getValue(),
                spTranslation.get(id) == null ? null : spTranslation.get(id).getAbbreviations(), spTranslation.get(id) == null ? null : spTranslation.get(id).getValue());

    }

    /**
     * A record as deserialized from one element of "translations"; getTranslation also builds it
     * from the maps. Any language's fields may be null.
     */
    public class AbbreviationTranslations {

        @SerializedName("id")
        private Integer id;

        @SerializedName("abreviationEn")
        private String abreviationEn;

        @SerializedName("fullFormEn")
        private String fullFormEn;

        @SerializedName("abreviationDe")
        private String abreviationDe;

        @SerializedName("fullFormDe")
        private String fullFormDe;

        @SerializedName("abreviationFr")
        private String abreviationFr;

        @SerializedName("fullFormFr")
        private String fullFormFr;

        @SerializedName("abreviationSp")
        private String abreviationSp;

        @SerializedName("fullFormSp")
        private String fullFormSp;

        public AbbreviationTranslations(final Integer id, final String abreviationEn, final String fullFormEn, final String abreviationDe, final String fullFormDe, final String abreviationFr, final String fullFormFr,
                                        final String abreviationSp, final String fullFormSp) {
            this.id = id;
            this.abreviationEn = abreviationEn;
            this.fullFormEn = fullFormEn;
            this.abreviationDe = abreviationDe;
            this.fullFormDe = fullFormDe;
            this.abreviationFr = abreviationFr;
            this.fullFormFr = fullFormFr;
            this.abreviationSp = abreviationSp;
            this.fullFormSp = fullFormSp;
        }

        public Integer getId() {
            return id;
        }

        public String getAbreviationDe() {
            return abreviationDe;
        }

        public String getFullFormDe() {
            return fullFormDe;
        }

        public String getAbreviationEn() {
            return abreviationEn;
        }

        public String getFullFormEn() {
            return fullFormEn;
        }

        public String getAbreviationFr() {
            return abreviationFr;
        }

        public String getFullFormFr() {
            return fullFormFr;
        }

        public String getAbreviationSp() {
            return abreviationSp;
        }

        public String getFullFormSp() {
            return fullFormSp;
        }
    }

    /**
     * Holds the metadata block; only the update string is mapped.
     */
    public class MetaData {

        @SerializedName("updateDate")
        private String updateDate;

        public String getUpdateDate() {
            return updateDate;
        }
    }

    /**
     * Entry of one full form with its abbreviation and language. Entries with the same three
     * fields are equal, so BiMap lookups also find a copy that came back from a Bundle.
     */
    public static class AbbreviationsParcelableString implements Parcelable, Comparable<AbbreviationsParcelableString> {

        private final String value;
        private final String abbreviations;
        /**
         * The language of the entry; it is part of equality and picks the collation locale in
         * compareTo.
         */
        private final TranslationEnum translationEnum;

        public AbbreviationsParcelableString(final String value, final String abbreviations, final TranslationEnum translationEnum) {
            this.value = value;
            this.abbreviations = abbreviations;
            this.translationEnum = translationEnum;
        }

        /**
         * Reads the three strings written by writeToParcel in the same order. The third is an enum
         * name turned back by valueOf, which throws for any name other than EN, DE, FR or SP.
         */
        protected AbbreviationsParcelableString(Parcel in) {
            final String[] readedStrings = new String[3];
            in.readStringArray(readedStrings);
            this.value = readedStrings[0];
            this.abbreviations = readedStrings[1];
            this.translationEnum = TranslationEnum.valueOf(readedStrings[2]);
        }

        public String getValue() {
            return value;
        }

        public String getAbbreviations() {
            return abbreviations;
        }

        public static final Creator<AbbreviationsParcelableString> CREATOR = new Creator<AbbreviationsParcelableString>() {
            @Override
            public AbbreviationsParcelableString createFromParcel(final Parcel in) {
                return new AbbreviationsParcelableString(in);
            }

            @Override
            public AbbreviationsParcelableString[] newArray(final int size) {
                return new AbbreviationsParcelableString[size];
            }
        };

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Writes value, abbreviation and enum name as one array of three, the layout the
            // Parcel constructor expects.
            dest.writeStringArray(new String[]{value, abbreviations, translationEnum.toString()});
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(final Object o) {
            return o instanceof AbbreviationsParcelableString && Objects.equals(value, ((AbbreviationsParcelableString) o).value)
                    && Objects.equals(abbreviations, ((AbbreviationsParcelableString) o).abbreviations)
                    && translationEnum == ((AbbreviationsParcelableString) o).translationEnum;
        }

        /**
         * Hashes the same three fields that equals compares, keeping the two consistent for use as
         * HashBiMap keys and values.
         */
        @Override
        public int hashCode() {
            return Objects.hash(value, abbreviations, translationEnum);
        }

        /**
         * Orders entries by abbreviation only, using a collator for this entry's own language: DE,
         * FR and SP use German, French and Spanish locales, and everything else uses US English.
         * Both sides are lowercased first. A zero result does not imply equals is true, since full
         * form and language are ignored here.
         */
        @Override
        public int compareTo(@NonNull final AbbreviationsParcelableString parcelableString) {
            final Collator collator = Collator.getInstance(translationEnum == TranslationEnum.DE ? Locale.GERMANY : translationEnum == TranslationEnum.FR ? Locale.FRANCE : translationEnum == TranslationEnum.SP ? new Locale("es", "ES") : Locale.US);

            // primary strength: only base letters count, accents and case are ignored
            collator.setStrength(Collator.PRIMARY);
            return collator.compare(abbreviations.toLowerCase(), parcelableString.getAbbreviations().toLowerCase());
        }
    }
}
