#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Maven resolves the AARs but puts none on a class path and compiles no Android resources. This script:
1. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (test-only AARs into target/test-classes);
2. copies each AAR's res/ with the few rewrites that Debian's aapt (v1) needs;
3. runs aapt over src/main/res and all AAR res against framework-res.apk: com.lorneto.R, the merged R.txt and
   target/resources.ap_ (read by Robolectric through test_config.properties);
4. writes each library's own R class from its R.txt with the merged values.
Usage: prepare.py TARGET_DIR FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
unpacked = os.path.join(target, "aars")
gen = os.path.join(target, "generated-sources", "r")


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unzip_classes(jar_bytes_zip, member, dest):
    tmp = os.path.join(target, "tmp.jar")
    with open(tmp, "wb") as f:
        f.write(jar_bytes_zip.read(member))
    subprocess.run(["unzip", "-qo", tmp, "-d", dest], check=True)
    os.remove(tmp)


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    stamp = os.path.join(out, ".done")
    with zipfile.ZipFile(aar) as z:
        if not os.path.exists(stamp) or not os.path.exists(os.path.join(classes_dir, ".aars-" + name)):
            for member in z.namelist():
                if member == "classes.jar" or (member.startswith("libs/") and member.endswith(".jar")):
                    unzip_classes(z, member, classes_dir)
            for junk in ("META-INF/MANIFEST.MF", "module-info.class"):
                p = os.path.join(classes_dir, junk)
                if os.path.exists(p):
                    os.remove(p)
            open(os.path.join(classes_dir, ".aars-" + name), "w").close()
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            os.makedirs(out)
            for member in z.namelist():
                if member.startswith("res/") or member in ("R.txt", "AndroidManifest.xml"):
                    z.extract(member, out)
            rewrite_res(os.path.join(out, "res"))
            open(stamp, "w").close()
    return out


def rewrite_res(res):
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
            continue
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            if not f.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            if d.startswith("values"):
                new = re.sub(r"<id\s+name=", '<item type="id" name=', text)
                new = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", new)
                new = re.sub(r'<attr\s[^>]*name="android:[^"]+"[^>]*>',
                             lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
                new = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="lStar" format="float"/>', new)
                new = re.sub(r'<item\s+name="android:lStar">[^<]*</item>', "", new)
            else:
                new = text.replace('"@id/', '"@+id/')
                new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)


def parse_rtxt(path):
    entries = []
    for line in open(path, encoding="utf-8"):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            entries.append(parts)
    return entries


def main():
    os.makedirs(unpacked, exist_ok=True)
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    libs = [unpack(a, classes) for a in read_list("aars-main.txt")]
    for a in read_list("aars-test.txt"):
        unpack(a, test_classes)

    res_dirs = [os.path.join(base, "src", "main", "res")]
    res_dirs += [os.path.join(l, "res") for l in libs if os.path.isdir(os.path.join(l, "res"))]
    symbols = os.path.join(target, "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-J", gen, "--output-text-symbols", symbols,
           "-F", os.path.join(target, "resources.ap_")]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)

    merged = {}
    for kind, typ, name, value in parse_rtxt(os.path.join(symbols, "R.txt")):
        merged[(typ, name)] = (kind, value)
    by_package = {}
    for l in libs:
        rtxt = os.path.join(l, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkg = package_of(os.path.join(l, "AndroidManifest.xml"))
            by_package.setdefault(pkg, {}).update({(t, n): k for k, t, n, v in parse_rtxt(rtxt)})
    for pkg, entries in by_package.items():
        if pkg == "com.lorneto":
            continue
        types = {}
        for (typ, name), kind in sorted(entries.items()):
            kind2, value = merged.get((typ, name), (kind, "{ }" if kind == "int[]" else "0"))
            if kind == "int[]":
                value = "{ " + value.strip("{} ") + " }"
            types.setdefault(typ, []).append("    public static %s %s = %s;" % (kind, name, value))
        out = ["package %s;" % pkg, "", "public final class R {"]
        for typ, lines in types.items():
            out.append("  public static final class %s {" % typ)
            out.extend(lines)
            out.append("  }")
        out.append("}")
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write("\n".join(out) + "\n")


main()
