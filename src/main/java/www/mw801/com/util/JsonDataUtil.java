/*
 * Declares a utility class with no members.
 */
package www.mw801.com.util;

public class JsonDataUtil {
}
