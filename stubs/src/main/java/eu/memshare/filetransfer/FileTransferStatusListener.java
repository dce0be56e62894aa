// Stand-in for the Memshare licence server client (eu.memshare), which cannot be had: it never connects and
// every call is refused (login false, nothing saved or found).
package eu.memshare.filetransfer;

public interface FileTransferStatusListener {

	void bytesReceived(long bytesReceived, long totalBytes);

	void interrupted();

	void completed();

	void error(String explain);
}
