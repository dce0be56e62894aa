package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales;

/**
 * The device's reply to the subtotal; the driver reads nothing of it.
 */
public class SubtotalResponse {
}
