// Stand-in for the mseries date field library (mseries.Calendar.MDefaultPullDownConstraints):
// only the settings SimpleDateSelector makes on the pull-down calendar of MDateEntryField.
package mseries.Calendar;

public class MDefaultPullDownConstraints
{
	/** First day of the week in the pull-down (java.util.Calendar.SUNDAY ... SATURDAY). */
	public int firstDay = java.util.Calendar.SUNDAY;
	/** How the month is changed; this stand-in always shows "<" and ">" buttons. */
	public int changerStyle = 0;
}
