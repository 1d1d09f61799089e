#!/usr/bin/env python3
"""Compiles the app's resources with Debian's aapt, for the Maven build (see pom.xml).

- The AARs that Maven copied to target/aars are unpacked to target/aar/<artifactId>/: their
  classes.jar is on the class path (pom.xml), their res/ and R classes come from here.
- The first commit's src/main/java/com/cyriro/app/R.java stays the app's R: every resource that
  src/main/res defines gets a <public> entry with R.java's number, so aapt keeps the same ids.
- aapt 10 insists that type 1 of the package is attr, while R.java numbers anim as type 1 (and
  leaves type 3 free): aapt builds with anim as type 3, then every id in res.apk and in the
  generated R classes has types 1 and 3 swapped (swap_attr_anim).
- Robolectric finds the manifest and res.apk through com/android/tools/test_config.properties.

Usage: aapt.py <target dir>
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1])
main = os.path.join(root, "src", "main")
res_src = os.path.join(main, "res")
manifest = os.path.join(main, "AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"

# R.java: type -> name -> id
ids = {}
kind = None
for line in open(os.path.join(main, "java", "com", "cyriro", "app", "R.java"), encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.search(r"public static int (\w+) = (\d+);", line)
    if m:
        ids.setdefault(kind, {})[m.group(1)] = int(m.group(2))

# What src/main/res defines.
defined = set()
for d in sorted(os.listdir(res_src)):
    folder = os.path.join(res_src, d)
    for f in sorted(os.listdir(folder)):
        text = open(os.path.join(folder, f), encoding="utf-8").read() if f.endswith(".xml") else ""
        if d.split("-")[0] == "values":
            for t, n in re.findall(r'<(string|color|dimen|style|array|string-array)\s+name="([^"]+)"', text):
                defined.add(("array" if t == "string-array" else t, n))
            defined.update(("id", n) for n in re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
        else:
            defined.add((d.split("-")[0], f.split(".")[0]))
        defined.update(("id", n) for n in re.findall(r'@\+id/(\w+)', text))

res = os.path.join(target, "res-merged")
shutil.rmtree(res, ignore_errors=True)
shutil.copytree(res_src, res)
ATTR, ANIM = 0x01, 0x03  # the types aapt builds with; R.java's are the other way round


def swap(rid):
    """The same resource id with types 1 and 3 of package 0x7f exchanged."""
    if rid >> 24 == 0x7F and (rid >> 16) & 0xFF in (ATTR, ANIM):
        return rid ^ ((ATTR ^ ANIM) << 16)
    return rid


with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for t, n in sorted(defined):
        if t == "id":  # layouts' @+id come after values: defined here first
            out.write('    <item type="id" name="%s"/>\n' % n)
        if n.replace(".", "_") in ids.get(t, {}):
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, swap(ids[t][n.replace(".", "_")])))
    out.write("</resources>\n")

# The AARs: unpacked, then res folders (newer id syntax rewritten for aapt 10) and packages.
aar = os.path.join(target, "aar")
for f in sorted(os.listdir(os.path.join(target, "aars"))):
    with zipfile.ZipFile(os.path.join(target, "aars", f)) as z:
        for member in z.namelist():
            if member in ("classes.jar", "AndroidManifest.xml") or member.startswith("res/"):
                z.extract(member, os.path.join(aar, f[:-len(".aar")]))
args, packages = [], []
for name in sorted(os.listdir(aar)):
    m = re.search(r'package="([^"]+)"', open(os.path.join(aar, name, "AndroidManifest.xml")).read())
    packages.append(m.group(1))
    res_dir = os.path.join(aar, name, "res")
    if not os.path.isdir(res_dir):
        continue
    for dirpath, _, files in os.walk(res_dir):
        for f in files:
            if os.path.basename(dirpath).startswith("values"):
                p = os.path.join(dirpath, f)
                text = open(p, encoding="utf-8").read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    open(p, "w", encoding="utf-8").write(fixed)
    args += ["-S", res_dir]

gen = os.path.join(target, "generated-sources", "aapt")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "res.apk")
subprocess.run(["aapt", "package", "-f", "-m", "-M", manifest, "-S", res] + args +
               ["--auto-add-overlay", "--extra-packages", ":".join(packages),
                "-I", framework, "-F", apk, "-J", gen], check=True)
os.remove(os.path.join(gen, "com", "cyriro", "app", "R.java"))


def u16(b, o): return int.from_bytes(b[o:o + 2], "little")
def u32(b, o): return int.from_bytes(b[o:o + 4], "little")


def swap_at(b, o):
    b[o:o + 4] = swap(u32(b, o)).to_bytes(4, "little")


def swap_value(b, o):
    """A Res_value at o: references and attribute references carry ids."""
    if b[o + 3] in (0x01, 0x02, 0x07, 0x08):
        swap_at(b, o + 4)


def swap_chunks(b, start, end):
    """Walks the chunks in b[start:end] and swaps every resource id that they hold."""
    while start < end:
        kind, header, size = u16(b, start), u16(b, start + 2), u32(b, start + 4)
        if kind in (0x0002, 0x0003):  # table, XML tree: their children
            swap_chunks(b, start + header, start + size)
        elif kind == 0x0200:  # package: type names are indexed by type id - 1
            types = start + u32(b, start + 268)
            offsets = types + u16(b, types + 2)
            a, n = offsets + 4 * (ATTR - 1), offsets + 4 * (ANIM - 1)
            b[a:a + 4], b[n:n + 4] = b[n:n + 4], b[a:a + 4]
            swap_chunks(b, start + header, start + size)
        elif kind in (0x0201, 0x0202):  # type, type spec
            b[start + 8] = swap(0x7F000000 | b[start + 8] << 16) >> 16 & 0xFF
            if kind == 0x0201:
                entries = start + u32(b, start + 16)
                for i in range(u32(b, start + 12)):
                    offset = u32(b, start + header + 4 * i)
                    if offset == 0xFFFFFFFF:
                        continue
                    e = entries + offset
                    if u16(b, e + 2) & 0x0001:  # a bag: parent, then (name, value) pairs
                        swap_at(b, e + 8)
                        for m in range(u32(b, e + 12)):
                            swap_at(b, e + u16(b, e) + 12 * m)
                            swap_value(b, e + u16(b, e) + 12 * m + 4)
                    else:
                        swap_value(b, e + u16(b, e))
        elif kind == 0x0180:  # XML resource map: attribute ids
            for o in range(start + header, start + size, 4):
                swap_at(b, o)
        elif kind == 0x0102:  # XML start element: its attributes' typed values
            ext = start + header
            for i in range(u16(b, ext + 12)):
                swap_value(b, ext + u16(b, ext + 8) + i * u16(b, ext + 10) + 12)
        elif kind == 0x0104:  # XML CDATA
            swap_value(b, start + header + 4)
        start += size


swapped = apk + ".tmp"
with zipfile.ZipFile(apk) as src, zipfile.ZipFile(swapped, "w") as dst:
    for info in src.infolist():
        data = bytearray(src.read(info))
        if info.filename == "resources.arsc" or info.filename.endswith(".xml"):
            swap_chunks(data, 0, len(data))
        dst.writestr(info, bytes(data))
os.replace(swapped, apk)
for dirpath, _, files in os.walk(gen):
    for f in files:
        p = os.path.join(dirpath, f)
        text = open(p, encoding="utf-8").read()
        text = re.sub(r"0x7f0([13])([0-9a-f]{4})", lambda m: "0x%08x" % swap(int(m.group(0), 16)), text)
        open(p, "w", encoding="utf-8").write(text)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as out:
    out.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.cyriro.app\n"
              % (manifest, apk))
