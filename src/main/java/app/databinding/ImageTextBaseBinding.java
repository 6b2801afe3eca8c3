/*
 * Abstract base for an icon-and-title layout: it stores the icon, container and title views and a
 * LabelSet model, and leaves setModel to a subclass.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import i.i.a.b.q.labels.LabelSet;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
    public LabelSet mModel;
    public final android.widget.ImageView icon;
    public final android.widget.LinearLayout container;
    public final android.widget.TextView titleText;

    public ImageTextBaseBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        ,android.widget.ImageView icon
        ,android.widget.LinearLayout container
        ,android.widget.TextView titleText
        ,android.widget.LinearLayout innerLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
    }
    /**
     * The subclass decides how the model reaches the views.
     */
    public abstract void setModel(LabelSet Model);
}
