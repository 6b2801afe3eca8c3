/*
 * Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter from
 * androidx.databinding:adapters, which no registry here serves.
 */
package androidx.databinding.adapters;

import android.widget.CompoundButton;

/**
 * Binding adapter for the checked state of a CompoundButton.
 */
public class CompoundButtonBindingAdapter {

    private CompoundButtonBindingAdapter() {
    }

    /** Changes the state only when it differs, so no listener fires for a no-op. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
