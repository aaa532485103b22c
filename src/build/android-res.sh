#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/{main,test}
# into (1) classes on the class path and (2) R.java + a binary resource package
# (resources.ap_) made by Debian's aapt, for Robolectric.
# Usage (from the pom, phase generate-sources): android-res.sh <basedir> <build dir>
set -euo pipefail
shopt -s nullglob
BASE=${1:-.}
OUT=${2:-$BASE/target}
cd "$BASE"

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

X="$OUT/aar-unpacked"
GEN="$OUT/generated-sources/aapt"
rm -rf "$X" "$GEN"
mkdir -p "$X" "$GEN" "$OUT/classes" "$OUT/test-classes"

# 1. Unpack each AAR; put its classes.jar (and libs/*.jar) into target/classes
#    (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor).
unpack() { # <aar> <classes dir>
  local d="$X/$(basename "$1" .aar)"
  mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
}
for f in "$OUT"/aar/main/*.aar; do unpack "$f" "$OUT/classes"; done
for f in "$OUT"/aar/test/*.aar; do
  [ -f "$OUT/aar/main/$(basename "$f")" ] || unpack "$f" "$OUT/test-classes"
done

# 2. One aapt run over the app's res and every main AAR's res. The app's res
#    comes first (first -S wins); --extra-packages writes an R class with the
#    same ids for each library package whose AAR has a non-empty R.txt.
RES=(-S src/main/res)
PKGS=()
for f in "$OUT"/aar/main/*.aar; do
  d="$X/$(basename "$f" .aar)"
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)

aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -m -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
echo "android-res.sh: R.java for the app and for $EXTRA in $GEN; resources in $OUT/resources.ap_"
