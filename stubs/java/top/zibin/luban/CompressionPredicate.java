/*
 * Stand-in for Luban (top.zibin.luban), which no registry here serves; written from the app's calls.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    /**
     * False leaves the file at this path as it is.
     */
    boolean apply(String path);
}
