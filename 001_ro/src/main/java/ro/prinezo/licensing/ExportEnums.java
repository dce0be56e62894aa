/*
 * Name strings of these constants serve as microsheet and column keys, for example
 * Licenta_Attr_Comune and Licenta_App.data_expirare in ExportLicense.
 */
package ro.prinezo.licensing;

public class ExportEnums {
  public static enum Tipuri_Licente {nume_soft, numar_licente}

  public static enum LicenseMicrosheet {Licenta_App, Licenta_Module, Licenta_Attr_Comune, Tipuri_Licente, Node_ID}

  public static enum Licenta_App {data_expirare, hdd_id, main_version, name, tip_aplicatie, sequence}

  public static enum Licenta_Module {nume, exclude}

  public static enum Licenta_Attr_Comune {brand, societate, CUI}

  public static enum TipuriLicente {version1, version2 }


}
