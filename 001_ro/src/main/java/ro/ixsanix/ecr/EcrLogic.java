package ro.ixsanix.ecr;

import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.GuiUtils;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.multilang.LangRoAll;

/**
 * Casa de marcat a programului (una singura), construita dupa -ecrType.
 */
public class EcrLogic {

	private static EcrLogic instance;
	private AbstractCashRegister ecr;
	private boolean connected = false;

	private EcrLogic() {
	}

	/**
	 * Construieste casa la primul apel. Driverul casei cere instanta din firul lui, deci ea exista
	 * inaintea casei.
	 *
	 * @param exitOnError fara casa programul se opreste
	 * @param listener primeste bonurile terminate (poate fi null)
	 */
	public static synchronized EcrLogic getInstance(String[] args, boolean exitOnError, EcrFeedbackInterface listener) {
		EcrLogic logic = getInstance();
		if (logic.ecr == null) {
			String ecrType = Utils.getCmdlineValue("-ecrType", args, EcrFactory.DATECS_GEN3);
			logic.ecr = EcrFactory.getCashRegister(ecrType);
			if (logic.ecr == null) {
				DialogUtils.errorDialog(GuiUtils.currentFrame, "Casa de marcat necunoscuta sau fara setari : " + ecrType, LangRoAll.nuPotContinua);
				if (exitOnError) {
					Utils.systemExit();
				}
				return logic;
			}
		}
		if (listener != null) {
			logic.ecr.addListener(listener);
		}
		return logic;
	}

	public static synchronized EcrLogic getInstance() {
		if (instance == null) {
			instance = new EcrLogic();
		}
		return instance;
	}

	public AbstractCashRegister getEcr() {
		return ecr;
	}

	public void ecrConnected(boolean status) {
		if (connected != status) {
			Logger.logInfo(this, "Casa de marcat " + (status ? "conectata" : "deconectata"));
		}
		connected = status;
	}
}
