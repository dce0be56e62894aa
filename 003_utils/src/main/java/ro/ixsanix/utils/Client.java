package ro.ixsanix.utils;

import java.util.Vector;

/**
 * Partener: persoana fizica sau juridica. Doi parteneri sunt egali cand au acelasi id, asa ca un
 * partener citit de doua ori se gaseste intr-o lista cu contains.
 */
public class Client
{
	public static final int PERS_FIZICA = 1;
	public static final int PERS_JURIDICA = 2;

	private int id;
	private String nume = "";
	private String address1 = "";
	private String address2 = "";
	private String email = "";
	private Vector<String> telefoane = new Vector<String>();

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setNume(String nume)
	{
		this.nume = nume;
	}

	public String getAddress1()
	{
		return address1;
	}

	public void setAddress1(String address1)
	{
		this.address1 = address1;
	}

	public void setAddress2(String address2)
	{
		this.address2 = address2;
	}

	/**
	 * Randurile de adresa completate, despartite prin ", ".
	 */
	public String getAddressAsString()
	{
		if (address2.length() == 0)
		{
			return address1;
		}
		if (address1.length() == 0)
		{
			return address2;
		}
		return address1 + ", " + address2;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void addTelefon(String telefon)
	{
		telefoane.add(telefon);
	}

	/**
	 * Telefoanele, despartite prin separator; "" cand nu are niciunul.
	 */
	public String getTelefoane(String separator)
	{
		return String.join(separator, telefoane);
	}

	@Override
	public String toString()
	{
		return nume;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Client && ((Client) obj).getId() == id;
	}

	@Override
	public int hashCode()
	{
		return id;
	}
}
