// Stand-in for the Memshare licence server client (eu.memshare), which cannot be had: it never connects and
// every call is refused (login false, nothing saved or found).
package eu.memshare.export.dao;

import java.util.List;
import java.util.Map;

public class NodeFilter {

	private Map<String, List<String>> excludeTags;

	public void setExcludeTags(Map<String, List<String>> excludeTags) {
		this.excludeTags = excludeTags;
	}
}
