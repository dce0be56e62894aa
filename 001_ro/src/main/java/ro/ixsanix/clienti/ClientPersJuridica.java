/*
 * Holds a legal-entity partner's registration, account codes, bank data and payment term on top of
 * the shared Client fields. ClientiImpl.toClient fills it from a clienti row whose tip is not
 * Client.PERS_FIZICA.
 */
package ro.ixsanix.clienti;

import ro.ixsanix.utils.Client;

/**
 * Partener persoana juridica (client si/sau furnizor). Textele nu sunt niciodata null: lipsa lor
 * este "".
 */
public class ClientPersJuridica extends Client
{
	/**
	 * Text fields start as "", so an object built without setters reads as empty; each setter
	 * stores its argument as given.
	 */
	private String cui = "";
	private String j = "";
	private String codClient = "";
	private String codFurnizor = "";
	/**
	 * The analytic accounts are kept apart for the customer and supplier sides, like the two codes
	 * above.
	 */
	private String analiticClient = "";
	private String analiticFurnizor = "";
	private String bank = "";
	private String bankIban = "";
	/**
	 * Days until payment is due; 0 until set.
	 */
	private int nrZileScadenta;

	public String getCui()
	{
		return cui;
	}

	public void setCui(String cui)
	{
		this.cui = cui;
	}

	/**
	 * Numarul de la registrul comertului.
	 */
	public String getJ()
	{
		return j;
	}

	public void setJ(String j)
	{
		this.j = j;
	}

	public String getCodClient()
	{
		return codClient;
	}

	public void setCodClient(String codClient)
	{
		this.codClient = codClient;
	}

	public String getCodFurnizor()
	{
		return codFurnizor;
	}

	public void setCodFurnizor(String codFurnizor)
	{
		this.codFurnizor = codFurnizor;
	}

	public String getAnaliticClient()
	{
		return analiticClient;
	}

	public void setAnaliticClient(String analiticClient)
	{
		this.analiticClient = analiticClient;
	}

	public String getAnaliticFurnizor()
	{
		return analiticFurnizor;
	}

	public void setAnaliticFurnizor(String analiticFurnizor)
	{
		this.analiticFurnizor = analiticFurnizor;
	}

	public String getBank()
	{
		return bank;
	}

	public void setBank(String bank)
	{
		this.bank = bank;
	}

	public String getBankIban()
	{
		return bankIban;
	}

	public void setBankIban(String bankIban)
	{
		this.bankIban = bankIban;
	}

	public int getNrZileScadenta()
	{
		return nrZileScadenta;
	}

	public void setNrZileScadenta(int nrZileScadenta)
	{
		this.nrZileScadenta = nrZileScadenta;
	}
}
