/*
 * Builds a command whose payload is 0x6D followed by the duplicate count, and frames it once with
 * sequence 0 at construction so the inherited checksum is set.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

public class DuplicateReceipt extends Command {

  private static byte CMD = 0x6D;
  private byte numberOfDuplicates;

  public DuplicateReceipt(byte numberOfDuplicates) {
    this.numberOfDuplicates = numberOfDuplicates;
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD, numberOfDuplicates
    };
  }

}
