package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others;

/**
 * The device's reply to closing a non-fiscal receipt; the driver reads nothing of it.
 */
public class CloseNonFiscalReceiptResponse {
}
