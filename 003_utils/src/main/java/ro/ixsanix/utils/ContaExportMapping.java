package ro.ixsanix.utils;

/**
 * Codul extern (contabil) al unui stoc sau al unui produs; cel care nu e legat are id -1.
 */
public class ContaExportMapping
{
	private int id;
	private String externalCode;
	private int idProduct;
	private int idStock;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getExternalCode()
	{
		return externalCode;
	}

	public void setExternalCode(String externalCode)
	{
		this.externalCode = externalCode;
	}

	public int getIdProduct()
	{
		return idProduct;
	}

	public void setIdProduct(int idProduct)
	{
		this.idProduct = idProduct;
	}

	public int getIdStock()
	{
		return idStock;
	}

	public void setIdStock(int idStock)
	{
		this.idStock = idStock;
	}
}
