package uz.shift.colorpicker;

import android.view.View;

/**
 * Part of the replacement for the LineColorPicker library, which is not served here.
 */
public interface OnColorChangedListener {
    void onColorChanged(int newColor);

    void onColorChangedWithView(int newColor, View colorPickerView);
}
