/*
 * Abstract base for one notification row binding that keeps the row's icon view; a subclass stores
 * the handler and record through the two abstract setters and reads them when binding views or
 * handling a click.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.deliveryboy.tasks.NotificationHandler;
import i.i.a.b.q.records.TimedRecord;

public abstract class NotificationItemBaseBinding extends ViewDataBinding {

    public final AppCompatImageView iconView;

    /**
     * These are public fields, but subclasses are expected to set them through the abstract
     * setters below.
     */
    public NotificationHandler handler;
    public TimedRecord notification;

    /**
     * The icon is stored as given, with no null check, and the local field count passes straight
     * to ViewDataBinding.
     */
    public NotificationItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }

    public abstract void setHandler(NotificationHandler handler);

    public abstract void setNotification(TimedRecord notification);

}
