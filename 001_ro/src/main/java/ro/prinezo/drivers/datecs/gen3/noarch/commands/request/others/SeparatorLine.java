package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Prints a separating line; type '1' dashes, '2' dashes and spaces, '3' equal signs.
 */
public class SeparatorLine extends Command {

  private static byte CMD = 0x5C;
  private char type;

  public SeparatorLine(char type) {
    this.type = type;
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD, (byte) type
    };
  }

}
