/*
 * Holds one line of a fiscal receipt: the product name, quantity, unit prices before and after
 * discount, and the register's VAT group letter.
 */
package ro.ixsanix.ecr;

/**
 * Un produs vandut pe bonul fiscal.
 */
public class EcrSale {

	private String product;
	private double quantity;
	private double ppuOriginal;
	/**
	 * When no discounted price is given, ScalaXmlImporter copies ppuOriginal here, then adds
	 * quantity times this price to its total.
	 */
	private double ppuDupaDiscount;
	/**
	 * Grupa de TVA a casei de marcat (A, B...).
	 */
	private char grupaTva;

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getPpuOriginal() {
		return ppuOriginal;
	}

	public void setPpuOriginal(double ppuOriginal) {
		this.ppuOriginal = ppuOriginal;
	}

	public double getPpuDupaDiscount() {
		return ppuDupaDiscount;
	}

	public void setPpuDupaDiscount(double ppuDupaDiscount) {
		this.ppuDupaDiscount = ppuDupaDiscount;
	}

	public char getGrupaTva() {
		return grupaTva;
	}

	public void setGrupaTva(char grupaTva) {
		this.grupaTva = grupaTva;
	}
}
