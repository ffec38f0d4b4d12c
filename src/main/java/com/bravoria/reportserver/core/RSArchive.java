package com.bravoria.reportserver.core;

import com.bravoria.reportserver.RSException;
import com.bravoria.reportserver.RSConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * <p>Title: RSArchive</p>
 * <p>Description: This class provides utility functions to Archive content of a directory.</p>
 * <p>Description: They are used to compress and uncompress a zip file. </p>
 */

public class RSArchive {


	/**
	 *  This function archives the contents of the directoryName directory into the zip file zipFileName
	 */
	public static void Archive(String zipFileName, String directoryName) throws FileNotFoundException, IOException {
		// FileOutputStream would create the file anyway; an existing file is truncated.
		File zipFile = new File(zipFileName);
		if (!zipFile.exists()) {
			zipFile.createNewFile();
		}
		FileOutputStream zipFileOutput = new FileOutputStream(zipFile);
		ZipOutputStream zipStream	= new ZipOutputStream(zipFileOutput);

		File file = new File(directoryName);
		// Passing the zip file name keeps the archive from containing itself when it is written
		// inside the directory being archived.
		ArchiveHelper(file, "", zipStream, zipFileName);

		// The zip stream is closed before the file stream so the archive is finished before the
		// file is closed.
		zipStream.close();
		zipFileOutput.close();
	}

	/**
	 *  This function archives the contents of a directory into a zipped byte array.
	 *  If deleteDirectory is set, the directory is deleted afterwards.
	 */
	public static byte[] Archive(String directoryName, boolean deleteDirectory) throws RSException {
		try {
			ByteArrayOutputStream zipByteOutput = new ByteArrayOutputStream(); // stream for getting zipped output

			ZipOutputStream zipStream	= new ZipOutputStream(zipByteOutput);

			RSFile file = new RSFile(directoryName);
			// null means no file is skipped.
			ArchiveHelper(file, "", zipStream, null);

			zipStream.flush();
			zipByteOutput.flush();
			// Closing writes the zip directory; toByteArray must come after it or the archive is
			// incomplete.
			zipStream.close();
			zipByteOutput.close();

			byte[] byteArray = zipByteOutput.toByteArray();

			if(deleteDirectory){			// delete the directory after the archive operation is done.
				// Runs only after the bytes are taken, so a failed archive never deletes the
				// source.
				file.delete();
			}
			return byteArray;
		} catch (IOException fne) {
			// Every IO failure is reported under this one key, whatever its cause.
			RSException rs = RSException.getRSException(fne,"CANNOT_FIND_REPORT_INI_FILE",
														directoryName);
			throw rs;
		}
	}


  	/***	This function extracts the zipped content into the workingDir directory,
  		creating the directories it needs.
	***/
	public static void Archive(byte[] zipContent, String workingDir) throws RSException {

		try {
			File zipFile = new File(workingDir);
			if (!zipFile.exists()) {
				// Creates the whole target path if it is missing.
				zipFile.mkdirs();
			}
			ZipInputStream zipStream = new ZipInputStream(new ByteArrayInputStream(zipContent));
			ZipEntry zipEntry = zipStream.getNextEntry();
			while (zipEntry != null) {
				// Entries with a ".." component are refused before any file is created, so nothing
				// is written outside workingDir.
				if (hasParentReference(zipEntry.getName())) {
					zipStream.close();
					throw new IOException("Invalid entry name in archive: " + zipEntry.getName());
				}
				// Entry names are joined to workingDir with the platform separator.
				String fileName =  new StringBuffer().append(workingDir).append(File.separator).append(zipEntry.getName()).toString();			
				File file = new File(fileName);
				// Directory entries are not treated separately, so they are opened as files.
				File parentFile = file.getParentFile();
				
				if(!parentFile.exists()){
					parentFile.mkdirs();
				}
	
				FileOutputStream fileStream = new FileOutputStream(file);
				byte[] content = new byte [RSConstants.BUFFER_SIZE];
				int byteRead = zipStream.read(content);
				while (byteRead != RSConstants.EOF) {
					fileStream.write(content, 0, byteRead);
					byteRead = zipStream.read(content);
				}
				fileStream.close();
 				zipStream.closeEntry();
				zipEntry = zipStream.getNextEntry();
			}
			zipStream.close();
			
		} catch (IOException fne) {
			RSException rs = RSException.getRSException(fne,"CANNOT_FIND_REPORT_INI_FILE",
														workingDir);
			throw rs;
		}
	}


	/**
	 *  Tells whether an entry name contains a parent directory component.
	 */
	private static boolean hasParentReference(String entryName) {
		// Splits on both slash and backslash so "a/../b" and "a\..\b" are both caught.
		String[] parts = entryName.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++) {
			// Surrounding spaces are trimmed, so " .. " also counts as a parent reference.
			if ("..".equals(parts[i].trim())) {
				return true;
			}
		}
		return false;
	}

    protected static void ArchiveHelper(File file, String directoryName,
			ZipOutputStream zipStream, String fileName) throws FileNotFoundException, IOException {
		// listFiles returns null for a missing path or a non-directory, and the loop then throws
		// NullPointerException.
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			boolean isDirectory = files[i].isDirectory();
			if (isDirectory) {
				String szFullPath = files[i].getAbsolutePath();
				int index = szFullPath.lastIndexOf(File.separatorChar);
				// Appends the last path segment to the parent's entry path, so entries keep the
				// full directory depth in the archive.
				szFullPath = szFullPath.substring(index + 1);
				if (directoryName.length() != 0) {
					szFullPath = directoryName + '/' + szFullPath;
				}
				ArchiveHelper(files[i], szFullPath, zipStream, fileName);
			}
			else {
				 // when archiving into a zip file inside the directory,
				 // do not archive the zip file itself.
			if ((fileName == null || files[i].getAbsolutePath().compareTo(fileName) != 0)) {
				String szFullPath;
				if (directoryName.length() == 0) {
		            szFullPath = files[i].getName();
				} else {
					szFullPath = new StringBuffer().append(directoryName).append('/').append(files[i].getName()).toString();
				}		
				zipStream.putNextEntry(new ZipEntry(szFullPath));
				FileInputStream in = new FileInputStream(files[i]);

				byte[] byteArray = new byte [RSConstants.BUFFER_SIZE];
				int byteRead = in.read(byteArray);
				while (byteRead != RSConstants.EOF) {
					zipStream.write(byteArray, 0, byteRead);
					byteRead = in.read(byteArray);
				}

				zipStream.flush();
				in.close();
			}
			}
		}
	}
}
