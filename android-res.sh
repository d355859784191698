#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after
# maven-dependency-plugin copied the AARs to target/aars/{main,test}.
#  1. explode every AAR; put its classes.jar (+ libs/*.jar) into target/classes
#     (test-only AARs, e.g. androidx.test:monitor, into target/test-classes)
#  2. aapt (Debian, API 29) links app res + all library res against
#     framework-res.apk -> resources.ap_ + R.java for the app and every library package
#  3. javac the R classes into target/classes (so kotlinc and javac both see them)
#  4. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASEDIR=$1
TARGET=$2
AARS=$TARGET/aars
EXP=$TARGET/aar-exploded
RDIR=$TARGET/generated-sources/r
OUT=$TARGET/android
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
STUB_RES=$BASEDIR/stubs/android/res
JAVAC=${JAVA_HOME:+$JAVA_HOME/bin/}javac

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$EXP" "$RDIR" "$OUT"
mkdir -p "$EXP" "$RDIR" "$OUT" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-test-resources/com/android/tools"

explode() { # $1 = aar, $2 = classes destination
  local aar=$1 dest=$2 d
  d=$EXP/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dest"; fi
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do unzip -q -o "$j" -d "$dest"; done; fi
  rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
}

for aar in "$AARS"/main/*.aar; do explode "$aar" "$TARGET/classes"; done
for aar in "$AARS"/test/*.aar; do
  [ -f "$AARS/main/$(basename "$aar")" ] && continue
  explode "$aar" "$TARGET/test-classes"
done

# AAR res is written for aapt2; make it palatable to aapt 1:
#  - <id name="x"/>  -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> in a declare-styleable re-declares a framework attr: drop the format
find "$EXP" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id ([^>]*)/>#<item type="id" \1/>#g' \
  -e 's#<id ([^>]*)>[^<]*</id>#<item type="id" \1/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'

# library packages (manifest package=) and res dirs
res_args=()
pkgs=()
for d in "$EXP"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # an R.txt with symbols means the library's code reads its own R class
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# aapt 1 wants an @id/x declared before use; aapt2 did not: declare every id used anywhere
mkdir -p "$OUT/ids-res/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$APP_RES" "$EXP"/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u \
    | sed -E 's#(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$OUT/ids-res/values/ids.xml"
res_args+=(-S "$OUT/ids-res")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -S "$APP_RES" -S "$STUB_RES" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$RDIR" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

find "$RDIR" -name '*.java' > "$OUT/r-sources.txt"
"$JAVAC" -nowarn -encoding UTF-8 --release 17 -d "$TARGET/classes" @"$OUT/r-sources.txt"

app_pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
cat > "$TARGET/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-res: $(ls "$AARS"/main/*.aar | wc -l) main AARs, ${#pkgs[@]} R packages, $(wc -l < "$OUT/r-sources.txt") R.java files"
