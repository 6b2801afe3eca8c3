/*
 * Abstract base for a sort chooser, holding the selected option and a SortHandler and leaving both
 * setters to a subclass.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import app.deliveryboy.tasks.SortHandler;

public abstract class SortBaseBinding extends ViewDataBinding {
    public Integer mSortOption;
    public SortHandler mSorter;

    public SortBaseBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        ,android.widget.RadioGroup sortNyRg
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setSortType(Integer SortOption);
    public abstract void setSorter(SortHandler Sorter);
}
