/*
 * Holds the string keys and date formats shared by the licensing export: XML tag and attribute
 * names, Memshare tag names and values, node titles and date patterns. ExportLicense uses them to
 * title the Licentiere, Cereri and PC nodes, to tag nodes as partner, client, bd, requests, hdd
 * and license, and to find uploaded files.
 */
package ro.prinezo.licensing;

import java.text.SimpleDateFormat;

public class ExportConstants {

  public static final String APP_NAME = "deverXYZ";

  /*HDD ID node*/
  public static final String APP_TAG = "app";
  public static final String NAME_ATTR = "name";
  public static final String VALUE_ATTR = "value";
  public static final String SYSTEM_PROPERTY_TAG = "systemProperty";
  public static final String HDD_ID_VALUE = "hdd1SerNumber";

  /*License node*/
  public static final String MODULE_TAG = "module";
  public static final String DAYS_ATTR = "days";
  public static final String CLASSNAME_ATTR = "classname";
  public static final String CHECKSUM_ATTR = "checksum";
  public static final String SEQUENCE_ATTR = "sequence";
  public static final String GENERATED_AT_ATTR = "generatedAt";
  public static final String CLIENT_NAME_ATTR = "clientName";

  public static final String PC_NODE_TITLE_FORM =
      "%s - %s";//the form is "nodeName - generationDate"
  public static final String CLIENT_PROPERTY_TAG = "clientProperty";
  public static final String ENTITY_NAME_PROPERTY = "entityName";
  public static final String SOCIETY_PROPERTY = "societate";
  public static final String CUI_PROPERTY = "cui";

  //memshare tags
  public static final String PARTNER_TAG = "partner";
  public static final String CLIENT_TAG = "client";
  public static final String DB_TAG = "bd";
  public static final String HDD_TAG = "hdd";
  public static final String REQUESTS_TAG = "requests";
  public static final String LICENSE_TAG = "license";

  //the different actions which a user make
  public static final String EXTEND_TAG_VALUE = "extend";
  public static final String MIGRATE_TAG_VALUE = "migrate";
  public static final String MODIFY_TAG_VALUE = "modify";
  public static final String NEW_TAG_VALUE = "new";
  /**
   * Listed in the exclude filter of getLicenseNodeId so that Finished nodes are skipped.
   */
  public static final String FINISHED_TAG = "Finished";

  /**
   * Starts the uploaded license file name, and lookups match it as a substring anywhere in a file
   * name.
   */
  public static final String ORIGINAL_PREFIX = "original";

  public static final String REQUESTS_NODE_TITLE = "Cereri";
  public static final String LICENSE_PARENT_NODE_TITLE = "Licentiere";

  public static final String MAIN_VERSION_ATTR = "mainVersion";

  /**
   * Takes one %s argument.
   */
  public static final String LICENSE_UPDATED_MESSAGE = "License updated at : %s";

  /**
   * SimpleDateFormat keeps mutable state while it formats or parses, so these shared instances
   * must not be used by several threads at once.
   */
  public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
  public static final SimpleDateFormat CIEL_NIR_IMPORT_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
  public static final SimpleDateFormat DATE_AND_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
