#!/usr/bin/env bash
# Unpacks the aars that Maven copied into target/aars, puts their classes on the class path
# (target/classes, test aars in target/test-classes), then runs Debian's aapt to make R for the
# app and the libraries, R2 for ButterKnife and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
work=$target/aar-unpacked
rm -rf "$work" "$target/generated-sources/r" "$target/merged-assets"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/merged-assets"

res_args=()
packages=()
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/merged-assets/"
for scope in main test; do
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    for aar in "$target"/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        [ "$scope" = test ] && [ -e "$target/aars/main/$(basename "$aar")" ] && continue
        dir=$work/$scope/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
        done
        [ "$scope" = main ] || continue
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$pkg")
        elif [ -e "$dir/classes.jar" ] && unzip -l "$dir/classes.jar" | grep -q "${pkg//.//}/R\\$"; then
            packages+=("$pkg")
        fi
        [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/merged-assets/"
    done
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^pl\.dravenor\.fracht\.core$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A "$target/merged-assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --custom-package pl.dravenor.fracht.core \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

r=$target/generated-sources/r/pl/dravenor/fracht/core
sed 's/public final class R {/public final class R2 {/' "$r/R.java" > "$r/R2.java"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=pl.dravenor.fracht.core
PROPS
