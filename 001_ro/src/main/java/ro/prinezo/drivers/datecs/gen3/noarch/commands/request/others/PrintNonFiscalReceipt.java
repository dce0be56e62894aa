package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.Utils;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Prints one line of text on the open non-fiscal receipt.
 */
public class PrintNonFiscalReceipt extends Command {

  private static byte CMD = 0x2A;
  private String text;

  public PrintNonFiscalReceipt(String text) {
    this.text = text;
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return Utils.getCommandData(CMD, text);
  }

}
