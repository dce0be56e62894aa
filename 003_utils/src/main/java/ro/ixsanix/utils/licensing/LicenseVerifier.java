/*
 * Checks whether a license key matches this machine, and whether a license XML file still matches
 * the checksum stored inside it. The machine identifier is a disk or volume serial read from
 * operating-system commands, with the sequence number appended. On Linux it comes from scsiinfo or
 * hdparm, after finding the root device through df and, for md arrays, mdadm; on Windows it comes
 * from vol. isLicensed hashes that identifier with SHA-1 and a fixed suffix and compares the hex
 * result with the key. verifyChecksum parses the XML with SAX, joins chosen attribute values in
 * document order and hashes them through computeChecksumXML. It also passes valid sequence values
 * back through the caller's StringBuffer.
 */
package ro.ixsanix.utils.licensing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.Utils;
import ro.ixsanix.utils.gui.Validators;

public class LicenseVerifier {

	/**
	 * Builds the machine identifier as disk serial followed by the sequence text. An IOException
	 * from any probe command is logged and turns into a null result.
	 */
	public static String getAppIdentifier(int sequence)
	{
		try
		{
			String hddID = getHddID();
			String tSeq = sequence + "";
			// The sequence text goes through Utils.getStringMaxSize with size 2 and a '0' filler
			// before being appended, so the key for one sequence is tied to that shaped form.
			tSeq = Utils.getStringMaxSize(2, tSeq, new Character('0'), true);
			String identifier = hddID + tSeq;
			return identifier;
		} catch (IOException e) {
			Logger.logException("LicenseVerifier",e);
			return null;
		}
	}
	
	/**
	 * Returns true only when the key equals, ignoring case, the hex SHA-1 of identifier plus
	 * suffix. Because the sequence is part of the identifier, each sequence needs its own key. A
	 * null or empty identifier, or any Throwable, gives false.
	 */
	public static boolean isLicensed(String licenseKey, int sequence)
    {
        try
        {
        	String appIdentifier = getAppIdentifier(sequence);
        	
            if (appIdentifier==null || appIdentifier.length()<1) {
                return false;
            }
            
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // String.getBytes() encodes with the platform default charset, so the digest depends
            // on it for non-ASCII serials.
            md.update((appIdentifier + "LICENSE_SALT_PLACEHOLDER").getBytes());
            byte[] output = md.digest();

            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < output.length; ++i) {
                // Each byte becomes one or two hex digits with no leading zero, for example bytes
                // 0x0A, 0xFF give "aff". The result is 20 to 40 characters, and keys must be built
                // with this same loop to match.
                buf.append(Integer.toHexString(0xFF & output[i]));
            }

            
            // A null licenseKey makes equalsIgnoreCase return false, so the method returns false.
            if (!buf.toString().equalsIgnoreCase(licenseKey)) {
                return false;
            }
            else {
                return true;
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            return false;
        }
    }
	
	/**
	 * Uses the same hashing and unpadded hex as isLicensed but a different suffix, so license keys
	 * and file checksums cannot be swapped. Null or empty content, or any Throwable, yields null.
	 */
	public static String computeChecksumXML(String content)
    {
        try
        {
            if (content==null || content.length()<1) {
                return null;
            }

            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update((content + "CHECKSUM_SALT_PLACEHOLDER").getBytes());
            byte[] output = md.digest();

            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < output.length; ++i) {
                buf.append(Integer.toHexString(0xFF & output[i]));
            }

            return buf.toString();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            return null;
        }
    }
	
	/**
	 * Chooses the probe by the os.name prefix. On Linux, hdparm is tried only when
	 * Validators.correctString rejects the scsiinfo result. Any other OS returns null.
	 */
	protected static String getHddID() throws IOException
	{
		String hddId = null;
		
		String osName = System.getProperty("os.name");
		if (osName.startsWith("Linux")) {			
			hddId = getHddID_scsiinfo();
			System.out.println("scsi hddId : "+hddId);
			if (!Validators.correctString(hddId)) {
				hddId = getHddID_hdparm();
				System.out.println("hdparm hddId : "+hddId);
			}
		}
		else if (osName.startsWith("Windows")) {
			hddId = getHddID_vol();
		}		
		
		return hddId;
	}
	
	/**
	 * Reads the serial from hdparm. For an md array it first replaces root with the last
	 * space-separated token of the first mdadm line containing "/sd", for example a line ending
	 * "/dev/sda1" gives /dev/sda1. It then returns the trimmed text after the first colon of the
	 * first "Serial Number:" line, or null.
	 */
	protected static String getHddID_hdparm() throws IOException
	{
		String root = getRootDevice();
		if (root.length()<1) 
            return null;
		
		if (root.startsWith("/dev/md")) // e.g. /dev/md1
		{
			String output = execute("mdadm --detail "+root);
			
			// use the last token of the first member disk line as the device
			String[] lines = output.split("\n");
			for (int i=0; i<lines.length; i++) {
				String line = lines[i];
				if (!line.contains("/sd")) continue;
				Vector params = Utils.splitString(line, ' ');
				if (params.size()>0) {
					root = (String) params.get(params.size()-1);
					break;
				}
			}
		}
		
		String output  = execute("hdparm -I "+root);
					
		String[] lines = output.split("\n");
		for (int i=0;i<lines.length;i++)
		{
			String line = lines[i];
			if (line.contains("Serial Number:"))
			{
				String result = line.substring(line.indexOf(':')+1, line.length());
				result = result.trim();
				return result;
			}
		}
		
		return null;
	}
	
	/**
	 * Resolves an md root the same way as getHddID_hdparm. It then returns the trimmed text
	 * between the first and last single quote of the first line starting "Serial Number", for
	 * example "Serial Number 'ABC123 '" gives ABC123. It returns null if no such line exists.
	 */
	protected static String getHddID_scsiinfo() throws IOException
	{
		String root = getRootDevice();
		if (root.length()<1) 
            return null;
		
		if (root.startsWith("/dev/md")) // e.g. /dev/md1
		{
			String output = execute("mdadm --detail "+root);
			String[] lines = output.split("\n");
			for (int i=0; i<lines.length; i++) {
				String line = lines[i];
				if (!line.contains("/sd")) continue;
				Vector params = Utils.splitString(line, ' ');
				if (params.size()>0) {
					root = (String) params.get(params.size()-1);
					break;
				}
			}
		}
		
		String output = execute("scsiinfo -s "+root);
									
		String[] lines = output.split("\n");
		for (int i=0;i<lines.length;i++)
		{
			String line = lines[i];
			if (line.startsWith("Serial Number"))
			{
				// the serial is enclosed in single quotes
				String result = line.substring(line.indexOf('\'')+1, line.lastIndexOf('\'')).trim();
				return result;
			}
		}		
		
		return null;
	}
	
	/**
	 * Takes the drive from user.dir up to and including the colon, for example "C:\work" gives
	 * "C:". With no colon, indexOf is -1, the drive is empty and vol reports the current drive.
	 * The method returns the trimmed text after "Volume Serial Number is", or null.
	 */
	protected static String getHddID_vol() throws IOException
	{
		String currentDir = System.getProperty("user.dir");
		String drive = currentDir.substring(0, currentDir.indexOf(':')+1);
				
		Runtime runtime = Runtime.getRuntime(); 
		
		Process process = runtime.exec("cmd /c vol "+drive);
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));         
		String line;
		String output = "";
        while((line = reader.readLine())!=null) {              
        	output += line+"\n";
        }
        reader.close();
		
		String[] lines = output.split("\n");		
		for (int i=0;i<lines.length;i++)
		{
			String serial = "Volume Serial Number is";
			line = lines[i];
			int idx = line.indexOf(serial);
			if ( idx > -1 )
			{
				String result = line.substring(idx+serial.length(), line.length());
				result = result.trim(); 
				return result;
			}
		}		
		
		return null;
	}
	
	/**
	 * Returns the first column, the device, of the df line ending in "/", for example "/dev/sda1
	 * ext4 ... /" gives /dev/sda1. It returns null when no line ends that way.
	 */
	protected static String getRootDevice() throws IOException
	{
		String output = execute("df -T /");
			
		String[] lines = output.split("\n");
		for (int i=0;i<lines.length;i++)
		{
			String line = lines[i];
			if (line.endsWith("/"))
			{
				StringTokenizer tokens = new StringTokenizer(line);
				if (tokens.hasMoreTokens())
					return tokens.nextToken();
			}
		}
		
		return null;
	}
	
	/**
	 * Runtime.exec splits the command on whitespace and runs it without a shell. Only standard
	 * output is read, each line ending in "\n", and the process exit code is not checked.
	 */
	public static String execute(String command) throws IOException
	{
		StringBuffer output = new StringBuffer();
		String line;
			    
		Runtime runtime = Runtime.getRuntime(); 

		Process process = runtime.exec(command);
	    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));         
	           
	    while((line = reader.readLine())!=null) 
	    	output.append(line).append("\n");
	    
	    reader.close();
	   
	    return output.toString();
	}
	
    /**
     * Returns true only if the recomputed hash of the signed attributes equals the file's checksum
     * attribute. Each positive sequence value is also appended to the caller's buffer, even when
     * the result is false.
     */
    public static boolean verifyChecksum(String fileName, final StringBuffer sequences)
    {
		try
		{											
			XMLReader parser = new SAXParser();
			// These three features turn off external entities and external DTD loading, so only
			// the file's own text is parsed.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			final StringBuffer sbXML = new StringBuffer();
			final StringBuffer checksum = new StringBuffer();
			
			// collects the signed attribute values and the stored checksum
			DefaultHandler dh = new DefaultHandler()
			{
				// Values are appended in document order with no separators, for example app
				// name="x" days="30" adds "x30". A missing attribute comes back as null and
				// concatenates as "null". Several license elements would concatenate their
				// checksums.
				@Override
                public final void startElement(String namespaceURI, String lName,
	                    String qName, Attributes attr) throws SAXException
	            {	                  
	            	if (qName.equalsIgnoreCase("license")) {
		            	checksum.append(attr.getValue("checksum"));
		            	
		            	String seq = attr.getValue("sequence");
		            	if (Validators.correctString(seq)) {
		            		// The sequence is parsed as an int and only values above zero are kept
		            		// in the signed text and the caller's buffer.
		            		int x = Integer.parseInt(seq);
		            		if (x>0) {  		
		            			sbXML.append(seq); 
		            			sequences.append(seq); 
		            		}
		            	}
	            	}
	            	
	            	if ( qName.equalsIgnoreCase("systemProperty"))  {
	                        String name = attr.getValue("name");
	                        String value = attr.getValue("value");
	                        sbXML.append(name + value);
	                }

	                if ( qName.equalsIgnoreCase("clientProperty"))  {
	                        String name = attr.getValue("name");
	                        String value = attr.getValue("value");
	                        sbXML.append(name + value);
	                }

	                if ( qName.equalsIgnoreCase("app"))  {
	                        String name = attr.getValue("name");
	                        String days = attr.getValue("days");
	                        sbXML.append(name + days);
	                }

	                if ( qName.equalsIgnoreCase("module"))  {
	                        String name = attr.getValue("name");
	                        String days = attr.getValue("days");
	                        String classname = attr.getValue("classname");
	                        sbXML.append(name + days + classname );
	                }

	                if ( qName.equalsIgnoreCase("client"))  {
	                        String name = attr.getValue("name");
	                        String days = attr.getValue("days");
	                        sbXML.append(name + days );
	                }
	            }       
			};
			
			parser.setContentHandler(dh);
			parser.setErrorHandler(dh);        
			
			parser.parse(fileName );
		
			// Unlike isLicensed, this comparison is case-sensitive.
			if (!computeChecksumXML(sbXML.toString()).equals(checksum.toString()))
				return false;
			else 
				return true;
			
		}
		catch (IOException e) {
			// Parse or read failures are logged, and the method falls through to false.
			Logger.logException(Class.class.getName(), e);
		} catch (SAXException e) {
			Logger.logException(Class.class.getName(), e);
		}
		
		return false;
    }
}
