/*
 * Describes one container type read from JSON through Gson's @SerializedName keys and passed
 * between Android components as a Parcelable. Besides id, name, size code and two picture strings,
 * it carries eight title/text pairs, which getParamsSet folds into an ordered map of only the
 * filled lines. writeToParcel and the Parcel constructor write and read the same 21 strings in the
 * same order, and CREATOR ties that constructor to the Parcelable framework.
 */
package pl.dravenor.fracht.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContainerItem implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("sizeCode")
    private String sizeCode;

    /**
     * The eight numbered title/text pairs form a fixed list of labelled parameters; a pair counts
     * only when its text is non-empty, as getParamsSet checks.
     */
    @SerializedName("line1title")
    private String line1title;

    @SerializedName("line1text")
    private String line1text;

    @SerializedName("line2title")
    private String line2title;

    @SerializedName("line2text")
    private String line2text;

    @SerializedName("line3title")
    private String line3title;

    @SerializedName("line3text")
    private String line3text;

    @SerializedName("line4title")
    private String line4title;

    @SerializedName("line4text")
    private String line4text;

    @SerializedName("line5title")
    private String line5title;

    @SerializedName("line5text")
    private String line5text;

    @SerializedName("line6title")
    private String line6title;

    @SerializedName("line6text")
    private String line6text;

    @SerializedName("line7title")
    private String line7title;

    @SerializedName("line7text")
    private String line7text;

    @SerializedName("line8title")
    private String line8title;

    @SerializedName("line8text")
    private String line8text;

    @SerializedName("pictureBig")
    private String pictureBig;

    @SerializedName("pictureSmall")
    private String pictureSmall;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public String getLine1text() {
        return line1text;
    }

    public String getLine1title() {
        return line1title;
    }

    public String getLine2text() {
        return line2text;
    }

    public String getLine2title() {
        return line2title;
    }

    public String getLine3text() {
        return line3text;
    }

    public String getLine3title() {
        return line3title;
    }

    public String getLine4text() {
        return line4text;
    }

    public String getLine4title() {
        return line4title;
    }

    public String getLine5text() {
        return line5text;
    }

    public String getLine5title() {
        return line5title;
    }

    public String getLine6text() {
        return line6text;
    }

    public String getLine6title() {
        return line6title;
    }

    public String getLine7text() {
        return line7text;
    }

    public String getLine7title() {
        return line7title;
    }

    public String getLine8text() {
        return line8text;
    }

    public String getLine8title() {
        return line8title;
    }

    public String getPictureBig() {
        return pictureBig;
    }

    public String getPictureSmall() {
        return pictureSmall;
    }

    /**
     * Leaves every field null; when Gson builds the object, it then fills the fields from the
     * serialized names.
     */
    public ContainerItem() {
    }

    /**
     * All other fields stay null, so getParamsSet on such an item returns an empty map.
     */
    public ContainerItem(final String name) {
        this.name = name;
    }

    /**
     * Equality is by id only; an item without an id, e.g. one built with the name-only
     * constructor, equals only itself. hashCode is not overridden, so equal items can land in
     * different hash buckets.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj == this || (obj instanceof ContainerItem && getId() != null && getId().equals(((ContainerItem) obj).getId())));
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, String> getParamsSet() {
        final Map<String, String> paramsSet = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(getLine1text())) {
            paramsSet.put(getLine1title(), getLine1text());
        }
        if (!TextUtils.isEmpty(getLine2text())) {
            paramsSet.put(getLine2title(), getLine2text());
        }
        if (!TextUtils.isEmpty(getLine3text())) {
            paramsSet.put(getLine3title(), getLine3text());
        }
        if (!TextUtils.isEmpty(getLine4text())) {
            paramsSet.put(getLine4title(), getLine4text());
        }
        if (!TextUtils.isEmpty(getLine5text())) {
            paramsSet.put(getLine5title(), getLine5text());
        }
        if (!TextUtils.isEmpty(getLine6text())) {
            paramsSet.put(getLine6title(), getLine6text());
        }
        if (!TextUtils.isEmpty(getLine7text())) {
            paramsSet.put(getLine7title(), getLine7text());
        }
        if (!TextUtils.isEmpty(getLine8text())) {
            paramsSet.put(getLine8title(), getLine8text());
        }
        return paramsSet;
    }

    /**
     * The write order here is the Parcel format: the constructor below reads the same 21 strings
     * in the same sequence, so adding, removing or moving a field must change both places
     * together.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(sizeCode);
        dest.writeString(line1title);
        dest.writeString(line1text);
        dest.writeString(line2title);
        dest.writeString(line2text);
        dest.writeString(line3title);
        dest.writeString(line3text);
        dest.writeString(line4title);
        dest.writeString(line4text);
        dest.writeString(line5title);
        dest.writeString(line5text);
        dest.writeString(line6title);
        dest.writeString(line6text);
        dest.writeString(line7title);
        dest.writeString(line7text);
        dest.writeString(line8title);
        dest.writeString(line8text);
        dest.writeString(pictureBig);
        dest.writeString(pictureSmall);
    }

    /**
     * Reads the fields by position, mirroring writeToParcel; any difference in order shifts every
     * later value into the wrong field.
     */
    protected ContainerItem(final Parcel in) {
        id = in.readString();
        name = in.readString();
        sizeCode = in.readString();
        line1title = in.readString();
        line1text = in.readString();
        line2title = in.readString();
        line2text = in.readString();
        line3title = in.readString();
        line3text = in.readString();
        line4title = in.readString();
        line4text = in.readString();
        line5title = in.readString();
        line5text = in.readString();
        line6title = in.readString();
        line6text = in.readString();
        line7title = in.readString();
        line7text = in.readString();
        line8title = in.readString();
        line8text = in.readString();
        pictureBig = in.readString();
        pictureSmall = in.readString();
    }

    /**
     * Used by the Android framework to rebuild items, and arrays of items, from a Parcel.
     */
    public static final Creator<ContainerItem> CREATOR = new Creator<ContainerItem>() {
        @Override
        public ContainerItem createFromParcel(final Parcel source) {
            return new ContainerItem(source);
        }

        @Override
        public ContainerItem[] newArray(final int size) {
            return new ContainerItem[size];
        }
    };
}
