/*
 * Carries one invoice as ContaImpl.getFacturaById reads it from the facturi table: its id,
 * supplier id, series, date and three totals.
 */
package ro.ixsanix.contabilitate;

import java.util.Date;

/**
 * O factura: total fara TVA, TVA si total general.
 */
public class Factura
{
	private int id;
	private int idFurnizor;
	private String serieFactura;
	/**
	 * Filled from a timestamp column, so it keeps the time of day as well as the date.
	 */
	private Date dateadd;
	private double total;
	private double totalTva;
	/**
	 * Stored as read from total_general; nothing here checks it against total plus totalTva.
	 */
	private double totalGeneral;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getIdFurnizor()
	{
		return idFurnizor;
	}

	public void setIdFurnizor(int idFurnizor)
	{
		this.idFurnizor = idFurnizor;
	}

	public String getSerieFactura()
	{
		return serieFactura;
	}

	public void setSerieFactura(String serieFactura)
	{
		this.serieFactura = serieFactura;
	}

	public Date getDateadd()
	{
		return dateadd;
	}

	public void setDateadd(Date dateadd)
	{
		this.dateadd = dateadd;
	}

	public double getTotal()
	{
		return total;
	}

	public void setTotal(double total)
	{
		this.total = total;
	}

	public double getTotalTva()
	{
		return totalTva;
	}

	public void setTotalTva(double totalTva)
	{
		this.totalTva = totalTva;
	}

	public double getTotalGeneral()
	{
		return totalGeneral;
	}

	public void setTotalGeneral(double totalGeneral)
	{
		this.totalGeneral = totalGeneral;
	}
}
