// Stand-in for afinal's ClassUtils: the table name FinalDb uses for a bean class.
package net.tsz.afinal.db.reflect;

public class ClassUtils {
    public static String getTableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }
}
