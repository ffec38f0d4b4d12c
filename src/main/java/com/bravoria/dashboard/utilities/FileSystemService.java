package com.bravoria.dashboard.utilities;

import com.bravoria.utilities.fileSystemService;

/**
 * Derived class that wraps utility functions that are dashboard specific
 * for intreracting with the file system
 *
 **/
public class FileSystemService extends fileSystemService
{

}
