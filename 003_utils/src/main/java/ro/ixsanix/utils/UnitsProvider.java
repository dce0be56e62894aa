/*
 * Lookup of a measurement Unit by its id or by its name.
 */
package ro.ixsanix.utils;

public interface UnitsProvider {

	public Unit getUnitById(Integer id);

	public Unit getUnitByName(String name);
}
