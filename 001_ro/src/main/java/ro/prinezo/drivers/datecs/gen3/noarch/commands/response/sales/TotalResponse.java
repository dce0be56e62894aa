package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.sales;

/**
 * The device's reply to the total (payment); the driver reads nothing of it.
 */
public class TotalResponse {
}
