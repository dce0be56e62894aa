package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others;

/**
 * The device's reply to opening a non-fiscal receipt; the driver reads nothing of it.
 */
public class OpenNonFiscalReceiptResponse {
}
