package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost;

/**
 * The device's reply to reading the last document printed: its number, in digits.
 */
public class LastDocumentPrinted {

  private int lastDocNumber;

  public LastDocumentPrinted(String parameters) {
    lastDocNumber = Integer.parseInt(parameters.trim());
  }

  public int getLastDocNumber() {
    return lastDocNumber;
  }

}
