package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost;

/**
 * The device's reply to the question about the tax registration number; the driver reads nothing of it.
 */
public class TaxRegistrationNumber {
}
