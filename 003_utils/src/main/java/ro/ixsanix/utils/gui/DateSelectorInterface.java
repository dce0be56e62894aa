package ro.ixsanix.utils.gui;

import java.util.Date;

/**
 * A panel that selects a day or a period.
 */
public interface DateSelectorInterface
{
	void selectDay();

	void selectPeriod();

	void setStartDate(Date date);

	void setStopDate(Date date);
}
