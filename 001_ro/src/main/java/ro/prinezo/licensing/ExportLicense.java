/*
 * Writes license data into a Memshare node tree and reads license files back from it. Every export
 * entry point logs in first, then createUpperTree builds the Licentiere, partner, client and
 * database chain plus a Cereri node. After that come microsheets, a 'pc - date' child node, an
 * optional uploaded file and tags. The node, tag, file and microsheet helpers each call
 * attemptConnection, which retries login before giving up, and failures come back as null, false
 * or -1, with exceptions only printed. The single instance keeps one MemshareClient taken at
 * construction. requestApps and requestModules fetch line lists from fixed URLs.
 */
package ro.prinezo.licensing;

import eu.memshare.export.dao.MemshareFile;
import eu.memshare.export.dao.MemshareNode;
import eu.memshare.export.dao.NodeFilter;
import eu.memshare.export.main.MemshareClient;
import eu.memshare.filetransfer.FileTransferStatusListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Vector;

import ro.ixsanix.utils.DateUtils;
import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.Formatters;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.GuiUtils;
import ro.ixsanix.utils.gui.Validators;
import ro.ixsanix.utils.gui.dialogs.DialogUtils;
import ro.ixsanix.utils.multilang.LangRoAll;

/**
 * Class used for connecting to memshare and get the respective license based either a pc name or a XML file.
 */
public class ExportLicense {

    /**
     * Target and account that login() passes to loginAndConnect on every attempt.
     */
    private static final String target_ip = "tcp://memshare.eu:33333";

    private static final String user = "licensing@example.com";
    private static final String password = "<password>";
    private static final String username_schema_owner = "schema-owner@example.com";

    /**
     * Plain-text lists read by requestApps and requestModules, where each line of the response
     * becomes one Vector element.
     */
    private static final String MODULES_URL = "http://files.example/modules.txt",
            APPS_URL = "http://files.example/apps.txt";
    private MemshareClient memClient;
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ExportLicense singleInstance;

    private final static String TAG = ExportLicense.class.getSimpleName() + " : ";

    private ExportLicense() {
        memClient = MemshareClient.getInstance();
    }

    public static ExportLicense getInstance() {
        if (singleInstance == null) {
            singleInstance = new ExportLicense();
        }
        return singleInstance;
    }

    /**
     * Returns false both when loginAndConnect reports no connection and when it throws, and in the
     * second case the exception is only printed.
     */
    private boolean login() {
        boolean connected = false;
        try {
            connected = memClient.loginAndConnect(target_ip, user, password, username_schema_owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }


    /**
     * Exports a license described by an XML file. The database node gets the file's database
     * microsheets, and a PC node titled from the file gets the license microsheets, the file
     * itself, a license=migrate tag and an empty hdd tag. Returns -1 if the first login fails,
     * null if the tree or PC node cannot be made or the file gives no title, and otherwise the PC
     * node id.
     */
    public Long exportXMLFile(File xmlFile, String partnerName, String clientName, String _name,
                              String bdName, Integer noOfDays) {
        if (!login()) {
            DialogUtils.errorDialog(GuiUtils.currentFrame,
                    "Nu ma pot conecta la Memshare! Verificati conexiunea la Internet sau contactati adminul.",
                    LangRoAll.eroare);
            return -1L;
        }

        // Today shifted by noOfDays in DATE_FORMAT's pattern. A null noOfDays fails when it is
        // unboxed inside getFutureDate.
        String expireDate = getFutureDate(noOfDays, ExportConstants.DATE_FORMAT.toPattern());

        Long bdId = createUpperTree(partnerName, clientName, bdName);
        if (bdId == null) {
            System.err.println(TAG + "Node with parent_id : '" + bdId + "' was not added!");
            return null;
        }
        Map<String, List<Map<String, String>>> bdMicrosheets = ExportUtils.getBdMicrosheets(xmlFile);
        // The boolean result is ignored, so the export goes on even if the database microsheets
        // were not stored.
        addMicrosheets(bdId, bdMicrosheets);
        Map<String, List<Map<String, String>>> licenseMicrosheets = ExportUtils.getLicenseMicrosheets(xmlFile, _name, expireDate);
        // An empty or null title ends the export with null after the database microsheets have
        // already been sent.
        String pcNodeTitle = ExportUtils.composePcNodeTitle(xmlFile);
        if (pcNodeTitle != null && !pcNodeTitle.isEmpty()) {
            // Saved directly rather than through createNewNode, so no reconnection attempt comes
            // before this call.
            Long pcNodeId = memClient.saveMemshareNode(bdId, pcNodeTitle);
            if (pcNodeId == null) {
                System.err.println(TAG + "Node with id : '" + pcNodeId + "' and title : '" + pcNodeTitle + "was not added!");
                return null;
            }
            addMicrosheets(pcNodeId, licenseMicrosheets);
            addFile(pcNodeId, xmlFile);
            Map<String, List<String>> pcNodeTagsMap = new HashMap<>();
            pcNodeTagsMap.put(ExportConstants.LICENSE_TAG, Arrays.asList(ExportConstants.MIGRATE_TAG_VALUE));
            pcNodeTagsMap.put(ExportConstants.HDD_TAG, new ArrayList<String>());
            // The boolean result of addTags is ignored here, so the node id is returned even if
            // tagging failed.
            addTags(pcNodeId, pcNodeTagsMap);
            return pcNodeId;
        }
        return null;
    }


    /**
     * Re-exports a license held in a bean. Common attributes go on the database node, and a new
     * 'pc - date' node gets the bean attributes, the uploaded file, a license=extend tag and an
     * empty hdd tag. Returns -1 on login or node failure, or else the new node id, and tag
     * failures are only logged.
     */
    public long exportJson(File jsonFile, LicenseBean bean, String partnerName, String clientName, String _name,
                           String bdName, int days) {
        if (!login()) {
            DialogUtils.errorDialog(GuiUtils.currentFrame,
                    "Nu ma pot conecta la Memshare! Verificati conexiunea la Internet sau contactati adminul.",
                    LangRoAll.eroare);
            return -1;
        }
        Long bdNodeId = createUpperTree(partnerName, clientName, bdName);
        if (bdNodeId == null || bdNodeId == -1) {
            System.err.println(TAG + "Something went wrong and the upper tree was not created in Memshare!");
            return -1;
        }
        String expireDate = ExportUtils.getPropertyFromAttributes(bean,
                ExportEnums.LicenseMicrosheet.Licenta_App.name(),ExportEnums.Licenta_App.data_expirare.name());

        Date eDate = null;
        try {
            // The expiry text must match Formatters.DATE_FORMAT. On a mismatch only a message and
            // a stack trace are printed and eDate stays null.
            eDate = Formatters.DATE_FORMAT.parse(expireDate);
        } catch (ParseException e) {
            System.err.println(TAG + "Error while parsing date from JSON : " + expireDate);
            e.printStackTrace();
        }

        Date newDate = DateUtils.addDaysToDate(eDate,days);

        expireDate = Formatters.DATE_FORMAT.format(newDate);
        List<Map<String, String>> commonAttr = new ArrayList<>();
        commonAttr.add(bean.getCommonAttr());
        Map<String, List<Map<String, String>>> map = new HashMap<>();
        map.put(ExportEnums.LicenseMicrosheet.Licenta_Attr_Comune.name(), commonAttr);
        addMicrosheets(bdNodeId, map);
        String titleDate = Formatters.DATE_AND_TIME_FORMAT.format(new Date());
        // The title joins the PC name and the current time as 'pcName - time', and
        // getLicenseNodeId later finds the node by the PC name inside this title.
        String nodeTitle = String.format(ExportConstants.PC_NODE_TITLE_FORM, bean.getPcName(), titleDate);

        Long newNodeId = createNewNode(bdNodeId, nodeTitle);
        if (newNodeId == null || newNodeId == -1) {
            System.err.println(TAG + "Something went wrong and the license node was not created in Memshare!");
            return -1;
        }
        addMicrosheets(newNodeId, bean.getAttributes());
        //rename the file
        String tmp = FileUtils.getTempDir();
        // The upload is named 'original_' plus the local computer name in the temp directory, the
        // form findAndGetLicenseFile searches for. If renameTo succeeds, the caller's file no
        // longer exists under its old path.
        File newFile = new File(tmp + File.separator + ExportConstants.ORIGINAL_PREFIX + "_" + Utils.localComputerName);
        jsonFile.renameTo(newFile);
        //now send the new file
        addFile(newNodeId, newFile);
        //set the tags
        Map<String, List<String>> licenseTags = new HashMap<>();
        licenseTags.put(ExportConstants.HDD_TAG, new ArrayList<String>());
        List<String> tagValues = new ArrayList<>();
        tagValues.add(ExportConstants.EXTEND_TAG_VALUE);
        licenseTags.put(ExportConstants.LICENSE_TAG, tagValues);
        boolean sentTags = addTags(newNodeId, licenseTags);
        if (!sentTags) {
            System.err.println(TAG + "Something went wrong while sending the tags!");
        }
        return newNodeId;
    }

    /**
     * Adds addDays to the current date through DAY_OF_YEAR, so months and years roll over, and a
     * negative value gives a past date. A fresh SimpleDateFormat is built for each call from the
     * pattern; for example 10 with dd/MM/yyyy gives the date ten days ahead in that form.
     */
    public static String getFutureDate(Integer addDays, String pattern) {
        Calendar utilCalendar = Calendar.getInstance();
        utilCalendar.setTime(new Date());
        utilCalendar.add(Calendar.DAY_OF_YEAR, addDays);

        Date returnDate = utilCalendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(returnDate);
    }

    /**
     * Creates the chain Licentiere, partner, client, database, tagging the last three as partner,
     * client and bd, and adds a Cereri node tagged requests under the client next to the database
     * node. Any null node id aborts with null, while tag failures are only logged. Returns the
     * database node id.
     */
    private Long createUpperTree(String partenerName, String clientName, String bdName) {
        Long licenseParent = createNewNode(null, ExportConstants.LICENSE_PARENT_NODE_TITLE);
        if (licenseParent == null) {
            return null;
        }
        Long partnerNodeId = createNewNode(licenseParent, partenerName);
        if (partnerNodeId == null) {
            return null;
        }
        Map<String, List<String>> partnerTagsMap = new HashMap<>();
        partnerTagsMap.put(ExportConstants.PARTNER_TAG, new ArrayList<String>());
        if (!addTags(partnerNodeId, partnerTagsMap)) {
            System.err.println(TAG + " Tag :" + ExportConstants.PARTNER_TAG + " was not added.");
        }
        Long clientNodeId = createNewNode(partnerNodeId, clientName);
        if (clientNodeId == null) {
            return null;
        }
        Map<String, List<String>> clientTagsMap = new HashMap<>();
        clientTagsMap.put(ExportConstants.CLIENT_TAG, new ArrayList<String>());
        if (!addTags(clientNodeId, clientTagsMap)) {
            System.err.println(TAG + " Tag :" + ExportConstants.CLIENT_TAG + " was not added.");
        }
        Long bdNodeId = createNewNode(clientNodeId, bdName);
        if (bdNodeId == null) {
            return null;
        }
        Map<String, List<String>> bdTagsMap = new HashMap<>();
        bdTagsMap.put(ExportConstants.DB_TAG, new ArrayList<String>());
        if (!addTags(bdNodeId, bdTagsMap)) {
            System.err.println(TAG + " Tag :" + ExportConstants.DB_TAG + " was not added.");
        }
        // The database node already exists at this point, yet a failure here still returns null
        // for the whole tree.
        Long requestsNodeID = createNewNode(clientNodeId, ExportConstants.REQUESTS_NODE_TITLE);
        if (requestsNodeID == null) {
            return null;
        }
        Map<String, List<String>> reqTagMap = new HashMap<>();
        reqTagMap.put(ExportConstants.REQUESTS_TAG, new ArrayList<String>());
        if (!addTags(requestsNodeID, reqTagMap)) {
            System.err.println(TAG + " Tag :" + ExportConstants.REQUESTS_TAG + " was not added.");
        }
        return bdNodeId;
    }

    /**
     * Sends all tags in one saveMemshareTags call with the flag true, and a null or false reply
     * counts as failure. Returns false without sending when no connection can be made.
     */
    private boolean addTags(Long nodeId, Map<String, List<String>> tagsMap) {
        boolean result = true;
        System.out.println(TAG + "Adding tags to node : parent_id : " + nodeId + " ; tags : " + tagsMap);
        if (!attemptConnection()) {
            return false;
        }
        Boolean tagsAdded = memClient.saveMemshareTags(nodeId, tagsMap, true);

        if (tagsAdded == null || !tagsAdded) {
            result = false;
            System.err.println(TAG + "Tags: '" + tagsMap + "' were not added to node with id:" + nodeId);
        }
        return result;
    }

    /**
     * Uploads with progress printed by a new listener. A FileNotFoundException is printed and
     * turns into false, as does a null or false reply.
     */
    private boolean addFile(Long nodeId, File xmlFile) {
        boolean result = true;
        System.out.println(TAG + "Adding file to node with id : " + nodeId);
        if (!attemptConnection()) {
            return false;
        }
        Boolean fileSaved = null;
        try {
            fileSaved = memClient.saveMemshareFile(nodeId, xmlFile, getFileTransferListener());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (fileSaved == null || !fileSaved) {
            result = false;
            System.err.println(TAG + "File: '" + xmlFile.getName() + "' was not added to node with id:" + nodeId);
        }
        return result;
    }

    /**
     * Microsheets are keyed by sheet name, each holding a list of row maps, and the method returns
     * true only on a TRUE reply. The closing message is printed even after a failed save.
     */
    private boolean addMicrosheets(Long nodeId, Map<String, List<Map<String, String>>> microsheets) {
        boolean result = false;

        if (!attemptConnection()) {
            System.err.println(TAG + "Adding microsheets for node with id: " + nodeId + " failed.");
            return result;
        }

        Boolean microsheetsAdded = memClient.saveMemshareMicrosheet(nodeId, microsheets, true);
        if (microsheetsAdded == null || !microsheetsAdded) {
            System.err.println(TAG + "Microsheets were not added to node with id:" + nodeId);
        } else {
            result = true;
        }

        System.out.println(TAG + "Microsheet added to node with id= " + nodeId + "\n" + microsheets);

        return result;
    }

    /**
     * Keeps a live connection as it is. Otherwise it calls login up to ten times back to back with
     * no pause and stops at the first success; the error line is printed only after all ten fail.
     */
    private boolean attemptConnection() {
        boolean result = false;
        if (memClient == null || !memClient.connected()) {
            for (int i = 0; i < 10; i++) {
                boolean successConnected = login();
                if (successConnected) {
                    result = true;
                    break;
                }
                result = false;
            }
        } else {
            result = true;
        }

        if (!result) {
            System.err.print(TAG + "Can't connect to Memshare!");
        }
        return result;
    }

    /**
     * Returns the id from saveMemshareNode, or null when no connection can be made. A null
     * parentId is what createUpperTree passes for the Licentiere node.
     */
    private Long createNewNode(Long parentId, String nodeTitle) {
        Long nodeId = null;
        System.out.println(TAG + "Adding node : parent_id : " + parentId + " ; node_title : " + nodeTitle);

        if (!attemptConnection()) {
            System.err.println(TAG + "Node " + nodeTitle + " was not added!");
            return null;
        }
        nodeId = memClient.saveMemshareNode(parentId, nodeTitle);
        return nodeId;
    }

    /**
     * Downloads into licenseDestinationFile the file whose name contains 'original' from the PC's
     * open license node. If several names match, the last one in the list wins. Returns false when
     * the node, the file or a connection is missing, or when the download throws.
     */
    private boolean findAndGetLicenseFile(String pcName, Long bdID, File licenseDestinationFile) {
        List<MemshareFile> licenseFiles;
        Long licenseNodeID = getLicenseNodeId(pcName, bdID);
        if (licenseNodeID == null) {
            return false;
        }
        if (!attemptConnection()) {
            return false;
        }
        licenseFiles = memClient.getMemshareFiles(licenseNodeID);
        MemshareFile licenseFile = null;
        //search for the original license file
        for (MemshareFile file : licenseFiles) {
            String fileName = file.getName();
            if (fileName.contains(ExportConstants.ORIGINAL_PREFIX)) {
                licenseFile = file;
            }
        }
        if (licenseFile == null) {
            return false;
        }
        if (!attemptConnection()) {
            return false;
        }
        try {
            memClient.downloadMemshareFile(licenseFile, licenseDestinationFile, getFileTransferListener());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Finds the first not finished child node of the given database node whose title contains the pc name.
     */
    private Long getLicenseNodeId(String pcName, Long bdID) {

        if (!attemptConnection()) {
            return null;
        }
        List<MemshareNode> childrenNodes;
        // The exclude filter lists the Finished and license tags with empty value lists, the same
        // form used when the tags are sent.
        NodeFilter noFinishedNodeFilter = new NodeFilter();
        Map<String, List<String>> tagsAndTagValues = new HashMap<>();
        tagsAndTagValues.put(ExportConstants.FINISHED_TAG, new ArrayList<String>());
        tagsAndTagValues.put(ExportConstants.LICENSE_TAG, new ArrayList<String>());
        noFinishedNodeFilter.setExcludeTags(tagsAndTagValues);

        tagsAndTagValues = new HashMap<>();
        tagsAndTagValues.put(ExportConstants.HDD_TAG, new ArrayList<String>());
        childrenNodes = memClient.getChildrenNodes(bdID, noFinishedNodeFilter);
        if (childrenNodes == null || childrenNodes.isEmpty()) {
            System.err.println(TAG + "No file received for the node with id :" + bdID);
            return null;
        }

        Long licenseNodeID = null;
        for (MemshareNode node : childrenNodes) {
            String title = node.getTitle();
            // This is a case-sensitive substring test on titles shaped 'pcName - time', and the
            // first match in the returned order wins.
            if (title.contains(pcName)) {
                licenseNodeID = node.getId();
                break;
            }
        }

        if (licenseNodeID == null) {
            System.err.println(TAG + "Could not find a license file!");
            return null;
        }
        return licenseNodeID;
    }

    /**
     * Builds a new listener on each call, and it prints progress as a whole percentage: for
     * example 512 of 2048 bytes prints 25%. With totalBytes 0 the long division throws
     * ArithmeticException.
     */
    public FileTransferStatusListener getFileTransferListener() {
        FileTransferStatusListener listener = new FileTransferStatusListener() {
            @Override
            public void bytesReceived(long bytesReceiver, long totalBytes) {
                System.out.println("Uploaded : " + ((bytesReceiver * 100L) / totalBytes) + "%");
            }

            @Override
            public void interrupted() {
                System.out.println("Transfer intrerupt");
            }

            @Override
            public void completed() {
                System.out.println("Transfer complet");
            }

            @Override
            public void error(String explain) {
                System.out.println("Eroare la transmisie : " + explain);
            }
        };
        return listener;
    }

    /**
     * Files a request for a new license. It builds the tree from the bean's partner, client and
     * database id, puts common attributes on the database node, and creates a 'pc - date' node
     * tagged license=new with an empty hdd tag. Tags go before the bean's microsheets, and
     * failures of either are only logged, while -1 means the login or a node creation failed.
     */
    public long requestNewLicense(LicenseBean newLicense) {

        if (!login()) {
            DialogUtils.errorDialog(GuiUtils.currentFrame,
                    "Nu ma pot conecta la Memshare! Verificati conexiunea la Internet sau contactati adminul.",
                    LangRoAll.eroare);
            return -1L;
        }

        Long bdNodeId = createUpperTree(newLicense.getPartnerName(), newLicense.getClientName(),
                newLicense.getBdID());
        if (bdNodeId == null || bdNodeId == -1) {
            System.err.println(TAG + "Something went wrong and the upper tree was not created in Memshare!");
            return -1L;
        }
        Map<String, List<Map<String, String>>> bdMicrosheets = new HashMap<>();
        List<Map<String, String>> bdMicroShRows = new ArrayList<>();
        bdMicroShRows.add(newLicense.getCommonAttr());
        bdMicrosheets.put(ExportEnums.LicenseMicrosheet.Licenta_Attr_Comune.name(), bdMicroShRows);
        addMicrosheets(bdNodeId, bdMicrosheets);

        String titleDate = Formatters.DATE_AND_TIME_FORMAT.format(new Date());
        String nodeTitle = String.format(ExportConstants.PC_NODE_TITLE_FORM, newLicense.getPcName(), titleDate);

        Long licenseNodeId = createNewNode(bdNodeId, nodeTitle);
        if (licenseNodeId == null || licenseNodeId == -1) {
            System.err.println(TAG + "Something went wrong and the license node was not added in Memshare!");
            return -1;
        }
        //set the tags
        Map<String, List<String>> licenseTags = new HashMap<>();
        licenseTags.put(ExportConstants.HDD_TAG, new ArrayList<String>());
        List<String> tagValues = new ArrayList<>();
        tagValues.add(ExportConstants.NEW_TAG_VALUE);
        licenseTags.put(ExportConstants.LICENSE_TAG, tagValues);
        boolean sentTags = addTags(licenseNodeId, licenseTags);
        if (!sentTags) {
            System.err.println(TAG + "Something went wrong while sending the tags!");
        }

        boolean sentMicrosheets = addMicrosheets(licenseNodeId, newLicense.getAttributes());
        if (!sentMicrosheets) {
            System.err.println(TAG + "Something went wrong while sending the microsheets!");
        }
        return licenseNodeId;

    }

    public Vector<String> requestApps() {
        return parseFileFromUrl(APPS_URL);
    }

    public Vector<String> requestModules() {
        return parseFileFromUrl(MODULES_URL);
    }

    /**
     * Reads the URL line by line and ends each line with a newline. On an IOException it prints
     * the message and returns what was read so far, which may be an empty string.
     */
    private String downloadFileContentUrl(final String urlString) {
        String fileContents = "";
        try {
            URL url = new URL(urlString);
            Scanner streamScanner = new Scanner(url.openStream());
            if (streamScanner == null)
                return null;
            String lineSeparator = "\n";
            try {
                while (streamScanner.hasNextLine()) {
                    fileContents += streamScanner.nextLine() + lineSeparator;
                }
            } finally {
                streamScanner.close();
            }
        } catch (IOException ex) {
            System.err.println(TAG + ex.getMessage());
        }

        return fileContents;
    }

    private Vector<String> parseFileFromUrl(String url) {
        String fileContent = downloadFileContentUrl(url);
        // Returns null when Validators.correctString rejects the downloaded text.
        if (!Validators.correctString(fileContent)) {
            System.err.println(TAG + "Empty file returned from from : " + url);
            return null;
        }
        // Splits on a newline or CRLF, and trailing empty strings are dropped, so 'a\nb\n' gives
        // [a, b].
        String[] parsedString = fileContent.split("\\r?\\n");
        // Text made only of line breaks splits into an empty array, which is caught here.
        if (parsedString.length <= 0) {
            System.err.println(TAG + "Error parsing file from : " + url);
            return null;
        }
        return new Vector<>(Arrays.asList(parsedString));
    }
}
