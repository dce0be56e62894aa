/*
 * Wraps each subclass's buildData payload in a frame with start byte 0x01, a length byte and a
 * sequence byte both offset by 32, then the payload, a 0x05 marker, checksum bytes from
 * Utils.calcCRC and end byte 0x03. The last computed checksum stays in a field for getCrc.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands;

import java.io.Serializable;

import ro.prinezo.drivers.datecs.gen3.noarch.Utils;

public abstract class Command implements Serializable {

  private static final byte SENT_CMD_LENGTH = 9;
  private byte[] crc;
  private int errCount;
  private boolean isLast;

  protected static final long serialVersionUID = -1436793500034970879L;

  protected Command() {
  }

  /**
   * Nine bytes surround the payload, so a 2-byte payload gives an 11-byte frame with byte 1 = 32 +
   * 5 = 37. The checksum is computed while its slots and the end byte are still zero.
   */
  public byte[] getBytes(int sequence) {
    byte[] data = buildData();
    byte[] bytes = new byte[SENT_CMD_LENGTH + data.length];
    bytes[0] = 0x01;
    bytes[1] = (byte) (32 + (bytes.length - 6));
    bytes[2] = (byte) (32 + sequence);
    System.arraycopy(data, 0, bytes, 3, data.length);
    bytes[bytes.length - 6] = 0x05;
    crc = Utils.calcCRC(bytes);
    System.arraycopy(crc, 0, bytes, bytes.length - 5, crc.length);
    bytes[bytes.length - 1] = 0x03;

    return bytes;
  }

  public byte[] getCrc(int sequence) {
    getBytes(sequence);
    return crc;
  }

  protected abstract byte[] buildData();

  public void increaseErrCount() {
    this.errCount++;
  }

  public int getErrCount() {
    return this.errCount;
  }

  public boolean isLast() {
    return isLast;
  }

  public void setLast(boolean last) {
    isLast = last;
  }

}
