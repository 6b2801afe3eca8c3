/*
 * Lists notifications as TimedRecord entries, each in a notifications_item_order_list row. The
 * binding receives the record and a new NotificationHandler on every bind, and the layout's
 * bindings use those two values.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gofastgo.android.R;

import app.databinding.NotificationItemBaseBinding;
import i.i.a.b.q.records.TimedRecord;
import app.deliveryboy.tasks.NotificationHandler;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<TimedRecord> notifications;

    public NotificationAdapter(Context context, List<TimedRecord> notifications) {
        this.context = context;
        this.notifications = notifications;
    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns NotificationHolder.
        NotificationHolder notificationHolder = (NotificationHolder) holder;
        TimedRecord notification = notifications.get(position);
        notificationHolder.binding.setNotification(notification);
        // Each bind creates its own NotificationHandler, so no handler instance is shared between
        // rows.
        notificationHolder.binding.setHandler(new NotificationHandler());
        // Pushes both variables into the views now, before the row is measured, instead of on the
        // next frame.
        notificationHolder.binding.executePendingBindings();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.notifications_item_order_list, parent, false);
        return new NotificationHolder(view);
    }

    public static class NotificationHolder extends RecyclerView.ViewHolder {
        public final NotificationItemBaseBinding binding;

        public NotificationHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }
    }
}
