// Stand-in for the support library's NotificationCompat.Builder (android.support.v4.app.af):
// holds the notification's parts until ab builds it with android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class af {
	final Context context;
	/** The notification whose icon, ticker, lights and flags are set directly. */
	public Notification r = new Notification();
	/** Content title. */
	public CharSequence b;
	/** Content text. */
	public CharSequence c;
	/** Content intent. */
	public PendingIntent d;
	/** The style registered on this builder. */
	ag style;

	public af(Context context) {
		this.context = context;
		r.when = System.currentTimeMillis();
	}
}
