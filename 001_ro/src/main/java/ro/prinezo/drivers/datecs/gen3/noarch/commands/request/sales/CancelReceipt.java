/*
 * Builds the cancel request: code 0x3C alone. Response has no case for 0x3C, so the reply gets
 * kind 0 and no response object.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Cancels the open fiscal receipt.
 */
public class CancelReceipt extends Command {

  private static byte CMD = 0x3C;

  public CancelReceipt() {
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD
    };
  }

}
