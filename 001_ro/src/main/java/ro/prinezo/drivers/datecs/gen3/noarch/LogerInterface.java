package ro.prinezo.drivers.datecs.gen3.noarch;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure.Raport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.DiagnosticResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.InfoCurentReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.LastDocumentPrinted;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.TaxRegistrationNumber;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others.CloseNonFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others.DebetingCrediting;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others.OpenNonFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.reports.ItemReportResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.reports.TaxRatesDruingPeriodResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.ClosingFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.OpeningFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.SubtotalResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.TotalResponse;

/**
 * What the protocol thread tells its owner: log lines, questions for the user, the connection
 * state and each reply of the device, by its kind.
 */
public interface LogerInterface {

	void addLog(String data);

	String getInitialLogPath();

	/**
	 * Returns after the user has seen the text.
	 */
	void addLogAndNotifyUser(String string);

	/**
	 * Returns the user's yes (true) or no.
	 */
	boolean addLogAndASKUser(String string);

	void translateRaportRaspuns(Raport raport);

	void translateInfoCurentReceipt(InfoCurentReceipt infoCurentReceipt);

	/**
	 * @param orderKey the key of the bon that read the number, null when none
	 * @param lastBon true when no bon is left in the queue
	 */
	void translateLastDocumentPrint(LastDocumentPrinted lastDocumentPrinted, String orderKey, boolean lastBon);

	void translateTaxRegistrationNumber(TaxRegistrationNumber taxRegistrationNumber);

	void translateDiagnostic(DiagnosticResponse diagnosticResponse);

	void translateCloseNonFiscalReceipt(CloseNonFiscalReceiptResponse closeNonFiscalReceiptResponse);

	void translateDebitingCrediting(DebetingCrediting debetingCrediting);

	void translateOpenNonFiscalReceipt(OpenNonFiscalReceiptResponse openNonFiscalReceiptResponse);

	void translateItemReport(ItemReportResponse itemReportResponse);

	void translateTaxRateDruingPeriod(TaxRatesDruingPeriodResponse taxRatesDruingPeriodResponse);

	void translateClosingFiscalReceipt(ClosingFiscalReceiptResponse closingFiscalReceiptResponse);

	void translateOpeningFiscalReceipt(OpeningFiscalReceiptResponse openingFiscalReceiptResponse);

	void translateSubtotal(SubtotalResponse subtotalResponse);

	void translateTotal(TotalResponse totalResponse);

	void connected(boolean status);
}
