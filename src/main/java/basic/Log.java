/*
 * Writes each message as one line on standard output.
 */
package basic;

public final class Log
{
    public static void print(String message) {
        System.out.println(message);
    }
}
