#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied by maven-dependency-plugin into target/aars), compiles the
# app's and the libraries' resources with Debian's aapt into target/resources.ap_ (read by
# Robolectric) and compiles the libraries' R classes. The app's own R.java is given in src/main/java
# and res/values/public.xml keeps its ids.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
STAMP=$T/android-res.stamp
if [ -f "$STAMP" ] && [ -z "$(find pom.xml scripts src/main/res src/main/assets src/main/AndroidManifest.xml stubs/res -newer "$STAMP" 2>/dev/null)" ]; then
  exit 0
fi
rm -rf $T/aar $T/aapt-gen
mkdir -p $T/aar $T/aapt-gen $T/classes $T/test-classes
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES_ARGS=() ; PKGS=()

unpack() { # aar, classes dir, keep resources (1/0)
  local name; name=$(basename "$1" .aar)
  local d=$T/aar/$name
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  local pkg; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1 || true)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ "$3" = 1 ] && [ -d "$d/res" ]; then
    # aapt v1 does not know some newer syntax of these AARs.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
}

for aar in $T/aars/main/*.aar; do
  case $(basename "$aar") in
    support-compat-28*|customview-28*) unpack "$aar" $T/classes 0 ;;
    *) unpack "$aar" $T/classes 1 ;;
  esac
done
for aar in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes 0
done

# aapt only knows API 29 manifest attributes; Robolectric reads the original manifest.
sed -E 's/ android:(dataExtractionRules|localeConfig|enableOnBackInvokedCallback)="[^"]*"//' \
  src/main/AndroidManifest.xml > $T/aapt-gen/AndroidManifest.xml
PKGS+=(com.mx.imgpicker)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx com.taldanor.afs | paste -sd:)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/aapt-gen/AndroidManifest.xml \
  -I $FRAMEWORK -S src/main/res -S stubs/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J $T/aapt-gen --custom-package com.taldanor.afs --extra-packages "$EXTRA" -F $T/resources.ap_
rm -f $T/aapt-gen/com/taldanor/afs/R.java
find $T/aapt-gen -name R.java > $T/aapt-gen/sources.txt
javac -nowarn -d $T/classes @$T/aapt-gen/sources.txt
touch "$STAMP"
