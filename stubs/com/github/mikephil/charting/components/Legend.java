// Small working replacement for MPAndroidChart's Legend: holds the form and enabled flag the code sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        LINE
    }

    /**
     * LINE is both the default and the only form here, while MPAndroidChart defaults to SQUARE.
     */
    private LegendForm mForm = LegendForm.LINE;

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
