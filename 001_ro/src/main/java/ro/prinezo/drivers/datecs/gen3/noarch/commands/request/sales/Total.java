package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import java.util.Locale;

import ro.prinezo.drivers.datecs.gen3.noarch.Utils;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Total and payment: "[line1][LF line2] TAB payment mode [amount]". With no amount the whole rest
 * of the receipt is paid in that mode ('P' cash, 'N' card, 'C' cheque, 'D' other).
 */
public class Total extends Command {

  private static byte CMD = 0x35;
  private String line1;
  private String line2;
  private char paidMode;
  private Double amount;

  public Total(String line1, String line2, char paidMode, Double amount) {
    this.line1 = line1;
    this.line2 = line2;
    this.paidMode = paidMode;
    this.amount = amount;
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    String parameters = (line1 != null ? line1 : "") + (line2 != null ? "\n" + line2 : "") + "\t" + paidMode
        + (amount != null ? String.format(Locale.US, "%.2f", amount) : "");
    return Utils.getCommandData(CMD, parameters);
  }

}
