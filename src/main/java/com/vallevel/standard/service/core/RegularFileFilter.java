/*
 * Filename filter that accepts a name only when the entry it names inside dir is an existing
 * regular file, so listings keep files and drop folders.
 */
package com.vallevel.standard.service.core;

import java.io.File;
import java.io.FilenameFilter;

class RegularFileFilter implements FilenameFilter {
    final FileServeHandler owner;

    RegularFileFilter(FileServeHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        return file.isFile();
    }
}
