// Small working replacement for MPAndroidChart's Description (only its enabled flag is set here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
