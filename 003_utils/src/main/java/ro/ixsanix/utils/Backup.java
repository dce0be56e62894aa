/*
 * Takes timestamped database backups on a timer or on demand. The thread loops forever: it sleeps
 * intervalMinutes, then createBackup has CommonsDao write a copy named "db_" plus the current
 * date-time into rootDir, optionally zipping it and deleting the folder. The static backup method
 * makes the same copy in "backup" with the first connection, then copies the result to the
 * configured backupLocation. The static methods synchronize on the class, so timed and manual runs
 * never overlap.
 */
package ro.ixsanix.utils;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import ro.ixsanix.utils.config.Config;
import ro.ixsanix.utils.db.CommonsDao;
import ro.ixsanix.utils.db.DatabaseManager;
import ro.ixsanix.utils.gui.Validators;

public class Backup extends Thread {

	private String rootDir;
	private int intervalMinutes;
	private Connection connection;
	private boolean compress;
	
	public Backup(String rootDir, int intervalMinutes, Connection connection, 
			boolean compress) {
		this.rootDir = rootDir;
		this.intervalMinutes = intervalMinutes;
		this.connection = connection;
		this.compress = compress;
		this.setName("Backup");
	}
	
	@Override
	public void run() {
		while(true) {
		try {
				// The sleep comes before each backup, so none is taken at start; 30 minutes gives
				// 1000*60*30 = 1,800,000 ms.
				sleep(1000*60*intervalMinutes);
				
				if (createBackup(rootDir, connection, compress) != null) {
					Logger.logDebug(this, "Backup completed, rootDir = " + rootDir);
				}
			} catch (InterruptedException e) {
				
			}
		}
	}

	private static synchronized String createBackup(String rootDir, 
			Connection connection, 
			boolean compress) {
		
		String dateTime = Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date());
		String dbName = Constants.DATABASE + "_" + dateTime;
		
		try {		
			CommonsDao.backupDatabase(rootDir, dbName, connection);
			
			String currentDir = FileUtils.getCurrentDir();
			String fullDir = currentDir + File.separator + rootDir;
			String dbFullDir = fullDir + File.separator + dbName;
			// The branches return different path forms. The folder path is absolute, under the
			// current directory. The zip path is relative to the working directory, e.g.
			// backup/db_<time>.zip.
			if(compress == false) {
				return dbFullDir;
			} else {
				String zipFile = rootDir + File.separator + dbName + ".zip";
				ZipUtils.zipCreateRecursive(dbFullDir, zipFile);
				FileUtils.removeFileRecurse(new File(dbFullDir));
				return zipFile;
			}
		} catch (SQLException e) {
			Logger.logException("Backup", e);
			return null;
		} catch (IOException e) {
			Logger.logException("Backup", e);
			return null;
		}
	}
	
	private static synchronized boolean copyToBackupLocation(String source, String destination) {
		File backupDir;
		
		try {
			// A destination that exists as a plain file fails the copy; a missing one is created
			// with its parents first.
			if((backupDir = new File(destination)).exists() == true && backupDir.isDirectory() == false) {
				return false;
			} else if(backupDir.exists() == false) {
				backupDir.mkdirs();
			}
			
			FileUtils.copyFileRecurse(new File(source), destination);
			return true;
		} catch(IOException e) {
			Logger.logException("Backup", e);
			return false;
		}
	}
	
	public static synchronized String backup(boolean compress) {
		String source, destination, backupLocation;
		boolean copied;
		
		Logger.logInfo("Backup", "Backup started");
		
		DatabaseManager dbManager = DatabaseManager.getInstance();
		Config config = Config.getInstance();
		
		destination = "backup";
		if((source = createBackup(destination, dbManager.getFirstConnection(), compress)) != null) {
			Logger.logInfo("Backup", "Primary Backup done");
		} else {
			Logger.logError("Backup", "Primary Backup FAILED. CONTACTATI SUPORTUL TEHNIC !!");
			return null;
		}
			
		backupLocation = config.getString("backupLocation");
		// The secondary copy is skipped when the location fails Validators.correctString or equals
		// "backup" in any letter case, which is the primary folder. A failed copy is only logged,
		// and source is still returned.
		if(Validators.correctString(backupLocation) && backupLocation.equalsIgnoreCase(destination) == false) {
			if((copied = copyToBackupLocation(source, backupLocation)) == true) {
				Logger.logInfo("Backup", "Secondary Backup done");
			} else {
				Logger.logError("Backup", "Secondary Backup FAILED. CONTACTATI SUPORTUL TEHNIC !!");
			}
		}
				
		return source;
	}
}
