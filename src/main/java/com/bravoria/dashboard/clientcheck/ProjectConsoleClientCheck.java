package com.bravoria.dashboard.clientcheck;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class ProjectConsoleClientCheck{
	
	public static final String KLG_FILE_NAME = "klg45.jar"; 
	public static final int KLG_FILE_SIZE = 2250343;
	public static final String KLG_CLASS_NAME = "jchart";
	
	public static void main(String[] args) {
		new ProjectConsoleClientCheck().install();
		System.exit(0);
	}
	
	public void install() {
		// Zero means every file was already present.
		int		iInstalled = 0;

		try {
			// Install all the shared libraries
			if(installExtension(KLG_FILE_NAME, KLG_FILE_SIZE))
				iInstalled++;
			if(iInstalled > 0 ) {
				JOptionPane.showMessageDialog(null,"Installation complete.  Restart your ProjectConsole session.");			
			} else if (iInstalled == 0) {
				JOptionPane.showMessageDialog(null,"Files are already present");			
			}
						    
		} catch(Exception e) {
			JOptionPane.showMessageDialog(null,"Error Installing Extensions");
		}
	}
	
	public void silentCheck() {
		
	}

	
	public boolean classChecker(String my_class_name) {
		try {
			Class.forName(my_class_name);
		} catch (Exception e) {
			if(e  instanceof ClassNotFoundException)
				return false;
			return false;
		}
		return true;
	}
	
	/**
	 * This method actually performs the installation of the shared library extension
	 * on the local system.
	 */
	public boolean installExtension(String lib_file_name, int lib_file_size) throws Exception {
		int bSuccess = 0;
		// attempt to get ext. path
		try {
			String ext_folder_path = System.getProperty("java.ext.dirs");
			if (ext_folder_path == null) throw new Exception("Cannot Determine Extensions Path");
			// Only the first entry of a multi-entry extensions path is used. A separator at index
			// 0 is not split on.
			if(ext_folder_path.indexOf(File.pathSeparator) > 0) {
				ext_folder_path = ext_folder_path.substring(0, ext_folder_path.indexOf(File.pathSeparator));
			}
			
			String versioned_ext_path = null;
			// The versioned jre path computed here is never used; the copy always targets the
			// first extensions folder.
			int	iIndex = ext_folder_path.toLowerCase().lastIndexOf(File.separator+"jre");
			if(iIndex >=0) {
				versioned_ext_path = ext_folder_path.substring(0, iIndex+4) + File.separator + "1.3.0_01" + File.separator + "lib" + File.separator + "ext";
			}
			
			return copyFile(lib_file_name, ext_folder_path, lib_file_size);
		} catch (Exception e) {
			throw e;
		}
	}
	
	public boolean copyFile(String lib_file_name, String target_folder, int file_size) throws Exception {
		try {
			ensurePath(target_folder);
			File local_file = new File(target_folder + File.separator + lib_file_name);
			// An existing file of that name is left untouched and reported as not installed,
			// whatever its size or content.
			if (local_file.exists()) return false; //exit if already exists
			
			// get local streams
			BufferedInputStream in_stream = new BufferedInputStream(getClass().getResourceAsStream("/" + lib_file_name));			
			BufferedOutputStream out_stream = new BufferedOutputStream(new FileOutputStream (local_file));
			
			// create progress dialog
			ProgressDisplay	dlg = null;
			dlg = ProgressDisplay.createProgressDisplay(
					null,
					"Installing ProjectConsole Extensions", 
					"Installing " + lib_file_name + " to " + target_folder,
					true,
					true,
					false);
		
			boolean cancel = false;
			int	read_byte, total_read=0;
			// Copies one byte at a time and checks for cancel after every byte, so a cancel stops
			// at once; the partial file is then removed and the copy is not reported as done.
			while((read_byte = in_stream.read()) >= 0 && !cancel)
			{
				out_stream.write(read_byte);
				if(dlg != null) {
					++total_read;
					// file_size only scales the progress bar; a resource of another length shows a
					// percentage below or above 100.
					dlg.updateStatus((float)total_read/(float)file_size);
					cancel = dlg.getCancelOperation();
				}
			}
			
			in_stream.close();
			out_stream.close();
			
			if(dlg != null) {
				dlg.dispose();
				dlg = null;
			}
			if(cancel) {
				local_file.delete();
				throw new Exception("Installation cancelled");
			}
			return true;
		} catch(Exception e) {
			throw e;
		}
	}

	public static void ensurePath(String target_path) {
		// Treats the last path element as a file name and creates only the folders before it, so
		// "C:\a\b\ext" creates "C:\a" and "C:\a\b" but not "ext".
		java.util.StringTokenizer st = new StringTokenizer(target_path, java.io.File.separator);
		int	count = st.countTokens();
		StringBuffer	path = new StringBuffer("");
		for(int ii = 0; ii<count-1;ii++) {
			if(ii!=0){
				path.append(java.io.File.separator);
				path.append(st.nextToken());
			}
			else	{
				// The first pass takes two tokens, so a path with fewer than three elements throws
				// NoSuchElementException.
				path.append(st.nextToken()); 	// C: or D:
				path.append(java.io.File.separator);
				path.append(st.nextToken()); 	// first name
			}
			//checks if the file exists
			File temp = new File(path.toString());
			if(!temp.exists())	{
				//if not create it
				boolean success = temp.mkdirs();
				System.out.println("  Success = " + success);
			}	
		}
	}
}
