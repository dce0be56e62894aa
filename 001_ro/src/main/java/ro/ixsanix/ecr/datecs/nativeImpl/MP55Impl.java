package ro.ixsanix.ecr.datecs.nativeImpl;

/**
 * Casa de marcat Datecs MP55: explicatia rezultatului unui bon trimis casei.
 */
public class MP55Impl {

	public enum CASA_EXPLAIN_MESSAGES {
		OK
	}
}
