package app.util;

import android.os.Build;
import android.os.storage.StorageVolume;

public abstract class PathUtils {

	/**
	 * 取得存储卷的路径
	 *
	 * @param obj StorageVolume
	 * @return 路径
	 */
	public static String toPath(Object obj) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return ((StorageVolume) obj).getDirectory().getPath();
		}
		try {
			// Below API 30 the volume's path is only reachable through its hidden getter.
			return (String) StorageVolume.class.getMethod("getPath").invoke(obj);
		} catch (Exception error) {
			return null;
		}
	}
}
