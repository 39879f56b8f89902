package app.encoding;

import java.security.PrivilegedAction;

/**
 * Reads the platform line separator (run through AccessController.doPrivileged).
 */
class LineSeparatorAction implements PrivilegedAction<String> {

    /**
     * System.getProperty returns null when the property is unset, so callers must allow for a null
     * separator.
     */
    public String run() {
        return System.getProperty("line.separator");
    }
}
