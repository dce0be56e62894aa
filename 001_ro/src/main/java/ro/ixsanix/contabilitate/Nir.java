package ro.ixsanix.contabilitate;

/**
 * Nota de intrare-receptie a unei facturi de la furnizor.
 */
public class Nir
{
	private int id;
	private int idFactura;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getIdFactura()
	{
		return idFactura;
	}

	public void setIdFactura(int idFactura)
	{
		this.idFactura = idFactura;
	}
}
