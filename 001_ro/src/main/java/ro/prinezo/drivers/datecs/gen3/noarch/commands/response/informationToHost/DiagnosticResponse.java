package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost;

/**
 * The device's reply to the diagnostic: "firmware date time,check sum,switches,serial
 * number,fiscal module number".
 */
public class DiagnosticResponse {

  private String numberFiscalModule;

  public DiagnosticResponse(String parameters) {
    String[] fields = parameters.split(",");
    if (fields.length >= 5) {
      numberFiscalModule = fields[4].trim();
    }
  }

  /**
   * Null when the reply has no such field.
   */
  public String getNumberFiscalModule() {
    return numberFiscalModule;
  }

}
