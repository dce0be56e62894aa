package ro.ixsanix.contabilitate;

/**
 * O linie de NIR cu denumirea si unitatea stocului primit. Pretul ppuc si TVA-ul furnizorului sunt
 * pe unitate; valorile se obtin inmultite cu cantitatea.
 */
public class NirEntryFull
{
	private int ingredientId;
	private String denumireProdus;
	private String um;
	private int idMagazie;
	private double cant;
	private double ppuc;
	private double tvaFurnizor;

	/**
	 * Id-ul stocului primit.
	 */
	public int getIngredientId()
	{
		return ingredientId;
	}

	public void setIngredientId(int ingredientId)
	{
		this.ingredientId = ingredientId;
	}

	public String getDenumireProdus()
	{
		return denumireProdus;
	}

	public void setDenumireProdus(String denumireProdus)
	{
		this.denumireProdus = denumireProdus;
	}

	public String getUm()
	{
		return um;
	}

	public void setUm(String um)
	{
		this.um = um;
	}

	public int getIdMagazie()
	{
		return idMagazie;
	}

	public void setIdMagazie(int idMagazie)
	{
		this.idMagazie = idMagazie;
	}

	public double getCant()
	{
		return cant;
	}

	public void setCant(double cant)
	{
		this.cant = cant;
	}

	/**
	 * Pretul de cumparare pe unitate, fara TVA.
	 */
	public double getPpuc()
	{
		return ppuc;
	}

	public void setPpuc(double ppuc)
	{
		this.ppuc = ppuc;
	}

	public void setTvaFurnizor(double tvaFurnizor)
	{
		this.tvaFurnizor = tvaFurnizor;
	}

	public double getValoareCumparare()
	{
		return cant * ppuc;
	}

	public double getTvaFurnizorTotal()
	{
		return cant * tvaFurnizor;
	}
}
