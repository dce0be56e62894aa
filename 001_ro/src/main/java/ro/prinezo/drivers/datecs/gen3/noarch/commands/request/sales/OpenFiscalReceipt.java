/*
 * Builds the request that opens a fiscal receipt, with operator, password and till joined by
 * commas. The text is encoded in windows-1250 after the code byte by Utils.getCommandData.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import ro.prinezo.drivers.datecs.gen3.noarch.Utils;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Opens a fiscal receipt: "operator,password,till" and ",I" for an invoice.
 */
public class OpenFiscalReceipt extends Command {

  private static byte CMD = 0x30;
  private int operator;
  private String password;
  private int till;
  private boolean invoice;

  public OpenFiscalReceipt(int operator, String password, int till, boolean invoice) {
    this.operator = operator;
    this.password = password;
    this.till = till;
    this.invoice = invoice;
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    // For operator 1, password "1", till 2 and invoice true the parameters are "1,1,2,I"; without
    // invoice the ",I" is left off.
    return Utils.getCommandData(CMD, operator + "," + password + "," + till + (invoice ? ",I" : ""));
  }

}
