/*
 * Product row holding only its id and category id, as filled by StocksImpl.getProductForStock from
 * the produse table.
 */
package ro.ixsanix.nomenclatura;

/**
 * Un produs din nomenclator, intr-o categorie.
 */
public class Product
{
	private int id;
	private int idCategorie;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getIdCategorie()
	{
		return idCategorie;
	}

	public void setIdCategorie(int idCategorie)
	{
		this.idCategorie = idCategorie;
	}
}
