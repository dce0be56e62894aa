package ro.prinezo.licensing;

import java.util.List;
import java.util.Map;

/**
 * O licenta in forma JSON: calculatorul, baza de date, clientul si partenerul, atributele comune
 * (Licenta_Attr_Comune) si microsheet-urile licentei (Licenta_App, Licenta_Module), cu data generarii
 * si suma de control puse de serverul de licente.
 */
public class LicenseBean {

	private String pcName;
	private String bdID;
	private String clientName;
	private String partnerName;
	private String generatedAt;
	private String checksum;
	private Map<String, String> commonAttr;
	private Map<String, List<Map<String, String>>> attributes;

	public String getPcName() {
		return pcName;
	}

	public void setPcName(String pcName) {
		this.pcName = pcName;
	}

	public String getBdID() {
		return bdID;
	}

	public void setBdID(String bdID) {
		this.bdID = bdID;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getGeneratedAt() {
		return generatedAt;
	}

	public String getChecksum() {
		return checksum;
	}

	public Map<String, String> getCommonAttr() {
		return commonAttr;
	}

	public void setCommonAttr(Map<String, String> commonAttr) {
		this.commonAttr = commonAttr;
	}

	public Map<String, List<Map<String, String>>> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, List<Map<String, String>>> attributes) {
		this.attributes = attributes;
	}
}
