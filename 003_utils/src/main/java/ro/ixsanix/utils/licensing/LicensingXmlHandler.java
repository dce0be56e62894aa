/*
 * Reads an XML licence file as SAX events. load hands this handler to Utils.importXml, and each
 * startElement call copies attributes into fields: the license element's header values, and one
 * LicensingBean per property, app or module element into its own vector. The LicensingInterface
 * getters just return these fields, so they hold data only after load has run.
 */
package ro.ixsanix.utils.licensing;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.Validators;
import ro.prinezo.licensing.ExportConstants;

/**
 * Licenta XML, aceeasi pe care o verifica LicenseVerifier.verifyChecksum:
 * license (checksum, sequence, generatedAt, clientName, mainVersion) cu systemProperty / clientProperty
 * (name, value), app (name, days) si module (name, days, classname).
 */
public class LicensingXmlHandler extends DefaultHandler implements LicensingInterface {

	private String licenceFileId;
	private String sequence;
	private String checksum;
	private String generatedAt;
	private String mainVersion;
	/**
	 * These vectors are only ever added to. Calling load a second time on the same object appends
	 * the second file's entries after the first file's.
	 */
	private Vector<LicensingBean> applications = new Vector<LicensingBean>();
	private Vector<LicensingBean> modules = new Vector<LicensingBean>();
	private Vector<LicensingBean> systemProperties = new Vector<LicensingBean>();
	private Vector<LicensingBean> clientProperties = new Vector<LicensingBean>();

	public void load(String fileName) throws Exception {
		Utils.importXml(this, fileName);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attr) throws SAXException {
		// Tag names match ignoring case. An attribute missing from the element comes back as null
		// from Attributes.getValue. A second license element overwrites the header fields.
		if (qName.equalsIgnoreCase("license")) {
			checksum = attr.getValue(ExportConstants.CHECKSUM_ATTR);
			sequence = attr.getValue(ExportConstants.SEQUENCE_ATTR);
			generatedAt = attr.getValue(ExportConstants.GENERATED_AT_ATTR);
			licenceFileId = attr.getValue(ExportConstants.CLIENT_NAME_ATTR);
			mainVersion = attr.getValue(ExportConstants.MAIN_VERSION_ATTR);
		} else if (qName.equalsIgnoreCase(ExportConstants.SYSTEM_PROPERTY_TAG)) {
			systemProperties.add(new LicensingBean(attr.getValue(ExportConstants.NAME_ATTR), attr.getValue(ExportConstants.VALUE_ATTR)));
		} else if (qName.equalsIgnoreCase(ExportConstants.CLIENT_PROPERTY_TAG)) {
			clientProperties.add(new LicensingBean(attr.getValue(ExportConstants.NAME_ATTR), attr.getValue(ExportConstants.VALUE_ATTR)));
		} else if (qName.equalsIgnoreCase(ExportConstants.APP_TAG)) {
			applications.add(new LicensingBean(attr.getValue(ExportConstants.NAME_ATTR), attr.getValue(ExportConstants.DAYS_ATTR)));
		} else if (qName.equalsIgnoreCase(ExportConstants.MODULE_TAG)) {
			// A module is keyed by its classname attribute, not its name attribute, so getModules
			// pairs class names with days.
			modules.add(new LicensingBean(attr.getValue(ExportConstants.CLASSNAME_ATTR), attr.getValue(ExportConstants.DAYS_ATTR)));
		}
	}

	public String getLicenceFileId() {
		return licenceFileId;
	}

	public String getSequence() {
		return sequence;
	}

	public String getChecksum() {
		return checksum;
	}

	public Vector<LicensingBean> getApplications() {
		return applications;
	}

	public Vector<LicensingBean> getModules() {
		return modules;
	}

	public Vector<LicensingBean> getSystemProperties() {
		return systemProperties;
	}

	public Vector<LicensingBean> getClientProperties() {
		return clientProperties;
	}

	public String getGeneratedAt() {
		return generatedAt;
	}

	public Integer getMajorVersion() {
		// A mainVersion of "3" gives 3. A missing attribute (null) or text such as "3.1" fails
		// correctInteger and gives null.
		return Validators.correctInteger(mainVersion) ? Integer.valueOf(mainVersion) : null;
	}
}
