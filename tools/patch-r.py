#!/usr/bin/env python3
"""Puts framework attrs newer than API 29 (removed from styleables for aapt v1) back into the
generated R.java files, with their real ids, so library code finds e.g. R.styleable.ColorStateListItem_android_lStar."""
import os, re, sys
NEW = {"lStar": 0x01010647}          # android.R.attr values from android-all (SDK 35)
STYLEABLES = {"ColorStateListItem": ["lStar"]}
for root, _, files in os.walk(sys.argv[1]):
    if "R.java" not in files: continue
    p = os.path.join(root, "R.java"); s = open(p).read()
    for st, attrs in STYLEABLES.items():
        m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % st, s)
        if not m: continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        idx = dict((int(v), k) for k, v in re.findall(r'public static final int (%s_\w+)\s*=\s*(\d+);' % st, s))
        names = [idx[i] for i in range(len(ids))]
        for a in attrs:
            ids.append(NEW[a]); names.append("%s_android_%s" % (st, a))
        order = sorted(range(len(ids)), key=lambda i: ids[i])
        s = s[:m.start()] + m.group(1) + ", ".join("0x%08x" % ids[i] for i in order) + m.group(3) + s[m.end():]
        for n in names: s = re.sub(r'\s*public static final int %s\s*=\s*\d+;' % n, '', s)
        decl = "".join("\n        public static final int %s = %d;" % (names[i], pos) for pos, i in enumerate(order))
        s = s.replace(m.group(1), decl + "\n        " + m.group(1), 1)
    open(p, "w").write(s)

# Library R classes: aapt's --extra-packages would copy the whole app R (~2 MB) into every library package.
# Instead write each library package's R from its AAR's R.txt, with the app R's ids (argv[2]: app R.java,
# argv[3]: file of "package aar_dir" lines).
if len(sys.argv) > 3:
    app = open(sys.argv[2]).read()
    table = {}
    for blk in re.split(r'public static final class ', app)[1:]:
        cls = blk.split(None, 1)[0]
        for kind, name, val in re.findall(r'public static final (int(?:\[\])?) (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', blk):
            table.setdefault(cls, {})[name] = (kind, " ".join(val.split()))
    for line in open(sys.argv[3]):
        pkg, aar = line.split()
        rtxt = os.path.join(aar, "R.txt")
        want = None
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            want = {}
            for l in open(rtxt):
                f = l.split()
                if len(f) >= 3: want.setdefault(f[1], set()).add(f[2])
        out = ["package %s;" % pkg, "public final class R {"]
        for cls in sorted(table):
            names = [n for n in table[cls] if want is None or n in want.get(cls, ())]
            if not names: continue
            out.append("  public static final class %s {" % cls)
            out += ["    public static final %s %s = %s;" % (table[cls][n][0], n, table[cls][n][1]) for n in names]
            out.append("  }")
        out.append("}")
        d = os.path.join(sys.argv[1], *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write("\n".join(out) + "\n")
