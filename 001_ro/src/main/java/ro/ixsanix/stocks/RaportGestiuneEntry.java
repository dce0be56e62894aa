/*
 * Report row built by StocksImpl.getIesiri, one per stock id. cantIesita and valIesitaAcz hold the
 * sums across that stock's kept document types and both start from 0.0.
 */
package ro.ixsanix.stocks;

/**
 * Un rand al raportului de gestiune: cantitatea iesita dintr-un stoc si valoarea ei de achizitie.
 */
public class RaportGestiuneEntry
{
	private int idStoc;
	private String produs;
	private String um;
	/**
	 * getIesiri accumulates into this through get-then-set, so it must start at zero.
	 */
	private double cantIesita;
	private double valIesitaAcz;

	public int getIdStoc()
	{
		return idStoc;
	}

	public void setIdStoc(int idStoc)
	{
		this.idStoc = idStoc;
	}

	public String getProdus()
	{
		return produs;
	}

	public void setProdus(String produs)
	{
		this.produs = produs;
	}

	public String getUm()
	{
		return um;
	}

	public void setUm(String um)
	{
		this.um = um;
	}

	public double getCantIesita()
	{
		return cantIesita;
	}

	public void setCantIesita(double cantIesita)
	{
		this.cantIesita = cantIesita;
	}

	public double getValIesitaAcz()
	{
		return valIesitaAcz;
	}

	public void setValIesitaAcz(double valIesitaAcz)
	{
		this.valIesitaAcz = valIesitaAcz;
	}
}
