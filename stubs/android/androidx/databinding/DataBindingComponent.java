/*
 * Stand-in for androidx.databinding.DataBindingComponent from androidx.databinding:databinding-runtime,
 * which no registry here serves.
 */
package androidx.databinding;

/**
 * Supplies instance binding adapters. This app has none, so every binding receives null.
 */
public interface DataBindingComponent {
}
