/*
 * File helpers for UTF-8 text, the working directory (the user.dir property) and its temp
 * subdirectory, and recursive delete and copy of whole trees.
 */
package ro.ixsanix.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtils {

	public static String readFileToString(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}

	public static void writeTextToFile(String file, String text) throws IOException {
		Files.write(Paths.get(file), text.getBytes(StandardCharsets.UTF_8));
	}

	public static String getCurrentDir() {
		return System.getProperty("user.dir");
	}

	public static File getCurrentDirAsFile() {
		return new File(getCurrentDir());
	}

	/**
	 * Directorul tmp (Constants.TEMP_DIR) din directorul curent; il creeaza daca lipseste.
	 */
	public static String getTempDir() {
		// mkdirs does nothing when the directory already exists, so repeated calls return the same
		// path.
		File dir = new File(getCurrentDir(), Constants.TEMP_DIR);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static void removeFileRecurse(File file) {
		// listFiles gives null for a plain file, so only directories recurse; children go first
		// because a non-empty directory cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				removeFileRecurse(child);
			}
		}
		file.delete();
	}

	/**
	 * Copiaza fisierul sau directorul, cu tot continutul lui, in directorul destinatie, cu acelasi nume.
	 */
	public static void copyFileRecurse(File source, String destinationDir) throws IOException {
		File target = new File(destinationDir, source.getName());
		// For a directory, Files.copy creates only an empty directory at target, which the loop
		// then fills; REPLACE_EXISTING overwrites a file of the same name.
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		File[] children = source.listFiles();
		if (children != null) {
			for (File child : children) {
				copyFileRecurse(child, target.getPath());
			}
		}
	}
}
