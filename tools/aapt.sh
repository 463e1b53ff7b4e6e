#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (classes.jar into target/classes, res/ and manifest under
# target/aars), then compiles src/main/res, the AARs' res/ and src/main/assets into the resource package that
# Robolectric loads (target/android/resources.ap_, named in src/test/resources/com/android/tools/test_config.properties)
# and generates R for the app package, the packages whose code reads the app's R, and every AAR package.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/android
# R goes one folder down, so that the excludes entry of the decompiled com/aldalio/module/editor/R.java doesn't match it
gen=target/generated-sources/r/java
mkdir -p "$out" "$gen" target/classes target/aars
for f in target/aar-files/*.aar; do
  d=target/aars/$(basename "$f" .aar)
  [ -f "$d/AndroidManifest.xml" ] && continue
  mkdir -p "$d"
  (cd "$d" && jar xf "../../../$f")
  [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
  # aapt (v1) reads neither <id> tags nor formats given again to android: attributes, which newer AARs write
  [ -d "$d/res/values" ] && sed -i -E -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="(android:[^"]*)"/>|<attr name="\1"/>|g' "$d"/res/values/values.xml
  # ... nor an @id that a layout declares further down
  [ -d "$d/res" ] && find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
done
rm -rf target/classes/META-INF
res=(-S src/main/res)
pkgs=(com.velsavex.corephoto com.aldalio.module.editor com.aldalio.module.share)
for d in target/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
cp src/main/AndroidManifest.xml "$out/AndroidManifest.xml"
