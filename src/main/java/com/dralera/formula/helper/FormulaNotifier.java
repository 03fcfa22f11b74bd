/*
 * Posts one status-bar notification with a custom layout showing the app icon, a message and the
 * current time; tapping it opens a chosen activity in a fresh task. The constructor defaults the
 * message to text built around the app name and the target to MainActivity, setters override
 * message, target and channel, and show reads them when called.
 */
package com.dralera.formula.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dralera.formula.R;
import com.dralera.formula.DraleraFormulaApp;
import com.dralera.formula.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FormulaNotifier {
    private Class<? extends Activity> target;
    private String channel;
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private String message;
    private String appName;
    private Context context;
    private String messageId;

    public FormulaNotifier() {
        context = DraleraFormulaApp.getAppContext();
        appName = context.getResources().getString(R.string.app_name);
        message = "来自" + appName + "的消息";
        target = MainActivity.class;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setTarget(Class<? extends Activity> target) {
        this.target = target;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void show() {
        NotificationManager n = (NotificationManager)context.getSystemService("notification");
        // Clears this app's earlier notifications, so only the one built below stays.
        n.cancelAll();
        Intent i = new Intent(context, target);
        i.putExtra("notification_channel", channel);
        if (messageId != null) {
            i.putExtra("notification_message_id", messageId);
        }

        // NEW_TASK lets an activity start from outside an activity context; with CLEAR_TASK the
        // target becomes the root of a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with these.
        PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification no = new Notification();
        no.icon = R.drawable.ic_launcher;
        no.tickerText = appName;
        // -1 is DEFAULT_ALL: sound, vibration and lights follow system settings.
        no.defaults = -1;
        no.flags = Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        contentView.setImageViewResource(R.id.notification_icon, R.drawable.ic_launcher);
        contentView.setTextViewText(R.id.notification_content, message);
        contentView.setTextViewText(R.id.currenttime, timeFormat.format(new Date(System.currentTimeMillis())));
        no.contentView = contentView;
        no.contentIntent = pi;
        n.notify(0, no);
    }
}
