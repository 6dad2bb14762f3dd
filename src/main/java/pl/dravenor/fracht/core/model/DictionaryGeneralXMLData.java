/*
 * Holds a Gson-mapped dictionary of numbered phrases in four languages and turns it into
 * per-language lookups. After deserialization fills metadata and translations, prepareTranslations
 * must run to build, for each language, a two-way map between phrase id and phrase and a
 * collator-sorted list of those phrases. Until then the maps and lists are empty. The sorted lists
 * back substring searches, while getTranslation walks a phrase back to its id through the inverse
 * map and rebuilds the entry in every language. ParcelableString carries one phrase with its
 * language so it can be sorted per locale and passed through a Parcel.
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

public class DictionaryGeneralXMLData
{
    @SerializedName("metadata")
    private MetaData metaData;
    @SerializedName("translations")
    protected List<Translations> translations;
    /**
     * Id-to-phrase map per language, filled only by prepareTranslations. The getters return these
     * maps themselves, so changes made through them are seen here and by getTranslation.
     */
    private final BiMap<Integer, ParcelableString> enTranslation = HashBiMap.create();
    private final BiMap<Integer, ParcelableString> deTranslation = HashBiMap.create();
    private final BiMap<Integer, ParcelableString> frTranslation = HashBiMap.create();
    private final BiMap<Integer, ParcelableString> spTranslation = HashBiMap.create();

    /**
     * Same phrases as the matching map, in collator order. The getters hand out copies, so callers
     * cannot reorder or change these lists.
     */
    private final List<ParcelableString> enSortedTranslationList = new ArrayList<>();
    private final List<ParcelableString> deSortedTranslationList = new ArrayList<>();
    private final List<ParcelableString> frSortedTranslationList = new ArrayList<>();
    private final List<ParcelableString> spSortedTranslationList = new ArrayList<>();


    public List<Translations> getTranslations()
    {
        return translations;
    }

    public MetaData getMetaData()
    {
        return metaData;
    }

    public BiMap<Integer, ParcelableString> getDeTranslation()
    {
        return deTranslation;
    }

    public BiMap<Integer, ParcelableString> getEnTranslation()
    {
        return enTranslation;
    }

    public BiMap<Integer, ParcelableString> getFrTranslation()
    {
        return frTranslation;
    }

    public BiMap<Integer, ParcelableString> getSpTranslation()
    {
        return spTranslation;
    }

    public List<ParcelableString> getDeSortedTranslationList()
    {
        return new ArrayList<>(deSortedTranslationList);
    }

    public List<ParcelableString> getEnSortedTranslationList()
    {
        return new ArrayList<>(enSortedTranslationList);
    }

    public List<ParcelableString> getFrSortedTranslationList()
    {
        return new ArrayList<>(frSortedTranslationList);
    }

    public List<ParcelableString> getSpSortedTranslationList()
    {
        return new ArrayList<>(spSortedTranslationList);
    }

    /**
     * A null or empty phrase returns the whole sorted list. Any other phrase returns only the
     * entries containing it, still in sorted order.
     */
    public List<ParcelableString> getDeSortedTranslationList(String phrase)
    {
        return TextUtils.isEmpty(phrase)
                ? new ArrayList<>(deSortedTranslationList)
                : getSubList(deSortedTranslationList, phrase);
    }

    public List<ParcelableString> getEnSortedTranslationList(String phrase)
    {
        return TextUtils.isEmpty(phrase)
                ? new ArrayList<>(enSortedTranslationList)
                : getSubList(enSortedTranslationList, phrase);
    }

    public List<ParcelableString> getFrSortedTranslationList(String phrase)
    {
        return TextUtils.isEmpty(phrase)
                ? new ArrayList<>(frSortedTranslationList)
                : getSubList(frSortedTranslationList, phrase);
    }

    public List<ParcelableString> getSpSortedTranslationList(String phrase)
    {
        return TextUtils.isEmpty(phrase)
                ? new ArrayList<>(spSortedTranslationList)
                : getSubList(spSortedTranslationList, phrase);
    }

    /**
     * Matching ignores spaces and case on both sides and keeps the input order. For example, with
     * phrase "Lade Rampe" the value "Laderampe" matches, because both become "laderampe".
     */
    private List<ParcelableString> getSubList(List<ParcelableString> list, String phrase)
    {
        List<ParcelableString> subList = new ArrayList<>();
        for (ParcelableString parcelableString : list)
        {
            if (parcelableString.getValue().replace(" ", "").toLowerCase()
                    .contains(phrase.replace(" ", "").toLowerCase()))
            {
                subList.add(parcelableString);
            }
        }

        return subList;
    }

    /**
     * fromList is sorted in place, so callers pass a fresh copy rather than a BiMap's live values
     * view. toList is cleared first, so repeat calls do not duplicate entries.
     */
    private void sortList(List<ParcelableString> toList, List<ParcelableString> fromList)
    {
        toList.clear();
        Collections.sort(fromList);
        toList.addAll(fromList);
    }

    /**
     * Requires translations to be non-null, because the loop dereferences it. A language is left
     * out for an id when its phrase is null or empty, so the four maps can differ in size.
     * HashBiMap.put throws IllegalArgumentException when a phrase in one language is already bound
     * to a different id, so phrases must be unique per language.
     */
    public void prepareTranslations()
    {

        for (Translations translation : translations)
        {
            if (!TextUtils.isEmpty(translation.getPhraseEn()))
            {
                enTranslation.put(translation.getId(),
                        new ParcelableString(translation.getPhraseEn(), TranslationEnum.EN));
            }

            if (!TextUtils.isEmpty(translation.getPhraseDe()))
            {
                deTranslation.put(translation.getId(),
                        new ParcelableString(translation.getPhraseDe(), TranslationEnum.DE));
            }

            if (!TextUtils.isEmpty(translation.getPhraseFr()))
            {
                frTranslation.put(translation.getId(),
                        new ParcelableString(translation.getPhraseFr(), TranslationEnum.FR));
            }

            if (!TextUtils.isEmpty(translation.getPhraseSp()))
            {
                spTranslation.put(translation.getId(),
                        new ParcelableString(translation.getPhraseSp(), TranslationEnum.SP));
            }
        }

        // Sorting runs only after every id is added, each time from a copy of the map values, so
        // each list mirrors its map exactly.
        sortList(enSortedTranslationList, new ArrayList<>(enTranslation.values()));
        sortList(deSortedTranslationList, new ArrayList<>(deTranslation.values()));
        sortList(frSortedTranslationList, new ArrayList<>(frTranslation.values()));
        sortList(spSortedTranslationList, new ArrayList<>(spTranslation.values()));
    }

    /**
     * Looks the phrase up in the inverse map of the given language, relying on ParcelableString
     * equality of text plus language. A phrase tagged with another language than the chosen map is
     * therefore not found. Returns null when no id matches. Otherwise it returns a new
     * Translations holding each language's text for that id, with null where that language has
     * none.
     */
    public Translations getTranslation(TranslationEnum fromLanguageEnum, ParcelableString fromPhrase)
    {
        BiMap<ParcelableString, Integer> findingMap = null;
        switch (fromLanguageEnum)
        {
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

        if(findingMap != null)
        {
            Integer id = findingMap.get(fromPhrase);
            if (id != null)
            {
                return new Translations(id,
                        enTranslation.get(id) == null
                                ? null
                                : enTranslation.get(id).getValue(), deTranslation
                        .get(id) == null
                                ? null : deTranslation.get(id)
                        .getValue(), frTranslation.get(id) == null
                                ? null
                                : frTranslation.get(id)
                                .getValue(), spTranslation.get(id) == null
                                ? null : spTranslation
                                .get(id).getValue());
            }
        }

        return null;
    }

    public enum TranslationEnum
    {
        EN, DE, FR, SP
    }

    /**
     * Pairs a phrase with its language. The language picks the collator used for sorting and also
     * takes part in equality.
     */
    public static class ParcelableString implements Parcelable, Comparable<ParcelableString>
    {
        private final String value;
        private final TranslationEnum translationEnum;

        public ParcelableString(String value, TranslationEnum translationEnum)
        {
            this.value = value;
            this.translationEnum = translationEnum;
        }

        /**
         * Reads the two-element array written by writeToParcel: the text first, then the enum
         * name, which valueOf turns back into the constant.
         */
        protected ParcelableString(Parcel in)
        {
            String[] readedStrings = new String[2];
            in.readStringArray(readedStrings);
            this.value = readedStrings[0];
            this.translationEnum = TranslationEnum.valueOf(readedStrings[1]);
        }

        public static final Creator<ParcelableString> CREATOR = new Creator<ParcelableString>()
        {
            @Override
            public ParcelableString createFromParcel(Parcel in)
            {
                return new ParcelableString(in);
            }

            @Override
            public ParcelableString[] newArray(int size)
            {
                return new ParcelableString[size];
            }
        };

        public String getValue()
        {
            return value;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // TranslationEnum does not override toString, so the name written here is the one
            // valueOf expects on read.
            dest.writeStringArray(new String[] { value, translationEnum.toString() });
        }

        /**
         * The collator comes from this instance's language only: German, French or Spanish,
         * otherwise US English. A new collator is obtained on every call. PRIMARY strength ignores
         * case and accent differences, so "e" and "é" compare equal, and the extra lowercasing
         * uses the default locale.
         */
        @Override
        public int compareTo(@NonNull ParcelableString o)
        {
            Collator c;

            if(translationEnum == TranslationEnum.DE)
            {
                c = Collator.getInstance(Locale.GERMANY);
            }
            else if(translationEnum == TranslationEnum.FR)
            {
                c = Collator.getInstance(Locale.FRANCE);
            }
            else if(translationEnum == TranslationEnum.SP)
            {
                c = Collator.getInstance(new Locale("es", "ES"));
            }
            else
            {
                c = Collator.getInstance(Locale.US);
            }

            c.setStrength(Collator.PRIMARY);
            return c.compare(this.value.toLowerCase(), o.getValue().toLowerCase());
        }

        /**
         * Equal when text and language are, so the BiMaps in the outer class also find a copy
         * that came back from a Bundle.
         */
        @Override
        public boolean equals(Object o)
        {
            return o instanceof ParcelableString && Objects.equals(value, ((ParcelableString) o).value)
                    && translationEnum == ((ParcelableString) o).translationEnum;
        }

        @Override
        public int hashCode()
        {
            // Built from the same two fields as equals, so equal objects hash alike for the BiMap
            // lookups.
            return Objects.hash(value, translationEnum);
        }
    }

    /**
     * Gson row of the dictionary: one id with its phrase in each language, any of which may be
     * null or empty. As an inner class it needs an outer instance, which getTranslation supplies
     * implicitly.
     */
    public class Translations
    {
        @SerializedName("id")
        private Integer id;
        @SerializedName("phraseEn")
        private String phraseEn;
        @SerializedName("phraseDe")
        private String phraseDe;
        @SerializedName("phraseFr")
        private String phraseFr;
        @SerializedName("phraseSp")
        private String phraseSp;

        public Translations(Integer id, String phraseEn, String phraseDe, String phraseFr,
                String phraseSp)
        {
            this.id = id;
            this.phraseEn = phraseEn;
            this.phraseDe = phraseDe;
            this.phraseFr = phraseFr;
            this.phraseSp = phraseSp;
        }

        public Integer getId()
        {
            return id;
        }

        public String getPhraseDe()
        {
            return phraseDe;
        }

        public String getPhraseEn()
        {
            return phraseEn;
        }

        public String getPhraseFr()
        {
            return phraseFr;
        }

        public String getPhraseSp()
        {
            return phraseSp;
        }
    }

    /**
     * updateDate is kept as the raw string from the JSON, and nothing here parses it.
     */
    public class MetaData
    {
        @SerializedName("updateDate")
        private String updateDate;

        public String getUpdateDate()
        {
            return updateDate;
        }
    }

}
