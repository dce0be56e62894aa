// Stand-in for the mseries date field library (mseries.ui.MDateEntryField): a text field that
// formats and parses a Date with the given DateFormat, with a pull-down month calendar.
package mseries.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import mseries.Calendar.MDefaultPullDownConstraints;

public class MDateEntryField extends JPanel
{
	private final JTextField field = new JTextField(10);
	private final DateFormat format;
	private MDefaultPullDownConstraints constraints = new MDefaultPullDownConstraints();
	private Date minimum;
	private boolean showTodayButton;

	public MDateEntryField(DateFormat format)
	{
		super(new BorderLayout());
		this.format = format;
		add(field, BorderLayout.CENTER);
		JButton pullDown = new JButton("...");
		pullDown.setMargin(new Insets(0, 2, 0, 2));
		pullDown.addActionListener(e -> showPullDown());
		add(pullDown, BorderLayout.EAST);
	}

	public void setValue(Date date)
	{
		field.setText(format.format(date));
	}

	/** Parses the text; a date before the minimum is refused like text that is no date. */
	public Date getValue() throws ParseException
	{
		Date date = format.parse(field.getText().trim());
		if (minimum != null && date.before(minimum))
		{
			throw new ParseException("Data inainte de " + format.format(minimum), 0);
		}
		return date;
	}

	public void setEditable(boolean editable)
	{
		field.setEditable(editable);
	}

	public void setConstraints(MDefaultPullDownConstraints constraints)
	{
		this.constraints = constraints;
	}

	public void setMinimum(Date minimum)
	{
		this.minimum = minimum;
	}

	public void setShowTodayButton(boolean showTodayButton)
	{
		this.showTodayButton = showTodayButton;
	}

	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		field.setToolTipText(text);
	}

	private void showPullDown()
	{
		Calendar month = Calendar.getInstance();
		try
		{
			month.setTime(getValue());
		}
		catch (ParseException e)
		{
			// the text is no date: the pull-down opens on today
		}
		JPopupMenu popup = new JPopupMenu();
		fillMonth(popup, month);
		popup.show(this, 0, getHeight());
	}

	private void fillMonth(JPopupMenu popup, Calendar month)
	{
		popup.removeAll();
		JPanel head = new JPanel(new BorderLayout());
		head.add(changer("<", -1, popup, month), BorderLayout.WEST);
		head.add(new JLabel(new SimpleDateFormat("MMMM yyyy").format(month.getTime()), JLabel.CENTER));
		head.add(changer(">", 1, popup, month), BorderLayout.EAST);
		popup.add(head);
		JPanel days = new JPanel(new GridLayout(0, 7));
		String[] names = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++)
		{
			days.add(new JLabel(names[(constraints.firstDay - 1 + i) % 7 + 1], JLabel.CENTER));
		}
		Calendar day = (Calendar) month.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = (day.get(Calendar.DAY_OF_WEEK) - constraints.firstDay + 7) % 7; i > 0; i--)
		{
			days.add(new JLabel());
		}
		while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH))
		{
			final Date date = day.getTime();
			JButton dayButton = new JButton(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			dayButton.setMargin(new Insets(1, 1, 1, 1));
			dayButton.setEnabled(minimum == null || !date.before(minimum));
			dayButton.addActionListener(e -> choose(popup, date));
			days.add(dayButton);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		popup.add(days);
		if (showTodayButton)
		{
			JButton today = new JButton("Azi");
			today.addActionListener(e -> choose(popup, new Date()));
			popup.add(today);
		}
		popup.pack();
	}

	private JButton changer(String text, int months, JPopupMenu popup, Calendar month)
	{
		JButton changer = new JButton(text);
		changer.addActionListener(e -> {
			month.add(Calendar.MONTH, months);
			fillMonth(popup, month);
		});
		return changer;
	}

	private void choose(JPopupMenu popup, Date date)
	{
		setValue(date);
		popup.setVisible(false);
	}
}
