"""Resources step of build/prepare.py: Debian's aapt (v1, framework API 29) over the app's
res and the served AARs' res, then one R class for each library from its R.txt.

aapt v1 cannot read some of what newer libraries ship, so a copy of each AAR's res is mended
first, keeping every resource name: <macro> references are replaced by their values,
framework attributes newer than API 29 are dropped where the res declares or sets them
(the library R classes still get them, with their API 35 ids), and an attribute named twice
in one declare-styleable is kept once.
"""
import os, re, shutil, subprocess


def framework_attrs(framework):
    out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    return set(re.findall(r' android:attr/(\w+):', out))


def android_attr_ids(t, android_all):
    cache = os.path.join(t, 'android-attr-ids.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$attr'],
                             capture_output=True, text=True).stdout
        found = re.findall(r'int (\w+) = (-?\d+);', out)
        if not found:
            raise SystemExit('no android.R.attr ids read from ' + android_all)
        with open(cache, 'w') as f:
            for name, value in found:
                f.write(f'{name} {value}\n')
    return {l.split()[0]: int(l.split()[1]) for l in open(cache)}


def mend_values(text, known, macros):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:\w+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen\s+name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>\s*', '', text, flags=re.S)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)

    def unknown(name):
        return name.startswith('android:') and name[8:] not in known

    text = re.sub(r'<item\s+name="(android:\w+)"[^>]*?(/>|>.*?</item>)\s*',
                  lambda m: '' if unknown(m.group(1)) else m.group(0), text, flags=re.S)

    def styleable(m):
        seen = set()

        def attr(a):
            name = a.group(1)
            if unknown(name) or name in seen:
                return ''
            seen.add(name)
            return a.group(0)
        return re.sub(r'<attr\s+[^>]*?name="([^"]+)"[^>]*?(/>|>.*?</attr>)\s*', attr, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


def mend_file(text, known, macros):
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if m.group(1) not in known else m.group(0), text)


def copy_lib_res(t, libs, known):
    macros = {}
    for lib in libs:
        for d, _, files in os.walk(os.path.join(lib, 'res')):
            for f in files:
                if f.endswith('.xml') and os.path.basename(d).startswith('values'):
                    for n, v in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>',
                                           open(os.path.join(d, f), encoding='utf-8').read(), flags=re.S):
                        macros[n] = v.strip()
    dirs = []
    for lib in libs:
        src = os.path.join(lib, 'res')
        if not os.path.isdir(src):
            continue
        dst = os.path.join(t, 'res-libs', os.path.basename(lib))
        shutil.rmtree(dst, ignore_errors=True)
        for d, _, files in os.walk(src):
            if re.search(r'-v(3\d|[4-9]\d)\b', os.path.basename(d)):
                continue  # newer than the API 29 that aapt links against
            for f in files:
                s = os.path.join(d, f)
                o = os.path.join(dst, os.path.relpath(s, src))
                os.makedirs(os.path.dirname(o), exist_ok=True)
                if f.endswith('.xml'):
                    text = open(s, encoding='utf-8').read()
                    if os.path.basename(d).startswith('values'):
                        text = mend_values(text, known, macros)
                    else:
                        text = mend_file(text, known, macros)
                    open(o, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copy2(s, o)
        if os.path.isdir(dst):
            dirs.append(dst)
    return dirs


def read_symbols(path):
    values, arrays, indexes = {}, {}, {}
    for line in open(path):
        p = line.split()
        if len(p) < 4:
            continue
        if p[0] == 'int[]':
            arrays[p[2]] = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+', line)]
        elif p[1] == 'styleable':
            indexes[p[2]] = int(p[3], 0)
        else:
            values[(p[1], p[2])] = int(p[3], 0)
    return values, arrays, indexes


def write_lib_r(staged, package, lib_symbols, app_values, android_ids):
    out = os.path.join(staged, *package.split('.'), 'R.java')
    if os.path.exists(out):
        return  # an AAR of the same package (such as a -android variant) wrote it already
    values, arrays, indexes = read_symbols(lib_symbols)
    types = {}
    for (typ, name) in values:
        types.setdefault(typ, []).append(f'    public static int {name} = 0x{app_values.get((typ, name), 0):08x};')
    styl = []
    for arr in arrays:
        children = [n for n in indexes if n.startswith(arr + '_') and indexes[n] < len(arrays[arr])]
        children = [n for n in children if not any(n.startswith(o + '_') and len(o) > len(arr) for o in arrays)]
        ids = []
        for n in children:
            a = n[len(arr) + 1:]
            if a.startswith('android_') and ('attr', a) not in app_values:
                ids.append((android_ids.get(a[8:], 0), n))
            else:
                ids.append((app_values.get(('attr', a), 0), n))
        ids.sort(key=lambda x: (x[0] == 0, x[0] & 0xffffffff))
        styl.append(f'    public static int[] {arr} = {{ {", ".join("0x%08x" % (i & 0xffffffff) for i, _ in ids)} }};')
        for k, (_, n) in enumerate(ids):
            styl.append(f'    public static int {n} = {k};')
    if styl:
        types['styleable'] = styl
    body = ''.join(f'  public static final class {typ} {{\n' + '\n'.join(lines) + '\n  }\n'
                   for typ, lines in sorted(types.items()))
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, 'w').write(f'/* Written by build/resources.py from the library\'s R.txt. */\npackage {package};\n\n'
                         f'public final class R {{\n{body}}}\n')


def run(root, t, staged, framework, android_all, libs):
    known = framework_attrs(framework)
    lib_dirs = copy_lib_res(t, libs, known)
    gen = os.path.join(t, 'r-gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk_dir = os.path.join(t, 'robolectric')
    os.makedirs(apk_dir, exist_ok=True)
    manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-crunch', '-M', manifest,
           '-I', framework, '-F', os.path.join(apk_dir, 'resources.ap_'), '-J', gen,
           '--output-text-symbols', gen, '-S', os.path.join(root, 'src/main/res')]
    for d in lib_dirs:
        cmd += ['-S', d]
    assets = os.path.join(root, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        raise SystemExit('aapt failed:\n' + r.stderr[-20000:])
    for d, _, files in os.walk(gen):
        for f in files:
            if f.endswith('.java'):
                text = open(os.path.join(d, f)).read()
                package = re.search(r'^package ([\w.]+);', text, flags=re.M).group(1)
                dst = os.path.join(staged, *package.split('.'), f)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                open(dst, 'w').write(text)
    app_values, _, _ = read_symbols(os.path.join(gen, 'R.txt'))
    android_ids = android_attr_ids(t, android_all)
    for lib in libs:
        symbols = os.path.join(lib, 'R.txt')
        man = os.path.join(lib, 'AndroidManifest.xml')
        if os.path.exists(symbols) and os.path.getsize(symbols) and os.path.exists(man):
            m = re.search(r'package="([\w.]+)"', open(man, encoding='utf-8').read())
            if m:
                write_lib_r(staged, m.group(1), symbols, app_values, android_ids)
    conf = os.path.join(t, 'robolectric-config', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n'
                f'android_resource_apk={os.path.join(apk_dir, "resources.ap_")}\n'
                f'android_merged_assets={assets}\n'
                'android_custom_package=me.com.bravono\n')
    print(f'prepare: aapt packaged {len(lib_dirs)} libraries\' resources')
