/*
 * Finds removable storage junk and reports each finding as a CleanTask through the inherited
 * reportItem and addFileItem/addDirItem calls. run() fixes the order: configured rules first
 * (applyRules), then the per-package folders under each root's app data directory
 * (scanCacheFolders), then a time-limited walk of external storage for empty folders, APK files
 * and log files. The scans share the inherited rootDirs, configMap, context and stopped flag, plus
 * this class's rule maps and result sets. Every loop checks stopped and returns early, so a
 * stopped scan ends quietly without reporting what it gathered. onFinished then posts a
 * ProgressEvent.
 */
package app.scan;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import app.event.ProgressEvent;
import app.constants.StringConstants;
import app.settings.ExtraStringConstants;
import app.settings.DefaultNameList;
import app.settings.NameLists;
import app.clean.AppUtils;
import app.model.CleanTask;
import app.model.FileTarget;
import app.util.ScanUtils;
import app.config.AppConfig;
import app.config.DirSizer;
import app.config.PrefsHelper;

/*
* 垃圾扫描
*
* */
public class JunkScanner2 extends ScanTaskBase {

  /**
   * Absolute paths of empty directories found by scanExternalStorage and scanDirectory. It is null
   * until run() creates it, so scanExternalStorage must not be called before that, because it
   * calls clear() first.
   */
  public Set emptyDirs;
  /**
   * Maps a relative path key to a List of AppConfig.RuleEntry. A key may hold a "<<<" wildcard
   * segment or a pair of ">>>" markers, which applyRules expands against the real directories
   * under each root. setDirectoryRules replaces the whole map.
   */
  public Map directoryRules = new HashMap();
  /**
   * Maps a package name to a List of AppConfig.FileRule, each with a path relative to a root and a
   * kind. When it is empty, isSmallEnough always returns true.
   */
  public Map fileRules = new HashMap();
  /**
   * APK paths gathered by scanDirectory. They are submitted as one aggregated task after every
   * root has been walked.
   */
  public Set apkFiles;
  /**
   * Log file paths whose names end in either log suffix. Gathered and submitted the same way as
   * apkFiles.
   */
  public Set logFiles;
  /**
   * Scratch set filled by collectPaths. scanCacheFolders gives it a fresh HashSet before each
   * hashed-directory walk, so each addDirItem call receives only the entries of that one
   * directory.
   */
  public Set tempFiles;
  /**
   * 扫描开始时间
   */
  public long scanStartTime = 0;

  /**
   * The mode set here is the value onFinished later sends in the ProgressEvent, together with
   * taskId.
   */
  public JunkScanner2(Context context) {
    super(context);
    mode = 4;
  }

  /**
   * 收集目录下所有文件路径
   */
  private void collectPaths(File f) {
    // Returning on stop leaves tempFiles only partly filled. The caller still passes that partial
    // set to addDirItem.
    if (stopped.get()) return;
    if (f.exists()) {
      // The walk is depth-first: files are added directly, and a directory is added only after all
      // of its children. The set therefore ends up holding f itself and everything below it.
      if (f.isFile()) {
        tempFiles.add(f.getAbsolutePath());
      } else {
        try {
          // A null or empty listing still reaches the add below, so unreadable and empty
          // directories are recorded as well.
          File[] fa = f.listFiles();
          if (fa != null && fa.length > 0) {
            for (int i = 0; i < fa.length; i++)
              collectPaths(fa[i]);
          }
          // If an OutOfMemoryError is thrown while listing or recursing, this add is skipped, so
          // the directory and any children not yet visited are left out of the set.
          tempFiles.add(f.getAbsolutePath());
        } catch (OutOfMemoryError e) {
        }
      }
    }
  }

  /**
   * 忽略大小写判断是否包含
   *
   * @param search 搜索字串
   */
  public final boolean containsIgnoreCase(String search, String str) {
    // Only str is lowercased, so search must already be lowercase. For example, a search of
    // "Cache" never matches. scanDirectory passes a lowercased value.
    return str.toLowerCase().indexOf(search) != -1;
  }

  /**
   * 是否是已知的APP
   */
  public final boolean isKnownApp(String str) {
    // scanCacheFolders uses this to decide whether the two known-app subfolders of a package
    // folder are probed.
    return ScanUtils.matchesRegex(StringConstants.knownAppPattern, str);
  }

  /**
   * 缓存文件夹扫描
   */
  public void scanCacheFolders() {
    // Subfolders of packages that isKnownPackage does not recognise. They are pooled across all
    // roots and reported as one CleanTask at the end.
    Set paths = new HashSet();
    // System-cache entries of known packages that are absent from the extended name list. They are
    // reported together through submitSystemCacheTask.
    Set systemCachePaths = new HashSet();
    Iterator it = rootDirs.iterator();
    while (it.hasNext()) {
      String root = (String) it.next();
      // Each child of this folder is treated as one package's data folder, and its name is used as
      // the package name in the checks below.
      String rcachePath = root + File.separator + StringConstants.appDataDir;
      File cachefolder = new File(rcachePath);
      if (!cachefolder.exists()) continue;
      File[] children = null;
      try {
        children = cachefolder.listFiles();
      } catch (OutOfMemoryError e) {
        continue;
      }

      if ((children == null) || (children.length == 0))
        continue;

      for (File child : children) {
        // Stopping returns before the submissions at the end, so nothing gathered in paths or
        // systemCachePaths is reported.
        if (stopped.get()) return;
        if ((child == null) || (!child.exists())) continue;
        String filename = child.getName();
        if (TextUtils.isEmpty(filename)) continue;
        // A child is first tried against two backup-folder pattern sets, and the second is tried
        // only if the first does not claim it. A claimed child skips every probe below, so its
        // subfolders are not counted twice.
        if (!handleBackupDir(filename, rcachePath, StringConstants.backupDirPattern, StringConstants.backupDirCategory, StringConstants.backupDirLabel)
            && !handleBackupDir(filename, rcachePath, StringConstants.altBackupDirPattern, StringConstants.altBackupDirCategory, StringConstants.altBackupDirLabel)) {
          // A hashed-name folder that is not a known package is reported whole: its complete tree
          // is collected into a fresh tempFiles and sent as a single directory item.
          if (isHashedDataDir(filename) && !isKnownPackage(filename)) {
            File hashedDir = new File(rcachePath + File.separator + filename);
            if (hashedDir.exists()) {
              if (isExcluded(hashedDir.getAbsolutePath())) continue;
              if (!ScanUtils.isEmptyDirectory(hashedDir.getAbsolutePath())) {
                tempFiles = new HashSet();
                reportScanning(filename);
                collectPaths(hashedDir);
                addDirItem(tempFiles, hashedDir, new FileTarget(hashedDir.getAbsolutePath(), StringConstants.hashedDirLabel));
              }
            }
          }
          // Each probe below follows the same steps. It builds rcachePath/filename/suffix and
          // checks that it exists. An excluded path hits continue, which abandons the whole child,
          // including all later probes. An unknown package adds the path to paths, and a known
          // package gets an individual item with a category.
          File mainSuffixFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.mainCacheSuffix);
          // Stays true only while every existing suffix folder among the seven is empty or absent.
          // The first probe assigns it directly; the later ones can only clear it.
          boolean isempty = true;
          if (mainSuffixFile.exists()) {
            if (isExcluded(mainSuffixFile.getAbsolutePath()))
              continue;
            isempty = ScanUtils.isEmptyDirectory(mainSuffixFile.getAbsolutePath());
            if (!isKnownPackage(filename)) {
              paths.add(mainSuffixFile.getAbsolutePath());
            } else {
              addFileItem(mainSuffixFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
            }
          }
          File secondSuffixFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.secondCacheSuffix);
          if (secondSuffixFile.exists()) {
            if (isExcluded(secondSuffixFile.getAbsolutePath()))
              continue;
            if (!ScanUtils.isEmptyDirectory(secondSuffixFile.getAbsolutePath()))
              isempty = false;
            if (!isKnownPackage(filename)) {
              paths.add(secondSuffixFile.getAbsolutePath());
            } else {
              addFileItem(secondSuffixFile, "", filename, StringConstants.secondCategory, false, true, 0L);
            }
          }
          File thirdSuffixFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.thirdCacheSuffix);
          if (thirdSuffixFile.exists()) {
            if (isExcluded(thirdSuffixFile.getAbsolutePath()))
              continue;
            if (!ScanUtils.isEmptyDirectory(thirdSuffixFile.getAbsolutePath()))
              isempty = false;
            if (!isKnownPackage(filename)) {
              paths.add(thirdSuffixFile.getAbsolutePath());
            } else {
              addFileItem(thirdSuffixFile, "", filename, StringConstants.thirdCategory, false, true, 0L);
            }
          }
          File fourthSuffixFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.fourthCacheSuffix);
          if (fourthSuffixFile.exists()) {
            if (isExcluded(fourthSuffixFile.getAbsolutePath()))
              continue;
            if (!ScanUtils.isEmptyDirectory(fourthSuffixFile.getAbsolutePath()))
              isempty = false;
            if (!isKnownPackage(filename)) {
              paths.add(fourthSuffixFile.getAbsolutePath());
            } else {
              addFileItem(fourthSuffixFile, "", filename, StringConstants.secondCategory, false, true, 0L);
            }
          }
          File fifthSuffixFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.fifthCacheSuffix);
          if (fifthSuffixFile.exists()) {
            if (isExcluded(fifthSuffixFile.getAbsolutePath()))
              continue;
            if (!ScanUtils.isEmptyDirectory(fifthSuffixFile.getAbsolutePath()))
              isempty = false;
            if (!isKnownPackage(filename)) {
              paths.add(fifthSuffixFile.getAbsolutePath());
            } else {
              addFileItem(fifthSuffixFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
            }
          }
          File sixthSuffixFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.sixthCacheSuffix);
          if (sixthSuffixFile.exists()) {
            if (isExcluded(sixthSuffixFile.getAbsolutePath()))
              continue;
            if (!ScanUtils.isEmptyDirectory(sixthSuffixFile.getAbsolutePath()))
              isempty = false;
            if (!isKnownPackage(filename)) {
              paths.add(sixthSuffixFile.getAbsolutePath());
            } else {
              addFileItem(sixthSuffixFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
            }
          }
          File seventhSuffixFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.seventhCacheSuffix);
          if (seventhSuffixFile.exists()) {
            if (isExcluded(seventhSuffixFile.getAbsolutePath()))
              continue;
            if (!ScanUtils.isEmptyDirectory(seventhSuffixFile.getAbsolutePath()))
              isempty = false;
            if (!isKnownPackage(filename)) {
              paths.add(seventhSuffixFile.getAbsolutePath());
            } else {
              addFileItem(seventhSuffixFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
            }
          }
          // The system-cache entry is probed only when all seven folders above were empty or
          // absent and isSmallEnough finds no matching rule folder over 4096 bytes. Its path is
          // filename plus the suffix, as a sibling of the package folder rather than a child of
          // it.
          if (isempty && isSmallEnough(filename, StringConstants.appDataDir + File.separator + filename + StringConstants.systemCacheSuffix, root)) {
            File systemCacheFile = new File(rcachePath + File.separator + filename + StringConstants.systemCacheSuffix);
            if (systemCacheFile.exists()) {
              if (isExcluded(systemCacheFile.getAbsolutePath()))
                continue;
              if (!isKnownPackage(filename)) {
                paths.add(systemCacheFile.getAbsolutePath());
              } else {
                // For a known package, the entry is recorded only when the package is absent from
                // the extended name list. Otherwise nothing is recorded for it.
                if (!NameLists.extendedNameList().contains(filename))
                  systemCachePaths.add(systemCacheFile.getAbsolutePath());
              }
            }
          }
          // Set true when the known-pattern folder exists and is non-empty. A true value skips the
          // whole block below, which holds the known-app, sub-folder and suspicious probes.
          boolean isEnableScanEmptyFolder = false;
          if (ScanUtils.matchesKnownPattern(filename)) {
            File knownPatternFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.knownPatternCacheSuffix);
            if (knownPatternFile.exists()) {
              if (isExcluded(knownPatternFile.getAbsolutePath()))
                continue;
              isEnableScanEmptyFolder = !ScanUtils.isEmptyDirectory(knownPatternFile.getAbsolutePath());
              if (!isKnownPackage(filename)) {
                paths.add(knownPatternFile.getAbsolutePath());
              } else {
                addFileItem(knownPatternFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
              }
            }
          }
          // This block runs only when the known-pattern probe found nothing. Inside it, the
          // suspicious probe can set the flag again, which then suppresses the sixth and seventh
          // probes.
          if (!isEnableScanEmptyFolder) {
            if (isKnownApp(filename)) {
              File knownAppFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.knownAppCacheSuffix);
              if (knownAppFile.exists()) {
                if (isExcluded(knownAppFile.getAbsolutePath()))
                  continue;
                if (!isKnownPackage(filename)) {
                  paths.add(knownAppFile.getAbsolutePath());
                } else {
                  addFileItem(knownAppFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
                }
              }
              File secondKnownAppFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.secondKnownAppCacheSuffix);
              if (secondKnownAppFile.exists()) {
                if (isExcluded(secondKnownAppFile.getAbsolutePath()))
                  continue;
                if (!isKnownPackage(filename)) {
                  paths.add(secondKnownAppFile.getAbsolutePath());
                } else {
                  addFileItem(secondKnownAppFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
                }
              }
            }
            File firstSubDirFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.firstSubDir);
            if (firstSubDirFile.exists()) {
              if (isExcluded(firstSubDirFile.getAbsolutePath()))
                continue;
              if (!isKnownPackage(filename)) {
                paths.add(firstSubDirFile.getAbsolutePath());
              } else {
                addFileItem(firstSubDirFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
              }
            }
            File secondSubDirFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.secondSubDir);
            if (secondSubDirFile.exists()) {
              if (isExcluded(secondSubDirFile.getAbsolutePath()))
                continue;
              if (!isKnownPackage(filename)) {
                paths.add(secondSubDirFile.getAbsolutePath());
              } else {
                addFileItem(secondSubDirFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
              }
            }
            File thirdSubDirFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.thirdSubDir);
            if (thirdSubDirFile.exists()) {
              if (isExcluded(thirdSubDirFile.getAbsolutePath()))
                continue;
              if (!isKnownPackage(filename)) {
                paths.add(thirdSubDirFile.getAbsolutePath());
              } else {
                addFileItem(thirdSubDirFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
              }
            }
            File fourthSubDirFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.fourthSubDir);
            if (fourthSubDirFile.exists()) {
              if (isExcluded(fourthSubDirFile.getAbsolutePath()))
                continue;
              if (!isKnownPackage(filename)) {
                paths.add(fourthSubDirFile.getAbsolutePath());
              } else {
                addFileItem(fourthSubDirFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
              }
            }
            // This probe lets the app skip its own data folder. When filename equals
            // context.getPackageName() (ignoring case), continue drops this child and every later
            // probe. If that lookup throws, the exception is swallowed and the probe goes on as
            // usual.
            File selfSkippedFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.selfSkippedSubDir);
            if (selfSkippedFile.exists()) {
              if (filename != null) {
                try {
                  // 跳过本应用自己的目录
                  if (filename.equalsIgnoreCase(context.getPackageName()))
                    continue;
                } catch (Exception e) {
                }
              }
              if (isExcluded(selfSkippedFile.getAbsolutePath()))
                continue;
              if (!isKnownPackage(filename)) {
                paths.add(selfSkippedFile.getAbsolutePath());
              } else {
                addFileItem(selfSkippedFile, "", filename, StringConstants.thirdCategory, false, true, 0L);
              }
            }
            File fifthSubDirFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.fifthSubDir);
            if (fifthSubDirFile.exists()) {
              if (isExcluded(fifthSubDirFile.getAbsolutePath()))
                continue;
              if (!isKnownPackage(filename)) {
                paths.add(fifthSubDirFile.getAbsolutePath());
              } else {
                addFileItem(fifthSubDirFile, "", filename, StringConstants.fourthCategory, false, true, 0L);
              }
            }
            // Only names that match the suspicious pattern are probed here. A non-empty suspicious
            // folder sets the flag, which keeps the sixth and seventh folders from being reported
            // too.
            if (ScanUtils.matchesSuspiciousPattern(filename)) {
              File suspiciousFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.suspiciousSubDir);
              if (suspiciousFile.exists()) {
                if (isExcluded(suspiciousFile.getAbsolutePath()))
                  continue;
                isEnableScanEmptyFolder = !ScanUtils.isEmptyDirectory(suspiciousFile.getAbsolutePath());
                if (!isKnownPackage(filename)) {
                  paths.add(suspiciousFile.getAbsolutePath());
                } else {
                  addFileItem(suspiciousFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
                }
              }
            }
            File sixthSubDirFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.sixthSubDir);
            if (sixthSubDirFile.exists() && !isEnableScanEmptyFolder) {
              if (isExcluded(sixthSubDirFile.getAbsolutePath()))
                continue;
              if (!isKnownPackage(filename)) {
                paths.add(sixthSubDirFile.getAbsolutePath());
              } else {
                addFileItem(sixthSubDirFile, "", filename, StringConstants.defaultCategory, false, true, 0L);
              }
            }
            File seventhSubDirFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.seventhSubDir);
            if (seventhSubDirFile.exists() && !isEnableScanEmptyFolder) {
              if (isExcluded(seventhSubDirFile.getAbsolutePath()))
                continue;
              if (!isKnownPackage(filename)) {
                paths.add(seventhSubDirFile.getAbsolutePath());
              } else {
                addFileItem(seventhSubDirFile, "", filename, StringConstants.secondCategory, false, true, 0L);
              }
            }
          }
          // The eighth and ninth probes sit outside the isEnableScanEmptyFolder block, so they run
          // for every child that was not claimed as a backup folder.
          File eighthSubDirFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.eighthSubDir);
          if (eighthSubDirFile.exists()) {
            if (isExcluded(eighthSubDirFile.getAbsolutePath()))
              continue;
            if (!isKnownPackage(filename)) {
              paths.add(eighthSubDirFile.getAbsolutePath());
            } else {
              addFileItem(eighthSubDirFile, "", filename, StringConstants.fifthCategory, false, true, 0L);
            }
          }
          File ninthSubDirFile = new File(rcachePath + File.separator + filename + File.separator + StringConstants.ninthSubDir);
          // Unlike the other probes, an excluded ninth folder only skips itself rather than
          // continuing to the next child.
          if (ninthSubDirFile.exists() && !isExcluded(ninthSubDirFile.getAbsolutePath())) {
            if (!isKnownPackage(filename)) {
              paths.add(ninthSubDirFile.getAbsolutePath());
            } else {
              addFileItem(ninthSubDirFile, "", filename, StringConstants.sixthCategory, false, true, 0L);
            }
          }
        }
      }
    }
    // Submission happens once, after all roots and children, so paths from several roots end up in
    // one aggregated task.
    if (paths.size() > 0) {
      submitFilesTask(paths);
    }
    if (systemCachePaths.size() > 0) {
      submitSystemCacheTask(systemCachePaths);
    }
  }

  /**
   * 扫描外部存储空间
   */
  public void scanExternalStorage() {
    // Starts the 30-second budget that scanDirectory checks on entry and before each child.
    scanStartTime = System.currentTimeMillis();
    emptyDirs.clear();
    apkFiles.clear();
    logFiles.clear();
    // A set is used so that the primary external storage path and an identical rootDirs entry are
    // scanned only once.
    Set folders = new HashSet();
    folders.add(Environment.getExternalStorageDirectory().getPath());
    if (rootDirs != null) {
      Iterator it = rootDirs.iterator();
      while (it.hasNext()) {
        String root = (String) it.next();
        folders.add(root);
      }
    }
    Iterator iterator = folders.iterator();
    while (iterator.hasNext()) {
      String folder = (String) iterator.next();
      if (stopped.get()) return;
      if (TextUtils.isEmpty(folder)) continue;
      if (isExcluded(folder)) continue;
      // Any folder whose path contains the app data directory name (case-insensitive) is skipped,
      // because scanCacheFolders handles that area.
      if (folder.toLowerCase().indexOf(StringConstants.appDataDir.toLowerCase()) != -1) continue;
      File f = new File(folder);
      if ((!f.exists()) || (!f.isDirectory())) continue;
      try {
        // A root with no entries, or one that cannot be listed, is recorded directly as an empty
        // folder without being walked.
        if ((f.listFiles() != null) && (f.listFiles().length != 0)) {
          scanDirectory(f);
        } else {
          reportScanning(folder);
          emptyDirs.add(folder);
        }
      } catch (OutOfMemoryError e) {
      }
    }
    // APK and log tasks are submitted only after every root has been walked and only when
    // something was found.
    if (apkFiles.size() > 0) {
      submitApkTask(apkFiles);
    }
    if (logFiles.size() > 0) {
      submitLogTask(logFiles);
    }
  }

  /**
   * Expands a FileRule whose path has a "/<<<" wildcard segment; rules without one do nothing
   * here. For each root, it lists root+base and keeps each child whose root-relative path matches
   * a regex made from the segments up to and including the wildcard, with "<<<" removed. It then
   * rebuilds the full path with the child's name in place of the wildcard and submits the result
   * if it exists. Example: path "/a/<<<x/cache" gives base "/a" and regex "/a/x". A child whose
   * relative path is "/a/x1" matches, and "/a/x1/cache" is checked.
   */
  public void collectRuleFiles(AppConfig.FileRule rule, String packageName, String appName) {
    if (stopped.get()) return;
    if (rule.path.indexOf("/<<<") != -1) {
      String base = rule.path.substring(0, rule.path.indexOf("/<<<"));
      String[] subPath = rule.path.split("/");
      if (subPath == null) return;
      String root;
      Iterator it = rootDirs.iterator();
      while (it.hasNext()) {
        root = (String) it.next();
        if (stopped.get()) return;
        String tempPath = root + base;
        File targetFolder = new File(tempPath);
        if (targetFolder.exists()) {
          File[] files = null;
          try {
            files = targetFolder.listFiles();
          } catch (OutOfMemoryError e) {
            continue;
          }

          if ((files == null) || (files.length == 0)) continue;
          File file;
          for (File folder2 : files) {
            file = folder2;
            if (stopped.get()) return;
            if ((file == null) || (!file.exists())) continue;
            String relativePath = AppUtils.stripPrefix(rootDirs, file.getAbsolutePath());
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < subPath.length; k++) {
              if (stopped.get()) return;
              if (!TextUtils.isEmpty(subPath[k])) {
                sb.append("/" + subPath[k]);
              }
              // Segments after the wildcard are left out of the regex, so only the path up to the
              // wildcard decides whether a child matches.
              if (subPath[k].startsWith("<<<")) break;
            }
            // The text after "<<<" in the wildcard segment becomes a literal regex part. find()
            // accepts a match anywhere, so any child name that begins with that text qualifies.
            Pattern pr = Pattern.compile(sb.toString().replace("<<<", ""));
            Matcher m = pr.matcher(relativePath);
            if (!m.find()) continue;
            StringBuilder sb1 = new StringBuilder();
            String[] pathStr = new String[subPath.length];
            for (int j = 0; j < subPath.length; j++) {
              if (stopped.get()) return;
              // Every segment that starts with "<<<" is replaced by the same child name, while the
              // other segments are copied unchanged.
              if ((!TextUtils.isEmpty(subPath[j])) && (subPath[j].startsWith("<<<"))) {
                pathStr[j] = file.getName();
              } else {
                pathStr[j] = subPath[j];
              }
            }

            for (String tmpStr : pathStr) {
              if (TextUtils.isEmpty(tmpStr)) continue;
              sb1.append("/" + tmpStr);
            }
            File fileX = new File(root + sb1.toString());
            if (!fileX.exists()) continue;
            // The size is taken before submitting, so the task carries the current size of the
            // whole matched path.
            long size = ScanUtils.getFileSize(fileX);
            submitFile(fileX, packageName, appName, size);
          }
        }
      }
    }
  }

  /**
   * 应用规则
   */
  public final void applyRules() {
    // Runs two rule phases. The first handles extended packages stored as JSON in preferences that
    // are not in configMap, by way of their fileRules. The second handles directoryRules keys,
    // unless an entry of the key names a known package or value. Each match is reported
    // individually through submitFile.
    Map extendedConfigMap = new HashMap();
    if (stopped.get()) return;
    try {
      String extendConfig = PrefsHelper.getInstance(context).getPreferences().getString(ExtraStringConstants.extendedConfigKey, ExtraStringConstants.extendedConfigDefault);
      // The default preference value means no extended configuration, so the first phase finds no
      // packages.
      if (!TextUtils.isEmpty(extendConfig) && !extendConfig.equals(ExtraStringConstants.extendedConfigDefault)) {
        JSONArray pkgArray = new JSONArray(extendConfig);
        for (int i = 0; i < pkgArray.length(); i++) {
          JSONObject jsObj = pkgArray.getJSONObject(i);
          String pkgname = jsObj.getString(ExtraStringConstants.packageNameKey);
          String appname = jsObj.getString(ExtraStringConstants.appNameKey);
          // Packages already in configMap are skipped here. If a package appears twice in the
          // JSON, the later app name overwrites the earlier one.
          if (configMap.containsKey(pkgname)) continue;
          extendedConfigMap.put(pkgname, appname);
        }
      }

      Iterator it = extendedConfigMap.keySet().iterator();
      while (it.hasNext()) {
        String str = (String) it.next();
        if (stopped.get()) return;
        if (TextUtils.isEmpty(str)) continue;
        String packageName = str.trim();
        if (extendedConfigMap.get(packageName) == null) continue;
        String appName = (String) extendedConfigMap.get(packageName);
        // An extended package is processed only when fileRules has rules for it.
        if (!fileRules.containsKey(packageName)) continue;
        List rules = (List) fileRules.get(packageName);
        Iterator ruleIterator = rules.iterator();
        while (ruleIterator.hasNext()) {
          AppConfig.FileRule fileRule = (AppConfig.FileRule) ruleIterator.next();
          boolean isExcluded = false;
          Iterator rootIterator = rootDirs.iterator();
          while (rootIterator.hasNext()) {
            String root = (String) rootIterator.next();
            // A rule excluded under any one root is skipped for every root.
            if (isExcluded(root + fileRule.path)) {
              isExcluded = true;
              break;
            }
          }
          if (isExcluded) continue;

          // A kind-0 rule is a plain path, checked under each root and submitted where it exists.
          // Any other kind goes through the isExcludedBy check and then the wildcard expansion in
          // collectRuleFiles.
          if (fileRule.kind == 0) {
            reportScanning(fileRule.path);
            for (String root : (List<String>) rootDirs) {
              File fileX = new File(root + fileRule.path);
              long size = ScanUtils.getFileSize(fileX);
              if (!fileX.exists()) continue;
              submitFile(fileX, packageName, appName, size);
            }
            continue;
          }

          rootIterator = rootDirs.iterator();
          while (rootIterator.hasNext()) {
            String root = (String) rootIterator.next();
            if (isExcludedBy(root + fileRule.path, (List) fileRules.get(packageName))) {
              isExcluded = true;
              break;
            }
          }
          if (isExcluded) continue;
          try {
            collectRuleFiles(fileRule, packageName, appName);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    } catch (Exception e) {
      // A parse error in the JSON ends the extended phase only. The directory-rule phase below
      // still runs.
      e.printStackTrace();
    }

    // 应用目录规则
    Iterator keyIterator = directoryRules.keySet().iterator();
    // Each key is a path relative to a root. Keys that are excluded under any root, or that are
    // tied to a known package or value, are skipped before any file access.
    while (keyIterator.hasNext()) {
      String str = (String) keyIterator.next();
      if (stopped.get()) return;
      if (TextUtils.isEmpty(str)) continue;
      String packageName = str.trim();
      if (directoryRules.get(packageName) == null) continue;

      boolean isExcluded = false;
      Iterator rootIterator = rootDirs.iterator();
      while (rootIterator.hasNext()) {
        String root = (String) rootIterator.next();
        if (isExcluded(root + packageName)) {
          isExcluded = true;
          break;
        }
      }
      if (isExcluded) continue;

      boolean isKnown = false;
      List<AppConfig.RuleEntry> pairs = (List) directoryRules.get(packageName);
      Iterator pairIterator = pairs.iterator();
      while (pairIterator.hasNext()) {
        AppConfig.RuleEntry pair = (AppConfig.RuleEntry) pairIterator.next();
        // For a key with two or more ">>>" markers, the loop stops before checking any entry. Such
        // keys are never skipped as known here, and known names are filtered per folder entry
        // further down.
        if (packageName.indexOf(">>>") != -1 && packageName.lastIndexOf(">>>") != packageName.indexOf(">>>")) {
          break;
        }
        // Values are compared trimmed and lowercased against configMap's values, so a known app
        // name for this key also causes the key to be skipped.
        if (isKnownPackage(pair.packageName) || (!TextUtils.isEmpty(pair.value) && isKnownValue(pair.value.trim().toLowerCase()))) {
          isKnown = true;
          break;
        }
      }
      if (isKnown) continue;

      try {
        for (String root : (List<String>) rootDirs) {
          File fileX;
          List<String> files = new ArrayList();
          String fullpath = root + File.separator + packageName;
          // The ">>>" pair form lists the parent folder and keeps entries whose absolute path
          // matches fullpath with the markers removed, used as a regex. Example: key
          // "data/>>>com\\.x.*>>>" under root "/r" gives newPath "/r/data/" and regex
          // "/r/data/com\\.x.*". An entry "/r/data/com.xyz" matches, its name "com.xyz" becomes
          // the package name, and it is submitted unless that name is a known package.
          if (fullpath.indexOf(">>>") != -1 && packageName.lastIndexOf(">>>") != packageName.indexOf(">>>")) {
            String filterStr = fullpath.substring(fullpath.indexOf(">>>")).replace(">>>", "");
            String newPath = fullpath.substring(0, fullpath.indexOf(">>>"));
            String regex = fullpath.replace(">>>", "");
            if ((File.separator + packageName).split("/") == null) continue;
            File parentFile = new File(newPath.substring(0, newPath.lastIndexOf(File.separator) + 1));
            try {
              File[] folderFiles = parentFile.listFiles();
              if (folderFiles == null) continue;
              if (folderFiles.length == 0) continue;
              for (File entry : folderFiles) {
                if (stopped.get()) return;
                if ((entry == null) || (!entry.exists())) continue;
                Pattern pattern = Pattern.compile(regex);
                AppUtils.stripPrefix(rootDirs, entry.getAbsolutePath());

                Matcher tmpMatcher = pattern.matcher(entry.getAbsolutePath());
                if (!tmpMatcher.find()) continue;
                filterStr = entry.getAbsolutePath().substring(newPath.length());
                if (isKnownPackage(filterStr)) continue;
                files.add(entry.getAbsolutePath());
              }
            } catch (OutOfMemoryError localOutOfMemoryError) {
              continue;
            }

            // Once this form has been handled, continue moves on to the next root, so the wildcard
            // and plain handling below never run for this key.
            if (files.size() <= 0) continue;
            for (String filePath : files) {
              fileX = new File(filePath);
              if (!fileX.exists()) continue;
              reportScanning(fullpath);
              long size = ScanUtils.getFileSize(fileX);
              submitFile(fileX, filePath.substring(newPath.length()), StringConstants.altBackupDirLabel, size);
            }
            continue;
          }

          // Same wildcard expansion as collectRuleFiles, but the candidates go into files and are
          // submitted below. The base is cut at "/<<<", so a "<<<" without a slash before it makes
          // substring throw, and the outer catch logs it and ends this key.
          if (fullpath.indexOf("<<<") != -1) {
            String relativePath;
            StringBuilder sb;
            String base = fullpath.substring(0, fullpath.indexOf("/<<<"));
            String[] subPath = (File.separator + packageName).split("/");
            if (subPath == null) continue;
            File targetFolder = new File(base);
            File[] folderFiles = null;
            try {
              folderFiles = targetFolder.listFiles();
            } catch (OutOfMemoryError e) {
              continue;
            }

            if ((folderFiles == null) || (folderFiles.length == 0)) continue;
            try {
              for (File file : folderFiles) {
                if (stopped.get()) return;
                if ((file == null) || (!file.exists())) continue;
                relativePath = AppUtils.stripPrefix(rootDirs, file.getAbsolutePath());
                sb = new StringBuilder();
                for (int j = 0; j < subPath.length; j++) {
                  if (stopped.get()) return;
                  if (!TextUtils.isEmpty(subPath[j])) {
                    sb.append("/" + subPath[j]);
                  }
                  if (subPath[j].startsWith("<<<")) break;
                }
                Pattern pattern = Pattern.compile(sb.toString().replace("<<<", ""));
                Matcher matcher = pattern.matcher(relativePath);
                if (!matcher.find()) continue;
                StringBuilder sb1 = new StringBuilder();
                String[] pathStr = new String[subPath.length];
                for (int l = 0; l < subPath.length; l++) {
                  if (stopped.get()) return;
                  if ((!TextUtils.isEmpty(subPath[l])) && (subPath[l].startsWith("<<<"))) {
                    pathStr[l] = file.getName();
                  } else {
                    pathStr[l] = subPath[l];
                  }
                }
                for (String tmpStr : pathStr) {
                  if (TextUtils.isEmpty(tmpStr)) continue;
                  sb1.append("/" + tmpStr);
                }
                files.add(root + sb1.toString());
              }
            } catch (OutOfMemoryError e) {
              continue;
            }
          }

          // Each existing candidate is submitted with the first non-null entry's packageName and
          // value. This is skipped when hasRuleForPackage finds a rule tied to a known package for
          // this key.
          if (files.size() > 0) {
            for (String filePath : files) {
              fileX = new File(filePath);
              if (!fileX.exists()) continue;
              reportScanning(fullpath);
              long size = ScanUtils.getFileSize(fileX);
              List<AppConfig.RuleEntry> rules2 = (List) directoryRules.get(packageName);
              Iterator entryIterator = rules2.iterator();
              AppConfig.RuleEntry fileRule2 = null;
              while (true) {
                if (entryIterator.hasNext()) {
                  AppConfig.RuleEntry fr2 = (AppConfig.RuleEntry) entryIterator.next();
                  if (fr2 == null) continue;
                  fileRule2 = fr2;
                  break;
                }
                break;
              }
              if ((fileRule2 != null) && (!hasRuleForPackage(packageName)))
                submitFile(fileX, fileRule2.packageName, fileRule2.value, size);
            }
            // When the wildcard matches nothing, files stays empty and the code falls through to
            // treat fullpath as a literal path.
            continue;
          }

          // Plain keys resolve to root/key directly and are reported whole if the path exists.
          File tempFile = new File(fullpath);
          if (!tempFile.exists()) continue;
          reportScanning(fullpath);
          long size = ScanUtils.getFileSize(tempFile);
          List<AppConfig.RuleEntry> rules2 = (List) directoryRules.get(packageName);
          Iterator entryIterator = rules2.iterator();
          AppConfig.RuleEntry fileRule2 = null;
          while (true) {
            if (entryIterator.hasNext()) {
              AppConfig.RuleEntry fr2 = (AppConfig.RuleEntry) entryIterator.next();
              if (fr2 == null) continue;
              fileRule2 = fr2;
              break;
            }
            break;
          }
          if ((fileRule2 != null) && (!hasRuleForPackage(packageName))) {
            submitFile(tempFile, fileRule2.packageName, fileRule2.value, size);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 扫描目录
   */
  public void scanDirectory(File dir) {
    // Recursion stops when the scan is stopped or when more than 30 seconds have passed since
    // scanExternalStorage set scanStartTime. Either way the walk ends quietly with partial
    // results.
    if (stopped.get()) return;

    // 检查是否超时
    if (System.currentTimeMillis() - scanStartTime > 30000) {
      return;
    }

    if ((dir == null) || (!dir.exists())) return;

    // Plain files are classified by name suffix before any depth check, so files one level below
    // the depth limit are still recorded. Files with other suffixes are ignored.
    if (!dir.isDirectory()) {
      if (dir.getAbsolutePath().endsWith(StringConstants.apkSuffix)) {
        apkFiles.add(dir.getAbsolutePath());
      } else if ((dir.getAbsolutePath().endsWith(StringConstants.logSuffix))
          || (dir.getAbsolutePath().endsWith(StringConstants.secondLogSuffix))) {
        logFiles.add(dir.getAbsolutePath());
      }
      return;
    }

    // Depth 0 means the file was missing. Above 6, the walk stops descending. For example,
    // "/a/b/c/d/e" below a root counts 6 and is scanned, while "/a/b/c/d/e/f" counts 7 and is not.
    if (countPathDepth(dir) == 0) return;
    if (countPathDepth(dir) > 6) return;

    boolean runningerr = false;
    File[] files = null;
    try {
      files = dir.listFiles();
    } catch (OutOfMemoryError e) {
      runningerr = true;
    }
    if (runningerr) return;

    try {
      // A null listing falls into the else branch, so an unreadable directory is treated as empty.
      if ((files != null) && (files.length != 0)) {
        for (File file : files) {
          if (stopped.get()) return;

          // 检查是否超时
          if (System.currentTimeMillis() - scanStartTime > 30000) {
            return;
          }

          try {
            if (file == null) continue;
            if (!file.exists()) continue;
            if (file.getName().equals(".")) continue;
            if (file.getName().equals("..")) continue;
            scanDirectory(file);
          } catch (Exception e) {
            e.printStackTrace();
            // An exception on one child logs it and abandons the remaining siblings, but not the
            // parent's walk.
            break;
          }
        }
      } else {
        // An empty directory whose path contains any default name (case-insensitive) is not
        // reported.
        for (String defaultPath : (List<String>) DefaultNameList.defaultNames()) {
          if (!dir.getAbsolutePath().toLowerCase().contains(defaultPath.toLowerCase())) continue;
          return;
        }

        // An empty directory is recorded only when it is not excluded and does not lie under the
        // app data directory.
        if (!isExcluded(dir.getAbsolutePath())
            && !containsIgnoreCase(StringConstants.appDataDir.toLowerCase(), dir.getAbsolutePath())) {
          reportScanning(dir.getAbsolutePath());
          emptyDirs.add(dir.getAbsolutePath());
        }
      }
    } catch (OutOfMemoryError e) {
    }
  }

  /**
   * 处理备份目录
   */
  public final boolean handleBackupDir(String filename, String rcachePath, String regex1, String regex2, String regex3) {
    // Here regex1 is the name pattern, regex2 the category and regex3 the label. It returns true
    // only for a matching, existing, non-empty, non-excluded directory, and a true result stops
    // scanCacheFolders from probing that child any further.
    boolean matchesBackup = false;
    try {
      if (ScanUtils.matchesRegex(regex1, filename)) {
        File fileX = new File(rcachePath + File.separator + filename);
        if (fileX.exists()) {
          if (fileX.isDirectory()) {
            if (!ScanUtils.isEmptyDirectory(fileX.getAbsolutePath())) {
              if (!isExcluded(fileX.getAbsolutePath())) {
                // The package name is the folder name minus its last four characters, so
                // "pkgname.xyz" becomes "pkgname". A name shorter than four characters throws, and
                // the catch below returns false.
                String pkg = filename.substring(0, filename.length() - 4);
                // A configured package is added as an item under category regex2. Anything else is
                // reported with regex3 as both package and app name.
                if (configMap.containsKey(pkg)) {
                  addFileItem(fileX, "", pkg, regex2, false, true, 0L);
                } else {
                  reportScanning(fileX.getAbsolutePath());
                  long size = ScanUtils.getFileSize(fileX);
                  submitFile(fileX, regex3, regex3, size);
                }
                matchesBackup = true;
              }
            }
          }
        }
      }
    } catch (Exception e) {
    }
    return matchesBackup;
  }

  /**
   * 是否是已知值
   */
  public final boolean isKnownValue(String value) {
    // True when value is non-empty and equals one of configMap's values. applyRules passes it
    // trimmed and lowercased.
    return (!TextUtils.isEmpty(value)) && (configMap.containsValue(value));
  }

  /**
   * 是否有包规则
   */
  public final boolean hasRuleForPackage(String path) {
    // Scans every directoryRules key that ScanUtils.isChildPath accepts for this path and returns
    // true when any entry of such a key names a known package. Any exception is logged and the
    // result is false.
    try {
      for (String key : (Set<String>) directoryRules.keySet()) {
        if (!ScanUtils.isChildPath(path, key)) continue;
        List<AppConfig.RuleEntry> results = (List) directoryRules.get(key);
        for (AppConfig.RuleEntry pair : results) {
          if (isKnownPackage(pair.packageName)) return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 是否足够小
   */
  public final boolean isSmallEnough(String packageName, String path, String rootDir) {
    // An empty rule map allows the entry, and the excluded package never does. Otherwise it fails
    // when any of the package's file rules whose path contains path (case-insensitive) points to
    // an existing directory larger than 4096 bytes. For example, 5000 bytes returns false while
    // 4096 returns true. A sizing failure leaves the size at 0 and lets the entry pass.
    if (fileRules.size() == 0) return true;
    if (packageName.equalsIgnoreCase(StringConstants.excludedPackage)) return false;
    if (fileRules.containsKey(packageName)) {
      List<AppConfig.FileRule> files = (List) fileRules.get(packageName);
      for (AppConfig.FileRule file : files) {
        String path1 = file.path;
        if (path1.toLowerCase().contains(path.toLowerCase())) {
          File f1 = new File(rootDir + path1);
          if ((f1.exists()) && (f1.isDirectory())) {
            long size = 0L;
            try {
              size = DirSizer.getInstance().getDirSize(f1.getAbsolutePath());
            } catch (Throwable t) {
            }
            if (size > 4096L) return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Stores the given map reference as it is. It must be set before run() for applyRules and
   * isSmallEnough to use it.
   */
  public void setFileRules(Map rules) {
    fileRules = rules;
  }

  /**
   * Stores the given map reference. applyRules and hasRuleForPackage read it, so it must be set
   * before run().
   */
  public void setDirectoryRules(Map rules) {
    directoryRules = rules;
  }

  /**
   * Posts once at the end of run(). The scan methods return on stop instead of throwing, so the
   * event is still sent after a stop.
   */
  @Override
  public void onFinished() {
    EventBus.getDefault().post(new ProgressEvent(mode, taskId));
  }

  /**
   * Reports the pooled unknown-package folders as one task of category 2, sized with
   * ScanUtils.getFileSize. Paths that no longer exist add 0, and unlike the other aggregate tasks
   * it is reported only when the total is above zero.
   */
  public final void submitFilesTask(Set paths) {
    if ((paths == null) || (paths.size() == 0)) return;
    CleanTask cm = new CleanTask(10, null, 0L, null, 2, true, null, null, null, null);
    cm.category = 2;
    cm.paths = paths;
    cm.title = StringConstants.userFilesTitle;
    long totalSize = 0L;
    String url;
    for (Iterator it = paths.iterator(); it.hasNext(); ) {
      url = (String) it.next();
      File file = new File(url);
      if (file.exists()) {
        totalSize += ScanUtils.getFileSize(file);
      }
    }
    cm.size = totalSize;
    cm.priority = 2;
    if (totalSize > 0) {
      reportItem(cm);
    }
  }

  /**
   * One category-5 task for all APKs, sized by summing File.length over the paths that still
   * exist. It is reported even when that sum is 0.
   */
  public final void submitApkTask(Set paths) {
    CleanTask cm = new CleanTask(10, null, 0L, null, 2, true, null, null, null, null);
    cm.category = 5;
    cm.paths = paths;
    cm.title = StringConstants.apkFilesTitle;
    long totalSize = 0L;
    for (Iterator it = paths.iterator(); it.hasNext(); ) {
      String url = (String) it.next();
      File file = new File(url);
      if (file.exists()) {
        totalSize += file.length();
      }
    }
    cm.size = totalSize;
    cm.priority = 2;
    reportItem(cm);
  }

  /**
   * The order is rules, then cache folders, then external storage. The three result sets are
   * created just before scanExternalStorage, which clears them on entry.
   */
  @Override
  public void run() {
    super.run();
    applyRules();
    scanCacheFolders();
    // Only the external-storage walk is guarded. An exception there is swallowed so that
    // onFinished still posts its event.
    try {
      emptyDirs = new HashSet();
      apkFiles = new HashSet();
      logFiles = new HashSet();
      scanExternalStorage();
    } catch (Exception e) {
    }
    onFinished();
  }

  /**
   * Reports a single file or folder as its own task, with appName passed into two constructor
   * slots and file.getPath() as the path. The size is whatever the caller measured.
   */
  public final void submitFile(File file, String packageName, String appName, long size) {
    reportItem(new CleanTask(5, null, size, packageName, 2, true, appName, appName, file.getPath(), null));
  }

  /**
   * One category-7 task with a fixed title, sized by File.length over the paths that exist. It is
   * reported even when the total is 0.
   */
  public final void submitSystemCacheTask(Set paths) {
    CleanTask cm = new CleanTask(2, null, 0L, null, 2, true, null, null, null, null);
    cm.category = 7;
    cm.paths = paths;
    cm.title = "系统缓存";
    long totalSize = 0L;
    for (Iterator it = paths.iterator(); it.hasNext(); ) {
      String url = (String) it.next();
      File file = new File(url);
      if (file.exists()) {
        totalSize += file.length();
      }
    }
    cm.size = totalSize;
    cm.priority = 2;
    reportItem(cm);
  }

  /**
   * One category-6 task for the log files, sized by File.length over the paths that still exist.
   * It is reported whatever the total.
   */
  public final void submitLogTask(Set paths) {
    CleanTask task = new CleanTask(10, null, 0L, null, 2, true, null, null, null, null);
    task.category = 6;
    task.paths = paths;
    task.title = StringConstants.logFilesTitle;
    long totalSize = 0L;
    for (Iterator it = paths.iterator(); it.hasNext(); ) {
      String url = (String) it.next();
      File file = new File(url);
      if (file.exists()) {
        totalSize += file.length();
      }
    }
    task.size = totalSize;
    task.priority = 2;
    reportItem(task);
  }

  /**
   * 计算路径深度
   */
  public int countPathDepth(File file) {
    int count = 0;
    try {
      if ((file != null) && (file.exists())) {
        String tempPath = file.getAbsolutePath();
        if (rootDirs != null) {
          for (String root : (List<String>) rootDirs) {
            if (tempPath.indexOf(root) != -1) {
              // Only the first matching root is removed, so with nested roots the order of
              // rootDirs decides the result.
              tempPath = tempPath.substring(root.length());
              break;
            }
          }
        }
        String[] parts = tempPath.split(File.separator);
        if (parts != null) {
          count = parts.length;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return count;
  }
}
