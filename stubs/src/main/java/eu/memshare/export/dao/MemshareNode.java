// Stand-in for the Memshare licence server client (eu.memshare), which cannot be had: it never connects and
// every call is refused (login false, nothing saved or found).
package eu.memshare.export.dao;

public class MemshareNode {

	private Long id;
	private String title;

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
