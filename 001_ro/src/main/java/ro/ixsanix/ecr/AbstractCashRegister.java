package ro.ixsanix.ecr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import org.mortbay.http.HttpContext;
import org.mortbay.http.HttpException;
import org.mortbay.http.HttpRequest;
import org.mortbay.http.HttpResponse;
import org.mortbay.http.handler.AbstractHttpHandler;
import org.mortbay.jetty.Server;

import ro.ixsanix.ecr.datecs.nativeImpl.MP55Impl;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.plati.Plata;
import ro.ixsanix.utils.plati.TipPlata;
import ro.ixsanix.utils.web.WebServerInterface;

/**
 * Partea comuna a caselor de marcat: setarile, codurile de licenta, ascultatorii bonurilor
 * terminate, bonul XML standard si serverul web.
 */
public abstract class AbstractCashRegister implements CashRegisterInterface {

	public static final int DEFAULT_WEBSERVER_PORT = 8080;

	protected Properties settings;
	protected Vector<String> licenseCodes = new Vector<String>();
	private Vector<EcrFeedbackInterface> listeners = new Vector<EcrFeedbackInterface>();

	public AbstractCashRegister(Properties settings) {
		this.settings = settings;
	}

	public void addLicenseCode(String licenseCode) {
		licenseCodes.add(licenseCode);
	}

	public void addListener(EcrFeedbackInterface listener) {
		listeners.add(listener);
	}

	protected void notifyBonFinished(int idOrder, int nrBon, int nrZ, int idCasa, MP55Impl.CASA_EXPLAIN_MESSAGES explain, String orderIdentifier, boolean lastBon) {
		for (EcrFeedbackInterface listener : listeners) {
			listener.bonFinished(idOrder, nrBon, nrZ, idCasa, explain, orderIdentifier, lastBon);
		}
	}

	/**
	 * Setarea "plata.&lt;tip plata&gt;" a casei, daca exista.
	 */
	public String getForcedEcrMapping(String tipPlata) {
		return settings.getProperty("plata." + tipPlata);
	}

	/**
	 * Tipareste bonul XML standard (vezi ScalaXmlImporter); identificatorul bonului e numele
	 * fisierului fara extensie, iar ultima plata achita restul.
	 */
	public void processXml(String file) {
		try {
			ScalaXmlImporter handler = new ScalaXmlImporter(new Properties());
			Utils.importXml(handler, file);
			double total = 0;
			for (EcrSale ecrSale : handler.getSales()) {
				total += ecrSale.getQuantity() * ecrSale.getPpuOriginal();
			}
			String name = new File(file).getName();
			if (name.lastIndexOf('.') > 0) {
				name = name.substring(0, name.lastIndexOf('.'));
			}
			printBonFiscal(handler.getSales(), total, handler.getPlati(), null, handler.getComments(), name, -1);
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}

	/**
	 * Bonul in formatul propriu (nativ) al casei.
	 */
	public abstract void processBonFiscal(String bonFiscal, String orderIdentifier, int idOrder);

	/**
	 * @param defaultTipPlata plata care achita restul bonului; null cand nu e data
	 */
	public abstract void printBonFiscal(Vector<EcrSale> sales, double total, Vector<Plata> plati, TipPlata defaultTipPlata, Vector<String> comments, String orderIdentifier, int idOrder);

	/**
	 * "identificator|Z|nr bon|explicatie", sau "identificator|NOT_FOUND".
	 */
	public abstract String getFeedback(String identifier);

	/**
	 * Serverul primeste bonuri native la /bon?id=&lt;identificator&gt; (corpul cererii POST) si da
	 * rezultatul lor la /feedback?id=&lt;identificator&gt;.
	 */
	public void setWebserver(WebServerInterface webServer) {
		Server server = (Server) webServer.prepareWebServer(DEFAULT_WEBSERVER_PORT);
		HttpContext context = server.getContext("/");
		context.addHandler(new AbstractHttpHandler() {

			public void handle(String pathInContext, String pathParams, HttpRequest request, HttpResponse response) throws HttpException, IOException {
				// corpul se citeste inaintea parametrilor: altfel Jetty il ia drept formular (curl -d)
				ByteArrayOutputStream bon = new ByteArrayOutputStream();
				InputStream in = request.getInputStream();
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
					bon.write(buffer, 0, n);
				}
				String identifier = request.getParameter("id");
				String answer;
				if (pathInContext.equals("/bon")) {
					processBonFiscal(bon.toString("UTF-8"), identifier, -1);
					answer = identifier + "|OK";
				} else if (pathInContext.equals("/feedback")) {
					answer = getFeedback(identifier);
				} else {
					return;
				}
				response.setContentType("text/plain");
				response.getOutputStream().write(answer.getBytes("UTF-8"));
				request.setHandled(true);
			}
		});
	}
}
