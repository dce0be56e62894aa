/*
 * Zips a directory tree into one file by walking it recursively; each entry name is the path from
 * the root directory's own name down, joined with '/'.
 */
package ro.ixsanix.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * Arhiveaza directorul cu tot continutul lui; in arhiva caile incep cu numele directorului.
	 */
	public static void zipCreateRecursive(String dir, String zipFile) throws IOException {
		File root = new File(dir);
		// The finally block closes the stream even when adding a file fails.
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			addToZip(zos, root, root.getName());
		} finally {
			zos.close();
		}
	}

	private static void addToZip(ZipOutputStream zos, File file, String name) throws IOException {
		if (file.isDirectory()) {
			// Directories get their own entry ending in '/', so empty ones survive; e.g. root
			// "data" holding "a.txt" gives "data/" and "data/a.txt".
			zos.putNextEntry(new ZipEntry(name + "/"));
			zos.closeEntry();
			for (File child : file.listFiles()) {
				addToZip(zos, child, name + "/" + child.getName());
			}
		} else {
			zos.putNextEntry(new ZipEntry(name));
			Files.copy(file.toPath(), zos);
			zos.closeEntry();
		}
	}
}
