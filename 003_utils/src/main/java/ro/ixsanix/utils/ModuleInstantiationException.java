/*
 * Checked exception that Module.init declares; it carries no message or cause.
 */
package ro.ixsanix.utils;

public class ModuleInstantiationException extends Exception {
}
