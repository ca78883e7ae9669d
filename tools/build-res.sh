#!/bin/bash
# Compiles src/main/res plus the res/ of every AAR on the (test) class path with Debian's aapt v1.
# in: target/cp.txt (dependency:build-classpath); out: target/generated-sources/r/**/R.java, target/resources.ap_,
# target/AndroidManifest.xml (the app manifest with the libraries' components merged in)
set -euo pipefail
T=${1:-target}
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/aar-res"
AARS=$(tr ':' '\n' < "$T/cp.txt" | grep '\.aar\.d/' | xargs -n1 dirname)
python3 "$(dirname "$0")/merge-manifest.py" src/main/AndroidManifest.xml "$T/AndroidManifest.xml" $AARS
args=(-S src/main/res); : > "$T/aar-res/libs.txt"
while read -r dir pkg aar; do args+=(-S "$dir"); echo "$pkg $aar" >> "$T/aar-res/libs.txt"; done \
  < <(python3 "$(dirname "$0")/fix-res.py" "$T/aar-res" $(tr ':' '\n' < "$T/cp.txt" | grep '\.aar\.d/'))
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages com.talsano.surveys:io.brivafen:com.meldelio:se.drametor.markdownview -J "$T/generated-sources/r" -F "$T/resources.ap_"
python3 "$(dirname "$0")/patch-r.py" "$T/generated-sources/r" "$T/generated-sources/r/${PKG//.//}/R.java" "$T/aar-res/libs.txt"
# Robolectric (binary resources) finds the APK through this file on the test class path
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(cd "$T" && pwd)/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$PKG
PROPS
