#!/usr/bin/env python3
"""Links the app's and the AARs' resources with Debian's aapt and writes the R classes.

Usage: res.py <platform framework-res.apk>   (run by Maven in generate-sources, from the project root)

- Each AAR unpacked by tools/aars.groovy gets a copy of its res/ under target/aapt/res/, rewritten
  where aapt 1 rejects aapt2-only syntax, and without the -v31+ folders (API 29 platform).
- aapt links one table (target/aapt/resources.ap_) and writes the app's own R and R.txt.
- Every other package's R (the app's module packages, the AARs' packages) is written from R.txt
  with the names that package's users need, so that the generated sources stay small.
- An apklib (listed like an AAR, with res/ and a manifest but no R.txt) gets its R with the names
  its sources (unpacked by tools/aars.groovy) use.
- Robolectric finds the table through com/android/tools/test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, 'target')
APP_PACKAGE = 'cc.zenbefen.dongjia'
# Roots of the project's own packages, whose R classes the sources import.
PROJECT_PACKAGES = ('cc.zenbefen.', 'com.zenbefen.', 'com.brivazo.')
SOURCE_ROOTS = ['src/main/java', 'stubs/java', 'target/generated-sources/apklib']
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')


def read(path):
    with open(path, encoding='utf-8', errors='replace') as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path) and read(path) == text:
        return
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def aar_dirs():
    listing = os.path.join(TARGET, 'aars', 'list.txt')
    out = []
    for line in read(listing).splitlines():
        path, scope = line.split('\t')
        if scope != 'test':
            out.append(path)
    return sorted(out)


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', read(path))
    return m.group(1) if m else None


VERSION_DIR = re.compile(r'-v(\d+)$')


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def copy_res(src, dst):
    """Copies one AAR's res/ with the rewrites aapt 1 needs; unchanged copies are kept."""
    stamp = dst + '.stamp'
    mark = str(os.path.getmtime(src))
    if os.path.exists(stamp) and read(stamp) == mark:
        return
    shutil.rmtree(dst, ignore_errors=True)
    for folder in sorted(os.listdir(src)):
        m = VERSION_DIR.search(folder)
        if m and int(m.group(1)) > 29:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            s = os.path.join(src, folder, name)
            d = os.path.join(dst, folder, name)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if name.endswith('.xml') and folder.startswith('values'):
                write(d, fix_values(read(s)))
            elif name.endswith('.xml') and folder.startswith('layout'):
                write(d, read(s).replace('"@id/', '"@+id/'))
            else:
                shutil.copyfile(s, d)
    write(stamp, mark)


def parse_symbols(path):
    """R.txt lines: 'int id name 0x7f..' or 'int[] styleable Name { 0x.., .. }'."""
    table = {}
    for line in read(path).splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


R_USE = re.compile(r'\bR\.(\w+)\.(\w+)')
R_IMPORT = re.compile(r'^import\s+([\w.]+)\.R\s*;?\s*$', re.M)
R_FQN = re.compile(r'\b((?:cc|com|cn)\.[\w.]+?)\.R\.(\w+)\.(\w+)')
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)


def used_names():
    """Maps each package whose R the sources use to the (type, name) pairs they use."""
    uses = {}
    for root in SOURCE_ROOTS:
        for folder, _, files in os.walk(os.path.join(ROOT, root)):
            for name in files:
                if not name.endswith(('.java', '.kt')) or name == 'R.java':
                    continue
                text = read(os.path.join(folder, name))
                for pkg, typ, sym in R_FQN.findall(text):
                    uses.setdefault(pkg, set()).add((typ, sym))
                imported = R_IMPORT.findall(text)
                if not imported:
                    m = PACKAGE.search(text)
                    if not m:
                        continue
                    imported = [m.group(1)]
                for pkg in imported:
                    uses.setdefault(pkg, set()).update(R_USE.findall(text))
    return uses


def r_class(package, entries, final):
    by_type = {}
    for (typ, sym), (kind, value) in sorted(entries.items()):
        by_type.setdefault(typ, []).append((sym, kind, value))
    mod = 'public static final' if final else 'public static'
    out = [f'package {package};\n\n/** Written by tools/res.py from the linked table. */\n'
           f'public final class R {{\n    private R() {{}}\n']
    for typ in sorted(by_type):
        out.append(f'\n    public static final class {typ} {{\n        private {typ}() {{}}\n')
        for sym, kind, value in by_type[typ]:
            if kind == 'int[]':
                out.append(f'        {mod} int[] {sym} = new int[]{value};\n')
            else:
                out.append(f'        {mod} int {sym} = {value};\n')
        out.append('    }\n')
    out.append('}\n')
    return ''.join(out)


def main():
    platform = sys.argv[1]
    aapt_dir = os.path.join(TARGET, 'aapt')
    gen = os.path.join(aapt_dir, 'gen')
    os.makedirs(aapt_dir, exist_ok=True)

    libraries = []
    source_libraries = set()
    res_args = ['-S', os.path.join(ROOT, 'src/main/res')]
    for aar in aar_dirs():
        package = manifest_package(os.path.join(aar, 'AndroidManifest.xml'))
        rtxt = os.path.join(aar, 'R.txt')
        if package and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            libraries.append((package, rtxt))
        elif package and not os.path.exists(rtxt):
            source_libraries.add(package)
        res = os.path.join(aar, 'res')
        if os.path.isdir(res) and os.listdir(res):
            copy = os.path.join(aapt_dir, 'res', os.path.basename(aar))
            copy_res(res, copy)
            res_args += ['-S', copy]

    raw = os.path.join(aapt_dir, 'raw')
    shutil.rmtree(raw, ignore_errors=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', platform] + res_args + [
           '-J', raw, '--output-text-symbols', aapt_dir,
           '-F', os.path.join(aapt_dir, 'resources.ap_')]
    os.makedirs(raw)
    subprocess.run(cmd, check=True)

    table = parse_symbols(os.path.join(aapt_dir, 'R.txt'))
    shutil.rmtree(gen, ignore_errors=True)
    app_r = os.path.join(APP_PACKAGE.replace('.', '/'), 'R.java')
    write(os.path.join(gen, app_r), read(os.path.join(raw, app_r)))

    written = {APP_PACKAGE}
    for package, rtxt in libraries:
        if package in written:
            continue
        wanted = parse_symbols(rtxt)
        entries = {k: table[k] for k in wanted if k in table}
        write(os.path.join(gen, package.replace('.', '/'), 'R.java'), r_class(package, entries, False))
        written.add(package)

    own = set()
    for root in SOURCE_ROOTS:
        for folder, _, files in os.walk(os.path.join(ROOT, root)):
            if 'R.java' in files:
                own.add(os.path.relpath(folder, os.path.join(ROOT, root)).replace('/', '.'))
    for package, names in sorted(used_names().items()):
        if package in written or package in own or not (package.startswith(PROJECT_PACKAGES)
                                                         or package in source_libraries):
            continue
        wanted = set(names)
        for typ, sym in names:
            if typ == 'styleable':
                wanted.update(k for k in table if k[0] == 'styleable' and k[1].startswith(sym + '_'))
        entries = {k: table[k] for k in wanted if k in table}
        write(os.path.join(gen, package.replace('.', '/'), 'R.java'), r_class(package, entries, True))
        written.add(package)

    write(os.path.join(TARGET, 'test-classes/com/android/tools/test_config.properties'),
          f'android_merged_manifest={MANIFEST}\n'
          f'android_resource_apk={os.path.join(aapt_dir, "resources.ap_")}\n'
          f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
