/*
 * Loads key=value lines from a resource stream into a Hashtable and answers string and integer
 * lookups with defaults. load must run before getInt or getString, since only load creates the
 * table.
 */
package basic;

import java.io.InputStream;
import java.util.Hashtable;

import unnamed.Resources;

public final class IniFile
{
    private Hashtable entries;
    
    /**
     * Skips lines of two characters or fewer (the newline counts), lines starting with '/', and
     * lines with no '='. Key and value are split at the first '=' and trimmed, and a repeated key
     * keeps its last value. A missing resource leaves an empty table.
     */
    public final void load(final String path) {
        final InputStream input_stream;
        this.entries = new Hashtable();
        if ((input_stream = Resources.openStream(path)) == null) {
            Log.print("openIni wrong:" + path);
            return;
        }
        try {
            String s;
            while ((s = readLine(input_stream)) != null) {
                if (s.length() <= 2) {
                    continue;
                }
                if (s.charAt(0) == '/') {
                    continue;
                }
                final int n;
                if ((n = s.indexOf("=")) == -1) {
                    continue;
                }
                this.entries.put(s.substring(0, n).trim(), s.substring(n + 1, s.length()).trim());
            }
            input_stream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Reads up to and including the next '\n', or the rest of a last line without one; returns
    // null once the stream ends.
    private static String readLine(final InputStream in) {
        int current_byte = 0;
        int length = 0;
        // Each line is collected byte by byte and decoded as UTF-8 only once complete, so
        // multibyte characters are not split across calls.
        byte[] buffer = new byte[1024];
        do {
            try {
                current_byte = in.read();
                buffer[length] = (byte)current_byte;
                ++length;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // At the end the -1 just stored is not part of the line.
            if (current_byte == 10 || (current_byte == -1 && --length > 0)) {
                try {
                    return new String(buffer, 0, length, "UTF-8");
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } while (current_byte != -1);
        return null;
    }
    
    /**
     * The default covers only a missing key; a stored value that is not an integer throws
     * NumberFormatException from parseInt.
     */
    public final int getInt(final String key, final int default_value) {
        final String ret;
        if ((ret = (String)this.entries.get(key)) == null) {
            return default_value;
        }
        return Integer.parseInt(ret);
    }
    
    public final String getString(final String key, final String default_value) {
        String ret;
        if ((ret = (String)this.entries.get(key)) == null) {
            return default_value;
        }
        return ret;
    }
}
