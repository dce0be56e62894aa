package ro.ixsanix.stocks;

/**
 * O magazie (gestiune), cu contul ei de materii prime ("" cand nu are).
 */
public class Magazie
{
	private int id;
	private String label;
	private String contMateriiPrime;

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

	public String getContMateriiPrime()
	{
		return contMateriiPrime;
	}

	public void setContMateriiPrime(String contMateriiPrime)
	{
		this.contMateriiPrime = contMateriiPrime;
	}
}
