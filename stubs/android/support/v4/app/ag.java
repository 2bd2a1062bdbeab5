// Stand-in for the support library's NotificationCompat.InboxStyle (android.support.v4.app.ag):
// the lines, title and summary of the expanded notification.
package android.support.v4.app;

import java.util.ArrayList;

public class ag {
	/** The lines (addLine). */
	public ArrayList<CharSequence> a = new ArrayList<CharSequence>();
	/** The builder this style belongs to. */
	public af b;
	/** Big content title. */
	public CharSequence c;
	/** Summary text. */
	public CharSequence d;
	/** Whether the summary text is set. */
	public boolean e;

	public ag(af builder) {
		b = builder;
		builder.style = this;
	}
}
