package ro.ixsanix.utils.licensing;

import java.util.Vector;

/**
 * Citirea unui fisier de licenta (XML sau JSON). load se apeleaza primul.
 */
public interface LicensingInterface {

	public void load(String fileName) throws Exception;

	public String getLicenceFileId();

	public String getSequence();

	public String getChecksum();

	/** aplicatiile: nume si zile */
	public Vector<LicensingBean> getApplications();

	/** modulele: numele clasei (cu "-" in fata cand e exclus) si zile */
	public Vector<LicensingBean> getModules();

	public Vector<LicensingBean> getSystemProperties();

	public Vector<LicensingBean> getClientProperties();

	/** data generarii, in formatul Formatters.DATE_AND_TIME_FORMAT; null daca lipseste */
	public String getGeneratedAt();

	public Integer getMajorVersion();
}
