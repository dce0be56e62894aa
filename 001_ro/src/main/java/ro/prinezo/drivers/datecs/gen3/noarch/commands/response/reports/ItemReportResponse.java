package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.reports;

/**
 * The device's reply to the item report; the driver reads nothing of it.
 */
public class ItemReportResponse {
}
