package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import app.settings.NameLists;
import app.constants.StringConstants;
import app.config.DirSizer;

public abstract class ScanUtils {

	/**
	 * 获取文件或文件夹大小
	 *
	 * @param file 文件
	 * @return 大小
	 */
	public static long getFileSize(File file) {
		// A null file, or any error from DirSizer on a directory, gives 0.
		long size = 0;
		if (file != null) {
			if (file.isFile()) {
				size = file.length();
			} else {
				try {
					size = DirSizer.getInstance().getDirSize(file.getPath());
				} catch (Throwable error) {
				}
			}
		}
		return size;
	}

	/**
	 * 额外扫描APK的目录
	 *
	 * @return 相对于存储根目录的路径
	 */
	public static Set<String> getExtraApkDirs() {
		Set<String> dirs = new HashSet<>();
		dirs.add(File.separator + Environment.DIRECTORY_DOWNLOADS);
		return dirs;
	}

	/**
	 * 返回一个空列表
	 *
	 * @return 列表
	 */
	public static List newEmptyList() {
		return new ArrayList();
	}

	/**
	 * 判断父路径与子路径
	 *
	 * @param parentPath 父路径
	 * @param childPath 子路径
	 * @return 是否是
	 */
	public static boolean isChildPath(String parentPath, String childPath) {
		// Empty segments from leading, trailing or doubled slashes are dropped and segments are
		// trimmed, so "/a//b/" and "a/b" compare equal.
		String[] childSubParts = childPath.split("/");
		String[] parentSubParts = parentPath.split("/");
		if (childSubParts == null || parentSubParts == null || childSubParts.length == 0
				|| parentSubParts.length == 0) {
			return false;
		}

		List<String> childSubList = new ArrayList<>();
		for (String str : childSubParts) {
			if (!TextUtils.isEmpty(str)) {
				childSubList.add(str.trim());
			}
		}

		List<String> parentSubList = new ArrayList<>();
		for (String str : parentSubParts) {
			if (!TextUtils.isEmpty(str)) {
				parentSubList.add(str.trim());
			}
		}

		// The child needs strictly more segments. Parent "/a/b" with child "/a/b/c" gives true;
		// with child "/a/b" it gives false.
		if (childSubList.size() <= parentSubList.size()) {
			return false;
		}

		for (int i = 0; i < parentSubList.size(); i++) {
			if (!parentSubList.get(i).equals(childSubList.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断路径是否匹配已知的模式列表
	 *
	 * @param files 路径
	 * @return 是否匹配
	 */
	public static boolean matchesKnownPattern(String files) {
		// Each entry is compiled as a regex on every call. find() accepts a match anywhere in the
		// string, not only a full match.
		for (String str : (List<String>) NameLists.firstNameGroup()) {
			Pattern pattern = Pattern.compile(str);
			Matcher matcher = pattern.matcher(files);
			if (matcher.find()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 查找正则表达式
	 *
	 * @param regex 正则表达式
	 * @param str 文字
	 * @return 是否存在
	 */
	public static boolean matchesRegex(String regex, String str) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		if (!matcher.find()) {
			return false;
		}
		return true;
	}

	/**
	 * 是否包含禁用列表
	 *
	 * @param path APP包名或者路径文件夹
	 * @return 是否存在
	 */
	public static boolean containsKeyword(String path) {
		List<String> forbiddenList = newEmptyList();
		for (String s : forbiddenList) {
			if (path.toLowerCase().contains(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否为空文件夹
	 *
	 * <ul>
	 * <li>null: true</li>
	 * <li>{@code size == 0}: true</li>
	 * <li>else: false</li>
	 * </ul>
	 *
	 * @param dirPath 文件夹路径
	 * @return {@code true}: 为空<br> {@code false}: 不为空
	 */
	public static boolean isEmptyDirectory(String dirPath) {
		try {
			File directory = new File(dirPath);
			// listFiles returns null for a missing path, a plain file or an unreadable directory,
			// and all of these count as empty.
			File[] files = directory.listFiles();
			if (files != null) {
				return files.length == 0;
			} else {
				return true;
			}
		} catch (OutOfMemoryError error) {
			return true;
		}
	}

	/**
	 * 是否存在一个可疑模式
	 *
	 * @param path APP包名或者文件夹
	 * @return 是否存在
	 */
	public static boolean matchesSuspiciousPattern(String path) {
		List<String> pattenList = NameLists.categoryNames();
		for (String s : pattenList) {
			Pattern pattern = Pattern.compile(s);
			Matcher matcher = pattern.matcher(path);
			if (matcher.find()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否在白名单中
	 *
	 * @param context 上下文
	 * @param packageName 包名
	 * @param listContent 待验证的列表
	 * @param dualcall 为 false 时先检查关键字及空列表
	 * @return 是否
	 */
	public static boolean isWhitelisted(Context context, String packageName, List listContent, boolean dualcall) {
		if (!dualcall) {
			// The package name is lowercased but the keyword is not, so only a lowercase keyword
			// can match.
			if (packageName.toLowerCase().contains(StringConstants.WHITELIST_KEYWORD)) {
				return true;
			}

			if (listContent.size() == 0) {
				return false;
			}
		}

		// Entries must equal the package name exactly, case included.
		for (Object obj : listContent) {
			if (packageName.equals(obj)) return true;
		}
		return false;
	}

	/**
	 * 将Json数组格式化为列表
	 *
	 * @param array Json数组
	 * @return 列表
	 */
	public static List toStringList(JSONArray array) {
		// A null or empty array gives null, not an empty list.
		if (array != null && array.length() > 0) {
			List lists = new ArrayList();
			try {
				for (int i = 0; i < array.length(); i++) {
					lists.add(array.optString(i));
				}
			} catch (Exception error) {
				return null;
			}
			return lists;
		}

		return null;
	}
}
