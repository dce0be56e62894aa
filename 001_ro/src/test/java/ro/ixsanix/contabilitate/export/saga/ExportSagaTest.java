package ro.ixsanix.contabilitate.export.saga;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.linuxense.javadbf.DBFReader;

import ro.ixsanix.clienti.ClientLogic;
import ro.ixsanix.contabilitate.ContaLogic;
import ro.ixsanix.contabilitate.export.NotaContabila;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.utils.ContaExportMapping;
import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.db.ConnectionPool;
import ro.ixsanix.utils.db.DbFixture;
import ro.ixsanix.utils.units.UnitsLogic;

public class ExportSagaTest {

	private static final Timestamp D1 = Timestamp.valueOf("2020-03-02 10:00:00");
	private static final Timestamp D2 = Timestamp.valueOf("2020-03-03 10:00:00");
	private static int kg, m1, m2;

	@BeforeClass
	public static void setUp() throws Exception {
		DbFixture.start();
		kg = UnitsLogic.getInstance().addUnit("kg");
		m1 = sql("insert into magazii (label, cont_materii_prime) values ('Bar', '371')");
		m2 = sql("insert into magazii (label) values ('M2')");
		File conf = new File(FileUtils.getCurrentDir(), "conf");
		conf.mkdirs();
		for (String name : new String[] { "saga_factura_template.XML", "saga_factura_template_line.XML" }) {
			Files.copy(new File(System.getProperty("basedir"), "conf/" + name).toPath(), new File(conf, name).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Runs one statement with its values as parameters and commits; returns the new identity. */
	private static int sql(String sql, Object... values) throws Exception {
		ConnectionPool pool = ConnectionPool.getInstance();
		PreparedStatement ps = pool.requestConnection().getConnection().prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		ps.execute();
		ps.close();
		int id = pool.getIdentityLocal();
		pool.commit();
		pool.releaseConnection();
		return id;
	}

	private static Vector<Object[]> read(String file) throws Exception {
		Vector<Object[]> rows = new Vector<Object[]>();
		try (FileInputStream in = new FileInputStream(file)) {
			DBFReader reader = new DBFReader(in);
			Object[] row;
			while ((row = reader.nextRecord()) != null) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static int stock(String label, int finit, Integer idProdus) throws Exception {
		return sql("insert into stocks (label, id_unit, warning_level, finit_ingredient, id_produs) values (?, ?, 2.5, ?, ?)",
				label, kg, finit, idProdus);
	}

	private static String mappingCode(int idStock) throws Exception {
		ContaExportMapping m = ContaLogic.getInstance().getWinmentorExportInterface().getContaExportMappingForIdStock(idStock);
		ConnectionPool.getInstance().releaseConnection();
		return m == null ? null : m.getExternalCode();
	}

	/** The 8-digit code an article is exported with. */
	private static String code(int idStock) throws Exception {
		return String.format("%8s", mappingCode(idStock)).replace(' ', '0');
	}

	private static int pj(String nume, String codFurnizor, String codClient) throws Exception {
		return sql("insert into clienti (tip, nume, cui, j, cod_client, cod_furnizor, analitic_client, analitic_furnizor,"
				+ " adresa1, banca, iban, nr_zile_scadenta, telefon, mobil) values (2, ?, 'RO123', 'J40/1/2000', ?, ?, '4111.1',"
				+ " '401.1', 'Str. A 1', 'Banca', 'RO49AAAA', 30, '021', '0722')", nume, codClient, codFurnizor);
	}

	@Test
	public void noteContabileFurnizoriSiClienti() throws Exception {
		Vector<NotaContabila> note = new Vector<NotaContabila>();
		note.add(new NotaContabila("1", "401", "5311", 100.5, D1, "Plata", "-"));
		note.add(new NotaContabila("2", "371", "401", 20.0, D2, "Marfa", "-"));
		ExportSaga.exportNoteContabile(note, "note.dbf");
		Vector<Object[]> rows = read("note.dbf");
		assertEquals(2, rows.size());
		assertEquals("5311", rows.get(0)[2].toString().trim());
		assertEquals(100.5, (Double) rows.get(0)[3], 0.001);
		assertEquals("Marfa", rows.get(1)[7].toString().trim());

		int a = pj("Furnizor A", "F1", "C1");
		int b = pj("Client B", "", "C2");
		int pf = sql("insert into clienti (tip, nume) values (1, 'Ion')");
		for (int id : new int[] { a, b, pf }) {
			sql("insert into clienti_grupuri (grup, id_client) values ('g', ?)", id);
		}
		Vector clienti = ClientLogic.getInstance().getPartnersInGroupNoCommit("g", -1);
		ConnectionPool.getInstance().releaseConnection();
		assertEquals(3, clienti.size());

		// the natural person is left out of the clients, the supplier without a code out of the suppliers
		ExportSaga.exportClienti(clienti, "clienti.dbf");
		rows = read("clienti.dbf");
		assertEquals(2, rows.size());
		assertEquals("C2", rows.get(1)[0].toString().trim());
		assertEquals("021,0722", rows.get(1)[22].toString().trim());

		clienti.remove(2);
		ExportSaga.exportFurnizori(clienti, "furnizori.dbf");
		rows = read("furnizori.dbf");
		assertEquals(1, rows.size());
		assertEquals("FURNIZOR A", rows.get(0)[1].toString().trim());
		assertEquals(30.0, (Double) rows.get(0)[4], 0.001);
	}

	@Test
	public void produseFinite() throws Exception {
		int tva = sql("insert into tva (cota) values (0.09)");
		int cat = sql("insert into categorii (denumire, id_tva) values ('Bauturi', ?)", tva);
		int prod = sql("insert into produse (denumire, id_categorie) values ('Apa', ?)", cat);
		sql("insert into coduri_bare (id_produs, cod) values (?, '5941')", prod);
		int apa = stock("Apa", 2, prod), zahar = stock("Zahar", 1, null);
		Vector<Stock> articole = new Vector<Stock>();
		for (int id : new int[] { apa, zahar }) {
			Stock s = new Stock();
			s.setId(id);
			s.setLabel("art" + id);
			s.setIdUnit(kg);
			s.setWarningLevel(2.5);
			articole.add(s);
		}
		assertNull(mappingCode(apa));
		ExportSaga.exportProduseFinite(articole, "articole.dbf", idProduct -> 10.9);
		Vector<Object[]> rows = read("articole.dbf");
		assertEquals(2, rows.size());
		Object[] marfa = rows.get(0), materie = rows.get(1);
		assertEquals(code(apa), marfa[0].toString().trim());
		assertEquals("kg", marfa[2].toString().trim());
		assertEquals(9.0, (Double) marfa[3], 0.001);
		assertEquals("01", marfa[4]);
		assertEquals(10.0, (Double) marfa[6], 0.001);
		assertEquals(10.9, (Double) marfa[7], 0.001);
		assertEquals("5941", marfa[8].toString().trim());
		assertEquals(19.0, (Double) materie[3], 0.001);
		assertEquals("02", materie[4]);
		assertEquals(2.5, (Double) materie[9], 0.001);
		assertEquals(code(zahar), materie[0].toString().trim());
	}

	@Test
	public void bonuriConsumUnNumarPeZiSiMagazie() throws Exception {
		int zahar = stock("Zahar", 1, null), suc = stock("Suc", 2, null);
		String iesire = "insert into stocks_iesiri (id_stoc, id_magazie, tip_document, data, cantitate, valoare_acz) values (?, ?, ?, ?, ?, ?)";
		sql(iesire, zahar, m1, 4, D1, 2.0, 10.0);
		sql(iesire, zahar, m1, 4, D1, 1.0, 5.0);
		sql(iesire, suc, m2, 3, D1, 1.0, 3.0);
		sql(iesire, zahar, m1, 4, D2, 1.0, 5.0);
		// the period ends at the start of day 2, before the hour it starts at on day 1: day 2 is still in it
		ExportSaga.exportBonuriConsum("bonuri.dbf", D1, Timestamp.valueOf("2020-03-03 00:00:00"));
		Vector<Object[]> rows = read("bonuri.dbf");
		assertEquals(3, rows.size());
		// day 1 / Bar, day 1 / M2, day 2 / Bar: numbers 1, 2, 3 (4 went to day 2 / M2, empty)
		String[][] expected = { { "1", "371", "Materii prime", "3" }, { "2", "M2", "Marfuri", "1" }, { "3", "371", "Materii prime", "1" } };
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i][0], rows.get(i)[1].toString().trim());
			assertEquals(expected[i][1], rows.get(i)[2].toString().trim());
			assertEquals(expected[i][2], rows.get(i)[6].toString().trim());
			assertEquals(Double.parseDouble(expected[i][3]), (Double) rows.get(i)[10], 0.001);
		}
		assertEquals(5.0, (Double) rows.get(0)[11], 0.001);
		assertEquals(15.0, (Double) rows.get(0)[12], 0.001);
		assertEquals(D2.getDate(), ((Date) rows.get(2)[0]).getDate());
		// a file that cannot be written reaches the caller
		try {
			ExportSaga.exportBonuriConsum("nosuchdir/bonuri.dbf", D1, D1);
			fail();
		} catch (IOException e) {
		}
	}

	@Test
	public void niruriUnFisierPeFacturaSiRollbackFaraNir() throws Exception {
		int furnizor = pj("Furnizor N", "F9", "C9");
		sql("insert into clienti_grupuri (grup, id_client) values ('pers_juridice_groups_tvaincasare', ?)", furnizor);
		String factura = "insert into facturi (tip, id_furnizor, serie_factura, dateadd, total, total_tva, total_general)"
				+ " values (2, ?, ?, ?, 100, 19, 119)";
		int fa = sql(factura, furnizor, "FA1", D1);
		sql(factura, furnizor, "FB2", D2);
		int nir = sql("insert into niruri (id_factura) values (?)", fa);
		int faina = stock("Faina", 1, null), ulei = stock("Ulei", 1, null);
		String linie = "insert into niruri_entries (id_nir, id_stoc, id_magazie, cant, ppuc, tva_furnizor) values (?, ?, ?, ?, ?, ?)";
		sql(linie, nir, faina, m1, 2.0, 25.0, 4.75);
		sql(linie, nir, ulei, m2, 1.0, 50.0, 9.5);
		File dir = new File("niruri");
		dir.mkdirs();
		File xml = new File(dir, "F_RO123_FA1_02-03-2020.xml");

		// FB2 has no NIR: false, and the codes made for FA1's lines are rolled back
		assertFalse(ExportSaga.exportNiruri(dir.getPath(), Timestamp.valueOf("2020-03-01 00:00:00"), D2));
		assertNull(mappingCode(faina));
		assertTrue(xml.delete());

		assertTrue(ExportSaga.exportNiruri(dir.getPath(), Timestamp.valueOf("2020-03-01 00:00:00"), D1));
		assertEquals(1, dir.list().length);
		String content = FileUtils.readFileToString(xml.getPath());
		assertFalse(content.contains("%%"));
		String code = code(faina);
		for (String s : new String[] { "<FurnizorNume>FURNIZOR N<", "<FurnizorAdresa>STR. A 1<", "<FacturaData>02.03.2020<",
				"<FacturaTVAIncasare>DA<", "<LinieNrCrt>2<", "<Gestiune>371<", "<Gestiune>M2<", "<CodArticolFurnizor>" + code + "<",
				"<UM>kg<", "<Cantitate>2.000<", "<Valoare>50.00<", "<TVA>9.50<", "<Total>119.00<" }) {
			assertTrue(s, content.contains(s));
		}
	}
}
