#!/usr/bin/env python3
"""Make AAR res/ (built for aapt2) digestible by Debian's aapt (v1), in place:
 - <id name="x"/>            -> <item type="id" name="x"/>
 - <macro name="m">V</macro> -> dropped, and every @macro/m replaced by V (material 1.11)
 - duplicate <attr> inside one <declare-styleable> dropped, format= dropped on android:* attrs (constraintlayout 2.1.4)
 - "@id/x" -> "@+id/x" in layouts (forward references, material 1.11)
 - android:lStar (API 31) dropped from styleables; aapt-link.sh gives R the alias ColorStateListItem_android_lStar
 - folders for API 31+ (-v31 ...) dropped: they name android: resources that the API 29 framework-res lacks
usage: aar-res-for-aapt1.py RESDIR..."""
import re, sys, os, glob, shutil
for d in sys.argv[1:]:
    for q in glob.glob(os.path.join(d, '*-v3[1-9]')):
        shutil.rmtree(q)
macros = {}
files = []
for d in sys.argv[1:]:
    files += glob.glob(os.path.join(d, 'values*', '*.xml'))
for f in files:
    s = open(f, encoding='utf-8').read()
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', s, re.S):
        macros[m.group(1)] = m.group(2).strip()
def fix_styleable(m):
    seen = set(); out = []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if a:
            if a.group(1) in seen: continue
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)
for d in sys.argv[1:]:
    for f in glob.glob(os.path.join(d, '**', '*.xml'), recursive=True):
        s = open(f, encoding='utf-8').read(); o = s
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
        for _ in range(3):
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', fix_styleable, s, flags=re.S)
        s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
        # android:* attrs may only be referenced, not (re)declared with a format, under aapt1
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
        # aapt1 refuses a fraction inside <dimen>: make it an <item type="dimen" format="fraction">
        s = re.sub(r'<dimen name="([^"]+)">([\d.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        # aapt1 wants an id declared before use: use @+id everywhere in layouts
        if os.sep + 'layout' in f: s = s.replace('"@id/', '"@+id/')
        if s != o: open(f, 'w', encoding='utf-8').write(s)
