#!/usr/bin/env python3
"""Android build steps Maven has no plugin for (run by exec-maven-plugin in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aar/: classes.jar and libs/*.jar into
   target/classes (compile scope) or target/test-classes (test scope), res/ into target/aar-res/<name>/
   with the rewrites Debian's aapt (Android 10) needs for resources built for aapt2.
2. Copies src/main/res to target/app-res and adds values/public.xml, which gives every resource the app
   defines the id that its src/main/java/com/renlavia/app/cleaner/R$<type>.java file names.
3. Runs aapt on a copy of the manifest without the attributes newer than its API-29 framework knows
   (Robolectric reads the manifest itself, with them): R.java for the app and each library package into target/generated-sources/aapt, and the
   resources apk target/resources.apk (with src/main/assets).
4. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
Runs under a lock on target/prep.lock, so that several checkouts' tools may call it at once.
"""
import fcntl
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
PACKAGE = 'com.renlavia.app.cleaner'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_FILES = os.path.join(BASE, 'src/main/java', PACKAGE.replace('.', '/'))
APP_RES = os.path.join(BASE, 'src/main/res')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
ASSETS = os.path.join(BASE, 'src/main/assets')
FILE_TYPES = ('layout', 'drawable', 'mipmap', 'menu', 'xml', 'anim', 'animator', 'raw', 'color', 'font',
              'interpolator')


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with zipfile.ZipFile(z.open(name)) as jar:
                    for entry in jar.namelist():
                        if entry.endswith('.class') or (entry.startswith('META-INF/services/') and not entry.endswith('/')):
                            jar.extract(entry, dest)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def styleable(m):
        return re.sub(r'<attr\s+(?=[^>]*name="android:)([^>]*?)\s*format="[^"]*"', r'<attr \1', m.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def rewrite_xml(text):
    text = re.sub(r'"@id/', '"@+id/', text)
    if 'android:lStar=' in text:
        text = text.replace('android:lStar=', 'app:android_lStar=')
        if 'xmlns:app=' not in text:
            text = re.sub(r'(<[a-zA-Z-]+\s)', r'\1xmlns:app="http://schemas.android.com/apk/res-auto" ', text, 1)
    return text


def unpack_res(aar, dest):
    """Copies the AAR's res/ for aapt; returns the library package when its R.txt lists resources."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        has_r = 'R.txt' in names and z.read('R.txt').strip() != b''
        for name in names:
            if not name.startswith('res/') or name.endswith('/'):
                continue
            folder = name.split('/')[1]
            version = re.search(r'-v(\d+)', folder)
            if version and int(version.group(1)) >= 30:
                continue
            data = z.read(name)
            if name.endswith('.xml'):
                text = data.decode('utf-8')
                text = rewrite_values(text) if folder.startswith('values') else rewrite_xml(text)
                data = text.encode('utf-8')
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(data)
    return package if has_r else None


def pinned_ids():
    """(type, R name) -> id, from the first commit's R$<type>.java files (attr ids are left to aapt, which
    needs attr as the package's first type; R.styleable follows whatever ids it gives)."""
    ids = {}
    for path in glob.glob(os.path.join(R_FILES, 'R$*.java')):
        kind = os.path.basename(path)[2:-5]
        if kind in ('styleable', 'attr'):  # aapt numbers attr as the first type itself
            continue
        for name, value in re.findall(r'public static int (\w+) = (\d+);', open(path, encoding='utf-8').read()):
            ids[(kind, name)] = int(value)
    return ids


def defined_resources(res):
    """(type, name) of every resource the app's res/ defines."""
    found = set()
    for folder in sorted(os.listdir(res)):
        kind = folder.split('-')[0]
        for path in glob.glob(os.path.join(res, folder, '*')):
            text = open(path, encoding='utf-8', errors='replace').read() if path.endswith('.xml') else ''
            found.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
            if kind in FILE_TYPES:
                found.add((kind, os.path.basename(path).split('.')[0]))
            elif kind == 'values':
                for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*?)/?>', text):
                    name = re.search(r'\bname="([^"]+)"', attrs)
                    if not name or name.group(1).startswith('android:'):
                        continue
                    kind2 = re.search(r'\btype="(\w+)"', attrs)
                    kind2 = kind2.group(1) if tag == 'item' and kind2 else tag
                    kind2 = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(kind2, kind2)
                    if kind2 and kind2 not in ('public', 'item', 'enum', 'flag'):
                        found.add((kind2, name.group(1)))
    return found


def write_ids(res):
    """aapt accepts a public id only when a values file declares it: declares each @+id the other files make."""
    declared, made = set(), set()
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        text = open(path, encoding='utf-8', errors='replace').read()
        if os.path.basename(os.path.dirname(path)).split('-')[0] == 'values':
            for attrs in re.findall(r'<item\s([^>]*\btype="id"[^>]*)>', text):
                declared.update(re.findall(r'\bname="(\w+)"', attrs))
        else:
            made.update(re.findall(r'@\+id/(\w+)', text))
    with open(os.path.join(res, 'values', 'ids_generated.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n' % ''.join(
            '  <item type="id" name="%s"/>\n' % n for n in sorted(made - declared)))


def write_public(res):
    ids = pinned_ids()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for kind, name in sorted(defined_resources(res)):
        value = ids.get((kind, name.replace('.', '_')))
        if value is not None:
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    lines.append('</resources>')
    with open(os.path.join(res, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


def unpack_aars():
    """Unpacks every AAR once; returns the res/ folders and the library packages for aapt."""
    stamp = os.path.join(TARGET, 'aar-res', '.stamp')
    if os.path.exists(stamp) and os.path.isdir(os.path.join(TARGET, 'classes', 'androidx')) and \
            os.path.getmtime(stamp) > os.path.getmtime(os.path.join(BASE, 'pom.xml')):
        return [l.split('\t') for l in open(stamp, encoding='utf-8').read().split('\n')]
    main_aars = {os.path.basename(p) for p in glob.glob(os.path.join(TARGET, 'aar/main/*.aar'))}
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aar/all/*.aar'))):
        name = os.path.basename(aar)
        test_only = name not in main_aars
        unpack_classes(aar, os.path.join(TARGET, 'test-classes' if test_only else 'classes'))
        if test_only:
            continue
        dest = os.path.join(TARGET, 'aar-res', name[:-4])
        shutil.rmtree(dest, ignore_errors=True)
        package = unpack_res(aar, dest)
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
        if package and package != PACKAGE:
            packages.append(package)
    with open(stamp, 'w', encoding='utf-8') as f:
        f.write('\t'.join(res_dirs) + '\n' + '\t'.join(packages))
    return res_dirs, packages


def main():
    os.makedirs(TARGET, exist_ok=True)
    lock = open(os.path.join(TARGET, 'prep.lock'), 'w')
    fcntl.flock(lock, fcntl.LOCK_EX)
    res_dirs, packages = unpack_aars()
    app_res = os.path.join(TARGET, 'app-res')
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(APP_RES, app_res)
    os.makedirs(os.path.join(app_res, 'values'), exist_ok=True)
    write_ids(app_res)
    write_public(app_res)

    gen = os.path.join(TARGET, 'generated-sources/aapt')
    new = gen + '.new'
    shutil.rmtree(new, ignore_errors=True)
    os.makedirs(new)
    apk = os.path.join(TARGET, 'resources.apk')
    manifest = os.path.join(TARGET, 'AndroidManifest.xml')
    with open(manifest, 'w', encoding='utf-8') as f:
        f.write(re.sub(r'\s+android:(dataExtractionRules|foregroundServiceType)="[^"]*"', '',
                       open(MANIFEST, encoding='utf-8').read()))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['--custom-package', PACKAGE, '--extra-packages', ':'.join(sorted(set(packages + ['com.renlavia.app.cleanmodule']))), '-J', new, '-F', apk]
    result = subprocess.run(cmd)
    if result.returncode != 0:
        sys.exit(result.returncode)
    shutil.rmtree(gen, ignore_errors=True)
    os.rename(new, gen)

    config = os.path.join(TARGET, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, apk, PACKAGE))


if __name__ == '__main__':
    main()
