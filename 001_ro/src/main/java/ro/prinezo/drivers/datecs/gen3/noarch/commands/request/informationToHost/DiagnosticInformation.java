/*
 * Builds the diagnostic request: command code 0x5A with no parameters. Response turns the reply
 * into a DiagnosticResponse, which keeps only the fifth comma-separated field.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Diagnostic information: firmware, serial number, fiscal module number.
 */
public class DiagnosticInformation extends Command {

  private static byte CMD = 0x5A;

  public DiagnosticInformation() {
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD
    };
  }

}
