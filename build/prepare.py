#!/usr/bin/env python3
"""The app's generate-sources step.

usage: prepare.py <repo root> <app target dir> <libs aar dir>

1. Copies src/main/java, less the files named in build/excluded-sources.txt, to <target>/included-src.
2. Links src/main/res and the AARs' res with Debian's aapt into <target>/resources.ap_ and R.txt.
3. Writes lean R classes from that R.txt: for each own R package the code imports, only the symbols
   that the files using it read; for each library package, the symbols of its own R.txt. All share
   the values of the one R.txt.
4. Writes the binding classes that the code names and no source declares (build/bindings.py).
5. Writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import os
import re
import shutil
import subprocess
import sys

import bindings

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TYPES = ("anim", "animator", "array", "attr", "bool", "color", "dimen", "drawable", "font", "fraction", "id",
         "integer", "interpolator", "layout", "menu", "mipmap", "navigation", "plurals", "raw", "string", "style",
         "styleable", "transition", "xml")
TYPE_RE = "|".join(TYPES)


def copy_sources(root, target):
    src = os.path.join(root, "src", "main", "java")
    out = os.path.join(target, "included-src")
    excluded = set()
    with open(os.path.join(root, "build", "excluded-sources.txt")) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                excluded.add(line)
    wanted = set()
    for dirpath, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), src)
            if name.endswith((".kt", ".java")) and rel not in excluded:
                wanted.add(rel)
    for dirpath, _, files in os.walk(out):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), out)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, name))
    for rel in wanted:
        a, b = os.path.join(src, rel), os.path.join(out, rel)
        if not os.path.exists(b) or os.path.getmtime(b) < os.path.getmtime(a):
            os.makedirs(os.path.dirname(b), exist_ok=True)
            shutil.copy2(a, b)
    return out, sorted(wanted)


def aapt(root, target, aar_dir):
    res_dirs = [os.path.join(root, "src", "main", "res")]
    lib_r = []
    packages = {}
    with open(os.path.join(aar_dir, "packages.txt")) as f:
        for line in f:
            if line.strip():
                name, pkg = line.split()
                packages[name] = pkg
    for name in sorted(packages):
        res = os.path.join(aar_dir, "res", name, "res")
        if os.path.isdir(res):
            res_dirs.append(res)
        rtxt = os.path.join(aar_dir, "res", name, "R.txt")
        if os.path.exists(rtxt):
            lib_r.append((packages[name], rtxt))
    gen = os.path.join(target, "aapt-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "--auto-add-overlay", "-F", os.path.join(target, "resources.ap_"),
           "--output-text-symbols", gen, "--no-version-vectors"]
    for d in res_dirs:
        cmd += ["-S", d]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    return os.path.join(gen, "R.txt"), lib_r


def read_rtxt(path):
    values = {}
    with open(path) as f:
        for line in f:
            m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)", line.strip())
            if m:
                values[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return values


def own_r_usage(src_dir, files, library_packages):
    """Maps each own R package to the (type, name) pairs that the files using it read."""
    usage = {}
    for rel in files:
        with open(os.path.join(src_dir, rel), encoding="utf-8", errors="replace") as f:
            text = f.read()
        pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        pkg = pkg.group(1) if pkg else ""
        used = set()
        names = set()
        plain_r = False
        for m in re.finditer(r"^\s*import\s+(?:static\s+)?([\w.]+)\.R(?:\.(\w+))?(?:\s+as\s+(\w+))?\s*;?\s*$", text, re.M):
            used.add(m.group(1))
            if m.group(2) and m.group(3):
                for n in re.finditer(r"\b%s\.(\w+)" % re.escape(m.group(3)), text):
                    names.add((m.group(2), n.group(1)))
            elif m.group(2):
                for n in re.finditer(r"(?<![\w.])%s\.(\w+)" % m.group(2), text):
                    names.add((m.group(2), n.group(1)))
            elif not m.group(3):
                plain_r = True
        for m in re.finditer(r"\b((?:[a-z_]\w*\.)+)R\.(%s)\.(\w+)" % TYPE_RE, text):
            used.add(m.group(1)[:-1])
        if not plain_r and re.search(r"(?<![\w.])R\.(%s)\." % TYPE_RE, text):
            used.add(pkg)
        for m in re.finditer(r"\b(%s)\.(\w+)" % TYPE_RE, text):
            names.add((m.group(1), m.group(2)))
        for p in used:
            if p == "android" or p in library_packages or not p:
                continue
            usage.setdefault(p, set()).update(names)
    return usage


def write_r(out_dir, package, symbols, values):
    by_type = {}
    for t, n in symbols:
        local = (t, n.replace("android_lStar", "lStar"))  # aars.py makes core's android:lStar a local attribute
        if (t, n) not in values and local in values:
            values[(t, n)] = values[local]
        if (t, n) in values:
            by_type.setdefault(t, set()).add(n)
    lines = ["/* Written by build/prepare.py from the linked resources' R.txt. */",
             "package %s;" % package, "", "public final class R {"]
    for t in sorted(by_type):
        lines.append("  public static final class %s {" % t)
        for n in sorted(by_type[t]):
            kind, value = values[(t, n)]
            if kind == "int[]":
                lines.append("    public static final int[] %s = %s;" % (n, value))
            else:
                lines.append("    public static final int %s = %s;" % (n, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    root, target, aar_dir = sys.argv[1:4]
    manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
    with open(manifest) as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    src_dir, files = copy_sources(root, target)
    rtxt, lib_r = aapt(root, target, aar_dir)
    values = read_rtxt(rtxt)
    out = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(out, ignore_errors=True)
    library = {}
    for pkg, path in lib_r:
        library.setdefault(pkg, set()).update(read_rtxt(path).keys())
    usage = own_r_usage(src_dir, files, library)
    class_dirs = [os.path.join(aar_dir, "..", "classes"), os.path.join(root, "stubs", "libs", "target", "classes")]
    usage.setdefault(package, set()).update(bindings.generate(root, src_dir, files, out, package, class_dirs))
    for pkg, symbols in usage.items():
        write_r(out, pkg, symbols, values)
    if package not in library:
        own = os.path.join(out, *package.split("."), "R.java")
        if not os.path.exists(own):
            write_r(out, package, set(), values)
    for pkg, symbols in library.items():
        write_r(out, pkg, symbols, values)
    props = os.path.join(target, "generated-test-resources", "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(manifest))
        f.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(target, "resources.ap_")))
        f.write("android_custom_package=%s\n" % package)


if __name__ == "__main__":
    main()
