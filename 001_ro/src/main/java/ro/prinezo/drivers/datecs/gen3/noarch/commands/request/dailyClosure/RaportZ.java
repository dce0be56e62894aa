/*
 * Builds the request for the daily Z report: command code 0x45 with the parameter '0'. The reply
 * shares that code with the X report and also becomes a Raport.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.dailyClosure;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Daily financial report with closure (Z report).
 */
public class RaportZ extends Command {

  private static byte CMD = 0x45;

  public RaportZ() {
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD, '0'
    };
  }

}
