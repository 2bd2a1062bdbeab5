// Stand-in for the support library's NotificationCompat (android.support.v4.app.ab): builds the
// notification of an af builder with android.app.Notification.Builder and InboxStyle.
package android.support.v4.app;

import android.app.Notification;

public class ab {
	private static final ab IMPL = new ab();

	public static ab a() {
		return IMPL;
	}

	/** Builds the notification. */
	public Notification a(af builder) {
		Notification n = builder.r;
		Notification.Builder nb = new Notification.Builder(builder.context)
				.setWhen(n.when)
				.setSmallIcon(n.icon)
				.setTicker(n.tickerText)
				.setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
				.setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				.setContentTitle(builder.b)
				.setContentText(builder.c)
				.setContentIntent(builder.d);
		ag style = builder.style;
		if (style != null) {
			Notification.InboxStyle inbox = new Notification.InboxStyle(nb);
			inbox.setBigContentTitle(style.c);
			if (style.e) {
				inbox.setSummaryText(style.d);
			}
			for (CharSequence line : style.a) {
				inbox.addLine(line);
			}
		}
		return nb.build();
	}
}
