#!/bin/bash
# R.java + resources.ap_ for an app module, its res/ merged over the res/ of every AAR in the bundle.
# usage: aapt-link.sh MODULE_DIR BUNDLE_AAR_DIR ANDROID_JAR OUT_DIR [EXTRA_PACKAGES [LIB_RES_DIRS]]
# EXTRA_PACKAGES: more R classes (a:b:c); LIB_RES_DIRS: res/ folders of the shared library (d1:d2), linked in too.
# Ids are not constants (--non-constant-id), so that the shared library's code, compiled in 002_ru,
# reads the ids of the app it runs in.
# ANDROID_JAR: an apk with resources.arsc + AndroidManifest.xml to link against (-I): Debian's framework-res.apk.
set -e
mod=$1; aar=$2; jar=$3; out=$4; own=${5:-}; libres=${6:-}
mkdir -p "$out/generated-sources/r" "$out/android"
args=(); pk=()
for d in $(echo "$libres" | tr : " "); do [ -d "$d" ] && args+=(-S "$d"); done
for d in "$aar"/*/res; do
  [ -d "$d" ] || continue
  args+=(-S "$d")
  p=$(grep -o 'package="[^"]*"' "$(dirname "$d")/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pk+=("$p")
done
[ -n "$own" ] && pk+=($(echo "$own" | tr : " "))
extra=$(IFS=:; echo "${pk[*]}")
# the app's assets (src/main/assets) go into resources.ap_, where Robolectric's AssetManager reads them
[ -d "$mod/src/main/assets" ] && args+=(-A "$mod/src/main/assets")
aapt package -f -m --non-constant-id --auto-add-overlay -J "$out/generated-sources/r" -M "$mod/src/main/AndroidManifest.xml" \
  -S "$mod/src/main/res" "${args[@]}" -I "$jar" ${extra:+--extra-packages "$extra"} -F "$out/android/resources.ap_"
# the API 29 framework has no android:lStar: its styleable index reads the library's own lStar
grep -rl 'ColorStateListItem_lStar' "$out/generated-sources/r" | xargs -r sed -i -E \
  's/^(\s*public static (final )?int )ColorStateListItem_lStar( ?= ?)([0-9]+);/&\n\1ColorStateListItem_android_lStar\3\4;/'
