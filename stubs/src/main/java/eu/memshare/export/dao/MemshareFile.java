// Stand-in for the Memshare licence server client (eu.memshare), which cannot be had: it never connects and
// every call is refused (login false, nothing saved or found).
package eu.memshare.export.dao;

public class MemshareFile {

	private String name;

	public String getName() {
		return name;
	}
}
