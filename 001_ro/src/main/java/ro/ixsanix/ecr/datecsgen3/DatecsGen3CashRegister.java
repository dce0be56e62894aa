/*
 * Connects a Datecs gen3 driver to the cash register base class. The constructor picks a TCP or a
 * serial driver from the port setting and subclasses either one so that each licenceDriver run
 * reports the serie it read back here. Receipts are built as vectors of driver commands, either
 * parsed from native text or made from sales, comments and payments. Each receipt then waits until
 * a non-null serie has been reported before it goes to driver.addBon under its order identifier.
 * The driver calls back through UserNotifiyInterface to report finished receipts and to show or
 * ask things in dialogs.
 */
package ro.ixsanix.ecr.datecsgen3;

import java.util.Properties;
import java.util.Vector;

import ro.ixsanix.ecr.AbstractCashRegister;
import ro.ixsanix.ecr.EcrPlata;
import ro.ixsanix.ecr.EcrSale;
import ro.ixsanix.ecr.EcrUtils;
import ro.ixsanix.ecr.datecs.nativeImpl.MP55Impl;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.GuiUtils;
import ro.ixsanix.utils.gui.Validators;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.plati.Plata;
import ro.ixsanix.utils.plati.TipPlata;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.RegistrationOfSale;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales.Total;

/**
 * Casa de marcat Datecs (gen3) prin Dp25TcpImpl (port de forma prefix=host=port) sau
 * Dp25SerialImpl. Setari: port, speed (optional, pentru portul serial).
 */
public class DatecsGen3CashRegister extends AbstractCashRegister implements UserNotifiyInterface {

	private static final String TITLU = "Casa de marcat";

	/**
	 * Typed as the serial driver, yet it also holds the TCP variant, which Java only allows if
	 * Dp25TcpImpl extends Dp25SerialImpl.
	 */
	private Dp25SerialImpl driver;
	/**
	 * Driverul a citit seria casei si si-a verificat licenta.
	 */
	private boolean licenceChecked = false;

	public DatecsGen3CashRegister(Properties settings) {
		super(settings);
		String port = settings.getProperty("port");
		// The port setting must be present, since indexOf on a missing value throws. Any '=' in it
		// selects the TCP driver; otherwise the value is used as a serial port name.
		if (port.indexOf('=') >= 0) {
			driver = new Dp25TcpImpl(port, licenseCodes, this) {

				@Override
				public synchronized void licenceDriver() {
					super.licenceDriver();
					// Runs after the driver's own check, so serie holds whatever that check read;
					// a null serie leaves receipt threads waiting.
					licenceChecked(serie);
				}
			};
		} else {
			String speed = settings.getProperty("speed");
			// A speed that is missing or not an integer is passed as null instead of a number.
			driver = new Dp25SerialImpl(port, licenseCodes, Validators.correctInteger(speed) ? Integer.valueOf(speed) : null, this) {

				@Override
				public synchronized void licenceDriver() {
					super.licenceDriver();
					licenceChecked(serie);
				}
			};
		}
	}

	/**
	 * Only a non-null serie sets the flag, and nothing clears it afterwards. notifyAll wakes every
	 * thread parked in waitLicenceCheck, which uses the same monitor.
	 */
	private synchronized void licenceChecked(String serie) {
		if (serie != null) {
			licenceChecked = true;
			notifyAll();
		}
	}

	/**
	 * Bonurile se dau driverului doar dupa ce si-a verificat licenta: pana atunci el se crede
	 * licentiat.
	 */
	private synchronized void waitLicenceCheck() {
		// The loop re-tests the flag after each wakeup, and interrupts are swallowed, so a caller
		// stays blocked until a serie is reported.
		while (!licenceChecked) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public void addLicenseCode(String licenseCode) {
		super.addLicenseCode(licenseCode);
		// Reruns the driver check, which goes through the override above and can release receipts
		// that are waiting.
		driver.licenceDriver();
	}

	/**
	 * Bonul nativ: cate o comanda a casei pe linie, "cod,parametri" (codul zecimal), intre deschiderea
	 * si inchiderea bonului fiscal.
	 */
	@Override
	public void processBonFiscal(String bonFiscal, String orderIdentifier, int idOrder) {
		Vector<Command> commands = new Vector<Command>();
		// Dropping '\r' makes CRLF text split like LF text. A line is skipped if it has no comma,
		// starts with one, or its prefix is not an integer. For example, "12,a,b" becomes code 12
		// with parameters "a,b".
		for (String line : Utils.splitString(bonFiscal.replace("\r", ""), '\n')) {
			int comma = line.indexOf(',');
			if (comma > 0 && Validators.correctInteger(line.substring(0, comma).trim())) {
				commands.add(new Gen3Command(Integer.parseInt(line.substring(0, comma).trim()), line.substring(comma + 1)));
			}
		}
		// Blocks the caller, possibly indefinitely, until the licence check has reported.
		waitLicenceCheck();
		driver.addBon(commands, orderIdentifier);
	}

	/**
	 * Fara plata implicita (bonurile de la cantar) ultima plata achita restul; fara plati bonul se
	 * plateste numerar.
	 */
	@Override
	public void printBonFiscal(Vector<EcrSale> sales, double total, Vector<Plata> plati, TipPlata defaultTipPlata, Vector<String> comments, String orderIdentifier, int idOrder) {
		Vector<Command> commands = new Vector<Command>();
		for (EcrSale sale : sales) {
			commands.add(new RegistrationOfSale(sale.getProduct(), sale.getGrupaTva(), sale.getPpuDupaDiscount(), sale.getQuantity()));
		}
		for (String comment : comments) {
			// Comments go after all sale lines and before the totals.
			commands.add(new Gen3Command(Gen3Command.FISCAL_TEXT, comment));
		}
		if (plati.isEmpty()) {
			// A single total with payment code 'P' and no amount.
			commands.add(new Total(null, null, 'P', null));
		} else {
			if (defaultTipPlata == null) {
				defaultTipPlata = new TipPlata(plati.lastElement().getIdTipPlata());
			}
			for (EcrPlata plata : EcrUtils.getEcrPlati(plati, this, defaultTipPlata)) {
				// The first character of the ECR mapping is the payment code. The default payment
				// is sent with no amount, and every other payment with its sum.
				commands.add(new Total(null, null, plata.getEcrMapping().charAt(0), plata.isDefault() ? null : Double.valueOf(plata.getSuma())));
			}
		}
		waitLicenceCheck();
		driver.addBon(commands, orderIdentifier);
	}

	@Override
	public String getFeedback(String identifier) {
		return driver.getFeedback(identifier);
	}

	public void bonFinished(int nrBon, int nrZ, int idOrder, String orderIdentifier, int idCasa, boolean lastBon) {
		// The explain message is always OK on this path.
		notifyBonFinished(idOrder, nrBon, nrZ, idCasa, MP55Impl.CASA_EXPLAIN_MESSAGES.OK, orderIdentifier, lastBon);
	}

	public void showTextToUserAndWait(String text) {
		// Both dialogs use the current frame and the fixed title, and they block until the user
		// answers.
		DialogUtils.okDialog(GuiUtils.currentFrame, text, TITLU);
	}

	public boolean askTextToUserAndWait(String text) {
		return DialogUtils.confirmDialog(GuiUtils.currentFrame, text, TITLU);
	}
}
