package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.dailyClosure;

/**
 * The device's reply to the daily report (X or Z); the driver reads nothing of it.
 */
public class Raport {
}
