package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.others;

import java.util.Locale;

import ro.prinezo.drivers.datecs.gen3.noarch.Utils;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Cash in (a positive amount) or cash out (a negative one), with its sign: "+12.50", "-3.00".
 */
public class InternalDebitingCrediting extends Command {

  private static byte CMD = 0x46;
  private double amount;

  public InternalDebitingCrediting(double amount) {
    this.amount = amount;
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return Utils.getCommandData(CMD, String.format(Locale.US, "%+.2f", amount));
  }

}
