package ro.ixsanix.utils.licensing;

/**
 * O pereche nume - valoare din fisierul de licenta (aplicatie/modul si zilele, proprietate si valoarea ei).
 */
public class LicensingBean {

	private String name;
	private String value;

	public LicensingBean(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
