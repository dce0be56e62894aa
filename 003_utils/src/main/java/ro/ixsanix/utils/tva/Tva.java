package ro.ixsanix.utils.tva;

/**
 * O cota de TVA, ca fractie (0.19 pentru 19%).
 */
public class Tva
{
	private int id;
	private double cota;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public double getCota()
	{
		return cota;
	}

	public void setCota(double cota)
	{
		this.cota = cota;
	}
}
