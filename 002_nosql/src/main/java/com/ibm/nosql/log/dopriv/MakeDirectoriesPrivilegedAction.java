package com.ibm.nosql.log.dopriv;

import java.io.File;
import java.security.PrivilegedAction;

/**
 * Make directories only if they do not already exist. Return the absolute path
 * to the directory.
 */
public class MakeDirectoriesPrivilegedAction implements PrivilegedAction<String> {

    private final File ivDirectory;

    /**
     * @param directory directory path to be created
     */
    public MakeDirectoriesPrivilegedAction(File directory) {
        ivDirectory = directory;
    }

    /* (non-Javadoc)
     * @see java.security.PrivilegedAction#run()
     */
    @Override
    public String run() {
        ivDirectory.mkdirs();
        return ivDirectory.getAbsolutePath();
    }

}
