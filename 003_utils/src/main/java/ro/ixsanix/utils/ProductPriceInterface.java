package ro.ixsanix.utils;

/**
 * Sursa pretului de vanzare (cu TVA) al unui produs, data de apelant; implementarea isi face
 * singura commit.
 */
public interface ProductPriceInterface
{
	public double getPriceForProductCommit(int idProduct);
}
