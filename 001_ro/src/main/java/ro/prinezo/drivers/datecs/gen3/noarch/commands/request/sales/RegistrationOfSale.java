/*
 * Builds one sale line: the item text, a tab, the tax group letter, then price and quantity,
 * encoded after code 0x31.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.sales;

import java.util.Locale;

import ro.prinezo.drivers.datecs.gen3.noarch.Utils;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Sells one item on the open fiscal receipt: "text TAB tax group price*quantity", e.g.
 * "Cafea\tA5.50*2.000".
 */
public class RegistrationOfSale extends Command {

  private static byte CMD = 0x31;
  private String text;
  private char taxGroup;
  private double price;
  private double quantity;

  public RegistrationOfSale(String text, char taxGroup, double price, double quantity) {
    this.text = text;
    this.taxGroup = taxGroup;
    this.price = price;
    this.quantity = quantity;
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    // Locale.US forces a dot as the decimal separator whatever the default locale is; price 5.5
    // and quantity 2 give "5.50*2.000", and the formatting rounds price to two decimals and
    // quantity to three.
    return Utils.getCommandData(CMD, text + "\t" + taxGroup + String.format(Locale.US, "%.2f*%.3f", price, quantity));
  }

}
