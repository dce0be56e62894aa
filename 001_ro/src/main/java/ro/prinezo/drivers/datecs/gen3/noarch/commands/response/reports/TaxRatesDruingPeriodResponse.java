package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.reports;

/**
 * The device's reply to the question about the tax rates of a period; the driver reads nothing of it.
 */
public class TaxRatesDruingPeriodResponse {
}
