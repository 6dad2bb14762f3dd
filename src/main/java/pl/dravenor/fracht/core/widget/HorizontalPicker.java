package pl.dravenor.fracht.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;

/**
 * Shows one value of a list at a time, the selected one. DPAD left and right move the selection
 * by one and report it; setSelectedItem can report it too.
 */
public class HorizontalPicker extends AppCompatTextView {

    public interface OnItemSelected {
        void onItemSelected(int index);
    }

    /**
     * Starts empty, so nothing is shown before setValues.
     */
    private CharSequence[] values = new CharSequence[0];
    private int selectedItem = 0;
    private OnItemSelected onItemSelected;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        // Uses the TextView default style, so the picker is styled like any text view.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HorizontalPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The value is centred unless the layout sets its own gravity.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * Replaces the values; a selection past the new end goes back to the first value.
     */
    public void setValues(CharSequence[] values) {
        // The array is kept by reference. The selection is kept by index, so a kept index now
        // shows whatever value sits there.
        this.values = values;
        if (selectedItem >= values.length) {
            // Resetting the selection does not notify the listener.
            selectedItem = 0;
        }
        showSelected();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Selects the value at index and, when notify is true, tells the listener even if the index
     * did not change.
     */
    public void setSelectedItem(int index, boolean notify) {
        // An index at or past the end shows no text.
        selectedItem = index;
        showSelected();
        if (notify && onItemSelected != null) {
            onItemSelected.onItemSelected(index);
        }
    }

    public void setOnItemSelectedListener(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * DPAD left/right select the previous/next value and report it; at either end the key is
     * consumed and nothing changes. The event may be null, as for the arrow buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (selectedItem > 0) {
                    setSelectedItem(selectedItem - 1, true);
                }
                // Returning true even at the first value keeps the key from moving focus to a
                // neighbouring view.
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With no values, length - 1 is -1, so DPAD right does nothing.
                if (selectedItem < values.length - 1) {
                    setSelectedItem(selectedItem + 1, true);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void showSelected() {
        setText(selectedItem < values.length ? values[selectedItem] : null);
    }
}
