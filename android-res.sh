#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR dependency to <build dir>/aar/. It
#   1. unpacks each AAR and its classes.jar (and libs/*.jar) into <build dir>/classes,
#      so javac, kotlinc and surefire all see the AAR classes;
#   2. runs Debian's aapt over src/main/res plus every AAR's res/, writing R.java for the
#      app and for every AAR package that has resources, and <build dir>/resources.ap_,
#      which Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
T="${1:-target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-res.sh: needs Debian's aapt and android-framework-res: apt-get install aapt android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/generated-sources/r"
res_dirs=(); packages=()
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="${aar%.aar}"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ]; then
      # Debian's aapt (v1) doesn't know aapt2's shorthand <id name="x"/>
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      # nor android:lStar (API 31), which core 1.9.0 declares: drop it; its R field is added back below
      find "$dir/res" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"/d' -e 's/ android:lStar="[^"]*"//g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
  # an AAR whose R.txt is not empty has code that reads its own R class: have aapt write it
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

# nothing changed since the last run: keep R.java as it is, so javac has nothing to recompile
if [ -f "$T/resources.ap_" ] && [ -n "$(ls -A "$T/generated-sources/r")" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res \
     "${assets[@]:1}" "$T"/aar/*.aar "$0" -newer "$T/resources.ap_" 2>/dev/null | head -1)" ]; then
  echo "android-res.sh: resources up to date"; exit 0
fi

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  "${extra[@]}"
# core's code still names the dropped attribute: give it the slot of core's own lStar, which reads the same way
for r in $(find "$T/generated-sources/r" -name R.java); do
  sed -i 's/^\(\s*\)public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\([0-9x]*\);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/' "$r"
done
