/*
 * Holds one accounting entry: an article number, debit and credit accounts, amount, date,
 * explanation and group. All values are set once through the constructor and read back through
 * getters, with no setters.
 */
package ro.ixsanix.contabilitate.export;

import java.util.Date;

/**
 * Un articol contabil: suma trecuta din contul debitor in contul creditor la o data.
 */
public class NotaContabila
{
	private String numarArticolContabil;
	private String contDebitor;
	private String contCreditor;
	/**
	 * Amount moved from contDebitor to contCreditor; the constructor takes it as given, with no
	 * check on its sign.
	 */
	private double suma;
	private Date data;
	private String explicatie;
	private String grupa;

	public NotaContabila(String numarArticolContabil, String contDebitor, String contCreditor, double suma,
			Date data, String explicatie, String grupa)
	{
		this.numarArticolContabil = numarArticolContabil;
		this.contDebitor = contDebitor;
		this.contCreditor = contCreditor;
		this.suma = suma;
		this.data = data;
		this.explicatie = explicatie;
		this.grupa = grupa;
	}

	public String getNumarArticolContabil()
	{
		return numarArticolContabil;
	}

	public String getContDebitor()
	{
		return contDebitor;
	}

	public String getContCreditor()
	{
		return contCreditor;
	}

	public double getSuma()
	{
		return suma;
	}

	public Date getData()
	{
		return data;
	}

	public String getExplicatie()
	{
		return explicatie;
	}

	public String getGrupa()
	{
		return grupa;
	}
}
