// Stand-in for the Memshare licence server client (eu.memshare), which cannot be had: it never connects and
// every call is refused (login false, nothing saved or found).
package eu.memshare.export.main;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import eu.memshare.export.dao.MemshareFile;
import eu.memshare.export.dao.MemshareNode;
import eu.memshare.export.dao.NodeFilter;
import eu.memshare.filetransfer.FileTransferStatusListener;

public class MemshareClient {

	private static MemshareClient instance;

	public static synchronized MemshareClient getInstance() {
		if (instance == null) {
			instance = new MemshareClient();
		}
		return instance;
	}

	/** The server is not reachable: always false. */
	public boolean loginAndConnect(String target, String user, String password, String schemaOwner) throws Exception {
		return false;
	}

	public boolean connected() {
		return false;
	}

	public Long saveMemshareNode(Long parentId, String title) {
		return null;
	}

	public Boolean saveMemshareTags(Long nodeId, Map<String, List<String>> tags, boolean replace) {
		return null;
	}

	public Boolean saveMemshareFile(Long nodeId, File file, FileTransferStatusListener listener) throws FileNotFoundException {
		return null;
	}

	public Boolean saveMemshareMicrosheet(Long nodeId, Map<String, List<Map<String, String>>> microsheets, boolean replace) {
		return null;
	}

	public List<MemshareFile> getMemshareFiles(Long nodeId) {
		return null;
	}

	public void downloadMemshareFile(MemshareFile file, File destination, FileTransferStatusListener listener) throws Exception {
		throw new Exception("Memshare indisponibil");
	}

	public List<MemshareNode> getChildrenNodes(Long parentId, NodeFilter filter) {
		return null;
	}
}
