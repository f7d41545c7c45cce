/*
 * Helpers for the cleaner: expanding path templates, reading package info from an APK through
 * reflection, running a shell command, reading device memory and building a list of candidate
 * apps. collectCandidateApps filters the installed packages, randomly trims the rest toward 10 to
 * 19 entries, and gives each one a size from randomMemoryShare. That share is used memory from
 * getUsedMemory split evenly across the packages and then scaled by a random factor. Several
 * helpers read their context from PrefsHelper, so it must be set before they are called.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.constants.StringConstants;
import app.model.FileInfo;
import app.clean.PackageFilter;
import app.config.PrefsHelper;

public abstract class DeviceUtils {

	/**
	 * 将以 @1、@2、@3 开头的关键字展开为对应包名下的路径
	 *
	 * @param key 关键字
	 * @param packageName 包名
	 * @return 展开后的路径
	 */
	public static String resolvePathTemplate(String key, String packageName) {
		// The key needs at least two characters or charAt throws; for example, "@3files" with
		// package "com.example" gives "/" + ROOT_DIR + "/com.example/files".
		char category = key.charAt(0);
		char level = key.charAt(1);

		String rootParentA = File.separator + StringConstants.ROOT_DIR
				+ File.separator + packageName + StringConstants.PATH_SUFFIX_A;
		String rootParentB = File.separator + StringConstants.ROOT_DIR
				+ File.separator + packageName + StringConstants.PATH_SUFFIX_B;
		String rootParentL = File.separator + StringConstants.ROOT_DIR
				+ File.separator + packageName + File.separator;

		// Any key that is not '@' followed by '1', '2' or '3' is returned unchanged.
		if (category == ('@')) {
			switch (level) {
				case '1':
					// The capacity is exact: the prefix length plus the key length minus its
					// two-character marker.
					return new StringBuilder(key.length() - 2 + rootParentA.length()).append(rootParentA).append(key.substring(2)).toString();
				case '2':
					return new StringBuilder(key.length() - 2 + rootParentB.length()).append(rootParentB).append(key.substring(2)).toString();
				case '3':
					return new StringBuilder(key.length() - 2 + rootParentL.length()).append(rootParentL).append(key.substring(2)).toString();
			}
		}

		return key;
	}

	/**
	 * 获取随机分配的内存
	 *
	 * @param packageCount 包数量
	 * @param random 随机对象
	 *
	 * @return 随机分配的内存
	 */
	public static long randomMemoryShare(int packageCount, Random random) {
		long totalReduce = getUsedMemory(PrefsHelper.getContext());
		if (totalReduce == 0) return 0;

		// packageCount must be positive because it divides the total; for example, 4,000,000,000
		// bytes over 20 packages gives a share of 200,000,000, and a nextDouble of 0.25 scales it
		// to 150,000,000.
		long eachSingleSize = totalReduce / packageCount;
		long afterRandom = (long) ((1.0 - random.nextDouble()) * eachSingleSize);

		// 容错
		afterRandom = Math.max(afterRandom, 0);
		return afterRandom;
	}

	/**
	 * Empty strings and a versionCode of -1 mark fields that were never filled.
	 */
	public static class PackageEntry{
		public String packageName = "";
		public String label = "";
		public int versionCode = -1;
		public String versionName = "";
	}

	/**
	 * 通过反射解析 APK 文件的包信息
	 *
	 * @param context 上下文
	 * @param apkFilePath 文件路径
	 * @return 包信息，解析失败时可能为 null
	 */
	public static PackageEntry readApkInfo(Context context, String apkFilePath) {
		// API 30 及以上的 Android/data 路径：以目录名作为包名和名称
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && apkFilePath.contains("Android/data")){
			// The version fields are fixed at 0 and "1.0.0"; for example,
			// ".../Android/data/com.example" yields "com.example" as both name and label.
			PackageEntry temp = new PackageEntry();
			temp.versionCode = 0;
			temp.versionName = "1.0.0";
			temp.packageName = apkFilePath.substring(apkFilePath.lastIndexOf("/") + 1);
			temp.label = apkFilePath.substring(apkFilePath.lastIndexOf("/") + 1);
			return temp;
		}

		int end = apkFilePath.lastIndexOf("/");
		if (end >= 0) {
			apkFilePath.substring(0, end);
		}
		PackageEntry entry = null;
		Object obj;
		Class<?> className;
		// Class, method and field names come from StringConstants. Every failure is swallowed, so
		// the result is null if lookup fails, or an entry with defaults or only some fields set if
		// a later step throws.
		try {
			className = Class.forName(StringConstants.PACKAGE_PARSER_CLASS);
			Class[] paramTypes = new Class[]{File.class, int.class};
			Object[] params = new Object[]{new File(apkFilePath), 0};
			obj = className.getConstructor().newInstance();
			Method localMethod = className.getDeclaredMethod(StringConstants.PARSE_PACKAGE_METHOD,paramTypes);

			if (localMethod != null && obj != null) {
				entry = new PackageEntry();
				Object packageParser = localMethod.invoke(obj, params);
				entry.packageName = ((ApplicationInfo) packageParser.getClass().getDeclaredField(StringConstants.APPLICATION_INFO_FIELD).get(packageParser)).packageName;
				// The label comes from AppUtils rather than from the parsed object.
				entry.label = app.clean.AppUtils.getApkLabel(context, apkFilePath);
				entry.versionName = (String) packageParser.getClass().getDeclaredField(StringConstants.VERSION_NAME_FIELD).get(packageParser);
				entry.versionCode = (Integer) packageParser.getClass().getDeclaredField(StringConstants.VERSION_CODE_FIELD).get(packageParser);
			}
		} catch (Throwable e) {
		}
		return entry;
	}

	/**
	 * 通过 shell 进程执行命令
	 *
	 * @param command 命令
	 */
	public static void runShellCommand(String command) {
		// A null or empty command returns without starting a process.
		if (TextUtils.isEmpty(command)) return;
		OutputStream os = null;
		try {
			Process process = Runtime.getRuntime().exec(StringConstants.SHELL_PROGRAM);
			os = new DataOutputStream(process.getOutputStream());
			// getBytes uses the platform default charset, while writeBytes writes only the low
			// byte of each char of the two constants that follow.
			os.write(command.getBytes());
			((DataOutputStream) os).writeBytes(StringConstants.COMMAND_TERMINATOR);
			((DataOutputStream) os).writeBytes(StringConstants.EXIT_COMMAND);
			((DataOutputStream) os).flush();
			// waitFor blocks until the shell process ends, so the lines written after the command
			// decide when this call returns.
			process.waitFor();
		} catch (Exception error) {
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException error) {
					error.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取当前已用的内存
	 *
	 * @param context 上下文
	 * @return 当前已用内存
	 */
	public static long getUsedMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// Used memory is totalMem minus availMem, clamped at 0; for example, 8 GB total with 3 GB
		// available gives 5 GB.
		return Math.max(0, memoryInfo.totalMem - memoryInfo.availMem);
	}

	public static String sanitizeText(String title) {
		if (title == null || title.length() <= 0) {
			return "";
		}
		final char[] buffer = title.toCharArray();
		for (int i = 0; i < buffer.length; i++) {
			// Replaces every character below space and DEL (0x7F) with a space, so the length
			// stays the same.
			if (buffer[i] < ' ' || buffer[i] == '\177') {
				buffer[i] = ' ';
			}
		}
		return new String(buffer);
	}

	/**
	 * 收集可扫除的APP候选
	 *
	 * @param context 上下文
	 * @param excludeSystem 是否排除系统APP
	 * @param verify 是否验证
	 * @return 可扫除的APP候选
	 */
	public static ArrayList collectCandidateApps(Context context, boolean excludeSystem, boolean verify) {
		ArrayList list = new ArrayList();
		// Returns an empty list when PrefsHelper has no context, since every check below depends
		// on it.
		if (PrefsHelper.getContext() == null) return list;

		List packages = new ArrayList();
		// Copying into a new list keeps the removals below from touching the list PrefsHelper
		// returned.
		packages.addAll(PrefsHelper.getInstance(PrefsHelper.getContext()).getInstalledPackages());

		if (packages.size() > 0) {
			// Walking backwards means remove(i) does not shift indices that have not been visited
			// yet.
			for (int i = packages.size() - 1; i >= 0; i--) {
				PackageInfo packageInfo = (PackageInfo) packages.get(i);
				// Thanks to short-circuiting, the system and PackageFilter checks run only for
				// packages not already skipped, and only when their flags are true.
				if (isSkippedPackage(packageInfo.packageName)
						|| (excludeSystem && isSystemApp(PrefsHelper.getContext(), packageInfo.packageName))
						|| (verify && !PackageFilter.getInstance(PrefsHelper.getContext()).isInstalledWithData(packageInfo.packageName))) {
					packages.remove(i);
				}
			}

			Random random = new Random();
			final int overageSize = (int) (random.nextDouble() * 10) + 10;

			double reducePercent = 0;
			if (packages.size() > overageSize) {
				// This is the fraction to drop so about overageSize remain; for example, 40
				// packages with overageSize 15 gives 25/40 = 0.625, so each package is removed
				// with that chance, leaving about 15 on average.
				reducePercent = (packages.size() - overageSize) * 1.0 / packages.size() * 1.0;
			}

			// The loop stops at i > 0, so the first package is never removed by the random trim.
			for (int i = packages.size() - 1; i > 0; i--) {
				double percent = random.nextDouble();
				if (percent < reducePercent) {
					packages.remove(i);
				}
			}

			for (PackageInfo aPackage : (ArrayList<PackageInfo>) packages) {
				FileInfo fileInfo = new FileInfo();
				fileInfo.packageName = aPackage.packageName;
				// Each share divides by the list size after trimming, and used memory is read
				// again for every package, so sizes can drift as memory changes.
				fileInfo.size = randomMemoryShare(packages.size(), random);
				list.add(fileInfo);
			}
		}

		return list;
	}

	/**
	 * 是否为系统APP, 放行
	 *
	 * @param context 上下文
	 * @param packageName 包名
	 * @return 是否是放行APP
	 */
	public static boolean isSystemApp(Context context, String packageName) {
		boolean result = false;
		try {

			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			// The app counts as a system app when FLAG_SYSTEM is set; any lookup failure, such as
			// an unknown package, leaves the result false.
			result = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;

		} catch (Exception error) {
		}
		return result;
	}

	/**
	 * 是否为可跳过的APP（已停止或读取失败）
	 *
	 * @param packageName 包名
	 * @return 是否是可跳过的APP
	 */
	public static boolean isSkippedPackage(String packageName) {
		Context context = PrefsHelper.getContext();
		try {
			// GET_UNINSTALLED_PACKAGES lets lookup find packages kept with their data; stopped
			// apps, a null result and any exception all count as skipped.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return ai == null || (ai.flags & ApplicationInfo.FLAG_STOPPED) > 0;
		} catch (Exception error) {
			return true;
		}
	}
}
