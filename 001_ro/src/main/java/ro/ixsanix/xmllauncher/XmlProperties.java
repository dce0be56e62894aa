/*
 * Reads an XML file through a SAX handler into a Properties object. Each param element adds its
 * name/value pair. The module, section, application and ecr elements each store one attribute
 * under their fixed key. Element names are compared without regard to case, and a later element of
 * the same kind overwrites an earlier one.
 */
package ro.ixsanix.xmllauncher;

import java.io.IOException;
import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.Validators;

public class XmlProperties {
	/**
	 * These constants are both element names and property keys, and XmlLauncher reads the stored
	 * values through them.
	 */
	public static final String MODULE_KEY = "module";
	public static final String ECR_KEY = "ecr";
	public static final String APPLICATION_KEY = "application";
	public static final String SECTION_KEY = "section";

	public static Properties readPropertiesFromXml(String xmlFile, final boolean allowEmptyParams) throws IOException,
			SAXException {
		final Properties p = new Properties();
		Utils.importXml(new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes)
					throws SAXException {
				if (qName.equalsIgnoreCase("param")) {
					String attr = attributes.getValue("name");
					String val = attributes.getValue("value");
					// Values that Validators.correctString rejects are skipped unless
					// allowEmptyParams is set (a missing value is then empty). A param without a name is
					// skipped. The launcher sets allowEmptyParams only for the ecr file.
					if (attr != null && (allowEmptyParams || Validators.correctString(val)))
						p.put(attr, val != null ? val : "");
				}
				if (qName.equalsIgnoreCase(MODULE_KEY)) {
					String moduleName = attributes.getValue("name");
					// Properties.put rejects null, so a module element without a name attribute
					// throws a NullPointerException. The same holds for the attributes read by the
					// blocks below.
					p.put(MODULE_KEY, moduleName);
				}
				if (qName.equalsIgnoreCase(SECTION_KEY)) {
					String section = attributes.getValue("value");
					p.put(SECTION_KEY, section);
				}
				if (qName.equalsIgnoreCase(APPLICATION_KEY)) {
					String className = attributes.getValue("class");
					p.put(APPLICATION_KEY, className);
				}
				if (qName.equalsIgnoreCase(ECR_KEY)) {
					String ecrName = attributes.getValue("name");
					p.put(ECR_KEY, ecrName);
				}
			}
		}, xmlFile);
		return p;
	}
}
