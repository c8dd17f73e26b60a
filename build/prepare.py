#!/usr/bin/env python3
"""Prepares the Maven build of the app (run by exec-maven-plugin in generate-sources).

1. Copies src/main/java into target/generated-sources/app, less the files named in
   build/excluded-sources.txt (the one list of files left out of the build).
2. Unpacks the AARs that maven-dependency-plugin copied: classes.jar (and libs/*.jar) into
   target/classes (test AARs into target/test-classes), res into target/aar-res.
3. Rewrites the AAR resources that Debian's aapt (v1, API 29 framework) cannot read.
4. Runs aapt once over the app's res and every AAR's res: R.java and target/resources.ap_.
5. Makes R's inner classes extendable and writes an R for every library package whose
   inner classes extend the app's, so library code finds its fields.
"""
import os
import re
import shutil
import sys
import zipfile

APP_PACKAGE = sys.argv[1]
TARGET = sys.argv[2] if len(sys.argv) > 2 else "target"
EXTRA_PACKAGES = ["app.action", "com.google.pguide"]  # R packages the app's own code imports
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GEN_APP = f"{TARGET}/generated-sources/app"
GEN_R = f"{TARGET}/generated-sources/r"
AAR_RES = f"{TARGET}/aar-res"
MAX_API = 29


def reset(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)


def copy_sources():
    excluded = set()
    lists = ["build/excluded-sources.txt"] + ([os.environ["EXCLUDED_MORE"]] if os.environ.get("EXCLUDED_MORE") else [])
    for line in (line for name in lists for line in open(name)):
        line = line.split("#")[0].strip()
        if line:
            excluded.add(line)
    reset(GEN_APP)
    root = "src/main/java"
    for d, _, files in os.walk(root):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), root)
            if rel in excluded:
                continue
            os.makedirs(os.path.join(GEN_APP, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(GEN_APP, rel))


def framework_attrs():
    """The public attributes and resources of the API 29 framework that aapt links against."""
    out = os.popen(f"aapt dump resources {FRAMEWORK}").read()
    names = set()
    for m in re.finditer(r"spec resource 0x\w+ android:(\w+)/(\S+): flags=0x40000000", out):
        names.add((m.group(1), m.group(2)))
    return names


def unpack_aars():
    packages = []
    reset(AAR_RES)
    for folder, classes in ((f"{TARGET}/aars", f"{TARGET}/classes"), (f"{TARGET}/aars-test", f"{TARGET}/test-classes")):
        os.makedirs(classes, exist_ok=True)
        if not os.path.isdir(folder):
            continue
        main = set(os.listdir(f"{TARGET}/aars")) if classes.endswith("test-classes") else set()
        for name in sorted(os.listdir(folder)):
            if not name.endswith(".aar") or name in main:
                continue
            base = name[:-4]
            with zipfile.ZipFile(os.path.join(folder, name)) as z:
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        with z.open(entry) as jar, zipfile.ZipFile(jar) as j:
                            for e in j.namelist():
                                if not e.endswith("/") and (not e.startswith("META-INF/") or e.endswith(".kotlin_module")):
                                    j.extract(e, classes)
                    elif entry.startswith("res/") and not entry.endswith("/"):
                        z.extract(entry, os.path.join(AAR_RES, base))
                    elif entry == "AndroidManifest.xml":
                        m = re.search(r'package="([^"]+)"', z.read(entry).decode())
                        if m:
                            packages.append(m.group(1))
    return packages


def api_of(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def rewrite_res(fw):
    """aapt v1 rewrites of aapt2-era library resources (see BUILD.md)."""
    macros, ids, extracted = {}, set(), 0
    files = []
    for base in sorted(os.listdir(AAR_RES)):
        res = os.path.join(AAR_RES, base, "res")
        for folder in sorted(os.listdir(res)):
            if api_of(folder) > MAX_API:
                shutil.rmtree(os.path.join(res, folder))
                continue
            for f in os.listdir(os.path.join(res, folder)):
                if f.endswith(".xml"):
                    files.append((res, folder, f))
    texts = {}
    for res, folder, f in files:
        path = os.path.join(res, folder, f)
        text = open(path, encoding="utf-8").read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
        ids.update(re.findall(r'@\+?id/([\w.]+)', text))
        texts[path] = (res, folder, text)

    def known(kind, name):
        return (kind, name) in fw

    def fix_android_refs(text):
        # drop attributes and style items that name framework resources absent from API 29
        text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if known("attr", m.group(1)) else "", text)
        text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                      lambda m: m.group(0) if known("attr", m.group(1)) else "", text)
        text = re.sub(r'<item[^>]*>\s*[?@]android:(?:attr/)?(\w+)/?(\w*)\s*</item>',
                      lambda m: m.group(0) if (known("attr", m.group(1)) if not m.group(2) else known(m.group(1), m.group(2))) else "", text)
        text = re.sub(r'\s+[\w:]+="[?@]android:(\w+)/(\w+)"',
                      lambda m: m.group(0) if known(m.group(1), m.group(2)) or m.group(1) == "id" else "", text)
        return text

    for path, (res, folder, text) in texts.items():
        text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if folder.startswith("values"):
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">([^<]*)</id>', r'<item type="id" name="\1">\2</item>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

            def styleable(m):
                seen = set()

                def attr(a):  # one entry an attribute, framework ones without a format
                    name = a.group(1)
                    if name in seen:
                        return ""
                    seen.add(name)
                    if not name.startswith("android:"):
                        return a.group(0)
                    if known("attr", name[8:]):
                        return f'<attr name="{name}"/>'
                    return '<attr name="lStar"/>' if name == "android:lStar" else ""
                return re.sub(r'<attr\b[^>]*?name="([\w:]+)"[^>]*?(?:/>|>.*?</attr>)', attr, m.group(0), flags=re.S)
            text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
            if "lStar" in text and "declare-styleable" in text:
                text = text.replace("</resources>", '<attr name="lStar" format="float"/></resources>', 1) \
                    if '<attr name="lStar"' not in text.split("<declare-styleable")[0] else text
        else:
            while "<aapt:attr" in text:
                m = re.search(r'\s*<aapt:attr name="([\w:]+)">\s*(<.*?)\s*</aapt:attr>', text, re.S)
                if not m:
                    break
                extracted += 1
                kind = "animator" if "objectAnimator" in m.group(2)[:40] or m.group(2).startswith("<set") else "drawable"
                name = f"aapt_inline_{extracted}"
                os.makedirs(os.path.join(res, kind), exist_ok=True)
                inner = m.group(2)
                if "xmlns:android" not in inner.split(">")[0]:
                    inner = re.sub(r'^<([\w.]+)', r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', inner, 1)
                texts_extra = fix_android_refs(inner)
                open(os.path.join(res, kind, name + ".xml"), "w", encoding="utf-8").write(texts_extra)
                # the attribute goes back onto the parent element as a reference
                before = text[:m.start()]
                open_tag = before.rfind("<")
                close = before.rfind(">")
                parent_end = close if before[close - 1] != "/" else close - 1
                text = before[:parent_end] + f' {m.group(1)}="@{kind}/{name}"' + before[parent_end:] + text[m.end():]
        text = fix_android_refs(text)
        open(path, "w", encoding="utf-8").write(text)
    # every id used anywhere is declared, so that @id/x may come before its @+id/x
    ids_res = os.path.join(AAR_RES, "00-ids", "res", "values")
    os.makedirs(ids_res)
    with open(os.path.join(ids_res, "ids.xml"), "w") as out:
        out.write("<resources>\n")
        for i in sorted(ids):
            out.write(f'  <item type="id" name="{i}"/>\n')
        out.write("</resources>\n")


def run_aapt():
    reset(GEN_R)
    dirs = ["src/main/res"] + [os.path.join(AAR_RES, b, "res") for b in sorted(os.listdir(AAR_RES)) if b != "00-ids"]
    dirs.append(os.path.join(AAR_RES, "00-ids", "res"))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-0", "arsc",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", GEN_R, "-F", f"{TARGET}/resources.ap_"]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    for d in dirs:
        cmd += ["-S", d]
    rc = os.spawnvp(os.P_WAIT, "aapt", cmd)
    if rc:
        sys.exit("aapt failed")


def write_r(packages):
    path = os.path.join(GEN_R, *APP_PACKAGE.split("."), "R.java")
    text = open(path).read()
    text = text.replace("public static final class", "public static class")
    # the library styleables read lStar under its framework name
    text = re.sub(r"(public static final int (\w+)_lStar\s*=\s*(\d+);)", r"\1 public static final int \2_android_lStar = \3;", text)
    open(path, "w").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for pkg in sorted(set(packages + EXTRA_PACKAGES) - {APP_PACKAGE}):
        folder = os.path.join(GEN_R, *pkg.split("."))
        os.makedirs(folder, exist_ok=True)
        body = "".join(f"  public static final class {k} extends {APP_PACKAGE}.R.{k} {{}}\n" for k in kinds)
        open(os.path.join(folder, "R.java"), "w").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


if __name__ == "__main__":
    copy_sources()
    packages = unpack_aars()
    rewrite_res(framework_attrs())
    run_aapt()
    write_r(packages)
