#!/usr/bin/env python3
"""Unpacks the AARs that libs/ copied to <target>/aar/files.

- every classes.jar and libs/*.jar is merged into <target>/classes (stale classes cleared first),
  keeping META-INF/*.kotlin_module so that Kotlin sees top-level functions;
- each res/ goes to <target>/aar/res/<name>/res, cleaned of what Debian's aapt v1 can't read;
- each R.txt to <target>/aar/res/<name>/R.txt and each manifest package to <target>/aar/packages.txt.
"""
import os
import re
import shutil
import sys
import zipfile

MAX_API = 29  # the API level of the framework-res.apk that aapt links against


def merge_jar(data, classes):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.endswith("module-info.class"):
                continue
            if name.startswith("META-INF/") and not name.endswith(".kotlin_module"):
                continue
            dest = os.path.join(classes, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, "wb") as out:
                out.write(jar.read(entry))


def qualifier_api(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def clean_values(text):
    text = re.sub(r"<macro\b[^>]*/>", "", text)
    text = re.sub(r"<macro\b.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">\s*-?[\d.]+%\s*</dimen>', "", text)
    # a unitless dimen (materialdrawer's alpha) is a float item to aapt v1
    text = re.sub(r'<dimen name="([^"]+)">\s*(-?[\d.]+)\s*</dimen>', r'<item name="\1" format="float" type="dimen">\2</item>', text)
    # core declares android:lStar (API 31): a local attribute stands for it
    text = text.replace('<attr name="android:lStar"/>', '<attr name="lStar"/>')
    text = text.replace('<attr name="android:lStar" />', '<attr name="lStar"/>')

    def dedupe(match):
        seen = set()

        def once(attr):
            name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            return attr.group(0)
        return re.sub(r"<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>", once, match.group(0), flags=re.S)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)


def clean_res(src, dest):
    for folder in os.listdir(src):
        if qualifier_api(folder) > MAX_API:
            continue
        for fname in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, fname)
            with open(path, "rb") as f:
                data = f.read()
            if fname.endswith(".xml"):
                text = data.decode("utf-8")
                if folder.startswith("values"):
                    text = clean_values(text)
                else:
                    text = re.sub(r'"@id/', '"@+id/', text)
                    if "android:lStar" in text:
                        text = text.replace("android:lStar", "app:lStar")
                        if "xmlns:app=" not in text:
                            text = text.replace("xmlns:android=", 'xmlns:app="http://schemas.android.com/apk/res-auto" xmlns:android=', 1)
                data = text.encode("utf-8")
            os.makedirs(os.path.join(dest, folder), exist_ok=True)
            with open(os.path.join(dest, folder, fname), "wb") as out:
                out.write(data)


def main():
    target = sys.argv[1]
    files = os.path.join(target, "aar", "files")
    classes = os.path.join(target, "classes")
    res_root = os.path.join(target, "aar", "res")
    for d in (classes, res_root):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    packages = []
    # an AAR that libs/pom.xml no longer lists (copied by an earlier build, as play-services-maps was) stays out
    with open(os.path.join(target, "..", "pom.xml"), encoding="utf-8") as f:
        listed = {"%s-%s.aar" % pair for pair in re.findall(
            r"<artifactId>([^<]+)</artifactId><version>([^<]+)</version><type>aar</type>", f.read())}
    for aar in sorted(os.listdir(files)):
        if aar not in listed:
            continue
        name = aar[:-4]
        with zipfile.ZipFile(os.path.join(files, aar)) as z:
            names = z.namelist()
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    merge_jar(z.read(entry), classes)
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if not any(n.startswith("res/") and not n.endswith("/") for n in names) and "R.txt" not in names:
                continue
            out = os.path.join(res_root, name)
            tmp = os.path.join(out, "raw")
            for entry in names:
                if entry.startswith("res/") and not entry.endswith("/"):
                    z.extract(entry, tmp)
            if os.path.isdir(os.path.join(tmp, "res")):
                clean_res(os.path.join(tmp, "res"), os.path.join(out, "res"))
            shutil.rmtree(tmp, ignore_errors=True)
            os.makedirs(out, exist_ok=True)
            if "R.txt" in names:
                with open(os.path.join(out, "R.txt"), "wb") as f:
                    f.write(z.read("R.txt"))
            packages.append(f"{name} {package}")
    with open(os.path.join(target, "aar", "packages.txt"), "w") as f:
        f.write("\n".join(packages) + "\n")


if __name__ == "__main__":
    main()
