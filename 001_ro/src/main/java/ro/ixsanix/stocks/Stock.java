package ro.ixsanix.stocks;

/**
 * Un articol de stoc, cu unitatea de masura si cantitatea minima (nivelul de avertizare).
 */
public class Stock
{
	private int id;
	private String label;
	private int idUnit;
	private double warningLevel;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public int getIdUnit()
	{
		return idUnit;
	}

	public void setIdUnit(int idUnit)
	{
		this.idUnit = idUnit;
	}

	public double getWarningLevel()
	{
		return warningLevel;
	}

	public void setWarningLevel(double warningLevel)
	{
		this.warningLevel = warningLevel;
	}
}
