/* Stand-in for the QuadFlask colour picker (not served here). */
package com.flask.colorpicker;

// SHELL: compiles only; to be written for real.
public class ColorPickerView {
    public enum WHEEL_TYPE { CIRCLE }
}
