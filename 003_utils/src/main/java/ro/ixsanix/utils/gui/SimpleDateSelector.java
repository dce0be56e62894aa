/*
 * Swing panel for picking one date with an optional hh:mm time. Construction builds an inner grid
 * panel holding a date entry field and, when time is enabled, a time text field. The setters push
 * a Date into both fields, and getDates reads them back by parsing the time text and merging it
 * into the chosen day. Start and stop dates share the same two fields, so any period it reports
 * has identical ends.
 */
package ro.ixsanix.utils.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import mseries.Calendar.MDefaultPullDownConstraints;
import mseries.ui.MDateEntryField;

import ro.ixsanix.utils.DateUtils;
import ro.ixsanix.utils.Formatters;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;

public class SimpleDateSelector extends JPanel implements DateSelectorInterface
{
  private JLabel dateLabel, timeLabel;
	private MDateEntryField dateField;
	private JTextField timeField;


  /**
   * The no-argument form shows the time field.
   */
  public SimpleDateSelector()
  {
    setupLayout(true);
  }
  
  
  /**
   * @param withTime
   */
  public SimpleDateSelector(boolean withTime)
  {
    setupLayout(withTime);
  }
  
  
  /* (non-Javadoc)
   * @see ro.ixsanix.utils.gui.DateSelectorInterface#selectDay()
   */
  public void selectDay()
  {
    
  }


  /* (non-Javadoc)
   * @see ro.ixsanix.utils.gui.DateSelectorInterface#selectPeriod()
   */
  public void selectPeriod()
  {
   
  }


  /* (non-Javadoc)
   * @see ro.ixsanix.utils.gui.DateSelectorInterface#setStartDate(java.util.Date)
   */
  public void setStartDate(Date date)
  {
    // Start and stop both write the same fields, so setting one replaces whatever the other set.
    setStopDate(date);
  }


  /* (non-Javadoc)
   * @see ro.ixsanix.utils.gui.DateSelectorInterface#setStopDate(java.util.Date)
   */
  public void setStopDate(Date date)
  {
  	dateField.setValue(date);
  	// getDates later splits this text on ':' into hours and minutes, so text without that shape
  	// would bring up its error dialog.
  	String time = DateUtils.getTimeFromDate(date);
  	timeField.setText(time);
  }


  private JPanel createDatePanel(boolean withTime)
  {
    JPanel returnPanel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridheight = 1;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(0, 0, 0, 0);
    constraints.gridx = 0;
    constraints.gridy = 0;
    this.dateLabel = new JLabel("Data: ");
    returnPanel.add(this.dateLabel, constraints);
    constraints.gridx++;
    constraints.fill = GridBagConstraints.HORIZONTAL;
		// The field starts at today, uses Monday as the first day of the week, offers a today
		// button, and sets its earliest selectable date from DateUtils.getStartOfCentury().
		this.dateField = new MDateEntryField(Formatters.SHORT_DATE_FORMAT_RO);
		this.dateField.setValue(new Date());
		this.dateField.setEditable(true);
		MDefaultPullDownConstraints pullDownConstraints = new MDefaultPullDownConstraints();
    pullDownConstraints.firstDay = java.util.Calendar.MONDAY;
    pullDownConstraints.changerStyle = 2;
		this.dateField.setConstraints(pullDownConstraints);
		this.dateField.setToolTipText("Alege data");
		this.dateField.setMinimum(DateUtils.getStartOfCentury());
		this.dateField.setShowTodayButton(true);
    returnPanel.add(this.dateField, constraints);
    this.timeLabel = new JLabel("Ora (hh:mm)");
    // The time field is created even when it is not shown, so the setters and getDates never find
    // it null.
    this.timeField = new JTextField(5);
    this.timeField.setText("00:00");
    // Without time, the hidden field keeps "00:00", so getDates combines the date with midnight
    // unless a setter has written another time into it.
    if (withTime)
    {
      constraints.gridx++;
      returnPanel.add(this.timeLabel, constraints);
      constraints.gridx++;
      returnPanel.add(this.timeField, constraints);
    }
    return returnPanel;
  }


  private void setupLayout(boolean withTime)
  {
		JPanel datePanel = createDatePanel(withTime);
    this.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0;
    constraints.weighty = 0;
    constraints.gridheight = 1;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    // A 5 px gap sits above, left of and below the inner panel, with none on the right.
    constraints.insets = new Insets(5, 5, 5, 0);
    this.add(datePanel, constraints);
  }


  /**
   * Returns the selector itself, for callers that only hold the interface.
   */
  public JPanel getPanel()
  {
    return this;
  }
  
  
  /**
   * Both array slots hold the same Date object. If reading the date field throws ParseException,
   * the error is logged and both slots stay null, so callers must check for null.
   */
  public Date[] getDates()
  {
  	Date[] dates = new Date[2];
  	try 
  	{
      int h = 0;
      int m = 0;
  		Date d = this.dateField.getValue();
  		String time = this.timeField.getText();
      try
      {
        // Trace: "09:45" gives 9 and 45, and "9:45:10" ignores the third token. "9" throws
        // NoSuchElementException on the second nextToken, and "9:xx" throws NumberFormatException.
        // Both failures show an error dialog and fall back to 00:00.
        StringTokenizer st = new StringTokenizer(time, ":");
        h = Integer.parseInt(st.nextToken());
        m = Integer.parseInt(st.nextToken());
      }
      catch (NumberFormatException e)
      {
        DialogUtils.errorDialog(this, "Timp incorect : " + time, "Utilizez 00:00");        
        h = 0;
        m = 0;
      }
      catch (NoSuchElementException e)
      {
        DialogUtils.errorDialog(this, "Timp incorect : " + time, "Utilizez 00:00");        
        h = 0;
        m = 0;
      }
  		// Seconds and the final argument are passed as zero.
  		Date date = DateUtils.setTimeToDate(d, h, m, 0, 0);
  		dates[0] = date;
  		dates[1] = date;
		} 
  	catch (ParseException e) 
  	{
      Logger.logException(this, e);
		}
  	return dates;
  }

}
