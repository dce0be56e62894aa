/*
 * Connects the fiscal printer protocol thread to a serial port through purejavacomm, and keeps a
 * persistent record of which receipt number was printed for each order key. The constructor stores
 * the port and licence settings, creates the two persistent lists, and installs the logging and
 * response callback object on the inherited fields. It calls start() only as its last step.
 * restartSocket opens the port and hands its streams to the inherited inputStream and outputStream
 * fields. The one response handler that does work, last-document-printed, feeds addFeedback, and
 * getFeedback later reads that record back as pipe-separated text.
 */
package ro.ixsanix.ecr.datecsgen3;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import purejavacomm.CommPortIdentifier;
import purejavacomm.NoSuchPortException;
import purejavacomm.PortInUseException;
import purejavacomm.SerialPort;
import purejavacomm.UnsupportedCommOperationException;

import ro.ixsanix.ecr.EcrLogic;
import ro.ixsanix.ecr.datecs.nativeImpl.Bon;
import ro.ixsanix.ecr.datecs.nativeImpl.PersistentList;
import ro.ixsanix.ecr.datecs.nativeImpl.PortSettingsPureJava;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.gui.GuiUtils;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.multilang.LangRoAll;
import ro.prinezo.drivers.datecs.gen3.noarch.LogerInterface;
import ro.prinezo.drivers.datecs.gen3.noarch.ProtocolThread;
import ro.prinezo.drivers.datecs.gen3.noarch.QueBoonAbstract;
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

public class Dp25SerialImpl extends ProtocolThread {

    private SerialPort serialPort;
    protected String portName;
    /**
     * Shared by every instance because it is static; it is the owner name passed to open() and the
     * prefix of the error dialogs.
     */
    protected static String driverName = "Dp25SerialImpl";
    /**
     * This is the caller's own vector, not a copy, so the add in the constructor also changes the
     * caller's list.
     */
    private Vector<String> licenses;
    protected PersistentList feedbackList;
    /**
     * The default is kept when the constructor gets a null speed, which is what the TCP subclass
     * always passes.
     */
    protected int speed = 38400;
    protected UserNotifiyInterface userNotifiyInterface;

    public void setUserNotifiyInterface(UserNotifiyInterface userNotifiyInterface) {
        this.userNotifiyInterface = userNotifiyInterface;
    }

    /**
     * Stores the receipt number as text against the order key, then tells the user interface with
     * fixed -1, -1 and 1 arguments; for example, nrBon 57 and key "A1" store Bon("A1", "57").
     */
    private void addFeedback(String orderKey, int nrBon, boolean lastBon) {
        System.out.println("primit " + nrBon + " for orderkey : " + orderKey);
        Bon bon = new Bon(orderKey, nrBon + "");
        feedbackList.addBon(bon);
        userNotifiyInterface.bonFinished(nrBon, -1, -1, orderKey, 1, lastBon);
    }

    /**
     * licenceCodes must not be null, because the constructor adds to it; userNotifiyInterface is
     * used later by the callbacks, not here.
     */
    public Dp25SerialImpl(String portName, Vector<String> licenceCodes, Integer speed, UserNotifiyInterface userNotifiyInterface) {
        super();
        this.userNotifiyInterface = userNotifiyInterface;
        this.portName = portName;
        licenses = licenceCodes;

        if (speed != null) {
            this.speed = speed;
        }

        // Appends a fixed code to the caller's list, so licenceDriver always has at least one
        // candidate to check.
        licenses.add("LICENSE_CODE_PLACEHOLDER");

        // Both list names are fixed strings, so every instance of this class and of its subclass
        // passes the same names.
        bonsQueue = new QueBoonAbstract("_datecs_gen3_persistent_product_list");
        feedbackList = new PersistentList("_datecs_gen3_persistent_feedback_list");

        // Only the log methods, translateLastDocumentPrint and connected do any work; every other
        // response type is received and ignored.
        logerInterface = new LogerInterface() {

            @Override
            public void addLog(String data) {
                // Inside this anonymous class, this refers to the callback object, not the driver,
                // so log entries carry that object.
                Logger.logDebug(this, data);
            }

            @Override
            public String getInitialLogPath() {
                return null;
            }

            @Override
            public void addLogAndNotifyUser(String string) {
                Logger.logDebug(this, string);
                // Blocks until the user interface method returns.
                userNotifiyInterface.showTextToUserAndWait(string);
            }

            @Override
            public boolean addLogAndASKUser(String string) {
                Logger.logDebug(this, string);
                return userNotifiyInterface.askTextToUserAndWait(string);
            }

            @Override
            public void translateRaportRaspuns(Raport raport) {
            }

            @Override
            public void translateInfoCurentReceipt(InfoCurentReceipt infoCurentReceipt) {
            }

            @Override
            public void translateLastDocumentPrint(LastDocumentPrinted lastDocumentPrinted, String orderKey, boolean lastBon) {
                // This is the only path that fills the feedback list.
                addFeedback(orderKey, lastDocumentPrinted.getLastDocNumber(), lastBon);
            }

            @Override
            public void translateTaxRegistrationNumber(TaxRegistrationNumber taxRegistrationNumber) {
            }

            @Override
            public void translateDiagnostic(DiagnosticResponse diagnosticResponse) {
            }

            @Override
            public void translateCloseNonFiscalReceipt(CloseNonFiscalReceiptResponse closeNonFiscalReceiptResponse) {
            }

            @Override
            public void translateDebitingCrediting(DebetingCrediting debetingCrediting) {
            }

            @Override
            public void translateOpenNonFiscalReceipt(OpenNonFiscalReceiptResponse openNonFiscalReceiptResponse) {
            }

            @Override
            public void translateItemReport(ItemReportResponse itemReportResponse) {
            }

            @Override
            public void translateTaxRateDruingPeriod(TaxRatesDruingPeriodResponse taxRatesDruingPeriodResponse) {
            }

            @Override
            public void translateClosingFiscalReceipt(ClosingFiscalReceiptResponse closingFiscalReceiptResponse) {
            }

            @Override
            public void translateOpeningFiscalReceipt(OpeningFiscalReceiptResponse openingFiscalReceiptResponse) {
            }

            @Override
            public void translateSubtotal(SubtotalResponse subtotalResponse) {
            }

            @Override
            public void translateTotal(TotalResponse totalResponse) {
            }

            @Override
            public void connected(boolean status) {
                EcrLogic.getInstance().ecrConnected(status);
            }
        };

        // Runs after every field the callbacks and the thread read has been set.
        start();
    }

    /**
     * Resets licensed to false first, so an empty list leaves the driver unlicensed; the first
     * code that isLicensed accepts for serie sets it and ends the loop.
     */
    @Override
    public synchronized void licenceDriver() {
        licensed = false;
        for (int i = 0; (i < licenses.size()) && !licensed; i++) {
            String s = licenses.get(i);
            if (isLicensed(serie, s)) {
                licensed = true;
                break;
            }
        }
    }

    /**
     * Closes any open port and waits 3 s before reopening. Returns true only after both streams
     * are assigned; each handled failure returns false.
     */
    @Override
    public boolean restartSocket() {
        try {
            if (serialPort != null) {
                serialPort.close();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
            }

            int dataBits = purejavacomm.SerialPort.DATABITS_8;
            int stopBits = purejavacomm.SerialPort.STOPBITS_1;
            int parity = purejavacomm.SerialPort.PARITY_NONE;
            serialPort = null;

            boolean portFound = false;
            CommPortIdentifier portId = null;
            // Matches case-insensitively on either the full name or the name with "/dev/" removed,
            // so portName "/dev/ttyUSB0" matches an identifier named "ttyUSB0".
            Enumeration portList = purejavacomm.CommPortIdentifier.getPortIdentifiers();
            while (portList.hasMoreElements()) {
                portId = (purejavacomm.CommPortIdentifier) portList.nextElement();
                System.out.println("port : name " + portId.getName() + " owner " + portId.getCurrentOwner() + " portType " + portId.getPortType() + " owned " + portId.isCurrentlyOwned());
                String shortPortName = portName.replace("/dev/", "");
                String curentElementPortName = portId.getName();
                if (curentElementPortName.equalsIgnoreCase(portName) || curentElementPortName.equalsIgnoreCase(shortPortName)) {
                    Logger.logDebug(this, "Found port: " + portName);
                    portFound = true;
                    break;
                }
            }
            // If the scan finds nothing, a direct lookup by the full name is tried; if that also
            // fails, the user sees an error dialog and the method returns false.
            if (!portFound) {
                try {
                    portId = purejavacomm.CommPortIdentifier.getPortIdentifier(portName);
                } catch (NoSuchPortException e) {
                    Logger.logException(this, e);
                    DialogUtils.errorDialog(GuiUtils.currentFrame, new StringBuilder().append(driverName).append(": port incorect : \"").append(portName).append("\".").append(" Corectati si reporniti !!").toString(), LangRoAll.nuPotContinua);
                    return false;
                }
            }

            // The settings object only carries the values through; the port is set to 8 data bits,
            // 1 stop bit and no parity at the chosen speed.
            PortSettingsPureJava settings = new PortSettingsPureJava();
            settings.setName(portName);
            settings.setSpeed(speed);
            settings.setDataBits(dataBits);
            settings.setStopBits(stopBits);
            settings.setPariry(parity);
            // Waits up to 2000 ms for the port to be released by another owner.
            serialPort = (purejavacomm.SerialPort) portId.open(driverName, 2000);
            serialPort.setSerialPortParams(settings.getSpeed(), settings.getDataBits(), settings.getStopBits(), settings.getPariry());

            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();

            return true;

        } catch (PortInUseException e) {
            // A busy port is reported to the user; the other two failures are only logged. All
            // three close the port if it was opened.
            DialogUtils.errorDialog(GuiUtils.currentFrame, new StringBuilder().append(driverName).append(": port ocupat : \"").append(portName).append("\" .").append("<br> Verificati ce aplicatii folosesc portul, SAU incercati mai tarziu, SAU restart").toString(), LangRoAll.nuPotContinua);
            if (serialPort != null) {
                serialPort.close();
            }
        } catch (UnsupportedCommOperationException e) {
            Logger.logException(this, e);
            if (serialPort != null) {
                serialPort.close();
            }
        } catch (IOException e) {
            Logger.logException(this, e);
            if (serialPort != null) {
                serialPort.close();
            }
        }
        return false;
    }

    /**
     * Builds "identifier|Z|receipt|explain", or "identifier|NOT_FOUND" when the key has no record,
     * for example "A1|NOT_FOUND".
     */
    public String getFeedback(String identifier) {
        Bon b = feedbackList.getByIdentifier(identifier);
        if (b != null) {
            return identifier + "|" + b.getCasaZ() + "|" + b.getCasaBon() + "|" + b.getCasaExplain().toString();
        } else {
            return identifier + "|" + "NOT_FOUND";
        }

    }

    /**
     * Empties the persistent list, so getFeedback returns NOT_FOUND for every key until new
     * receipts arrive.
     */
    public void clearFeedbackFile() {
        feedbackList.clear();
    }
}
