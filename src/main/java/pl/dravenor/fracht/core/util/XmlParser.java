package pl.dravenor.fracht.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads XML text into the Gson-annotated models. The root element stands for the requested type;
 * child element names are the fields' @SerializedName keys (or field names), repeated elements
 * fill List fields, nested elements fill nested objects, and text fills String, number, boolean
 * and enum fields. The elements are turned into a Gson tree shaped by the target type, then Gson
 * builds the object.
 */
public class XmlParser {

    private static XmlParser instance;

    private final Gson gson = new Gson();

    public static XmlParser getInstance() {
        if (instance == null) {
            instance = new XmlParser();
        }
        return instance;
    }

    /**
     * Parses the XML source into an object of the given type.
     *
     * @throws Exception when the text is not well-formed XML or does not fit the type
     */
    public <T> T parse(String xml, Class<T> type) throws Exception {
        // The default factory is not namespace-aware, so tag names keep any prefix as written and
        // must match the keys literally.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        // Fields with no matching element are not in the tree, so Gson leaves them as construction
        // set them.
        return gson.fromJson(toJson(root, type), type);
    }

    /**
     * Converts one element for the given target type; an empty text value becomes null.
     */
    private JsonElement toJson(Element element, Type type) {
        Class<?> rawType = TypeToken.get(type).getRawType();
        if (isValueType(rawType)) {
            // getTextContent joins the text of all descendants, so a value element with child
            // elements yields their text run together, then trimmed.
            String text = element.getTextContent().trim();
            // A null leaves a primitive field at its default and sets any other field to null.
            return text.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(text);
        }

        JsonObject object = new JsonObject();
        // Text, comments and attributes are skipped; only child elements are read.
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element child = (Element) node;
            String name = child.getTagName();
            Field field = findField(rawType, name);
            // Elements naming no field are ignored.
            if (field == null) {
                continue;
            }
            Class<?> fieldType = field.getType();
            if (Collection.class.isAssignableFrom(fieldType) || fieldType.isArray()) {
                // every element of a list field's name is one item
                if (!object.has(name)) {
                    object.add(name, new JsonArray());
                }
                object.getAsJsonArray(name).add(toJson(child, getItemType(field)));
            } else {
                // If a single-valued element appears twice, the later one replaces the earlier.
                object.add(name, toJson(child, field.getGenericType()));
            }
        }
        return object;
    }

    private static boolean isValueType(Class<?> type) {
        // These types are read from the element's text; any other type is read as an object built
        // from child elements.
        return type.isPrimitive() || type.isEnum() || type == String.class || type == Boolean.class
                || type == Character.class || Number.class.isAssignableFrom(type);
    }

    private static Type getItemType(Field field) {
        if (field.getType().isArray()) {
            return field.getType().getComponentType();
        }
        Type genericType = field.getGenericType();
        // For example, Item[] and List<Item> both give Item; a raw List gives String items.
        return genericType instanceof ParameterizedType
                ? ((ParameterizedType) genericType).getActualTypeArguments()[0]
                : String.class;
    }

    /**
     * Finds the field Gson would fill from the given key, searching superclasses too.
     */
    private static Field findField(Class<?> type, String key) {
        // Subclasses are searched before superclasses, so a subclass field wins when two fields
        // share a key.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Skips the same fields Gson skips by default, so the tree holds no keys Gson
                // would ignore.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                // Only the annotation's value is matched, not its alternate names.
                if (key.equals(serializedName != null ? serializedName.value() : field.getName())) {
                    return field;
                }
            }
        }
        return null;
    }
}
