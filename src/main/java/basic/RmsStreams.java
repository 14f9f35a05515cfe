package basic;

import java.io.DataOutputStream;

/**
 * The stream that a record is written to between Storage.openForWrite and Storage.closeWrite.
 */
public final class RmsStreams
{
    /**
     * Null outside a write, because closeWrite sets it back to null.
     */
    public static DataOutputStream output;
}
