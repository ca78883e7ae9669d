#!/usr/bin/env python3
"""Copies each AAR's res/ into target/aar-res/N and rewrites what Debian's aapt v1 cannot read:
<id name=x/> -> <item type="id">, <macro> (inlined), duplicate attrs in a declare-styleable,
and (v31+) attributes that the API-29 framework-res lacks. Prints one '-S dir' arg and package per line."""
import os, re, shutil, sys
out, jars = sys.argv[1], sys.argv[2:]
macros, dirs = {}, []
for i, jar in enumerate(jars):
    d = os.path.dirname(jar)
    if not os.path.isdir(d + "/res"): continue
    m = re.search(r'package="([^"]+)"', open(d + "/AndroidManifest.xml").read())
    dst = f"{out}/{i}"
    shutil.rmtree(dst, ignore_errors=True)
    # drop folders for API 31+ (values-v31, color-v31, ...): they use attrs the API-29 framework-res lacks
    shutil.copytree(d + "/res", dst, ignore=lambda r, names: [n for n in names if re.search(r'-v(3[1-9]|[4-9]\d)\b', n)])
    dirs.append((dst, m.group(1), d))
    for f in os.listdir(dst):
        if f.startswith("values"):
            for x in os.listdir(f"{dst}/{f}"):
                for mm in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f"{dst}/{f}/{x}").read()):
                    macros[mm.group(1)] = mm.group(2).strip()
def styleable(m):
    seen, keep = set(), []
    for a in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
        n = re.search(r'name="([^"]+)"', a).group(1)
        if n not in seen: seen.add(n); keep.append(a)
    return m.group(1) + "\n".join(keep) + m.group(3)
for dst, _, _ in dirs:
    for root, _, files in os.walk(dst):
        for x in files:
            if not x.endswith(".xml"): continue
            p = os.path.join(root, x); s = t = open(p, encoding="utf-8").read()
            if "@macro/" in s: s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
            if os.path.basename(root).startswith("values"):
                s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
                s = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'(<declare-styleable[^>]*[^/]>)(.*?)(</declare-styleable>)', styleable, s, flags=re.S)
                s = s.replace('<attr name="android:lStar"/>', '')  # API 31 attr, unknown to API-29 framework-res
                s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
                s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
            elif "@id/" in s:
                s = s.replace("@id/", "@+id/")  # aapt v1 rejects forward references to ids
            if s != t: open(p, "w", encoding="utf-8").write(s)
for dst, pkg, aar in dirs: print(dst, pkg, aar)
