#!/bin/bash
# Puts the support-library AARs on the class path and links the app's resources with Debian's aapt.
# Run by Maven in generate-sources: $1 = target directory, $2 = framework-res.apk.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# Unzips each AAR once; its classes.jar and libs/*.jar go into the given output folder.
explode() { # $1: folder of AARs, $2: output classes folder
    local aar dir
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/exploded/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
            fi
        done
    done
}
explode "$target/aar/main" "$target/classes"
explode "$target/aar/test" "$target/test-classes"

# Each main AAR's res folder (when it has files) and manifest package, for aapt.
res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    dir="$target/aar/exploded/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$gen" \
    -F "$target/resources.ap_"
# The app keeps its own Manifest class (src/main/java); aapt's copy would clash with it.
find "$gen" -name Manifest.java -delete
