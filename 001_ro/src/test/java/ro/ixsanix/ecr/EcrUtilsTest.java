package ro.ixsanix.ecr;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import ro.ixsanix.utils.plati.Plata;
import ro.ixsanix.utils.plati.TipPlata;

public class EcrUtilsTest {

	@Test
	public void priceAndPaymentsWithTheDefaultLast() {
		assertEquals("00001235", EcrUtils.getPrice(8, 2, 12.345));
		assertEquals("123450", EcrUtils.getPrice(3, 2, 1234.5));
		// rounded, not cut: 1.15 * 100 is 114.99999999999999 as a double
		assertEquals("000115", EcrUtils.getPrice(6, 2, 1.15));
		assertEquals("000029", EcrUtils.getPrice(6, 2, 0.29));
		assertEquals("001999", EcrUtils.getPrice(6, 2, 19.99));

		Vector<Plata> plati = new Vector<Plata>();
		String[][] data = {{"Numerar", "P", "10.004"}, {"Tichete", "D", "2"}, {"Card", "N", "5"}};
		for (int i = 0; i < data.length; i++) {
			Plata p = new Plata();
			p.setIdTipPlata(i + 1);
			p.setTipPlata(data[i][0]);
			p.setEcrMapping(data[i][1]);
			p.setSuma(Float.parseFloat(data[i][2]));
			plati.add(p);
		}
		StringBuffer sb = new StringBuffer();
		for (EcrPlata p : EcrUtils.getEcrPlati(plati, tipPlata -> tipPlata.equals("Tichete") ? "C" : null, new TipPlata(1))) {
			sb.append(p.getTipPlata() + " " + p.getEcrMapping() + " " + p.getSuma() + " " + p.isDefault() + "; ");
		}
		assertEquals("Card N 5.0 false; Tichete C 2.0 false; Numerar P 10.0 true; ", sb.toString());
	}
}
