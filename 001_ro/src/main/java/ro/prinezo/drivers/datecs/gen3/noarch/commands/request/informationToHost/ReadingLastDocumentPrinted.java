/*
 * Builds the request for the last printed document's number: code 0x71, no parameters. Response
 * parses the reply's text as an integer into a LastDocumentPrinted.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.informationToHost;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

/**
 * Reads the number of the last document printed.
 */
public class ReadingLastDocumentPrinted extends Command {

  private static byte CMD = 0x71;

  public ReadingLastDocumentPrinted() {
    getBytes(0);
  }

  @Override
  protected byte[] buildData() {
    return new byte[]{
        CMD
    };
  }

}
