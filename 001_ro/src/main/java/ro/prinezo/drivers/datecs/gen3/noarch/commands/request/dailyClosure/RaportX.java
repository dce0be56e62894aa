/*
 * Builds the request for the daily X report: command code 0x45 with the single parameter '2'. The
 * device's reply has the same code and becomes a Raport.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Daily financial report without closure (X report).
 */
public class RaportX extends Command {

  private static byte CMD = 0x45;

  public RaportX() {
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD, '2'
    };
  }

}
