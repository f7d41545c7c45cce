/*
 * Pairs an app package name with a path template in which {pkg_name} has been filled in.
 */
package app.junk.scan;

public class PackagePath {
    public String packageName; // 包名
    public String path; // 路径，{pkg_name} 已替换为包名

    public PackagePath(String packageName, String path) {
        this.packageName = packageName;
        this.path = path;
    }
}
