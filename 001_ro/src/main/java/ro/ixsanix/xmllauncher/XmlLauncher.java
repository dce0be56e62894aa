/*
 * Builds a command-line argument array from the XML files in a launch directory. It then calls, by
 * reflection, the static startProgram(String[]) of the class named in application.xml. The final
 * order is: "-modules" and the comma-joined names (if any), then the name/value pairs from
 * application.xml, then "-section" and its value, then the non-module pairs from the module files,
 * then "-ecrType" and its name. Every failure is logged and followed by Utils.systemExit.
 */
package ro.ixsanix.xmllauncher;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.SAXException;

import ro.ixsanix.ecr.EcrFactory;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;

public class XmlLauncher {
	/**
	 * This file must sit directly inside the launch directory.
	 */
	private static final String applicationFile = "application.xml";
	/**
	 * Set from args[0]. It is public and static, so the launched application can read it.
	 */
	public static String launchingDir;

	
	public static final void main(String[] args) {
		// The logger is set up first so that even the missing-argument errors go to launcher.log.
		Logger.getInstance(6, "launcher.log");
		// test for parameters
		if (args == null || args.length < 1) {
			Logger.logError(XmlLauncher.class.getName(), "missing launching dir");
			Utils.systemExit();
		}

		launchingDir = args[0];
		File appFile = new File(launchingDir + File.separator + applicationFile);
		if (!appFile.exists()) {
			Logger.logError(XmlLauncher.class.getName(), "missing " + applicationFile);
			Utils.systemExit();
		}

		try {
			// allItems is the final argument list. params is filled separately so that "-modules"
			// can be put ahead of it.
			Vector<String> allItems = new Vector<String>();

			// read the application.xml
			Vector<String> params = new Vector<String>();
			Properties appProps = XmlProperties.readPropertiesFromXml(appFile.getAbsolutePath(), false);
			for (String s : appProps.stringPropertyNames()) {
				// The key that names the class to launch is not passed on. Any key starting with
				// "application", in any case, is skipped.
				if (!s.toLowerCase().startsWith(XmlProperties.APPLICATION_KEY)) {
					params.add(s);
					// Items are added in name-then-value pairs. stringPropertyNames returns a set,
					// so the order of the pairs is not fixed.
					params.add(appProps.getProperty(s));
				}
			}

			File dir = new File(launchingDir);
			// read the section.xml
			File[] sectionFiles = dir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					String s = name.toLowerCase();
					if (s.startsWith("section") && s.endsWith(".xml"))
						return true;
					return false;
				}
			});

			// Exactly one section file is required; zero and two are both rejected.
			if (sectionFiles.length != 1) {
				Logger.logError(XmlLauncher.class.getName(), "Section file must be one and only one ");
				Utils.systemExit();
			}

			Properties sectionProps = XmlProperties.readPropertiesFromXml(sectionFiles[0].getAbsolutePath(), false);
			params.add("-section");
			params.add(sectionProps.getProperty(XmlProperties.SECTION_KEY));

			// read the module.*.xml
			String modules = new String();
			File[] moduleFiles = dir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					String s = name.toLowerCase();
					if (s.startsWith("module") && s.endsWith(".xml"))
						return true;
					return false;
				}
			});
			for (File moduleFile : moduleFiles) {
				Properties moduleProps = XmlProperties.readPropertiesFromXml(moduleFile.getAbsolutePath(), false);
				for (String s : moduleProps.stringPropertyNames()) {
					// Keys starting with "module", in any case, add their value to the module
					// list. All other keys become ordinary parameters.
					if (s.toLowerCase().startsWith(XmlProperties.MODULE_KEY))
						modules += moduleProps.getProperty(s) + ",";
					else {
						params.add(s);
						params.add(moduleProps.getProperty(s));
					}
				}
			}
			if (modules.length() > 0) {
				allItems.add("-modules");
				// Drops the trailing comma, so "a,b," becomes "a,b".
				modules = modules.substring(0, modules.length() - 1);
				allItems.add(modules);
			}

			// read ecr.xml
			File[] ecrFiles = dir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					String s = name.toLowerCase();
					if (s.startsWith("ecr") && s.endsWith(".xml"))
						return true;
					return false;
				}
			});
			// The ecr file is optional, but there can be no more than one.
			if (ecrFiles.length > 1) {
				Logger.logError(XmlLauncher.class.getName(), "Ecr file must be at most one ");
				Utils.systemExit();
			}

			if (ecrFiles.length == 1) {
				// allowEmptyParams is true here, so ecr params with empty or missing values are
				// still kept.
				Properties ecrProps = XmlProperties.readPropertiesFromXml(ecrFiles[0].getAbsolutePath(), true);
				String ecrName = ecrProps.getProperty(XmlProperties.ECR_KEY);
				params.add("-ecrType");
				params.add(ecrName);
				
				// The full ecr properties are stored under the ecr name so EcrFactory can look
				// them up later.
				EcrFactory.launcherProperties.put(ecrName,ecrProps);
			}

			allItems.addAll(params);
			
			// run the app
			String className = appProps.getProperty(XmlProperties.APPLICATION_KEY);
			Class cls = Class.forName(className);
			// startProgram must be public and take a String[]. invoke is called with a null
			// target, so the method must also be static.
			Method meth = cls.getMethod("startProgram", new Class[] { String[].class });
			String s = "Launching class " + className + " with params [ ";
			String[] paramsArray = new String[allItems.size()];
			int i = 0;
			for (String item : allItems) {
				paramsArray[i++] = item;
				s += "\"" + item + "\" ";
			}
			s += "]";
			Logger.logDebug(XmlLauncher.class.getName(), s);
			// The array is wrapped in an Object[] so it is passed as one argument instead of being
			// spread as varargs.
			meth.invoke(null, new Object[] { paramsArray });
			System.out.println(">>>> after meth.invoke");
		} catch (IOException e) {
			Logger.logException(XmlLauncher.class.getName(), e);
			Utils.systemExit();
		} catch (SAXException e) {
			Logger.logException(XmlLauncher.class.getName(), e);
			Utils.systemExit();
		} catch (ClassNotFoundException e) {
			Logger.logException(XmlLauncher.class.getName(), e);
			Utils.systemExit();
		} catch (IllegalAccessException e) {
			Logger.logException(XmlLauncher.class.getName(), e);
			Utils.systemExit();
		} catch (NoSuchMethodException e) {
			Logger.logException(XmlLauncher.class.getName(), e);
			Utils.systemExit();
		} catch (InvocationTargetException e) {
			Logger.logException(XmlLauncher.class.getName(), e);
			Utils.systemExit();
		} catch (Throwable e) {
			Logger.logError(XmlLauncher.class.getName(), e);
			Utils.systemExit();
		}
	}


}
