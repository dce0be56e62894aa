package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.others;

/**
 * The device's reply to cash in or cash out; the driver reads nothing of it.
 */
public class DebetingCrediting {
}
