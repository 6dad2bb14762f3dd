package pl.dravenor.fracht.core.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.Nullable;
import android.support.annotation.XmlRes;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads an XML resource of the form {@code <map><entry key="EUR" value="flag_eu"/>...</map>},
 * where each value names a drawable, into a map of key to drawable id.
 */
public class XmlMapParser {

    /**
     * Entries whose value names no drawable are left out.
     *
     * @return key to drawable id map, or null when the resource cannot be read
     */
    @Nullable
    public static Map<String, Integer> getHashMapResource(Context context, @XmlRes int xmlRes) {
        // A key that appears twice keeps the entry read last.
        Map<String, Integer> map = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    // a value written as @drawable/name arrives as a reference, a plain name as text
                    int resId = parser.getAttributeResourceValue(null, "value", 0);
                    if (resId == 0) {
                        // getIdentifier returns 0 when no drawable has that name, so the entry is
                        // dropped below.
                        resId = context.getResources().getIdentifier(parser.getAttributeValue(null, "value"), "drawable", context.getPackageName());
                    }
                    if (resId != 0) {
                        map.put(parser.getAttributeValue(null, "key"), resId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the entries already read, so callers get null and never a
            // partial map.
            return null;
        } finally {
            // Runs on both the success and the failure path, so the parser is always closed.
            parser.close();
        }
        return map;
    }
}
