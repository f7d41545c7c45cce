package app.util;

import android.os.Build;
import android.os.storage.StorageVolume;

import java.io.File;

public abstract class PathUtils {

	/**
	 * 取得存储路径
	 *
	 * @param obj File、StorageVolume 或路径字符串
	 * @return 路径
	 */
	public static String toPath(Object obj) {
		if (obj instanceof File) {
			return ((File) obj).getPath();
		}
		if (obj instanceof StorageVolume) {
			if (Build.VERSION.SDK_INT >= 30) {
				return ((StorageVolume) obj).getDirectory().getPath();
			}
			try {
				// Below API 30 the volume's path is only reachable through its hidden getter.
				return (String) StorageVolume.class.getMethod("getPath").invoke(obj);
			} catch (Exception error) {
				return null;
			}
		}
		return (String) obj;
	}
}
