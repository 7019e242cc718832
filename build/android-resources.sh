#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each aar library onto the class path, runs
# Debian's aapt once over the app's and the libraries' resources (R with final ids for each package),
# and tells Robolectric where the packaged resources, manifest and assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
target="$PWD/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -S src/main/res "${res_args[@]}" -M src/main/AndroidManifest.xml -A src/main/assets \
    -I "$framework" --extra-packages "$extra" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.renlaria.lyricalvideomaker.statusvideomaker
PROPS
