/*
 * Builds the request that opens a non-fiscal receipt: code 0x26 alone. Response maps a reply with
 * that code to OpenNonFiscalReceiptResponse.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Opens a non-fiscal receipt.
 */
public class OpenNonFiscalReceipt extends Command {

  private static byte CMD = 0x26;

  public OpenNonFiscalReceipt() {
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD
    };
  }

}
