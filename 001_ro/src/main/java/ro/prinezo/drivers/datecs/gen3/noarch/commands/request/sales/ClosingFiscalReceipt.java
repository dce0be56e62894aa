package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Closes the fiscal receipt once it is paid.
 */
public class ClosingFiscalReceipt extends Command {

  private static byte CMD = 0x38;

  public ClosingFiscalReceipt() {
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD
    };
  }

}
