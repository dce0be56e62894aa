/*
 * Requests a new licence while a local HTTP server, reached through the JVM's proxy settings,
 * serves the lists of apps and modules. It checks that each of the three global settings is asked
 * once and stored, and that the licence server's refusal reaches the user. A second request
 * follows, after an XML licence is stored as a document; it must ask nothing again and end with
 * the refusal and the message that the request could not be registered.
 */
package ro.ixsanix.utils.licensing;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.documente.DocumenteLogic;
import ro.ixsanix.utils.gui.DialogScript;
import ro.ixsanix.utils.gui.GuiDriver;
import ro.ixsanix.utils.gui.GuiUtils;

public class LicenseRequestTest {

	private static final String MEMSHARE_REFUSED = "Nu ma pot conecta la Memshare!";

	@Test
	public void globalSettingsAreAskedOnceAndTheServerRefusalIsReported() throws Exception {
		DbFixture.start();
		// This frame is the parent of the dialogs the request opens.
		GuiUtils.currentFrame = new JFrame();
		GuiUtils.currentFrame.setSize(800, 600);
		// the apps/modules lists come through a proxy on this machine (a JVM setting), no outside network
		HttpServer lists = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		lists.createContext("/", exchange -> {
			// A path containing "apps" gets the single app name; any other path gets the module
			// panel class name, each followed by a newline.
			byte[] body = (exchange.getRequestURI().getPath().contains("apps") ? "deverFoodGold\n" : "ro.ixsanix.utils.config.gui.ConfigPanel\n").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		lists.start();
		// With the HTTP proxy pointed here, the app's plain HTTP list requests come to this
		// server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", lists.getAddress().getPort() + "");
		final List<String> asked = new ArrayList<String>();
		// Each settings prompt is recorded and answered x1, x2 and x3 in turn, so the stored
		// values show which prompt set which setting: partner got the first answer and database
		// the third.
		DialogScript script = new DialogScript((d, text) -> {
			if (text.contains("Numele")) {
				asked.add(text);
				DialogScript.type(d, "x" + asked.size());
			} else if (text.startsWith("Alegeti")) GuiDriver.click(d, "deverFoodGold");
			else if (text.contains("Efectuam migrare")) GuiDriver.click(d, "Yes");
			else GuiDriver.click(d, "OK");
		});
		LicenseManager.getInstance().requestNewLicense(false);
		assertEquals(3, asked.size());
		assertEquals("x1", Config.getInstance().getString(Config.GlobalConfigs.partner.name()));
		assertEquals("x3", Config.getInstance().getString(Config.GlobalConfigs.database.name()));
		assertTrue(script.seen.toString().contains(MEMSHARE_REFUSED));

		// migrating the stored XML licence (test only: stored as is) is refused by the server too
		Config.getInstance().updateValueAndCommit("licensing_request_" + Utils.localComputerName, "");
		byte[] xml = "<license checksum=\"abc\"/>".getBytes();
		String name = LicenseManager.getInstance().getLicenseFileName(".xml");
		DocumenteLogic.getInstance().addFileNoCommit(name, name, name, "", new ByteArrayInputStream(xml), xml.length);
		// Committing and releasing the connection stores the document before the request that
		// follows reads it.
		ConnectionPool.getInstance().commit();
		ConnectionPool.getInstance().releaseConnection();
		// No prompt gets typed text now; any settings prompt would still grow asked, which must
		// stay at 3.
		script = new DialogScript((d, text) -> {
			if (text.contains("Numele")) asked.add(text);
			GuiDriver.click(d, text.contains("Efectuam migrare") ? "Yes" : "OK");
		});
		LicenseManager.getInstance().requestFromMemshare(false, false);
		assertEquals(3, asked.size());
		assertTrue(script.seen.get(1).contains(MEMSHARE_REFUSED));
		assertTrue(script.seen.get(2).contains("Cererea nu a putut fi inregistrata! Contactati administratorul!"));
		lists.stop(0);
	}
}
