/*
 * Entry point that sets up logging, reads command-line options and takes the cash register from
 * EcrLogic. It then runs one mode: a single XML file, a single native receipt file, a single scale
 * XML file, or a poller on a native or scale directory. The directory modes, and a run with no
 * mode option, set startServer. If a numeric port was also given, a Jetty server is built and
 * handed to the register. Otherwise main registers a listener that writes a result file for each
 * finished receipt, then blocks on a monitor until notified or timed out, and exits.
 */
package ro.ixsanix.ecr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import org.mortbay.jetty.Server;
import org.mortbay.util.InetAddrPort;

import ro.ixsanix.ecr.datecs.nativeImpl.MP55Impl;
import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.Formatters;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.Validators;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.multilang.LangRoAll;
import ro.ixsanix.utils.plati.TipPlata;
import ro.ixsanix.utils.web.WebServerInterface;

/**
 * Clasa principala pentru lucrul cu un ecr.
 *
 */
public class EcrMain {

    public static final void main(String[] args) {
        //trimit output-ul si erorile la fis

        Logger.grabOutput = true;
        deleteErrorsFile();
        Logger.getInstance(6, "ecr.log");
        // Each option defaults to an empty string, so only options actually passed get through the
        // correctString checks below; secondsWait alone defaults to "30".
        String file = Utils.getCmdlineValue("-file", args, "");
        String nativeFile = Utils.getCmdlineValue("-nativefile", args, "");
        String nativeDir = Utils.getCmdlineValue("-nativedir", args, "");
        String portS = Utils.getCmdlineValue("-webserverport", args, "");
        String scalaFile = Utils.getCmdlineValue("-scalaFile", args, "");
        String scalaDir = Utils.getCmdlineValue("-scalaDir", args, "");
        String licenseCode = Utils.getCmdlineValue("-licenseCode", args, "");
        String secondsWaitBeforeExit = Utils.getCmdlineValue("-secondsWait", args, "30");
        // Stays -1 when the option is not an integer, and the final wait then has no timeout.
        int secondsWait = -1;
        File errorDir = FileUtils.getCurrentDirAsFile();
        File readFromDir = null;
        if (Validators.correctInteger(secondsWaitBeforeExit)) {
            secondsWait = Integer.parseInt(secondsWaitBeforeExit);
        }

        Logger.logDebug("EcrMain", Arrays.toString(args));
        EcrLogic ecrLogic = EcrLogic.getInstance(args, true, null);
        final AbstractCashRegister cashRegister = ecrLogic.getEcr();
        if (Validators.correctString(licenseCode)) {
            cashRegister.addLicenseCode(licenseCode);
        }
        boolean startServer = false;
        // Only the first matching mode in this chain runs, in the order file, nativefile,
        // nativedir, scalaFile, scalaDir; any further mode options are ignored.
        if (Validators.correctString(file)) {
            Logger.logDebug("EcrMain", "processing standard XML file");
            cashRegister.processXml(file);
        } else if (Validators.correctString(nativeFile)) {
            Logger.logDebug("EcrMain", "processing standard native file");
            try {
                String s = FileUtils.readFileToString(nativeFile);
                // A single native file is printed under the fixed order identifier "1".
                cashRegister.processBonFiscal(s, "1", -1);
            } catch (IOException e) {
                Logger.logException("EcrMain", e);
            }
        } else if (Validators.correctString(nativeDir)) {
            Logger.logDebug("EcrMain", "processing native dir :" + nativeDir + " in DAEMON MODE ");
            try {
                readFromDir = new File(nativeDir);
                // A missing path or a plain file shows an error dialog and ends the process with
                // status 1.
                if (!readFromDir.exists() || readFromDir.isFile()) {
                    DialogUtils.errorDialog(null, "Director inexistent : " + nativeDir, LangRoAll.nuPotContinua);
                    System.exit(1);
                }
                final File readFromDirFinal = readFromDir;
                Thread nativeReaderThread = new Thread() {
                    public void run() {
                        // Polls about every 100 ms for files ending in .inp in any letter case; an
                        // interrupt only cuts the sleep short.
                        while (true) {
                            try {
                                sleep(100);
                            } catch (InterruptedException e) {
                            }
                            File[] inpFiles = readFromDirFinal.listFiles(new FilenameFilter() {

                                public boolean accept(File dir, String name) {
                                    String fname = name.toLowerCase();
                                    if (fname.endsWith(".inp")) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            if (inpFiles != null && inpFiles.length > 0) {
                                for (int i = 0; i < inpFiles.length; i++) {
                                    File nativeFile = inpFiles[i];
                                    String nativeFilename = nativeFile.getAbsolutePath();
                                    try {
                                        String s = FileUtils.readFileToString(nativeFilename);
                                        String name = nativeFile.getName();
                                        int extensionStart = name.lastIndexOf(".");
                                        // The filter guarantees a dot, so the name without its
                                        // extension becomes the order identifier, e.g.
                                        // "order12.INP" gives "order12".
                                        name = name.substring(0, extensionStart);
                                        //il redenumesc inainte de tiparire: unul ce nu se poate redenumi ar fi tiparit la fiecare citire
                                        if (!nativeFile.renameTo(new File(nativeFilename + "_done"))) {
                                            // The renamed file ends in _done, so later polls no
                                            // longer match it; if the rename fails, the file is
                                            // skipped now and tried again on the next poll.
                                            continue;
                                        }
                                        cashRegister.processBonFiscal(s, name, -1);
                                    } catch (IOException e) {
                                        Logger.logException("EcrMain", e);
                                    }
                                }
                            }
                        }
                    }
                };
                nativeReaderThread.setName("Native reader thread");
                nativeReaderThread.start();
            } catch (Exception e) {
                Logger.logException("EcrMain", e);
                System.exit(1);
            }
            startServer = true;
        } else if (Validators.correctString(scalaFile)) {
            //cazul scalei 
            Logger.logDebug("EcrMain", "processing scala XML file");
            try {
                final Properties properties = new Properties();
                // The path is relative, so the working directory must contain conf/ecr; a missing
                // or unreadable file reaches the catch and exits with status 1.
                try (FileInputStream in = new FileInputStream("conf/ecr/scala_ecr.properties")) {
                    properties.load(in);
                }
                File currentFile = new File(scalaFile);
                processScalaXmlFile(properties, currentFile, cashRegister);
            } catch (Exception e) {
                Logger.logException("EcrMain", e);
                System.exit(1);
            }
        } else if (Validators.correctString(scalaDir)) {
            //cazul scalei in DAEMON
            Logger.logDebug("EcrMain", "processing scala XML dir :" + scalaDir + " in DAEMON MODE ");
            try {
                final Properties properties = new Properties();
                try (FileInputStream in = new FileInputStream("conf/ecr/scala_ecr.properties")) {
                    properties.load(in);
                }
                final File dir = new File(scalaDir);
                if (!dir.exists() || dir.isFile()) {
                    DialogUtils.errorDialog(null, "Director inexistent : " + scalaDir, LangRoAll.nuPotContinua);
                    System.exit(1);
                }
                //am directorul pe care il monitorizez
                //incerc sa pornesc monitorizarea
                Thread scalaReaderThread = new Thread() {
                    public void run() {
                        while (true) {
                            try {
                                sleep(100);
                            } catch (InterruptedException e) {
                            }
                            // Same polling scheme as the native reader, for .xml files;
                            // processScalaXmlFile adds a _done suffix to each file so it stops
                            // matching.
                            File[] xmlFiles = dir.listFiles(new FilenameFilter() {

                                public boolean accept(File dir, String name) {
                                    String fname = name.toLowerCase();
                                    if (fname.endsWith(".xml")) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            if (xmlFiles != null && xmlFiles.length > 0) {
                                for (int i = 0; i < xmlFiles.length; i++) {
                                    File currentFile = xmlFiles[i];
                                    try {
                                        processScalaXmlFile(properties, currentFile, cashRegister);
                                    } catch (Exception e) {
                                        Logger.logException(this, e);
                                        // A failure on any one file ends the whole process, not
                                        // just this thread.
                                        System.exit(1);
                                    }
                                }
                            }
                        } //e ciclu infinit
                    } //run
                };
                scalaReaderThread.setName("Scala reader thread");
                scalaReaderThread.start();
            } catch (Exception e) {
                Logger.logException("EcrMain", e);
                System.exit(1);
            }
            startServer = true;
        } else {
            //daca nu exist parametri , intotdeauna pornesc serverul
            startServer = true;
        }
        // The server starts only with a numeric port and a directory mode or no mode; single-file
        // modes fall to the wait branch even when a port is given.
        if (Validators.correctInteger(portS) && startServer) {
            Logger.logDebug("EcrMain", "starting as daemon webserver");
            //pornesc jetty ce incepe sa ruleze pe acel port
            try {
                int port = Integer.parseInt(portS);
                final Server s = new Server();
                s.addListener(new InetAddrPort(port));
                // The supplied interface ignores its port argument and returns the server built
                // here; the register receives it before start() is called.
                cashRegister.setWebserver(new WebServerInterface() {

                    public Object prepareWebServer(int port) {
                        return s;
                    }
                });
                s.start();
            } catch (Exception e) {
                // A startup failure is only logged, and main returns without calling systemExit.
                Logger.logException("EcrMain", e);
            }
        } else {
            final boolean startServerFinal = startServer;
            // Result files go to the watched native directory when there is one, otherwise to the
            // working directory.
            final File errorDirFinal = readFromDir != null ? readFromDir : errorDir;
            //trebuie sa verific si sa anterupm taskul dupa ce se termina bonul cu ultimele plati
            final Object waitO = new Object();
            // Writes one OK result file per finished receipt, holding the Z number, receipt number
            // and identifier; only a lastBon receipt outside the server modes wakes main.
            cashRegister.addListener(new EcrFeedbackInterface() {

                public void bonFinished(int idOrder, int nrBon, int nrZ, int idCasa, MP55Impl.CASA_EXPLAIN_MESSAGES explain_messages, String orderIdentifier, boolean lastBon) {
                    //scriu rezultatul OK intr-un fisier errors_<id>_<timestamp>.txt
                    String s = "OK;Z=" + nrZ + "|NR=" + nrBon + "|UNIQUE_ID=" + orderIdentifier;
                    writeErrorsToFile(errorDirFinal, s, orderIdentifier);
                    if (lastBon && !startServerFinal) {
                        synchronized (waitO) {
                            waitO.notify();
                        }
                    }
                }
            });
            // Example: the default "30" waits up to 30000 ms; with startServer true, or a
            // non-positive secondsWait, the wait has no timeout, and because the listener never
            // notifies when startServer is true, main stays here while the reader threads run.
            synchronized (waitO) {
                try {
                    //in DAEMON MODE (director) nu ma opresc dupa secondsWait
                    if (secondsWait > 0 && !startServer) {
                        waitO.wait(secondsWait * 1000L);
                    } else {
                        waitO.wait();
                    }
                } catch (InterruptedException e) {
                    //se termina oricum
                }
            }
            Utils.systemExit();
        }
    }

    /**
     * Write errors to file.
     *
     * @param currentDir the current dir
     * @param content the text written to the file
     * @param originalFilename the original filename
     */
    private static void writeErrorsToFile(File currentDir, String content, String originalFilename) {
        try {
            // The timestamp is appended so repeated results for the same identifier land in
            // separate files.
            String timestampAppend = Formatters.DATE_TIME_SECONDS_MILLIS_FORMAT.format(new Date());
            String file = "errors_" + originalFilename + "_" + timestampAppend + ".txt";
            String absFile = currentDir.getAbsolutePath() + File.separator + file;
            FileUtils.writeTextToFile(absFile, content);
        } catch (IOException e) {
            Logger.logException(EcrMain.class.getName(), e);
        }
    }

    /**
     * Delete errors file.
     */
    private static void deleteErrorsFile() {
        // Runs before the logger is set up; the boolean result is ignored, so a missing errors.txt
        // is not an error.
        new File("errors.txt").delete();
    }

    /**
     * Process scala xml file.
     *
     * @param properties the properties
     * @param scalaFile the scala file
     * @param cashRegister the cash register
     *
     * @throws Exception the exception
     */
    private static synchronized void processScalaXmlFile(Properties properties, File scalaFile, AbstractCashRegister cashRegister) throws Exception {
        // Static synchronized, so calls from main and from the scale reader thread serialize on
        // EcrMain.class; the importer parses the file into sales, payments and comments.
        ScalaXmlImporter handler = new ScalaXmlImporter(properties);
        Utils.importXml(handler, scalaFile.getAbsolutePath());
        Vector<String> toCheck = new Vector<String>();
        double total = 0;
        for (EcrSale ecrSale : handler.getSales()) {
            // The total uses the original unit price, while the list shown to the operator uses
            // the price after discount; e.g. quantity 2 at 3.50 adds 7.00.
            total += ecrSale.getQuantity() * ecrSale.getPpuOriginal();
            //pun si cantitatea in lista de verificare
            String detalii = ecrSale.getProduct() + " CANT: " + ecrSale.getQuantity() + " PRET UNITAR : " + ecrSale.getPpuDupaDiscount();
            toCheck.add(detalii);
        }
        // No default payment type is chosen here, so printBonFiscal receives null for it.
        TipPlata cashDefault = null;
        String title = "Verificati produsele !!";
        String message = Utils.getStringForJDialogList(title, "", toCheck);
        // The operator first sees every product line, then must confirm printing; declining shows
        // an error dialog and prints nothing.
        DialogUtils.okDialog(null, message, title);
        if (DialogUtils.confirmDialog(null, LangRoAll.tiparimBonFiscal, LangRoAll.confirmare)) {
            cashRegister.printBonFiscal(handler.getSales(), total, handler.getPlati(), cashDefault, handler.getComments(), "", -1);
        } //nu s-a confirmat  bonul fiscal
        else {
            DialogUtils.errorDialog(null, LangRoAll.operatieEsuata, LangRoAll.nuPotContinua);
        }
        // The rename happens whether or not printing was confirmed, and its result is not checked.
        scalaFile.renameTo(new File(scalaFile.getAbsolutePath() + "_done"));
    }
}
