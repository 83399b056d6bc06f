#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
#
# Inputs (written earlier in the same build by maven-dependency-plugin:build-classpath):
#   target/aar/main.txt   ':'-separated .aar files of scope compile+runtime, Maven order
#   target/aar/test.txt   ':'-separated .aar files of all scopes (includes test-only ones)
# Outputs:
#   target/aar/exploded/<aar-name>/          every AAR unpacked
#   target/classes/                          classes.jar + libs/*.jar of main AARs
#   target/test-classes/                     classes.jar + libs/*.jar of test-only AARs
#   target/generated-sources/r/              R.java for the app and every library package
#   target/android/resources.ap_             compiled resources (binary) for Robolectric
#   target/android/R.txt                     text symbols (for inspection)
#   target/test-classes/com/android/tools/test_config.properties
set -euo pipefail

BASEDIR=${1:?basedir}
# optional: path of the android-all jar; when given, a framework stub with the public
# resources newer than API 29 is generated and passed to aapt as a second -I
ANDROID_ALL_JAR=${2:-}
cd "$BASEDIR"
T=target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# Extra -I packages (e.g. a stub with newer framework attrs); ':'-separated, optional.
EXTRA_INCLUDES=${ANDROID_EXTRA_INCLUDES:-}
MANIFEST=src/main/AndroidManifest.xml
APP_RES=src/main/res
APP_ASSETS=src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

EXPLODED=$T/aar/exploded
rm -rf "$EXPLODED" $T/generated-sources/r $T/android
mkdir -p "$EXPLODED" $T/classes $T/test-classes $T/generated-sources/r $T/android

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list $T/aar/main.txt)
mapfile -t ALL_AARS < <(read_list $T/aar/test.txt)

# aapt v1 rejects some constructs that aapt2-era AARs contain; rewrite them after unpacking:
#  1. <id name="x"/> in values files ('Found tag id where item is expected')
#       -> <item type="id" name="x"/>
#  2. <attr name="android:foo" format="..."/> inside declare-styleable
#       ('Attribute "android:foo" has already been defined') -> format dropped
#  3. forward references "@id/x" in layouts etc. ('No resource found that matches the
#       given name') -> "@+id/x" in every non-values XML file
#  4. <macro> resources (material >= 1.14: 'Found tag macro where item is expected')
#       -> expanded in place by expand-macros.pl
#  5. <dimen name="x">30%</dimen> ('Fraction types not allowed')
#       -> <item name="x" type="dimen" format="fraction">30%</item>
sanitize_res() {
  local res=$1
  [ -d "$res" ] || return 0
  if grep -rqs '<macro' "$res"; then
    perl "$(dirname "$0")/expand-macros.pl" "$res"
  fi
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s{<id(\s)}{<item type="id"$1}g;
    s{</id>}{</item>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{$1$2}g;
    s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
    s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  '
  find "$res" -name '*.xml' -type f ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

explode() { # $1 = aar file -> prints exploded dir
  local aar=$1 name dir
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    sanitize_res "$dir/res"
  fi
  echo "$dir"
}

unpack_classes() { # $1 = exploded dir, $2 = destination classes dir
  local dir=$1 dest=$2 j
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest"
  done
}

declare -A IS_MAIN=()
RES_ARGS=()
LIB_R=()        # "package<TAB>exploded dir" of libraries whose R.java is built from their R.txt
FULL_R_PKGS=()  # libraries without R.txt: full R.java from aapt --extra-packages
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  dir=$(explode "$aar")
  unpack_classes "$dir" $T/classes
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] || continue
  if [ -f "$dir/R.txt" ]; then
    LIB_R+=("$pkg	$dir")
  elif [ -d "$dir/res" ]; then
    FULL_R_PKGS+=("$pkg")
  fi
done

# AARs that only the tests use (e.g. androidx.test:monitor brought by Robolectric)
for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  dir=$(explode "$aar")
  unpack_classes "$dir" $T/test-classes
done

APP_PKG=$(grep -o 'package="[^"]*"' $MANIFEST | head -1 | cut -d'"' -f2)
# The project's own library packages (source, no AAR) get a full R too: ANDROID_EXTRA_PACKAGES.
EXTRA=$(printf '%s\n' "${FULL_R_PKGS[@]}" $(tr ':' ' ' <<<"${ANDROID_EXTRA_PACKAGES:-}") | sed '/^$/d' | grep -v -x "$APP_PKG" | sort -u | paste -sd: - || true)

INCLUDE_ARGS=(-I "$FRAMEWORK_RES")
if [ -n "$ANDROID_ALL_JAR" ] && [ -f "$ANDROID_ALL_JAR" ]; then
  bash "$(dirname "$0")/gen-framework-stub.sh" "$ANDROID_ALL_JAR" $T/android/framework-stub >/dev/null
  "$AAPT" package -f -x -M $T/android/framework-stub/AndroidManifest.xml -S $T/android/framework-stub/res \
    -F $T/android/framework-stub.apk
  INCLUDE_ARGS+=(-I $T/android/framework-stub.apk)
fi
if [ -n "$EXTRA_INCLUDES" ]; then
  IFS=: read -r -a extra_inc <<<"$EXTRA_INCLUDES"
  for i in "${extra_inc[@]}"; do INCLUDE_ARGS+=(-I "$i"); done
fi

ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

# The app's res/ comes first: with aapt v1 the first -S is the base package and later
# ones are overlays, earlier ones winning. Library order = Maven's resolution order.
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M $MANIFEST \
  -S $APP_RES "${RES_ARGS[@]}" \
  "${INCLUDE_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J $T/generated-sources/r \
  --output-text-symbols $T/android \
  -F $T/android/resources.ap_ \
  2> >(grep -v -E '^ResourceType W .*(entry count inconsistent|beyond type entryCount|larger than entry count)|^warning: Package not found for resource' >&2)
{ set +x; } 2>/dev/null

# R.java of every library package: only the symbols its R.txt lists (like AGP does), with the
# app's final ids. Much smaller than aapt --extra-packages (which repeats every symbol of
# the whole app in every package: ~3.5 MB of Java per library).
declare -A DONE_PKG=()
for entry in "${LIB_R[@]}"; do
  pkg=${entry%%	*}; dir=${entry#*	}
  [ "$pkg" = "$APP_PKG" ] && continue
  out=$T/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  if [ -n "${DONE_PKG[$pkg]:-}" ]; then   # two AARs with one package: merge their R.txt
    cat "$dir/R.txt" >> "${DONE_PKG[$pkg]}"
  else
    cp "$dir/R.txt" $T/android/R-$pkg.txt
    DONE_PKG[$pkg]=$T/android/R-$pkg.txt
  fi
done
for pkg in "${!DONE_PKG[@]}"; do
  awk -v pkg="$pkg" -f "$(dirname "$0")/r-txt-to-java.awk" $T/android/R.txt "${DONE_PKG[$pkg]}" \
    > $T/generated-sources/r/${pkg//.//}/R.java
done

mkdir -p $T/test-classes/com/android/tools
# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys; assets travel
# inside the .ap_ (aapt -A). android_merged_resources/_assets are no longer read.
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$BASEDIR/$MANIFEST
android_resource_apk=$BASEDIR/$T/android/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: ${#MAIN_AARS[@]} main AARs, $(( ${#ALL_AARS[@]} - ${#MAIN_AARS[@]} )) test-only AARs; R.java for $APP_PKG, ${#DONE_PKG[@]} library packages from R.txt, ${#FULL_R_PKGS[@]} via --extra-packages"
