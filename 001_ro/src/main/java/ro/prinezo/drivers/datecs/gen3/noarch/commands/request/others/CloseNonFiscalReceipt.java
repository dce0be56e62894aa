/*
 * Builds the request that closes the non-fiscal receipt: code 0x27 and nothing else. Response maps
 * a reply with that code to CloseNonFiscalReceiptResponse.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Closes the non-fiscal receipt.
 */
public class CloseNonFiscalReceipt extends Command {

  private static byte CMD = 0x27;

  public CloseNonFiscalReceipt() {
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD
    };
  }

}
