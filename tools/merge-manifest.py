#!/usr/bin/env python3
"""Merges the library AARs' manifests into the app manifest, as the Android build does:
their <application> components and meta-data and their permissions are added when the app
does not declare them itself (children of a component declared twice are merged). usage: merge-manifest.py APP_MANIFEST OUT AAR_DIR..."""
import os, re, sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
app_file, out, aars = sys.argv[1], sys.argv[2], sys.argv[3:]
app = ET.parse(app_file).getroot()
package = app.get('package')
application = app.find('application')
declared = {(e.tag, e.get(A + 'name')): e for e in list(app) + list(application)}

def clean(e, lib_package):
    for k in list(e.attrib):
        if k.startswith('{http://schemas.android.com/tools}'):
            del e.attrib[k]
        else:
            e.set(k, e.get(k).replace('${applicationId}', package))
    name = e.get(A + 'name')
    if e.tag in ('activity', 'service', 'receiver', 'provider') and name and name.startswith('.'):
        e.set(A + 'name', lib_package + name)
    for c in e:
        clean(c, lib_package)
    return e

for aar in aars:
    path = os.path.join(aar, 'AndroidManifest.xml')
    if not os.path.isfile(path):
        continue
    text = re.sub(r'\s(xmlns:)?tools(:\w+)?="[^"]*"', '', open(path, encoding='utf-8').read())
    lib = ET.fromstring(text)
    lib_package = lib.get('package')
    lib_app = lib.find('application')
    for parent, items in ((app, [e for e in lib if e.tag.startswith('uses-permission')]),
                          (application, list(lib_app) if lib_app is not None else [])):
        for e in items:
            key = (e.tag, clean(e, lib_package).get(A + 'name'))
            if key not in declared:
                declared[key] = e
                parent.append(e)
            else:  # the same component from several libraries: merge its meta-data
                known = {(c.tag, c.get(A + 'name')) for c in declared[key]}
                declared[key].extend(c for c in e if (c.tag, c.get(A + 'name')) not in known)

ET.ElementTree(app).write(out, encoding='utf-8', xml_declaration=True)
