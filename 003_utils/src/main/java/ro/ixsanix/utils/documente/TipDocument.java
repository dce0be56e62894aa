package ro.ixsanix.utils.documente;

/**
 * Un tip de document de stoc; tip este unul din Constants.TIP_DOCUMENT_*.
 */
public class TipDocument
{
	private int tip;

	public int getTip()
	{
		return tip;
	}

	public void setTip(int tip)
	{
		this.tip = tip;
	}
}
