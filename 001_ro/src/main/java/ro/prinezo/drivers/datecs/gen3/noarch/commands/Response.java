package ro.prinezo.drivers.datecs.gen3.noarch.commands;

import java.util.Arrays;
import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.Utils;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure.Raport;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.DiagnosticResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.InfoCurentReceipt;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.LastDocumentPrinted;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.TaxRegistrationNumber;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others.CloseNonFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others.DebetingCrediting;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others.OpenNonFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.reports.ItemReportResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.reports.TaxRatesDruingPeriodResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.ClosingFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.OpeningFiscalReceiptResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.SubtotalResponse;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales.TotalResponse;

/**
 * One reply of the device: the data (command code, then its parameters) and the six status bytes;
 * or a NAK, or a timeout, which carry neither.
 */
public class Response {

  private static final int INFO = 0;
  private static final int WARNING = 1;
  private static final int ERROR = 2;

  /**
   * The status bits that mean something: status byte, bit, kind, text. Bit 7 of each byte is
   * always set.
   */
  private static final Object[][] STATUS_BITS = {
      {0, 6, WARNING, "Cover is open."},
      {0, 5, ERROR, "General error."},
      {0, 4, ERROR, "Failure in printing mechanism."},
      {0, 2, WARNING, "The real time clock is not synchronized."},
      {0, 1, ERROR, "Command code is invalid."},
      {0, 0, ERROR, "Syntax error."},
      {1, 1, ERROR, "Command cannot be performed in current fiscal mode"},
      {1, 0, ERROR, "Overflow during command execution."},
      {2, 5, INFO, "(INFO) A non-fiscal receipt is open."},
      {2, 4, WARNING, "Electronic journal nearly full."},
      {2, 3, INFO, "(INFO) A fiscal receipt is open."},
      {2, 2, ERROR, "Electronic journal is full."},
      {2, 1, WARNING, "Near paper end."},
      {2, 0, ERROR, "No paper."},
      {4, 4, ERROR, "Fiscal memory is full."},
      {4, 3, WARNING, "Room for less than 50 reports in the fiscal memory."},
      {4, 2, INFO, "(INFO) Serial number and fiscal memory number are set."},
      {4, 1, INFO, "(INFO) Tax number is set."},
      {4, 0, ERROR, "Error accessing the data in the fiscal memory."},
      {5, 4, INFO, "(INFO) Tax rates are set."},
      {5, 3, INFO, "(INFO) The device is fiscalized."},
  };

  private byte[] data;
  private byte[] status;
  private boolean nakResponse;
  private boolean timeout;

  public Response() {
  }

  public Response(byte[] data, byte[] status) {
    this.data = data;
    this.status = status;
  }

  public byte[] getData() {
    return data;
  }

  public boolean isNakResponse() {
    return nakResponse;
  }

  public void setNakResponse(boolean nakResponse) {
    this.nakResponse = nakResponse;
  }

  public boolean isTimeout() {
    return timeout;
  }

  public void setTimeout(boolean timeout) {
    this.timeout = timeout;
  }

  /**
   * A whole packet came: a command code and six status bytes.
   */
  public boolean isCorectResponse() {
    return !nakResponse && !timeout && data != null && data.length > 0 && status != null && status.length == 6;
  }

  public Vector<String> getInfos() {
    return getStatusTexts(INFO);
  }

  public Vector<String> getWarnings() {
    return getStatusTexts(WARNING);
  }

  public Vector<String> getErrors() {
    return getStatusTexts(ERROR);
  }

  private Vector<String> getStatusTexts(int kind) {
    Vector<String> texts = new Vector<String>();
    if (status != null) {
      for (Object[] bit : STATUS_BITS) {
        if (((Integer) bit[2] == kind) && ((status[(Integer) bit[0]] >> (Integer) bit[1]) & 1) == 1) {
          texts.add((String) bit[3]);
        }
      }
    }
    return texts;
  }

  /**
   * The check sum the device must have sent with this reply under the given sequence: the frame is
   * 0x01, length, sequence, data, 0x04, status, 0x05, check sum, 0x03; the length is 0x20 plus the
   * bytes from itself up to 0x05.
   */
  public byte[] getCrc(int sequence) {
    byte[] frame = new byte[data.length + 16];
    frame[0] = 0x01;
    frame[1] = (byte) (0x20 + data.length + 10);
    frame[2] = (byte) (0x20 + sequence);
    System.arraycopy(data, 0, frame, 3, data.length);
    frame[3 + data.length] = 0x04;
    System.arraycopy(status, 0, frame, 4 + data.length, status.length);
    frame[10 + data.length] = 0x05;
    return Utils.calcCRC(frame);
  }

  /**
   * The kind of reply by its command code, as ProtocolThread hands it on; 0 when the driver does
   * not read it.
   */
  public int getTipRaspuns() {
    return getTipRaspuns(data);
  }

  private static int getTipRaspuns(byte[] data) {
    if (data == null || data.length == 0) {
      return 0;
    }
    switch (data[0]) {
    case 0x45: return 1;  // daily report X / Z
    case 0x67: return 2;  // current receipt information
    case 0x71: return 3;  // last document printed
    case 0x63: return 4;  // tax registration number
    case 0x27: return 5;  // close non-fiscal receipt
    case 0x46: return 6;  // cash in / cash out
    case 0x26: return 7;  // open non-fiscal receipt
    case 0x6F: return 8;  // item report
    case 0x32: return 9;  // tax rates of a period
    case 0x38: return 10; // close fiscal receipt
    case 0x30: return 11; // open fiscal receipt
    case 0x33: return 12; // subtotal
    case 0x35: return 13; // total
    case 0x5A: return 15; // diagnostic
    default: return 0;
    }
  }

  /**
   * The reply's object of the class that matches getTipRaspuns, or null.
   */
  public static Object buildResponse(byte[] data) {
    String parameters = data == null || data.length < 2 ? "" : Utils.getStringFromAscii(Arrays.copyOfRange(data, 1, data.length));
    switch (getTipRaspuns(data)) {
    case 1: return new Raport();
    case 2: return new InfoCurentReceipt();
    case 3: return new LastDocumentPrinted(parameters);
    case 4: return new TaxRegistrationNumber();
    case 5: return new CloseNonFiscalReceiptResponse();
    case 6: return new DebetingCrediting();
    case 7: return new OpenNonFiscalReceiptResponse();
    case 8: return new ItemReportResponse();
    case 9: return new TaxRatesDruingPeriodResponse();
    case 10: return new ClosingFiscalReceiptResponse();
    case 11: return new OpeningFiscalReceiptResponse();
    case 12: return new SubtotalResponse();
    case 13: return new TotalResponse();
    case 15: return new DiagnosticResponse(parameters);
    default: return null;
    }
  }

}
