/*
 * Writes accounting data as files for an external accounting program to import. Journal entries,
 * suppliers, products, clients and daily consumption vouchers become dBase tables built with
 * javadbf's DBFWriter; supplier invoices become one XML file each, filled in from templates. Each
 * table export defines a fixed column layout and adds one Object row per accepted input item in
 * that column order. The whole table is written to disk only at the end. The product, consumption
 * and invoice exports share the ConnectionPool singleton's connection and may create missing
 * external-code mappings through getMappingForStockIdWithAdding. They then commit or roll back,
 * and each of them releases the connection in a finally block.
 */
package ro.ixsanix.contabilitate.export.saga;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.clienti.ClientLogic;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.contabilitate.ContaLogic;
import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.FacturiEntry;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.export.NotaContabila;
import ro.ixsanix.contabilitate.saga.SagaExportLogic;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.NomeclaturaLogic;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Magazie;
import ro.ixsanix.stocks.RaportGestiuneEntry;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.Constants;
import ro.ixsanix.utils.ContaExportMapping;
import ro.ixsanix.utils.DateUtils;
import ro.ixsanix.utils.FileUtils;
import ro.ixsanix.utils.Formatters;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.ProductPriceInterface;
import ro.ixsanix.utils.Unit;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.ConnectionPool;
import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;
import ro.ixsanix.utils.documente.TipDocument;
import ro.ixsanix.utils.gui.Validators;
import ro.ixsanix.utils.registre.RegistreLogic;
import ro.ixsanix.utils.tva.Tva;
import ro.ixsanix.utils.tva.TvaLogic;
import ro.ixsanix.utils.units.UnitsLogic;

/**
 * Only static methods and no fields, so the only state shared between calls is the
 * ConnectionPool's current connection and transaction.
 */
public class ExportSaga
{
	/**
	 * Needs no database work, so nothing is committed or released here. Every element must be a
	 * NotaContabila or the cast below throws ClassCastException. An empty vector still produces a
	 * file holding only the column header.
	 */
	public static void exportNoteContabile(Vector noteContabile, String filename)
			throws DBFException, IOException
	{
		// define fields of the database
		DBFField fields[] = new DBFField[9];

		// The index i walks the columns in the same order the rowData indexes fill them, so adding
		// or moving a column means changing the array size, this sequence and every row index
		// together.
		int i = 0;
		fields[i] = new DBFField();
		fields[i].setName("NDP");
		// 'C' is text capped at the field length, 'N' is numeric with a total width and a decimal
		// count, 'D' is a date and 'L' is a logical flag.
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(10);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("CONT_D");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(20);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("CONT_C");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(20);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("SUMA");
		fields[i].setDataType((byte) 'N');
		// Width 15 counts the decimal point and the two decimals, so at most 12 digits remain for
		// the integer part.
		fields[i].setFieldLength(15);
		fields[i].setDecimalCount(2);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("CURS");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(15);
		fields[i].setDecimalCount(4);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("SUMA_VAL");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(14);
		fields[i].setDecimalCount(2);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DATA");
		fields[i].setDataType((byte) 'D');
		i++;
		fields[i] = new DBFField();
		fields[i].setName("EXPLICATIE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(48);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("GRUPA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);

		// create a DBFWriter instance
		DBFWriter writer = new DBFWriter();

		// set the fields of the dbf
		writer.setFields(fields);

		// The raw Vector is walked with an Iterator, so element types are checked only by the cast
		// inside the loop.
		Iterator iter = noteContabile.iterator();
		while (iter.hasNext())
		{
			NotaContabila nota = (NotaContabila) iter.next();
			// The row length must equal the nine columns set above, because javadbf's addRecord
			// rejects a row whose length differs from the field count.
			Object rowData[] = new Object[9];
			rowData[0] = nota.getNumarArticolContabil();
			rowData[1] = nota.getContDebitor();
			rowData[2] = nota.getContCreditor();

			rowData[3] = nota.getSuma();
			// Exchange rate and foreign-currency amount are fixed at 0.0 for every entry, so only
			// the SUMA amount carries a value.
			rowData[4] = 0.0;
			rowData[5] = 0.0;

			// The value must be a java.util.Date to fit the 'D' column; javadbf rejects values
			// whose type does not match the column.
			rowData[6] = nota.getData();
			rowData[7] = nota.getExplicatie();
			rowData[8] = nota.getGrupa();

			writer.addRecord(rowData);
		}
		// Now, lets write the file to disk
		try (FileOutputStream fos = new FileOutputStream(filename))
		{
			// The table is kept in memory until this point, and try-with-resources closes the
			// stream even when write throws.
			writer.write(fos);
		}
	}

	/**
	 * Every element must be a ClientPersJuridica. A supplier missing its name, code, CUI or
	 * analytic is logged and skipped, so one bad record never stops the export of the rest.
	 */
	public static void exportFurnizori(Vector furnizori, String filename)
			throws DBFException, IOException
	{
		// define fields of the database
		DBFField fields[] = new DBFField[10];

		int i = 0;
		fields[i] = new DBFField();
		fields[i].setName("COD");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(8);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DENUMIRE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(48);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("COD_FISCAL");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(13);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("ANALITIC");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("ZS");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(3);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("ADRESA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(48);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("BANCA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(48);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("CONT_BANCA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("FILIALA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("GRUPA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);

		// create a DBFWriter instance
		DBFWriter writer = new DBFWriter();

		// set the fields of the dbf
		writer.setFields(fields);
		// Iteration keeps the input order, so skipped suppliers leave no gaps or empty rows in the
		// table.
		Iterator iter = furnizori.iterator();
		while (iter.hasNext())
		{
			ClientPersJuridica cpj = (ClientPersJuridica) iter.next();
			Object rowData[] = new Object[10];

			// The name is checked first because every later warning uses it to say which supplier
			// was skipped.
			String nume = cpj.toString().toUpperCase();
			if (!Validators.correctString(nume))
			{
				Logger.logWarning("Export Saga", "Nume furnizor lipsa");
				continue;
			}
			String cod = cpj.getCodFurnizor().toUpperCase();
			if (!Validators.correctString(cod))
			{
				Logger.logWarning("Export Saga", "Cod furnizor lipsa : " + nume);
				continue;
			}
			String cui = cpj.getCui().toUpperCase();
			if (!Validators.correctString(cui))
			{
				Logger.logWarning("Export Saga", "CUI furnizor lipsa : " + nume);
				continue;
			}
			String analitic = cpj.getAnaliticFurnizor();
			if (!Validators.correctString(analitic))
			{
				Logger.logWarning("Export Saga", "Analitic furnizor lipsa : "
						+ nume);
				continue;
			}
			// Address, bank and IBAN are not validated; like name, code and CUI they are
			// upper-cased, while the analytic value is written as read.
			String adresa = cpj.getAddress1().toUpperCase();
			String banca = cpj.getBank().toUpperCase();
			String iban = cpj.getBankIban().toUpperCase();
			// FILIALA and GRUPA have no source value and get a dash for every supplier.
			String filiala = "-";
			String grupa = "-";
			// The due-days count is widened to double for the numeric ZS column, for example 30
			// becomes 30.0; the 3-character width leaves room for up to three digits.
			Double scadenta = (double) cpj.getNrZileScadenta();

			rowData[0] = cod;
			rowData[1] = nume;
			rowData[2] = cui;
			rowData[3] = analitic;
			rowData[4] = scadenta;
			rowData[5] = adresa;
			rowData[6] = banca;
			rowData[7] = iban;
			rowData[8] = filiala;
			rowData[9] = grupa;
			writer.addRecord(rowData);
		}

		// Now, lets write the file to disk
		try (FileOutputStream fos = new FileOutputStream(filename))
		{
			writer.write(fos);
		}

	}

	/**
	 * Each Stock becomes one row whose code comes from its export mapping, which is created first
	 * if missing. A stock linked to a Product takes its VAT rate from the product's category and
	 * its gross price from priceInterface, and the net price is derived from them. Database work
	 * is committed once, after every row is built. On SQLException it is rolled back and rethrown
	 * as IOException before any file is written.
	 */
	public static void exportProduseFinite(Vector articole, String filename,
			ProductPriceInterface priceInterface)
			throws DBFException, IOException
	{
		// define fields of the database
		DBFField fields[] = new DBFField[10];

		int i = 0;
		fields[i] = new DBFField();
		fields[i].setName("COD");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DENUMIRE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(60);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("UM");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(5);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("TVA");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(5);
		fields[i].setDecimalCount(2);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("TIP");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(2);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DEN_TIP");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("PRET_VANZ");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(15);
		fields[i].setDecimalCount(4);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("PRET_V_TVA");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(15);
		fields[i].setDecimalCount(4);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("COD_BARE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("CANT_MIN");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(14);
		fields[i].setDecimalCount(3);

		// create a DBFWriter instance
		DBFWriter writer = new DBFWriter();

		// set the fields of the dbf
		writer.setFields(fields);

		try
		{
			// Every element must be a Stock; the cast inside the loop enforces it.
			Iterator iter = articole.iterator();
			while (iter.hasNext())
			{
				Stock stock = (Stock) iter.next();
				Object rowData[] = new Object[10];

				// New mapping rows inserted here stay uncommitted until the commit after the loop,
				// so a later SQLException also undoes them.
				ContaExportMapping mapping = getMappingForStockIdWithAdding(stock.getId(), stock.getLabel());
				if (mapping == null)
				{
					ConnectionPool.getInstance().rollBack();
					return;
				}

				String codExtern = mapping.getExternalCode();
				// The same size-8, '0'-filled normalisation is applied in the consumption and
				// invoice exports, so a stock item gets the same code in all three files.
				codExtern = Utils.getStringMaxSize(8, codExtern, '0', true);
				rowData[0] = codExtern;
				rowData[1] = stock.getLabel().toUpperCase();
				Unit u = UnitsLogic.getInstance().getUnitById(stock.getIdUnit());
				rowData[2] = u.getLabel();
				// The stock warning level goes into the CANT_MIN column at index 9.
				rowData[9] = stock.getWarningLevel();

				// A linked Product makes the row type "01" (Marfuri). Without one the row becomes
				// "02" (Materii prime), with an empty barcode and both price columns left null.
				Product p = StockLogic.getInstance().getProductForStock(stock.getId());
				if (p != null)
				{
					String codBare = NomeclaturaLogic.getInstance().getFirstBarcodeByIdProd(p.getId());

					Categorie c = NomeclaturaLogic.getInstance().getCategoryById(p.getIdCategorie());

					// The price from the interface includes VAT; the net price is derived from it
					// below.
					double pretVzCuTva = priceInterface.getPriceForProductCommit(p.getId());

					//                compute price
					int idTva = c.getIdTva();
					// VAT is looked up through the product's category, not stored on the product
					// itself.
					Tva tva = TvaLogic.getInstance().getTvaById(idTva);
					double cota = tva.getCota();

					//                procent
					rowData[3] = cota * 100.0;
					// The rate is a fraction, so 0.19 is written as 19.0 in the TVA column.
					rowData[4] = "01";
					rowData[5] = "Marfuri";

					//                pret fara tva
					double pretVzFaraTva = pretVzCuTva / (1 + cota);
					rowData[6] = pretVzFaraTva;
					//                pret cu tva
					rowData[7] = pretVzCuTva;
					rowData[8] = codBare;
					writer.addRecord(rowData);
				} else
				{
					//                procent tva
					rowData[3] = Config.getInstance().getDouble("tvaProcent") * 100.0;
					rowData[4] = "02";
					rowData[5] = "Materii prime";
					//                codbare
					rowData[8] = "";
					writer.addRecord(rowData);
				}
			}
			// Commits the mapping rows created while building the table; it runs only if no
			// SQLException occurred.
			ConnectionPool.getInstance().commit();
		}
		catch (SQLException e)
		{
			// The SQL error is logged, rolled back and thrown, so no file is written.
			Logger.logException("ExportSaga", e);
			try
			{
				ConnectionPool.getInstance().rollBack();
			}
			catch (SQLException e1)
			{
				Logger.logException("ExportSaga", e1);
			}
			throw new IOException(e);
		}
		finally
		{
			// Runs on every path, including the early return inside the loop and the rethrown
			// exception, so the connection is always handed back.
			ConnectionPool.getInstance().releaseConnection();			
		}

		// Now, lets write the file to disk
		try (FileOutputStream fos = new FileOutputStream(filename))
		{
			// The file is written after the commit and outside the try, so an I/O failure here
			// leaves the new mappings already committed.
			writer.write(fos);
		}
	}

	// Export clienti
	public static void exportClienti(Vector<Client> clienti, String filename)
			throws DBFException, IOException
	{
		// define fields of the database
		DBFField fields[] = new DBFField[25];

		// The client table has 25 columns in this order; the row array below fills indexes 0 to 24
		// to match.
		int i = 0;
		fields[i] = new DBFField();
		fields[i].setName("COD");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(5);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DENUMIRE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(48);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("COD_FISCAL");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("REG_COM");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("ANALITIC");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("ZS");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(3);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DISCOUNT");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(5);
		fields[i].setDecimalCount(2);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("ADRESA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(48);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("JUDET");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("BANCA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("CONT_BANCA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DELEGAT");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("BI_SERIE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(2);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("BI_NUMAR");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(8);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("BI_POL");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("MASINA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("INF_SUPL");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(100);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("AGENT");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(4);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DEN_AGENT");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("GRUPA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("TIP_TERT");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(1);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("TARA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(2);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("TEL");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(20);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("EMAIL");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(100);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("IS_TVA");
		fields[i].setDataType((byte) 'L');
		fields[i].setFieldLength(1);

		// create a DBFWriter instance
		DBFWriter writer = new DBFWriter();

		// set the fields of the dbf
		writer.setFields(fields);
		// Only legal-entity clients are exported. Natural persons are skipped without a warning,
		// and every other client must be a ClientPersJuridica for the cast to succeed.
		for (Client client : clienti)
		{
			if (client instanceof ClientPersFizica)
			{
				continue;
			}

			ClientPersJuridica cpj = (ClientPersJuridica) client;
			Object rowData[] = new Object[25];

			// Unlike the supplier export, client values are written with their original case.
			String nume = cpj.toString();
			if (!Validators.correctString(nume))
			{
				Logger.logWarning("Export Saga", "Nume client lipsa");
				continue;
			}
			String cod = cpj.getCodClient();
			if (!Validators.correctString(cod))
			{
				Logger.logWarning("Export Saga", "Cod client lipsa : " + nume);
				continue;
			}
			String cui = cpj.getCui();
			if (!Validators.correctString(cui))
			{
				Logger.logWarning("Export Saga", "CUI client lipsa : " + nume);
				continue;
			}
			String analitic = cpj.getAnaliticClient();
			if (!Validators.correctString(analitic))
			{
				Logger.logWarning("Export Saga", "Analitic client lipsa : "
						+ nume);
				continue;
			}
			String adresa = cpj.getAddress1();
			Double scadenta = (double) cpj.getNrZileScadenta();

			rowData[0] = cod;
			rowData[1] = nume;
			rowData[2] = cui;
			// Column 3 is REG_COM and takes the registry value from getJ.
			rowData[3] = cpj.getJ();
			rowData[4] = analitic;
			rowData[5] = scadenta;
			// DISCOUNT is always 0.0 and JUDET is always empty.
			rowData[6] = 0.0;
			rowData[7] = adresa;
			rowData[8] = "";
			rowData[9] = cpj.getBank();
			rowData[10] = cpj.getBankIban();
			rowData[11] = "";
			rowData[12] = "";
			rowData[13] = "";
			rowData[14] = "";
			rowData[15] = "";
			rowData[16] = "";
			rowData[17] = "";
			rowData[18] = "";
			rowData[19] = "";
			// Columns 11 to 19 are left empty. TIP_TERT and TARA get the same constants, "I" and
			// "RO", for every client.
			rowData[20] = "I";
			rowData[21] = "RO";
			// Several phone numbers are joined with commas into the one TEL column.
			rowData[22] = cpj.getTelefoane(",");
			rowData[23] = cpj.getEmail();
			// IS_TVA is written as true for every client in the logical column.
			rowData[24] = true;
			writer.addRecord(rowData);
		}

		// Now, lets write the file to disk
		try (FileOutputStream fos = new FileOutputStream(filename))
		{
			writer.write(fos);
		}

	}

	// Export bonuri de consum
	public static void exportBonuriConsum(String filename,final Date start, final Date stop)
			throws DBFException, IOException
	{
		// define fields of the database
		DBFField fields[] = new DBFField[20];

		// The row array below fills these 20 columns by index, so the two orders must stay in
		// step.
		int i = 0;
		fields[i] = new DBFField();
		fields[i].setName("DATA");
		fields[i].setDataType((byte) 'D');
		i++;
		fields[i] = new DBFField();
		fields[i].setName("NR");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(10);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("GESTIUNE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(4);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DEN_GEST");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("EXPLICATIE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(48);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("COMANDA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DEN_TIP");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(36);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("DENUMIRE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(60);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("COD");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("UM");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(5);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("CANTITATE");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(14);
		fields[i].setDecimalCount(3);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("PRET");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(15);
		fields[i].setDecimalCount(4);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("VALOARE");
		fields[i].setDataType((byte) 'N');
		fields[i].setFieldLength(15);
		fields[i].setDecimalCount(2);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("IS_PROD");
		fields[i].setDataType((byte) 'L');
		fields[i].setFieldLength(1);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("PLAN");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(1);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("SECTOR");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(1);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("SURSA");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(1);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("CATEGORIE");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(16);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("CAPITOL");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(1);
		i++;
		fields[i] = new DBFField();
		fields[i].setName("ARTICOL");
		fields[i].setDataType((byte) 'C');
		fields[i].setFieldLength(1);

		// create a DBFWriter instance
		DBFWriter writer = new DBFWriter();

		// set the fields of the dbf
		writer.setFields(fields);

		// Each day and warehouse gets its own consumption document and a fresh register number,
		// drawn even when the report returns no rows. All database work, including those numbers
		// and any new mappings, is committed only after the file is written. Any exception, I/O
		// included, is logged, rolled back and thrown to the caller as an IOException.
		try
		{
			// Days form the outer loop and warehouses the inner one, so numbers are drawn
			// warehouse by warehouse within each day; two days and three warehouses draw six
			// numbers.
			Vector<Magazie> magazii = StockLogic.getInstance().getAllMagaziiNoCommit();
			Vector<Date> zile = DateUtils.getDaysInPerioada(start, stop);
			for (Date date : zile)
			{
				for (Magazie magazie : magazii)
				{

					// Runs in the same uncommitted transaction as the rest, so the rollback in the
					// catch below also undoes the number.
					int nrDoc = RegistreLogic.getInstance().getNewNumberForRegistruNoCommit(SagaExportLogic.RegistreConstants.BON_CONSUM.getKey(), SagaExportLogic.RegistreConstants.BON_CONSUM.getNume(), true);

					Hashtable searchCriteria = new Hashtable<>();

					// The window spans the whole day, from 00:00:00.000 to 23:59:59.999.
					searchCriteria.put(Constants.START_KEY, DateUtils.setTimeToDate(date, 0, 0, 0, 0));
					searchCriteria.put(Constants.STOP_KEY, DateUtils.setTimeToDate(date, 23, 59, 59, 999));
					searchCriteria.put("id_magazie", magazie.getId());
					// These keys and values are read by generateRaportGestiuneNoCommit, so the key
					// strings must match what that report looks up.
					searchCriteria.put("finit_ingredient", -1);
					searchCriteria.put("vanzare_achizitie", Constants.PRICE_ACHIZITIE_VALUE);
					searchCriteria.put("Include produse sterse", 1);
					// Builds a comma-separated list of every document type; types A, B and C give
					// "A,B,C".
					Vector<TipDocument> allItems = StockLogic.getInstance().getDocumentInterface().getAllTipDocument();
					String dbString = "";
					for (TipDocument item : allItems)
					{
						dbString += item.getTip();
						dbString += ",";
					}
					// Trims the trailing comma. An empty type list leaves the empty string, and
					// the substring is skipped so it cannot fail.
					if (dbString.length() > 0)
					{
						dbString = dbString.substring(0, dbString.length() - 1);
					}
					searchCriteria.put("tip_document", dbString);

					// The true flag and the purchase-price constant are passed through to the
					// report; each returned entry becomes one voucher line.
					Vector<RaportGestiuneEntry> consumuri = StockLogic.getInstance().generateRaportGestiuneNoCommit(searchCriteria, true, Constants.PRICE_ACHIZITIE_VALUE);
					for (RaportGestiuneEntry entry : consumuri)
					{

						// Unit price is outgoing value over outgoing quantity, for example 50.0 /
						// 4.0 = 12.5. With doubles, a zero quantity gives Infinity or NaN rather
						// than an exception.
						double pret = entry.getValIesitaAcz() / entry.getCantIesita();

						int idStoc = entry.getIdStoc();
						if (idStoc == 0)
							System.out.println("id stoc is 0");
						
						// Defaults to the raw-materials type name and switches to the goods name
						// when the stock is a finished product.
						String denTip = Config.getInstance().getStringNoCommit("contaTipContabilMateriiPrime");
						if (StockLogic.getInstance().isProdusFinitNoCommit(idStoc))
						{
							denTip = Config.getInstance().getStringNoCommit("contaTipContabilMarfuri");
						}
						String um = entry.getUm();
						// Mappings created here are part of the transaction committed after the
						// file is written.
						ContaExportMapping mapping = getMappingForStockIdWithAdding(idStoc,entry.getProdus());
						if (mapping == null)
						{
							ConnectionPool.getInstance().rollBack();
							return;
						}
						
						
						String codProdus = mapping.getExternalCode();
						
						// Uses the same size-8, '0'-filled normalisation as the product export, so
						// codes line up between files.
						codProdus = Utils.getStringMaxSize(8, codProdus, '0', true);



						// GESTIUNE takes the warehouse's raw-materials account when it is set,
						// otherwise the warehouse label.
						String gestiune = magazie.getLabel();
						String codGestiune = magazie.getContMateriiPrime();
						if (!Validators.correctString(codGestiune))
						{
							codGestiune = gestiune;
						}

						Object rowData[] = new Object[20];

						// The day from the period list goes in as the document date, not the
						// midnight-adjusted search bound.
						rowData[0] = date;
						// The number is turned into text because the NR column is character data.
						rowData[1] = nrDoc + "";
						rowData[2] = codGestiune;
						rowData[3] = gestiune;
						rowData[4] = "";
						rowData[5] = "";
						rowData[6] = denTip;
						rowData[7] = entry.getProdus();
						rowData[8] = codProdus;
						rowData[9] = um;
						rowData[10] = entry.getCantIesita();
						rowData[11] = pret;
						rowData[12] = entry.getValIesitaAcz();
						// IS_PROD is always false.
						rowData[13] = false;
						rowData[14] = "";
						rowData[15] = "";
						rowData[16] = "";
						rowData[17] = "";
						rowData[18] = "";
						rowData[19] = "";
						writer.addRecord(rowData);
					}
				}
			}
			// Now, lets write the file to disk
			try (FileOutputStream fos = new FileOutputStream(filename))
			{
				// The file is written inside the try, so an I/O failure is also caught and rolled
				// back.
				writer.write(fos);
			}
			// Commits only after the file exists, so a failed write consumes no register numbers
			// and adds no mappings.
			ConnectionPool.getInstance().commit();
		}
		catch (Exception e)
		{
			Logger.logException("ExportSaga", e);
			try
			{
				ConnectionPool.getInstance().rollBack();
			}
			catch (SQLException e1)
			{
				Logger.logException("ExportSaga", e1);
			}
			throw new IOException(e);
		}
		finally
		{
			ConnectionPool.getInstance().releaseConnection();
		}


	}
	
	/**
	 * Looks up the export mapping for a stock id. If none exists, it inserts one with an empty
	 * code, product id -1 and this stock id. It reads the generated id with getIdentityLocal,
	 * which must run right after the insert on the same connection, calls updateMappingById with
	 * that id both as text and as a number, and reads the mapping again. Nothing is committed
	 * here, since the caller owns the transaction.
	 */
	private static ContaExportMapping getMappingForStockIdWithAdding(int idStoc,String stocName) throws SQLException
	{
		// obtin mappingurile
		ContaExportMapping mapping = ContaLogic.getInstance().getWinmentorExportInterface().getContaExportMappingForIdStock(idStoc);
		// Repeats the insert-and-reread until the lookup returns a mapping, so the method either
		// returns a non-null mapping or propagates an SQLException.
		while (mapping == null)
		{
			Logger.logInfo("ExportSaga", "Nu am gasit codul extern pentru stoc : " + stocName + ", id " +idStoc);
			ContaLogic.getInstance().getWinmentorExportInterface().addContaExportMapping("", -1, idStoc);
			int idMapping = ConnectionPool.getInstance().getIdentityLocal();
			ContaLogic.getInstance().getWinmentorExportInterface().updateMappingById(idMapping + "", idMapping);
			mapping = ContaLogic.getInstance().getWinmentorExportInterface().getContaExportMappingForIdStock(idStoc);
		}
		return mapping;
	}
	
	/**
	 * Works the same way as the stock helper but keys the mapping by product id, inserting it with
	 * stock id -1.
	 */
	private static ContaExportMapping getMappingForProductIdWithAdding(int idProduct,String productName) throws SQLException
	{
		// obtin mappingurile
		ContaExportMapping mapping = ContaLogic.getInstance().getWinmentorExportInterface().getContaExportMappingForIdProduct(idProduct);
		while (mapping == null)
		{
			Logger.logInfo("ExportSaga", "Nu am gasit codul extern pentru product : " + productName + ", id " +idProduct);
			ContaLogic.getInstance().getWinmentorExportInterface().addContaExportMapping("", idProduct, -1);
			int idMapping = ConnectionPool.getInstance().getIdentityLocal();
			ContaLogic.getInstance().getWinmentorExportInterface().updateMappingById(idMapping + "", idMapping);
			mapping = ContaLogic.getInstance().getWinmentorExportInterface().getContaExportMappingForIdProduct(idProduct);
		}
		return mapping;
	}

	/**
	 * For each supplier invoice in the period, fills the invoice XML template with supplier data
	 * and blank client fields. It then adds one template line per receipt entry and the invoice
	 * totals, and writes one file per invoice into exportDir. It returns true after the commit.
	 * Any exception is logged, rolled back and turned into false, and the finally block releases
	 * the connection either way.
	 */
	public static boolean exportNiruri(String exportDir, Date start, Date stop)
	{
		try
		{
			// obtin template factura
			String nirFileTemplate = FileUtils.getCurrentDir() + File.separator
					+ "conf" + File.separator
					+ "saga_factura_template.XML";
			// obtin clientii care au tva la incasare
			Vector<Client> clientTvaLaIncasare = ClientLogic.getInstance().getPartnersInGroupNoCommit("pers_juridice_groups_tvaincasare", -1);
			// obtin parametrul de tva la incasare general setat
			boolean tvaLaIncasareEnabled = Config.getInstance().getBooleanNoCommit("contaTvaLaIncasareEnabled");

			// obtin facturile
			Hashtable criteria = new Hashtable();
			// These criteria are read by getFacturiNoCommit together with the purchase-price
			// constant passed below.
			criteria.put("facturi_furnizor_key", -1);
			criteria.put(Constants.START_KEY, start);
			criteria.put(Constants.STOP_KEY, stop);
			ContaLogic logic = ContaLogic.getInstance();
			Vector<FacturiEntry> facturi = logic.getFacturiNoCommit(criteria, Constants.PRICE_ACHIZITIE_VALUE);
			for (FacturiEntry facturiEntry : facturi)
			{
				// citeste fisier template factura
				String content = FileUtils.readFileToString(nirFileTemplate);
				// obtin factura
				Factura f = logic.getFacturaById(facturiEntry.getIdFactura());
				// Each invoice is expected to have a linked receipt, whose entries become the
				// invoice lines.
				Nir n = logic.getNirByFacturaId(f.getId());
				Vector<NirEntryFull> newData = logic.getDataForNirNoCommit(n.getId());

				// The supplier id must refer to a legal-entity client, because the result is cast
				// to ClientPersJuridica.
				int idFurnizor = f.getIdFurnizor();

				// obtine furnizor
				ClientPersJuridica cpj = (ClientPersJuridica) ClientLogic.getInstance().getClientByIdNoCommit(idFurnizor);

				// check clienti cu tva la incasare
				boolean partenerCuTvaLaIncasare = clientTvaLaIncasare.contains(cpj);

				// Vector.contains compares with equals, so the cash-VAT check depends on how
				// Client instances compare. Supplier fields are upper-cased, while every client
				// placeholder is filled with an empty string.
				content = content.replace("%%furnizornume%%", cpj.toString().toUpperCase());
				content = content.replace("%%furnizorcif%%", cpj.getCui().toUpperCase());
				content = content.replace("%%furnizorJ%%", cpj.getJ().toUpperCase());
				content = content.replace("%%furnizorcapital%%", "");
				content = content.replace("%%furnizoradresa%%", cpj.getAddressAsString().toUpperCase());
				content = content.replace("%%furnizorbanca%%", cpj.getBank().toUpperCase());
				content = content.replace("%%furnizoriban%%", cpj.getBankIban().toUpperCase());
				content = content.replace("%%furnizorinformatii%%", "");

				content = content.replace("%%clientnume%%", "");
				content = content.replace("%%clientcif%%", "");
				content = content.replace("%%clientJ%%", "");
				content = content.replace("%%clientcapital%%", "");
				content = content.replace("%%clientadresa%%", "");
				content = content.replace("%%clientbanca%%", "");
				content = content.replace("%%clientiban%%", "");
				content = content.replace("%%clientinformatii%%", "");

				content = content.replace("%%facturanumar%%", f.getSerieFactura().toUpperCase());
				// The due-date placeholder gets the same invoice date as the issue date.
				content = content.replace("%%facturadata%%", Formatters.DOTTED_DATE_FORMAT_RO.format(f.getDateadd()));
				content = content.replace("%%facturascadenta%%", Formatters.DOTTED_DATE_FORMAT_RO.format(f.getDateadd()));
				content = content.replace("%%facturataxareinversa%%", "NU");
				// Writes "DA" when either the partner is in the cash-VAT group or the global
				// setting is on; with the setting off and the partner in the group it is still
				// "DA".
				content = content.replace("%%facturatvaincasare%%", partenerCuTvaLaIncasare || tvaLaIncasareEnabled ? "DA" : "NU");
				content = content.replace("%%facturainformatii%%", "");
				content = content.replace("%%facturamoneda%%", "RON");
				content = content.replace("%%facturagreutate%%", "0.000");
				// Line texts are appended in receipt order, and j numbers them starting from 1.
				String items = "";
				int j = 1;
				for (NirEntryFull nirEntryFull : newData)
				{
					// Mappings created here stay uncommitted until the commit after every invoice
					// file has been written.
					ContaExportMapping mapping = getMappingForStockIdWithAdding(nirEntryFull.getIngredientId(),nirEntryFull.getDenumireProdus());
					if (mapping == null)
					{
						ConnectionPool.getInstance().rollBack();
						return false;
					}
					
					
					// Quantity and unit price go into the line as formatted strings; the line's
					// value and VAT come straight from the entry.
					double qty = nirEntryFull.getCant();
					double ppuc = nirEntryFull.getPpuc();

					// The line template is reread for every entry so each line starts from
					// unfilled placeholders.
					String itemTemplate = FileUtils.getCurrentDir() + File.separator
							+ "conf" + File.separator
							+ "saga_factura_template_line.XML";
					String item = FileUtils.readFileToString(itemTemplate);

					// If a template lacks a placeholder, replace leaves the text unchanged and
					// raises no error.
					item = item.replace("%%nr%%", j + "");
					// gestiunea: contul de materii prime al magaziei, altfel denumirea ei
					int idMagazie = nirEntryFull.getIdMagazie();
					Magazie magazie = StockLogic.getInstance().getMagazieByIdNoCommit(idMagazie);
					String gestiune = magazie.getLabel();
					String cod = magazie.getContMateriiPrime();
					if (Validators.correctString(cod))
					{
						gestiune = cod;
					}

					// Uses the same size-8, '0'-filled normalisation as the table exports.
					String codExtern = mapping.getExternalCode();
					codExtern = Utils.getStringMaxSize(8, codExtern, '0', true);

					item = item.replace("%%gestiune%%", gestiune.toUpperCase());
					item = item.replace("%%denumire%%", nirEntryFull.getDenumireProdus().toUpperCase());
					// The same external code fills both article-code placeholders.
					item = item.replace("%%codarticolf%%", codExtern);
					item = item.replace("%%codarticolc%%", codExtern);
					item = item.replace("%%codbare%%", "");
					item = item.replace("%%suplimentare%%", "");
					item = item.replace("%%um%%", nirEntryFull.getUm());
					// Quantity uses three decimals and the money amounts two.
					item = item.replace("%%cantitate%%", Utils.getString3Decimals(qty));
					item = item.replace("%%pretftva%%", Utils.getString2Decimals(ppuc));
					item = item.replace("%%valoareftva%%", Utils.getString2Decimals(nirEntryFull.getValoareCumparare()));
					item = item.replace("%%tva%%", Utils.getString2Decimals(nirEntryFull.getTvaFurnizorTotal()));

					items += item;
					j++;
				}
				// Summary totals come from the invoice record itself, not from adding up the
				// exported lines.
				content = content.replace("%%sumarvaloare%%", Utils.getString2Decimals(f.getTotal()));
				content = content.replace("%%sumartva%%", Utils.getString2Decimals(f.getTotalTva()));
				content = content.replace("%%sumartotal%%", Utils.getString2Decimals(f.getTotalGeneral()));
				// The lines are inserted last, so their text passes through none of the header
				// replacements above.
				content = content.replace("%%lines%%", items);

				// write to file
				String facturaFile = exportDir + File.separator
						+ "F_" + cpj.getCui() + "_" + f.getSerieFactura() + "_"
						+ Formatters.DATE_FORMAT_RO.format(f.getDateadd()) + ".xml";

				// Each file is written before the final commit, so a failure on a later invoice
				// rolls back the database changes while files already written stay in exportDir.
				FileUtils.writeTextToFile(facturaFile, content);
			}
			// One commit covers the mappings created for all invoices in the period.
			ConnectionPool.getInstance().commit();
			return true;
		}
		catch (Exception e)
		{
			// Every exception, I/O included, ends here and the method reports it only through its
			// false result.
			Logger.logException("ExportSaga", e);
			try
			{
				ConnectionPool.getInstance().rollBack();
				return false;
			}
			catch (SQLException e1)
			{
				Logger.logException("ExportSaga", e1);
				return false;
			}
		}
		finally
		{
			// Runs after either return, so the connection is released whether the export succeeds
			// or fails.
			ConnectionPool.getInstance().releaseConnection();
		}

	}

}
