package ro.ixsanix.nomenclatura;

/**
 * O categorie de produse; produsele ei se vand cu cota de TVA a categoriei.
 */
public class Categorie
{
	private int id;
	private int idTva;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getIdTva()
	{
		return idTva;
	}

	public void setIdTva(int idTva)
	{
		this.idTva = idTva;
	}
}
