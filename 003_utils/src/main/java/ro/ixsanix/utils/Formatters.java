package ro.ixsanix.utils;

import java.text.SimpleDateFormat;

/**
 * Formatele de data. Cele folosite in nume de fisiere nu contin ':' sau '/'.
 */
public class Formatters {

	// data de expirare a licentelor (scrisa ca ExportConstants.DATE_FORMAT)
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat DATE_AND_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	// nume de fisiere (backup, erori ecr)
	public static final SimpleDateFormat DATE_TIME_AND_SECONDS_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
	public static final SimpleDateFormat DATE_TIME_SECONDS_MILLIS_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");
	// nume de fisiere (export saga)
	public static final SimpleDateFormat DATE_FORMAT_RO = new SimpleDateFormat("dd-MM-yyyy");
	public static final SimpleDateFormat DOTTED_DATE_FORMAT_RO = new SimpleDateFormat("dd.MM.yyyy");
	public static final SimpleDateFormat SHORT_DATE_FORMAT_RO = new SimpleDateFormat("dd.MM.yy");
}
