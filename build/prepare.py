#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project root.

1. Puts the classes of every served AAR (target/aar-files, copied there by Maven) into
   target/classes, where both compilers and the tests find them.
2. Stages src/main/java less the files named in build/excluded-sources.txt into target/staged-src
   (less those of them that the file given as -Dinclude.list names, to try files before listing;
   a folder `pending` beside that file is laid over the staged sources, for drafts that need them).
3. Runs Debian's aapt over src/main/res and the AARs' resources: it writes me.com.bravono.R,
   the resource package that Robolectric loads and its test_config.properties; then writes each
   library's R class from the library's R.txt with the ids of that one resource table.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
INCLUDE = sys.argv[2] if len(sys.argv) > 2 and os.path.isfile(sys.argv[2]) else None
SRC = os.path.join(ROOT, 'src/main/java')
STAGED = os.path.join(T, 'staged-src')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
M2 = os.environ.get('MAVEN_REPO_LOCAL', os.path.expanduser('~/.m2/repository'))
ANDROID_ALL = os.path.join(M2, 'org/robolectric/android-all/15-robolectric-14663667-2/'
                           'android-all-15-robolectric-14663667-2.jar')


def aars():
    d = os.path.join(T, 'aar-files')
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith('.aar'))


def extract_aars():
    classes = os.path.join(T, 'classes')
    fresh = not os.path.isdir(classes)  # a removed target/classes needs every AAR again
    os.makedirs(classes, exist_ok=True)
    for aar in aars():
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, 'aar', name)
        marker = os.path.join(out, '.done')
        if not fresh and os.path.exists(marker) and os.path.getmtime(marker) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt'):
                    z.extract(n, out)
                elif n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    z.extract(n, out)
                    with zipfile.ZipFile(os.path.join(out, n)) as j:
                        for c in j.namelist():
                            if c.endswith('.class') and not c.startswith('META-INF/'):
                                j.extract(c, classes)
                            elif c.startswith('META-INF/') and c.endswith('.kotlin_module'):
                                # one name each, so that modules of the same name don't overwrite
                                dst = os.path.join(classes, 'META-INF', name + '__' + os.path.basename(c))
                                os.makedirs(os.path.dirname(dst), exist_ok=True)
                                with open(dst, 'wb') as f:
                                    f.write(j.read(c))
                            elif not c.endswith('/') and c.startswith('META-INF/services/'):
                                j.extract(c, classes)
        open(marker, 'w').close()


def excluded():
    path = os.path.join(ROOT, 'build/excluded-sources.txt')
    out = set()
    for line in open(path, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            out.add(line)
    if INCLUDE:
        out -= {l.split('#', 1)[0].strip() for l in open(INCLUDE, encoding='utf-8')}
    return out


def stage():
    shutil.rmtree(STAGED, ignore_errors=True)
    skip = excluded()
    n = 0
    for d, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), SRC)
            if rel in skip or not f.endswith(('.kt', '.java')):
                continue
            dst = os.path.join(STAGED, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            try:
                os.link(os.path.join(d, f), dst)
            except OSError:
                shutil.copy2(os.path.join(d, f), dst)
            n += 1
    pending = INCLUDE and os.path.join(os.path.dirname(os.path.abspath(INCLUDE)), 'pending')
    for d, _, files in os.walk(pending) if pending and os.path.isdir(pending) else ():
        for f in files:
            if f.endswith(('.kt', '.java')):
                dst = os.path.join(STAGED, os.path.relpath(os.path.join(d, f), pending))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if os.path.exists(dst):
                    os.remove(dst)  # a hard link to the source file: replace it, don't write through it
                shutil.copy2(os.path.join(d, f), dst)
    print(f'prepare: staged {n} source files ({len(skip)} excluded)')


if __name__ == '__main__':
    extract_aars()
    stage()
    import resources
    resources.run(ROOT, T, STAGED, FRAMEWORK, ANDROID_ALL, [os.path.join(T, 'aar', os.path.basename(a)[:-4]) for a in aars()])
