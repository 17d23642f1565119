#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR and apklib libraries, makes R for the
# app and for every library package with Debian's aapt, and writes the resource table and the
# Robolectric config that the tests and the start command load.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/apklib" "$T/apklibs" "$T/generated-sources/r" "$T/generated-test-resources/robolectric"
mkdir -p "$T/aar" "$T/apklib" "$T/apklibs/src" "$T/classes" "$T/generated-sources/r" \
    "$T/generated-test-resources/robolectric" "$T/no-sourcepath"

packages=(com.beldetor.business.aution com.libraryhelperframe)
resdirs=(-S src/main/res)
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

for aar in "$T"/android-libs/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        # an empty jar (support-v4 is one) leaves unzip with nothing to do
        [ -e "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
    [ -d "$d/res" ] && resdirs+=(-S "$d/res")
    packages+=("$(manifest_package "$d/AndroidManifest.xml")")
done
for apklib in "$T"/android-libs/*.apklib; do
    [ -e "$apklib" ] || continue
    d="$T/apklib/$(basename "$apklib" .apklib)"
    mkdir -p "$d"
    unzip -qo "$apklib" -d "$d"
    [ -d "$d/src" ] && cp -r "$d/src/." "$T/apklibs/src/"
    [ -d "$d/res" ] && resdirs+=(-S "$d/res")
    packages+=("$(manifest_package "$d/AndroidManifest.xml")")
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.melteren.sellcars$' | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${resdirs[@]}" "${assets[@]}" -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

root=$(pwd)
mkdir -p "$T/generated-test-resources/robolectric/com/android/tools"
{
    echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$root/$T/resources.ap_"
    [ -d src/main/assets ] && echo "android_merged_assets=$root/src/main/assets"
    echo "android_custom_package=com.melteren.sellcars"
} > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties"
