package com.bravoria.reportserver.core;

import java.io.File;

/**
 * A File whose delete removes a whole directory tree: the contents first, then the directory.
 */
public class RSFile extends File {

	public RSFile(String pathname) {
		super(pathname);
	}

	public boolean delete() {
		File[] files = listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				new RSFile(files[i].getPath()).delete();
			}
		}
		return super.delete();
	}
}
