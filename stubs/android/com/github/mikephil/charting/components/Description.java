// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

/**
 * The description text of the chart (drawn in a corner when enabled; the stand-in draws no text).
 */
public class Description extends ComponentBase {

    public Description() {
    }
}
