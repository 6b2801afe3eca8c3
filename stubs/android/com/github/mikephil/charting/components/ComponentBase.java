// Stand-in for MPAndroidChart 3.0.x: com.github.mikephil.charting.components.ComponentBase.
package com.github.mikephil.charting.components;

/**
 * A part of a chart (axis, description) that can be switched on and off.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public ComponentBase() {
    }

    /**
     * Whether the component is drawn.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
