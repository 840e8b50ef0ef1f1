/* Stand-in for the QuadFlask colour picker (not served here). */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
