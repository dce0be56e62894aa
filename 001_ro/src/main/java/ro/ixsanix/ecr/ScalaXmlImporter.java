package ro.ixsanix.ecr;

import java.util.Properties;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.utils.plati.Plata;

/**
 * Citeste un bon XML: &lt;produs denumire cantitate pret [pretDupaDiscount] [tva]/&gt;, &lt;plata tip ecr
 * suma/&gt;, &lt;comentariu text/&gt;. Cantarul trimite doar produsele: grupa de TVA si plata bonului
 * vin atunci din proprietati (tva, tipPlata, ecrMapping).
 */
public class ScalaXmlImporter extends DefaultHandler {

	private Properties properties;
	private Vector<EcrSale> sales = new Vector<EcrSale>();
	private Vector<Plata> plati = new Vector<Plata>();
	private Vector<String> comments = new Vector<String>();
	private double total = 0;

	public ScalaXmlImporter(Properties properties) {
		this.properties = properties;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase("produs")) {
			EcrSale sale = new EcrSale();
			sale.setProduct(attributes.getValue("denumire"));
			sale.setQuantity(Double.parseDouble(attributes.getValue("cantitate")));
			sale.setPpuOriginal(Double.parseDouble(attributes.getValue("pret")));
			String pretDupaDiscount = attributes.getValue("pretDupaDiscount");
			sale.setPpuDupaDiscount(pretDupaDiscount != null ? Double.parseDouble(pretDupaDiscount) : sale.getPpuOriginal());
			String tva = attributes.getValue("tva");
			sale.setGrupaTva((tva != null ? tva : properties.getProperty("tva")).charAt(0));
			total += sale.getQuantity() * sale.getPpuDupaDiscount();
			sales.add(sale);
		} else if (qName.equalsIgnoreCase("plata")) {
			addPlata(attributes.getValue("tip"), attributes.getValue("ecr"), Float.parseFloat(attributes.getValue("suma")));
		} else if (qName.equalsIgnoreCase("comentariu")) {
			comments.add(attributes.getValue("text"));
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// fisierul cantarului nu are plati: tot bonul se plateste cu plata din setari
		if (plati.isEmpty() && properties.getProperty("tipPlata") != null) {
			addPlata(properties.getProperty("tipPlata"), properties.getProperty("ecrMapping"), (float) total);
		}
	}

	/**
	 * Fiecare plata din fisier e tipul ei de plata (id dupa pozitie).
	 */
	private void addPlata(String tipPlata, String ecrMapping, float suma) {
		Plata plata = new Plata();
		plata.setIdTipPlata(plati.size() + 1);
		plata.setTipPlata(tipPlata);
		plata.setEcrMapping(ecrMapping);
		plata.setSuma(suma);
		plati.add(plata);
	}

	public Vector<EcrSale> getSales() {
		return sales;
	}

	public Vector<Plata> getPlati() {
		return plati;
	}

	public Vector<String> getComments() {
		return comments;
	}
}
