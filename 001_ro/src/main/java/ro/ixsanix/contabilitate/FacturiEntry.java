package ro.ixsanix.contabilitate;

/**
 * Un rand din lista de facturi.
 */
public class FacturiEntry
{
	private int idFactura;

	public int getIdFactura()
	{
		return idFactura;
	}

	public void setIdFactura(int idFactura)
	{
		this.idFactura = idFactura;
	}
}
