#!/usr/bin/env python3
"""Writes res/values/public.xml: every resource that res/ defines, pinned to its value in the
first commit's R.java (which stays the app's compiled R class). Ids named with @+id are declared
there too, since aapt pins only ids that a values file declares. Run by the build before aapt."""
import os, re, sys

java_r, res = sys.argv[1], sys.argv[2]
values = {}
kind = None
for line in open(java_r, encoding='utf-8'):
    m = re.search(r'public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'public static final int (\w+) = (-?\d+);', line)
    if m and kind != 'styleable':
        values[(kind, m.group(1))] = int(m.group(2))

defined, ids = set(), set()
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'attr': 'attr', 'string-array': 'array', 'array': 'array', 'integer-array': 'array',
              'integer': 'integer', 'bool': 'bool', 'drawable': 'drawable'}
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, name)
        text = open(path, encoding='utf-8', errors='replace').read() if name.endswith('.xml') else ''
        if kind == 'values':
            if name == 'public.xml':
                continue
            for tag, n in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                if tag == 'item':
                    t = re.search(r'<item\s[^>]*?type="(\w+)"[^>]*?name="%s"|<item\s[^>]*?name="%s"[^>]*?type="(\w+)"' % (re.escape(n), re.escape(n)), text)
                    if t:
                        defined.add((t.group(1) or t.group(2), n))
                elif tag in VALUE_TAGS and not (tag == 'attr' and n.startswith('android:')):
                    defined.add((VALUE_TAGS[tag], n))
        else:
            defined.add((kind, name.split('.')[0]))
        ids.update(re.findall(r'@\+id/(\w+)', text))

out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/pin_resources.py at each build. -->', '<resources>']
for n in sorted(ids):
    if ('id', n) not in defined:
        out.append('    <item type="id" name="%s"/>' % n)
        defined.add(('id', n))
for t, n in sorted(defined):
    if (t, n) in values:
        out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, values[(t, n)]))
out.append('</resources>')
os.makedirs(os.path.join(res, 'values'), exist_ok=True)
open(os.path.join(res, 'values', 'public.xml'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')
